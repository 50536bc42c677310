/*
 * Store screen with the same top bar and main-menu overlay as the other secondary screens, plus
 * buy buttons. A buy button either opens the VIP screen or starts a purchase through BillingHelper
 * for a fixed product ID. onCreate looks up the views first. preparation then builds the helpers,
 * starts billing, sets the sound and multiplayer icons, starts the VIP animation and sizes the buy
 * buttons. click comes last and attaches every listener. Preferences supply the sound flag, the
 * player counters and the two PlayerNonRemovable flags that decide whether multiplayer is shown as
 * locked.
 */
package com.quiz.click.SecondaryActivities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.quiz.click.GameActivities.LevelSelectActivity;
import com.quiz.click.Helpers.BillingHelper;
import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.Helpers.SoundsHelper;
import com.quiz.click.Helpers.Values.Constants;
import com.quiz.click.Helpers.Values.IDs;
import com.quiz.click.MainActivity;
import com.quiz.click.R;

public class ShopActivity extends AppCompatActivity {

    private SharedPreferencesHelper sharedPreferencesHelper;
    private SoundsHelper soundsHelper;
    /**
     * Created and started in preparation before any buy button can be tapped. Every purchase goes
     * through launchBilling with a product ID string.
     */
    private BillingHelper billingHelper;

    private ImageView iVMenu;
    private ImageView iVHelp;
    private ImageView iVRating;
    private ImageView iVVip;
    private ImageView iVShop;
    private ImageView iVSettings;
    private ImageView iVBack;
    private TextView tVStars;
    private TextView tVMoney;
    private TextView tVHP;

    private View vFragmentMainMenu;

    private ImageView iVMainMenuClose;
    private ImageView iVMainMenuHome;
    private ImageView iVMainMenuSelectLevel;
    private ImageView iVMainMenuMultiplayer;
    private ImageView iVMainMenuSound;
    private ImageView iVMainMenuFacebook;
    private ImageView iVMainMenuRate;
    private ImageView iVMainMenuHelp;
    private ImageView iVMainMenuExit;

    /**
     * Filled in the order returned by IDs.getButtonsBuy. That same position is the switch index in
     * clickButtonsBuy, so reordering the IDs changes which product each button buys.
     */
    private final ImageView[] iVButtonsBuy = new ImageView[Constants.NUMBER_BUTTONS_BUY];

    /**
     * Reapplies immersive sticky mode on every return to the foreground so the navigation bar
     * stays hidden.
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
        setContentView(R.layout.activity_shop);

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
        iVBack = findViewById(R.id.image_view_back);

        iVMainMenuClose = findViewById(R.id.image_view_main_menu_close);
        iVMainMenuHome = findViewById(R.id.image_view_main_menu_home);
        iVMainMenuSelectLevel = findViewById(R.id.image_view_main_menu_select_level);
        iVMainMenuMultiplayer = findViewById(R.id.image_view_main_menu_multiplayer);
        iVMainMenuSound = findViewById(R.id.image_view_main_menu_sound);
        iVMainMenuFacebook = findViewById(R.id.image_view_main_menu_facebook);
        iVMainMenuRate = findViewById(R.id.image_view_main_menu_rate);
        iVMainMenuHelp = findViewById(R.id.image_view_main_menu_help);
        iVMainMenuExit = findViewById(R.id.image_view_main_menu_exit);

        tVStars = findViewById(R.id.text_view_stars);
        tVMoney = findViewById(R.id.text_view_money);
        tVHP = findViewById(R.id.text_view_hp);

        vFragmentMainMenu = findViewById(R.id.fragment_main_menu);

        for (int i = 0; i < Constants.NUMBER_BUTTONS_BUY; i++) {
            iVButtonsBuy[i] = findViewById(IDs.getButtonsBuy()[i]);
        }
    }

    private void preparation() {
        sharedPreferencesHelper = new SharedPreferencesHelper(ShopActivity.this);
        soundsHelper = new SoundsHelper(getApplicationContext());
        billingHelper = new BillingHelper(ShopActivity.this);

        // billing() runs once, before any listener exists, so it always comes before a
        // launchBilling call from a buy button.
        billingHelper.billing();

        // The sound icon starts from the stored flag so that it agrees with what
        // changeSettingsSound toggles.
        if (sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        } else {
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        }

        setPlayer();
        setButtonMultiplayerGame();
        animationVIP();
        setHeightButtonsBuy();
    }

    /**
     * The counters are read once, during onCreate, and are not refreshed after a purchase while
     * the screen stays open.
     */
    private void setPlayer() {
        tVStars.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "stars")));
        tVMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "money")));
        tVHP.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "hp")));
    }

    /**
     * Picks the unlocked or locked multiplayer icon from checkOpenMultiplayer. The icon is set
     * once and is not updated later on this screen.
     */
    private void setButtonMultiplayerGame() {
        if (checkOpenMultiplayer()) {
            iVMainMenuMultiplayer.setImageResource(R.drawable.button_main_menu_multiplayer);
        } else {
            iVMainMenuMultiplayer.setImageResource(R.drawable.button_main_menu_multiplayer_lock);
        }
    }

    /**
     * Replaces the VIP icon with an animation drawable and starts its frames. The cast only works
     * if R.drawable.animation_vip inflates to an AnimationDrawable.
     */
    private void animationVIP() {
        iVVip.setImageResource(R.drawable.animation_vip);
        AnimationDrawable animationDrawable = (AnimationDrawable) iVVip.getDrawable();
        animationDrawable.start();
    }

    /**
     * Runs during onCreate, before the first layout pass, so changing the layout params directly
     * takes effect without a further layout request. Every buy button gets the same height.
     */
    private void setHeightButtonsBuy() {
        for (int i = 0; i < Constants.NUMBER_BUTTONS_BUY; i++) {
            iVButtonsBuy[i].getLayoutParams().height = calculationHeight();
        }
    }

    /**
     * Height is the screen width in pixels minus 60 dp, divided by 6 with integer division. On a
     * 1080 px wide screen at density 3.0, 60 dp is 180 px, so each button is (1080 - 180) / 6 =
     * 150 px tall.
     */
    private int calculationHeight() {
        return (getWindowManager().getDefaultDisplay().getWidth() - dpToPx(60)) / 6;
    }

    /**
     * The int cast truncates rather than rounds: 60 dp at density 2.625 is 157.5, which gives 157
     * px.
     */
    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private void click() {
        iVMenu.setOnClickListener(v -> {
            startSound(1);
            vFragmentMainMenu.setVisibility(View.VISIBLE);
        });

        iVHelp.setOnClickListener(v -> {
            startSound(1);
            openActivity(HowToPlayActivity.class, true);
        });

        iVRating.setOnClickListener(v -> {
            startSound(1);

            // openNextActivity is static, so the value is already set when MainActivity starts,
            // even though this activity finishes right after launching it.
            MainActivity.openNextActivity = 2;
            openActivity(MainActivity.class, true);
        });

        iVVip.setOnClickListener(v -> {
            startSound(1);
            openActivity(VIPActivity.class, true);
        });

        // Only plays the click sound; this button opens nothing on this screen.
        iVShop.setOnClickListener(v -> {
            startSound(1);
        });

        iVSettings.setOnClickListener(v -> {
            startSound(1);
            vFragmentMainMenu.setVisibility(View.VISIBLE);
        });

        iVMainMenuClose.setOnClickListener(v -> {
            startSound(1);
            vFragmentMainMenu.setVisibility(View.GONE);
        });

        iVMainMenuHome.setOnClickListener(v -> {
            startSound(1);
            vFragmentMainMenu.setVisibility(View.GONE);

            openActivity(MainActivity.class, true);
        });

        iVMainMenuSelectLevel.setOnClickListener(v -> {
            startSound(1);
            vFragmentMainMenu.setVisibility(View.GONE);

            openActivity(LevelSelectActivity.class, true);
        });

        // Sets openNextActivity and opens MainActivity whether or not checkOpenMultiplayer is
        // true. Here the lock state only changes the icon.
        iVMainMenuMultiplayer.setOnClickListener(v -> {
            startSound(1);
            vFragmentMainMenu.setVisibility(View.GONE);

            MainActivity.openNextActivity = 1;
            openActivity(MainActivity.class, true);
        });

        iVMainMenuSound.setOnClickListener(v -> {
            startSound(1);
            changeSettingsSound();
        });

        iVMainMenuFacebook.setOnClickListener(v -> {
            startSound(1);
            vFragmentMainMenu.setVisibility(View.GONE);

            openActivity();
        });

        iVMainMenuRate.setOnClickListener(v -> {
            startSound(1);
            vFragmentMainMenu.setVisibility(View.GONE);

            rateUs();
        });

        iVMainMenuHelp.setOnClickListener(v -> {
            startSound(1);
            vFragmentMainMenu.setVisibility(View.GONE);

            openActivity(HowToPlayActivity.class, true);
        });

        // finishAffinity closes this activity together with the activities below it in the task
        // that share its affinity.
        iVMainMenuExit.setOnClickListener(v -> {
            startSound(1);
            finishAffinity();
        });

        iVBack.setOnClickListener(v -> {
            startSound(1);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        // A no-op listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching the buy buttons underneath.
        vFragmentMainMenu.setOnClickListener(v -> {});

        clickButtonsBuy();
    }

    private void clickButtonsBuy() {
        for (int i = 0; i < Constants.NUMBER_BUTTONS_BUY; i++) {
            // Copying i into index gives each lambda its own effectively final value, because Java
            // lambdas cannot capture the changing loop variable.
            int index = i;
            iVButtonsBuy[i].setOnClickListener(v -> {
                startSound(1);
                // Index 0 opens the VIP screen, indices 1 to 8 launch billing for the product IDs
                // below, and any higher index only plays the sound. For example, the fourth
                // button, index 3, launches "50_hp".
                switch (index) {
                    case 0:
                        openActivity(VIPActivity.class, true);
                        break;
                    case 1:
                        billingHelper.launchBilling("no_ads");
                        break;
                    case 2:
                        billingHelper.launchBilling("10_hp");
                        break;
                    case 3:
                        billingHelper.launchBilling("50_hp");
                        break;
                    case 4:
                        billingHelper.launchBilling("400_coins");
                        break;
                    case 5:
                        billingHelper.launchBilling("1000_coins");
                        break;
                    case 6:
                        billingHelper.launchBilling("5000_coins");
                        break;
                    case 7:
                        billingHelper.launchBilling("10000_coins_new");
                        break;
                    case 8:
                        billingHelper.launchBilling("friends_game");
                        break;
                }
            });
        }
    }

    /**
     * True when either the vip flag or the multiplayer flag under PlayerNonRemovable is set. Only
     * when both are false does the locked icon appear.
     */
    private boolean checkOpenMultiplayer() {
        return sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "vip") ||
                sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "multiplayer");
    }

    /**
     * Reads the sound flag on every call, so toggling it in the overlay affects the very next
     * click sound.
     */
    private void startSound(int index) {
        soundsHelper.startSoundAccompanying(index, sharedPreferencesHelper.getInfoBoolean("Settings", "sound"));
    }

    /**
     * Flips the stored flag and swaps the icon in the same branch, which keeps the two in step.
     */
    private void changeSettingsSound() {
        if (sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
            sharedPreferencesHelper.setSettingSound(false);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        } else {
            sharedPreferencesHelper.setSettingSound(true);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        }
    }

    /**
     * Requests review info asynchronously and launches the review flow only if that request
     * succeeds. A failed request and the flow's completion both end with nothing visible on this
     * screen.
     */
    private void rateUs() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(ShopActivity.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {});
            }
        });
    }

    /**
     * Opens a fixed web address with ACTION_VIEW and lets the system choose the app that handles
     * it; the shop stays open underneath.
     */
    private void openActivity() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/groups/quiz-community/")));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Every caller in this class passes true, so the shop finishes right after the next screen
     * starts with a fade.
     */
    private void openActivity(Class<?> nameActivity, boolean finish) {
        startActivity(new Intent(ShopActivity.this, nameActivity));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (finish) {
            finish();
        }
    }

    /**
     * Applies the fade transition after the default back handling has finished the activity.
     */
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        // Hands cleanup to the sound helper once the activity is torn down.
        super.onDestroy();
        soundsHelper.deleteSound();
    }
}
