/*
 * Runs one timed quiz match between the local player and a rival, who is either a remote player
 * reached through DatabaseHelper or a bot simulated here with random timers. onCreate binds the
 * views, then preparation takes a star pledge, reads a fixed list of questions from spreadsheet
 * assets with Apache POI, shows the first question and starts a single countdown that covers the
 * whole match. Each answer or help changes currentScore, sends it through DatabaseHelper and shows
 * an overlay whose button calls setNextQuestion. When the countdown ends, resultMultiplayerGame
 * compares both displayed scores, pays out stars, coins and wins through SharedPreferencesHelper,
 * and offers a restart. The ad and endGame flags decide whether onPause and onDestroy penalise the
 * player for leaving.
 */
package com.quiz.click.GameActivities;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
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
import com.quiz.click.Helpers.Values.Files;
import com.quiz.click.Helpers.Values.Images;
import com.quiz.click.Helpers.VibrationHelper;
import com.quiz.click.MainActivity;
import com.quiz.click.R;
import com.quiz.click.SecondaryActivities.HowToPlayActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/**
 * Match state lives in this activity instance. The countdown Timer posts its view work through
 * runOnUiThread, while the bot's Timer sends scores from its own thread under the activity's
 * monitor.
 */
public class MultiplayerGameActivity extends AppCompatActivity {
    private ImageView iVMenu, iVMainMenuClose, iVMainMenuHome, iVMainMenuSelectLevel, iVMainMenuMultiplayer, iVMainMenuSound,
            iVMainMenuFacebook, iVMainMenuRate, iVMainMenuHelp, iVMainMenuExit, iVGoDone, iVGoWrong, iVGoDoneSkip, iVPhotoQuestion,
            iVStartSound, iVShowAD, iVHelpSkip, iVHelpReplace, iVHelpRemoveUnnecessary, iVParticles, iVGoWinMultiplayerGame,
            iVGoLoseMultiplayerGame, iVGoDrawMultiplayerGame, iVRestartWinMultiplayerGame, iVRestartLoseMultiplayerGame,
            iVRestartDrawMultiplayerGame, iVResultAnswerPlayer1, iVResultAnswerPlayer2, iVImageResultAnswerPlayer1,
            iVImageResultAnswerPlayer2, iVPhotoRival, iVPhotoPlayerResult1, iVPhotoPlayerResult2;
    /**
     * Answer buttons share their index with tVAnswers. The drawable each one shows (default,
     * correct, incorrect or removed) is read back as state by checkAnswerRemove and
     * setEnableButtonAnswers, so it is more than decoration.
     */
    private final ImageView[] iVAnswers = new ImageView[Constants.NUMBER_ANSWERS];
    private View vFragmentMainMenu, vFragmentPhotoQuestions, vFragmentTextQuestion, vFragmentMusicQuestion, vFragmentDoneMultiplayer,
            vFragmentWrongMultiplayer, vFragmentDoneSkip, vFragmentWinMultiplayerGame, vFragmentLoseMultiplayerGame,
            vFragmentDrawMultiplayerGame, vFragmentResultNickPlayers, vFragmentResultScorePlayers, vFragmentNoInternetConnection,
            vFragmentWait, vFragmentSurrender, vFragmentPhotoPlayersResult, vFragmentSuggestionTurnOnSound, vFragmentPhotoPlayer1,
            vFragmentPhotoPlayer2;
    private ProgressBar pBTimerMultiplayerGame, pBTimerMultiplayerGameForWait;
    private TextView tVTimerQuestions, tVTimerQuestionsForWait, tVPhotoQuestion, tVTextQuestion, tVMusicQuestion, tVScorePlayer1,
            tVScorePlayer2, tVNickPlayer1, tVNickPlayer2, tVWinGamesPlayer1, tVWinGamesPlayer2, tVProgress, tVResultNickPlayer1,
            tVResultNickPlayer2, tVResultScorePlayer1, tVResultScorePlayer2, tVOkNoInternetConnection, tVYesSurrender, tVNoSurrender,
            tVWinGamesPlayerResult1, tVWinGamesPlayerResult2, tVNoTurnOnSound, tVYesTurnOnSound;
    private final TextView[] tVAnswers = new TextView[Constants.NUMBER_ANSWERS];
    /**
     * One row per question slot, one cell per spreadsheet column, stored at the cell's column
     * index: 0 question, 1 correct answer, 2 to 4 wrong answers, 5 media file name, and 6 to 10
     * the question and answers used when the device language is ru. Cells the sheet leaves out
     * keep the empty string from clearListQuestion.
     */
    private final String[][] questions = new String[Constants.NUMBER_QUESTIONS][Constants.NUMBER_CELLS_QUESTION];
    /**
     * Each help can be used at most once per match; these flags are only ever set to true in this
     * activity.
     */
    private boolean usedHelpSkip, usedHelpReplace, usedHelpRemoveUnnecessary;
    /**
     * time counts the remaining ticks of the match-wide countdown; currentQuestion is the 0-based
     * slot in questions and reaches NUMBER_QUESTIONS once the player has no questions left;
     * modeSurrender picks where surrender() goes (1 rival search, 2 main screen, 3 level select, 4
     * finishAffinity).
     */
    private int time, correctAnswer, modeSurrender, currentQuestion = 0, currentScore = 0, currentScoreBotPlayer = 0;
    private AdView adView;
    /**
     * timer drives the match countdown; timerAnswerBotPlayer refers to the newest one-shot bot
     * timer, or null once stopTimerAnswerBotPlayer has run.
     */
    private Timer timer, timerAnswerBotPlayer;
    private InterstitialAd mInterstitialAd;
    private RewardedAd mRewardedAd;
    /**
     * showAD records that a full-screen ad was already started this match, so the results screen
     * does not show the interstitial again; ad is true while an ad is meant to be on screen, so
     * onPause does not treat that pause as leaving the game.
     */
    private boolean showAD = false, ad = false;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private SoundsHelper soundsHelper;
    private DatabaseHelper databaseHelper;
    private VibrationHelper vibrationHelper;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume, since the system may clear these immersive flags while
        // another window or activity is on top.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on for the whole match; a screen timeout would pause the activity and
        // trigger the missed-answer penalty in onPause.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_multiplayer_game);
        // Views must be bound before preparation and click use them.
        createElements();
        preparation();
        click();
    }

    //  Метод AD
    private void AD() {
        // Requests a banner for the layout's AdView; nothing here reacts to a load failure.
        adView.loadAd(new AdRequest.Builder().build());
    }

    //  Метод межстраничного AD
    private void interstitialAD() {
        // Loads one interstitial into mInterstitialAd for setQuestionAndAnswers or
        // resultMultiplayerGame to show. The content callback is attached only if none is set yet.
        // After the ad is shown or fails to show the reference is cleared, so the same ad cannot
        // be shown twice; this method is called only from preparation, so no second interstitial
        // is loaded during a match.
        InterstitialAd.load(getApplication(), getResources().getString(R.string.id_interstitial_ad_for_multiplayer_game),
                new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;
                        if (mInterstitialAd.getFullScreenContentCallback() == null) {
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Dismissal only clears the ad flag; the reference was already
                                    // dropped when the ad was shown.
                                    ad = false;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    ad = false;
                                    mInterstitialAd = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    ad = false;
                                    mInterstitialAd = null;
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mInterstitialAd = null;
                    }
                });
    }

    //  Метод вознаграждающего AD
    private void rewardedAD() {
        // Loads a rewarded ad into mRewardedAd; showRewardedAd calls this again after a reward is
        // earned, so later questions can offer a fresh ad.
        RewardedAd.load(getApplication(), getResources().getString(R.string.id_rewarded_ad_for_multiplayer_game),
                new AdRequest.Builder().build(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        mRewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        mRewardedAd = rewardedAd;
                        if (mRewardedAd.getFullScreenContentCallback() == null) {
                            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    ad = false;
                                    mRewardedAd = null;
                                }

                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Dismissal clears the reference whether or not a reward was
                                    // earned, so showRewardedAd falls back to its fixed 10-coin
                                    // credit until another ad is loaded.
                                    ad = false;
                                    mRewardedAd = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        }
                    }
                });
    }

    //  Метод созданий элементов
    private void createElements() {
        // Binds each view by id; the four answer slots go into arrays so answer logic can work by
        // index.
        adView = findViewById(R.id.adView);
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
        iVGoDone = findViewById(R.id.image_view_go_done_multiplayer);
        iVGoWrong = findViewById(R.id.image_view_wrong_multiplayer);
        iVGoDoneSkip = findViewById(R.id.image_view_go_done_skip);
        iVPhotoQuestion = findViewById(R.id.image_view_photo_question);
        iVStartSound = findViewById(R.id.image_view_start_sound);
        iVShowAD = findViewById(R.id.fragment_button_show_ad_multiplayer_game);
        iVHelpSkip = findViewById(R.id.image_view_skip);
        iVHelpReplace = findViewById(R.id.image_view_replace);
        iVHelpRemoveUnnecessary = findViewById(R.id.image_view_remove_unnecessary);
        iVParticles = findViewById(R.id.image_view_particles);
        iVPhotoRival = findViewById(R.id.image_view_photo_rival);
        iVResultAnswerPlayer1 = findViewById(R.id.image_view_result_answer_player_1);
        iVResultAnswerPlayer2 = findViewById(R.id.image_view_result_answer_player_2);
        iVImageResultAnswerPlayer1 = findViewById(R.id.image_view_image_result_answer_player_1);
        iVImageResultAnswerPlayer2 = findViewById(R.id.image_view_image_result_answer_player_2);
        iVGoWinMultiplayerGame = findViewById(R.id.image_view_go_win_multiplayer_game);
        iVGoDrawMultiplayerGame = findViewById(R.id.image_view_go_draw_multiplayer_game);
        iVGoLoseMultiplayerGame = findViewById(R.id.image_view_go_lose_multiplayer_game);
        iVRestartWinMultiplayerGame = findViewById(R.id.image_view_restart_win_multiplayer_game);
        iVRestartLoseMultiplayerGame = findViewById(R.id.image_view_restart_lose_multiplayer_game);
        iVRestartDrawMultiplayerGame = findViewById(R.id.image_view_restart_draw_multiplayer_game);
        iVPhotoPlayerResult1 = findViewById(R.id.image_view_photo_player_result_1);
        iVPhotoPlayerResult2 = findViewById(R.id.image_view_photo_player_result_2);
        iVAnswers[0] = findViewById(R.id.image_view_answer_1);
        iVAnswers[1] = findViewById(R.id.image_view_answer_2);
        iVAnswers[2] = findViewById(R.id.image_view_answer_3);
        iVAnswers[3] = findViewById(R.id.image_view_answer_4);
        tVTimerQuestions = findViewById(R.id.text_view_timer_questions);
        tVTimerQuestionsForWait = findViewById(R.id.text_view_timer_questions_for_wait);
        tVPhotoQuestion = findViewById(R.id.text_view_photo_question);
        tVTextQuestion = findViewById(R.id.text_view_text_question);
        tVMusicQuestion = findViewById(R.id.text_view_music_question);
        tVScorePlayer1 = findViewById(R.id.text_view_score_player_1);
        tVScorePlayer2 = findViewById(R.id.text_view_score_player_2);
        tVNickPlayer1 = findViewById(R.id.text_view_nick_player_1);
        tVNickPlayer2 = findViewById(R.id.text_view_nick_player_2);
        tVWinGamesPlayer1 = findViewById(R.id.text_view_number_win_games_player_1);
        tVWinGamesPlayer2 = findViewById(R.id.text_view_number_win_games_player_2);
        tVProgress = findViewById(R.id.text_view_progress);
        tVResultNickPlayer1 = findViewById(R.id.text_view_result_nick_player_1);
        tVResultNickPlayer2 = findViewById(R.id.text_view_result_nick_player_2);
        tVResultScorePlayer1 = findViewById(R.id.text_view_result_score_player_1);
        tVResultScorePlayer2 = findViewById(R.id.text_view_result_score_player_2);
        tVOkNoInternetConnection = findViewById(R.id.text_view_ok_no_internet_connection);
        tVYesSurrender = findViewById(R.id.text_view_yes_surrender);
        tVNoSurrender = findViewById(R.id.text_view_no_surrender);
        tVWinGamesPlayerResult1 = findViewById(R.id.text_view_number_win_games_player_result_1);
        tVWinGamesPlayerResult2 = findViewById(R.id.text_view_number_win_games_player_result_2);
        tVNoTurnOnSound = findViewById(R.id.text_view_no_turn_on_sound);
        tVYesTurnOnSound = findViewById(R.id.text_view_yes_turn_on_sound);
        tVAnswers[0] = findViewById(R.id.text_view_answer_1);
        tVAnswers[1] = findViewById(R.id.text_view_answer_2);
        tVAnswers[2] = findViewById(R.id.text_view_answer_3);
        tVAnswers[3] = findViewById(R.id.text_view_answer_4);
        vFragmentMainMenu = findViewById(R.id.fragment_main_menu);
        vFragmentPhotoQuestions = findViewById(R.id.fragment_photo_question);
        vFragmentTextQuestion = findViewById(R.id.fragment_text_question);
        vFragmentMusicQuestion = findViewById(R.id.fragment_music_question);
        vFragmentDoneMultiplayer = findViewById(R.id.fragment_done_multiplayer);
        vFragmentWrongMultiplayer = findViewById(R.id.fragment_wrong_multiplayer);
        vFragmentDoneSkip = findViewById(R.id.fragment_done_skip);
        vFragmentWinMultiplayerGame = findViewById(R.id.fragment_win_multiplayer_game);
        vFragmentLoseMultiplayerGame = findViewById(R.id.fragment_lose_multiplayer_game);
        vFragmentDrawMultiplayerGame = findViewById(R.id.fragment_draw_multiplayer_game);
        vFragmentResultNickPlayers = findViewById(R.id.fragment_nick_players_multiplayer_game);
        vFragmentResultScorePlayers = findViewById(R.id.fragment_score_players_multiplayer_game);
        vFragmentNoInternetConnection = findViewById(R.id.fragment_no_internet_connection);
        vFragmentWait = findViewById(R.id.fragment_wait);
        vFragmentSurrender = findViewById(R.id.fragment_surrender);
        vFragmentPhotoPlayersResult = findViewById(R.id.fragment_photo_players_result_multiplayer_game);
        vFragmentSuggestionTurnOnSound = findViewById(R.id.fragment_suggestion_turn_on_sound);
        vFragmentPhotoPlayer1 = findViewById(R.id.fragment_photo_player_1);
        vFragmentPhotoPlayer2 = findViewById(R.id.fragment_photo_player_2);
        pBTimerMultiplayerGame = findViewById(R.id.progress_bar_timer_multiplayer_game);
        pBTimerMultiplayerGameForWait = findViewById(R.id.progress_bar_timer_multiplayer_game_for_wait);
        // Both timer bars start full at 100 and lose one step per countdown tick.
        pBTimerMultiplayerGame.setProgress(100);
        pBTimerMultiplayerGameForWait.setProgress(100);
    }

    //  Методы подготовки
    private void preparation() {
        // Order matters here: the pledge is taken before any question appears, clearListQuestion
        // must run before setQuestions so absent cells read as empty strings,
        // setQuestionAndAnswers must run before setHelp because checkAnswerRemove reads the answer
        // drawables that clearAnswer sets, and the countdown starts once the first question is on
        // screen. DatabaseHelper is handed the rival-side result views and score view, which this
        // activity itself only initialises and reads.
        databaseHelper = new DatabaseHelper(MultiplayerGameActivity.this, iVResultAnswerPlayer2, iVImageResultAnswerPlayer2, tVScorePlayer2);
        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        soundsHelper = new SoundsHelper(getApplicationContext());
        vibrationHelper = new VibrationHelper(getApplicationContext());
        AD();
        interstitialAD();
        rewardedAD();
        pledge();
        setPlayers();
        // Passes whether the local player is player 1 and the room id taken from the starting
        // intent.
        databaseHelper.checkScoreRival(getNumberPlayer(), getIntent().getStringExtra("room_id"));
        clearListQuestion();
        setQuestions();
        setQuestionAndAnswers();
        startTimer();
        setHelp();
        vibrationHelper.startVibration();
        // A rival info string whose first field is bot_player marks a bot match; only then does
        // this activity generate the rival's answers itself, starting with question 0.
        if (getIntent().getStringExtra("player_info_2").split(Constants.SEPARATOR)[0].equals("bot_player")) {
            startBotPlayer(0);
        }
    }

    //  Метод ставки
    private void pledge() {
        // Takes Constants.PLEDGE stars at the start; reward() adds it back at the end, so a
        // finished match changes stars only by the outcome's amount, while a match left before
        // results loses the pledge plus the 100 stars taken in onDestroy.
        sharedPreferencesHelper.setStars(sharedPreferencesHelper.getInfoInt("Player", "stars") - Constants.PLEDGE);
    }

    //  Метод - присвоение значении игроков
    private void setPlayers() {
        // Each player_info extra is split on Constants.SEPARATOR into id, nickname, win count and
        // photo. For a bot, always found in player_info_2, the photo field is an index into
        // BotPlayers.getPhotoBotPlayers(); otherwise it is a URI loaded with Glide. The rival is
        // whichever info string getNumberPlayer says is not the local player's.
        tVScorePlayer1.setText("0");
        tVScorePlayer2.setText("0");
        tVResultNickPlayer1.setText("YOU");
        tVNickPlayer1.setText("YOU");
        tVWinGamesPlayer1.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("PlayerNonRemovable", "win_games")));
        if (getIntent().getStringExtra("player_info_2").split(Constants.SEPARATOR)[0].equals("bot_player")) {
            iVPhotoRival.setImageResource(BotPlayers.getPhotoBotPlayers()[Integer.parseInt(getIntent().getStringExtra("player_info_2").split(Constants.SEPARATOR)[3])]);
        } else if (getNumberPlayer()) {
            Glide.with(getApplicationContext()).load(Uri.parse(getIntent().getStringExtra("player_info_2").split(Constants.SEPARATOR)[3])).into(iVPhotoRival);
        } else {
            Glide.with(getApplicationContext()).load(Uri.parse(getIntent().getStringExtra("player_info_1").split(Constants.SEPARATOR)[3])).into(iVPhotoRival);
        }
        // The local photo comes from the stored uri_photo preference, not from the intent.
        Glide.with(getApplicationContext()).load(Uri.parse(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "uri_photo"))).into(iVPhotoPlayerResult1);
        // Glide loads asynchronously, so this copy may not yet hold the rival's final image;
        // preparationResultGame copies the drawable again when the results appear.
        iVPhotoPlayerResult2.setImageDrawable(iVPhotoRival.getDrawable());
        if (getNumberPlayer()) {
            tVNickPlayer2.setText(getIntent().getStringExtra("player_info_2").split(Constants.SEPARATOR)[1].toUpperCase());
            tVWinGamesPlayer2.setText(getIntent().getStringExtra("player_info_2").split(Constants.SEPARATOR)[2]);
            tVResultNickPlayer2.setText(getIntent().getStringExtra("player_info_2").split(Constants.SEPARATOR)[1].toUpperCase());
        } else {
            tVNickPlayer2.setText(getIntent().getStringExtra("player_info_1").split(Constants.SEPARATOR)[1].toUpperCase());
            tVWinGamesPlayer2.setText(getIntent().getStringExtra("player_info_1").split(Constants.SEPARATOR)[2]);
            tVResultNickPlayer2.setText(getIntent().getStringExtra("player_info_1").split(Constants.SEPARATOR)[1].toUpperCase());
        }
        // The label starts at the first question; setNextQuestion keeps it in step afterwards.
        tVProgress.setText("1/30");
    }

    private boolean getNumberPlayer() {
        // True when the first field of player_info_1 equals the stored player id, meaning the
        // local player is player 1 and the rival's details are in player_info_2. The extra is
        // split again on every call.
        return getIntent().getStringExtra("player_info_1").split(Constants.SEPARATOR)[0].equals(sharedPreferencesHelper.getInfoString("PlayerNonRemovable", "id"));
    }

    //  Метод считывания вопросов
    private void setQuestions() {
        // For each question slot, LIST_QUESTIONS supplies a file index and a row index separated
        // by SEPARATOR. The file is opened as an .xls workbook with HSSF and its first sheet is
        // walked, counting the rows the iterator returns, until the count equals the row index.
        // For example, an entry whose fields are 2 and 14 reads row 14 of the asset named by
        // Files.getNameFile()[2].
        for (int currentFile = 0; currentFile < questions.length; currentFile++) {
            try {
                HSSFWorkbook workbook = new HSSFWorkbook(new POIFSFileSystem(getAssetsXLS(currentFile)));
                Sheet sheet = workbook.getSheetAt(0);
                Iterator<Row> rowIterator = sheet.rowIterator();
                for (int currentRow = 0; rowIterator.hasNext(); currentRow++) {
                    if (currentRow != Integer.parseInt(Constants.LIST_QUESTIONS.get(currentFile).split(Constants.SEPARATOR)[1])) {
                        rowIterator.next();
                        continue;
                    }
                    Row row = rowIterator.next();
                    Iterator<Cell> cellIterator = row.cellIterator();
                    for (int currentCell = 0; currentCell < questions[0].length; currentCell++) {
                        if (!cellIterator.hasNext()) {
                            break;
                        }
                        Cell cell = cellIterator.next();
                        // Cells are stored at their own column index rather than in iteration
                        // order, so a blank cell between two filled ones leaves that column empty
                        // instead of shifting later columns left. DataFormatter yields the text as
                        // the sheet displays it, numbers included.
                        questions[currentFile][cell.getColumnIndex()] = new DataFormatter().formatCellValue(cell);
                    }
                    // Only one row is needed per slot, so reading stops right after it.
                    break;
                }
            } catch (IOException e) {
                // A file that fails to open ends the whole loop, so that slot and every later slot
                // keep the empty strings from clearListQuestion.
                break;
            }
        }
    }

    //  Метод очистки листа List от вопросов
    private void clearListQuestion() {
        // Resets every cell to the empty string, the value setQuestionAndAnswers tests to detect a
        // question without media.
        for (String[] list : questions) {
            Arrays.fill(list, "");
        }
    }

    //  Метод получение названия файла
    private InputStream getAssetsXLS(int currentFile) throws IOException {
        // Builds the asset name from the file index in the slot's LIST_QUESTIONS entry plus
        // Files.getFormat(); an open failure reaches setQuestions as an IOException.
        return getAssets().open(Files.getNameFile()[Integer.parseInt(Constants.LIST_QUESTIONS.get(currentFile).split(Constants.SEPARATOR)[0])] + Files.getFormat());
    }

    //  Метод присвоении вопроса с ответами
    private void setQuestionAndAnswers() {
        // Column 5 chooses the layout: a name ending in mp3 shows the music fragment, one ending
        // in jpg the photo fragment with image number minus one, and an empty cell or any other
        // ending the text fragment. For example, 3.jpg shows
        // Images.getImagesForPhotoQuestions()[2]. Once currentQuestion is past the last slot, the
        // player waits behind the wait overlay until the countdown ends.
        if (currentQuestion < Constants.NUMBER_QUESTIONS) {
            // Answers are cleared first because setTextAnswers places wrong answers only into
            // slots whose text is still empty.
            clearAnswer();
            setTextAnswers();
            if (!questions[currentQuestion][5].equals("") && questions[currentQuestion][5].split("\\.")[1].equals("mp3")) {
                setVisibleFragmentQuestion(vFragmentMusicQuestion, vFragmentTextQuestion, vFragmentPhotoQuestions);
                setTextQuestion(tVMusicQuestion);
            } else if (!questions[currentQuestion][5].equals("") && questions[currentQuestion][5].split("\\.")[1].equals("jpg")) {
                setVisibleFragmentQuestion(vFragmentPhotoQuestions, vFragmentMusicQuestion, vFragmentTextQuestion);
                setTextQuestion(tVPhotoQuestion);
                iVPhotoQuestion.setImageResource(Images.getImagesForPhotoQuestions()[Integer.parseInt(questions[currentQuestion][5].split("\\.")[0]) - 1]);
            } else {
                setVisibleFragmentQuestion(vFragmentTextQuestion, vFragmentPhotoQuestions, vFragmentMusicQuestion);
                setTextQuestion(tVTextQuestion);
            }
        } else {
            vFragmentWait.setVisibility(View.VISIBLE);
            // No ad for players with the no_ads or vip flag. showAD is set so
            // resultMultiplayerGame does not show the interstitial a second time in this match.
            if (mInterstitialAd != null && !sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "no_ads") && !sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "vip")) {
                showAD = true;
                ad = true;
                mInterstitialAd.show(this);
            }
        }
    }

    //  Метод включения таймера
    private void startTimer() {
        // One countdown for the whole match, not per question: it is started only from
        // preparation. Each tick, every ONE_SECOND, runs on the Timer's thread, so view updates
        // are posted through runOnUiThread. With time at 3 the check sees 3, stores 2 and shows 2;
        // with time at 0 the check fails, time becomes -1 and the match ends.
        timer = new Timer();
        time = Constants.TIME_FOR_MULTIPLAYER_GAME;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (time-- > 0) {
                    // The warning sound plays on each tick whose displayed value is 5 or less,
                    // down to 0.
                    if (time <= 5) {
                        startSound(2);
                    }
                    runOnUiThread(() -> {
                        tVTimerQuestions.setText(String.valueOf(time));
                        tVTimerQuestionsForWait.setText(String.valueOf(time));
                        pBTimerMultiplayerGame.setProgress(pBTimerMultiplayerGame.getProgress() - 1);
                        pBTimerMultiplayerGameForWait.setProgress(pBTimerMultiplayerGameForWait.getProgress() - 1);
                    });
                } else {
                    // Both timers are stopped before the results are built, so neither the
                    // countdown nor the bot keeps running once results are shown.
                    runOnUiThread(() -> {
                        vFragmentWait.setVisibility(View.GONE);
                        soundsHelper.stopSoundQuestion();
                        stopTimer();
                        stopTimerAnswerBotPlayer();
                        resultMultiplayerGame();
                    });
                }
            }
        }, 0, Constants.ONE_SECOND);
    }

    //  Метод отключения или включения помощи
    private void setHelp() {
        // The help buttons stay enabled here. Only their images show availability, and each
        // handler refuses a used help or too little money before charging.
        setEnableHelp(true);
        if (sharedPreferencesHelper.getInfoInt("Player", "money") >= Constants.COST_HELP_SKIP && !usedHelpSkip) {
            iVHelpSkip.setImageResource(R.drawable.button_skip);
        } else {
            iVHelpSkip.setImageResource(R.drawable.button_skip_disable);
        }
        if (sharedPreferencesHelper.getInfoInt("Player", "money") >= Constants.COST_HELP_REPLACE && !usedHelpReplace) {
            iVHelpReplace.setImageResource(R.drawable.button_replace);
        } else {
            iVHelpReplace.setImageResource(R.drawable.button_replace_disable);
        }
        // Remove-unnecessary also requires more than two answers still showing the default
        // drawable, as checked by checkAnswerRemove.
        if (sharedPreferencesHelper.getInfoInt("Player", "money") >= Constants.COST_HELP_REMOVE_UNNECESSARY && checkAnswerRemove() && !usedHelpRemoveUnnecessary) {
            iVHelpRemoveUnnecessary.setImageResource(R.drawable.button_remove_unnecessary);
        } else {
            iVHelpRemoveUnnecessary.setImageResource(R.drawable.button_remove_unnecessary_disable);
        }
    }

    //  Методы включения ответов бота
    private void startBotPlayer(final int numberQuestion) {
        // Schedules one bot answer for numberQuestion after a random delay of 5 to just under 9
        // ONE_SECOND units (Math.random() * 4 + 5). Each answer schedules the next, so the bot
        // works through the questions at its own pace, independent of the local player, and stops
        // after NUMBER_QUESTIONS answers.
        if (numberQuestion < Constants.NUMBER_QUESTIONS) {
            Timer bot = new Timer();
            // Storing the timer lets stopTimerAnswerBotPlayer cancel it, and the identity check in
            // run() discards a timer that has since been replaced or cleared.
            timerAnswerBotPlayer = bot;
            bot.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Each timer ends after its one answer; a stopped bot chains no more answers.
                    synchronized (MultiplayerGameActivity.this) {
                        bot.cancel();
                        if (bot == timerAnswerBotPlayer) answerBotPlayer(numberQuestion);
                    }
                }
            }, (long) ((Math.random() * 4 + 5) * Constants.ONE_SECOND));
        }
    }

    private void answerBotPlayer(int numberQuestion) {
        // Runs on the bot's timer thread. (int) (Math.random() * 10) is 0 to 9, so the values 5 to
        // 9 make the bot right about half the time.
        if ((int) (Math.random() * 10) >= 5) {
            currentScoreBotPlayer++;
        }
        // The full running total is sent each time, with the opposite player flag from the one
        // used for the local player's score.
        databaseHelper.sendCurrentScore(currentScoreBotPlayer, !getNumberPlayer());
        startBotPlayer(numberQuestion + 1);
    }

    //  Метод проверки удаленного ответа
    private boolean checkAnswerRemove() {
        // Counts answers still showing the default button_answer drawable by comparing constant
        // states, which drawables loaded from the same resource share. With four fresh answers the
        // count is 4 and the help is offered; after remove-unnecessary takes two the count is 2
        // and it is not.
        int numberAnswer = 0;
        for (int number = 0; number < iVAnswers.length; number++) {
            if (iVAnswers[number].getDrawable().getConstantState() == getDrawable(R.drawable.button_answer).getConstantState()) {
                numberAnswer++;
            }
        }
        return numberAnswer > 2;
    }

    //  Метод определения языка
    private String getLanguage() {
        // Only the ru language code switches to columns 6 to 10; every other locale uses columns 0
        // to 4.
        return Locale.getDefault().getLanguage();
    }

    //  Метод перехода вопроса
    private void setVisibleFragmentQuestion(View newVisibleFragment, View stillInvisibleFragment, View alsoInvisibleFragment) {
        // Exactly one of the three question layouts stays visible.
        newVisibleFragment.setVisibility(View.VISIBLE);
        stillInvisibleFragment.setVisibility(View.GONE);
        alsoInvisibleFragment.setVisibility(View.GONE);
    }

    //  Метод передачи текста вопроса
    private void setTextQuestion(TextView tVQuestion) {
        if (getLanguage().equals("ru")) {
            tVQuestion.setText(questions[currentQuestion][6]);
        } else {
            tVQuestion.setText(questions[currentQuestion][0]);
        }
    }

    //  Метод очищения поля ответа
    private void clearAnswer() {
        // Restoring the default drawable also re-arms the remove-unnecessary check for the new
        // question.
        for (TextView tVAnswer : tVAnswers) {
            tVAnswer.setText("");
        }
        for (ImageView iVAnswer : iVAnswers) {
            iVAnswer.setImageResource(R.drawable.button_answer);
        }
    }

    //  Метод передачи ответов
    private void setTextAnswers() {
        // Places the correct answer in a random slot, then fills the still-empty slots in index
        // order with the three wrong answers. For example, with correctAnswer at 2, slots 0, 1 and
        // 3 receive columns 2, 3 and 4, or 8, 9 and 10 for ru.
        correctAnswer = (int) (Math.random() * tVAnswers.length);
        if (getLanguage().equals("ru")) {
            tVAnswers[correctAnswer].setText(questions[currentQuestion][7]);
        } else {
            tVAnswers[correctAnswer].setText(questions[currentQuestion][1]);
        }
        for (int wrongAnswer = 0, wrongAnswersCount = 0; wrongAnswer < tVAnswers.length && wrongAnswersCount < 3; wrongAnswer++) {
            if (tVAnswers[wrongAnswer].getText().equals("")) {
                if (getLanguage().equals("ru")) {
                    tVAnswers[wrongAnswer].setText(questions[currentQuestion][wrongAnswersCount + 8]);
                } else {
                    tVAnswers[wrongAnswer].setText(questions[currentQuestion][wrongAnswersCount + 2]);
                }
                wrongAnswersCount++;
            }
        }
    }

    //  Метод нажатии
    private void click() {
        // Wires every button once, from onCreate. Menu navigation goes through the surrender
        // dialog, storing its target in modeSurrender for surrender(). The done, wrong and
        // done-skip overlays all lead to setNextQuestion.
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
            vFragmentSurrender.setVisibility(View.VISIBLE);
            modeSurrender = 2;
        });
        iVMainMenuSelectLevel.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
            vFragmentSurrender.setVisibility(View.VISIBLE);
            modeSurrender = 3;
        });
        iVMainMenuMultiplayer.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
            vFragmentSurrender.setVisibility(View.VISIBLE);
            modeSurrender = 1;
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
            openActivity(HowToPlayActivity.class, false);
        });
        iVMainMenuExit.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
            vFragmentSurrender.setVisibility(View.VISIBLE);
            modeSurrender = 4;
        });
        iVGoDone.setOnClickListener(v -> {
            startSound(1);
            setNextQuestion();
        });
        iVGoWrong.setOnClickListener(v -> {
            startSound(1);
            setNextQuestion();
        });
        iVGoDoneSkip.setOnClickListener(v -> {
            startSound(1);
            setNextQuestion();
        });
        iVStartSound.setOnClickListener(v -> {
            // With sound off the player is asked to turn it on; otherwise the question's own sound
            // plays, indexed by the number before the dot in column 5 minus one.
            if (!sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
                vFragmentSuggestionTurnOnSound.setVisibility(View.VISIBLE);
            } else {
                soundsHelper.startSoundForSoundQuestion(Integer.parseInt(questions[currentQuestion][5].split("\\.")[0]) - 1, sharedPreferencesHelper.getInfoBoolean("Settings", "sound"));
            }
        });
        iVHelpSkip.setOnClickListener(v -> {
            startSound(1);
            // Help actions run only while connected; otherwise checkInternetConnection shows the
            // no-internet overlay and nothing is charged.
            if (checkInternetConnection()) {
                helpSkip();
            }
        });
        iVHelpReplace.setOnClickListener(v -> {
            startSound(5);
            if (checkInternetConnection()) {
                helpReplace();
            }
        });
        iVHelpRemoveUnnecessary.setOnClickListener(v -> {
            startSound(6);
            if (checkInternetConnection()) {
                helpRemoveUnnecessary();
            }
        });
        iVGoWinMultiplayerGame.setOnClickListener(v -> {
            startSound(1);
            openActivity(MultiplayerSearchRivalActivity.class, true);
        });
        iVGoLoseMultiplayerGame.setOnClickListener(v -> {
            startSound(1);
            openActivity(MultiplayerSearchRivalActivity.class, true);
        });
        iVGoDrawMultiplayerGame.setOnClickListener(v -> {
            startSound(1);
            openActivity(MultiplayerSearchRivalActivity.class, true);
        });
        iVRestartWinMultiplayerGame.setOnClickListener(v -> {
            startSound(1);
            // Records a restart request through DatabaseHelper and disables the button so this
            // button sends it only once; setButtonRestart has already required at least 50 coins.
            databaseHelper.setRestartMultiplayerGame(1);
            iVRestartWinMultiplayerGame.setEnabled(false);
        });
        iVRestartDrawMultiplayerGame.setOnClickListener(v -> {
            startSound(1);
            databaseHelper.setRestartMultiplayerGame(1);
            iVRestartDrawMultiplayerGame.setEnabled(false);
        });
        iVRestartLoseMultiplayerGame.setOnClickListener(v -> {
            startSound(1);
            databaseHelper.setRestartMultiplayerGame(1);
            iVRestartLoseMultiplayerGame.setEnabled(false);
        });
        iVShowAD.setOnClickListener(v -> {
            startSound(1);
            showRewardedAd();
        });
        tVOkNoInternetConnection.setOnClickListener(v -> {
            startSound(1);
            checkInternetConnection();
        });
        tVYesSurrender.setOnClickListener(v -> {
            startSound(1);
            surrender();
        });
        tVNoSurrender.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
        });
        tVNoTurnOnSound.setOnClickListener(v -> {
            startSound(1);
            setInvisibleFragments();
        });
        tVYesTurnOnSound.setOnClickListener(v -> {
            startSound(1);
            changeSettingsSound();
        });
        // Empty listeners make these overlays clickable, so taps on them are consumed instead of
        // reaching the answer and help buttons beneath.
        vFragmentDoneMultiplayer.setOnClickListener(view -> {
        });
        vFragmentDoneSkip.setOnClickListener(view -> {
        });
        vFragmentWrongMultiplayer.setOnClickListener(view -> {
        });
        vFragmentWinMultiplayerGame.setOnClickListener(view -> {
        });
        vFragmentDrawMultiplayerGame.setOnClickListener(view -> {
        });
        vFragmentLoseMultiplayerGame.setOnClickListener(view -> {
        });
        vFragmentWait.setOnClickListener(view -> {
        });
        vFragmentNoInternetConnection.setOnClickListener(view -> {
        });
        vFragmentSurrender.setOnClickListener(view -> {
        });
        vFragmentSuggestionTurnOnSound.setOnClickListener(view -> {
        });
        clickAnswer();
    }

    //  Метод изменения настройки
    private void changeSettingsSound() {
        // Flips the stored sound setting and swaps the menu icon to match.
        if (sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
            sharedPreferencesHelper.setSettingSound(false);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        } else {
            sharedPreferencesHelper.setSettingSound(true);
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        }
    }

    //  Методы звуков
    private void startSound(int whichSound) {
        // Passes the sound id together with the current setting, so the helper decides whether to
        // play. In this class 1 is used for taps, 2 for the final seconds, 3 for a correct answer,
        // 4 for a wrong one, 5 for replace and 6 for remove-unnecessary.
        soundsHelper.startSoundAccompanying(whichSound, sharedPreferencesHelper.getInfoBoolean("Settings", "sound"));
    }

    //  Метод открытия фрагментов
    private void openFragment(View vFragment) {
        // Shows a result overlay together with the rewarded-ad button; setInvisibleFragments hides
        // both again.
        vFragment.setVisibility(View.VISIBLE);
        iVShowAD.setVisibility(View.VISIBLE);
    }

    //  Методы создание эффектов
    private void animationStarsOrFlash(int whatAnimation) {
        // 1 gives stars on purple, any other value a flash on red. The cast expects both drawables
        // to be frame animations, and start() is needed because such animations do not run on
        // their own.
        iVParticles.setVisibility(View.VISIBLE);
        if (whatAnimation == 1) {
            iVParticles.setImageResource(R.drawable.animation_stars);
            iVParticles.setBackgroundResource(R.drawable.background_purple);
        } else {
            iVParticles.setImageResource(R.drawable.animation_flash);
            iVParticles.setBackgroundResource(R.drawable.background_red);
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) iVParticles.getDrawable();
        animationDrawable.start();
    }

    //  Метод невидимости фрагментов
    private void setInvisibleFragments() {
        // Hides the menu, dialogs, per-answer overlays and result panels, but not the question
        // fragments, the wait or no-internet overlays, or the win, lose and draw screens.
        vFragmentMainMenu.setVisibility(View.GONE);
        vFragmentDoneMultiplayer.setVisibility(View.GONE);
        vFragmentWrongMultiplayer.setVisibility(View.GONE);
        vFragmentDoneSkip.setVisibility(View.GONE);
        vFragmentResultNickPlayers.setVisibility(View.GONE);
        vFragmentResultScorePlayers.setVisibility(View.GONE);
        vFragmentPhotoPlayersResult.setVisibility(View.GONE);
        vFragmentSurrender.setVisibility(View.GONE);
        vFragmentSuggestionTurnOnSound.setVisibility(View.GONE);
        iVShowAD.setVisibility(View.GONE);
        iVParticles.setVisibility(View.GONE);
    }

    //  Методы помощи
    private void helpSkip() {
        // Counts as a correct answer without the coin and star bonus (answerCorrect(true)) and
        // sends the new score at once. After ONE_SECOND the done-skip overlay appears, whose
        // button moves on; the one-shot Timer cancels itself so its thread ends, and its UI work
        // is posted through runOnUiThread.
        if (sharedPreferencesHelper.getInfoInt("Player", "money") >= Constants.COST_HELP_SKIP && !usedHelpSkip) {
            usedHelpSkip = true;
            iVAnswers[correctAnswer].setImageResource(R.drawable.button_answer_correct);
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") - Constants.COST_HELP_SKIP);
            soundsHelper.stopSoundQuestion();
            setEnableHelp(false);
            setEnableButtonAnswers(false);
            startSound(3);
            answerCorrect(true);
            databaseHelper.sendCurrentScore(currentScore, getNumberPlayer());
            animationResultAnswer(true);
            tVScorePlayer1.setText(String.valueOf(currentScore));
            Timer gone = new Timer();
            gone.schedule(new TimerTask() {
                @Override
                public void run() {
                    gone.cancel();
                    runOnUiThread(() -> {
                        openFragment(vFragmentDoneSkip);
                        animationStarsOrFlash(1);
                        setHelp();
                    });
                }
            }, Constants.ONE_SECOND);
        }
    }

    private void helpReplace() {
        // Drops the current question without scoring and moves on; the replaced question still
        // uses up one of the NUMBER_QUESTIONS slots, because setNextQuestion advances
        // currentQuestion.
        if (sharedPreferencesHelper.getInfoInt("Player", "money") >= Constants.COST_HELP_REPLACE && !usedHelpReplace) {
            usedHelpReplace = true;
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") - Constants.COST_HELP_REPLACE);
            soundsHelper.stopSoundQuestion();
            setNextQuestion();
            setHelp();
        }
    }

    private void helpRemoveUnnecessary() {
        // Removes and disables the first two wrong slots in index order. With correctAnswer at 0,
        // slots 1 and 2 go and slot 3 stays; with it at 3, slots 0 and 1 go. The drawable change
        // is what makes checkAnswerRemove fail afterwards.
        if (sharedPreferencesHelper.getInfoInt("Player", "money") >= Constants.COST_HELP_REMOVE_UNNECESSARY && !usedHelpRemoveUnnecessary) {
            usedHelpRemoveUnnecessary = true;
            for (int number = 0, wrongAnswersCount = 0; number < iVAnswers.length && wrongAnswersCount < 2; number++) {
                if (number != correctAnswer) {
                    iVAnswers[number].setImageResource(R.drawable.button_answer_remove);
                    iVAnswers[number].setEnabled(false);
                    wrongAnswersCount++;
                }
            }
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") - Constants.COST_HELP_REMOVE_UNNECESSARY);
            setHelp();
        }
    }

    //  Методы нажатие на ответ
    private void clickAnswer() {
        // Each button captures its index in a final local for the lambda. Without a connection the
        // tap only shows the no-internet overlay. Otherwise helps and answers are locked so one
        // question cannot be answered twice, the result is marked, and after ONE_SECOND the
        // matching overlay appears.
        for (int whatAnswer = 0; whatAnswer < iVAnswers.length; whatAnswer++) {
            final int answer = whatAnswer;
            iVAnswers[whatAnswer].setOnClickListener(v -> {
                if (checkInternetConnection()) {
                    startSound(1);
                    setEnableHelp(false);
                    setEnableButtonAnswers(false);
                    soundsHelper.stopSoundQuestion();
                    if (checkCorrectAnswer(answer)) {
                        startSound(3);
                        answerCorrect(false);
                        animationResultAnswer(true);
                        Timer correct = new Timer();
                        correct.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                correct.cancel();
                                runOnUiThread(() -> {
                                    openFragment(vFragmentDoneMultiplayer);
                                    animationStarsOrFlash(1);
                                });
                            }
                        }, Constants.ONE_SECOND);
                    } else {
                        startSound(4);
                        answerIncorrect(answer);
                        animationResultAnswer(false);
                        Timer incorrect = new Timer();
                        incorrect.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                incorrect.cancel();
                                runOnUiThread(() -> {
                                    openFragment(vFragmentWrongMultiplayer);
                                    animationStarsOrFlash(2);
                                });
                            }
                        }, Constants.ONE_SECOND);
                    }
                    // Sent and shown for both outcomes; after a wrong answer the score is
                    // unchanged.
                    databaseHelper.sendCurrentScore(currentScore, getNumberPlayer());
                    tVScorePlayer1.setText(String.valueOf(currentScore));
                }
            });
        }
    }

    //  Метод подключения к интернету
    private boolean checkInternetConnection() {
        // Shows the no-internet overlay on failure and hides it on success, so pressing the
        // overlay's OK button clears it once the connection is back.
        if (!InternetConnectionHelper.hasConnection(getApplicationContext())) {
            vFragmentNoInternetConnection.setVisibility(View.VISIBLE);
            return false;
        } else {
            vFragmentNoInternetConnection.setVisibility(View.GONE);
            return true;
        }
    }

    //  Метод вывода вознаграждающего AD
    private void showRewardedAd() {
        // Dims and disables the button until setNextQuestion restores it, allowing one offer per
        // question. The earned callback credits the ad's reward amount and loads the next rewarded
        // ad.
        iVShowAD.setAlpha(0.5f);
        iVShowAD.setEnabled(false);
        if (mRewardedAd != null) {
            showAD = true;
            // Set before show() so the pause that the ad causes does not count as leaving.
            ad = true;
            mRewardedAd.show(this, rewardItem -> {
                mRewardedAd = null;
                showAD = false;
                int rewardAmount = rewardItem.getAmount();
                sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") + rewardAmount);
                rewardedAD();
            });
        } else {
            // With no ad loaded the player is credited 10 coins straight away.
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") + 10);
        }
    }

    //  Метод сдачи
    private void surrender() {
        // Stops the countdown and bot, deletes the room and stops listeners, then leaves according
        // to modeSurrender. endGame is still false here, so the onDestroy that follows also takes
        // 100 stars and the pledge is not returned.
        stopTimer();
        stopTimerAnswerBotPlayer();
        stopMultiplayerGame();
        databaseHelper.stopListenersForMultiplayerGame();
        switch (modeSurrender) {
            case 1:
                openActivity(MultiplayerSearchRivalActivity.class, true);
                break;
            case 2:
                openActivity(MainActivity.class, true);
                break;
            case 3:
                openActivity(LevelSelectActivity.class, true);
                break;
            case 4:
                finishAffinity();
                break;
        }
    }

    //  Метод анимации результата
    private void animationResultAnswer(boolean correct) {
        // Fades the local result image from fully visible to transparent over
        // LENGTH_ANIMATION_RESULT_ANSWER_MULTIPLAYER_GAME with a linear curve; the second
        // indicator appears only for a correct answer.
        iVImageResultAnswerPlayer1.setAlpha(1f);
        iVImageResultAnswerPlayer1.animate().setDuration(Constants.LENGTH_ANIMATION_RESULT_ANSWER_MULTIPLAYER_GAME).alpha(0).setInterpolator(new LinearInterpolator()).start();
        if (correct) {
            iVResultAnswerPlayer1.setAlpha(1f);
            iVResultAnswerPlayer1.animate().setDuration(Constants.LENGTH_ANIMATION_RESULT_ANSWER_MULTIPLAYER_GAME).alpha(0).setInterpolator(new LinearInterpolator()).start();
        }
    }

    //  Метод отключения и включения помощи
    private void setEnableHelp(boolean enable) {
        iVHelpSkip.setEnabled(enable);
        iVHelpReplace.setEnabled(enable);
        iVHelpRemoveUnnecessary.setEnabled(enable);
    }

    //  Метод отключения и включения кнопки ответа
    private void setEnableButtonAnswers(boolean enable) {
        // Disabling covers every slot; enabling skips slots not showing the default drawable, so
        // removed or marked answers stay locked.
        for (int number = 0; number < Constants.NUMBER_ANSWERS; number++) {
            if (enable) {
                if (iVAnswers[number].getDrawable().getConstantState() == getDrawable(R.drawable.button_answer).getConstantState()) {
                    iVAnswers[number].setEnabled(true);
                }
            } else {
                iVAnswers[number].setEnabled(false);
            }
        }
    }

    //  Метод присвоении состояния по умолчанию
    private void setEnabledAnswers() {
        // Unlike setEnableButtonAnswers(true), this enables every slot; setNextQuestion calls it
        // before clearAnswer restores the default drawables.
        for (int number = 0; number < Constants.NUMBER_ANSWERS; number++) {
            iVAnswers[number].setEnabled(true);
        }
    }

    //  Метод проверки правильности ответа
    private boolean checkCorrectAnswer(int whatAnswer) {
        return whatAnswer == correctAnswer;
    }

    //  Метод - правильный ответ
    private void answerCorrect(boolean skip) {
        // Adds one point; a normal correct answer also pays 5 coins and 20 stars, while a skip
        // passes true and gets only the point.
        currentScore++;
        iVImageResultAnswerPlayer1.setImageResource(R.drawable.fragment_correct_answer_multiplayer_game);
        iVAnswers[correctAnswer].setImageResource(R.drawable.button_answer_correct);
        if (!skip) {
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") + 5);
            sharedPreferencesHelper.setStars(sharedPreferencesHelper.getInfoInt("Player", "stars") + 20);
        }
    }

    //  Метод - неправильный ответ
    private void answerIncorrect(int numberAnswer) {
        iVImageResultAnswerPlayer1.setImageResource(R.drawable.fragment_incorrect_answer_multiplayer_game);
        // A negative index means no answer was picked, as in onPause, so only the correct slot is
        // revealed.
        if (numberAnswer >= 0) {
            iVAnswers[numberAnswer].setImageResource(R.drawable.button_answer_incorrect);
        }
        iVAnswers[correctAnswer].setImageResource(R.drawable.button_answer_correct);
    }

    //  Метод перехода вопроса
    private void setNextQuestion() {
        currentQuestion++;
        iVShowAD.setAlpha(1f);
        iVShowAD.setEnabled(true);
        // currentQuestion is 0-based, so after the first question this shows "2/30"; past the last
        // it stays at "30/30".
        tVProgress.setText(Math.min(currentQuestion + 1, Constants.NUMBER_QUESTIONS) + "/30");
        // Clears overlays, unlocks every answer, then shows the next question, or the wait overlay
        // when none remain, and re-evaluates which helps are offered.
        setInvisibleFragments();
        setEnabledAnswers();
        setQuestionAndAnswers();
        setHelp();
    }

    //  Методы результата игры
    private void resultMultiplayerGame() {
        // Runs from the countdown's final tick. Each outcome sets the photo sizes (larger for the
        // winner, both large on a draw), plays the matching effect and pays out; setButtonRestart
        // then decides whether a restart is affordable, and DatabaseHelper.checkRestart is asked
        // about restart requests.
        preparationResultGame();
        // Skipped when an interstitial was already started this match or the player has no_ads or
        // vip.
        if (mInterstitialAd != null && !showAD && !sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "no_ads") && !sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "vip")) {
            ad = true;
            mInterstitialAd.show(this);
        }
        // -1 means the local score is lower, 0 equal and 1 higher, the values Integer.compare
        // returns.
        switch (checkWinnerMultiplayerGame()) {
            case -1:
                vFragmentLoseMultiplayerGame.setVisibility(View.VISIBLE);
                setSizeImagePhotoPlayersResult(getResources().getInteger(R.integer.size_photo_player_result_lose), getResources().getInteger(R.integer.size_photo_player_result_win));
                animationStarsOrFlash(2);
                // Net of the pledge: a loss costs 100 stars, a draw gives 50 coins and one win
                // count, and a win gives 100 coins, 100 stars and one win count.
                reward(0, -100, 0);
                break;
            case 0:
                vFragmentDrawMultiplayerGame.setVisibility(View.VISIBLE);
                setSizeImagePhotoPlayersResult(getResources().getInteger(R.integer.size_photo_player_result_win), getResources().getInteger(R.integer.size_photo_player_result_win));
                animationStarsOrFlash(1);
                reward(50, 0, 1);
                break;
            case 1:
                vFragmentWinMultiplayerGame.setVisibility(View.VISIBLE);
                setSizeImagePhotoPlayersResult(getResources().getInteger(R.integer.size_photo_player_result_win), getResources().getInteger(R.integer.size_photo_player_result_lose));
                animationStarsOrFlash(1);
                reward(100, 100, 1);
                break;
        }
        setButtonRestart();
        databaseHelper.checkRestart();
    }

    private void preparationResultGame() {
        // Setting endGame first stops onPause and onDestroy from applying leaving penalties once
        // results are up. Result labels are copied from the in-game views, so the result screen
        // and checkWinnerMultiplayerGame use the same numbers.
        databaseHelper.endGame = true;
        // The rival's photo has loaded by now.
        iVPhotoPlayerResult2.setImageDrawable(iVPhotoRival.getDrawable());
        databaseHelper.stopListenersForMultiplayerGame();
        setInvisibleFragments();
        vFragmentPhotoPlayersResult.setVisibility(View.VISIBLE);
        vFragmentResultNickPlayers.setVisibility(View.VISIBLE);
        vFragmentResultScorePlayers.setVisibility(View.VISIBLE);
        tVWinGamesPlayerResult1.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("PlayerNonRemovable", "win_games")));
        tVWinGamesPlayerResult2.setText(tVWinGamesPlayer2.getText());
        tVResultScorePlayer1.setText(tVScorePlayer1.getText());
        tVResultScorePlayer2.setText(tVScorePlayer2.getText());
    }

    private void setSizeImagePhotoPlayersResult(int size1, int size2) {
        // Sizes come from integer dp resources and are converted separately for each side.
        vFragmentPhotoPlayer1.getLayoutParams().height = dpToPx(size1);
        vFragmentPhotoPlayer1.getLayoutParams().width = dpToPx(size1);
        vFragmentPhotoPlayer2.getLayoutParams().height = dpToPx(size2);
        vFragmentPhotoPlayer2.getLayoutParams().width = dpToPx(size2);
    }

    private int dpToPx(int dp) {
        // Multiplies by the screen density and truncates: 45 dp at density 1.5 gives 67.5, stored
        // as 67.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    //  Метод вознаграждения
    private void reward(int money, int star, int winGames) {
        // Adds winGames to the stored win count and money to the coins, and returns the pledge
        // plus star to the stars; star may be negative.
        sharedPreferencesHelper.setWinGames(sharedPreferencesHelper.getInfoInt("PlayerNonRemovable", "win_games") + winGames);
        sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") + money);
        sharedPreferencesHelper.setStars(sharedPreferencesHelper.getInfoInt("Player", "stars") + Constants.PLEDGE + star);
    }

    //  Метод активации кнопки рестарта
    private void setButtonRestart() {
        // A restart needs at least 50 coins, checked after reward() has paid out, so this match's
        // winnings count.
        if (sharedPreferencesHelper.getInfoInt("Player", "money") >= 50) {
            iVRestartWinMultiplayerGame.setAlpha(1f);
            iVRestartDrawMultiplayerGame.setAlpha(1f);
            iVRestartLoseMultiplayerGame.setAlpha(1f);
            iVRestartWinMultiplayerGame.setEnabled(true);
            iVRestartDrawMultiplayerGame.setEnabled(true);
            iVRestartLoseMultiplayerGame.setEnabled(true);
        } else {
            iVRestartWinMultiplayerGame.setAlpha(0.5f);
            iVRestartDrawMultiplayerGame.setAlpha(0.5f);
            iVRestartLoseMultiplayerGame.setAlpha(0.5f);
            iVRestartWinMultiplayerGame.setEnabled(false);
            iVRestartDrawMultiplayerGame.setEnabled(false);
            iVRestartLoseMultiplayerGame.setEnabled(false);
        }
    }

    //  Метод проверки итога игры
    private int checkWinnerMultiplayerGame() {
        // Both scores are parsed from the text views; the local one is set from currentScore, and
        // the rival's is whatever its view shows at that moment.
        return Integer.compare(Integer.parseInt(tVScorePlayer1.getText().toString()), Integer.parseInt(tVScorePlayer2.getText().toString()));
    }

    //  Метод оценить нас
    private void rateUs() {
        // Uses the Play in-app review API: the flow is launched only if the request succeeded, and
        // its completion is ignored.
        ReviewManager manager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(MultiplayerGameActivity.this, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                });
            }
        });
    }

    //  Метод открытие активности
    private void openActivity() {
        // Opens a fixed external web address with ACTION_VIEW while this activity stays
        // underneath; leaving for it pauses the match, which onPause treats as a missed answer.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/000000000000000/")));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    //  Метод открытие другого активности
    private void openActivity(Class activity, boolean finish) {
        // With finish true this activity closes after starting the target. The help screen passes
        // false so the match stays underneath, though the pause still counts as a missed answer in
        // onPause.
        startActivity(new Intent(getApplicationContext(), activity));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (finish) {
            finish();
        }
    }

    //  Методы останавки
    private void stopTimer() {
        // The null check makes repeated calls harmless, as when surrender is followed by
        // onDestroy.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Synchronized on the activity, the same monitor the bot's run() holds, so a bot answer cannot
     * start between the cancel and clearing the reference.
     */
    private synchronized void stopTimerAnswerBotPlayer() {
        if (timerAnswerBotPlayer != null) {
            timerAnswerBotPlayer.cancel();
            timerAnswerBotPlayer = null;
        }
    }

    private void stopMultiplayerGame() {
        // Deletes the room and stops the restart listener; also reached twice after a surrender,
        // once from surrender and once from onDestroy.
        databaseHelper.deleteRoom();
        databaseHelper.stopListenerForRestart();
    }

    //  Метод преостановки игры
    @Override
    protected void onPause() {
        super.onPause();
        soundsHelper.stopSoundQuestion();
        // While the match runs and no ad is meant to be showing, any pause, such as another app,
        // screen off or the help screen, counts as a wrong answer: the correct slot is revealed,
        // the wrong overlay appears and the unchanged score is sent.
        if (!ad && !databaseHelper.endGame) {
            answerIncorrect(-1);
            animationResultAnswer(false);
            openFragment(vFragmentWrongMultiplayer);
            animationStarsOrFlash(2);
            databaseHelper.sendCurrentScore(currentScore, getNumberPlayer());
            tVScorePlayer1.setText(String.valueOf(currentScore));
        }
    }

    //  Метод уничтожения игры
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving before results costs 100 stars on top of the pledge already taken. Afterwards
        // timers, room, sounds and ads are released, and ad callbacks are detached so they no
        // longer reach this activity.
        if (!databaseHelper.endGame) {
            sharedPreferencesHelper.setStars(sharedPreferencesHelper.getInfoInt("Player", "stars") - 100);
        }
        stopTimer();
        stopTimerAnswerBotPlayer();
        stopMultiplayerGame();
        soundsHelper.deleteSound();
        if (mRewardedAd != null) {
            mRewardedAd.setFullScreenContentCallback(null);
        }
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(null);
        }
        if (adView != null) {
            adView.destroy();
        }
        mRewardedAd = null;
        mInterstitialAd = null;
        adView = null;
    }

    //  Метод нажатие на кнопку НАЗАД
    @Override
    public void onBackPressed() {
        // During the match Back opens the surrender dialog aimed at the rival search; once the
        // result panels are visible it behaves normally.
        if (vFragmentResultNickPlayers.getVisibility() == View.GONE) {
            vFragmentSurrender.setVisibility(View.VISIBLE);
            modeSurrender = 1;
        } else {
            super.onBackPressed();
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }
    }
}
