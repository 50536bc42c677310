/*
 * Runs the game's home screen: it shows the player's stars, money and HP from
 * SharedPreferencesHelper, wires the buttons to sounds, overlay panels or other screens, and
 * starts the ads consent, Play Games and Firebase sign-in work. onCreate binds views, then
 * preparation sets up helpers, grants any launch bonus and starts animations, then click attaches
 * listeners; onResume re-reads the counters and runs any action queued in the static
 * openNextActivity. Sign-in passes through a chain of async callbacks (Play Games check, anonymous
 * Firebase sign-in, player fetch) that ends by setting the static googleConnect flag, which
 * decides whether the multiplayer and leaderboard buttons must prompt a sign-in first. Three
 * overlays (main menu, bonus, activate multiplayer) are shown by making them VISIBLE and are
 * hidden together by setInvisibleFragments.
 */
package com.quiz.click;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.PlayGames;
import com.google.android.gms.games.PlayGamesSdk;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.auth.FirebaseAuth;
import com.quiz.click.GameActivities.LevelSelectActivity;
import com.quiz.click.GameActivities.MultiplayerSearchRivalActivity;
import com.quiz.click.Helpers.DatabaseHelper;
import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.Helpers.SoundsHelper;
import com.quiz.click.Helpers.Values.Constants;
import com.quiz.click.Helpers.Values.IDs;
import com.quiz.click.SecondaryActivities.HowToPlayActivity;
import com.quiz.click.SecondaryActivities.ShopActivity;
import com.quiz.click.SecondaryActivities.VIPActivity;

import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.atomic.AtomicBoolean;

public class MainActivity extends AppCompatActivity {

    private ImageView iVMenu;
    private ImageView iVStartGame;
    private ImageView iVMultiplayer;
    private ImageView iVHelp;
    private ImageView iVRating;
    private ImageView iVVip;
    private ImageView iVShop;
    private ImageView iVSettings;
    private ImageView iVClick;
    /**
     * One view per glitter star; the array length is fixed by NUMBER_STARS_FOR_ICON and it is
     * filled in createElements, which must run before animationClick uses it.
     */
    private final ImageView[] iVStarGlitter = new ImageView[Constants.NUMBER_STARS_FOR_ICON];
    private ImageView iVBonus;
    private ImageView iVOk;
    private ImageView iVOkActivateMultiplayerGame;
    private ImageView iVCloseActivateMultiplayerGame;

    private View vFragmentMoney;
    private View vFragmentHP;
    private View vFragmentMainMenu;
    private View vFragmentBonus;
    private View vFragmentActivateMultiplayer;

    private TextView tVStars, tVMoney, tVHP;
    private ImageView iVMainMenuClose, iVMainMenuHome, iVMainMenuSelectLevel,
            iVMainMenuMultiplayer, iVMainMenuSound, iVMainMenuFacebook, iVMainMenuRate, iVMainMenuHelp, iVMainMenuExit;

    private GamesSignInClient gamesSignInClient;
    /**
     * Static, so another screen can queue an action for this one: 1 opens multiplayer and 2 opens
     * the leaderboard on the next onResume, after which checkOpenNext sets it back to 0.
     */
    public static int openNextActivity = 0;
    /**
     * Guards MobileAds.initialize so the consent callback and the direct check in checkAd cannot
     * both run it for this instance.
     */
    private final AtomicBoolean isMobileAdsInitializeCalled = new AtomicBoolean(false);
    /**
     * Static, so once getPlayer succeeds the connected state lasts for the whole process, across
     * new instances of this activity; nothing here sets it back to false.
     */
    public static boolean googleConnect;
    private ConsentInformation consentInformation;

    private SharedPreferencesHelper sharedPreferencesHelper;
    private SoundsHelper soundsHelper;
    private DatabaseHelper databaseHelper;


    @Override
    protected void onResume() {
        super.onResume();
        // Immersive mode is applied on each resume so it holds again after returning from another
        // screen.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        // Counters and the multiplayer icon are refreshed on every return, so values stored while
        // another screen was in front show up here.
        setPlayer();
        setButtonMultiplayerGame();
        checkOpenMultiplayer();
        // Runs after the counters are redrawn, because openMultiplayer reads the stored money to
        // decide how to show the purchase panel.
        checkOpenNext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        // Views must be bound before preparation and click touch them.
        createElements();
        // A recreated screen has had its bonus already.
        if (savedInstanceState != null) getIntent().removeExtra("bonus");
        preparation();
        click();
    }

    /**
     * Initializes the Play Games SDK, then, unless already connected, asks whether the user is
     * authenticated; only a successful and authenticated answer continues to authFirebase. No
     * sign-in prompt is shown here; prompts come from the signIn calls in the click handlers and
     * checkOpenNext, which rely on gamesSignInClient being set by this method.
     */
    private void connectGooglePlayGamesService() {
        PlayGamesSdk.initialize(getApplication());
        if (!googleConnect) {
            gamesSignInClient = PlayGames.getGamesSignInClient(this);
            gamesSignInClient.isAuthenticated().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    if (task.getResult().isAuthenticated()) {
                        authFirebase();
                    }
                }
            });
        }
    }

    /**
     * Signs in to Firebase anonymously with the listener bound to this activity, and only when the
     * result carries a user does it go on to fetch the Play Games player.
     */
    private void authFirebase() {
        FirebaseAuth.getInstance().signInAnonymously().addOnCompleteListener(
                this, task -> {
                    if (task.isSuccessful()) {
                        if (task.getResult().getUser() != null) {
                            getPlayer();
                        }
                    }
                }
        );
    }

    /**
     * Last step of the sign-in chain: on success it marks googleConnect, stores the player id and
     * display name, and passes the hi-res image URI as a string to DatabaseHelper.getBytesPhoto. A
     * failure leaves googleConnect unchanged, so the next multiplayer or leaderboard press prompts
     * a sign-in again.
     */
    private void getPlayer() {
        PlayGames.getPlayersClient(this).getCurrentPlayer().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                googleConnect = true;
                sharedPreferencesHelper.setID(task.getResult().getPlayerId());
                sharedPreferencesHelper.setNickname(task.getResult().getDisplayName());
                databaseHelper.getBytesPhoto(String.valueOf(task.getResult().getHiResImageUri()));
            }
        });
    }

    private void createElements() {
        iVMenu = findViewById(R.id.image_view_menu);
        iVStartGame = findViewById(R.id.image_view_start_game);
        iVMultiplayer = findViewById(R.id.image_view_multiplayer);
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
        iVClick = findViewById(R.id.image_view_click);
        iVBonus = findViewById(R.id.image_view_bonus);
        iVOk = findViewById(R.id.image_view_ok);
        iVOkActivateMultiplayerGame = findViewById(R.id.image_view_ok_activate_multiplayer_game);
        iVCloseActivateMultiplayerGame = findViewById(R.id.image_view_close_activate_multiplayer_game);
        tVStars = findViewById(R.id.text_view_stars);
        tVMoney = findViewById(R.id.text_view_money);
        tVHP = findViewById(R.id.text_view_hp);

        vFragmentMoney = findViewById(R.id.fragment_money);
        vFragmentHP = findViewById(R.id.fragment_hp);
        vFragmentMainMenu = findViewById(R.id.fragment_main_menu);
        vFragmentBonus = findViewById(R.id.fragment_bonus);
        vFragmentActivateMultiplayer = findViewById(R.id.fragment_activate_multiplayer_game);

        // IDs.getImagesStarGlitter must supply at least NUMBER_STARS_FOR_ICON ids.
        for (int i = 0; i < Constants.NUMBER_STARS_FOR_ICON; i++) {
            iVStarGlitter[i] = findViewById(IDs.getImagesStarGlitter()[i]);
        }
    }


    /**
     * Helpers are created first because every later step reads SharedPreferencesHelper. setPlayer
     * runs before setBonus here, so the credited bonus reaches the screen through the setPlayer
     * call in onResume, which follows onCreate.
     */
    private void preparation() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        soundsHelper = new SoundsHelper(getApplicationContext());
        databaseHelper = new DatabaseHelper(getApplication());

        // The sound icon is set from the stored setting on start; changeSettingsSound keeps it in
        // step afterwards.
        if (sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        } else
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);

        checkAd();
        connectGooglePlayGamesService();
        setPlayer();
        setBonus();
        setButtonMultiplayerGame();
        checkOpenMultiplayer();
        setHeightLogo();
        animationClick();
        animationVIP();
        setHeightLogo();
    }

    /**
     * Asks for an updated consent status and shows the consent form when required, then
     * initializes ads once canRequestAds allows it. The check after the request uses the status
     * already on the device, so a user who consented before gets ads without waiting for the
     * update; errors from the update request are ignored.
     */
    private void checkAd() {
        ConsentRequestParameters params = new ConsentRequestParameters
                .Builder()
                .setTagForUnderAgeOfConsent(false)
                .build();

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        consentInformation.requestConsentInfoUpdate(this, params,
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this,
                        loadAndShowError -> {
                            if (consentInformation.canRequestAds()) {
                                initializeMobileAdsSdk();
                            }
                        }),
                requestConsentError -> {
                });
        if (consentInformation.canRequestAds()) {
            initializeMobileAdsSdk();
        }
    }

    private void initializeMobileAdsSdk() {
        if (isMobileAdsInitializeCalled.getAndSet(true)) {
            return;
        }
        MobileAds.initialize(getApplicationContext(), initializationStatus -> {
        });
    }

    /**
     * Runs the action queued in openNextActivity. Without a Play Games connection but with a
     * sign-in client it prompts sign-in and opens the target only after an authenticated result;
     * with no client, or when already connected, it opens the target directly. The reset to 0
     * happens at once, before any async sign-in ends, so each queued action is attempted a single
     * time.
     */
    private void checkOpenNext() {
        switch (openNextActivity) {
            case 1:
                if (!googleConnect) {
                    if (gamesSignInClient != null) {
                        gamesSignInClient.signIn().addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                if (task.getResult().isAuthenticated()) {
                                    getPlayer();
                                    openMultiplayer();
                                }
                            }
                        });
                    } else openMultiplayer();
                } else openMultiplayer();
                break;
            case 2:
                if (!googleConnect) {
                    if (gamesSignInClient != null) {
                        gamesSignInClient.signIn().addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                if (task.getResult().isAuthenticated()) {
                                    getPlayer();
                                    openRating();
                                }
                            }
                        });
                    } else openRating();
                } else openRating();
                break;
        }
        openNextActivity = 0;
    }

    /**
     * Reads the three values from the "Player" group each time, so this is where the stars, money
     * and HP counters get redrawn.
     */
    private void setPlayer() {
        tVStars.setText(String.valueOf(sharedPreferencesHelper.getInfoInt
                ("Player", "stars")));
        tVMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player",
                "money")));
        tVHP.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player",
                "hp")));
    }

    /**
     * The home button and the menu entry take their locked or unlocked icon from the same check.
     */
    private void setButtonMultiplayerGame() {
        if (checkOpenMultiplayer()) {
            iVMultiplayer.setImageResource(R.drawable.button_multiplayer_open);
            iVMainMenuMultiplayer.setImageResource(R.drawable.button_main_menu_multiplayer);
        } else {
            iVMultiplayer.setImageResource(R.drawable.button_multiplayer_lock);
            iVMainMenuMultiplayer.setImageResource(R.drawable.button_main_menu_multiplayer_lock);
        }
    }

    /**
     * Starts the logo frame animation, then clears each glitter star and schedules its own
     * animation on a one-shot Timer.
     */
    private void animationClick() {
        iVClick.setImageResource(R.drawable.animation_click);
        AnimationDrawable frameAnimation = (AnimationDrawable) iVClick.getDrawable();
        frameAnimation.start();

        for (int i = 0; i < Constants.NUMBER_STARS_FOR_ICON; i++) {
            iVStarGlitter[i].setImageResource(0);
            final int finalI = i;
            // A TimerTask runs on the Timer's background thread, so the view changes go through
            // runOnUiThread. Each timer ends its thread after its one task.
            Timer glitter = new Timer();
            // Delay is 800 ms plus up to 400 ms plus up to i × 400 ms: star 0 starts between 800
            // and 1200 ms and star 2 between 800 and 2000 ms, so the stars begin out of step.
            glitter.schedule(new TimerTask() {
                @Override
                public void run() {
                    glitter.cancel();
                    runOnUiThread(() -> {
                        iVStarGlitter[finalI].setImageResource(R.drawable.animation_star);
                        AnimationDrawable frameAnimation = (AnimationDrawable) iVStarGlitter[finalI].getDrawable();
                        frameAnimation.start();
                    });
                }
            }, (long) (Math.random() * 400 + 400 + (Math.random() * i * 400 + 400)));
        }
    }

    private void animationVIP() {
        iVVip.setImageResource(R.drawable.animation_vip);
        AnimationDrawable animationDrawable = (AnimationDrawable) iVVip.getDrawable();
        animationDrawable.start();
    }

    /**
     * Sets the logo height to half the display width; on a display 1080 px wide the logo is 540 px
     * tall.
     */
    private void setHeightLogo() {
        iVClick.getLayoutParams().height = calculationHeight();
    }

    private int calculationHeight() {
        return getWindowManager().getDefaultDisplay().getWidth() / 2;
    }

    /**
     * Acts only when the launching intent carries bonus=true. It first records the current time
     * through setDateLastStartGame, then shows the bonus panel and credits 500 money and 10 HP
     * with VIP or 100 money and 1 HP otherwise; for example, money 200 and HP 3 become 700 and 13
     * with VIP.
     */
    private void setBonus() {
        if (getIntent().getBooleanExtra("bonus", false)) {
            sharedPreferencesHelper.setDateLastStartGame(new Date().getTime());
            vFragmentBonus.setVisibility(View.VISIBLE);
            if (getIntent().getBooleanExtra("vip", false)) {
                iVBonus.setImageResource(R.drawable.fragment_bonus_vip);
                sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt(
                        "Player", "money") + 500);
                sharedPreferencesHelper.setHP(sharedPreferencesHelper.getInfoInt(
                        "Player", "hp") + 10);
            } else {
                iVBonus.setImageResource(R.drawable.fragment_bonus);
                sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt(
                        "Player", "money") + 100);
                sharedPreferencesHelper.setHP(sharedPreferencesHelper.getInfoInt(
                        "Player", "hp") + 1);
            }
        }
    }

    /**
     * Each handler plays click sound 1 first; most that leave for another screen or change panels
     * hide the overlays before acting, while the menu and settings buttons both open the main menu
     * panel.
     */
    private void click() {
        iVMenu.setOnClickListener(v -> {
            startSound(1);
            vFragmentMainMenu.setVisibility(View.VISIBLE);
        });

        iVStartGame.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
            openActivity(LevelSelectActivity.class);
        });

        iVMultiplayer.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
            // Without a connection the user is prompted to sign in, and multiplayer opens only
            // after an authenticated result; a failed or cancelled sign-in leaves the screen as it
            // is.
            if (!googleConnect) {
                gamesSignInClient.signIn().addOnCompleteListener(task -> {
                    if (task.isSuccessful()) {
                        if (task.getResult().isAuthenticated()) {
                            getPlayer();
                            openMultiplayer();
                        }
                    }
                });
            } else openMultiplayer();
        });

        iVHelp.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
            openActivity(HowToPlayActivity.class);
        });

        iVRating.setOnClickListener(v -> {
            startSound(1);
            if (!googleConnect) {
                if (gamesSignInClient != null) {
                    gamesSignInClient.signIn().addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            if (task.getResult().isAuthenticated()) {
                                getPlayer();
                                openRating();
                            }
                        }
                    });
                } else openRating();
            } else openRating();
            // Overlays are hidden right after the sign-in request starts; the leaderboard itself
            // opens later from the callback.
            setInvisibleFragments();
        });

        iVVip.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
            openActivity(VIPActivity.class);
        });

        iVShop.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
            openActivity(ShopActivity.class);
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
        });

        iVMainMenuSelectLevel.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
            openActivity(LevelSelectActivity.class);
        });


        iVMainMenuMultiplayer.setOnClickListener((v) -> {
            startSound(1);
            setInvisibleFragments();
            if (!googleConnect) {
                if (gamesSignInClient != null) {
                    gamesSignInClient.signIn().addOnCompleteListener(task -> {
                        if (task.isSuccessful()) {
                            if (task.getResult().isAuthenticated()) {
                                getPlayer();
                                openMultiplayer();
                            }
                        }
                    });
                } else openMultiplayer();
            } else openMultiplayer();
        });

        // startSound runs before the toggle, so the click plays according to the setting in force
        // before the change.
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
            openActivity(HowToPlayActivity.class);
        });


        // finishAffinity closes this activity together with every activity below it in the task.
        iVMainMenuExit.setOnClickListener(v -> {
            startSound(1);
            finishAffinity();
        });

        iVOk.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
        });

        // With too little money this press changes nothing, because activateMultiplayerGame checks
        // the balance; the dimmed alpha set in openMultiplayer is the only sign of it.
        iVOkActivateMultiplayerGame.setOnClickListener(v -> {
            startSound(1);
            activateMultiplayerGame();
        });

        iVCloseActivateMultiplayerGame.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
        });

        // Tapping the money or HP counter opens the shop.
        vFragmentMoney.setOnClickListener(v -> {
            startSound(1);
            openActivity(ShopActivity.class);
        });

        vFragmentHP.setOnClickListener(v -> {
            startSound(1);
            openActivity(ShopActivity.class);
        });

        // Swallow clicks so they don't reach the views underneath the overlays
        vFragmentMainMenu.setOnClickListener(v -> {
        });
        vFragmentBonus.setOnClickListener(v -> {
        });
        vFragmentActivateMultiplayer.setOnClickListener(v -> {
        });
    }

    /**
     * Passes the stored sound setting along with the code, leaving SoundsHelper to decide whether
     * to play.
     */
    private void startSound(int code) {
        soundsHelper.startSoundAccompanying(code, sharedPreferencesHelper.getInfoBoolean("Settings",
                "sound"));
    }

    /**
     * Opens the leaderboard named by the string resource; if fetching its intent fails nothing
     * happens, as only a success listener is attached.
     */
    private void openRating() {
        PlayGames.getLeaderboardsClient(this).getLeaderboardIntent
                (getString(R.string.id_google_leaderboard))
                .addOnSuccessListener(intent -> startActivityForResult(intent, 9004));
    }

    private void setInvisibleFragments() {
        vFragmentMainMenu.setVisibility(View.GONE);
        vFragmentActivateMultiplayer.setVisibility(View.GONE);
        vFragmentBonus.setVisibility(View.GONE);
    }

    /**
     * Opens rival search when multiplayer is unlocked; otherwise shows the purchase panel and dims
     * its OK button to half alpha when money is below COST_OPEN_MULTIPLAYER_GAME.
     */
    private void openMultiplayer() {
        if (checkOpenMultiplayer()) {
            openActivity(MultiplayerSearchRivalActivity.class);
        } else {
            vFragmentActivateMultiplayer.setVisibility(View.VISIBLE);
            if (sharedPreferencesHelper.getInfoInt("Player",
                    "money") >= Constants.COST_OPEN_MULTIPLAYER_GAME) {
                iVOkActivateMultiplayerGame.setAlpha(1f);
            } else {
                iVOkActivateMultiplayerGame.setAlpha(0.5f);
            }
        }
    }

    /**
     * Multiplayer counts as unlocked when either the VIP flag or the bought-multiplayer flag is
     * set in the "PlayerNonRemovable" group.
     */
    private boolean checkOpenMultiplayer() {
        return sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable",
                "vip")
                || sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable",
                "multiplayer");
    }

    /**
     * Deducts the cost and stores the unlock only when money covers it, then hides the panel and
     * redraws the counters before opening rival search.
     */
    private void activateMultiplayerGame() {
        if (sharedPreferencesHelper.getInfoInt("Player",
                "money") >= Constants.COST_OPEN_MULTIPLAYER_GAME) {
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt(
                    "Player", "money") - Constants.COST_OPEN_MULTIPLAYER_GAME);
            sharedPreferencesHelper.setOpenMultiplayer();
            setInvisibleFragments();
            setPlayer();
            openActivity(MultiplayerSearchRivalActivity.class);
        }
    }

    private void changeSettingsSound() {
        if (sharedPreferencesHelper.getInfoBoolean("Settings",
                "sound")) {
            sharedPreferencesHelper.setSettingSound(false);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        } else {
            sharedPreferencesHelper.setSettingSound(true);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        }
    }

    /**
     * Requests in-app review info and launches the review flow only if that request succeeds; the
     * flow's own result is not used.
     */
    private void rateUs() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                });
            }
        });
    }

    /**
     * Opens the community group page in an external viewer through ACTION_VIEW, with the same fade
     * used when moving between this app's screens.
     */
    private void openActivity() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.example/groups/example-group/")));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Starts the given screen with a fade in and fade out; this activity stays on the back stack
     * underneath it.
     */
    private void openActivity(Class activity) {
        startActivity(new Intent(MainActivity.this, activity));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The bonus panel is hidden on pause so it does not show again when the player comes back.
        vFragmentBonus.setVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the sounds held by SoundsHelper.
        soundsHelper.deleteSound();
    }

}
