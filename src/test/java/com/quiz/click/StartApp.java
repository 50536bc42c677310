/*
 * Follows launch intents: it starts the launcher activity, then whichever activity each started
 * screen opens in turn, passing that intent on, until a screen opens nothing. It then walks the
 * last screen's view tree and prints its visible texts and fragment_ panels.
 */
package com.quiz.click;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric as Android starts it (README): the launcher activity, then the
 * screen it opens, whose visible counters and panels are printed. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.quiz.click");
        Activity activity = null;
        while (intent != null && intent.getComponent() != null) {
            activity = Robolectric.buildActivity((Class<Activity>) Class.forName(intent.getComponent().getClassName()),
                    intent).setup().get();
            // Posted work such as billing and ad callbacks runs here, since a screen may only
            // start the next one from such a callback.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("== " + activity.getLocalClassName());
            // Gives null when the screen started nothing, which ends the loop; the last screen
            // started stays in activity.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        print(activity.getWindow().getDecorView());
    }

    private void print(View view) {
        // Returning before the child loop skips an invisible view's whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        // Views without an id (NO_ID is -1) get a null name, so they print as "null" or are never
        // marked as panels.
        String name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        // Empty TextViews are not printed but can still be marked as a fragment_ panel below.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println(name + ": " + ((TextView) view).getText());
        } else if (name != null && name.startsWith("fragment_")) {
            System.out.println("[" + name + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
