/*
 * Robolectric tests that reach the three bonus games the way a player does and check what each one
 * pays. The wheel is reached from the level map, and thimbles and barley-break from the quiz's
 * skip offers at 25 and 50 answered questions. Results are read back through
 * SharedPreferencesHelper and the on-screen counters. Private state the UI does not expose, such
 * as the ball position or the time left, is read or set by reflection through the LaunchTest field
 * helper and the local call helper. until drives the main looper and real time together, because
 * the games advance both on animations and on background timers.
 */
package com.quiz.click;

import static android.os.Looper.getMainLooper;
import static com.quiz.click.LaunchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.quiz.click.BonusGameActivities.BonusGameActivity;
import com.quiz.click.BonusGameActivities.BonusGameBarleyBreakActivity;
import com.quiz.click.BonusGameActivities.BonusGameThimblesActivity;
import com.quiz.click.GameActivities.GameActivity;
import com.quiz.click.GameActivities.LevelSelectActivity;
import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.Helpers.Values.IDs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class BonusGamesTest {
    /**
     * Built over the Robolectric application, so it reads the same stored progress the activities
     * write.
     */
    final SharedPreferencesHelper prefs = prefs();
    /**
     * Kept as fields rather than locals so stopClocks can pause whichever screens a test opened;
     * each stays null when a test never opens that screen.
     */
    ActivityController<LevelSelectActivity> map;
    ActivityController<GameActivity> quiz;

    /**
     * Static flags can keep values from an earlier test in the same run, so every test starts
     * signed out, with no pending screen and no bonus-game end flag.
     */
    @Before
    public void signedOut() {
        MainActivity.googleConnect = false;
        MainActivity.openNextActivity = 0;
        GameActivity.endBonusGame = false;
    }

    /**
     * Pauses the screens a test left running, so their pause handling runs before the next test
     * starts.
     */
    @After
    public void stopClocks() {
        if (quiz != null) quiz.pause();
        if (map != null) map.pause();
    }

    /** Runs the looper (animations) and lets the app's Timer threads post, until the condition holds. */
    static void until(BooleanSupplier done) throws InterruptedException {
        // Each round advances looper time by 100 ms and then sleeps 20 ms of real time so timer
        // threads can post. At most 500 rounds gives up to 50 s of looper time and about 10 s of
        // sleep.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Checking once more here turns a condition that never held into a test failure instead of
        // a silent pass.
        assertTrue(done.getAsBoolean());
    }

    static void until(Activity a, int id) throws InterruptedException {
        until(() -> shown(a, id));
    }

    /**
     * Searches only the runtime class's own declared methods, not inherited ones, and invokes
     * every overload with that name. An overload whose parameters do not match args makes invoke
     * throw.
     */
    static void call(Object o, String name, Object... args) throws Exception {
        for (Method m : o.getClass().getDeclaredMethods()) {
            if (m.getName().equals(name)) {
                m.setAccessible(true);
                m.invoke(o, args);
            }
        }
    }

    static <T extends Activity> T open(Intent intent, Class<T> screen) {
        // Fails early if the screen under test started a different activity than the one expected.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // setup takes the activity through create, start and resume; idle then drains whatever the
        // screen posted while starting.
        T a = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return a;
    }

    /**
     * All player counters the tests compare live in the "Player" group.
     */
    int player(String key) {
        return prefs.getInfoInt("Player", key);
    }

    @Test
    public void wheelFromTheMapPaysItsSectorThreeSpinsAtMost() throws Exception {
        // Gives every sound the shadow media player loads a length of 1000 ms and no preparation
        // delay, so the wheel's sounds have media info to play.
        ShadowMediaPlayer.setMediaInfoProvider(sound -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        map = LevelMapTest.openMap();
        // Completing Normal3 opens the first bonus level, and pause then resume makes the map read
        // the new progress.
        prefs.setCompleteLevel("Normal3");
        map.pause().resume();
        assertEquals(1f, map.get().findViewById(IDs.getBonusLevelButtonsID()[0]).getAlpha(), 0);
        map.get().findViewById(IDs.getBonusLevelButtonsID()[0]).performClick();
        BonusGameActivity wheel = open(shadowOf(map.get()).getNextStartedActivity(), BonusGameActivity.class);
        // Opening the wheel has already stored the first bonus level as complete, before any spin.
        assertTrue(prefs.getInfoBoolean("LevelBonus0", "level_complete"));
        ImageView start = wheel.findViewById(R.id.image_view_start_bonus_game);
        View disc = wheel.findViewById(R.id.image_view_wheel_bonus_game);
        // Index i holds the money and hp paid by wheel sector i, and prize[i] is the drawable the
        // win panel must show for it.
        int[] money = {10, 200, 0, 150, 60, 30, 20, 0}, hp = {0, 0, 5, 0, 0, 0, 0, 1};
        int[] prize = {R.drawable.fragment_win_10_money, R.drawable.fragment_win_200_money, R.drawable.fragment_win_5_hp,
                R.drawable.fragment_win_150_money, R.drawable.fragment_win_60_money, R.drawable.fragment_win_30_money,
                R.drawable.fragment_win_20_money, R.drawable.fragment_win_1_hp};
        // No cost marker is shown before the first spin.
        assertFalse(shown(wheel, R.id.image_view_cost_bonus_game));
        for (int spin = 1; spin <= 3; spin++) {
            // Money and hp are sampled before each spin, so the payout checks are relative to
            // whatever earlier spins paid.
            int m = player("money"), h = player("hp");
            float from = disc.getRotation();
            start.performClick();
            assertFalse(start.isEnabled());
            if (spin == 1) {
                // Reaches the spinning sound through the private soundsHelper. Opening and closing
                // the menu mid-spin must stop that player, which the END state confirms, while the
                // spin itself still finishes.
                MediaPlayer spinning = (MediaPlayer) field(field(wheel, "soundsHelper"), "soundAccompanying");
                wheel.findViewById(R.id.image_view_menu).performClick();
                wheel.findViewById(R.id.image_view_main_menu_close).performClick();
                assertEquals(ShadowMediaPlayer.State.END, shadowOf(spinning).getState());
            }
            until(wheel, R.id.fragment_win_bonus_game);
            // Each spin must turn the disc at least 400 degrees past where it started.
            assertTrue(disc.getRotation() - from >= 400);
            // Eight sectors of 45 degrees each; a final rotation of 1000 gives 1000 % 360 = 280,
            // and 280 / 45 = 6, so sector 6 pays 20 money and no hp.
            int sector = (int) (disc.getRotation() % 360 / 45);
            assertEquals(m + money[sector], player("money"));
            assertEquals(h + hp[sector], player("hp"));
            assertEquals(String.valueOf(h + hp[sector]), text(wheel, R.id.text_view_hp));
            assertTrue(shows(wheel, R.id.image_view_win, prize[sector]));
            wheel.findViewById(R.id.image_view_go_win_bonus_game).performClick();
            assertFalse(shown(wheel, R.id.fragment_win_bonus_game));
            // After the first two spins, pressing the restart image resets the start button and
            // hides the cost. After the third no restart is offered.
            if (spin < 3) {
                assertTrue(shown(wheel, R.id.image_view_cost_bonus_game));
                assertTrue(shows(wheel, R.id.image_view_start_bonus_game, R.drawable.button_restart_bonus_game));
                start.performClick();
                idle();
                assertFalse(shown(wheel, R.id.image_view_cost_bonus_game));
                assertTrue(shows(wheel, R.id.image_view_start_bonus_game, R.drawable.button_start_bonus_game));
            }
        }
        // The third spin leaves the button dimmed to half opacity, and the next block checks that
        // tapping it neither turns the disc nor pays money.
        assertEquals(0.5f, start.getAlpha(), 0);
        assertFalse(shown(wheel, R.id.image_view_cost_bonus_game));
        float stopped = disc.getRotation();
        int m = player("money");
        start.performClick();
        // Six seconds of looper time is more than enough for a spin to start if the tap had been
        // accepted.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(stopped, disc.getRotation(), 0);
        assertEquals(m, player("money"));
        wheel.findViewById(R.id.image_view_close_bonus_game).performClick();
        assertTrue(wheel.isFinishing());
    }

    @Test
    public void lastBonusLevelWinsTheGame() {
        map = LevelMapTest.openMap();
        // Completes Bonus0 to Bonus58 and one hard level per pass. i = 0 gives Hard1, i = 1 gives
        // Hard4, i = 2 gives Hard6 and i = 58 gives Hard146.
        for (int i = 0; i < 59; i++) {
            prefs.setCompleteLevel("Hard" + (1 + 2 * (i / 2) + 3 * (i - i / 2)));
            prefs.setCompleteLevel("Bonus" + i);
        }
        map.pause().resume();
        View last = map.get().findViewById(IDs.getBonusLevelButtonsID()[59]);
        // With all that done, the sixtieth bonus button is still dimmed; it opens only once
        // Hard148 is also complete.
        assertNotEquals(1f, last.getAlpha(), 0);
        prefs.setCompleteLevel("Hard148");
        map.pause().resume();
        assertEquals(1f, last.getAlpha(), 0);
        // The last bonus level starts no activity and shows the game-won panel directly on the
        // map.
        last.performClick();
        assertNull(shadowOf(map.get()).getNextStartedActivity());
        assertTrue(shown(map.get(), R.id.fragment_win_game));
        // Money goes from the 3000 of a fresh launch to 8000.
        assertEquals(8000, player("money"));
        assertEquals("8000", text(map.get(), R.id.text_view_money));
        map.get().findViewById(R.id.image_view_go_win_game).performClick();
        // After the panel is closed, the button is dimmed again, and a second tap shows nothing
        // and pays nothing more.
        assertNotEquals(1f, last.getAlpha(), 0);
        last.performClick();
        assertEquals(8000, player("money"));
        assertFalse(shown(map.get(), R.id.fragment_win_game));
    }

    /** The quiz of normal level 1 opened from the map, one skip before the given count of answered questions. */
    GameActivity quizOffering(int answered) throws Exception {
        map = LevelMapTest.openMap();
        map.get().findViewById(IDs.getNormalLevelButtonsID()[0]).performClick();
        Intent intent = shadowOf(map.get()).getNextStartedActivity();
        // The map is paused because the quiz below is built by hand from the map's intent, not
        // started by the controller.
        map.pause();
        // Stored one below the target before the quiz is created, so that the single skip below
        // brings the count to answered and the offer appears.
        prefs.setNumberDoneQuestions("Player", answered - 1);
        quiz = Robolectric.buildActivity(GameActivity.class, intent).setup();
        GameActivity game = quiz.get();
        idle();
        // Skipping a question is what triggers the offer; the done-skip panel is closed so that
        // the offer panel is left to test.
        game.findViewById(R.id.image_view_skip).performClick();
        until(game, R.id.fragment_done_skip);
        game.findViewById(R.id.image_view_go_done_skip).performClick();
        return game;
    }

    /**
     * Joins the question texts and the four answer texts with '|', giving a fingerprint that
     * closeBackToQuiz compares before and after the bonus game.
     */
    static String question(Activity a) {
        StringBuilder s = new StringBuilder();
        for (int id : new int[]{R.id.text_view_text_question, R.id.text_view_photo_question, R.id.text_view_music_question,
                R.id.text_view_answer_1, R.id.text_view_answer_2, R.id.text_view_answer_3, R.id.text_view_answer_4}) {
            s.append(text(a, id)).append('|');
        }
        return s.toString();
    }

    /** Closes the bonus screen and resumes the quiz, which must move to a new question. */
    void closeBackToQuiz(Activity bonus, int close, int offer, String before) {
        bonus.findViewById(close).performClick();
        assertTrue(bonus.isFinishing());
        // Resuming the quiz stands in for the return from the finished bonus screen. Afterwards
        // the quiz must have cleared endBonusGame, hidden the offer and moved to another question.
        quiz.resume();
        idle();
        assertFalse(GameActivity.endBonusGame);
        assertFalse(shown(quiz.get(), offer));
        assertFalse(shown(quiz.get(), R.id.fragment_done_skip));
        assertNotEquals(before, question(quiz.get()));
        // The counters on screen must match storage, so whatever the bonus game paid has to show
        // up in the quiz.
        assertEquals(String.valueOf(player("stars")), text(quiz.get(), R.id.text_view_stars));
        assertEquals(String.valueOf(player("money")), text(quiz.get(), R.id.text_view_money));
        assertEquals(String.valueOf(player("hp")), text(quiz.get(), R.id.text_view_hp));
        assertTrue(quiz.get().findViewById(R.id.image_view_answer_1).isEnabled());
    }

    @Test
    public void thimblesAt25RightCupPaysWrongCupFails() throws Exception {
        // Twenty-five answered questions bring up the thimbles offer.
        GameActivity game = quizOffering(25);
        assertTrue(shown(game, R.id.fragment_bonus_game_thimbles));
        String before = question(game);
        game.findViewById(R.id.image_view_start_game_thimbles).performClick();
        // The quiz is paused, as a real activity is when another one opens on top of it.
        quiz.pause();
        BonusGameThimblesActivity t = open(shadowOf(game).getNextStartedActivity(), BonusGameThimblesActivity.class);
        View start = t.findViewById(R.id.image_view_start_bonus_game_thimbles);
        View[] cups = {t.findViewById(R.id.image_view_stack_1), t.findViewById(R.id.image_view_stack_2),
                t.findViewById(R.id.image_view_stack_3)};
        int hp = player("hp"), stars = player("stars");
        for (int round = 1; round <= 2; round++) {
            start.performClick();
            // Pressing start disables the cups while they are shuffled; the test waits until the
            // third cup is enabled again before choosing.
            assertFalse(cups[0].isEnabled());
            until(cups[2]::isEnabled);
            // The cup hiding the ball is private state, read by reflection so the test can pick
            // the right or wrong cup on purpose.
            int ball = (int) field(t, "positionBall");
            // Round 1 picks the ball's cup; round 2 picks the next one, wrapping, so ball 2 sends
            // the tap to cup 0.
            cups[round == 1 ? ball : (ball + 1) % 3].performClick();
            // Any chosen cup disables the cups, including the one that hid the ball, so no second
            // pick is possible.
            assertFalse(cups[ball].isEnabled());
            until(t, round == 1 ? R.id.fragment_win_bonus_game_thimbles : R.id.fragment_fail_bonus_game_thimbles);
            if (round == 1) {
                // A right cup pays 5 hp and 50 stars.
                assertEquals(hp + 5, player("hp"));
                assertEquals(stars + 50, player("stars"));
                assertEquals(String.valueOf(stars + 50), text(t, R.id.text_view_stars));
                t.findViewById(R.id.image_view_go_win_bonus_game_thimbles).performClick();
                // Pressing start after a win restores the plain start image for the next round.
                start.performClick();
                idle();
                assertTrue(shows(t, R.id.image_view_start_bonus_game_thimbles, R.drawable.button_start_bonus_game));
            } else {
                // The wrong cup shows only the fail panel, and hp and stars stay at what round 1
                // paid.
                assertFalse(shown(t, R.id.fragment_win_bonus_game_thimbles));
                assertEquals(hp + 5, player("hp"));
                assertEquals(stars + 50, player("stars"));
                t.findViewById(R.id.image_view_go_fail_bonus_game_thimbles).performClick();
                assertFalse(shown(t, R.id.fragment_fail_bonus_game_thimbles));
            }
        }
        closeBackToQuiz(t, R.id.image_view_close_bonus_game_thimbles, R.id.fragment_bonus_game_thimbles, before);
    }

    static View[] tiles(Activity barleyBreak) {
        // Sixteen tiles, looked up through the same id table the screen uses, so tile[i] is the
        // i-th puzzle position.
        View[] tile = new View[16];
        for (int i = 0; i < 16; i++) tile[i] = barleyBreak.findViewById(IDs.getBonusGameBarleyBreakImagesID()[i]);
        return tile;
    }

    static void swipe(View tile, int dx, int dy) {
        // 60 dp in pixels; at density 1 a swipe with dx = 1 and dy = 0 goes from (100, 100) to
        // (160, 100).
        float d = tile.getResources().getDisplayMetrics().density * 60;
        long now = SystemClock.uptimeMillis();
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        // Both events share the same down time, and the finger lifts 50 ms after it touched.
        tile.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100 + dx * d, 100 + dy * d, 0));
    }

    @Test
    public void barleyBreakPiecesMoveSidewaysOnlyWithinTheirRow() throws Exception {
        // Built directly, without the quiz, because only the tile moves are under test.
        BonusGameBarleyBreakActivity b = Robolectric.buildActivity(BonusGameBarleyBreakActivity.class).setup().get();
        View[] tile = tiles(b);
        b.findViewById(R.id.image_view_start_bonus_game_barley_break).performClick();
        // Reflection puts the tiles into a fixed layout instead of a shuffled one, so the moves
        // below have known results.
        call(b, "setFragmentsImage", false);
        call(b, "setVisiblePhotoFragments");
        // Tile 11 moving down leaves its place empty, which shows as an invisible tile.
        swipe(tile[11], 0, 1);
        assertEquals(View.INVISIBLE, tile[11].getVisibility());
        // With four tiles per row, index 12 begins a row and 11 ends the row above, so a leftward
        // swipe from 12 must not move into the empty slot at 11.
        swipe(tile[12], -1, 0);
        assertEquals(View.VISIBLE, tile[12].getVisibility());
        assertEquals(View.INVISIBLE, tile[11].getVisibility());
        // Tile 10 moving right, within its own row, fills slot 11 and leaves its own place empty.
        swipe(tile[10], 1, 0);
        assertEquals(View.INVISIBLE, tile[10].getVisibility());
    }

    @Test
    public void barleyBreakAt50OrderWinsClockFails() throws Exception {
        // Fifty answered questions bring up barley-break instead of thimbles.
        GameActivity game = quizOffering(50);
        assertTrue(shown(game, R.id.fragment_bonus_game_barley_break));
        assertFalse(shown(game, R.id.fragment_bonus_game_thimbles));
        String before = question(game);
        game.findViewById(R.id.image_view_start_game_barley_break).performClick();
        quiz.pause();
        BonusGameBarleyBreakActivity b = open(shadowOf(game).getNextStartedActivity(), BonusGameBarleyBreakActivity.class);
        View start = b.findViewById(R.id.image_view_start_bonus_game_barley_break);
        View[] tile = tiles(b);
        int hp = player("hp"), stars = player("stars");
        // Tiles stay disabled until the game is started.
        assertFalse(tile[14].isEnabled());

        // The first start enables the tiles and sets the clock to five minutes.
        start.performClick();
        assertTrue(tile[14].isEnabled());
        assertEquals("5:00", text(b, R.id.text_view_time_left_for_game));
        // A second press restarts the game and, once the looper is idle, no cost marker remains.
        start.performClick();
        idle();
        assertFalse(shown(b, R.id.image_view_cost_bonus_game_barley_break));
        // On a shuffled board these two swipes may or may not move tiles, but they must not win or
        // change hp.
        swipe(tile[14], 1, 0);
        swipe(tile[15], -1, 0);
        assertEquals(View.INVISIBLE, tile[15].getVisibility());
        assertFalse(shown(b, R.id.fragment_win_bonus_game_barley_break));
        assertEquals(hp, player("hp"));

        // A fresh start followed by the fixed layout makes the next five swipes a known path to a
        // win.
        start.performClick();
        call(b, "setFragmentsImage", false);
        call(b, "setVisiblePhotoFragments");
        swipe(tile[14], 1, 0);
        swipe(tile[10], 0, 1);
        swipe(tile[11], 1, 0);
        assertEquals(View.INVISIBLE, tile[10].getVisibility());
        assertEquals(View.VISIBLE, tile[11].getVisibility());
        // The board is still unsolved after the fourth swipe; the fifth completes it.
        swipe(tile[14], 0, -1);
        assertFalse(shown(b, R.id.fragment_win_bonus_game_barley_break));
        swipe(tile[15], -1, 0);
        assertTrue(shown(b, R.id.fragment_win_bonus_game_barley_break));
        assertEquals(hp + 5, player("hp"));
        assertEquals(stars + 50, player("stars"));
        assertEquals(String.valueOf(hp + 5), text(b, R.id.text_view_hp));
        // Winning pays 5 hp and 50 stars, shows the new hp on screen and locks the tiles.
        assertFalse(tile[14].isEnabled());
        b.findViewById(R.id.image_view_go_win_bonus_game_barley_break).performClick();
        start.performClick();
        idle();

        start.performClick();
        // Setting the private countdown to 1 second lets the clock run out within a few until
        // rounds instead of five minutes.
        field(b, "timeLeft", 1);
        until(b, R.id.fragment_fail_bonus_game_barley_break);
        // Running out of time shows the fail panel with the clock at 0:00, locks the tiles and
        // pays nothing beyond the earlier win.
        assertEquals("0:00", text(b, R.id.text_view_time_left_for_game));
        assertFalse(tile[0].isEnabled());
        assertEquals(hp + 5, player("hp"));
        assertEquals(stars + 50, player("stars"));
        b.findViewById(R.id.image_view_go_fail_bonus_game_barley_break).performClick();
        closeBackToQuiz(b, R.id.image_view_close_bonus_game_barley_break, R.id.fragment_bonus_game_barley_break, before);
    }
}
