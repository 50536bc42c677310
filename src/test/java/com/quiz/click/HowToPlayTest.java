/*
 * Robolectric test of the help screen. It taps through the image list eleven times and once more
 * to wrap, checking after each tap that exactly the expected image is visible at full opacity,
 * then closes the screen.
 */
package com.quiz.click;

import static com.quiz.click.LaunchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.quiz.click.Helpers.Values.IDs;
import com.quiz.click.SecondaryActivities.HowToPlayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HowToPlayTest {
    @Test
    public void tapsFadeThroughElevenImagesAndWrapThenCloseReturns() {
        HowToPlayActivity help = Robolectric.buildActivity(HowToPlayActivity.class).setup().get();
        Integer[] images = IDs.getImagesForHelp();
        // Taps 0 to 11 give current 0 to 10 and then 11 % 11 = 0, so the twelfth check confirms
        // that the last image leads back to the first.
        for (int tap = 0; tap <= 11; tap++) {
            int current = tap % 11;
            for (int i = 0; i < 11; i++) {
                View image = help.findViewById(images[i]);
                assertEquals("tap " + tap + " image " + (i + 1), i == current, image.getVisibility() == View.VISIBLE);
                if (i == current) assertEquals(1f, image.getAlpha(), 0);
            }
            help.findViewById(images[current]).performClick();
            // 600 ms of looper time lets the fade between images finish before the next visibility
            // check.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        }
        help.findViewById(R.id.image_view_close_how_to_play).performClick();
        assertTrue(help.isFinishing());
    }
}
