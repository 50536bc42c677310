/*
 * Gathers shared values: fixed counts, costs, durations and URLs as compile-time constants, plus
 * level and category counts computed from IDs and Files when the class is first loaded, and one
 * mutable question list.
 */
package com.quiz.click.Helpers.Values;

import java.util.ArrayList;

public class Constants {
    public static final String SEPARATOR = "//--//";
    public static final String LINK_FACEBOOK = "https://social.example/groups/quiz-group/";
    /**
     * This is the only non-final field; it stays null until some code assigns it, so readers must
     * check for null before use.
     */
    public static ArrayList<String> LIST_QUESTIONS = null;
    public static final int NUMBER_ANSWERS = 4;
    public static final int NUMBER_CORRECT_ANSWERS_FOR_COMPLETE_LEVEL = 10;
    public static final int NUMBER_RIVALS_FOR_MULTIPLAYER_GAME = 2;
    public static final int NUMBER_QUESTIONS = 30;
    public static final int NUMBER_CORRECT_ANSWERS_FOR_BONUS_GAME_THIMBLES = 25;
    public static final int NUMBER_FRAGMENTS_MAP = 30;
    public static final int NUMBER_IMAGES_FOR_HELP = 11;
    public static final int NUMBER_CUPS = 3;
    public static final int NUMBER_FRAGMENTS_FOR_BONUS_GAME_BARLEY_BREAK = 16;
    public static final int NUMBER_BUTTONS_BUY = 9;
    public static final int NUMBER_STARS_FOR_ICON = 5;
    public static final int NUMBER_CORRECT_ANSWERS_FOR_BONUS_GAME_BARLEY_BREAK = 50;
    public static final int NUMBER_CELLS_QUESTION = 11;
    public static final int TIME_FOR_GAME = 40;
    public static final int TIME_FOR_BONUS_GAME_BARLEY_BREAK = 300;
    public static final int TIME_FOR_MULTIPLAYER_GAME = 99;
    public static final int HEIGHT_CLOUDS_NULL = 0;
    public static final int HEIGHT_CLOUDS_SMALL = 500;
    public static final int HEIGHT_CLOUDS_BIG = 1000;
    public static final int LENGTH_ANIMATION_RESULT_ANSWER_MULTIPLAYER_GAME = 2000;
    public static final int DURATION_ANIMATION_MOVING_CUPS = 150;
    public static final int COST_1_HP = 200;
    public static final int COST_OPEN_MULTIPLAYER_GAME = 500;
    public static final int COST_HELP_REMOVE_UNNECESSARY = 10;
    public static final int COST_HELP_REPLACE = 50;
    public static final int COST_HELP_SKIP = 100;
    public static final int PLEDGE = 100;
    /**
     * Durations are in milliseconds: a minute is 60 × 1000, an hour 60 × 60000 = 3600000, and a
     * day 24 × 3600000 = 86400000.
     */
    public static final long ONE_SECOND = 1000;
    public static final long ONE_MINUTE = 60000;
    public static final long ONE_HOUR = 3600000;
    public static final long ONE_DAY = 86400000;
    public static final String LINK_DATABASE = "https://quiz-database.example/";
    /**
     * These are not compile-time constants: reading them initializes IDs, and their values follow
     * the lengths of the button ID arrays there, so adding a button adds a level that loops such
     * as SharedPreferencesHelper.resetGame also cover.
     */
    public static final int NUMBER_NORMAL_LEVEL = IDs.getNormalLevelButtonsID().length;
    public static final int NUMBER_HARD_LEVEL = IDs.getHardLevelButtonsID().length;
    public static final int NUMBER_BONUS_LEVEL = IDs.getBonusLevelButtonsID().length;
    /**
     * Equals the length of Files.getNameFile(), which holds 34 names.
     */
    public static final int NUMBER_CATEGORIES = Files.getNameFile().length;

}
