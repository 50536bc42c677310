/*
 * Runs one quiz level. It loads a question sheet from the app's assets, draws a set of rows not
 * yet marked done, and shows them one at a time with shuffled answers and a countdown that ticks
 * once per second. Stars, money, HP and done-question counts live in SharedPreferencesHelper; each
 * answer, help purchase or timeout writes them, then setPlayer and setHelp redraw the header and
 * help buttons from the stored values. Panels are views in one layout toggled with setVisibility,
 * and setInvisibleFragments hides them before the next state is shown. After each outcome,
 * setNextQuestion checks game over, level completion and the two bonus-game thresholds, in that
 * order, before it moves on and restarts the countdown.
 */
package com.quiz.click.GameActivities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.quiz.click.BonusGameActivities.BonusGameBarleyBreakActivity;
import com.quiz.click.BonusGameActivities.BonusGameThimblesActivity;
import com.quiz.click.Helpers.BillingHelper;
import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.Helpers.SoundsHelper;
import com.quiz.click.Helpers.Values.Constants;
import com.quiz.click.Helpers.Values.Files;
import com.quiz.click.Helpers.Values.Images;
import com.quiz.click.MainActivity;
import com.quiz.click.R;
import com.quiz.click.SecondaryActivities.HowToPlayActivity;
import com.quiz.click.SecondaryActivities.ShopActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;

public class GameActivity extends AppCompatActivity {

    private ImageView iVMenu, iVMainMenuClose, iVMainMenuHome, iVMainMenuSelectLevel, iVMainMenuMultiplayer;
    private ImageView iVMainMenuSound, iVMainMenuFacebook, iVMainMenuRate, iVMainMenuHelp, iVMainMenuExit;
    private ImageView iVGoDone, iVGoWrong, iVGoCompleteLevel, iVGoGameOver, iVGoDoneSkip, iVPhotoQuestion;
    private ImageView iVStartSound, iVNoResetGame, iVYesResetGame, iVBuy1HP, iVBuy10HP;
    private ImageView iVHelpSkip, iVHelpReplace, iVHelpRemoveUnnecessary, iVStartBonusGameThimbles, iVStartBonusGameBarleyBreak;
    private ImageView iVCancelBonusGameThimbles, iVCancelBonusGameBarleyBreak, iVParticles, iVBuyHP;
    /**
     * Indexed by answer slot; createElements fills slots 0 to 3, and every loop over
     * NUMBER_ANSWERS reads these entries, so the constant and the layout have to agree.
     */
    private final ImageView[] iVAnswers = new ImageView[Constants.NUMBER_ANSWERS];
    private TextView tVStars, tVMoney, tVHP, tVTimerQuestion, tVPhotoQuestion, tVTextQuestion, tVMusicQuestion;
    private TextView tVNoTurnOnSound, tVYesTurnOnSound;
    private final TextView[] tVAnswers = new TextView[Constants.NUMBER_ANSWERS];
    private View vFragmentMoney, vFragmentHP, vFragmentMainMenu, vFragmentPhotoQuestions, vFragmentTextQuestion, vFragmentMusicQuestion;
    private View vFragmentDone, vFragmentWrong, vFragmentCompleteLevel, vFragmentGameOver, vFragmentResetGame, vFragmentDoneSkip;
    private View vFragmentButtonsBuyInGameHP, vFragmentBonusGameThimbles, vFragmentBonusGameBarleyBreak, vFragmentSuggestionTurnOnSound;
    /**
     * Holds the particle animation last started by animationStarsOrFlash, so that onPause can stop
     * it through stopAnimation.
     */
    private AnimationDrawable animationDrawable;
    // Columns: 0 question, 1 correct answer, 2-4 wrong answers, 5 media file, 6-10 the same texts in Russian
    private final String[][] questions = new String[Constants.NUMBER_QUESTIONS][Constants.NUMBER_CELLS_QUESTION];
    /**
     * Sheet row indices drawn by getQuestionNumbers, sorted ascending; entry i is the sheet row
     * that was loaded into questions[i], and answerCorrect uses it to build the done key.
     */
    private int[] questionNumbers;
    /**
     * Set by the load callback and cleared after the ad is shown, fails to show or fails to load,
     * so null means no ad is ready; showInterstitialAD uses this to decide whether to start
     * another load.
     */
    private InterstitialAd mInterstitialAd;
    private AdView adView;
    private BillingHelper billingHelper;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private SoundsHelper soundsHelper;
    /**
     * true selects the normal file list and the "Normal" part of preference keys, false selects
     * the hard ones.
     */
    private boolean normal;
    /**
     * Index into the file-name arrays from Files, taken from the launching Intent.
     */
    private int level;
    /**
     * Set just before progress is wiped, so the pause caused by leaving for MainActivity does not
     * charge another HP.
     */
    private boolean resetGame = false;
    /**
     * The running countdown, if any; stopTimer cancels it and sets it to null, and onPause treats
     * a non-null value as a question still being played.
     */
    private Timer timer;
    /**
     * Seconds left on the current question; the timer task decrements it, and the wrong-answer
     * button treats zero or below as a timeout.
     */
    private int time;
    /**
     * Public and static. buyHP is set here before billing is launched, so the purchase screen's
     * pause is not treated as leaving the question. This class only clears endBonusGame; when
     * onResume finds it true, the next question is shown.
     */
    public static boolean buyHP, endBonusGame;
    /**
     * One flag per answer slot, set on the first tap so later taps on that slot are ignored and
     * the slot stays disabled after the wrong-answer panel closes; setNextQuestion clears all of
     * them.
     */
    public boolean[] usedAnswers = new boolean[Constants.NUMBER_ANSWERS];
    /**
     * correctAnswer is the slot that holds the right text and is drawn again for each question;
     * usedHelpReplace counts replace helps in this activity, and setHelp greys that help out once
     * it reaches 20.
     */
    private int correctAnswer, usedHelpReplace;
    /**
     * Index into questions and questionNumbers for the question on screen.
     */
    private int currentQuestion = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume so the navigation bar stays hidden after returning from another
        // screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // A finished bonus game leaves its offer panel open behind it; advancing here closes that
        // panel and starts the next question.
        if (endBonusGame) setNextQuestion();
        // Redraws the header from stored values, which may have changed while another screen was
        // in front.
        setPlayer();
        // Both flags apply to a single pause or resume; clearing them makes the next one be
        // handled as an ordinary pause or resume.
        endBonusGame = false;
        buyHP = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display on while the countdown runs.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_game);
        // Views are bound first because preparation fills them and click attaches listeners to
        // them.
        createElements();
        preparation();
        click();
    }

    /**
     * Loads the banner with a default request; adView is bound in createElements, so this runs
     * after it.
     */
    private void AD() {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Starts loading one full-screen ad for the game ad unit; the result comes later through the
     * callback, so mInterstitialAd stays null until then.
     */
    private void interstitialAD() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(getApplication(), getResources().getString(R.string.id_interstitial_ad_for_game), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        mInterstitialAd = interstitialAd;

                        // The callback is attached once per ad object. A dismissal keeps nothing,
                        // while a failed or completed show clears the field so that a new load can
                        // be requested.
                        if (mInterstitialAd.getFullScreenContentCallback() == null) {
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    mInterstitialAd = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    mInterstitialAd = null;
                                }
                            });
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // A null field lets showInterstitialAD request another load on a later
                        // answer.
                        mInterstitialAd = null;
                    }
                });
    }

    /**
     * Binds every view field once, from onCreate, before any other method touches a view.
     */
    private void createElements() {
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
        iVGoDone = findViewById(R.id.image_view_go_done);
        iVGoWrong = findViewById(R.id.image_view_wrong);
        iVGoCompleteLevel = findViewById(R.id.image_view_go_complete_level);
        iVGoGameOver = findViewById(R.id.image_view_go_game_over);
        iVGoDoneSkip = findViewById(R.id.image_view_go_done_skip);
        iVPhotoQuestion = findViewById(R.id.image_view_photo_question);
        iVStartSound = findViewById(R.id.image_view_start_sound);
        iVNoResetGame = findViewById(R.id.text_view_cancel_reset_game);
        iVYesResetGame = findViewById(R.id.text_view_ok_reset_game);
        iVBuy1HP = findViewById(R.id.image_view_buy_in_game_1_hp);
        iVBuy10HP = findViewById(R.id.image_view_buy_in_game_10_hp);
        iVHelpSkip = findViewById(R.id.image_view_skip);
        iVHelpReplace = findViewById(R.id.image_view_replace);
        iVHelpRemoveUnnecessary = findViewById(R.id.image_view_remove_unnecessary);
        iVStartBonusGameThimbles = findViewById(R.id.image_view_start_game_thimbles);
        iVStartBonusGameBarleyBreak = findViewById(R.id.image_view_start_game_barley_break);
        iVCancelBonusGameThimbles = findViewById(R.id.image_view_cancel_bonus_game_thimbles);
        iVCancelBonusGameBarleyBreak = findViewById(R.id.image_view_cancel_bonus_game_barley_break);
        iVParticles = findViewById(R.id.image_view_particles);
        iVBuyHP = findViewById(R.id.image_view_buy_hp);
        iVAnswers[0] = findViewById(R.id.image_view_answer_1);
        iVAnswers[1] = findViewById(R.id.image_view_answer_2);
        iVAnswers[2] = findViewById(R.id.image_view_answer_3);
        iVAnswers[3] = findViewById(R.id.image_view_answer_4);
        tVStars = findViewById(R.id.text_view_stars);
        tVMoney = findViewById(R.id.text_view_money);
        tVHP = findViewById(R.id.text_view_hp);
        tVTimerQuestion = findViewById(R.id.text_view_timer_question);
        tVPhotoQuestion = findViewById(R.id.text_view_photo_question);
        tVTextQuestion = findViewById(R.id.text_view_text_question);
        tVMusicQuestion = findViewById(R.id.text_view_music_question);
        tVNoTurnOnSound = findViewById(R.id.text_view_no_turn_on_sound);
        tVYesTurnOnSound = findViewById(R.id.text_view_yes_turn_on_sound);
        tVAnswers[0] = findViewById(R.id.text_view_answer_1);
        tVAnswers[1] = findViewById(R.id.text_view_answer_2);
        tVAnswers[2] = findViewById(R.id.text_view_answer_3);
        tVAnswers[3] = findViewById(R.id.text_view_answer_4);
        vFragmentMoney = findViewById(R.id.fragment_money);
        vFragmentHP = findViewById(R.id.fragment_hp);
        vFragmentMainMenu = findViewById(R.id.fragment_main_menu);
        vFragmentPhotoQuestions = findViewById(R.id.fragment_photo_question);
        vFragmentTextQuestion = findViewById(R.id.fragment_text_question);
        vFragmentMusicQuestion = findViewById(R.id.fragment_music_question);
        vFragmentDone = findViewById(R.id.fragment_done);
        vFragmentWrong = findViewById(R.id.fragment_wrong);
        vFragmentCompleteLevel = findViewById(R.id.fragment_complete_level);
        vFragmentGameOver = findViewById(R.id.fragment_game_over);
        vFragmentResetGame = findViewById(R.id.fragment_reset_game);
        vFragmentDoneSkip = findViewById(R.id.fragment_done_skip);
        vFragmentButtonsBuyInGameHP = findViewById(R.id.fragment_buttons_buy_in_game_hp);
        vFragmentBonusGameThimbles = findViewById(R.id.fragment_bonus_game_thimbles);
        vFragmentBonusGameBarleyBreak = findViewById(R.id.fragment_bonus_game_barley_break);
        vFragmentSuggestionTurnOnSound = findViewById(R.id.fragment_suggestion_turn_on_sound);
    }

    /**
     * The order of calls matters. setLevel runs before setQuestions because the file and the done
     * keys depend on normal and level. setQuestions runs before setQuestionAndAnswers, which reads
     * questions. setHelp runs last because checkAnswerRemove inspects the answer images that
     * clearAnswer has just set.
     */
    private void preparation() {
        sharedPreferencesHelper = new SharedPreferencesHelper(this);
        soundsHelper = new SoundsHelper(getApplicationContext());
        billingHelper = new BillingHelper(this);
        // The sound button icon follows the stored setting when the screen opens.
        if (sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_on);
        } else {
            iVMainMenuSound.setImageResource(R.drawable.button_main_menu_sound_off);
        }
        billingHelper.billing();
        AD();
        interstitialAD();
        setPlayer();
        setLevel();
        setQuestions();
        setQuestionAndAnswers();
        startTimer();
        setHelp();
    }

    /**
     * Copies stars, money and HP from preferences into the header; it is called after each change,
     * so the header never keeps a count of its own.
     */
    private void setPlayer() {
        tVStars.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "stars")));
        tVMoney.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "money")));
        tVHP.setText(String.valueOf(sharedPreferencesHelper.getInfoInt("Player", "hp")));
    }

    private void setLevel() {
        // Without extras this falls back to normal difficulty and level 1.
        normal = getIntent().getBooleanExtra("normal", true);
        level = getIntent().getIntExtra("level", 1);
    }

    private void setQuestions() {
        // Every cell starts as an empty string, so cells missing from a row give "" rather than
        // null to the checks in setQuestionAndAnswers.
        clearListQuestion();
        try (InputStream inputStream = getAssetsXLS()) {
            POIFSFileSystem myFileSystem = new POIFSFileSystem(inputStream);
            HSSFWorkbook myWorkBook = new HSSFWorkbook(myFileSystem);
            HSSFSheet mySheet = myWorkBook.getSheetAt(0);
            // getLastRowNum is zero-based, so adding one gives the row count, which is the
            // exclusive bound for the random draw; for rows 0 to 49 it returns 49 and the bound is
            // 50.
            questionNumbers = getQuestionNumbers(mySheet.getLastRowNum() + 1);

            // Only the rows whose indices were picked (sorted ascending) are read
            Iterator<Row> rowIterator = mySheet.rowIterator();
            // currentRow counts the rows the iterator yields, and numberOfRow is the next slot in
            // questions. Because both arrays follow row order, questionNumbers[i] is the sheet row
            // behind questions[i], and answerCorrect relies on this.
            int numberOfRow = 0;
            int columnIndex;
            int currentRow = 0;
            // Example: with picked rows {2, 5}, rows 0 and 1 are skipped, row 2 fills
            // questions[0], rows 3 and 4 are skipped and row 5 fills questions[1]. currentRow
            // counts the rows the iterator returns, and the POI iterator passes over rows absent
            // from the file, so the sheet needs a row at every index for the counts to match sheet
            // indices.
            while (numberOfRow < Constants.NUMBER_QUESTIONS && rowIterator.hasNext()) {
                if (currentRow == questionNumbers[numberOfRow]) {
                    Row row = rowIterator.next();
                    Iterator<Cell> cellIterator = row.cellIterator();
                    int cellIndex = 0;
                    // Each cell is stored at its own column index, so a blank cell leaves the
                    // later texts in their columns; at most NUMBER_CELLS_QUESTION cells are read
                    // per row.
                    while (cellIndex < Constants.NUMBER_CELLS_QUESTION && cellIterator.hasNext()) {
                        Cell cell = cellIterator.next();
                        columnIndex = cell.getColumnIndex();
                        // DataFormatter gives the cell as the text a spreadsheet would display,
                        // whatever the cell type.
                        DataFormatter dataFormatter = new DataFormatter();
                        questions[numberOfRow][columnIndex] = dataFormatter.formatCellValue(cell);
                        cellIndex++;
                    }
                    numberOfRow++;
                } else {
                    rowIterator.next();
                }
                currentRow++;
            }
        } catch (IOException e) {
        }
    }

    private void clearListQuestion() {
        for (String[] row : questions)
            Arrays.fill(row, "");
    }

    /**
     * Draws NUMBER_QUESTIONS distinct row indices below lastRowNum that are not marked done for
     * this level. A rejected draw retries the same slot by stepping i back, so the loop only ends
     * once that many distinct, undone rows have been found.
     */
    private int[] getQuestionNumbers(int lastRowNum) {
        int[] questionNumbers = new int[Constants.NUMBER_QUESTIONS];
        for (int i = 0; i < Constants.NUMBER_QUESTIONS; i++) {
            // Math.random is in [0, 1), so number runs from 0 to lastRowNum - 1; for example, 0.73
            // with a bound of 50 gives 36.
            int number = (int) (Math.random() * lastRowNum);
            if (checkCondition(questionNumbers, number, i)) i--;
            else questionNumbers[i] = number;
        }
        // Sorting lets setQuestions collect every picked row in a single pass over the sheet.
        return getSortedQuestionNumbers(questionNumbers);
    }

    private boolean checkCondition(int[] questionNumbers, int number, int index) {
        if (normal) {
            return sharedPreferencesHelper.getInfoBoolean("Level_" + Files.getNameFileForNormalLevel()[level], "question_"
                    + number + "_done") || checkUsed(questionNumbers, number, index);
        } else {
            return sharedPreferencesHelper.getInfoBoolean("Level_" + Files.getNameFileForHardLevel()[level], "question_"
                    + number + "_done") || checkUsed(questionNumbers, number, index);
        }
    }

    /**
     * Supplies the difficulty part of keys such as "LevelNormal3" and of the name passed to
     * setCompleteLevel.
     */
    private String getNameLevel() {
        if (normal) return "Normal";
        else return "Hard";
    }

    /**
     * Scans only the slots before index, because later slots are not filled yet; with index 0 it
     * always returns false.
     */
    private boolean checkUsed(int[] questionNumbers, int number, int index) {
        for (int i = 0; i < index; i++) {
            if (questionNumbers[i] == number) return true;
        }
        return false;
    }

    /**
     * Sorts in place and returns the same array.
     */
    private int[] getSortedQuestionNumbers(int[] questionNumbers) {
        Arrays.sort(questionNumbers);
        return questionNumbers;
    }

    private InputStream getAssetsXLS() throws IOException {
        // The asset name is the file name for this difficulty and level plus the suffix from
        // Files; open throws IOException if no such asset exists, and setQuestions catches it.
        if (normal) return getAssets().open(Files.getNameFileForNormalLevel()[level] + Files.getFormat());
        else return getAssets().open(Files.getNameFileForHardLevel()[level] + Files.getFormat());
    }

    private void setQuestionAndAnswers() {
        // clearAnswer runs first because setTextAnswers finds the free slots by their empty text.
        clearAnswer();
        setTextAnswers();
        // Column 5 holds the media name, and its extension picks the panel: mp3 gives the music
        // panel, jpg the photo panel, and an empty name or any other extension the text panel. A
        // non-empty name needs a dot, since element 1 of the split is read.
        if (!questions[currentQuestion][5].equals("") && questions[currentQuestion][5].split("\\.")[1].equals("mp3")) {
            setVisibleFragmentQuestion(vFragmentMusicQuestion, vFragmentTextQuestion, vFragmentPhotoQuestions);
            setTextQuestion(tVMusicQuestion);
        } else if (!questions[currentQuestion][5].equals("") && questions[currentQuestion][5].split("\\.")[1].equals("jpg")) {
            setVisibleFragmentQuestion(vFragmentPhotoQuestions, vFragmentMusicQuestion, vFragmentTextQuestion);
            setTextQuestion(tVPhotoQuestion);
            // The part before the dot is a 1-based index into the photo array, so "7.jpg" shows
            // Images.getImagesForPhotoQuestions()[6].
            iVPhotoQuestion.setImageResource(Images.getImagesForPhotoQuestions()[Integer.parseInt(questions[currentQuestion][5].split("\\.")[0]) - 1]);
        } else {
            setVisibleFragmentQuestion(vFragmentTextQuestion, vFragmentPhotoQuestions, vFragmentMusicQuestion);
            setTextQuestion(tVTextQuestion);
        }
    }

    /**
     * Ticks at once and then every ONE_SECOND on the Timer's own thread, which is why the view
     * updates go through runOnUiThread.
     */
    private void startTimer() {
        timer = new Timer();
        time = Constants.TIME_FOR_GAME;
        timer.schedule(new TimerTask() {
            @SuppressLint("SetTextI18n")
            @Override
            public void run() {
                // The old value is compared before the decrement. Starting from 3, ticks show 2, 1
                // and 0; the next tick finds 0 and takes the timeout branch, leaving time at -1.
                if (time-- > 0) {
                    // The sound plays on each of the last ticks, from five seconds left down to
                    // zero.
                    if (time <= 5) startSound(2);
                    runOnUiThread(() -> tVTimerQuestion.setText(String.valueOf(time)));
                } else {
                    // Time has run out. The countdown is stopped on the UI thread, and the
                    // wrong-answer panel opens with the button image that marks a timeout.
                    startSound(4);
                    runOnUiThread(() -> {
                        stopTimer();
                        openFragment(vFragmentWrong);
                        animationStarsOrFlash(2);
                        soundsHelper.stopSoundQuestion();
                        iVGoWrong.setImageResource(R.drawable.button_go_red);
                    });
                }
            }
        }, 0, Constants.ONE_SECOND);
    }

    /**
     * Enables the three help buttons and swaps each one between its normal and disabled image. The
     * click handlers act only while the normal image shows, so the image serves as the
     * availability flag. Skip needs money of at least COST_HELP_SKIP; replace needs its cost and
     * fewer than 20 uses; remove needs its cost and more than two plain answers.
     */
    private void setHelp() {
        setEnableHelp(true);
        if (sharedPreferencesHelper.getInfoInt("Player", "money") < Constants.COST_HELP_SKIP) {
            iVHelpSkip.setImageResource(R.drawable.button_skip_disable);
        } else {
            iVHelpSkip.setImageResource(R.drawable.button_skip);
        }
        if (sharedPreferencesHelper.getInfoInt("Player", "money") >= Constants.COST_HELP_REPLACE && usedHelpReplace < 20) {
            iVHelpReplace.setImageResource(R.drawable.button_replace);
        } else {
            iVHelpReplace.setImageResource(R.drawable.button_replace_disable);
        }
        if (sharedPreferencesHelper.getInfoInt("Player", "money") >= Constants.COST_HELP_REMOVE_UNNECESSARY && checkAnswerRemove()) {
            iVHelpRemoveUnnecessary.setImageResource(R.drawable.button_remove_unnecessary);
        } else {
            iVHelpRemoveUnnecessary.setImageResource(R.drawable.button_remove_unnecessary_disable);
        }
    }

    /**
     * Counts the answer buttons that still show the plain drawable by comparing ConstantState.
     * After one wrong tap, three stay plain and the help is still offered; once it has removed two
     * answers, only two stay plain and it is not offered again for that question.
     */
    private boolean checkAnswerRemove() {
        int counter = 0;
        for (int i = 0; i < Constants.NUMBER_ANSWERS; i++) {
            if (iVAnswers[i].getDrawable().getConstantState() == getDrawable(R.drawable.button_answer).getConstantState()) {
                counter++;
            }
        }
        return counter > 2;
    }

    private String getLanguage() {
        // Only "ru" switches to the Russian columns; every other language uses the default ones.
        return Locale.getDefault().getLanguage();
    }

    /**
     * Shows the first panel and hides the other two.
     */
    private void setVisibleFragmentQuestion(View fragmentQuestion, View fragmentQuestion2, View fragmentQuestion3) {
        fragmentQuestion.setVisibility(View.VISIBLE);
        fragmentQuestion2.setVisibility(View.GONE);
        fragmentQuestion3.setVisibility(View.GONE);
    }

    private void setTextQuestion(TextView textView) {
        // Column 6 holds the Russian question text and column 0 the default one.
        if (getLanguage().equals("ru")) textView.setText(questions[currentQuestion][6]);
        else textView.setText(questions[currentQuestion][0]);
    }

    private void clearAnswer() {
        // The text has to be emptied here, since setTextAnswers fills slots whose text equals "".
        for (TextView textView : tVAnswers) textView.setText("");
        for (ImageView imageView : iVAnswers) imageView.setImageResource(R.drawable.button_answer);
    }

    private void setTextAnswers() {
        // Puts the right answer in a random slot from 0 to length - 1.
        correctAnswer = (int) (Math.random() * tVAnswers.length);

        if (getLanguage().equals("ru"))
            tVAnswers[correctAnswer].setText(questions[currentQuestion][7].split("\n")[0]);
        else tVAnswers[correctAnswer].setText(questions[currentQuestion][1].split("\n")[0]);
        // The wrong answers from columns 2 to 4 (8 to 10 in Russian) fill the remaining slots in
        // slot order; with correctAnswer 1, slot 0 gets column 2, slot 2 gets column 3 and slot 3
        // gets column 4. Only the first line of each cell is shown.
        int number = 0;
        for (int i = 0; i < tVAnswers.length && number < 3; i++) {
            if (tVAnswers[i].getText().equals("")) {
                if (getLanguage().equals("ru")) {
                    tVAnswers[i].setText(questions[currentQuestion][number + 8].split("\n")[0]);
                } else {
                    tVAnswers[i].setText(questions[currentQuestion][number + 2].split("\n")[0]);
                }
                number++;
            }
        }
    }

    /**
     * Attaches every listener once; the same views serve each question, so nothing is attached
     * again when the question changes.
     */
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
            // finishAffinity closes this activity and every activity below it in the same task.
            finishAffinity();
        });
        iVGoDone.setOnClickListener(view -> {
            startSound(1);
            setNextQuestion();
        });
        // After a timeout (time at or below zero), the question is over and the next one loads.
        // After a wrong tap with time left, the player returns to the same question with the
        // tapped slots still disabled, unless HP has reached zero. checkGameOver hides the panels
        // as it checks.
        iVGoWrong.setOnClickListener(view -> {
            startSound(1);
            if (time <= 0) {
                setNextQuestion();
            } else {
                if (checkGameOver()) {
                    startSound(7);
                    openFragment(vFragmentGameOver);
                    animationStarsOrFlash(2);
                } else {
                    setEnableHelp(true);
                    setEnableUsedAnswers();
                    setInvisibleFragments();
                    setHelp();
                }
            }
        });
        iVGoCompleteLevel.setOnClickListener(view -> {
            startSound(1);
            openActivity(LevelSelectActivity.class, true);
        });
        iVGoGameOver.setOnClickListener(view -> {
            startSound(1);
            gameOver();
        });
        iVGoDoneSkip.setOnClickListener(view -> {
            startSound(1);
            setNextQuestion();
        });
        // With sound off, the player is first offered to turn it on; otherwise the clip index is
        // the media number minus one, so "4.mp3" plays clip 3.
        iVStartSound.setOnClickListener(view -> {
            if (!sharedPreferencesHelper.getInfoBoolean("Settings", "sound")) {
                vFragmentSuggestionTurnOnSound.setVisibility(View.VISIBLE);
            } else {
                soundsHelper.startSoundForSoundQuestion(Integer.parseInt(questions[currentQuestion][5].split("\\.")[0]) - 1,
                        sharedPreferencesHelper.getInfoBoolean("Settings", "sound"));
            }
        });
        iVBuy1HP.setOnClickListener(view -> {
            startSound(1);
            buy1HP();
        });
        iVBuy10HP.setOnClickListener(view -> {
            startSound(1);
            // Set before billing launches, so the pause this causes does not cost an HP or end the
            // question.
            buyHP = true;
            billingHelper.launchBilling("10_hp");
        });
        iVNoResetGame.setOnClickListener(view -> {
            startSound(1);
            // Declining the reset returns to the game-over panel.
            vFragmentResetGame.setVisibility(View.GONE);
            vFragmentGameOver.setVisibility(View.VISIBLE);
        });
        iVYesResetGame.setOnClickListener(view -> {
            startSound(1);
            resetGame();
        });
        iVHelpSkip.setOnClickListener(view -> {
            startSound(3);
            helpSkip();
        });
        iVHelpReplace.setOnClickListener(view -> {
            startSound(5);
            helpReplace();
        });
        iVHelpRemoveUnnecessary.setOnClickListener(view -> {
            startSound(6);
            helpRemoveUnnecessary();
        });
        iVStartBonusGameThimbles.setOnClickListener(view -> {
            startSound(1);
            openActivity(BonusGameThimblesActivity.class, false);
            // Disabled and dimmed after one tap so the bonus game cannot be launched twice;
            // setNextQuestion enables it again the next time the offer is shown.
            iVStartBonusGameThimbles.setEnabled(false);
            iVStartBonusGameThimbles.setAlpha(0.5F);
        });
        iVStartBonusGameBarleyBreak.setOnClickListener(view -> {
            startSound(1);
            openActivity(BonusGameBarleyBreakActivity.class, false);
            iVStartBonusGameBarleyBreak.setEnabled(false);
            iVStartBonusGameBarleyBreak.setAlpha(0.5F);
        });
        iVCancelBonusGameThimbles.setOnClickListener(view -> {
            startSound(1);
            // Declining the bonus game moves on through setNextQuestion, which closes the offer
            // panel.
            setNextQuestion();
        });
        iVCancelBonusGameBarleyBreak.setOnClickListener(view -> {
            startSound(1);
            setNextQuestion();
        });
        tVNoTurnOnSound.setOnClickListener(view -> {
            startSound(1);
            setInvisibleFragments();
        });
        tVYesTurnOnSound.setOnClickListener(view -> {
            startSound(1);
            changeSettingsSound();
        });
        vFragmentMoney.setOnClickListener(view -> {
            startSound(1);
            // The money and HP counters both open the shop and finish this activity.
            openActivity(ShopActivity.class, true);
        });
        vFragmentHP.setOnClickListener(view -> {
            startSound(1);
            openActivity(ShopActivity.class, true);
        });
        // Empty listeners keep taps from reaching the views below the overlays
        vFragmentDone.setOnClickListener(view -> {
        });
        vFragmentDoneSkip.setOnClickListener(view -> {
        });
        vFragmentCompleteLevel.setOnClickListener(view -> {
        });
        vFragmentWrong.setOnClickListener(view -> {
        });
        vFragmentGameOver.setOnClickListener(view -> {
        });
        vFragmentBonusGameThimbles.setOnClickListener(view -> {
        });
        vFragmentBonusGameBarleyBreak.setOnClickListener(view -> {
        });
        vFragmentMainMenu.setOnClickListener(view -> {
        });
        vFragmentResetGame.setOnClickListener(view -> {
        });
        vFragmentSuggestionTurnOnSound.setOnClickListener(view -> {
        });
        // Answer buttons get their own listeners, one per slot.
        clickAnswer();
    }

    private void startSound(int number) {
        // The stored setting is read at every call and passed along with the sound number.
        soundsHelper.startSoundAccompanying(number, sharedPreferencesHelper.getInfoBoolean("Settings", "sound"));
    }

    /**
     * Flips the stored setting and the menu icon together so they stay in step.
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

    private void openFragment(View fragment) {
        // Each result panel opens with the buy-HP row, and the 1-HP button image is first
        // refreshed for the current money.
        setButtonBuy1HP();
        fragment.setVisibility(View.VISIBLE);
        vFragmentButtonsBuyInGameHP.setVisibility(View.VISIBLE);
    }

    private void setButtonBuy1HP() {
        // buy1HP acts only when the enabled image is showing, so this image is what allows or
        // blocks the purchase.
        if (sharedPreferencesHelper.getInfoInt("Player", "money") < Constants.COST_1_HP) {
            iVBuy1HP.setImageResource(R.drawable.button_buy_in_game_1_hp_disable);
        } else {
            iVBuy1HP.setImageResource(R.drawable.button_buy_in_game_1_hp);
        }
    }

    /**
     * 1 gives the stars animation on purple; any other value gives the flash on red. The cast
     * requires both drawables to be animation lists.
     */
    private void animationStarsOrFlash(int number) {
        iVParticles.setVisibility(View.VISIBLE);
        if (number == 1) {
            iVParticles.setImageResource(R.drawable.animation_stars);
            iVParticles.setBackgroundResource(R.drawable.background_purple);
        } else {
            iVParticles.setImageResource(R.drawable.animation_flash);
            iVParticles.setBackgroundResource(R.drawable.background_red);
        }
        animationDrawable = (AnimationDrawable) iVParticles.getDrawable();
        animationDrawable.start();
    }

    /**
     * With no HP left, the reset prompt replaces the game-over panel. If HP was bought in the
     * meantime, the panels close and the answers and helps are enabled again for the question
     * still on screen.
     */
    private void gameOver() {
        if (sharedPreferencesHelper.getInfoInt("Player", "hp") <= 0) {
            vFragmentResetGame.setVisibility(View.VISIBLE);
            vFragmentGameOver.setVisibility(View.GONE);
        } else {
            setInvisibleFragments();
            setEnabledAnswers(true);
            setHelp();
        }
    }

    /**
     * Hides every overlay and the particle view; the question panels are left as they are.
     */
    private void setInvisibleFragments() {
        vFragmentMainMenu.setVisibility(View.GONE);
        vFragmentGameOver.setVisibility(View.GONE);
        vFragmentDone.setVisibility(View.GONE);
        vFragmentWrong.setVisibility(View.GONE);
        vFragmentDoneSkip.setVisibility(View.GONE);
        vFragmentResetGame.setVisibility(View.GONE);
        vFragmentCompleteLevel.setVisibility(View.GONE);
        vFragmentButtonsBuyInGameHP.setVisibility(View.GONE);
        vFragmentBonusGameThimbles.setVisibility(View.GONE);
        vFragmentBonusGameBarleyBreak.setVisibility(View.GONE);
        vFragmentSuggestionTurnOnSound.setVisibility(View.GONE);
        iVParticles.setVisibility(View.GONE);
    }

    /**
     * Acts only while the enabled image shows, which means money covered COST_1_HP when the button
     * was last refreshed. It takes the cost, adds one HP, then refreshes the header, helps and
     * button, so a second tap is refused once money falls below the cost.
     */
    private void buy1HP() {
        if (iVBuy1HP.getDrawable().getConstantState() == getDrawable(R.drawable.button_buy_in_game_1_hp).getConstantState()) {
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") - Constants.COST_1_HP);
            sharedPreferencesHelper.setHP(sharedPreferencesHelper.getInfoInt("Player", "hp") + 1);
            animationBuyHP();
            setPlayer();
            setHelp();
            setButtonBuy1HP();
        }
    }

    /**
     * Places the icon near the screen centre, then moves it toward the top over 600 ms while
     * animationAlphaBuyHP fades it; the end action hides it again.
     */
    private void animationBuyHP() {
        setPositionHP();
        animationAlphaBuyHP(0.5F, 1);
        // The x target is 300 dp times an integer resource, divided by 4; at density 2 with a
        // multiplier of 1, that is 600 * 1 / 4 = 150 px, and y becomes 30 px.
        iVBuyHP.animate().y(dpToPx(15)).x((dpToPx(300) * getResources().getInteger(R.integer.distance_multiplier_animation_search_rivals)) / 4)
                .setDuration(600).setInterpolator(new LinearInterpolator()).withStartAction(() -> {
                    iVBuyHP.setVisibility(View.VISIBLE);
                    iVBuyHP.setAlpha(0F);
                }).withEndAction(() -> iVBuyHP.setVisibility(View.GONE)).start();
    }

    /**
     * Chains four 150 ms alpha steps, to 0.5, 1, 0.5 and 0, each started from the previous step's
     * end action; step 4 has no case, so the chain stops there after 600 ms, matching the
     * movement.
     */
    private void animationAlphaBuyHP(float alpha, int step) {
        iVBuyHP.animate().alpha(alpha).setDuration(150).setInterpolator(new LinearInterpolator()).withEndAction(() -> {
            switch (step) {
                case 1:
                    animationAlphaBuyHP(1, step + 1);
                    break;
                case 2:
                    animationAlphaBuyHP(0.5F, step + 1);
                    break;
                case 3:
                    animationAlphaBuyHP(0, step + 1);
                    break;
            }
        }).start();
    }

    /**
     * The start point is in raw pixels; a 1080 x 1920 display gives (410, 1030).
     */
    private void setPositionHP() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        iVBuyHP.setX(displayMetrics.widthPixels / 2 - 130);
        iVBuyHP.setY(displayMetrics.heightPixels / 2 + 70);
    }

    private void resetGame() {
        // The flag is set before finishing, so the resulting onPause skips the HP charge.
        resetGame = true;
        sharedPreferencesHelper.resetGame();
        openActivity(MainActivity.class, true);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Marks the right answer, charges COST_HELP_SKIP, locks input, stops the countdown and records
     * the question as done without the money and stars reward; the done-skip panel opens one
     * second later.
     */
    private void helpSkip() {
        if (iVHelpSkip.getDrawable().getConstantState() == getDrawable(R.drawable.button_skip).getConstantState()) {
            iVAnswers[correctAnswer].setImageResource(R.drawable.button_answer_correct);
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") - Constants.COST_HELP_SKIP);
            setEnableHelp(false);
            setEnabledAnswers(false);
            stopTimer();
            answerCorrect(true);
            soundsHelper.stopSoundQuestion();
            // A one-shot Timer separate from the countdown, so stopTimer does not cancel it; its
            // task runs off the UI thread, which is why it posts through runOnUiThread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(() -> {
                        openFragment(vFragmentDoneSkip);
                        animationStarsOrFlash(1);
                        setHelp();
                    });
                }
            }, Constants.ONE_SECOND);
        }
    }

    /**
     * Charges the cost and moves on without marking the current question done, so its row can be
     * drawn again later. setNextQuestion may open the game-over, completion or bonus panel instead
     * of a new question.
     */
    private void helpReplace() {
        if (iVHelpReplace.getDrawable().getConstantState() == getDrawable(R.drawable.button_replace).getConstantState()) {
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") - Constants.COST_HELP_REPLACE);
            usedHelpReplace++;
            soundsHelper.stopSoundQuestion();
            // Stopped first so the countdown that setNextQuestion starts is the only one running.
            stopTimer();
            setNextQuestion();
            setHelp();
            setPlayer();
        }
    }

    /**
     * Greys out and disables the first two slots that are not the correct one; with the right
     * answer in slot 0, slots 1 and 2 are removed and slot 3 stays.
     */
    private void helpRemoveUnnecessary() {
        if (iVHelpRemoveUnnecessary.getDrawable().getConstantState() == getDrawable(R.drawable.button_remove_unnecessary).getConstantState()) {
            int number = 0;
            for (int i = 0; i < iVAnswers.length && number < 2; i++) {
                if (i != correctAnswer) {
                    iVAnswers[i].setImageResource(R.drawable.button_answer_remove);
                    iVAnswers[i].setEnabled(false);
                    number++;
                }
            }
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") - Constants.COST_HELP_REMOVE_UNNECESSARY);
            setHelp();
            setPlayer();
        }
    }

    /**
     * Requests a ReviewInfo from the Play In-App Review API and, only if that succeeds, launches
     * the review flow on this activity; the flow's completion listener does nothing.
     */
    private void rateUs() {
        ReviewManager manager = ReviewManagerFactory.create(getApplicationContext());
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(this, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                });
            }
        });
    }

    /**
     * Opens the web page through ACTION_VIEW in whatever app handles it; this activity stays open
     * underneath.
     */
    private void openActivity() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/000000000000000/")));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * With isFinish true this screen closes, so Back does not return to it; with false the game
     * stays underneath, as for the help screen and the bonus games.
     */
    private void openActivity(Class className, boolean isFinish) {
        startActivity(new Intent(getApplicationContext(), className));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        if (isFinish) finish();
    }

    private void clickAnswer() {
        for (int i = 0; i < iVAnswers.length; i++) {
            // The slot index is copied into a final local so each lambda keeps its own value.
            final int answer = i;
            iVAnswers[i].setOnClickListener(view -> {
                // The per-slot flag ignores repeat taps on a slot, even after the answer buttons
                // are enabled again.
                if (!usedAnswers[answer]) {
                    usedAnswers[answer] = true;
                    setEnableHelp(false);
                    // Locks all answers until the result panel takes over.
                    setEnabledAnswers(false);
                    if (checkCorrectAnswer(answer)) {
                        soundsHelper.stopSoundQuestion();
                        stopTimer();
                        startSound(3);
                        answerCorrect(false);
                        // The done panel opens one second later. Answers and helps are enabled
                        // again at that point, but the panel covers them.
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(() -> {
                                    setEnableHelp(true);
                                    setEnabledAnswers(true);
                                    openFragment(vFragmentDone);
                                    animationStarsOrFlash(1);
                                });
                            }
                        }, Constants.ONE_SECOND);
                    } else {
                        // A wrong tap costs one HP and leaves the countdown running, so the time
                        // left decides whether the player may retry.
                        startSound(4);
                        answerIncorrect(answer);
                        new Timer().schedule(new TimerTask() {
                            @Override
                            public void run() {
                                runOnUiThread(() -> {
                                    openFragment(vFragmentWrong);
                                    animationStarsOrFlash(2);
                                    // Only the image differs from the timeout case; the handler
                                    // itself decides from time.
                                    iVGoWrong.setImageResource(R.drawable.button_go_wrong);
                                });
                            }
                        }, Constants.ONE_SECOND);
                    }
                    setPlayer();
                    setHelp();
                    // setHelp enables the helps; they stay off until the answer's panel opens.
                    setEnableHelp(false);
                }
            });
        }
    }

    private void setEnableHelp(boolean enabled) {
        iVHelpSkip.setEnabled(enabled);
        iVHelpReplace.setEnabled(enabled);
        iVHelpRemoveUnnecessary.setEnabled(enabled);
    }

    /**
     * Enables only the slots not yet tapped on this question.
     */
    private void setEnableUsedAnswers() {
        for (int i = 0; i < Constants.NUMBER_ANSWERS; i++) {
            iVAnswers[i].setEnabled(!usedAnswers[i]);
        }
    }

    private boolean checkCorrectAnswer(int number) {
        return number == correctAnswer;
    }

    /**
     * Increments the per-level and global done counts and sets the done flag for sheet row
     * questionNumbers[currentQuestion], so later draws skip that row. Only a real answer, not a
     * skip, adds 5 money and 20 stars.
     */
    private void answerCorrect(boolean isSkip) {

        sharedPreferencesHelper.setNumberDoneQuestions("Level" + getNameLevel() + level, sharedPreferencesHelper
                .getInfoInt("Level" + getNameLevel() + level, "number_done_questions") + 1);
        sharedPreferencesHelper.setNumberDoneQuestions("Player", sharedPreferencesHelper
                .getInfoInt("Player", "number_done_questions") + 1);
        // Builds the same preferences name that checkCondition reads, so the two keys stay
        // matched.
        String nameFile = normal ? Files.getNameFileForNormalLevel()[level] : Files.getNameFileForHardLevel()[level];
        sharedPreferencesHelper.setDoneQuestion("Level_" + nameFile, "question_" +
                questionNumbers[currentQuestion] + "_done");
        iVAnswers[correctAnswer].setImageResource(R.drawable.button_answer_correct);
        if (!isSkip) {
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") + 5);
            sharedPreferencesHelper.setStars(sharedPreferencesHelper.getInfoInt("Player", "stars") + 20);
        }
        showInterstitialAD();
        setPlayer();
    }

    private void showInterstitialAD() {
        // Players with the no_ads or vip flag never load or see the interstitial.
        if (!sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "no_ads")
                && !sharedPreferencesHelper.getInfoBoolean("PlayerNonRemovable", "vip")) {
            // Preload before every fifth answered question, show on it
            if (sharedPreferencesHelper.getInfoInt("Level" + getNameLevel() + level, "number_done_questions") % 5 >= 3
                    && mInterstitialAd == null) interstitialAD();
            // Counts 3 and 4 start a load if none is ready, and counts 5, 10, 15 and so on show
            // the ready ad; for example, count 8 gives 8 % 5 = 3 and loads, and count 10 shows.
            if (sharedPreferencesHelper.getInfoInt("Level" + getNameLevel() + level, "number_done_questions") % 5 == 0
                    && mInterstitialAd != null) mInterstitialAd.show(this);
        }
    }

    /**
     * Paints the tapped slot and takes one HP; HP may reach zero here, and game over is only
     * checked when the player continues.
     */
    private void answerIncorrect(int position) {
        iVAnswers[position].setImageResource(R.drawable.button_answer_incorrect);
        sharedPreferencesHelper.setHP(sharedPreferencesHelper.getInfoInt("Player", "hp") - 1);
        setPlayer();
    }

    /**
     * Order decides which panel wins: game over, then completion, then Barley Break before
     * Thimbles. If both bonus thresholds divide the count, only Barley Break opens.
     */
    private void setNextQuestion() {
        Arrays.fill(usedAnswers, false);
        setEnabledAnswers(true);
        if (checkGameOver()) {
            startSound(7);
            openFragment(vFragmentGameOver);
            animationStarsOrFlash(2);
        } else if (checkCompleteLevel()) {
            startSound(8);
            // The completion name joins difficulty and level, such as "Normal3".
            sharedPreferencesHelper.setCompleteLevel(getNameLevel() + level);
            sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") + 50);
            sharedPreferencesHelper.setStars(sharedPreferencesHelper.getInfoInt("Player", "stars") + 50);
            setInvisibleFragments();
            openFragment(vFragmentCompleteLevel);
            animationStarsOrFlash(1);
            vFragmentButtonsBuyInGameHP.setPadding(0, dpToPx(170), 0, 0);
        } else if (checkDoneQuestions(Constants.NUMBER_CORRECT_ANSWERS_FOR_BONUS_GAME_BARLEY_BREAK)) {
            // Bumps the global count so the same threshold does not fire again when the bonus game
            // ends and setNextQuestion runs once more; count 10 becomes 11.
            sharedPreferencesHelper.setNumberDoneQuestions("Player", sharedPreferencesHelper.getInfoInt("Player", "number_done_questions") + 1);
            vFragmentBonusGameBarleyBreak.setVisibility(View.VISIBLE);
            iVStartBonusGameBarleyBreak.setEnabled(true);
            iVStartBonusGameBarleyBreak.setAlpha(1F);
            animationStarsOrFlash(1);
        } else if (checkDoneQuestions(Constants.NUMBER_CORRECT_ANSWERS_FOR_BONUS_GAME_THIMBLES)) {
            sharedPreferencesHelper.setNumberDoneQuestions("Player", sharedPreferencesHelper.getInfoInt("Player", "number_done_questions") + 1);
            vFragmentBonusGameThimbles.setVisibility(View.VISIBLE);
            iVStartBonusGameThimbles.setEnabled(true);
            iVStartBonusGameThimbles.setAlpha(1F);
            animationStarsOrFlash(1);
        } else {
            // After the thirtieth drawn question the set starts again, past the questions already
            // done.
            do currentQuestion = (currentQuestion + 1) % questions.length;
            while (checkCondition(questionNumbers, questionNumbers[currentQuestion], 0));
            setInvisibleFragments();
            setEnabledAnswers(true);
            // The countdown starts before the new answers are drawn; both finish within this
            // UI-thread call.
            startTimer();
            setQuestionAndAnswers();
            setHelp();
        }
    }

    private void setEnabledAnswers(boolean enabled) {
        for (int i = 0; i < Constants.NUMBER_ANSWERS; i++) {
            iVAnswers[i].setEnabled(enabled);
        }
    }

    /**
     * Hides all panels before reading HP, so callers show the game-over panel only after this
     * call.
     */
    private boolean checkGameOver() {
        setInvisibleFragments();
        return sharedPreferencesHelper.getInfoInt("Player", "hp") <= 0;
    }

    /**
     * Zero is excluded because 0 % n is 0; with a threshold of 5, counts 5, 10 and 15 qualify.
     */
    private boolean checkDoneQuestions(int number) {
        return sharedPreferencesHelper.getInfoInt("Player", "number_done_questions") != 0
                && sharedPreferencesHelper.getInfoInt("Player", "number_done_questions") % number == 0;
    }

    private boolean checkCompleteLevel() {
        // Compares the per-level count, not the global one, against the completion constant.
        return sharedPreferencesHelper.getInfoInt("Level" + getNameLevel() + level, "number_done_questions") >= Constants.NUMBER_CORRECT_ANSWERS_FOR_COMPLETE_LEVEL;
    }

    private int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        // The cast truncates; 15 dp at density 2.75 gives 41 px.
        return (int) (dp * density);
    }

    /**
     * Setting the field to null makes a second call do nothing and tells onPause that no countdown
     * is running.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Clearing the field means the next pause has nothing to stop until another animation starts.
     */
    private void stopAnimation() {
        if (animationDrawable != null) {
            animationDrawable.stop();
            animationDrawable = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // While a purchase is in progress, nothing is charged and the countdown keeps running.
        if (!buyHP) {
            soundsHelper.stopSoundQuestion();
            // Leaving during a running question costs one HP
            if (timer != null && !resetGame) {
                sharedPreferencesHelper.setHP(sharedPreferencesHelper.getInfoInt("Player", "hp") - 1);
                // Zero makes the wrong-answer button treat the question as timed out and load the
                // next one.
                time = 0;
                if (checkGameOver()) {
                    // Losing the last HP this way wipes progress at once and returns to
                    // MainActivity.
                    resetGame();
                } else if (checkCompleteLevel()) {
                    // When the per-level count already meets the completion threshold, the level
                    // is recorded and the 50 money and 50 stars are paid here.
                    sharedPreferencesHelper.setCompleteLevel(getNameLevel() + level);
                    sharedPreferencesHelper.setMoney(sharedPreferencesHelper.getInfoInt("Player", "money") + 50);
                    sharedPreferencesHelper.setStars(sharedPreferencesHelper.getInfoInt("Player", "stars") + 50);
                }
                openFragment(vFragmentWrong);
                animationStarsOrFlash(2);
            }
            stopTimer();
        }
        // The particle animation is stopped on every pause, purchases included.
        stopAnimation();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applies the fade transition when leaving with Back.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the billing connection and sounds, detaches the ad callback and destroys the
        // banner before the references are dropped.
        billingHelper.closeConnection();
        soundsHelper.deleteSound();
        if (mInterstitialAd != null) {
            mInterstitialAd.setFullScreenContentCallback(null);
        }
        if (adView != null) {
            adView.destroy();
        }
        mInterstitialAd = null;
        adView = null;
    }

}
