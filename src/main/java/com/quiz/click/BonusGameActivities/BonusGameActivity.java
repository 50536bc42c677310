/*
 * Runs a bonus wheel of fortune. A spin animates the wheel view, reads the final angle to pick one
 * of eight prizes, and adds money or HP to the player values kept through SharedPreferencesHelper.
 * Each instance allows three spins: the first is free, and each later one is unlocked by a
 * rewarded ad, or directly when no ad has loaded, with firstStart and numberGame tracking the
 * start button's state. Ads are loaded in advance by rewardedAD and dropped after use or
 * dismissal. The menu, the shop shortcuts and the win overlay share setInvisibleFragments, which
 * hides overlays and enables the buttons again according to the static loop flag.
 */
package com.quiz.click.BonusGameActivities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.quiz.click.GameActivities.LevelSelectActivity;
import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.Helpers.SoundsHelper;
import com.quiz.click.Helpers.Values.Constants;
import com.quiz.click.MainActivity;
import com.quiz.click.R;
import com.quiz.click.SecondaryActivities.HowToPlayActivity;
import com.quiz.click.SecondaryActivities.ShopActivity;

import java.util.Timer;
import java.util.TimerTask;

public class BonusGameActivity extends AppCompatActivity {
    private ImageView iVMenu, iVMainMenuClose, iVMainMenuHome, iVMainMenuSelectLevel, iVMainMenuMultiplayer, iVMainMenuSound, iVMainMenuFacebook,
            iVMainMenuRate, iVMainMenuHelp, iVMainMenuExit, iVStartBonusGame, iVWheelBonusGame, iVCostBonusGame, iVCloseBonusGame, iVParticles, iVWinBonusGame, iVGoWinBonusGame;
    private TextView tVStars, tVMoney, tVHP;
    private View vFragmentMainMenu, vFragmentMoney, vFragmentHP, vFragmentWin;
    private RewardedAd mRewardedAd;
    private SoundsHelper soundsHelper;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Set true when a spin starts and false when the prize is shown. It is static, so every
     * instance of this screen shares it, and setInvisibleFragments reads it to keep start and
     * close disabled mid-spin.
     */
    public static boolean loop;
    /**
     * True when the next press of start spins directly. Each spin clears it, and it is set again
     * once a rewarded ad is watched or no ad is available.
     */
    private boolean firstStart = true;
    /**
     * Counts the spins done on this instance; at 3 the start button is dimmed and disabled. It
     * begins at 0 on every new instance because it is not saved.
     */
    private int numberGame = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume, so the navigation bar is hidden again after returning from
        // another screen or an ad; sticky mode lets a swipe reveal it only briefly.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_bonus_game);
        // createElements must run first, since preparation and click use the views it finds.
        createElements();
        preparation();
        click();
    }

    private void rewardedAD(){
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous; until onAdLoaded runs, mRewardedAd stays null and
        // showRewardedAd falls back to a restart without an ad.
        RewardedAd.load(getApplication(), getResources().getString(R.string.id_rewarded_ad_for_bonus_game), adRequest, new RewardedAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                mRewardedAd = null;
            }

            @Override
            public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                mRewardedAd = rewardedAd;
                // The content callback is attached once per ad object. It clears mRewardedAd when
                // the ad fails to show or closes, so the same ad object is not shown again.
                if (mRewardedAd.getFullScreenContentCallback() == null){
                    mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            mRewardedAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            mRewardedAd = null;
                            // Closed before the reward: the next press needs a new ad.
                            if (!firstStart) rewardedAD();
                        }
                    });
                }
            }
        });
    }

    private void createElements(){
        iVMenu = findViewById(R.id.image_view_menu);
        iVMainMenuClose = findViewById(R.id.image_view_main_menu_close);
        iVMainMenuHome = findViewById(R.id.image_view_main_menu_home);
        iVMainMenuSelectLevel = findViewById(R.id.image_view_main_menu_select_level);
        iVMainMenuMultiplayer = findViewById(R.id.image_view_main_menu_multiplayer);
        iVMainMenuSound = findViewById(R.id.image_view_main_menu_sound);
        iVMainMenuFacebook = findViewById(R.id.image_view_main_menu_facebook);
        iVMainMenuRate = findViewById(R.id.image_view_main_menu_rate);
        iVMainMenuHelp = findViewById(R.id.image_view_main_menu_help);
        iVMainMenuExit = findViewById(R.id.image_view_main_menu_exit);
        iVStartBonusGame = findViewById(R.id.image_view_start_bonus_game);
        iVWheelBonusGame = findViewById(R.id.image_view_wheel_bonus_game);
        iVCostBonusGame = findViewById(R.id.image_view_cost_bonus_game);
        iVCloseBonusGame = findViewById(R.id.image_view_close_bonus_game);
        iVWinBonusGame = findViewById(R.id.image_view_win);
        iVGoWinBonusGame = findViewById(R.id.image_view_go_win_bonus_game);
        iVParticles = findViewById(R.id.image_view_particles);
        tVStars = findViewById(R.id.text_view_stars);
        tVMoney = findViewById(R.id.text_view_money);
        tVHP = findViewById(R.id.text_view_hp);
        vFragmentMoney = findViewById(R.id.fragment_money);
        vFragmentHP = findViewById(R.id.fragment_hp);
        vFragmentMainMenu = findViewById(R.id.fragment_main_menu);
        vFragmentWin = findViewById(R.id.fragment_win_bonus_game);
    }

    private void preparation(){
        sharedPreferencesHelper = new SharedPreferencesHelper(BonusGameActivity.this);
        soundsHelper = new SoundsHelper(getApplicationContext());
        if (sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        } else {
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        }
        // Starting the load here lets it overlap the first, free spin.
        rewardedAD();
        setPlayer();
        // With numberGame 0 and firstStart true this changes nothing yet; it matters when called
        // again after each win.
        preparationSpinning();
        setButtonMultiplayerGame();
    }

    private void setPlayer(){
        tVStars.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "stars")));
        tVMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "money")));
        tVHP.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "hp")));
    }

    private void setButtonMultiplayerGame(){
        if (checkOpenMultiplayer()) {
            iVMainMenuMultiplayer.setImageResource(R.drawable.button_main_menu_multiplayer);
        } else {
            iVMainMenuMultiplayer.setImageResource(R.drawable.button_main_menu_multiplayer_lock);
        }
    }

    private void click(){
        iVMenu.setOnClickListener(v -> {
            startSound(1);
            vFragmentMainMenu.setVisibility(View.VISIBLE);
        });

        iVMainMenuClose.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
        });

        iVMainMenuHome.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
            openActivity(MainActivity.class, true);
        });

        iVMainMenuSelectLevel.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
            openActivity(LevelSelectActivity.class, true);
        });

        iVMainMenuMultiplayer.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
            // Sets the static field on MainActivity before launching it; this screen then
            // finishes.
            MainActivity.openNextActivity = 1;
            openActivity(MainActivity.class, true);
        });

        iVMainMenuSound.setOnClickListener(v -> {
            startSound(1);
            changeSettingsSound();
        });

        iVMainMenuFacebook.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
            // Opens the group page in whichever app handles the web link, while this screen stays
            // open underneath.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/groups/quiz-group/")));
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        iVMainMenuRate.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
            rateUs();
        });

        iVMainMenuHelp.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
            openActivity(HowToPlayActivity.class, false);
        });

        iVMainMenuExit.setOnClickListener(v -> {
            startSound(1);
            // finishAffinity closes this screen and the activities below it in the task that share
            // its affinity.
            finishAffinity();
        });

        iVStartBonusGame.setOnClickListener(v -> {
            startSound(1);
            // After the third spin a press does nothing. Before that, a fresh state spins at once,
            // and a post-spin state goes through the ad first.
            if (numberGame < 3) {
                if (firstStart) {
                    startSpinning();
                } else {
                    showRewardedAd();
                }
            }
        });

        iVCloseBonusGame.setOnClickListener(v -> {
            startSound(1);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        iVGoWinBonusGame.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
        });

        vFragmentMoney.setOnClickListener(v ->{
            startSound(1);
            // Tapping the money or HP counter opens the shop and finishes this screen.
            openActivity(ShopActivity.class, true);
        });

        vFragmentHP.setOnClickListener(v ->{
            startSound(1);
            openActivity(ShopActivity.class, true);
        });

        // These empty listeners make the win and menu overlays clickable, so taps on them are
        // consumed instead of reaching the buttons underneath.
        vFragmentWin.setOnClickListener(v ->{

        });

        vFragmentMainMenu.setOnClickListener(v ->{

        });
    }

    private boolean checkOpenMultiplayer() {
        // Multiplayer counts as unlocked when either the vip or the multiplayer flag is set in the
        // PlayerNonRemovable group.
        return sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "vip")
                || sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "multiplayer");
    }

    private void startSound(int id) {
        // The sound setting is read on each call, so a toggle from the menu takes effect on the
        // very next sound.
        soundsHelper.startSoundAccompanying(id, sharedPreferencesHelper.getInfoBoolean("Settings", "sound"));
    }

    private void changeSettingsSound() {
        // Flips the stored setting and swaps the icon to match, keeping the two in step.
        if (sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
            sharedPreferencesHelper.setSettingSound(false);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        } else {
            sharedPreferencesHelper.setSettingSound(true);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        }
    }

    /**
     * Called at start-up and after each win. Example: after the first win numberGame is 1 and
     * firstStart is false, so the cost badge appears and start shows the restart image; after the
     * third win numberGame is 3, so start drops to half opacity and is disabled.
     */
    private void preparationSpinning(){
        if (numberGame < 3) {
            if (!firstStart) {
                iVCostBonusGame.setVisibility(View.VISIBLE);
                iVStartBonusGame.setImageResource(R.drawable.button_restart_bonus_game);
            }
        } else {
            iVStartBonusGame.setAlpha(0.5f);
            iVStartBonusGame.setEnabled(false);
            iVCostBonusGame.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With an ad loaded, the wheel re-arms only when the reward is earned. If the ad is closed
     * early, it is dropped by the dismiss callback, which loads the next one, and the button stays
     * in restart state. With no ad available, the wheel re-arms without one.
     */
    private void showRewardedAd(){
        if (mRewardedAd != null){
            mRewardedAd.show(BonusGameActivity.this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    mRewardedAd = null;
                    restartBonusGame();
                }
            });
        }else {
            restartBonusGame();
        }
    }

    /**
     * Returns the button to the free-spin look and requests the next ad in advance for the
     * following restart.
     */
    private void restartBonusGame(){
        iVStartBonusGame.setImageResource(R.drawable.button_start_bonus_game);
        iVCostBonusGame.setVisibility(View.INVISIBLE);
        firstStart = true;
        rewardedAD();
    }

    private void startSpinning(){
        numberGame++;
        loop = true;
        firstStart = false;
        // Start and close stay disabled during the spin and the win screen. Only
        // setInvisibleFragments enables them again, once the spin is over.
        iVStartBonusGame.setEnabled(false);
        iVCloseBonusGame.setEnabled(false);
        startSound(9);
        // The first step turns the wheel by a random 200 to 399 degrees, because the double in
        // [200, 400) is truncated to int.
        spinning((int) (Math.random() * 200 + 200), 0);
    }

    /**
     * Each step is a 100 ms linear turn by quantityRotation degrees, then it recurses with that
     * amount reduced by speedWheel and a new random speed of 10 to 19, so the wheel slows step by
     * step. Example: spinning(300, 0) turns 300, spinning(300, 15) turns 300 again, then
     * spinning(285, s) turns 285, and so on until the remaining amount is no larger than the
     * speed.
     */
    private void spinning(int quantityRotation, int speedWheel) {
        // The target adds to getRotation(), so angles accumulate across spins rather than
        // resetting.
        iVWheelBonusGame.animate()
                .rotation(iVWheelBonusGame.getRotation() + quantityRotation)
                .setDuration(100)
                .withEndAction(() -> {
                    if (quantityRotation - speedWheel > 0) {
                        spinning(quantityRotation - speedWheel, (int) (Math.random() * 10 + 10));
                    } else {
                        soundsHelper.stopAccompanying();
                        // The Timer fires on a background thread, so the prize is shown through
                        // runOnUiThread one Constants.ONE_SECOND after the wheel stops; cancel
                        // ends the timer's thread after its single run.
                        Timer result = new Timer();
                        result.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                result.cancel();
                                runOnUiThread(() -> setWinBonus());
                            }
                        }, Constants.ONE_SECOND);
                    }
                })
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    private void setWinBonus(){
        // loop is cleared before the win overlay appears, so closing it through
        // setInvisibleFragments enables the buttons again.
        loop = false;
        startSound(5);
        vFragmentWin.setVisibility(View.VISIBLE);
        animationStarsOrFlash(1);
        // The wheel has eight sectors of 45 degrees each
        switch ((int)((iVWheelBonusGame.getRotation() % 360) / 45)) {
            case 0:
                iVWinBonusGame.setImageResource(R.drawable.fragment_win_10_money);
                setWinBonusMoney(10);
                break;
            case 1:
                iVWinBonusGame.setImageResource(R.drawable.fragment_win_200_money);
                setWinBonusMoney(200);
                break;
            case 2:
                iVWinBonusGame.setImageResource(R.drawable.fragment_win_5_hp);
                setWinBonusHP(5);
                break;
            case 3:
                iVWinBonusGame.setImageResource(R.drawable.fragment_win_150_money);
                setWinBonusMoney(150);
                break;
            case 4:
                iVWinBonusGame.setImageResource(R.drawable.fragment_win_60_money);
                setWinBonusMoney(60);
                break;
            case 5:
                iVWinBonusGame.setImageResource(R.drawable.fragment_win_30_money);
                setWinBonusMoney(30);
                break;
            case 6:
                iVWinBonusGame.setImageResource(R.drawable.fragment_win_20_money);
                setWinBonusMoney(20);
                break;
            case 7:
                iVWinBonusGame.setImageResource(R.drawable.fragment_win_1_hp);
                setWinBonusHP(1);
        }
        // Updates the start button for the next spin, then refreshes the counters to show the
        // prize just added.
        preparationSpinning();
        setPlayer();
    }

    /**
     * Id 1 shows stars on purple; any other id shows the flash on red. The cast requires the
     * chosen image to be an animation-list drawable, otherwise it throws ClassCastException.
     */
    private void animationStarsOrFlash(int id){
        iVParticles.setVisibility(View.VISIBLE);
        if(id == 1){
            iVParticles.setImageResource(R.drawable.animation_stars);
            iVParticles.setBackgroundResource(R.drawable.background_purple);
        }else{
            iVParticles.setImageResource(R.drawable.animation_flash);
            iVParticles.setBackgroundResource(R.drawable.background_red);
        }
        ((AnimationDrawable)iVParticles.getDrawable()).start();
    }

    private void setWinBonusHP(int value) {
        // A read-modify-write of the stored value; the on-screen label is refreshed separately by
        // setPlayer.
        sharedPreferencesHelper.setHP(sharedPreferencesHelper.getInfoInt("Player", "hp") + value);
    }

    private void setWinBonusMoney(int value) {
        sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") + value);
    }

    /**
     * Shared by every close path: menu entries, the menu close button and the win overlay's
     * continue button.
     */
    private void setInvisibleFragments(){
        vFragmentMainMenu.setVisibility(View.GONE);
        vFragmentWin.setVisibility(View.GONE);
        iVParticles.setVisibility(View.GONE);
        // While the wheel spins they stay disabled.
        iVStartBonusGame.setEnabled(!loop);
        iVCloseBonusGame.setEnabled(!loop);
    }

    private void rateUs(){
        // Uses the Play In-App Review API: requestReviewFlow fetches a ReviewInfo, which is then
        // passed to launchReviewFlow. A failed request shows nothing, and the flow's completion
        // listener does nothing.
        ReviewManager manager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(BonusGameActivity.this, reviewInfo);
                flow.addOnCompleteListener(task1 ->{

                });
            }
        });
    }

    /**
     * With finish false, as for the help screen, back returns here; with true, this screen closes
     * after launching the next one.
     */
    private void openActivity(Class activityClass, boolean finish){
        startActivity(new Intent(getApplicationContext(), activityClass));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (finish){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the fade after the default back handling has finished the screen.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sounds. Detaching the content callback keeps a later ad event from running
        // this destroyed screen's callback.
        soundsHelper.deleteSound();
        if (mRewardedAd != null) {
            mRewardedAd.setFullScreenContentCallback(null);
        }
        mRewardedAd = null;
    }
}
