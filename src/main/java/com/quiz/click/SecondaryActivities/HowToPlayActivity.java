/*
 * Shows a help screen built from a fixed set of stacked image views and cross-fades from one to
 * the next, in a loop, whenever any of them is tapped; a close button finishes the activity.
 * onCreate wires things in a set order: views are looked up first, then the preferences and sound
 * helpers are built, then the click listeners are attached, because those listeners use both the
 * views and the helpers. currentImageHelp and nextImageHelp are the state shared between the tap
 * handler and its animation callbacks.
 */
package com.quiz.click.SecondaryActivities;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.Helpers.SoundsHelper;
import com.quiz.click.Helpers.Values.Constants;
import com.quiz.click.Helpers.Values.IDs;
import com.quiz.click.R;

public class HowToPlayActivity extends AppCompatActivity {

    /**
     * Read on every tap for the Settings/sound flag, so a sound setting changed on another screen
     * applies here without restarting.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    private SoundsHelper soundsHelper;
    
    private ImageView iVCloseHowToPlay;
    /**
     * The size NUMBER_IMAGES_FOR_HELP has to match the loops in createElements and click, the wrap checks in
     * changeImageHelp, and the number of IDs returned by IDs.getImagesForHelp().
     */
    private final ImageView[] iVHowToPlay = new ImageView[Constants.NUMBER_IMAGES_FOR_HELP];

    /**
     * Index of the image now shown. It is advanced only in the fade-out end action, so it changes
     * 500 ms after a tap rather than at the tap itself.
     */
    private int currentImageHelp = 0;
    private int nextImageHelp;

    /**
     * Reapplies immersive sticky mode each time the screen comes back to the foreground, which
     * keeps the navigation bar hidden after returning.
     */
    protected void onResume() {
        super.onResume();
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_how_to_play);

        createElements();
        preparation();
        click();
    }

    private void createElements() {
        iVCloseHowToPlay = findViewById(R.id.image_view_close_how_to_play);

        for(int i = 0; i < Constants.NUMBER_IMAGES_FOR_HELP; i++) {
            iVHowToPlay[i] = findViewById(IDs.getImagesForHelp()[i]);
        }
    }

    private void preparation() {
        sharedPreferencesHelper = new SharedPreferencesHelper(HowToPlayActivity.this);

        soundsHelper = new SoundsHelper(getApplicationContext());
    }

    private void click() {
        iVCloseHowToPlay.setOnClickListener(v -> {
            startSound(1);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        for (int i = 0; i < Constants.NUMBER_IMAGES_FOR_HELP; i++) {
            iVHowToPlay[i].setOnClickListener(v -> {
                startSound(1);
                changeImageHelp();
            });
        }
    }

    private void startSound(int index) {
        soundsHelper.startSoundAccompanying(index, sharedPreferencesHelper.getInfoBoolean("Settings", "sound"));
    }

    /**
     * Cross-fades over 500 ms. The current image fades to transparent and is then set GONE, while
     * the next image is made VISIBLE as its own fade-in starts, so for a moment both are visible.
     */
    private void changeImageHelp() {
        iVHowToPlay[currentImageHelp].animate()
                .alpha(0.0f)
                .setDuration(500)
                .withEndAction(() -> {
                    iVHowToPlay[currentImageHelp].setVisibility(View.GONE);

                    currentImageHelp ++;
                    if(currentImageHelp == Constants.NUMBER_IMAGES_FOR_HELP) {
                        currentImageHelp = 0;
                    }
                }).start();

        // The next index comes from the value before it is advanced and wraps to 0 after the last
        // image. With four images, a tap while index 3 is shown fades in index 0.
        if(currentImageHelp + 1 == Constants.NUMBER_IMAGES_FOR_HELP) nextImageHelp = 0; else nextImageHelp = currentImageHelp + 1;
        iVHowToPlay[nextImageHelp].animate()
                .alpha(1.0f)
                .setDuration(500)
                .withStartAction(() -> iVHowToPlay[nextImageHelp].setVisibility(View.VISIBLE))
                .start();
    }

    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundsHelper.deleteSound();
    }
}
