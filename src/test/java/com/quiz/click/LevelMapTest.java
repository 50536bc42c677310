/*
 * Robolectric tests of the level map's unlock rules. Each test opens the map from the main screen,
 * stores completed levels through SharedPreferencesHelper and pauses and resumes the map so it
 * reads them again. It then checks button opacity, where 1 means open, together with backgrounds,
 * map panels and which activity a tap starts. Stored level names are 0-based, so "Normal0" belongs
 * to button normal 1, while the helpers here take 1-based button numbers.
 */
package com.quiz.click;

import static com.quiz.click.LaunchTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.quiz.click.BonusGameActivities.BonusGameActivity;
import com.quiz.click.GameActivities.GameActivity;
import com.quiz.click.GameActivities.LevelSelectActivity;
import com.quiz.click.Helpers.SharedPreferencesHelper;
import com.quiz.click.Helpers.Values.IDs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LevelMapTest {
    final SharedPreferencesHelper prefs = prefs();
    ActivityController<LevelSelectActivity> map;

    /**
     * Static flags on MainActivity can keep values from an earlier test, so each test starts
     * signed out with nothing queued to open.
     */
    @Before
    public void signedOut() {
        MainActivity.googleConnect = false;
        MainActivity.openNextActivity = 0;
    }

    /** The map as the main screen's start button opens it. */
    static ActivityController<LevelSelectActivity> openMap() {
        // Each call runs a full launch, so it can also be used from other test classes such as the
        // bonus game tests.
        MainActivity main = launch();
        main.findViewById(R.id.image_view_start_game).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LevelSelectActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<LevelSelectActivity> map = Robolectric.buildActivity(LevelSelectActivity.class, intent).setup();
        idle();
        return map;
    }

    float alpha(String kind, int number) {
        return map.get().findViewById(id(kind, number)).getAlpha();
    }

    static int id(String kind, int number) {
        // Any kind other than "normal" or "hard" selects the bonus buttons, and number 1 maps to
        // index 0.
        Integer[] ids = kind.equals("normal") ? IDs.getNormalLevelButtonsID()
                : kind.equals("hard") ? IDs.getHardLevelButtonsID() : IDs.getBonusLevelButtonsID();
        return ids[number - 1];
    }

    boolean background(String kind, int number, int drawable) {
        return map.get().findViewById(id(kind, number)).getBackground().getConstantState()
                == map.get().getDrawable(drawable).getConstantState();
    }

    Intent tap(String kind, int number) {
        map.get().findViewById(id(kind, number)).performClick();
        // Returns null when the tap started nothing, which is how the tests spot a locked or
        // finished level. Each call also removes the intent it returns.
        return shadowOf(map.get()).getNextStartedActivity();
    }

    void complete(String... levels) {
        for (String level : levels) prefs.setCompleteLevel(level);
        // The map re-reads progress only on resume, so the new levels show up after this pause and
        // resume.
        map.pause().resume();
    }

    @Test
    public void newPlayerHasLevelOneOpenAndTapsStartTheQuiz() {
        map = openMap();
        assertEquals(1f, alpha("normal", 1), 0);
        for (String locked : new String[]{"normal 2", "normal 9", "hard 1", "bonus 1", "bonus 2"}) {
            assertNotEquals(locked, 1f, alpha(locked.split(" ")[0], Integer.parseInt(locked.split(" ")[1])), 0);
        }
        assertTrue(shown(map.get(), R.id.fragment_map_1));
        assertFalse(shown(map.get(), R.id.fragment_map_2));
        assertFalse(shown(map.get(), R.id.fragment_group_levels_2));
        // Locked buttons start no activity.
        assertNull(tap("normal", 2));
        assertNull(tap("hard", 1));

        Intent quiz = tap("normal", 1);
        assertEquals(GameActivity.class.getName(), quiz.getComponent().getClassName());
        assertTrue(quiz.getBooleanExtra("normal", false));
        // The intent carries the 0-based level index, so button normal 1 sends level 0.
        assertEquals(0, quiz.getIntExtra("level", -1));

        complete("Normal0");
        // A completed level drops to 0.9 opacity, gets the completed background and can no longer
        // be started.
        assertEquals(0.9f, alpha("normal", 1), 0.001);
        assertTrue(background("normal", 1, R.drawable.button_level_easy_complete));
        assertEquals(1f, alpha("normal", 2), 0);
        assertEquals(1f, alpha("hard", 1), 0);
        assertNotEquals(1f, alpha("normal", 3), 0);
        assertNull(tap("normal", 1));
        quiz = tap("hard", 1);
        assertFalse(quiz.getBooleanExtra("normal", true));
        assertEquals(0, quiz.getIntExtra("level", -1));
        // Normal 2 sends level 1, and hard 1 sends level 0 with normal set to false.
        quiz = tap("normal", 2);
        assertTrue(quiz.getBooleanExtra("normal", false));
        assertEquals(1, quiz.getIntExtra("level", -1));
    }

    @Test
    public void firstBonusOpensAfterNormalFourAndPassingItOpensTheNextStretch() {
        map = openMap();
        // Completing Normal0 to Normal2 opens normal 4 but not the first bonus; completing Normal3
        // then opens it along with the second map panel.
        complete("Normal0", "Normal1", "Normal2");
        assertEquals(1f, alpha("normal", 4), 0);
        assertNotEquals(1f, alpha("bonus", 1), 0);
        assertNull(tap("bonus", 1));
        complete("Normal3");
        assertEquals(1f, alpha("bonus", 1), 0);
        assertTrue(shown(map.get(), R.id.fragment_map_2));
        assertTrue(shown(map.get(), R.id.fragment_group_levels_2));
        assertNotEquals(1f, alpha("normal", 5), 0);
        assertNotEquals(1f, alpha("hard", 3), 0);

        // Just tapping the first bonus marks it complete, so after resume it shows as finished and
        // the next stretch opens: normal 5 and hard 3, but not bonus 2.
        Intent bonus = tap("bonus", 1);
        assertEquals(BonusGameActivity.class.getName(), bonus.getComponent().getClassName());
        map.pause().resume();
        assertEquals(0.9f, alpha("bonus", 1), 0.001);
        assertTrue(background("bonus", 1, R.drawable.button_level_bonus_complete));
        assertEquals(1f, alpha("normal", 5), 0);
        assertEquals(1f, alpha("hard", 3), 0);
        assertNotEquals(1f, alpha("bonus", 2), 0);
    }

    @Test
    public void cloudsCoverTheLockedMapUntilTheWholeMapIsOpen() {
        map = openMap();
        assertTrue(shown(map.get(), R.id.image_view_clouds));
        // i = 0 gives Hard1, i = 1 gives Hard4 and i = 58 gives Hard146, and i = 59 gives 149,
        // which is capped at Hard148. Once these are stored, the last bonus button opens and the
        // clouds are hidden.
        for (int i = 0; i < 60; i++) prefs.setCompleteLevel("Hard" + Math.min(148, 1 + 2 * (i / 2) + 3 * (i - i / 2)));
        complete();
        assertEquals(1f, alpha("bonus", 60), 0);
        assertFalse(shown(map.get(), R.id.image_view_clouds));
    }

    @Test
    public void firstBonusOpensAfterHardTwo() {
        map = openMap();
        // A second path to the first bonus: Normal0 and Hard0 open hard 2, and completing Hard1
        // opens bonus 1 while normal 3 stays locked.
        complete("Normal0", "Hard0");
        assertEquals(1f, alpha("hard", 2), 0);
        assertNotEquals(1f, alpha("bonus", 1), 0);
        complete("Hard1");
        assertEquals(1f, alpha("bonus", 1), 0);
        assertNotEquals(1f, alpha("normal", 3), 0);
    }
}
