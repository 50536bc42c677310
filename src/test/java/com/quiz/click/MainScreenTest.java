/*
 * Robolectric tests of the main menu screen. Each test launches MainActivity with Google sign-in
 * off and no pending next screen, taps views by id, and checks three things: the activity the tap
 * would start, the panels it shows, and the values written to shared preferences. click returns
 * the next started intent, so a null result means the tap stayed on this screen. The multiplayer
 * test follows the 500-coin unlock price through a short balance, an ample balance and a relaunch.
 */
package com.quiz.click;

import static com.quiz.click.LaunchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quiz.click.GameActivities.LevelSelectActivity;
import com.quiz.click.GameActivities.MultiplayerSearchRivalActivity;
import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.SecondaryActivities.HowToPlayActivity;
import com.quiz.click.SecondaryActivities.ShopActivity;
import com.quiz.click.SecondaryActivities.VIPActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Kept for the whole test and read after taps to see what the activity saved.
     */
    final SharedPreferencesHelper prefs = prefs();
    MainActivity main;

    @Before
    public void start() {
        // Both fields are static, so a value left by an earlier test would otherwise reach this
        // launch; they are reset before launching.
        MainActivity.googleConnect = false;
        MainActivity.openNextActivity = 0;
        main = launch();
    }

    /**
     * Robolectric's getNextStartedActivity removes the intent it returns, so each call reports
     * only what this tap started, and returns null if nothing was started.
     */
    Intent click(int id) {
        main.findViewById(id).performClick();
        idle();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void soundButtonFlipsSettingAndIcon() {
        // The menu button opens the in-screen menu panel instead of starting an activity.
        assertNull(click(R.id.image_view_menu));
        assertTrue(shown(main, R.id.fragment_main_menu));
        // Sound is on before this first tap, so the tap turns it off and the second tap turns it
        // back on; each time both the saved flag and the icon change.
        click(R.id.image_view_main_menu_sound);
        assertFalse(prefs.getInfoBoolean("Settings", "sound"));
        assertTrue(shows(main, R.id.image_view_main_menu_sound, R.drawable.button_main_menu_sound_off));
        assertFalse(shows(main, R.id.image_view_main_menu_sound, R.drawable.button_main_menu_sound_on));
        click(R.id.image_view_main_menu_sound);
        assertTrue(prefs.getInfoBoolean("Settings", "sound"));
        assertTrue(shows(main, R.id.image_view_main_menu_sound, R.drawable.button_main_menu_sound_on));
    }

    @Test
    public void unlockingMultiplayerCosts500() {
        // 499 is one coin short of the 500 price: the OK button is dimmed to alpha 0.5, tapping it
        // starts nothing, and neither money nor the unlock flag change.
        prefs.setMoney(499);
        assertNull(click(R.id.image_view_multiplayer));
        assertTrue(shown(main, R.id.fragment_activate_multiplayer_game));
        assertEquals(0.5f, main.findViewById(R.id.image_view_ok_activate_multiplayer_game).getAlpha(), 0);
        assertNull(click(R.id.image_view_ok_activate_multiplayer_game));
        assertEquals(499, prefs.getInfoInt("Player", "money"));
        assertFalse(prefs.getInfoBoolean("PlayerNonRemovable", "multiplayer"));
        click(R.id.image_view_close_activate_multiplayer_game);
        assertFalse(shown(main, R.id.fragment_activate_multiplayer_game));

        // With 730 coins the menu's multiplayer entry opens the same panel at full alpha, and
        // paying leaves 730 - 500 = 230 in preferences and on screen.
        prefs.setMoney(730);
        assertNull(click(R.id.image_view_main_menu_multiplayer));
        assertEquals(1f, main.findViewById(R.id.image_view_ok_activate_multiplayer_game).getAlpha(), 0);
        Intent search = click(R.id.image_view_ok_activate_multiplayer_game);
        assertEquals(MultiplayerSearchRivalActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(230, prefs.getInfoInt("Player", "money"));
        assertEquals("230", text(main, R.id.text_view_money));
        assertTrue(prefs.getInfoBoolean("PlayerNonRemovable", "multiplayer"));
        assertFalse(shown(main, R.id.fragment_activate_multiplayer_game));

        // After a relaunch the saved unlock flag gives the button its open drawable, and a tap
        // goes straight to the rival search without charging again, so money stays at 230.
        main = launch();
        assertTrue(shows(main, R.id.image_view_multiplayer, R.drawable.button_multiplayer_open));
        search = click(R.id.image_view_multiplayer);
        assertEquals(MultiplayerSearchRivalActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(230, prefs.getInfoInt("Player", "money"));
    }

    @Test
    public void leaderboardButtonOpensTheLeaderboard() {
        // Even with Google sign-in off, the tap starts the Play Games leaderboard intent, and its
        // extra holds the app's leaderboard id string.
        Intent board = click(R.id.image_view_rating);
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARD", board.getAction());
        assertEquals(main.getString(R.string.id_google_leaderboard),
                board.getStringExtra("com.google.android.gms.games.LEADERBOARD_ID"));
    }

    @Test
    public void otherButtonsOpenTheirScreens() {
        // Each row pairs a clicked view id with the activity it must start; the money and HP
        // counters both lead to the shop.
        Object[][] routes = {
                {R.id.image_view_start_game, LevelSelectActivity.class},
                {R.id.image_view_main_menu_select_level, LevelSelectActivity.class},
                {R.id.image_view_help, HowToPlayActivity.class},
                {R.id.image_view_main_menu_help, HowToPlayActivity.class},
                {R.id.image_view_vip, VIPActivity.class},
                {R.id.image_view_shop, ShopActivity.class},
                {R.id.fragment_money, ShopActivity.class},
                {R.id.fragment_hp, ShopActivity.class}};
        // Each intent is consumed by click, so each check sees only the intent started by that
        // row's tap.
        for (Object[] route : routes) {
            Intent next = click((Integer) route[0]);
            assertEquals(((Class<?>) route[1]).getName(), next.getComponent().getClassName());
        }
        // The Facebook entry starts an external ACTION_VIEW intent, not one of the app's screens.
        assertEquals(Intent.ACTION_VIEW, click(R.id.image_view_main_menu_facebook).getAction());
        // Settings opens the menu panel, home closes it, and exit finishes the activity.
        assertNull(click(R.id.image_view_settings));
        assertTrue(shown(main, R.id.fragment_main_menu));
        click(R.id.image_view_main_menu_home);
        assertFalse(shown(main, R.id.fragment_main_menu));
        click(R.id.image_view_main_menu_exit);
        assertTrue(main.isFinishing());
    }
}
