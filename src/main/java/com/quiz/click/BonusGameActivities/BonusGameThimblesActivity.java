/*
 * Runs a shell-game bonus round. A ball is shown under a random cup, the cups are swapped in
 * animated pairs, and the player taps one cup to either win hit points and stars or see a fail
 * screen. A press of start runs startMoving, which reveals the ball through animationCheckBall;
 * that animation's end calls preparationMoving, which swaps two cups, snaps every view back to its
 * slot and repeats until its count reaches zero, then enables the cups. The fields positionBall,
 * positionCups, firstStart and numberGame carry state between these steps. One screen allows up to
 * three rounds, and each round after the first goes through a rewarded ad when one is loaded. The
 * same screen also has a main menu overlay, counters read from shared preferences and navigation
 * to other screens.
 */
package com.quiz.click.BonusGameActivities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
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
import com.quiz.click.MainActivity;
import com.quiz.click.R;
import com.quiz.click.SecondaryActivities.HowToPlayActivity;
import com.quiz.click.SecondaryActivities.ShopActivity;

public class BonusGameThimblesActivity extends AppCompatActivity {

    private ImageView iVMenu, iVMainMenuClose, iVMainMenuHome, iVMainMenuSelectLevel, iVMainMenuMultiplayer, iVMainMenuSound,
            iVMainMenuFacebook, iVMainMenuRate, iVMainMenuHelp, iVMainMenuExit, iVStartBonusGame, iVCloseBonusGame, iVCostBonusGame,
            iVCloseWinBonusGame, iVCloseFailBonusGame, iVParticles;
    /**
     * Cup views indexed by slot. A swap never moves a view for good, because setStartPositions
     * puts each one back afterwards, so index i always means the i-th slot on screen.
     */
    private final ImageView[] iVCups = new ImageView[Constants.NUMBER_CUPS];
    /**
     * Ball views, one per cup slot. A ball is visible only while its cup is lifted in
     * animationCheckBall.
     */
    private final ImageView[] iVBall = new ImageView[Constants.NUMBER_CUPS];
    private TextView tVStars, tVMoney, tVHP;
    private View vFragmentMoney, vFragmentHP, vFragmentMainMenu, vFragmentWinBonusGame, vFragmentFailBonusGame;
    /**
     * True before any round and again after restartBonusGame. While true, the start button runs a
     * round directly; while false, it goes through showRewardedAd first.
     */
    private boolean firstStart = true;
    /**
     * numberGame counts rounds started on this screen and is never reset, so the third round is
     * the last. positionBall is the slot index currently hiding the ball, updated on every swap.
     */
    private int numberGame = 0, positionBall;
    /**
     * Reference X values per slot from setPositionCups. The swap animations use their differences
     * for distance and their order for direction.
     */
    private final int[] positionCups = new int[Constants.NUMBER_CUPS];

    private SharedPreferencesHelper sharedPreferencesHelper;
    private SoundsHelper soundsHelper;

    // video
    private RewardedAd mRewardedAd;

    @Override
    protected void onResume() {
        super.onResume();
        // Immersive mode is reapplied on every resume, because the system can bring the bars back
        // while the screen is away.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_bonus_game_thimbles);
        // createElements must run before preparation and click, since both read the view fields it
        // fills.
        createElements();
        preparation();
        click();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        soundsHelper.deleteSound();
        // Clearing the callback drops the ad's reference to listeners that point back at this
        // activity.
        if (mRewardedAd != null) mRewardedAd.setFullScreenContentCallback(null);
        mRewardedAd = null;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Sets the same static flag as the close button, so leaving by back or by close both mark
        // the bonus game as ended.
        GameActivity.endBonusGame = true;
    }

    /**
     * Loads an ad asynchronously into mRewardedAd. Until onAdLoaded runs the field is null, and
     * showRewardedAd then restarts without an ad.
     */
    private void rewardedAD() {
        RewardedAd.load(getApplication(), getResources().getString(R.string.id_rewarded_ad_for_bonus_game),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        mRewardedAd = null;
                    }
                    @Override
                    public void onAdLoaded(RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        // Attaches the full-screen callback only if the loaded ad has none yet.
                        if (mRewardedAd.getFullScreenContentCallback() == null) {
                            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // A failed show leaves nothing to reuse. The next restart
                                    // press finds null and restarts directly.
                                    mRewardedAd = null;
                                }
                                @Override
                                public void onAdShowedFullScreenContent() { }
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // restartBonusGame sets firstStart to true and starts its own
                                    // load, so when dismissal follows an earned reward the check
                                    // below skips a second load.
                                    mRewardedAd = null;
                                    // Closed before the reward: the next press needs a new ad.
                                    if (!firstStart) rewardedAD();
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
        iVStartBonusGame = findViewById(R.id.image_view_start_bonus_game_thimbles);
        iVCloseBonusGame = findViewById(R.id.image_view_close_bonus_game_thimbles);
        iVCostBonusGame = findViewById(R.id.image_view_cost_bonus_game_thimbles);
        iVCloseWinBonusGame = findViewById(R.id.image_view_go_win_bonus_game_thimbles);
        iVCloseFailBonusGame = findViewById(R.id.image_view_go_fail_bonus_game_thimbles);
        iVParticles = findViewById(R.id.image_view_particles);
        iVBall[0] = findViewById(R.id.image_view_ball_1);
        iVBall[1] = findViewById(R.id.image_view_ball_2);
        iVBall[2] = findViewById(R.id.image_view_ball_3);
        iVCups[0] = findViewById(R.id.image_view_stack_1);
        iVCups[1] = findViewById(R.id.image_view_stack_2);
        iVCups[2] = findViewById(R.id.image_view_stack_3);
        tVStars = findViewById(R.id.text_view_stars);
        tVMoney = findViewById(R.id.text_view_money);
        tVHP = findViewById(R.id.text_view_hp);
        vFragmentMoney = findViewById(R.id.fragment_money);
        vFragmentHP = findViewById(R.id.fragment_hp);
        vFragmentMainMenu = findViewById(R.id.fragment_main_menu);
        vFragmentWinBonusGame = findViewById(R.id.fragment_win_bonus_game_thimbles);
        vFragmentFailBonusGame = findViewById(R.id.fragment_fail_bonus_game_thimbles);
    }

    /**
     * The helpers are built first because the sound icon, setPlayer and every startSound call read
     * them.
     */
    private void preparation() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        soundsHelper = new SoundsHelper(getApplicationContext());
        if(sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        else iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        rewardedAD();
        setPlayer();
        preparationThimbles();
        // Cups start disabled so nothing can be picked before the ball is shown and mixed.
        setEnableCups(false);
        setButtonMultiplayerGame();
    }

    private void setPlayer() {
        // Re-reads the stored counters on each call, so a call after a win shows the new totals.
        tVStars.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "stars")));
        tVMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "money")));
        tVHP.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "hp")));
    }

    private void setButtonMultiplayerGame() {
        // Shows the locked icon unless the vip or multiplayer flag is set in the
        // PlayerNonRemovable group.
        if(checkOpenMultiplayer()) iVMainMenuMultiplayer.setImageResource(R.drawable.button_main_menu_multiplayer);
        else iVMainMenuMultiplayer.setImageResource(R.drawable.button_main_menu_multiplayer_lock);
    }

    private int dpToPx(int dp) {
        // The cast truncates: for example, 25 dp at density 2.75 is 68.75 and becomes 68.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * Sets up the start button for the next round. On first entry (firstStart true, numberGame 0)
     * nothing changes. After a played round below the limit, it shows the restart image and the
     * cost icon, so the next press goes through showRewardedAd. At three rounds the button is
     * dimmed to half opacity and disabled, and with numberGame never reset nothing re-enables it.
     */
    private void preparationThimbles() {
        if(numberGame < 3) {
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

    private void startMoving() {
        // The count rises at the start of a round. After the third startMoving it is 3, and
        // preparationThimbles at the end of that round locks the button.
        numberGame++;
        firstStart = false;
        // Both buttons stay off through reveal, mixing and pick; the end of animationCheckBall for
        // the pick turns them back on.
        iVStartBonusGame.setEnabled(false);
        iVCloseBonusGame.setEnabled(false);
        setPlayer();
        setPositionBall();
        // Runs synchronously after the reveal animation has been started. The first swap that
        // reads positionCups begins only in that animation's end action, so the values are ready
        // by then.
        setPositionCups();
    }

    private void setPositionBall() {
        // Math.random is below 1, so the index ranges from 0 to NUMBER_CUPS - 1. With three cups,
        // 0.7 gives 2.
        positionBall = (int) (Math.random() * Constants.NUMBER_CUPS);
        animationCheckBall(true, positionBall, true);
    }

    /**
     * Lifts and tilts the cup for 500 ms, showing its ball at the start when ballVisible is true,
     * then lowers it for 500 ms and hides the ball. The net X shift is zero because the second leg
     * undoes +50 with -50 times the same factor, while Y and rotation are set absolutely. With
     * entryGame true the reveal leads into mixing; otherwise it settles the pick, where
     * ballVisible is true only for the correct cup.
     */
    private void animationCheckBall(boolean ballVisible, int position, boolean entryGame) {
        iVCups[position].animate().translationXBy(distanceCorrection() * 50).translationY(distanceCorrection() * -150).rotation(30)
                .setDuration(500).withStartAction(() -> {
                    if (ballVisible) iVBall[position].setVisibility(View.VISIBLE);
                }).withEndAction(() -> iVCups[position].animate().translationXBy(distanceCorrection() * -50).translationY(0)
                        .rotation(0).setDuration(500).withEndAction(() -> {
                            if (ballVisible) iVBall[position].setVisibility(View.INVISIBLE);
                            // Math.random()*10+10 gives 10 to 19. preparationMoving swaps once per
                            // call down to zero inclusive, so a round makes 11 to 20 swaps.
                            if (entryGame) preparationMoving((int) (Math.random() * 10 + 10));
                            else {
                                if (ballVisible) {
                                    startSound(10);
                                    vFragmentWinBonusGame.setVisibility(View.VISIBLE);
                                    animationStarsOrFlash(1);
                                    // A win adds 5 HP and 50 stars to the stored totals, and
                                    // setPlayer then shows them.
                                    sharedPreferencesHelper.setHP(sharedPreferencesHelper.getInfoInt("Player", "hp")
                                            + 5);
                                    sharedPreferencesHelper.setStars(sharedPreferencesHelper.getInfoInt("Player", "stars")
                                            + 50);
                                    setPlayer();
                                } else {
                                    startSound(4);
                                    vFragmentFailBonusGame.setVisibility(View.VISIBLE);
                                    animationStarsOrFlash(2);
                                }
                                // The buttons come back only once the outcome is on screen.
                                // preparationThimbles right after may disable start again if three
                                // rounds are done.
                                iVStartBonusGame.setEnabled(true);
                                iVCloseBonusGame.setEnabled(true);
                                preparationThimbles();
                            }
                        }).start()).start();
    }

    private float distanceCorrection() {
        // Scale factor from an integer resource. It multiplies every offset in the cup animations,
        // so that resource value sets all distances together.
        return (float) (getResources().getInteger(R.integer.distance_multiplier_animation_search_rivals) / 4.6);
    }

    /**
     * variety 1 picks the win look and any other value picks the fail look. The cast needs both
     * drawables to be frame animations, and start runs after setImageResource so the newly set
     * drawable is the one animated.
     */
    private void animationStarsOrFlash(int variety) {
        iVParticles.setVisibility(View.VISIBLE);
        if (variety == 1) {
            iVParticles.setImageResource(R.drawable.animation_stars);
            iVParticles.setBackgroundResource(R.drawable.background_purple);
        } else {
            iVParticles.setImageResource(R.drawable.animation_flash);
            iVParticles.setBackgroundResource(R.drawable.background_red);
        }
        ((AnimationDrawable) iVParticles.getDrawable()).start();
    }

    private void setPositionCups() {
        // Slot 0 sits right of centre and slot 2 left of it by the same amount. With width 1080
        // and an offset of 200, the values are 740, 540 and 340.
        positionCups[0] = (int) (getDisplaySize().getWidth() / 2 + dpToPx(100) * distanceCorrection());
        positionCups[1] = getDisplaySize().getWidth() / 2;
        positionCups[2] = (int) (getDisplaySize().getWidth() / 2 - dpToPx(100) * distanceCorrection());
    }

    /**
     * Each call runs one swap of two distinct slots and hands the remaining count to
     * animationMixingCup2, whose end action calls back here.
     */
    private void preparationMoving(int number) {
        startSound(11);
        // position1 is 0 or 1; when 0, position2 is 1 or 2, otherwise it is 2. So position1 is
        // always less than position2, and the pairs (0,1), (0,2) and (1,2) come out with odds 1/4,
        // 1/4 and 1/2.
        int position1 = (int) (Math.random() * 2);
        int position2;
        if (position1 == 0) position2 = (int) (Math.random() * 2 + 1);
        else position2 = 2;
        // The ball index moves before the animation, so positionBall already names the slot the
        // ball ends up in.
        setPositionBall(position1, position2);
        // Both cups use the same durations, so they pass each other and land together. Only the
        // second chain's end action continues the sequence, which relies on that equal timing.
        animationMixingCup1(position1, position2);
        animationMixingCup2(position1, position2, number);
    }

    /**
     * Gates picking: cups are on only after the last swap, and off at the start and after each
     * pick.
     */
    private void setEnableCups(boolean enable) {
        for (int i = 0; i < Constants.NUMBER_CUPS; i++) iVCups[i].setEnabled(enable);
    }

    /**
     * Follows the ball through a swap. If the ball is in either swapped slot it moves to the other
     * one; otherwise it stays. Ball at 2 with swap (0,2) becomes 0, and with swap (0,1) stays 2.
     */
    private void setPositionBall(int position1, int position2) {
        if (positionBall == position1) positionBall = position2;
        else if (positionBall == position2) positionBall = position1;
    }

    /**
     * Moves the first cup toward the other slot in two legs of half the gap each, dipping down and
     * growing to 1.2, then returning to normal. Direction is -1 when its slot value is larger:
     * slot 0 at 740 swapping with slot 1 at 540 moves -100 twice, each scaled by
     * distanceCorrection.
     */
    private void animationMixingCup1(int position1, int position2) {
        int direction;
        if (positionCups[position1] > positionCups[position2]) direction = -1;
        else direction = 1;
        iVCups[position1].animate().translationXBy(((Math.abs(positionCups[position1] - positionCups[position2])) * direction
                        / 2) * distanceCorrection()).translationY(distanceCorrection() * 75).scaleX(1.2f).scaleY(1.2f)
                .setDuration(Constants.DURATION_ANIMATION_MOVING_CUPS).setInterpolator(new LinearInterpolator()).withEndAction(() -> iVCups[position1].animate()
                        .translationXBy((direction * Math.abs(positionCups[position1] - positionCups[position2])
                        / 2) * distanceCorrection()).translationY(0).scaleX(1).scaleY(1).setDuration(Constants.DURATION_ANIMATION_MOVING_CUPS)
                        .setInterpolator(new LinearInterpolator()).start()).start();
    }

    /**
     * Mirrors animationMixingCup1 for the second cup, which rises and shrinks to 0.8 so the pair
     * seem to pass one in front of the other. The direction test is reversed, so the two cups move
     * toward each other's slot.
     */
    private void animationMixingCup2(int position1, int position2, int number) {
        int direction;
        if (positionCups[position2] > positionCups[position1]) direction = -1;
        else direction = 1;
        iVCups[position2].animate().translationXBy(((Math.abs(positionCups[position1] - positionCups[position2])) * direction
                / 2) * distanceCorrection()).translationY(distanceCorrection() * -75).scaleX(0.8f).scaleY(0.8f)
                .setDuration(Constants.DURATION_ANIMATION_MOVING_CUPS).setInterpolator(new LinearInterpolator()).withEndAction(() -> iVCups[position2].animate()
                        .translationXBy((direction * Math.abs(positionCups[position1] - positionCups[position2])
                                / 2) * distanceCorrection()).translationY(0).scaleX(1).scaleY(1).setDuration(Constants.DURATION_ANIMATION_MOVING_CUPS)
                .setInterpolator(new LinearInterpolator()).withEndAction(() -> {
                    // Snaps every cup back to its slot. Since the cups look alike, the swap still
                    // reads as complete, and positionBall, already moved, names the slot now
                    // holding the ball.
                    setStartPositions();
                    // Repeats through animation end actions rather than nested calls on the stack,
                    // so each level begins after the previous swap has landed.
                    if (number > 0) preparationMoving(number - 1);
                    else setEnableCups(true);
                }).start()).start();
    }

    private void setStartPositions(){
        for (int i = 0; i < Constants.NUMBER_CUPS; i++) {
            // setX sets the absolute X. The slot value is shifted by the gap between display width
            // and the parent's width, plus 25 dp.
            iVCups[i].setX(positionCups[i] - (getDisplaySize().getWidth()
                    - ((View)iVCups[i].getParent()).getWidth()) - dpToPx(25));
        }
    }

    private Display getDisplaySize() {
        return ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    }

    /**
     * Wires every listener once from onCreate; each handler plays the same click sound first.
     */
    private void click() {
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
            // The static field is set before MainActivity is started, so its value is in place
            // when that screen opens.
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
            // Opens a web page through ACTION_VIEW without finishing this screen.
            openActivity();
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
            // finishAffinity closes this activity along with those below it in the task that share
            // its affinity.
            finishAffinity();
        });
        iVStartBonusGame.setOnClickListener(v -> {
            startSound(1);
            // After the third round, presses do nothing. Otherwise firstStart decides between a
            // direct round and the ad.
            if(numberGame < 3) {
                if (firstStart) startMoving();
                else showRewardedAd();
            }
        });
        iVCloseBonusGame.setOnClickListener(v -> {
            startSound(1);
            // Same exit path as onBackPressed: the flag is set, then the screen closes with a
            // fade.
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
        vFragmentMoney.setOnClickListener(v -> {
            startSound(1);
            openActivity(ShopActivity.class, true);
        });
        vFragmentHP.setOnClickListener(v -> {
            startSound(1);
            openActivity(ShopActivity.class, true);
        });
        // Empty listeners make these overlays clickable, so taps on them are consumed and don't
        // reach the cups and buttons underneath.
        vFragmentWinBonusGame.setOnClickListener(v -> {
        });
        vFragmentFailBonusGame.setOnClickListener(v -> {
        });
        vFragmentMainMenu.setOnClickListener(v -> {
        });
        clickCup();
    }

    private void showRewardedAd() {
        // With no ad loaded, the restart is granted directly.
        if (mRewardedAd != null) {
            // The round restarts only when the reward is earned. If the ad is closed early, the
            // dismiss callback clears mRewardedAd and loads the next one.
            mRewardedAd.show(BonusGameThimblesActivity.this, rewardItem -> {
                mRewardedAd = null;
                restartBonusGame();
            });
        } else restartBonusGame();
    }

    /**
     * Resets the button for a fresh round but leaves numberGame alone, so the three-round limit
     * still holds. With firstStart true, the next start press calls startMoving.
     */
    private void restartBonusGame() {
        firstStart = true;
        iVStartBonusGame.setAlpha(1f);
        iVStartBonusGame.setEnabled(true);
        iVStartBonusGame.setImageResource(R.drawable.button_start_bonus_game);
        iVCostBonusGame.setVisibility(View.INVISIBLE);
        rewardedAD();
    }

    /**
     * Hides every overlay and the particle animation at once; GONE also takes them out of layout.
     */
    private void setInvisibleFragments() {
        vFragmentMainMenu.setVisibility(View.GONE);
        vFragmentWinBonusGame.setVisibility(View.GONE);
        vFragmentFailBonusGame.setVisibility(View.GONE);
        iVParticles.setVisibility(View.GONE);
    }

    private boolean checkOpenMultiplayer() {
        return sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "vip") ||
                sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "multiplayer");
    }

    private void startSound(int sound) {
        // Passes the current setting with each call, so a toggle applies from the next sound on.
        soundsHelper.startSoundAccompanying(sound, sharedPreferencesHelper.getInfoBoolean("Settings",
                "sound"));
    }

    private void changeSettingsSound() {
        // Flips the stored flag and the icon together so they stay in step.
        if(sharedPreferencesHelper.getInfoBoolean("Settings","sound")) {
            sharedPreferencesHelper.setSettingSound(false);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        } else {
            sharedPreferencesHelper.setSettingSound(true);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        }
    }

    private void openActivity() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://community.example/groups/sample-group/")));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void openActivity(Class nameClass, boolean finish) {
        // With finish true this screen closes after the new one starts, so back won't return here;
        // help passes false and keeps it.
        startActivity(new Intent(getApplicationContext(), nameClass));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if(finish) finish();
    }

    private void rateUs() {
        // Requests review info first and launches the in-app review only if that succeeds. A
        // failed request is ignored, as is the launch result.
        ReviewManager manager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                manager.launchReviewFlow(BonusGameThimblesActivity.this, reviewInfo)
                        .addOnCompleteListener(task1 -> {
                        });
            }
        });
    }

    private void clickCup() {
        for (int i = 0; i < Constants.NUMBER_CUPS; i++) {
            // A per-iteration copy, since the lambda needs an effectively final index.
            int finalI = i;
            iVCups[i].setOnClickListener(v -> {
                startSound(1);
                // ballVisible is true only when the tapped slot equals positionBall, so a wrong
                // pick lifts an empty cup. entryGame false makes the end action settle the result
                // instead of mixing again.
                animationCheckBall(finalI == positionBall, finalI, false);
                // Start stays disabled until the pick is revealed. The cups are disabled so only
                // one pick counts per round.
                iVStartBonusGame.setEnabled(false);
                setEnableCups(false);
            });
        }
    }
}
