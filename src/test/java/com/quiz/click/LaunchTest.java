/*
 * Tests of app start-up, plus the static helpers the other test classes import. launch runs the
 * splash screen and then builds the main screen from the intent the splash started, as the device
 * would. The helpers read views, compare drawables and reach private fields. The tests cover the
 * values a first start stores, the timed daily bonus, a stored date ahead of the clock, and
 * sign-in storing the player and photo.
 */
package com.quiz.click;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quiz.click.Helpers.SharedPreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * One hour in milliseconds, used to shift stored start dates back or forward.
     */
    static final long HOUR = 3600000L;
    final SharedPreferencesHelper prefs = prefs();

    static SharedPreferencesHelper prefs() {
        // A new helper each call, but all of them sit over the same Robolectric application, so
        // they see the same stored data.
        return new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
    }

    static void idle() {
        // Runs every task queued on the main looper whose time has come, without advancing the
        // clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the app as Android does: the launcher activity, then the screen it opens. */
    static MainActivity launch() {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Only the intent is taken from the splash; the main screen must then be built from it,
        // because Robolectric does not start the next activity on its own.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean shown(Activity a, int id) {
        return a.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Two drawables loaded from the same resource share a ConstantState, so this identity check
     * tells whether the view shows that resource.
     */
    static boolean shows(Activity a, int id, int drawable) {
        return ((ImageView) a.findViewById(id)).getDrawable().getConstantState()
                == a.getDrawable(drawable).getConstantState();
    }

    /** A private field of o, set to value first unless value is null. */
    static Object field(Object o, String name, Object value) throws Exception {
        // Looks only in the runtime class's own fields, so a field declared in a superclass throws
        // NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        // null means read only, so this helper can never write null into a field.
        if (value != null) f.set(o, value);
        return f.get(o);
    }

    static Object field(Object o, String name) throws Exception {
        return field(o, name, null);
    }

    /**
     * Static flags on MainActivity can keep values from an earlier test, so each test starts
     * signed out with nothing queued to open.
     */
    @Before
    public void signedOut() {
        MainActivity.googleConnect = false;
        MainActivity.openNextActivity = 0;
    }

    @Test
    public void firstStartResetsAndMainScreenShowsIt() {
        MainActivity main = launch();
        // A first start stores 0 stars, 10 hp, 3000 money and sound on, and the main screen shows
        // the same values with multiplayer locked and no panels open.
        assertEquals(0, prefs.getInfoInt("Player", "stars"));
        assertEquals(10, prefs.getInfoInt("Player", "hp"));
        assertEquals(3000, prefs.getInfoInt("Player", "money"));
        assertTrue(prefs.getInfoBoolean("Settings", "sound"));
        assertEquals("0", text(main, R.id.text_view_stars));
        assertEquals("10", text(main, R.id.text_view_hp));
        assertEquals("3000", text(main, R.id.text_view_money));
        assertTrue(shows(main, R.id.image_view_main_menu_sound, R.drawable.button_main_menu_sound_on));
        assertTrue(shows(main, R.id.image_view_multiplayer, R.drawable.button_multiplayer_lock));
        assertFalse(shown(main, R.id.fragment_bonus));
        assertFalse(shown(main, R.id.fragment_main_menu));
        assertFalse(shown(main, R.id.fragment_activate_multiplayer_game));
    }

    @Test
    public void dailyBonusAfter72HoursOr24ForVip() {
        // The first launch stores the starting values; the ones after it are repeat starts.
        launch();
        // Twenty-five hours since the last start gives no bonus for a player without VIP.
        prefs.setDateLastStartGame(System.currentTimeMillis() - 25 * HOUR);
        MainActivity main = launch();
        assertFalse(shown(main, R.id.fragment_bonus));
        assertEquals("3000", text(main, R.id.text_view_money));

        // Seventy-three hours gives the bonus: money goes from 3000 to 3100 and hp from 10 to 11,
        // and the stored last-start date moves to now.
        prefs.setDateLastStartGame(System.currentTimeMillis() - 73 * HOUR);
        main = launch();
        assertTrue(shown(main, R.id.fragment_bonus));
        assertTrue(shows(main, R.id.image_view_bonus, R.drawable.fragment_bonus));
        assertEquals(3100, prefs.getInfoInt("Player", "money"));
        assertEquals(11, prefs.getInfoInt("Player", "hp"));
        assertEquals("3100", text(main, R.id.text_view_money));
        assertEquals("11", text(main, R.id.text_view_hp));
        assertTrue(System.currentTimeMillis() - prefs.getInfoLong("LastStart", "date") < HOUR);
        // Rebuilding the screen with a saved state bundle, as after rotation, must not show the
        // bonus again or pay it twice.
        MainActivity recreated = Robolectric.buildActivity(MainActivity.class, main.getIntent()).setup(new Bundle()).get();
        assertFalse(shown(recreated, R.id.fragment_bonus));
        assertEquals(3100, prefs.getInfoInt("Player", "money"));
        main.findViewById(R.id.image_view_ok).performClick();
        assertFalse(shown(main, R.id.fragment_bonus));

        // With VIP, twenty-five hours is enough, and the VIP bonus adds 500 money and 10 hp, from
        // 3100 to 3600 and from 11 to 21.
        prefs.setVIP(true);
        prefs.setDateLastStartGame(System.currentTimeMillis() - 25 * HOUR);
        main = launch();
        assertTrue(shown(main, R.id.fragment_bonus));
        assertTrue(shows(main, R.id.image_view_bonus, R.drawable.fragment_bonus_vip));
        assertEquals("3600", text(main, R.id.text_view_money));
        assertEquals("21", text(main, R.id.text_view_hp));
    }

    @Test
    public void storedDateInTheFutureClosesTheApp() {
        // Writes straight to the "Date" preferences a start date one hour ahead of the clock,
        // which the splash must refuse by finishing without opening the main screen.
        RuntimeEnvironment.getApplication().getSharedPreferences("Date", Context.MODE_PRIVATE).edit()
                .putLong("date", System.currentTimeMillis() + HOUR).commit();
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void signInStoresTheSignedInPlayerAndUploadsThePhoto() throws Exception {
        // A small valid PNG in the app's files directory gives sign-in a photo to read and store.
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The launch picks up the player id, name and photo address from these system properties,
        // as the assertions below confirm.
        System.setProperty("games.player.id", "p-4711");
        System.setProperty("games.player.name", "Tester");
        System.setProperty("games.player.image", Uri.fromFile(photo).toString());
        try {
            launch();
            // A second idle lets the work the sign-in posted finish before the results are
            // checked.
            idle();
            assertTrue(MainActivity.googleConnect);
            assertEquals("p-4711", prefs.getInfoString("PlayerNonRemovable", "id"));
            assertEquals("Tester", prefs.getInfoString("PlayerNonRemovable", "nickname"));
            Uri stored = Uri.parse(prefs.getInfoString("PlayerNonRemovable", "uri_photo"));
            // The photo is stored under a path ending in the player id, and it must decode back to
            // an image.
            assertTrue(stored.getPath().endsWith("p-4711"));
            assertNotNull(BitmapFactory.decodeFile(stored.getPath()));
        } finally {
            // Cleared in finally so that a failing assertion cannot leave a signed-in player for
            // later tests.
            System.clearProperty("games.player.id");
            System.clearProperty("games.player.name");
            System.clearProperty("games.player.image");
        }
    }
}
