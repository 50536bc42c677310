/*
 * Shows the player's VIP status and routes taps from this screen to the rest of the game. onCreate
 * binds every view first, then preparation reads stored player values and flags through
 * SharedPreferencesHelper, starts billing, and picks which of two panels to show. For VIP players
 * it also draws the days remaining and a bonus countdown. click then wires each button to
 * navigation, a slide-over menu, the sound toggle, an in-app review request or a purchase. Once
 * the VIP period has run out, the flag is cleared and preparation runs again so the screen redraws
 * as non-VIP.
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
import com.quiz.click.Helpers.Values.Images;
import com.quiz.click.MainActivity;
import com.quiz.click.R;

import java.util.Date;

public class VIPActivity extends AppCompatActivity {
    private ImageView iVMenu;
    private ImageView iVHelp;
    private ImageView iVRating;
    private ImageView iVVip;
    private ImageView iVShop;
    private ImageView iVSettings;
    private ImageView iVBack;
    private ImageView iVMainMenuClose;
    private ImageView iVMainMenuHome;
    private ImageView iVMainMenuSelectLevel;
    private ImageView iVMainMenuMultiplayer;
    private ImageView iVMainMenuSound;
    private ImageView iVMainMenuFacebook;
    private ImageView iVMainMenuRate;
    private ImageView iVMainMenuHelp;
    private ImageView iVMainMenuExit;


    private ImageView iVBuyVIP;

    /**
     * An image view despite its layout id; it shows one picture per remaining VIP day, chosen in
     * setDaysLeft.
     */
    private ImageView iVDaysLeft;
    private TextView tVTimeLeftForBonus;

    private TextView tVStars;
    private TextView tVMoney;
    private TextView tVHP;

    /**
     * The main menu overlay plus the two mutually exclusive panels, VIP and no-VIP, toggled in
     * setVisibleFragments.
     */
    private View vFragmentMainMenu;
    private View vFragmentNoVIP;
    private View vFragmentVIP;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private SoundsHelper soundsHelper;
    private BillingHelper billingHelper;

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplied on every resume so the navigation bar stays hidden after the user returns to
        // this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_vip);

        // Order matters: preparation and click both use the view fields, so createElements must
        // run first.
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
        iVBuyVIP = findViewById(R.id.image_view_buy_vip);
        iVDaysLeft = findViewById(R.id.text_view_days_left);

        tVTimeLeftForBonus = findViewById(R.id.text_view_time_left_for_bonus);
        tVStars = findViewById(R.id.text_view_stars);
        tVMoney = findViewById(R.id.text_view_money);
        tVHP = findViewById(R.id.text_view_hp);

        vFragmentMainMenu = findViewById(R.id.fragment_main_menu);
        vFragmentNoVIP = findViewById(R.id.fragment_no_vip);
        vFragmentVIP = findViewById(R.id.fragment_vip);
    }

    /**
     * Public and re-entrant: setDaysLeft calls it again after VIP expires, which builds new helper
     * instances, restarts billing and redraws everything from the stored values.
     */
    public void preparation() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        soundsHelper = new SoundsHelper(getApplicationContext());
        billingHelper = new BillingHelper(this);
        billingHelper.billing();

        // The menu's sound icon mirrors the stored setting; changeSettingsSound keeps the two in
        // step afterwards.
        if (sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        } else {
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        }

        setPlayer();
        setButtonMultiplayerGame();
        setVisibleFragments();
        getOnlineData();
    }

    //PLAYER
    private void setPlayer() {
        tVStars.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "stars")));
        tVMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "money")));
        tVHP.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "hp")));
    }

    private void getOnlineData() {
        // Only VIP players get the countdowns; for others the day and timer views keep their
        // layout defaults.
        if (sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "vip")) {
            long currentDate = new Date().getTime();

            // Elapsed time since purchase is divided by 86400000 (24×60×60×1000, milliseconds per
            // day, as Date.getTime returns milliseconds) and truncated to whole days. A purchase
            // made 2.5 days ago gives 2, so 7 − 2 = 5 days are shown.
            setDaysLeft(7 - (int) (getDaysLeft(currentDate) / 86400000));
            setTimeLeftForBonus(currentDate);
        }
    }

    private void setDaysLeft(int daysLeft) {
        // daysLeft from 1 to 7 maps to index 0 to 6 of the image array. For example, a purchase
        // made today gives 7 and uses index 6.
        if (daysLeft > 0) {
            iVDaysLeft.setImageResource(Images.getImagesDaysLeft()[daysLeft - 1]);
        } else {
            // Expiry path: after the flag is cleared, the rerun of preparation sees vip as false,
            // so getOnlineData skips this branch and the call does not recurse again.
            sharedPreferencesHelper.setVIP(false);
            preparation();
        }
    }

    private long getDaysLeft(long currentDate) {
        // Returns the elapsed time since purchase, not the days left: the stored purchase time is
        // subtracted from now, in the same units as Date.getTime.
        return currentDate - sharedPreferencesHelper.getInfoLong("PlayerNonRemovable", "date_buy_vip");
    }

    private void setTimeLeftForBonus(long currentDate) {
        // The remaining time is one day minus the time since the stored LastStart date. For
        // example, 3 hours 5 minutes 9 seconds remaining is formatted as "03:05:09".
        long time = Constants.ONE_DAY - (currentDate - sharedPreferencesHelper.getInfoLong("LastStart", "date"));
        // Hours come from whole hours, minutes from the remainder in whole minutes, and seconds
        // from what is left in whole seconds.
        String timeText = getCorrectTimeText(((time / Constants.ONE_HOUR))) + ":";
        timeText += (getCorrectTimeText(((time % Constants.ONE_HOUR) / Constants.ONE_MINUTE))) + ":";
        timeText += (getCorrectTimeText((((time % Constants.ONE_HOUR) % Constants.ONE_MINUTE) / Constants.ONE_SECOND)));

        tVTimeLeftForBonus.setText(timeText);
    }

    private String getCorrectTimeText(long time) {
        // Pads single digits to two characters: 7 becomes "07" and 12 stays "12". Hour counts of
        // 100 or more print with all their digits.
        if (time < 10) {
            return "0" + time;
        } else {
            return String.valueOf(time);
        }
    }

    //OTHER
    private void setButtonMultiplayerGame() {
        // Multiplayer is shown unlocked if the player has either VIP or the separate multiplayer
        // purchase.
        if (checkOpenMultiplayer()) {
            iVMainMenuMultiplayer.setImageResource(R.drawable.button_main_menu_multiplayer);
        } else {
            iVMainMenuMultiplayer.setImageResource(R.drawable.button_main_menu_multiplayer_lock);
        }
    }

    private void setVisibleFragments() {
        if (sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "vip")) {
            vFragmentNoVIP.setVisibility(View.GONE);
            vFragmentVIP.setVisibility(View.VISIBLE);
        } else {
            vFragmentNoVIP.setVisibility(View.VISIBLE);
            vFragmentVIP.setVisibility(View.GONE);
        }

        // The VIP icon animation starts whichever panel is shown.
        animationVIP();
    }

    private void animationVIP() {
        iVVip.setImageResource(R.drawable.animation_vip);

        // The cast works only because the drawable just set is an animation list; any other
        // drawable type would throw here.
        AnimationDrawable animationDrawable = (AnimationDrawable) iVVip.getDrawable();
        animationDrawable.start();
    }

    //CLICK
    private void click() {
        // Both the menu button and the settings button open the same overlay; the overlay's own
        // close button hides it again.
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
            // MainActivity is told through a static field which screen to move on to, and the
            // field is set before that activity starts. Rating uses 2 and multiplayer uses 1.
            MainActivity.openNextActivity = 2;
            openActivity(MainActivity.class, true);
        });

        iVVip.setOnClickListener(v -> {
            startSound(1);
        });

        iVShop.setOnClickListener(v -> {
            startSound(1);
            openActivity(ShopActivity.class, true);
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

        iVMainMenuExit.setOnClickListener(v -> {
            startSound(1);
            // Finishes this activity and every activity below it in the task.
            finishAffinity();
        });

        iVBack.setOnClickListener(v -> {
            startSound(1);
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        iVBuyVIP.setOnClickListener(v -> {
            startSound(1);
            // Blocks a second purchase while VIP is still active.
            if (!sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "vip")) {
                billingHelper.launchBilling("vip_7");
            }
        });

        // An empty listener makes the overlay clickable, so taps on its background are consumed
        // instead of reaching the buttons underneath.
        vFragmentMainMenu.setOnClickListener(v -> {});
    }

    private boolean checkOpenMultiplayer() {
        return sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "vip") ||
                sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "multiplayer");
    }

    private void startSound(int id) {
        // The current sound setting is read on every tap, so a toggle in the menu takes effect on
        // the very next click.
        soundsHelper.startSoundAccompanying(id, sharedPreferencesHelper.getInfoBoolean("Settings", "sound"));
    }

    private void changeSettingsSound() {
        // Flips the stored setting and the icon together, so the icon always shows the state now
        // saved.
        if (sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
            sharedPreferencesHelper.setSettingSound(false);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        } else {
            sharedPreferencesHelper.setSettingSound(true);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        }
    }

    private void rateUs() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        // The review request is asynchronous. The review flow is launched only when the request
        // succeeds, and a failed request is ignored without any message.
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                // Nothing is done on completion; the screen carries on as before whatever the
                // outcome.
                flow.addOnCompleteListener(task1 -> {});
            }
        });
    }

    private void openActivity() {
        // Opens the group page in whatever app handles a plain ACTION_VIEW link, and this screen
        // stays on the back stack.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/example-group/")));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void openActivity(Class<?> activity, boolean isFinish) {
        startActivity(new Intent(this, activity));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // When isFinish is true this screen is removed from the back stack, so Back from the new
        // screen does not return here.
        if (isFinish) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Gives the system Back the same fade transition as the on-screen back button.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sound resources held by this screen's SoundsHelper when the activity is
        // destroyed.
        soundsHelper.deleteSound();
    }
}
