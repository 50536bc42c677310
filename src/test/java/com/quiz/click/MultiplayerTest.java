/*
 * Robolectric tests of online play through Firebase Realtime Database. The test acts as the local
 * player and plays the rival device by writing to and listening on the queue, rooms and
 * online_players paths. Before each test a fresh player id (me1, me2, ...) is set, the database
 * root is wiped, and the player is stored as Ann with 4 wins, 1000 money and 500 stars. Activities
 * are started through start so that close can tear down any still alive. follow hands over from a
 * finishing screen to the MultiplayerGameActivity it launched, and await polls while advancing the
 * main looper because database callbacks and app timers arrive later. Rival entries join id,
 * nickname, wins and photo with "//--//".
 */
package com.quiz.click;

import static com.quiz.click.LaunchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quiz.click.GameActivities.MultiplayerGameActivity;
import com.quiz.click.GameActivities.MultiplayerSearchRivalActivity;
import com.quiz.click.Helpers.DatabaseHelper;
import com.quiz.click.Helpers.Models.Player;
import com.quiz.click.Helpers.Models.Queue;
import com.quiz.click.Helpers.Models.Room;
import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.Helpers.Values.BotPlayers;
import com.quiz.click.Helpers.Values.Files;
import com.quiz.click.SecondaryActivities.InviteFriendActivity;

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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class MultiplayerTest {
    /**
     * Static, so the counter keeps rising across the tests of a run and no test reuses an earlier
     * test's id.
     */
    static int run;
    final SharedPreferencesHelper prefs = prefs();
    /**
     * Every controller built by start, so that close can destroy whatever is still alive.
     */
    final List<ActivityController<?>> open = new ArrayList<>();
    String me;
    /**
     * Rival entry for the simulated second player, in the same field order the app writes: id p2,
     * nickname Bob, 7 wins, photo "null".
     */
    static final String BOB = "p2//--//Bob//--//7//--//null";

    @Before
    public void player() {
        me = "me" + ++run;
        // Setting the root to null removes every node, so nothing from an earlier test remains.
        put("/", null);
        prefs.setID(me);
        prefs.setNickname("Ann");
        prefs.setWinGames(4);
        prefs.setMoney(1000);
        // Stars have no setter here; the value is written straight into the Player preferences
        // file, and commit writes it synchronously before any activity reads it.
        RuntimeEnvironment.getApplication().getSharedPreferences("Player", 0).edit().putInt("stars", 500).commit();
    }

    @After
    public void close() {
        // follow already destroys the screens it leaves, so only activities that are not yet
        // destroyed are taken through pause, stop and destroy.
        for (ActivityController<?> c : open) if (!c.get().isDestroyed()) c.pause().stop().destroy();
    }

    static void put(String path, Object value) {
        // A null value removes the node at the path.
        FirebaseDatabase.getInstance("").getReference(path).setValue(value);
    }

    /** Listens as the other device would. */
    static void on(String path, Consumer<DataSnapshot> change) {
        // A Firebase value listener is called once with the current value and again on every
        // change, and it stays registered for the rest of the test; cancellation is ignored.
        FirebaseDatabase.getInstance("").getReference(path).addValueEventListener(new ValueEventListener() {
            public void onDataChange(DataSnapshot snapshot) {
                change.accept(snapshot);
            }

            public void onCancelled(DatabaseError error) {
            }
        });
    }

    static Object get(String path) {
        // The stored value comes back as it is stored: Long for numbers, List for integer-keyed
        // children, String for text, and null when the node is absent.
        return FirebaseDatabase.getInstance("").getReference(path).get().getResult().getValue();
    }

    /**
     * Polls at most 400 times, each time sleeping 40 ms of real time and then running 40 ms of
     * main-looper time, so it fails after about 16 s without the condition becoming true.
     */
    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 400);
            Thread.sleep(40);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(40));
        }
    }

    <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start and resume, and the controller is recorded for close.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        open.add(c);
        idle();
        return c.get();
    }

    /** Opens the screen {@code from} starts, pausing and then destroying {@code from} as Android does. */
    MultiplayerGameActivity follow(Activity from) throws InterruptedException {
        // A one-element array lets the lambda store the intent it finds.
        Intent[] next = new Intent[1];
        // The intent is consumed when it is read, so it is captured by the same poll that finds
        // it.
        await(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        await(from::isFinishing);
        assertEquals(MultiplayerGameActivity.class.getName(), next[0].getComponent().getClassName());
        // from must have been opened through start; otherwise findFirst is empty and get throws.
        ActivityController<?> old = open.stream().filter(c -> c.get() == from).findFirst().get();
        // Pausing the old screen, starting the new one, and only then stopping and destroying the
        // old one follows the order Android uses when one activity replaces another.
        old.pause();
        MultiplayerGameActivity game = start(MultiplayerGameActivity.class, next[0]);
        old.stop().destroy();
        return game;
    }

    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static int stars() {
        return prefs().getInfoInt("Player", "stars");
    }

    static int money() {
        return prefs().getInfoInt("Player", "money");
    }

    /** Question text and correct answer of a "category//--//row" entry, read from its bank. */
    static String[] question(Object entry) throws Exception {
        // A room entry such as "2//--//15" selects the third bank name from Files.getNameFile()
        // and row 15 of that bank's first sheet.
        String[] at = entry.toString().split("//--//");
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets()
                .open(Files.getNameFile()[Integer.parseInt(at[0])] + Files.getFormat())) {
            Row row = new HSSFWorkbook(in).getSheetAt(0).getRow(Integer.parseInt(at[1]));
            DataFormatter f = new DataFormatter();
            // Column 0 holds the question text and column 1 the correct answer.
            return new String[]{f.formatCellValue(row.getCell(0)), f.formatCellValue(row.getCell(1))};
        }
    }

    /**
     * The answer buttons and their labels are in the same slot order; HELPS holds skip, replace
     * and remove in that order.
     */
    static final int[] ANSWERS = {R.id.image_view_answer_1, R.id.image_view_answer_2, R.id.image_view_answer_3, R.id.image_view_answer_4};
    static final int[] TEXTS = {R.id.text_view_answer_1, R.id.text_view_answer_2, R.id.text_view_answer_3, R.id.text_view_answer_4};
    static final int[] HELPS = {R.id.image_view_skip, R.id.image_view_replace, R.id.image_view_remove_unnecessary};

    /** Checks the shown question is the room's entry and answers it, rightly or not. */
    static void answer(MultiplayerGameActivity g, Object entry, boolean right) throws Exception {
        String[] q = question(entry);
        // The question may appear in the text, photo or music panel, depending on its media.
        assertTrue(q[0].equals(text(g, R.id.text_view_text_question)) || q[0].equals(text(g, R.id.text_view_photo_question))
                || q[0].equals(text(g, R.id.text_view_music_question)));
        int correct = -1;
        // Finds the slot whose label equals the correct answer; if two labels match, the later
        // slot wins.
        for (int i = 0; i < 4; i++) if (text(g, TEXTS[i]).equals(q[1])) correct = i;
        assertTrue(correct >= 0);
        // The wrong pick is the next slot in the cycle, so when the correct answer is in slot 3
        // the tap goes to slot 0.
        tap(g, ANSWERS[right ? correct : (correct + 1) % 4]);
    }

    static void timeUp(MultiplayerGameActivity g) throws Exception {
        // Sets the game's time field to 1; callers then wait for the result panel.
        field(g, "time", 1);
    }

    /** This player invites Bob (online) from the invite screen; Bob takes the second seat. */
    MultiplayerGameActivity hostFriendMatch() throws InterruptedException {
        InviteFriendActivity invite = start(InviteFriendActivity.class, null);
        // Bob must already be registered online for the invite to reach him.
        put("online_players/p2", new Player("Bob", "null", "null"));
        ((EditText) invite.findViewById(R.id.edit_text_nick_friend)).setText("Bob");
        tap(invite, R.id.image_view_invite_friend);
        // The invite is stored on Bob's node as the inviter's id and nickname.
        assertEquals(me + "//--//Ann", get("online_players/p2/invite"));
        // Writing Bob into seat 1 plays his device accepting, which leads the invite screen to
        // open the match.
        put("rooms/" + me + "/rivals/1", BOB);
        return follow(invite);
    }

    static List<?> list(String path) {
        // Firebase returns integer-keyed children as a List, so rivals and listAnswers can be
        // cast.
        return (List<?>) get(path);
    }

    @Test
    public void searchTakesFeeHostsRoomAndBotJoins() throws Exception {
        // 40 is below the 50 entry fee: the OK button is dimmed, the tap charges nothing, and no
        // queue entry is written.
        prefs.setMoney(40);
        MultiplayerSearchRivalActivity search = start(MultiplayerSearchRivalActivity.class, null);
        tap(search, R.id.image_view_start_multiplayer_game);
        assertTrue(shown(search, R.id.fragment_start_multiplayer_game));
        assertEquals(0.5f, search.findViewById(R.id.image_view_ok_start_multiplayer_game).getAlpha(), 0);
        tap(search, R.id.image_view_ok_start_multiplayer_game);
        assertEquals(40, money());
        assertNull(get("queue"));

        prefs.setMoney(120);
        tap(search, R.id.image_view_close_start_multiplayer_game);
        tap(search, R.id.image_view_start_multiplayer_game);
        assertEquals(1f, search.findViewById(R.id.image_view_ok_start_multiplayer_game).getAlpha(), 0);
        // at is indexed by how many rivals the room holds, so at[1] records when the host seats
        // itself and at[2] records when the bot joins.
        long[] at = new long[3];
        on("rooms/" + me + "/rivals", s -> at[(int) s.getChildrenCount()] = System.currentTimeMillis());
        long paid = System.currentTimeMillis();
        // performClick without idle, so the fee and queue state are checked before any queued
        // looper work runs.
        search.findViewById(R.id.image_view_ok_start_multiplayer_game).performClick();
        // 120 - 50 = 70 after the fee, both in preferences and on screen.
        assertEquals(70, money());
        assertEquals("70", text(search, R.id.text_view_money));
        assertFalse(shown(search, R.id.fragment_start_multiplayer_game));
        assertEquals("wait", get("queue/" + me + "/state"));
        // Pausing and resuming the search screen does not remove this player from the queue.
        open.get(0).pause().resume();
        assertEquals("wait", get("queue/" + me + "/state"));
        assertFalse(search.findViewById(R.id.image_view_start_multiplayer_game).isEnabled());
        await(() -> shown(search, R.id.text_view_rival_nick));

        // The host takes its seat no sooner than 5 s after paying, and the bot follows at least
        // 4.5 s after that.
        assertTrue(at[1] - paid >= 5000);
        assertTrue(at[2] - at[1] >= 4500);
        // Once the bot has joined, the queue entry is gone, and the room holds 30 question entries
        // and both rivals.
        assertNull(get("queue/" + me));
        assertEquals(30, list("rooms/" + me + "/listAnswers").size());
        List<?> rivals = list("rooms/" + me + "/rivals");
        assertEquals(me + "//--//Ann//--//4//--//null", rivals.get(0));
        // The bot entry reads "bot_player", nickname, wins and photo index; the photo index
        // selects from BotPlayers.getPhotoBotPlayers().
        String[] bot = rivals.get(1).toString().split("//--//");
        assertEquals("bot_player", bot[0]);
        assertEquals(bot[1].toUpperCase(), text(search, R.id.text_view_rival_nick));
        MultiplayerGameActivity game = follow(search);
        assertEquals(bot[1].toUpperCase(), text(game, R.id.text_view_nick_player_2));
        assertEquals(bot[2], text(game, R.id.text_view_number_win_games_player_2));
        assertTrue(shows(game, R.id.image_view_photo_rival, BotPlayers.getPhotoBotPlayers()[Integer.parseInt(bot[3])]));
    }

    @Test
    public void hostClaimsQueuedPlayerAndOpensMatchWhenItJoins() throws Exception {
        // Another player, p2, is already waiting in the queue when the search starts.
        put("queue/p2", new Queue("wait"));
        MultiplayerSearchRivalActivity search = start(MultiplayerSearchRivalActivity.class, null);
        tap(search, R.id.image_view_start_multiplayer_game);
        // Plays p2's device: when the host writes its own id into p2's state, it checks that the
        // host has seated only itself, then acknowledges with "check", takes seat 1 and leaves the
        // queue.
        on("queue/p2/state", s -> {
            if (me.equals(s.getValue())) {
                assertEquals(1, list("rooms/" + me + "/rivals").size());
                put("queue/p2/state", "check");
                put("rooms/" + me + "/rivals/1", BOB);
                put("queue/p2", null);
            }
        });
        tap(search, R.id.image_view_ok_start_multiplayer_game);
        // The queue empties only after p2 has left it, so the room's rivals are final by the next
        // check.
        await(() -> get("queue") == null);
        assertEquals(List.of(me + "//--//Ann//--//4//--//null", BOB), get("rooms/" + me + "/rivals"));
        MultiplayerGameActivity game = follow(search);
        assertEquals("BOB", text(game, R.id.text_view_nick_player_2));
        assertEquals("7", text(game, R.id.text_view_number_win_games_player_2));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void matchScoresAndPaysByResultThenRestartRebuildsRoom() throws Exception {
        // Per round, the rival ends on 3, 0 or 1 points against this player's 1, which gives lose,
        // win and draw; the parallel arrays hold the money, net stars and win count expected for
        // each outcome.
        int[] rival = {3, 0, 1}, moneyWon = {0, 100, 50}, starsNet = {-100, 100, 0}, won = {0, 1, 1};
        int[] result = {R.id.fragment_lose_multiplayer_game, R.id.fragment_win_multiplayer_game, R.id.fragment_draw_multiplayer_game};
        // Only the lose and win panels need a restart button, because the loop stops after the
        // third round (the draw).
        int[] restart = {R.id.image_view_restart_lose_multiplayer_game, R.id.image_view_restart_win_multiplayer_game};
        String room = "rooms/" + me;
        MultiplayerGameActivity game = hostFriendMatch();
        // The fixed screen qualifiers give the layout a real size, so each help button must lie
        // fully inside the window: its visible height equals its height.
        assertTrue(game.findViewById(R.id.text_view_text_question).getHeight() > 0);
        for (int help : HELPS) {
            Rect inWindow = new Rect();
            assertTrue(game.findViewById(help).getGlobalVisibleRect(inWindow));
            assertEquals(game.findViewById(help).getHeight(), inWindow.height());
        }
        // Running expectations: stars() stays 100 below the stars variable during a match, so a
        // stake of 100 is taken at the start of each round.
        int stars = 500, money = 1000, wins = 4;
        for (int round = 0; round < 3; round++) {
            assertEquals(0L, get(room + "/score_1"));
            assertEquals(stars - 100, stars());
            List<?> questions = list(room + "/listAnswers");
            answer(game, questions.get(0), true);
            assertEquals("1", text(game, R.id.text_view_score_player_1));
            assertEquals(1L, get(room + "/score_1"));
            // Each correct answer pays 5 money and 20 stars.
            assertEquals(money += 5, money());
            assertEquals((stars += 20) - 100, stars());
            MultiplayerGameActivity g = game;
            // g is a final copy of game for the lambda, since game is reassigned after each
            // restart.
            await(() -> shown(g, R.id.fragment_done_multiplayer));
            tap(game, R.id.image_view_go_done_multiplayer);
            // Going on from the done panel moves the progress to the second of 30 questions.
            assertEquals("2/30", text(game, R.id.text_view_progress));
            answer(game, questions.get(1), false);
            assertEquals(1L, get(room + "/score_1"));

            // The rival's score is written as the other device would write it, and this screen
            // shows it.
            put(room + "/score_2", rival[round]);
            idle();
            assertEquals(String.valueOf(rival[round]), text(game, R.id.text_view_score_player_2));
            timeUp(game);
            int panel = result[round];
            await(() -> shown(g, panel));
            assertTrue(shown(game, R.id.fragment_score_players_multiplayer_game));
            assertEquals("1", text(game, R.id.text_view_result_score_player_1));
            assertEquals("BOB", text(game, R.id.text_view_result_nick_player_2));
            // Tracing round 0 (a loss): stars goes 500 to 520 after the correct answer, stars()
            // reads 420, and the loss adds -100 so stars() stays at 420. A win therefore pays 200
            // and a draw returns the 100 stake.
            assertEquals(money += moneyWon[round], money());
            assertEquals(stars += starsNet[round], stars());
            assertEquals(wins += won[round], prefs.getInfoInt("PlayerNonRemovable", "win_games"));
            if (round == 2) break;

            // After the restart tap, the helper's restart counter is set to 1; the test then waits
            // until the room's restart node reads 3, by which time the room holds only the host,
            // 30 fresh questions and a rival score of 0.
            game.findViewById(restart[round]).performClick();
            ((DatabaseHelper) field(game, "databaseHelper")).setRestartMultiplayerGame(1);
            await(() -> Long.valueOf(3).equals(get(room + "/restart")));
            assertEquals(1, list(room + "/rivals").size());
            assertEquals(30, list(room + "/listAnswers").size());
            assertEquals(0L, get(room + "/score_2"));
            // Bob rejoins and the restart node is cleared, which leads the old game screen to open
            // a new one.
            put(room + "/rivals/1", BOB);
            put(room + "/restart", 0);
            game = follow(game);
            assertEquals("BOB", text(game, R.id.text_view_nick_player_2));
        }
    }

    @Test
    public void skipReachesTheRivalAndUsedHelpsAndRemovedAnswersAreRefused() throws Exception {
        String room = "rooms/" + me;
        MultiplayerGameActivity game = hostFriendMatch();
        // The rival screen is created while the saved id is p2, so it joins the same room as the
        // second player; the id is switched back before any tap.
        prefs.setID("p2");
        MultiplayerGameActivity rival = start(MultiplayerGameActivity.class, game.getIntent());
        prefs.setID(me);
        // Removing answers costs 10 (1000 to 990) and disables exactly two answers, which show the
        // removed drawable.
        tap(game, R.id.image_view_remove_unnecessary);
        assertEquals(990, money());
        int removed = 0;
        for (int answer : ANSWERS) {
            boolean out = shows(game, answer, R.drawable.button_answer_remove);
            removed += out ? 1 : 0;
            assertEquals(!out, game.findViewById(answer).isEnabled());
        }
        assertEquals(2, removed);

        // Skip costs 100 (to 890) and counts as a correct answer, so the room's score_1 and the
        // rival screen's score both become 1.
        tap(game, R.id.image_view_skip);
        assertEquals(890, money());
        assertEquals(1L, get(room + "/score_1"));
        assertEquals("1", text(rival, R.id.text_view_score_player_2));
        await(() -> shown(game, R.id.fragment_done_skip));
        tap(game, R.id.image_view_go_done_skip);
        // Replace costs 50 (to 840); after skip and replace the progress reads 3/30.
        tap(game, R.id.image_view_replace);
        assertEquals(840, money());
        assertEquals("3/30", text(game, R.id.text_view_progress));
        // Each help works once per match: tapping all three again changes neither money, progress
        // nor score.
        for (int help : HELPS) tap(game, help);
        assertEquals(840, money());
        assertEquals("3/30", text(game, R.id.text_view_progress));
        assertEquals("1", text(game, R.id.text_view_score_player_1));
        assertEquals(1L, get(room + "/score_1"));
    }

    @Test
    public void surrenderLeavesToChosenScreen() throws Exception {
        MultiplayerGameActivity game = hostFriendMatch();
        // Leaving through the menu asks for confirmation; "no" closes the surrender panel without
        // leaving.
        tap(game, R.id.image_view_menu);
        tap(game, R.id.image_view_main_menu_select_level);
        assertTrue(shown(game, R.id.fragment_surrender));
        tap(game, R.id.text_view_no_surrender);
        assertFalse(shown(game, R.id.fragment_surrender));
        tap(game, R.id.image_view_menu);
        tap(game, R.id.image_view_main_menu_home);
        // Confirming the surrender goes to MainActivity, finishes the game, and deletes this
        // player's room.
        tap(game, R.id.text_view_yes_surrender);
        assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        assertTrue(game.isFinishing());
        assertNull(get("rooms/" + me));
    }

    @Test
    public void inviteByNicknameAndAnswerAnInvite() throws Exception {
        InviteFriendActivity invite = start(InviteFriendActivity.class, null);
        put("online_players/p2", new Player("Bob", "null", "null"));
        // An empty nickname and an unknown one ("Zed") leave Bob's invite as the string "null";
        // only a matching online nickname writes the invite.
        for (String nick : new String[]{"", "Zed", "Bob"}) {
            ((EditText) invite.findViewById(R.id.edit_text_nick_friend)).setText(nick);
            tap(invite, R.id.image_view_invite_friend);
            assertEquals(nick.equals("Bob") ? me + "//--//Ann" : "null", get("online_players/p2/invite"));
        }

        ArrayList<String> questions = new ArrayList<>();
        // Fake entries "i//--//i" select bank i, row i, so question(entry) can read them back.
        for (int i = 0; i < 30; i++) questions.add(i + "//--//" + i);
        put("rooms/p2", new Room(BOB, questions));
        MultiplayerSearchRivalActivity search = start(MultiplayerSearchRivalActivity.class, null);
        // Opening the search screen registers this player online with invite "null", and no invite
        // panel is shown.
        assertEquals("null", get("online_players/" + me + "/invite"));
        assertFalse(shown(search, R.id.fragment_invite));
        put("online_players/" + me + "/invite", "p2//--//Bob");
        idle();
        assertTrue(shown(search, R.id.fragment_invite));
        assertEquals("Bob invites you to play", text(search, R.id.text_view_invite));
        // Declining resets the invite to "null" and hides the panel.
        tap(search, R.id.text_view_no_invite);
        assertEquals("null", get("online_players/" + me + "/invite"));
        assertFalse(shown(search, R.id.fragment_invite));

        put("online_players/" + me + "/invite", "p2//--//Bob");
        idle();
        // Accepting writes this player into seat 1 of p2's room, and the game then shows Bob as
        // the rival.
        tap(search, R.id.text_view_yes_invite);
        assertEquals(me + "//--//Ann//--//4//--//null", get("rooms/p2/rivals/1"));
        MultiplayerGameActivity game = follow(search);
        assertEquals("BOB", text(game, R.id.text_view_nick_player_2));
        answer(game, questions.get(0), true);
        // As the guest this player scores into score_2.
        assertEquals(1L, get("rooms/p2/score_2"));
    }

    @Test
    public void withoutNetworkTheNoConnectionPanelShowsAndNothingIsSent() throws Exception {
        MultiplayerGameActivity game = hostFriendMatch();
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Both Wi-Fi and mobile are marked disconnected, along with the active network, so the app
        // finds no connection by either type.
        for (int type : new int[]{ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED);
            shadowOf(cm).setNetworkInfo(type, off);
            shadowOf(cm).setActiveNetworkInfo(off);
        }
        // Answering offline shows the no-connection panel and changes neither the shown score nor
        // the room.
        tap(game, R.id.image_view_answer_1);
        assertTrue(shown(game, R.id.fragment_no_internet_connection));
        assertEquals("0", text(game, R.id.text_view_score_player_1));
        assertEquals(0L, get("rooms/" + me + "/score_1"));

        // The database is wiped so the final check can show that the offline search writes
        // nothing.
        put("/", null);
        MultiplayerSearchRivalActivity search = start(MultiplayerSearchRivalActivity.class, null);
        assertTrue(shown(search, R.id.fragment_no_internet_connection));
        tap(search, R.id.text_view_ok_no_internet_connection);
        assertFalse(shown(search, R.id.fragment_no_internet_connection));
        // Starting a search offline shows the no-connection panel again instead of the start panel
        // and takes no fee.
        tap(search, R.id.image_view_start_multiplayer_game);
        assertTrue(shown(search, R.id.fragment_no_internet_connection));
        assertFalse(shown(search, R.id.fragment_start_multiplayer_game));
        assertEquals(1000, money());
        assertNull(get("/"));
    }
}
