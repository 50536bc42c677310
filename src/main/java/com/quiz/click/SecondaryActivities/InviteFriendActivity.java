/*
 * Screen where the player types a friend's nickname and sends a private-game invite through
 * DatabaseHelper. It also has the shared top bar, with the stars, money and HP counters and the
 * VIP animation, and a main-menu overlay for navigation, sound, rating and exit. onCreate runs
 * createElements, preparation and click in that order, because the helpers and listeners need the
 * looked-up views. The preferences helper supplies the sound flag and the player counters. The
 * database helper carries the invite work, and onPause runs its cleanup calls every time the
 * screen leaves the foreground.
 */
package com.quiz.click.SecondaryActivities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.quiz.click.GameActivities.LevelSelectActivity;
import com.quiz.click.Helpers.DatabaseHelper;
import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.Helpers.SoundsHelper;
import com.quiz.click.MainActivity;
import com.quiz.click.R;

public class InviteFriendActivity extends AppCompatActivity {

    private SharedPreferencesHelper sharedPreferencesHelper;
    private SoundsHelper soundsHelper;
    /**
     * Created in preparation. Both the invite button and onPause use it, so it has to exist before
     * the screen can first pause.
     */
    private DatabaseHelper databaseHelper;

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

    /**
     * Main-menu overlay. The menu and settings buttons show it, and setInvisibleFragments hides it
     * again.
     */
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

    private EditText eTNickFriend;
    private ImageView iVInviteFriend;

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
        setContentView(R.layout.activity_invite_friend);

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

        iVInviteFriend = findViewById(R.id.image_view_invite_friend);

        tVStars = findViewById(R.id.text_view_stars);
        tVMoney = findViewById(R.id.text_view_money);
        tVHP = findViewById(R.id.text_view_hp);

        eTNickFriend = findViewById(R.id.edit_text_nick_friend);

        vFragmentMainMenu = findViewById(R.id.fragment_main_menu);
    }

    private void preparation() {
        sharedPreferencesHelper = new SharedPreferencesHelper(InviteFriendActivity.this);
        soundsHelper = new SoundsHelper(getApplicationContext());
        databaseHelper = new DatabaseHelper(InviteFriendActivity.this);

        // The icon starts from the stored flag so that it matches what changeSettingsSound will
        // toggle away from.
        if (sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        } else {
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        }

        setPlayer();
        animationVIP();
    }

    /**
     * The counters are read once, during onCreate, and are not refreshed while the screen stays
     * open.
     */
    private void setPlayer() {
        tVStars.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "stars")));
        tVMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "money")));
        tVHP.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "hp")));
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
        });

        iVMainMenuSound.setOnClickListener(v -> {
            startSound(1);
            changeSettingsSound();
        });

        iVMainMenuFacebook.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();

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

        // The order matters here. Any earlier invite is deleted first, then a private game is
        // created, and only then is the typed nickname passed to getListPlayers. An empty field
        // passes an empty string.
        iVInviteFriend.setOnClickListener(v -> {
            startSound(1);

            databaseHelper.deleteInvite();
            databaseHelper.createPrivateGame(false);
            databaseHelper.getListPlayers(eTNickFriend.getText().toString());
        });

        // A no-op listener makes the overlay clickable, so taps on it are consumed instead of
        // reaching the buttons underneath.
        vFragmentMainMenu.setOnClickListener(v -> {});
    }

    private void setInvisibleFragments() {
        vFragmentMainMenu.setVisibility(View.GONE);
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
                Task<Void> flow = manager.launchReviewFlow(InviteFriendActivity.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {});
            }
        });
    }

    /**
     * Opens a fixed web address with ACTION_VIEW and lets the system choose the app that handles
     * it; this activity stays open underneath.
     */
    private void openActivity() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://social.example/groups/quiz-community/")));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Every caller in this class passes true, so the current screen finishes right after the new
     * one starts with a fade.
     */
    private void openActivity(Class<?> nameActivity, boolean finish) {
        startActivity(new Intent(InviteFriendActivity.this, nameActivity));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (finish) {
            finish();
        }
    }

    /**
     * Runs on every pause, including when an activity opened from here comes to the front. It
     * calls the three database cleanup methods in the order shown.
     */
    @Override
    protected void onPause() {
        super.onPause();

        databaseHelper.stopListenerForQueueAndRemoveEntryFromQueue();
        databaseHelper.deleteRoom();
        databaseHelper.deleteInvite();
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
