/*
 * Robolectric tests of single-player levels in GameActivity. open builds the level map, sets money
 * and HP, taps normal level 1, and starts the game from the intent the map produced. The correct
 * answer is found by reading the activity's private questions and currentQuestion fields and
 * matching the answer text to the four labels, so the tests do not depend on answer order. The app
 * shows its result panels from a java.util.Timer running in real time, so waitFor sleeps before
 * idling. The checks cover payouts, HP loss, helps and their prices, level completion, game over
 * and reset, and whether each question bank has enough rows.
 */
package com.quiz.click;

import static com.quiz.click.LaunchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quiz.click.GameActivities.GameActivity;
import com.quiz.click.GameActivities.LevelSelectActivity;
import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.Helpers.Values.Files;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    static final int[] ANSWERS = {R.id.image_view_answer_1, R.id.image_view_answer_2, R.id.image_view_answer_3, R.id.image_view_answer_4};
    static final int[] TEXTS = {R.id.text_view_answer_1, R.id.text_view_answer_2, R.id.text_view_answer_3, R.id.text_view_answer_4};
    final SharedPreferencesHelper prefs = prefs();
    ActivityController<GameActivity> controller;
    GameActivity game;

    @Before
    public void signedOut() {
        // These are static, so values left by another test are reset before a level opens.
        MainActivity.googleConnect = false;
        MainActivity.openNextActivity = 0;
    }

    @After
    public void leave() {
        // controller is null when a test fails before open; already destroyed activities are
        // skipped.
        if (controller != null && !game.isDestroyed()) controller.pause().stop().destroy();
    }

    /** Normal level 1 as the map opens it, after a fresh start with the given money and HP. */
    void open(int money, int hp) {
        LevelSelectActivity map = LevelMapTest.openMap().get();
        // Money and HP are set after the map opens and before the level starts, so the game starts
        // with these values.
        prefs.setMoney(money);
        prefs.setHP(hp);
        map.findViewById(R.id.image_view_normal_level_1).performClick();
        controller = Robolectric.buildActivity(GameActivity.class, shadowOf(map).getNextStartedActivity()).setup();
        game = controller.get();
        idle();
    }

    int current() throws Exception {
        return (int) field(game, "currentQuestion");
    }

    /** Slot of the correct answer: the view showing column 1 of the question, as setTextAnswers puts it. */
    int correct() throws Exception {
        // Column 1 of the current question is the correct answer; only its first line is compared,
        // matching what the label shows.
        String answer = ((String[][]) field(game, "questions"))[current()][1].split("\n")[0];
        for (int i = 0; i < 4; i++) if (text(game, TEXTS[i]).equals(answer)) return i;
        throw new AssertionError("no answer shows " + answer);
    }

    /**
     * Returns the first slot that is neither correct nor skip; with the correct answer in slot 0
     * and skip 1 this returns 2, and -1 leaves no slot excluded.
     */
    int wrong(int skip) throws Exception {
        int c = correct();
        for (int i = 0; i < 4; i++) if (i != c && i != skip) return i;
        return -1;
    }

    String question() {
        int[][] panels = {{R.id.fragment_text_question, R.id.text_view_text_question},
                {R.id.fragment_photo_question, R.id.text_view_photo_question}, {R.id.fragment_music_question, R.id.text_view_music_question}};
        // Returns the text of the first visible question panel, or null if none is shown.
        for (int[] panel : panels) if (shown(game, panel[0])) return text(game, panel[1]);
        return null;
    }

    void click(int id) {
        game.findViewById(id).performClick();
        idle();
    }

    /** The app's java.util.Timer posts its panels after a second of real time. */
    static void waitFor(long ms) throws InterruptedException {
        Thread.sleep(ms);
        idle();
    }

    void answerCorrectly() throws Exception {
        click(ANSWERS[correct()]);
        // 1200 ms outlasts the one-second timer that posts the done panel.
        waitFor(1200);
        assertTrue(shown(game, R.id.fragment_done));
        click(R.id.image_view_go_done);
    }

    int money() {
        return prefs.getInfoInt("Player", "money");
    }

    @Test
    public void questionFromItsBankAndCorrectAnswerPays() throws Exception {
        open(3000, 10);
        // Level 1 draws on animals.xls; questionNumbers[0] is the bank row of the first question.
        int rowNumber = ((int[]) field(game, "questionNumbers"))[0];
        Row row = new HSSFWorkbook(game.getAssets().open("animals.xls")).getSheetAt(0).getRow(rowNumber);
        DataFormatter cells = new DataFormatter();
        String media = cells.formatCellValue(row.getCell(5));
        // Column 5 names the media: an .mp3 selects the music panel, a .jpg the photo panel, and
        // anything else the text panel.
        int panel = media.endsWith(".mp3") ? R.id.fragment_music_question : media.endsWith(".jpg") ? R.id.fragment_photo_question : R.id.fragment_text_question;
        assertTrue(shown(game, panel));
        assertEquals(cells.formatCellValue(row.getCell(0)), question());
        List<String> bank = new ArrayList<>(), shown = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            // Columns 1 to 4 hold the four answers; both lists are sorted because the labels may
            // show them in any order.
            bank.add(cells.formatCellValue(row.getCell(i + 1)).split("\n")[0]);
            shown.add(text(game, TEXTS[i]));
        }
        bank.sort(null);
        shown.sort(null);
        assertEquals(bank, shown);
        assertFalse(text(game, R.id.text_view_timer_question).isEmpty());

        click(ANSWERS[correct()]);
        // Once an answer is given, skip is disabled for this question.
        assertFalse(game.findViewById(R.id.image_view_skip).isEnabled());
        // A correct answer pays 5 money and 20 stars and marks the bank row as done; the level's
        // done count rises only after going on.
        assertEquals(3005, money());
        assertEquals(20, prefs.getInfoInt("Player", "stars"));
        assertEquals("3005", text(game, R.id.text_view_money));
        assertTrue(prefs.getInfoBoolean("Level_animals", "question_" + rowNumber + "_done"));
        assertTrue(shows(game, ANSWERS[correct()], R.drawable.button_answer_correct));
        waitFor(1200);
        assertTrue(shown(game, R.id.fragment_done));
        assertTrue(shown(game, R.id.fragment_buttons_buy_in_game_hp));
        click(R.id.image_view_go_done);
        assertFalse(shown(game, R.id.fragment_done));
        assertEquals(1, current());
        assertEquals(1, prefs.getInfoInt("LevelNormal0", "number_done_questions"));
    }

    @Test
    public void wrongAnswerCostsHpAndTimeoutShowsWrong() throws Exception {
        open(3000, 10);
        int picked = wrong(-1);
        click(ANSWERS[picked]);
        assertEquals(9, prefs.getInfoInt("Player", "hp"));
        assertEquals("9", text(game, R.id.text_view_hp));
        assertTrue(shows(game, ANSWERS[picked], R.drawable.button_answer_incorrect));
        waitFor(1200);
        assertTrue(shown(game, R.id.fragment_wrong));
        assertTrue(shows(game, R.id.image_view_wrong, R.drawable.button_go_wrong));
        click(R.id.image_view_wrong);
        assertFalse(shown(game, R.id.fragment_wrong));
        // A wrong answer keeps the same question, disables the picked slot and leaves the correct
        // one open for another try.
        assertEquals(0, current());
        assertFalse(game.findViewById(ANSWERS[picked]).isEnabled());
        assertTrue(game.findViewById(ANSWERS[correct()]).isEnabled());

        // Setting time to 0 runs the clock out: the wrong panel appears with the red go drawable,
        // no HP is taken, and going on moves to question 1 without counting a done question.
        field(game, "time", 0);
        waitFor(1500);
        assertTrue(shown(game, R.id.fragment_wrong));
        assertTrue(shows(game, R.id.image_view_wrong, R.drawable.button_go_red));
        assertEquals(9, prefs.getInfoInt("Player", "hp"));
        click(R.id.image_view_wrong);
        assertEquals(1, current());
        assertFalse(shown(game, R.id.fragment_wrong));
        assertEquals(0, prefs.getInfoInt("LevelNormal0", "number_done_questions"));
    }

    @Test
    public void helpsChargeAndAreRefusedWhenMoneyIsShort() throws Exception {
        open(160, 10);
        int first = ((int[]) field(game, "questionNumbers"))[0];
        int slot = correct();
        // Skip costs 100 (160 to 60), marks the correct slot, and counts the question as done
        // without paying stars.
        click(R.id.image_view_skip);
        assertEquals(60, money());
        assertTrue(shows(game, ANSWERS[slot], R.drawable.button_answer_correct));
        waitFor(1200);
        assertTrue(shown(game, R.id.fragment_done_skip));
        assertEquals(0, prefs.getInfoInt("Player", "stars"));
        assertEquals(1, prefs.getInfoInt("LevelNormal0", "number_done_questions"));
        assertTrue(prefs.getInfoBoolean("Level_animals", "question_" + first + "_done"));
        click(R.id.image_view_go_done_skip);
        assertEquals(1, current());

        // With 60 left, below the 100 skip price, skip shows its disabled drawable and a tap
        // changes nothing.
        assertTrue(shows(game, R.id.image_view_skip, R.drawable.button_skip_disable));
        click(R.id.image_view_skip);
        assertEquals(60, money());
        assertEquals(1, current());
        assertFalse(shown(game, R.id.fragment_done_skip));

        String[][] questions = (String[][]) field(game, "questions");
        // Replace costs 50 (to 10) and moves to the next question without counting the current one
        // as done; a second replace with 10 left does nothing.
        click(R.id.image_view_replace);
        assertEquals(10, money());
        assertEquals(2, current());
        assertEquals(questions[2][0], question());
        assertEquals(1, prefs.getInfoInt("LevelNormal0", "number_done_questions"));
        click(R.id.image_view_replace);
        assertEquals(10, money());
        assertEquals(2, current());

        // Remove costs 10 (to 0) and disables two answers, never the correct one.
        click(R.id.image_view_remove_unnecessary);
        assertEquals(0, money());
        int removed = 0;
        for (int i = 0; i < 4; i++) {
            if (shows(game, ANSWERS[i], R.drawable.button_answer_remove)) {
                removed++;
                assertNotEquals(correct(), i);
                assertFalse(game.findViewById(ANSWERS[i]).isEnabled());
            }
        }
        assertEquals(2, removed);
        assertTrue(game.findViewById(ANSWERS[correct()]).isEnabled());
        answerCorrectly();
        // The correct answer pays 5, leaving 5, which is below the remove price, so remove shows
        // its disabled drawable and a tap leaves all four answers normal on the new question.
        assertEquals(5, money());
        assertEquals(3, current());
        assertTrue(shows(game, R.id.image_view_remove_unnecessary, R.drawable.button_remove_unnecessary_disable));
        click(R.id.image_view_remove_unnecessary);
        assertEquals(5, money());
        for (int id : ANSWERS) assertTrue(shows(game, id, R.drawable.button_answer));
    }

    @Test
    public void everyBankHoldsEnoughRowsForAllTheLevelsThatDrawOnIt() throws Exception {
        Map<String, Integer> levels = new HashMap<>();
        // Counts how many normal and hard levels draw on each bank.
        for (String bank : Files.getNameFileForNormalLevel()) levels.merge(bank, 1, Integer::sum);
        for (String bank : Files.getNameFileForHardLevel()) levels.merge(bank, 1, Integer::sum);
        for (String bank : Files.getNameFile()) {
            int rows = new HSSFWorkbook(RuntimeEnvironment.getApplication().getAssets().open(bank + Files.getFormat())).getSheetAt(0).getLastRowNum() + 1;
            // Each bank needs 30 rows plus 10 for each further level that uses it, so a bank
            // shared by 3 levels needs at least 50 rows.
            assertTrue(bank + " has " + rows + " rows", rows >= 10 * (levels.get(bank) - 1) + 30);
        }
    }

    @Test
    public void tenCorrectAnswersCompleteTheLevel() throws Exception {
        open(3000, 10);
        answerCorrectly();
        // With the index forced to 29, the last of 30 questions, replace lands on index 1.
        field(game, "currentQuestion", 29);
        click(R.id.image_view_replace);
        assertEquals(1, current());
        for (int i = 0; i < 8; i++) answerCorrectly();
        assertEquals(9, current());
        click(ANSWERS[correct()]);
        waitFor(1200);
        click(R.id.image_view_go_done);
        assertTrue(shown(game, R.id.fragment_complete_level));
        assertTrue(prefs.getInfoBoolean("LevelNormal0", "level_complete"));
        // Ten answers pay 50, replace costs 50, and completion adds 50, so 3000 + 50 - 50 + 50 =
        // 3050; stars are 10 * 20 + 50 = 250.
        assertEquals(3000 + 10 * 5 - 50 + 50, money());
        assertEquals(10 * 20 + 50, prefs.getInfoInt("Player", "stars"));
        click(R.id.image_view_go_complete_level);
        assertTrue(game.isFinishing());
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(LevelSelectActivity.class.getName(), next.getComponent().getClassName());
        LevelSelectActivity map = Robolectric.buildActivity(LevelSelectActivity.class, next).setup().get();
        // On the map the completed level shows alpha 0.9 and the completed drawable, while level 2
        // is at full alpha.
        assertEquals(0.9f, map.findViewById(R.id.image_view_normal_level_1).getAlpha(), 0.001);
        assertEquals(map.getDrawable(R.drawable.button_level_easy_complete).getConstantState(),
                map.findViewById(R.id.image_view_normal_level_1).getBackground().getConstantState());
        assertEquals(1f, map.findViewById(R.id.image_view_normal_level_2).getAlpha(), 0);
    }

    @Test
    public void gameOverAtZeroHpBuyingHpThenReset() throws Exception {
        open(350, 1);
        int first = wrong(-1);
        // With 1 HP, one wrong answer ends in the game-over panel, which offers HP for sale.
        click(ANSWERS[first]);
        waitFor(1200);
        click(R.id.image_view_wrong);
        assertTrue(shown(game, R.id.fragment_game_over));
        assertTrue(shown(game, R.id.fragment_buttons_buy_in_game_hp));

        // One HP costs 200 (350 to 150); the button then shows its disabled drawable and a second
        // tap changes nothing.
        click(R.id.image_view_buy_in_game_1_hp);
        assertEquals(150, money());
        assertEquals(1, prefs.getInfoInt("Player", "hp"));
        assertEquals("1", text(game, R.id.text_view_hp));
        assertTrue(shows(game, R.id.image_view_buy_in_game_1_hp, R.drawable.button_buy_in_game_1_hp_disable));
        click(R.id.image_view_buy_in_game_1_hp);
        assertEquals(150, money());
        assertEquals(1, prefs.getInfoInt("Player", "hp"));
        click(R.id.image_view_go_game_over);
        assertFalse(shown(game, R.id.fragment_game_over));

        // The first wrong slot is excluded because it was disabled by the earlier attempt.
        click(ANSWERS[wrong(first)]);
        assertEquals(0, prefs.getInfoInt("Player", "hp"));
        waitFor(1200);
        click(R.id.image_view_wrong);
        assertTrue(shown(game, R.id.fragment_game_over));
        // At 0 HP, going on offers a reset; cancel returns to the game-over panel.
        click(R.id.image_view_go_game_over);
        assertTrue(shown(game, R.id.fragment_reset_game));
        click(R.id.text_view_cancel_reset_game);
        assertFalse(shown(game, R.id.fragment_reset_game));
        assertTrue(shown(game, R.id.fragment_game_over));
        click(R.id.image_view_go_game_over);
        // Resetting opens MainActivity and restores 10 HP, 3000 money and 0 stars.
        click(R.id.text_view_ok_reset_game);
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
        assertEquals(10, prefs.getInfoInt("Player", "hp"));
        assertEquals(3000, money());
        assertEquals(0, prefs.getInfoInt("Player", "stars"));
    }

    @Test
    public void leavingMidQuestionCostsHpButTheUnpaid10HpPurchaseDoesNot() throws Exception {
        open(3000, 10);
        click(ANSWERS[wrong(-1)]);
        waitFor(1200);
        assertTrue(shown(game, R.id.fragment_wrong));
        // Tapping the 10-HP purchase sets the static buyHP flag; a pause with the flag set takes
        // no HP, and the resume clears the flag, so HP stays 9 and money unchanged.
        click(R.id.image_view_buy_in_game_10_hp);
        assertTrue(GameActivity.buyHP);
        controller.pause();
        idle();
        controller.resume();
        assertFalse(GameActivity.buyHP);
        assertEquals(9, prefs.getInfoInt("Player", "hp"));
        assertEquals(3000, money());
        click(R.id.image_view_wrong);
        assertEquals(0, current());

        // Pausing with a question open costs 1 HP (9 to 8); after resuming, the wrong panel is
        // shown, and going on moves to question 1.
        controller.pause();
        assertEquals(8, prefs.getInfoInt("Player", "hp"));
        controller.resume();
        assertTrue(shown(game, R.id.fragment_wrong));
        click(R.id.image_view_wrong);
        assertEquals(1, current());
        assertFalse(shown(game, R.id.fragment_wrong));
    }
}
