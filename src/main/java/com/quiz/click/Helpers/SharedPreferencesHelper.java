/*
 * Keeps the game's saved state in several named SharedPreferences files, such as Settings, Player,
 * PlayerNonRemovable, LastStart, Date and per-level files. Each public setter names one file and
 * key and hands the value to one of four private setInfo overloads, and the typed getters read any
 * file and key back with defaults of 0, false or the text "null". Stars are also sent to a Play
 * Games leaderboard, which needs the context to be an Activity. resetGame wipes the progress files
 * and then writes starting values through the same setters.
 */
package com.quiz.click.Helpers;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.games.PlayGames;
import com.quiz.click.Helpers.Values.Constants;
import com.quiz.click.Helpers.Values.Files;
import com.quiz.click.R;

import java.util.Date;

public class SharedPreferencesHelper {

    /**
     * Any Context works for storage, but setStars and resetGame cast it to Activity, which throws
     * ClassCastException for other contexts.
     */
    private final Context context;

    public SharedPreferencesHelper(Context context) {
        this.context = context;
    }

    //Methods for set info to SharedPreferences

    /**Sound (setInfo)*/
    public void setSettingSound(boolean sound) {
        setInfo("Settings", "sound", sound);
    }

    /**Stars in the account + submit score to the leaderboard*/
    public void setStars(int newValue) {
        // Negative input stores 0, e.g. setStars(-5) saves and submits 0; the submitted score is
        // read back from storage, which apply() has already updated in memory.
        setInfo("Player", "stars", Math.max(newValue,0));
        PlayGames.getLeaderboardsClient((Activity)context).submitScore(context.getString(R.string.id_google_leaderboard), getInfoInt("Player", "stars"));
    }

    /**Money in the account (setInfo)*/
    public void setMoney(int newValue) {
        // setMoney and setHP clamp like setStars, e.g. setMoney(-50) stores 0, but neither sends
        // anything to the leaderboard.
        setInfo("Player", "money", Math.max(newValue,0));
    }

    /**HP in the account (setInfo)*/
    public void setHP(int newValue) {
        setInfo("Player", "hp", Math.max(newValue,0));
    }

    /**Number of wins in the game (setInfo)*/
    public void setWinGames(int newValue) {
        // Not clamped, and stored in PlayerNonRemovable, which resetGame leaves in place.
        setInfo("PlayerNonRemovable", "win_games", newValue);
    }

    /**Date last start (setInfo)*/
    public void setDateLastStartGame(long newValue) {
        setInfo("LastStart", "date", newValue);
    }

    /**Question was answered (setInfo)*/
    public void setDoneQuestion(String name, String key) {
        // name is the preferences file and key the entry marked true; nothing in this class sets
        // it back to false.
        setInfo(name, key, true);
    }

    /**Level is complete (setInfo)*/
    public void setCompleteLevel(String name) {
        // The file name is Level immediately followed by name, with no separator.
        setInfo("Level" + name, "level_complete", true);
    }

    /**Number of answered questions (setInfo)*/
    public void setNumberDoneQuestions(String name, int value) {
        setInfo(name,"number_done_questions", value);
    }

    /**Multiplayer is open (setInfo)*/
    public void setOpenMultiplayer() {
        setInfo("PlayerNonRemovable", "multiplayer", true);
    }

    /**Multiplayer with friend is open (setInfo)*/
    public void setOpenMultiplayerWithFriend() {
        setInfo("PlayerNonRemovable", "multiplayer_with_friend", true);
    }

    /**NoADS (setInfo)*/
    public void setNoADS() {
        setInfo("PlayerNonRemovable", "no_ads", true);
    }

    /**Account status (setInfo)*/
    public void setVIP(boolean value) {
        setInfo("PlayerNonRemovable","vip", value);
    }

    /**Date of purchase of VIP status (setInfo)*/
    public void setDateBuyVIP(long value) {
        setInfo("PlayerNonRemovable","date_buy_vip", value);
    }

    /**Current date (setInfo)*/
    public void setCurrentDate(long value) {
        setInfo("Date", "date", value);
    }

    /**ID in the account (setInfo)*/
    public void setID(String newValue) {
        setInfo("PlayerNonRemovable", "id", newValue);
    }

    /**Nickname in account (setInfo)*/
    public void setNickname(String newValue) {
        setInfo("PlayerNonRemovable", "nickname", newValue);
    }

    /**Photo in account (setInfo)*/
    public void setUriPhoto(String newValue) {
        setInfo("PlayerNonRemovable", "uri_photo", newValue);
    }

    //Methods for receive info from SharedPreferences

    public int getInfoInt(String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // A missing key, or a file never written, yields 0.
        return preferences.getInt(key, 0);
    }

    public long getInfoLong(String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getLong(key, 0);
    }

    public boolean getInfoBoolean(String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, false);
    }

    public String getInfoString(String name, String key) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // A missing key returns the four-letter text "null", not a Java null, so callers must
        // compare with equals.
        return preferences.getString(key, "null");
    }

    private void setInfo(String name, String key, int newValue) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // apply() updates the in-memory copy at once and writes to disk in the background without
        // reporting failure.
        preferences.edit().putInt(key, newValue).apply();
    }

    private void setInfo(String name, String key, long newValue) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        preferences.edit().putLong(key, newValue).apply();
    }

    private void setInfo(String name, String key, boolean newValue) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(key, newValue).apply();
    }

    private void setInfo(String name, String key, String newValue) {
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        preferences.edit().putString(key, newValue).apply();
    }

    /**
     * Deletes first and writes defaults afterwards, since the reverse order would wipe the new
     * values from the Player and LastStart files; PlayerNonRemovable, Settings and Date are never
     * deleted.
     */
    public void resetGame() {
        context.deleteSharedPreferences("Player");
        context.deleteSharedPreferences("LastStart");

        // Per-category level files are named Level_ plus each name in Files.getNameFile(); the
        // numbered normal, hard and bonus files take their counts from Constants.
        for(int i = 0; i < Files.getNameFile().length; i++)
            context.deleteSharedPreferences("Level_" + Files.getNameFile()[i]);
        for(int i = 0; i < Constants.NUMBER_NORMAL_LEVEL; i++)
            context.deleteSharedPreferences("LevelNormal" + i);
        for(int i = 0; i < Constants.NUMBER_HARD_LEVEL; i++)
            context.deleteSharedPreferences("LevelHard" + i);
        for(int i = 0; i < Constants.NUMBER_BONUS_LEVEL; i++)
            context.deleteSharedPreferences("LevelBonus" + i);

        // Starting values are: last start now, sound on, 0 stars, 10 HP and 3000 money;
        // setStars(0) already submits 0 to the leaderboard once.
        setDateLastStartGame(new Date().getTime());
        setSettingSound(true);
        setStars(0);
        setHP(10);
        setMoney(3000);

        PlayGames.getLeaderboardsClient((Activity)context).submitScore(context.getString(R.string.id_google_leaderboard), getInfoInt("Player", "stars"));
    }
}
