/*
 * Supplies two fixed tables of equal length, 50 nickname strings and 50 drawable resource IDs,
 * which the getters return as the arrays themselves.
 */
package com.quiz.click.Helpers.Values;

import com.quiz.click.R;

public class BotPlayers {
    /**
     * Holds 50 entries, the same count as photoBotPlayers, so one index from 0 to 49 is valid in
     * both arrays; adding a name without a drawable breaks that match.
     */
    private static final String[] nickBotPlayers = {"Alien","Appolon","Batu","Bernmen","Blotters","BOOM","Booze",
            "Brian","Bryzon","Bump","CaFFy","Candy","Conter","Cullins","DeLorse","Deranker","Dissent","Dots","Ellis","FliFFy",
            "Frosty","Galaxy","Gideon","GrigFix","Hydro","Icon","Jace","Jasper","Jude","Juice","Karmen","Kilaxi","Kirean",
            "KyKi","Levitan","Marshall","NolaN","Orline","Oscar","Patrick","Ricardo","RoseLLA","Saakur","SoNNy","Spider",
            "Svizer","VitaMin","Weston","XWord","ZuZu"};

    /**
     * Elements are boxed Integer rather than int, so the array can go to Arrays.asList or other
     * generic code as Integer values.
     */
    private static final Integer[] photoBotPlayers = {R.drawable.bot_player_1,R.drawable.bot_player_2,R.drawable.bot_player_3,
            R.drawable.bot_player_4,R.drawable.bot_player_5,R.drawable.bot_player_6,R.drawable.bot_player_7,R.drawable.bot_player_8,
            R.drawable.bot_player_9,R.drawable.bot_player_10,R.drawable.bot_player_11,R.drawable.bot_player_12,R.drawable.bot_player_13,
            R.drawable.bot_player_14,R.drawable.bot_player_15,R.drawable.bot_player_16,R.drawable.bot_player_17,R.drawable.bot_player_18,
            R.drawable.bot_player_19,R.drawable.bot_player_20,R.drawable.bot_player_21,R.drawable.bot_player_22,R.drawable.bot_player_23,
            R.drawable.bot_player_24,R.drawable.bot_player_25,R.drawable.bot_player_26,R.drawable.bot_player_27,R.drawable.bot_player_28,
            R.drawable.bot_player_29,R.drawable.bot_player_30,R.drawable.bot_player_31,R.drawable.bot_player_32,R.drawable.bot_player_33,
            R.drawable.bot_player_34,R.drawable.bot_player_35,R.drawable.bot_player_36,R.drawable.bot_player_37,R.drawable.bot_player_38,
            R.drawable.bot_player_39,R.drawable.bot_player_40,R.drawable.bot_player_41,R.drawable.bot_player_42,R.drawable.bot_player_43,
            R.drawable.bot_player_44,R.drawable.bot_player_45,R.drawable.bot_player_46,R.drawable.bot_player_47,R.drawable.bot_player_48,
            R.drawable.bot_player_49,R.drawable.bot_player_50};

    /**
     * Returns the stored array, not a copy, so writing into it changes the nicknames every caller
     * sees.
     */
    public static String[] getNickBotPlayers() {
        return nickBotPlayers;
    }

    /**
     * The same sharing applies to the drawable IDs: an element written here changes for every
     * caller.
     */
    public static Integer[] getPhotoBotPlayers() {
        return photoBotPlayers;
    }
}
