/*
 * Runs the level map screen. It reads the player's stars, money, HP and per-level completion flags
 * through SharedPreferencesHelper, decides which normal, hard and bonus level buttons are open,
 * and sizes a cloud overlay and the map's scroll position to match. The click handlers treat a
 * level button as open only when its alpha is exactly 1, the value that setOpenLevels and its
 * helper write. Map state is rebuilt in onCreate, again in every onResume, and after the last
 * bonus level is tapped. The other handlers run a main-menu overlay, a win overlay whose HP can be
 * bought with in-game money or through BillingHelper, and navigation to the shop, help, VIP,
 * review flow and MainActivity.
 */
package com.quiz.click.GameActivities;

import static com.quiz.click.Helpers.Values.Constants.COST_1_HP;
import static com.quiz.click.Helpers.Values.Constants.HEIGHT_CLOUDS_BIG;
import static com.quiz.click.Helpers.Values.Constants.HEIGHT_CLOUDS_NULL;
import static com.quiz.click.Helpers.Values.Constants.HEIGHT_CLOUDS_SMALL;
import static com.quiz.click.Helpers.Values.Constants.NUMBER_BONUS_LEVEL;
import static com.quiz.click.Helpers.Values.Constants.NUMBER_FRAGMENTS_MAP;
import static com.quiz.click.Helpers.Values.Constants.NUMBER_HARD_LEVEL;
import static com.quiz.click.Helpers.Values.Constants.NUMBER_NORMAL_LEVEL;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.quiz.click.BonusGameActivities.BonusGameActivity;
import com.quiz.click.Helpers.BillingHelper;
import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.Helpers.SoundsHelper;
import com.quiz.click.Helpers.Values.IDs;
import com.quiz.click.MainActivity;
import com.quiz.click.R;
import com.quiz.click.SecondaryActivities.HowToPlayActivity;
import com.quiz.click.SecondaryActivities.ShopActivity;
import com.quiz.click.SecondaryActivities.VIPActivity;

import java.util.Timer;

public class LevelSelectActivity extends AppCompatActivity {

    private ImageView iVMenu, iVHelp, iVRating, iVVip, iVShop, iVSettings, iVMainMenuClose, iVMainMenuHome,
            iVMainMenuSelectLevel, iVMainMenuMultiplayer, iVMainMenuSound, iVMainMenuFacebook, iVMainMenuRate,
            iVMainMenuHelp, iVMainMenuExit, iVGoWinGame, iVBuy1HP, iVBuy10HP, iVParticles, iVClouds;
    private TextView tVStars, tVMoney, tVHP;
    private View vFragmentMoney, vFragmentHP, vFragmentMainMenu, vFragmentButtonsBuyInGameHP, vFragmentWinGame;
    private ScrollView sVMap;
    /**
     * One button per level, filled in createElements in the order of the IDs lists; index i is the
     * level number used in the "LevelNormal" + i style preference keys and passed to GameActivity.
     */
    private final ImageView[] iVNormalLevelButtons = new ImageView[NUMBER_NORMAL_LEVEL];
    private final ImageView[] iVHardLevelButtons = new ImageView[NUMBER_HARD_LEVEL];
    private final ImageView[] iVBonusLevelButtons = new ImageView[NUMBER_BONUS_LEVEL];
    /**
     * Both map arrays are indexed as setOpenLevels expects: entry i / 2 + 1 is shown once bonus
     * level i is reachable, so entry 0 is never changed by this code.
     */
    private final View[] vFragmentsMapLevels = new View[NUMBER_FRAGMENTS_MAP];
    private final View[] vFragmentsMap = new View[NUMBER_FRAGMENTS_MAP];
    private Timer timerAnimationClouds;
    private BillingHelper billingHelper;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private SoundsHelper soundsHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while this activity's window is showing.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_level_select);
        // Views are bound first because preparation and the click wiring read the fields that
        // createElements fills.
        createElements();
        preparation();
        click();
    }

    private void createElements() {
        iVMenu = findViewById(R.id.image_view_menu);
        iVHelp = findViewById(R.id.image_view_help);
        iVRating = findViewById(R.id.image_view_rating);
        iVVip = findViewById(R.id.image_view_vip);
        iVShop = findViewById(R.id.image_view_shop);
        iVSettings = findViewById(R.id.image_view_settings);
        iVMainMenuClose = findViewById(R.id.image_view_main_menu_close);
        iVMainMenuHome = findViewById(R.id.image_view_main_menu_home);
        iVMainMenuSelectLevel = findViewById(R.id.image_view_main_menu_select_level);
        iVMainMenuMultiplayer = findViewById(R.id.image_view_main_menu_multiplayer);
        iVMainMenuSound = findViewById(R.id.image_view_main_menu_sound);
        iVMainMenuFacebook = findViewById(R.id.image_view_main_menu_facebook);
        iVMainMenuRate = findViewById(R.id.image_view_main_menu_rate);
        iVMainMenuHelp = findViewById(R.id.image_view_main_menu_help);
        iVMainMenuExit = findViewById(R.id.image_view_main_menu_exit);
        iVGoWinGame = findViewById(R.id.image_view_go_win_game);
        iVBuy1HP = findViewById(R.id.image_view_buy_in_game_1_hp);
        iVBuy10HP = findViewById(R.id.image_view_buy_in_game_10_hp);
        iVParticles = findViewById(R.id.image_view_particles);
        iVClouds = findViewById(R.id.image_view_clouds);
        tVStars = findViewById(R.id.text_view_stars);
        tVMoney = findViewById(R.id.text_view_money);
        tVHP = findViewById(R.id.text_view_hp);
        vFragmentMoney = findViewById(R.id.fragment_money);
        vFragmentHP = findViewById(R.id.fragment_hp);
        vFragmentMainMenu = findViewById(R.id.fragment_main_menu);
        vFragmentButtonsBuyInGameHP = findViewById(R.id.fragment_buttons_buy_in_game_hp);
        vFragmentWinGame = findViewById(R.id.fragment_win_game);
        sVMap = findViewById(R.id.scroll_view_map);

        // Each IDs array must hold at least as many entries as its constant, or these loops throw
        // an index error.
        for (int i = 0; i < NUMBER_NORMAL_LEVEL; i++) {
            iVNormalLevelButtons[i] = findViewById(IDs.getNormalLevelButtonsID()[i]);
        }
        for (int i = 0; i < NUMBER_HARD_LEVEL; i++) {
            iVHardLevelButtons[i] = findViewById(IDs.getHardLevelButtonsID()[i]);
        }
        for (int i = 0; i < NUMBER_BONUS_LEVEL; i++) {
            iVBonusLevelButtons[i] = findViewById(IDs.getBonusLevelButtonsID()[i]);
        }
        for (int i = 0; i < NUMBER_FRAGMENTS_MAP; i++) {
            vFragmentsMapLevels[i] = findViewById(IDs.getFragmentsMapLevelsID()[i]);
        }
        for (int i = 0; i < NUMBER_FRAGMENTS_MAP; i++) {
            vFragmentsMap[i] = findViewById(IDs.getFragmentsMapID()[i]);
        }
    }

    private void preparation() {
        // The helpers are created before anything below reads preferences, plays a sound or starts
        // billing.
        sharedPreferencesHelper = new SharedPreferencesHelper(LevelSelectActivity.this);
        soundsHelper = new SoundsHelper(getApplicationContext());
        billingHelper = new BillingHelper(LevelSelectActivity.this);
        if (sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        } else {
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        }
        // The billing connection opened here is closed in onDestroy.
        billingHelper.billing();
        setPlayer();
        setButtonMultiplayerGame();
        setOpenLevels();
        animationClouds();
        animationVIP();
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

    private void setOpenLevels() {
        // The first normal level is always tappable; hard level 0 opens only once normal level 0
        // is complete.
        iVNormalLevelButtons[0].setAlpha(1f);
        if (sharedPreferencesHelper.getInfoBoolean("LevelNormal" + 0, "level_complete")) {
            iVHardLevelButtons[0].setAlpha(1f);
        }
        // Stays past the last bonus level when every bonus level passes the unlock check, so the
        // whole map is open and the clouds are hidden.
        int firstLockedBonusLevel = NUMBER_BONUS_LEVEL;
        // First stretch: getIndexOpenLevel(0, 3, 3, 5) = 3, so normal levels 0 to 3;
        // getIndexOpenLevel(0, 1, 2, 3) = 1, so hard levels 0 to 1.
        setOpenNormalAndHardLevels(0, getIndexOpenLevel(0, 3, 3, 5), iVNormalLevelButtons, "LevelNormal");
        setOpenNormalAndHardLevels(0, getIndexOpenLevel(0, 1, 2, 3), iVHardLevelButtons, "LevelHard");

        for (int i = 0; i < NUMBER_BONUS_LEVEL; i++) {
            // Bonus level i unlocks once the last normal or the last hard level of its stretch is
            // complete. The first bonus level that fails this ends the loop, and its index is kept
            // for the clouds.
            // The last bonus level's gate would lie one past the last level, so it is clamped to
            // it.
            if (sharedPreferencesHelper.getInfoBoolean("LevelNormal" + Math.min(getIndexOpenLevel(i, 3, 3, 5), NUMBER_NORMAL_LEVEL - 1), "level_complete") ||
                    sharedPreferencesHelper.getInfoBoolean("LevelHard" + Math.min(getIndexOpenLevel(i, 1, 2, 3), NUMBER_HARD_LEVEL - 1), "level_complete")) {
                // Bonus levels 0 and 1 both reveal map fragment 1, and 2 and 3 reveal fragment 2;
                // the last two bonus levels reveal no fragment.
                if (i < NUMBER_BONUS_LEVEL - 2) {
                    vFragmentsMap[i / 2 + 1].setVisibility(View.VISIBLE);
                    vFragmentsMapLevels[i / 2 + 1].setVisibility(View.VISIBLE);
                }
                if (sharedPreferencesHelper.getInfoBoolean("LevelBonus" + i, "level_complete")) {
                    iVBonusLevelButtons[i].setBackgroundResource(R.drawable.button_level_bonus_complete);
                    // Alpha 0.9 leaves a finished bonus button untappable, since its click handler
                    // needs alpha 1.
                    iVBonusLevelButtons[i].setAlpha(0.9f);
                    // The last bonus level has no stretch after it to open.
                    if (i == NUMBER_BONUS_LEVEL - 1) break;
                    // The next stretch starts one past each gate. For i = 0, normal 4 and hard 2
                    // open, then normal 4 to 8 and hard 2 to 4 are checked, since
                    // getIndexOpenLevel(1, 3, 3, 5) = 8 and getIndexOpenLevel(1, 1, 2, 3) = 4.
                    iVNormalLevelButtons[getIndexOpenLevel(i, 4, 3, 5)].setAlpha(1f);
                    iVHardLevelButtons[getIndexOpenLevel(i, 2, 2, 3)].setAlpha(1f);
                    setOpenNormalAndHardLevels(getIndexOpenLevel(i, 4, 3, 5), getIndexOpenLevel(i + 1, 3, 3, 5), iVNormalLevelButtons, "LevelNormal");
                    setOpenNormalAndHardLevels(getIndexOpenLevel(i, 2, 2, 3), getIndexOpenLevel(i + 1, 1, 2, 3), iVHardLevelButtons, "LevelHard");
                } else {
                    // Reachable but unplayed, so it becomes tappable; the loop goes on to check
                    // the next bonus gate.
                    iVBonusLevelButtons[i].setAlpha(1f);
                }
            } else {
                firstLockedBonusLevel = i;
                break;
            }
        }
        setHeightClouds(firstLockedBonusLevel);
    }

    /**
     * Steps alternate between z and y as the bonus index grows: index 0 gives x, 1 gives x + z, 2
     * gives x + y + z, 3 gives x + y + 2z. With 3, 3, 5 this yields 3, 8, 11, 16.
     */
    private int getIndexOpenLevel(int indexBonusLevel, int x, int y, int z) {
        return x + y * (indexBonusLevel / 2) + z * (indexBonusLevel - (indexBonusLevel / 2));
    }

    private void setOpenNormalAndHardLevels(int indexFirstOpenLevel, int indexLevelToOpen, ImageView[] levels, String levelString) {
        // The clamp keeps the last stretch inside the array; the range then runs from the first
        // index to this one inclusive.
        indexLevelToOpen = Math.min(indexLevelToOpen, levels.length - 1);
        for (int i = indexFirstOpenLevel; i < indexLevelToOpen + 1; i++) {
            // A level opens its successor only when it is complete and the successor lies inside
            // the stretch. The stretch end opens nothing further here; the next stretch opens
            // through bonus completion in setOpenLevels.
            if (sharedPreferencesHelper.getInfoBoolean(levelString + i, "level_complete")) {
                setCompleteLevel(levels[i], i, levelString);
                levels[i].setAlpha(0.9f);
                // Resource 0 removes the foreground image, so only the complete background is
                // seen.
                levels[i].setImageResource(0);
                if (i < indexLevelToOpen) {
                    levels[i + 1].setAlpha(1f);
                }
            }
        }
    }

    private void setCompleteLevel(ImageView iVButtonLevels, int indexLevel, String levelString) {
        if (levelString.equals("LevelNormal")) {
            // Indices 2, 6, 10, 14 and so on, each leaving 2 when divided by 4, get the
            // normal-complete art. For example, 6 fails 6 % 8 == 2 but passes (6 - 6) % 8 == 0,
            // while 4 fails both and gets the easy art.
            if (indexLevel % 8 == 2 || (indexLevel - 6) % 8 == 0) {
                iVButtonLevels.setBackgroundResource(R.drawable.button_level_normal_complete);
            } else {
                iVButtonLevels.setBackgroundResource(R.drawable.button_level_easy_complete);
            }
        } else {
            iVButtonLevels.setBackgroundResource(R.drawable.button_level_hard_complete);
        }
    }

    private void setHeightClouds(int firstLockedBonusLevel) {

        // An odd first locked bonus level gives big clouds and a scroll of 250 scaled dp; an even
        // one gives small clouds and a scroll to the top. When that index is one of the last two
        // bonus levels, or none is locked, the clouds get the null height and are hidden.
        if (firstLockedBonusLevel < NUMBER_BONUS_LEVEL - 2) {
            if (firstLockedBonusLevel % 2 == 1) {
                iVClouds.getLayoutParams().height = (int) (dpToPx(HEIGHT_CLOUDS_BIG) * distanceCorrection());
                scrollMap((int) (250 * distanceCorrection()));
            } else {
                iVClouds.getLayoutParams().height = (int) (dpToPx(HEIGHT_CLOUDS_SMALL) * distanceCorrection());
                if (firstLockedBonusLevel < 0) {
                    scrollMap((int) (500 * distanceCorrection()));
                } else {
                    scrollMap(0);
                }
            }
            iVClouds.setVisibility(View.VISIBLE);
        } else {
            iVClouds.getLayoutParams().height = (int) (dpToPx(HEIGHT_CLOUDS_NULL) * distanceCorrection());
            scrollMap(0);
            iVClouds.setVisibility(View.INVISIBLE);
        }

    }

    private float distanceCorrection() {
        // The integer resource divided by 4 as a float; a resource of 8 gives 2.0, which doubles
        // both the cloud heights and the scroll distances.
        return ((float) (getResources().getInteger(R.integer.distance_multiplier_animation_search_rivals)) / 4);
    }

    private void animationClouds() {
        // Called from onResume too, so the cloud animation is set and started again each time the
        // screen returns.
        iVClouds.setImageResource(R.drawable.animation_clouds);
        ((AnimationDrawable) iVClouds.getDrawable()).start();
    }

    private void scrollMap(final int heightPixel) {
        // The argument is in dp and is converted here. Posting to the view's queue runs the scroll
        // after layout, when the content height is known; with a density of 2, 250 becomes 500 px.
        sVMap.post(() -> sVMap.scrollTo(0, dpToPx(heightPixel)));
    }

    private int dpToPx(int dp) {
        // The cast truncates: 250 dp at a density of 2.625 gives 656, not 656.25.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private void animationVIP() {
        iVVip.setImageResource(R.drawable.animation_vip);
        ((AnimationDrawable) iVVip.getDrawable()).start();
    }

    private void click() {

        // The menu and settings buttons open the same overlay.
        iVMenu.setOnClickListener(view -> {
            startSound(1);
            vFragmentMainMenu.setVisibility(View.VISIBLE);
        });
        iVHelp.setOnClickListener(view -> {
            startSound(1);
            openActivity(HowToPlayActivity.class, false);
        });
        iVRating.setOnClickListener(view -> {
            startSound(1);
            // The static field is written before MainActivity is started, and this screen then
            // finishes.
            MainActivity.openNextActivity = 2;
            openActivity(MainActivity.class, true);
        });
        iVVip.setOnClickListener(view -> {
            startSound(1);
            openActivity(VIPActivity.class, true);
        });
        iVShop.setOnClickListener(view -> {
            startSound(1);
            openActivity(ShopActivity.class, true);
        });
        iVSettings.setOnClickListener(view -> {
            startSound(1);
            vFragmentMainMenu.setVisibility(View.VISIBLE);
        });
        iVMainMenuClose.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
        });
        iVMainMenuHome.setOnClickListener(view -> {
            startSound(1);
            // Leaves the map and returns to the screen beneath with a fade.
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });
        iVMainMenuSelectLevel.setOnClickListener(view -> {
            // Already on the level map, so this only closes the overlays.
            startSound(1);
            setInvisibleFragments();
        });
        iVMainMenuMultiplayer.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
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
            rateUs();
            setInvisibleFragments();
        });
        iVMainMenuHelp.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
            openActivity(HowToPlayActivity.class, true);
        });
        iVMainMenuExit.setOnClickListener(view -> {
            startSound(1);
            // finishAffinity closes this activity and those beneath it in the task that share its
            // affinity.
            finishAffinity();
        });
        iVGoWinGame.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
        });
        iVBuy1HP.setOnClickListener(view -> {
            startSound(1);
            buy1HP();
        });
        iVBuy10HP.setOnClickListener(view -> {
            startSound(1);
            // A paid purchase with the product id "10_hp"; handling of its result lies in
            // BillingHelper.
            billingHelper.launchBilling("10_hp");
        });
        vFragmentMoney.setOnClickListener(view -> {
            startSound(1);
            openActivity(ShopActivity.class, true);
        });
        vFragmentHP.setOnClickListener(view -> {
            startSound(1);
            openActivity(ShopActivity.class, true);
        });
        // The empty listeners make both overlays clickable, so taps on them are consumed and don't
        // reach the level buttons beneath.
        vFragmentWinGame.setOnClickListener(view -> {
        });
        vFragmentMainMenu.setOnClickListener(view -> {

        });

        clickLevel();
    }

    private boolean checkOpenMultiplayer() {
        // Either stored flag unlocks the multiplayer button.
        return (sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "vip") ||
                sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "multiplayer"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The immersive flags are set again on each return to the front.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Refreshing here makes counters and the map match the stored values whenever the screen
        // comes back from another activity.
        setPlayer();
        setOpenLevels();
        animationClouds();
    }

    private void startSound(int soundID) {
        // The sound setting is read on every call, so a toggle in the menu applies to the very
        // next click.
        soundsHelper.startSoundAccompanying(soundID, sharedPreferencesHelper.getInfoBoolean("Settings", "sound"));
    }

    private void clickLevel() {

        for (int i = 0; i < NUMBER_NORMAL_LEVEL; i++) {
            final int indexLevel = i;
            iVNormalLevelButtons[i].setOnClickListener(view -> {
                // Only a fully opaque button reacts; any other alpha, such as the 0.9 of a
                // completed level, makes the tap do nothing.
                if (iVNormalLevelButtons[indexLevel].getAlpha() == 1) {
                    startSound(1);
                    openActivity(true, indexLevel);
                }
            });
        }
        for (int i = 0; i < NUMBER_HARD_LEVEL; i++) {
            final int indexLevel = i;
            iVHardLevelButtons[i].setOnClickListener(view -> {
                if (iVHardLevelButtons[indexLevel].getAlpha() == 1) {
                    startSound(1);
                    openActivity(false, indexLevel);
                }
            });
        }
        for (int i = 0; i < NUMBER_BONUS_LEVEL; i++) {
            final int indexBonusLevel = i;
            iVBonusLevelButtons[i].setOnClickListener(view -> {
                if (iVBonusLevelButtons[indexBonusLevel].getAlpha() == 1) {
                    startSound(1);
                    // Completion is recorded on tap, before the bonus screen starts.
                    sharedPreferencesHelper.setCompleteLevel("Bonus" + indexBonusLevel);
                    // Every bonus level but the last opens BonusGameActivity and keeps this
                    // screen; the last ends the game here.
                    if (indexBonusLevel < NUMBER_BONUS_LEVEL - 1) {
                        openActivity(BonusGameActivity.class, false);
                    } else {
                        completeGame();
                    }
                }
            });
        }
    }

    private void completeGame() {
        startSound(8);
        animationStarsOrFlash(1);
        setButtonBuy1HP();
        vFragmentWinGame.setVisibility(View.VISIBLE);
        vFragmentButtonsBuyInGameHP.setVisibility(View.VISIBLE);
        // Adds 5000 to the stored money; setPlayer then shows the new total.
        sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") + 5000);
        setPlayer();
        // Shows the last bonus level complete at once, so it takes no more taps.
        setOpenLevels();
    }

    private void animationStarsOrFlash(int indexAnimation) {
        iVParticles.setVisibility(View.VISIBLE);
        // Index 1 picks stars on purple; any other value picks the flash on red.
        if (indexAnimation == 1) {
            iVParticles.setImageResource(R.drawable.animation_stars);
            iVParticles.setBackgroundResource(R.drawable.background_purple);
        } else {
            iVParticles.setImageResource(R.drawable.animation_flash);
            iVParticles.setBackgroundResource(R.drawable.background_red);
        }
        ((AnimationDrawable) iVParticles.getDrawable()).start();
    }

    private void changeSettingsSound() {
        // The stored setting and the icon are flipped together, so they stay in step.
        if (sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
            sharedPreferencesHelper.setSettingSound(false);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        } else {
            sharedPreferencesHelper.setSettingSound(true);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        }
    }

    private void setInvisibleFragments() {
        // GONE hides the overlays, frees their layout space and stops them taking touches.
        vFragmentMainMenu.setVisibility(View.GONE);
        vFragmentWinGame.setVisibility(View.GONE);
        vFragmentButtonsBuyInGameHP.setVisibility(View.GONE);
        iVParticles.setVisibility(View.GONE);
    }

    private void buy1HP() {
        // The enabled and disabled images are told apart by constant state, so the image set in
        // setButtonBuy1HP works as the affordability flag: while the disabled image shows, a tap
        // does nothing.
        if (iVBuy1HP.getDrawable().getConstantState() == getDrawable(R.drawable.button_buy_in_game_1_hp).getConstantState()) {
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") - COST_1_HP);
            sharedPreferencesHelper.setHP(sharedPreferencesHelper.getInfoInt("Player", "hp") + 1);
            setPlayer();
            // Checked again after spending, so the button turns disabled as soon as the money left
            // drops below COST_1_HP.
            setButtonBuy1HP();
        }
    }

    private void setButtonBuy1HP() {
        // Money equal to COST_1_HP still counts as affordable; only a smaller amount disables the
        // button.
        if (sharedPreferencesHelper.getInfoInt("Player", "money") < COST_1_HP) {
            iVBuy1HP.setImageResource(R.drawable.button_buy_in_game_1_hp_disable);
        } else {
            iVBuy1HP.setImageResource(R.drawable.button_buy_in_game_1_hp);
        }
    }

    private void rateUs() {
        // The review info is requested asynchronously; the flow is launched only if that request
        // succeeds, and a failure is dropped without notice.
        ReviewManager manager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(LevelSelectActivity.this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                });
            }
        });
    }

    private void openActivity() {
        // Hands an external link to whatever app handles ACTION_VIEW, then fades.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/groups/example-group/")));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * With isFinish true this screen is finished right after starting the target, so going back
     * from the target skips it.
     */
    private void openActivity(Class classActivity, boolean isFinish) {
        startActivity(new Intent(getApplicationContext(), classActivity));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (isFinish) {
            finish();
        }
    }

    private void openActivity(boolean normalLevel, int indexLevel) {
        // Passes which ladder to play (true for normal, false for hard) and the level index as
        // intent extras.
        startActivity(new Intent(getApplicationContext(), GameActivity.class)
                .putExtra("normal", normalLevel)
                .putExtra("level", indexLevel));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timerAnimationClouds != null) {
            timerAnimationClouds.cancel();
            timerAnimationClouds = null;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The back press gets the same fade transition as the other screen changes.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing connection opened in preparation and the resources held by
        // SoundsHelper.
        billingHelper.closeConnection();
        soundsHelper.deleteSound();
    }
}
