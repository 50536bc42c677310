/*
 * Runs a timed sliding fifteen-puzzle bonus round on a 4x4 grid of image cells, along with an
 * in-game menu, shop shortcuts and a rewarded ad that unlocks a replay. onCreate finds the views,
 * lays out a solved board with the bottom-right cell hidden as the gap, and wires the listeners.
 * The start button shuffles a solvable board, enables swiping and starts a one-second countdown
 * Timer. Each accepted swipe moves a tile into the gap, updating both the ImageViews and the
 * parallel currentStateFragments array, which checkWin compares with the solved order. A win or a
 * timeout disables the tiles and shows a result panel; after that the start button shows a
 * rewarded ad, and its reward resets the board for another start.
 */
package com.quiz.click.BonusGameActivities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.quiz.click.GameActivities.GameActivity;
import com.quiz.click.GameActivities.LevelSelectActivity;
import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.Helpers.SoundsHelper;
import com.quiz.click.Helpers.Values.Constants;
import com.quiz.click.Helpers.Values.IDs;
import com.quiz.click.Helpers.Values.Images;
import com.quiz.click.MainActivity;
import com.quiz.click.R;
import com.quiz.click.SecondaryActivities.HowToPlayActivity;
import com.quiz.click.SecondaryActivities.ShopActivity;

import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

public class BonusGameBarleyBreakActivity extends AppCompatActivity {
    /**
     * Grid cells in row-major order: index 0 is top-left, 4 starts the second row and 15 is
     * bottom-right. The touch logic assumes four cells per row.
     */
    private final ImageView[] iVBonusGameBarleyBreakFragments = new ImageView[Constants.NUMBER_FRAGMENTS_FOR_BONUS_GAME_BARLEY_BREAK];

    private ImageView iVMenu, iVParticles,
            iVMainMenuClose, iVMainMenuHome, iVMainMenuSelectLevel,
            iVMainMenuMultiplayer, iVMainMenuSound, iVMainMenuFacebook, iVMainMenuRate,
            iVMainMenuHelp, iVMainMenuExit, iVStartBonusGame, iVCloseBonusGame, iVCostBonusGame,
            iVCloseWinBonusGame, iVCloseFailBonusGame;
    private TextView tVStars, tVHP, tVMoney, tVTimeLeftForGame;
    private View vFragmentHP, vFragmentMoney, vFragmentMainMenu,
            vFragmentWinBonusGame, vFragmentFailBonusGame;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private SoundsHelper soundsHelper;
    /**
     * numberGame counts started rounds and caps replays at three. startXY keeps the ACTION_DOWN
     * coordinate on the axis of the allowed move. timeLeft is the countdown in seconds; the Timer
     * thread writes it and the UI thread reads it.
     */
    private int numberGame = 0, startXY, timeLeft;
    /**
     * For each cell, the index of the image it shows, or -1 for the gap. A board is solved when
     * cell i holds image i for i from 0 to 14.
     */
    private final int[] currentStateFragments = new int[Constants.NUMBER_FRAGMENTS_FOR_BONUS_GAME_BARLEY_BREAK];
    private Timer timer;
    /**
     * True while the next press of the start button should begin a round directly. False after a
     * round has started or been won, which sends the next press through the rewarded ad.
     */
    private boolean firstStart = true;
    private RewardedAd mRewardedAd;

    @Override
    protected void onResume() {
        super.onResume();
        // The immersive flags are set again on every resume because the system can clear them
        // while the activity is in the background.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake during the countdown, because a round can run for minutes
        // without a touch.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_bonus_game_barley_break);
        // The order matters: preparation and click use the views that createElements looks up, so
        // running them first would dereference null fields.
        createElements();
        preparation();
        click();
    }

    private void rewardedAD() {
        // Loads asynchronously; until onAdLoaded runs, mRewardedAd stays null and showRewardedAd
        // skips straight to restartBonusGame.
        RewardedAd.load(getApplication(), getResources().getString(R.string.id_rewarded_ad_for_bonus_game),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        // The callback is attached only once per loaded ad, so later checks of the
                        // same instance do not replace it.
                        if (mRewardedAd.getFullScreenContentCallback() == null) {
                            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // A failed show leaves no usable ad, so the field is cleared
                                    // and the next press falls back to a plain restart.
                                    mRewardedAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    mRewardedAd = null;
                                    // Closed before the reward: the next press needs a new ad.
                                    if (!firstStart) rewardedAD();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        }
                    }
                });
    }

    private void createElements() {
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
        iVStartBonusGame = findViewById(R.id.image_view_start_bonus_game_barley_break);
        iVCloseBonusGame = findViewById(R.id.image_view_close_bonus_game_barley_break);
        iVCostBonusGame = findViewById(R.id.image_view_cost_bonus_game_barley_break);
        iVCloseWinBonusGame = findViewById(R.id.image_view_go_win_bonus_game_barley_break);
        iVCloseFailBonusGame = findViewById(R.id.image_view_go_fail_bonus_game_barley_break);
        iVParticles = findViewById(R.id.image_view_particles);
        tVStars = findViewById(R.id.text_view_stars);
        tVHP = findViewById(R.id.text_view_hp);
        tVMoney = findViewById(R.id.text_view_money);
        tVTimeLeftForGame = findViewById(R.id.text_view_time_left_for_game);
        vFragmentHP = findViewById(R.id.fragment_hp);
        vFragmentMoney = findViewById(R.id.fragment_money);
        // The HP panel is made visible in code whatever its initial visibility in the layout.
        vFragmentHP.setVisibility(View.VISIBLE);
        vFragmentMainMenu = findViewById(R.id.fragment_main_menu);
        vFragmentWinBonusGame = findViewById(R.id.fragment_win_bonus_game_barley_break);
        vFragmentFailBonusGame = findViewById(R.id.fragment_fail_bonus_game_barley_break);
        for (int i = 0; i < Constants.NUMBER_FRAGMENTS_FOR_BONUS_GAME_BARLEY_BREAK; i++) {
            // IDs supplies the view IDs in the same row-major order as the array, so position i
            // here is grid cell i.
            iVBonusGameBarleyBreakFragments[i] = findViewById(IDs.getBonusGameBarleyBreakImagesID()[i]);
        }
    }

    private void preparation() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        soundsHelper = new SoundsHelper(getApplicationContext());
        // The sound icon follows the saved setting; changeSettingsSound keeps the two in step
        // afterwards.
        if (sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        } else {
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        }
        iVStartBonusGame.setImageResource(R.drawable.button_start_bonus_game);
        // An ad is requested now so one may be ready by the time the first round ends.
        rewardedAD();
        // The board starts solved, with the gap shown and touches disabled, until the start button
        // is pressed.
        setEnableFragments(false);
        setVisiblePhotoFragments();
        setFragmentsImage(false);
        setPlayer();
        preparationBarleyBreak();
        setButtonMultiplayerGame();
    }

    private void setEnableFragments(boolean enable) {
        for (int i = 0; i < Constants.NUMBER_FRAGMENTS_FOR_BONUS_GAME_BARLEY_BREAK; i++) {
            // Disabling matters because a View only calls its OnTouchListener while it is enabled,
            // so this is what blocks swipes outside a round.
            iVBonusGameBarleyBreakFragments[i].setEnabled(enable);
        }
    }

    private void setVisiblePhotoFragments() {
        for (int i = 0; i < Constants.NUMBER_FRAGMENTS_FOR_BONUS_GAME_BARLEY_BREAK; i++) {
            iVBonusGameBarleyBreakFragments[i].setVisibility(View.VISIBLE);
        }
        // Cell 15 is the gap. checkClickable and moveFragment find the gap only through this
        // INVISIBLE state.
        iVBonusGameBarleyBreakFragments[15].setVisibility(View.INVISIBLE);
    }

    private void setFragmentsImage(boolean original) {
        boolean[] used = new boolean[Constants.NUMBER_FRAGMENTS_FOR_BONUS_GAME_BARLEY_BREAK];
        // Cell 15 is never filled by the loop below, so it keeps -1 as the gap marker.
        Arrays.fill(currentStateFragments, -1);
        for (int i = 0; i < 15; i++) {
            int element;
            if (original) {
                // This is rejection sampling: when the random image is already placed, i-- repeats
                // the same cell until an unused one comes up. With original false, every cell gets
                // its own index, giving the solved board.
                element = (int) (Math.random() * 15);
            } else {
                element = i;
            }
            if (!used[element]) {
                iVBonusGameBarleyBreakFragments[i].setImageResource(Images.getFragmentsImagesForBonusGameBarleyBreak()[element]);
                currentStateFragments[i] = element;
                used[element] = true;
            } else {
                i--;
            }
        }
        // With the empty cell in the last position the puzzle is solvable only for an even number of inversions
        if (original) {
            int inversions = 0;
            for (int i = 0; i < 15; i++) {
                for (int j = i + 1; j < 15; j++) {
                    if (currentStateFragments[i] > currentStateFragments[j]) {
                        inversions++;
                    }
                }
            }
            // Swapping the first two tiles changes the inversion count by exactly one, which turns
            // an odd count even. For example, an order starting 3,1 has the pair (3,1) inverted;
            // after the swap to 1,3 that inversion is gone, and no other pair changes order.
            if (inversions % 2 != 0) {
                int first = currentStateFragments[0];
                currentStateFragments[0] = currentStateFragments[1];
                currentStateFragments[1] = first;
                iVBonusGameBarleyBreakFragments[0].setImageResource(Images.getFragmentsImagesForBonusGameBarleyBreak()[currentStateFragments[0]]);
                iVBonusGameBarleyBreakFragments[1].setImageResource(Images.getFragmentsImagesForBonusGameBarleyBreak()[currentStateFragments[1]]);
            }
        }
    }

    private void setPlayer() {
        tVStars.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "stars")));
        tVMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "money")));
        tVHP.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "hp")));
    }

    private void setButtonMultiplayerGame() {
        if (checkOpenMultiplayer()) {
            iVMainMenuMultiplayer.setImageResource(R.drawable.button_main_menu_multiplayer);
        } else {
            iVMainMenuMultiplayer.setImageResource(R.drawable.button_main_menu_multiplayer_lock);
        }
    }

    private void startTimer() {
        // The countdown restarts from the full time on each call. startBonusGame cancels any
        // earlier timer first, so two timers never count down together.
        timeLeft = Constants.TIME_FOR_BONUS_GAME_BARLEY_BREAK;
        timer = new Timer();
        // The task first runs one second after scheduling and then every second, on the Timer's
        // own background thread.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (timeLeft > 0) {
                    timeLeft--;

                    // The warning sound plays on each of the last five ticks.
                    if (timeLeft <= 5) {
                        startSound(2);
                    }

                    runOnUiThread(() -> {
                        // Pads the seconds to two digits. For example, 65 gives 65/60 = 1 and
                        // 65%60 = 5, shown as "1:05"; 130 gives "2:10".
                        if (timeLeft % 60 < 10) {
                            tVTimeLeftForGame.setText(timeLeft / 60 + ":0" + timeLeft % 60);
                        } else {
                            tVTimeLeftForGame.setText(timeLeft / 60 + ":" + timeLeft % 60);
                        }
                    });
                } else {
                    startSound(4);
                    // Cancelling from inside the task ends the schedule once this run returns. The
                    // fail panel is then posted to the UI thread, because views cannot be changed
                    // from the Timer thread.
                    stopTimer();
                    runOnUiThread(() -> {
                        vFragmentFailBonusGame.setVisibility(View.VISIBLE);
                        animationStarsOrFlash(2);
                        setEnableFragments(false);
                    });
                }
            }
        }, Constants.ONE_SECOND, Constants.ONE_SECOND);
    }

    private void click() {
        iVMenu.setOnClickListener(view -> {
            startSound(1);
            vFragmentMainMenu.setVisibility(View.VISIBLE);
        });
        iVMainMenuClose.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
        });
        iVMainMenuHome.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
            openActivity(MainActivity.class, true);
        });
        iVMainMenuSelectLevel.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
            openActivity(LevelSelectActivity.class, true);
        });
        iVMainMenuMultiplayer.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
            // Sets a static field on MainActivity before opening it, so that MainActivity can read
            // it when it starts.
            MainActivity.openNextActivity = 1;
            openActivity(MainActivity.class, true);
        });
        iVMainMenuSound.setOnClickListener(view -> {
            startSound(1);
            changeSettingsSound();
        });
        iVMainMenuFacebook.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
            openActivity();
        });
        iVMainMenuRate.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
            rateUs();
        });
        iVMainMenuHelp.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
            openActivity(HowToPlayActivity.class, false);
        });
        iVMainMenuExit.setOnClickListener(view -> {
            startSound(1);
            // Closes this activity and every activity below it in the task.
            finishAffinity();
        });
        iVStartBonusGame.setOnClickListener(view -> {
            startSound(1);
            // The first press after a reset starts a round. Any later press stops the clock and
            // goes through the ad, which leads to restartBonusGame, not to a new round directly.
            if (firstStart) {
                startBonusGame();
            } else {
                stopTimer();
                showRewardedAd();
            }
        });
        iVCloseBonusGame.setOnClickListener(view -> {
            startSound(1);
            // The static flag is set before finishing so GameActivity can see that the bonus round
            // is over. onBackPressed sets the same flag.
            GameActivity.endBonusGame = true;
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
        iVCloseWinBonusGame.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
        });
        iVCloseFailBonusGame.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
        });
        vFragmentMoney.setOnClickListener(view -> {
            startSound(1);
            openActivity(ShopActivity.class, true);
        });
        vFragmentHP.setOnClickListener(view -> {
            startSound(1);
            openActivity(ShopActivity.class, true);
        });
        clickFragments();
    }

    private void setInvisibleFragments() {
        // The main menu and both result panels are hidden together, so any of the close buttons
        // clears every overlay, including the particle animation.
        vFragmentMainMenu.setVisibility(View.GONE);
        vFragmentWinBonusGame.setVisibility(View.GONE);
        vFragmentFailBonusGame.setVisibility(View.GONE);
        iVParticles.setVisibility(View.GONE);
    }

    private boolean checkOpenMultiplayer() {
        // Multiplayer counts as unlocked when either stored flag is true. setButtonMultiplayerGame
        // shows the lock icon otherwise.
        return sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "vip")
                || sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "multiplayer");
    }

    private void startSound(int id) {
        // The sound setting is read on every call, so a toggle in the menu takes effect at once,
        // even for sounds fired from the Timer thread.
        soundsHelper.startSoundAccompanying(id, sharedPreferencesHelper.getInfoBoolean("Settings", "sound"));
    }

    @SuppressLint("ClickableViewAccessibility")
    private void clickFragments() {
        for (int i = 0; i < Constants.NUMBER_FRAGMENTS_FOR_BONUS_GAME_BARLEY_BREAK; i++) {
            int finalI = i;
            iVBonusGameBarleyBreakFragments[i].setOnTouchListener((v, event) -> {
                // The direction is worked out again on every event from the current gap position.
                // A tile that is not next to the gap ignores the gesture but still consumes it.
                int direction = checkClickable(finalI);
                if (direction != 0) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            if (direction == 1 || direction == 2) {
                                // Vertical moves measure along Y and horizontal moves along X, so
                                // only the part of the swipe toward the gap counts.
                                startXY = (int) event.getY();
                            } else {
                                startXY = (int) event.getX();
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // ACTION_CANCEL is handled like a release, so a gesture interrupted by
                            // the system can still complete a move.
                            startSound(1);
                            switch (direction) {
                                case 1:
                                    // Direction 1 means the gap is above, so the finger must
                                    // travel upward: the start Y minus the end Y has to exceed the
                                    // threshold. For example, a press at y=300 released at y=180
                                    // gives 120px.
                                    if (checkMove((int) (startXY - event.getY()))) {
                                        moveFragment(finalI - 4, finalI);
                                    }
                                    break;
                                case 2:
                                    if (checkMove((int) (event.getY() - startXY))) {
                                        moveFragment(finalI + 4, finalI);
                                    }
                                    break;
                                case 3:
                                    if (checkMove((int) (startXY - event.getX()))) {
                                        moveFragment(finalI - 1, finalI);
                                    }
                                    break;
                                case 4:
                                    if (checkMove((int) (event.getX() - startXY))) {
                                        moveFragment(finalI + 1, finalI);
                                    }
                                    break;
                            }
                            // The board is checked after every release, even one that moved
                            // nothing. A win stores +5 HP and +50 stars, stops the clock and locks
                            // the board.
                            if (checkWin()) {
                                startSound(10);
                                // Clearing firstStart here makes the next start press go through
                                // the rewarded ad, the same as after a timeout.
                                firstStart = false;
                                vFragmentWinBonusGame.setVisibility(View.VISIBLE);
                                sharedPreferencesHelper.setHP(sharedPreferencesHelper.getInfoInt("Player", "hp") + 5);
                                sharedPreferencesHelper.setStars(sharedPreferencesHelper.getInfoInt("Player", "stars") + 50);
                                stopTimer();
                                animationStarsOrFlash(1);
                                setEnableFragments(false);
                                setPlayer();
                            }
                            break;
                    }
                }
                // Returning true consumes every event, so the ImageView's own click handling never
                // runs.
                return true;
            });
        }
    }

    private void animationStarsOrFlash(int id) {
        iVParticles.setVisibility(View.VISIBLE);
        if (id == 1) {
            iVParticles.setImageResource(R.drawable.animation_stars);
            iVParticles.setBackgroundResource(R.drawable.background_purple);
        } else {
            iVParticles.setImageResource(R.drawable.animation_flash);
            iVParticles.setBackgroundResource(R.drawable.background_red);
        }
        // The cast assumes both animation resources are AnimationDrawables; any other drawable
        // would throw ClassCastException here.
        AnimationDrawable drawable = (AnimationDrawable) iVParticles.getDrawable();
        drawable.start();
    }

    private boolean checkMove(int distance) {
        // A swipe must cover more than 40dp. At a density of 2.0 that means more than 80 pixels;
        // shorter drags play the click sound but do not move the tile.
        return distance > dpToPx(40);
    }


    private int dpToPx(int dp) {
        // Multiplies by the display density and truncates. For example, 40dp at 2.75 becomes
        // 110px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private void moveFragment(int to, int from) {
        // The tile's image index moves with its drawable, so checkWin sees the same layout the
        // player sees. The source then becomes the new gap, both as -1 and as INVISIBLE.
        currentStateFragments[to] = currentStateFragments[from];
        currentStateFragments[from] = -1;
        iVBonusGameBarleyBreakFragments[to].setImageDrawable(iVBonusGameBarleyBreakFragments[from].getDrawable());
        iVBonusGameBarleyBreakFragments[to].setVisibility(View.VISIBLE);
        iVBonusGameBarleyBreakFragments[from].setVisibility(View.INVISIBLE);
    }

    private boolean checkWin() {
        // Only cells 0 to 14 are compared. Once they all match, the single -1 has to be in cell
        // 15.
        for (int i = 0; i < 15; i++) {
            if (i != currentStateFragments[i]) {
                return false;
            }
        }
        return true;
    }

    /*
     * return 0 - не может двигаться
     * return 1 - может двигаться вверх
     * return 2 - может двигаться вниз
     * return 3 - может двигаться влево
     * return 4 - может двигаться вправо
     */
    private int checkClickable(int i) {
        // Exactly one cell is INVISIBLE, so at most one branch matches. checkInvisible is true for
        // that hidden cell. The grid is 4x4 in row-major order, so i - 4 is the cell above and i +
        // 4 the cell below; i - 1 and i + 1 are neighbours only within the same row.
        if (i - 4 >= 0 && checkInvisible(i - 4)) {
            return 1;
        }
        if (i + 4 < Constants.NUMBER_FRAGMENTS_FOR_BONUS_GAME_BARLEY_BREAK && checkInvisible(i + 4)) {
            return 2;
        }

        // Column checks stop moves from wrapping across rows. For example, cell 4 is in column 0,
        // so cell 3 (the end of the row above) is not treated as its left neighbour.
        if (i % 4 > 0 && checkInvisible(i - 1)) {
            return 3;
        }
        if (i % 4 < 3 && checkInvisible(i + 1)) {
            return 4;
        }
        // Returning 0 means the tile is not next to the gap, and its touch events are consumed
        // with no effect.
        return 0;
    }

    private boolean checkInvisible(int i) {
        return iVBonusGameBarleyBreakFragments[i].getVisibility() == View.INVISIBLE;
    }

    private void changeSettingsSound() {
        if (sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
            // The stored value flips and the icon follows it; startSound reads the new value on
            // its next call.
            sharedPreferencesHelper.setSettingSound(false);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        } else {
            sharedPreferencesHelper.setSettingSound(true);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        }
    }

    private void preparationBarleyBreak() {
        // While fewer than three rounds have been played, a finished round shows the cost icon and
        // the restart image. From the third round on, the start button is dimmed and disabled.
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

    private void startBonusGame() {
        // The counter rises before preparationBarleyBreak reads it, so the third start already
        // applies the limit.
        numberGame++;
        firstStart = false;
        tVTimeLeftForGame.setText(R.string.time_5_00);

        // Any running countdown is cancelled before startTimer makes a new one.
        stopTimer();

        setEnableFragments(true);
        // The tiles are enabled before shuffling, but no touch can land in between because both
        // steps run on the UI thread.
        setFragmentsImage(true);

        preparationBarleyBreak();

        startTimer();
    }

    private void showRewardedAd() {
        if (mRewardedAd != null) {
            // The reward callback alone resets the board. Closing the ad without earning the
            // reward leaves the board untouched, and the dismiss callback requests a fresh ad.
            mRewardedAd.show(this, rewardItem -> {
                mRewardedAd = null;
                restartBonusGame();
            });
        } else {
            restartBonusGame();
        }
    }

    private void restartBonusGame() {
        // Sets the start button back to its first-press state and shows a solved board with the
        // gap, until the next press shuffles it.
        firstStart = true;
        iVStartBonusGame.setAlpha(1f);
        iVStartBonusGame.setEnabled(true);
        iVStartBonusGame.setImageResource(R.drawable.button_start_bonus_game);
        iVCostBonusGame.setVisibility(View.INVISIBLE);
        setFragmentsImage(false);
        setVisiblePhotoFragments();
        setEnableFragments(false);
        // A new ad is requested because the one just shown cannot be shown again.
        rewardedAD();
    }

    private void stopTimer() {
        if (timer != null) {
            // Safe to call more than once: once the timer is cleared, further calls do nothing.
            timer.cancel();
            timer = null;
        }
    }

    private void openActivity() {
        // Opens an external web page through an implicit ACTION_VIEW intent, which the system
        // routes to a browser.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/quiz-group/")));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void openActivity(Class activityClass, boolean finish) {
        startActivity(new Intent(getApplicationContext(), activityClass));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing removes this screen from the back stack. Help passes false, so Back returns to
        // the puzzle.
        if (finish) {
            finish();
        }
    }

    private void rateUs() {
        ReviewManager manager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The review info is requested asynchronously, and the review flow starts only if that
        // request succeeds. The flow's result is ignored.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(BonusGameBarleyBreakActivity.this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // The flag is set after super.onBackPressed, which is enough because it is a static field
        // that GameActivity can read afterwards.
        GameActivity.endBonusGame = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is cancelled so its thread stops ticking and posting updates to views that no
        // longer exist.
        stopTimer();
        soundsHelper.deleteSound();
        if (mRewardedAd != null) {
            // The callback is detached so a late ad event cannot run code in this destroyed
            // activity.
            mRewardedAd.setFullScreenContentCallback(null);
        }
        mRewardedAd = null;
    }
}
