/*
 * Runs the online search for a rival. The player pays 50 coins, and three rival cards then rotate
 * through random bot photos while DatabaseHelper looks for a match. When the match is ready, the
 * real opponent's nick, photo and win count are shown. onCreate binds the views, loads the stored
 * stats and wires the buttons; onResume registers the player online and listens for invites;
 * onPause removes all of it again. Stats come from SharedPreferencesHelper, and match data comes
 * from the startGame, playerInfo1 and playerInfo2 fields of DatabaseHelper. The search animation
 * is a chain of animator end actions in which animationSearchRival and startNewIterationAnimation
 * call each other until a countdown reaches zero.
 */
package com.quiz.click.GameActivities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.quiz.click.Helpers.DatabaseHelper;
import com.quiz.click.Helpers.InternetConnectionHelper;
import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.Helpers.SoundsHelper;
import com.quiz.click.Helpers.Values.BotPlayers;
import com.quiz.click.Helpers.Values.Constants;
import com.quiz.click.MainActivity;
import com.quiz.click.R;
import com.quiz.click.SecondaryActivities.HowToPlayActivity;
import com.quiz.click.SecondaryActivities.InviteFriendActivity;
import com.quiz.click.SecondaryActivities.ShopActivity;
import com.quiz.click.SecondaryActivities.VIPActivity;

public class MultiplayerSearchRivalActivity extends AppCompatActivity {
    /**
     * Overlays are opened by setting them VISIBLE and closed by setInvisibleFragments. During the
     * search, the three rival cards take turns filling a top, a centre and a bottom slot.
     */
    private View vFragmentMainMenu, vFragmentPlayer, vFragmentPlayerRival1, vFragmentPlayerRival2, vFragmentPlayerRival3,
            vFragmentStartMultiplayerGame, vFragmentStartMultiplayerGameWithFriend, vFragmentInvite, vFragmentNoInternetConnection;
    private ImageView iVMainMenuClose, iVMainMenuHome, iVMainMenuSelectLevel, iVMainMenuMultiplayer, iVMainMenuSound, iVMainMenuFacebook,
            iVMainMenuRate, iVMainMenuHelp, iVMainMenuExit, iVMenu, iVHelp, iVRating, iVVip, iVShop, iVSettings, iVBack, iVStartMultiplayerGame,
            iVStartMultiplayerGameWithFriend, iVOkStartMultiplayerGame, iVCloseStartMultiplayerGame, iVOkStartMultiplayerGameWithFriend,
            iVCloseStartMultiplayerGameWithFriend, iVPhotoPlayer, iVPhotoRival1, iVPhotoRival2, iVPhotoRival3;
    private TextView tVOkNoInternetConnection, tVInvite, tVYesInvite, tVNoInvite, tVYourNick, tVRivalNick, tVYourWinGames, tVStars, tVMoney, tVHP,
            tVWinGamesRival1, tVWinGamesRival2, tVWinGamesRival3;
    private DatabaseHelper databaseHelper;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private SoundsHelper soundsHelper;
    /**
     * numberPhotoBotPlayer gets a new random index on every animation step.
     * lastNumberPhotoBotPlayer is not assigned in this class; it is read as the bot photo index to
     * show when the matched rival is a bot.
     */
    public static int numberPhotoBotPlayer, lastNumberPhotoBotPlayer;

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, not once in onCreate, so the bars are hidden again each time
        // the screen comes back.
        getWindow().getDecorView().setSystemUiVisibility( //Скрыть бары System UI
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION); //скрыть нижнее меню
        // With no connection, the no-internet overlay is shown and no online registration or
        // invite check is done.
        if (checkInternetConnection()) {
            // This also runs on first start, because onResume follows onCreate. It re-creates the
            // online player that onPause deleted.
            databaseHelper.createNewOnlinePlayer();
            databaseHelper.checkInvite();
            // A paid search that onPause ended starts again.
            if (!iVStartMultiplayerGame.isEnabled() && !databaseHelper.startGame) databaseHelper.waitRoom();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //Не выключается экран
        setContentView(R.layout.activity_multiplayer_search_rival);
        // The order matters. preparation uses views bound by createElements, and click uses the
        // databaseHelper created in preparation.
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
        iVStartMultiplayerGame = findViewById(R.id.image_view_start_multiplayer_game);
        iVStartMultiplayerGameWithFriend = findViewById(R.id.image_view_start_multiplayer_game_with_friend);
        iVOkStartMultiplayerGame = findViewById(R.id.image_view_ok_start_multiplayer_game);
        iVCloseStartMultiplayerGame = findViewById(R.id.image_view_close_start_multiplayer_game);
        iVOkStartMultiplayerGameWithFriend = findViewById(R.id.image_view_ok_start_multiplayer_game_with_friend);
        iVCloseStartMultiplayerGameWithFriend = findViewById(R.id.image_view_close_start_multiplayer_game_with_friend);
        iVPhotoPlayer = findViewById(R.id.image_view_photo_player);
        iVPhotoRival1 = findViewById(R.id.image_view_photo_rival_1);
        iVPhotoRival2 = findViewById(R.id.image_view_photo_rival_2);
        iVPhotoRival3 = findViewById(R.id.image_view_photo_rival_3);
        tVOkNoInternetConnection = findViewById(R.id.text_view_ok_no_internet_connection);
        tVInvite = findViewById(R.id.text_view_invite);
        tVNoInvite = findViewById(R.id.text_view_no_invite);
        tVYesInvite = findViewById(R.id.text_view_yes_invite);
        tVYourNick = findViewById(R.id.text_view_your_nick);
        tVRivalNick = findViewById(R.id.text_view_rival_nick);
        tVYourWinGames = findViewById(R.id.text_view_win_games);
        tVStars = findViewById(R.id.text_view_stars);
        tVMoney = findViewById(R.id.text_view_money);
        tVHP = findViewById(R.id.text_view_hp);
        tVWinGamesRival1 = findViewById(R.id.text_view_number_win_games_rival_1);
        tVWinGamesRival2 = findViewById(R.id.text_view_number_win_games_rival_2);
        tVWinGamesRival3 = findViewById(R.id.text_view_number_win_games_rival_3);
        vFragmentMainMenu = findViewById(R.id.fragment_main_menu);
        vFragmentPlayer = findViewById(R.id.fragment_player);
        vFragmentPlayerRival1 = findViewById(R.id.fragment_player_rival_1);
        vFragmentPlayerRival2 = findViewById(R.id.fragment_player_rival_2);
        vFragmentPlayerRival3 = findViewById(R.id.fragment_player_rival_3);
        vFragmentStartMultiplayerGame = findViewById(R.id.fragment_start_multiplayer_game);
        vFragmentStartMultiplayerGameWithFriend = findViewById(R.id.fragment_start_multiplayer_game_with_friend);
        vFragmentInvite = findViewById(R.id.fragment_invite);
        vFragmentNoInternetConnection = findViewById(R.id.fragment_no_internet_connection);
    }

    /**
     * Has a side effect besides the result: it shows or hides the no-internet overlay, so each
     * caller both tests the connection and updates the screen.
     */
    private boolean checkInternetConnection() {
        if (!InternetConnectionHelper.hasConnection(getApplicationContext())) {
            vFragmentNoInternetConnection.setVisibility(View.VISIBLE);
            return false;
        } else {
            vFragmentNoInternetConnection.setVisibility(View.GONE);
            return true;
        }
    }

    private void preparation() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        soundsHelper = new SoundsHelper(getApplicationContext());
        // Built here because onResume calls it right after onCreate. It receives this activity,
        // the invite overlay and that overlay's text view.
        databaseHelper = new DatabaseHelper(this, vFragmentInvite, tVInvite);
        // The icon reflects the stored sound flag at start; changeSettingsSound keeps the two in
        // step afterwards.
        if (sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        else iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        setInfoPlayer();
        setPlayer();
        setButtonMultiplayerGameWithFriend();
        animationVIP();
    }

    private void setInfoPlayer() {
        // Reads from the PlayerNonRemovable group, while setPlayer reads the Player group. The
        // photo string is parsed as a Uri and loaded by Glide into the player's own card.
        tVYourWinGames.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("PlayerNonRemovable", "win_games")));
        Glide.with(getApplicationContext()).load(Uri.parse(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "uri_photo"))).into(iVPhotoPlayer);
    }

    /**
     * Called again after a payment, so the coin count on screen matches the newly stored value.
     */
    private void setPlayer() {
        tVStars.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "stars")));
        tVMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "money")));
        tVHP.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "hp")));
    }

    private void setButtonMultiplayerGameWithFriend() {
        if (checkOpenMultiplayerGameWithFriend()) iVStartMultiplayerGameWithFriend.setImageResource(R.drawable.button_start_multiplayer_game_with_friend);
        else iVStartMultiplayerGameWithFriend.setImageResource(R.drawable.button_start_multiplayer_game_with_friend_lock);
    }

    /**
     * Friend mode is open when bought on its own or with VIP. For example, vip true with
     * multiplayer_with_friend false still returns true.
     */
    private boolean checkOpenMultiplayerGameWithFriend() {
        return sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "multiplayer_with_friend") ||
                sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "vip");
    }

    private void animationVIP() {
        iVVip.setImageResource(R.drawable.animation_vip);
        // The cast requires animation_vip to be an animation-list drawable; any other drawable
        // type throws ClassCastException here.
        AnimationDrawable animationDrawable = (AnimationDrawable) iVVip.getDrawable();
        animationDrawable.start();
    }

    private void click() {
        // The menu and settings buttons open the same overlay.
        iVMenu.setOnClickListener(view -> {
            startSound(1);
            vFragmentMainMenu.setVisibility(View.VISIBLE);
        });

        iVHelp.setOnClickListener(view -> {
            startSound(1);
            openActivity(HowToPlayActivity.class, true);
        });

        iVRating.setOnClickListener(view -> {
            startSound(1);
            // The value goes through a static field rather than an Intent extra, so it is set
            // before MainActivity is started.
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
            openActivity(HowToPlayActivity.class, true);
        });

        iVMainMenuExit.setOnClickListener(view -> {
            startSound(1);
            // finishAffinity closes every activity below this one in the task, not only this
            // screen.
            finishAffinity();
        });

        iVBack.setOnClickListener(view -> {
            startSound(1);
            // The fade transition is set after finish so it applies to this screen's exit.
            finish();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        });

        iVStartMultiplayerGame.setOnClickListener(view -> {
            startSound(1);
            // The connection is checked before the confirm overlay opens.
            if (checkInternetConnection()) {
                vFragmentStartMultiplayerGame.setVisibility(View.VISIBLE);
                // Below 50 coins, the OK button is only dimmed to half alpha and stays clickable,
                // so paymentGame checks the balance again.
                if (sharedPreferencesHelper.getInfoInt("Player", "money") >= 50) iVOkStartMultiplayerGame.setAlpha(1.f);
                else iVOkStartMultiplayerGame.setAlpha(0.5f);
            }
        });

        iVStartMultiplayerGameWithFriend.setOnClickListener(view -> {
            startSound(1);
            if (checkInternetConnection()) {
                // When unlocked, this screen is left open underneath (finish false). When locked,
                // an overlay offers the shop instead.
                if (checkOpenMultiplayerGameWithFriend()) openActivity(InviteFriendActivity.class, false);
                else vFragmentStartMultiplayerGameWithFriend.setVisibility(View.VISIBLE);
            }
        });

        iVOkStartMultiplayerGame.setOnClickListener(view -> {
            startSound(1);
            // The connection is checked again, because it can drop while the confirm overlay is
            // open.
            if (checkInternetConnection()) paymentGame();
        });

        iVCloseStartMultiplayerGame.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
        });

        iVOkStartMultiplayerGameWithFriend.setOnClickListener(view -> {
            startSound(1);
            // The locked friend-mode overlay leads to the shop, where the mode can be bought.
            openActivity(ShopActivity.class, true);
        });

        iVCloseStartMultiplayerGameWithFriend.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
        });

        tVNoInvite.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
            // The overlay is hidden before the refusal is sent, so the player sees no delay.
            databaseHelper.refuseInvite();
        });

        tVYesInvite.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
            // Accepting joins the inviter's room through DatabaseHelper; the overlay is closed
            // first.
            databaseHelper.joinRoom(false);
        });

        tVOkNoInternetConnection.setOnClickListener(view -> {
            startSound(1);
            // This overlay is closed on its own because setInvisibleFragments leaves it untouched.
            vFragmentNoInternetConnection.setVisibility(View.GONE);
        });

        // Empty listeners make these overlays clickable, so taps on them are consumed and do not
        // reach the buttons underneath.
        vFragmentMainMenu.setOnClickListener(view -> {});
        vFragmentStartMultiplayerGame.setOnClickListener(view -> {});
        vFragmentStartMultiplayerGameWithFriend.setOnClickListener(view -> {});
        vFragmentInvite.setOnClickListener(view -> {});
    }

    /**
     * Hides the menu, both start dialogs and the invite overlay. The no-internet overlay stays as
     * it is.
     */
    private void setInvisibleFragments() {
        vFragmentMainMenu.setVisibility(View.GONE);
        vFragmentStartMultiplayerGame.setVisibility(View.GONE);
        vFragmentStartMultiplayerGameWithFriend.setVisibility(View.GONE);
        vFragmentInvite.setVisibility(View.GONE);
    }

    private void startSound(int numberSound) {
        // The sound flag is read on every call, so a toggle in the menu takes effect on the next
        // click.
        soundsHelper.startSoundAccompanying(numberSound, sharedPreferencesHelper.getInfoBoolean("Settings", "sound"));
    }

    /**
     * Flips the stored flag and the icon together, so they cannot disagree.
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
     * Uses the Play in-app review API: first requestReviewFlow, then launchReviewFlow with the
     * ReviewInfo it returns.
     */
    private void rateUs() {
        ReviewManager manager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            // If the request fails, nothing is shown and the player gets no message.
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                });
            }
        });
    }

    /**
     * The charge, refresh and start happen only with at least 50 coins. Example: with 120 coins,
     * 70 is stored, the top bar shows 70, the overlays close, the cards animate and waitRoom
     * starts. Both start buttons are then disabled, so a second tap cannot charge again. onResume
     * also uses that disabled state to restart the search.
     */
    private void paymentGame() {
        if (sharedPreferencesHelper.getInfoInt("Player", "money") >= 50) {
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") - 50);
            setPlayer();
            setInvisibleFragments();
            preparationRivals();
            databaseHelper.waitRoom();
            iVStartMultiplayerGame.setEnabled(false);
            iVStartMultiplayerGameWithFriend.setEnabled(false);
        }
    }

    /**
     * Gives rivals 1 and 2 random bot photos and win counts from 0 to 49. It slides the player's
     * card left and the rival cards right. Rival 1 waits hidden in the bottom slot, rival 3 waits
     * hidden in the top slot, and rival 2 stays visible in the centre.
     */
    private void preparationRivals() {
        // Math.random() is below 1, so the cast gives an index from 0 to length minus 1 and never
        // goes past the array.
        iVPhotoRival1.setImageResource(BotPlayers.getPhotoBotPlayers()[(int) (Math.random() * BotPlayers.getPhotoBotPlayers().length)]);
        iVPhotoRival2.setImageResource(BotPlayers.getPhotoBotPlayers()[(int) (Math.random() * BotPlayers.getPhotoBotPlayers().length)]);
        tVWinGamesRival1.setText(String.valueOf((int) (Math.random() * 50)));
        tVWinGamesRival2.setText(String.valueOf((int) (Math.random() * 50)));
        // All four animations use the same 500 ms duration, so the cards arrive together.
        vFragmentPlayer.animate()
                .translationXBy(dpToPx(-90) * distanceCorrection())
                .setDuration(500)
                .setInterpolator(new AnticipateOvershootInterpolator())
                .start();
        vFragmentPlayerRival1.animate()
                .translationXBy(dpToPx(90) * distanceCorrection())
                .translationY(dpToPx(80) * distanceCorrection())
                .setDuration(500)
                .withStartAction(() -> {
                    vFragmentPlayerRival1.setAlpha(0.f);
                    vFragmentPlayerRival1.setScaleX(0.5f);
                    vFragmentPlayerRival1.setScaleY(0.5f);
                })
                .setInterpolator(new AnticipateOvershootInterpolator())
                .start();
        vFragmentPlayerRival2.animate()
                .translationXBy(dpToPx(90) * distanceCorrection())
                .setDuration(500)
                .setInterpolator(new AnticipateOvershootInterpolator())
                .withEndAction(() -> {
                    tVYourNick.setVisibility(View.VISIBLE);
                    tVYourNick.setText("YOU");
                    animationSearchRival(vFragmentPlayerRival1, vFragmentPlayerRival2, vFragmentPlayerRival3, iVPhotoRival3, tVWinGamesRival3,
                            1, 2);
                })
                .start();
        vFragmentPlayerRival3.animate()
                .translationXBy(dpToPx(90) * distanceCorrection())
                .translationY(dpToPx(-80) * distanceCorrection())
                .setDuration(500)
                .withStartAction(() -> {
                    vFragmentPlayerRival3.setAlpha(0.f);
                    vFragmentPlayerRival3.setScaleX(0.5f);
                    vFragmentPlayerRival3.setScaleY(0.5f);
                })
                .setInterpolator(new AnticipateOvershootInterpolator())
                .start();
    }

    /**
     * Each call is one step of the rotation. The centre card sinks 80 dp and fades, the top card
     * drops into the centre and grows, and the bottom card is moved to the top while hidden.
     * iIterationNumber counts down only while startGame is true. Traced: the loop starts at 2 and
     * repeats at 2 while no match exists; once startGame is true, the next step runs at 1, the one
     * after that runs at 0, and step 0 shows the real rival and ends the chain.
     */
    private void animationSearchRival(final View fragmentPlayerRivalOutTranslYMinus, final View fragmentPlayerRivalToTranslY,
                                      final View fragmentPlayerRivalIn, final ImageView photoRival, final TextView numberWinGamesRival,
                                      final int iCycleNumber, final int iIterationNumber) {
        // A new index is drawn on every step, so the bot photos change on each rotation.
        numberPhotoBotPlayer = (int) (Math.random() * BotPlayers.getPhotoBotPlayers().length);
        // Countdown zero means the matched rival is shown instead of a random bot.
        if (iIterationNumber == 0) {
            // The player info strings are split on Constants.SEPARATOR. Field 0 is the id or
            // "bot_player", field 1 the nick, field 2 the win count and field 3 the photo Uri.
            if (databaseHelper.playerInfo2.split(Constants.SEPARATOR)[0].equals("bot_player"))
                photoRival.setImageResource(BotPlayers.getPhotoBotPlayers()[MultiplayerSearchRivalActivity.lastNumberPhotoBotPlayer]);
            else {
                // Loads the other player's photo: playerInfo2 when this player is in playerInfo1,
                // otherwise playerInfo1.
                if (getNumberPlayer())
                    Glide.with(getApplicationContext()).load(Uri.parse(databaseHelper.playerInfo2.split(Constants.SEPARATOR)[3])).into(photoRival);
                else
                    Glide.with(getApplicationContext()).load(Uri.parse(databaseHelper.playerInfo1.split(Constants.SEPARATOR)[3])).into(photoRival);
            }
        } else photoRival.setImageResource(BotPlayers.getPhotoBotPlayers()[numberPhotoBotPlayer]);
        // A random placeholder from 0 to 99. On the final step it is replaced with the rival's
        // real win count.
        numberWinGamesRival.setText(String.valueOf((int) (Math.random() * 100)));
        // The centre card moves to the bottom slot. Its end action drives the next step, because
        // it is the only animation in the step with an end action.
        fragmentPlayerRivalToTranslY.animate()
                .translationYBy(dpToPx(80) * distanceCorrection())
                .alpha(0.f)
                .scaleX(0.5f)
                .scaleY(0.5f)
                .setDuration(400)
                .withEndAction(() -> {
                    // The card that sat in the bottom slot is moved to the top slot while it is
                    // invisible, ready to come in on the next step.
                    fragmentPlayerRivalOutTranslYMinus.setTranslationY(dpToPx(-80) * distanceCorrection());
                    // The final step sets the nick and win count and makes no further call, which
                    // stops the chain.
                    if (iIterationNumber == 0) {
                        tVRivalNick.setVisibility(View.VISIBLE);
                        if (getNumberPlayer()) {
                            tVRivalNick.setText(databaseHelper.playerInfo2.split(Constants.SEPARATOR)[1].toUpperCase());
                            numberWinGamesRival.setText(databaseHelper.playerInfo2.split(Constants.SEPARATOR)[2]);
                        } else {
                            tVRivalNick.setText(databaseHelper.playerInfo1.split(Constants.SEPARATOR)[1].toUpperCase());
                            numberWinGamesRival.setText(databaseHelper.playerInfo1.split(Constants.SEPARATOR)[2]);
                        }
                    } else {
                        // Passes the countdown down by one once a match exists; without a match
                        // the same countdown is repeated, so the rotation keeps running.
                        if (databaseHelper.startGame) startNewIterationAnimation(iCycleNumber, iIterationNumber - 1);
                        else startNewIterationAnimation(iCycleNumber, iIterationNumber);
                    }
                })
                .setInterpolator(new DecelerateInterpolator())
                .start();
        // The incoming card moves from the top slot to the centre over the same 400 ms as the
        // outgoing card.
        fragmentPlayerRivalIn.animate()
                .translationYBy(dpToPx(80) * distanceCorrection())
                .alpha(1.f)
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(400)
                .setInterpolator(new AccelerateInterpolator())
                .start();
    }

    /**
     * Truncates toward zero. For example, 90 dp at density 2.0 gives 180 px, and 90 dp at 1.5
     * gives 135 px.
     */
    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density);
    }

    /**
     * Divides the integer resource by 4, so a resource value of 4 gives 1.0 and 6 gives 1.5. This
     * scales every slide distance per resource configuration.
     */
    private float distanceCorrection() {
        return getResources().getInteger(R.integer.distance_multiplier_animation_search_rivals) / 4.f;
    }

    /**
     * True when this player's stored id is field 0 of playerInfo1, which means the rival's data is
     * in playerInfo2.
     */
    private boolean getNumberPlayer() {
        return databaseHelper.playerInfo1.split(Constants.SEPARATOR)[0].equals(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id"));
    }

    /**
     * Rotates the card roles in the order 1, 2, 3, 1. Each cycle uses the card that was just moved
     * to the top as the next incoming card and sets its photo and win count. Any other cycle
     * number starts nothing.
     */
    private void startNewIterationAnimation(int iCycleNumber, int iIterationNumber) {
        switch (iCycleNumber) {
            case 1:
                animationSearchRival(vFragmentPlayerRival2, vFragmentPlayerRival3, vFragmentPlayerRival1, iVPhotoRival1, tVWinGamesRival1,
                        2, iIterationNumber);
                break;
            case 2:
                animationSearchRival(vFragmentPlayerRival3, vFragmentPlayerRival1, vFragmentPlayerRival2, iVPhotoRival2, tVWinGamesRival2,
                        3, iIterationNumber);
                break;
            case 3:
                animationSearchRival(vFragmentPlayerRival1, vFragmentPlayerRival2, vFragmentPlayerRival3, iVPhotoRival3, tVWinGamesRival3,
                        1, iIterationNumber);
                break;
        }
    }

    /**
     * Opens a fixed web page through ACTION_VIEW in whatever app handles the link. This screen
     * stays open.
     */
    private void openActivity() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://www.facebook.com/groups/example-group/")));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * With finish true this screen closes after starting the target. The fade is set between the
     * two calls, so it applies to the switch.
     */
    private void openActivity(Class activityClass, boolean finish) {
        startActivity(new Intent(getApplicationContext(), activityClass));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (finish) finish();
    }

    /**
     * Leaving the screen for any reason ends the search. The queue entry, room, invite listener
     * and online player are all removed. onResume registers the player and invite check again,
     * and a paid search.
     */
    @Override
    protected void onPause() {
        super.onPause();
        databaseHelper.stopListenerForQueueAndRemoveEntryFromQueue();
        databaseHelper.deleteRoom();
        databaseHelper.stopListenerForInvite();
        databaseHelper.deletePlayer();
    }

    @Override
    public void onBackPressed() {
        // The default back handling finishes the activity; the fade replaces the default
        // transition.
        super.onBackPressed();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Sounds are released only on destroy, since onPause can be followed by a resume that
        // still plays them.
        soundsHelper.deleteSound();
    }
}
