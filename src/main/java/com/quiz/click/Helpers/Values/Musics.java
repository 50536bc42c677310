/*
 * Keeps two fixed tables of raw sound resource ids and hands them out through static getters.
 * Callers pick a sound by turning its 1-based number into an array index. Both getters return the
 * stored arrays themselves, so a caller that writes into one changes it for every later caller.
 */
package com.quiz.click.Helpers.Values;

import com.quiz.click.R;

/**
 * Sound resource tables. A sound question's file "N.mp3" plays soundQuestions[N - 1], and the
 * accompanying sound number N plays soundAccompanying[N - 1].
 */
public class Musics {
    /**
     * Fifty entries, so valid question file numbers run from 1 to 50; file "7.mp3" gives index 6,
     * which is R.raw.sound_7.
     */
    private static final Integer[] soundQuestions = {R.raw.sound_1,R.raw.sound_2,R.raw.sound_3,R.raw.sound_4,R.raw.sound_5,R.raw.sound_6,R.raw.sound_7,
            R.raw.sound_8,R.raw.sound_9,R.raw.sound_10,R.raw.sound_11,R.raw.sound_12,R.raw.sound_13,R.raw.sound_14,
            R.raw.sound_15,R.raw.sound_16,R.raw.sound_17,R.raw.sound_18,R.raw.sound_19,R.raw.sound_20,R.raw.sound_21,
            R.raw.sound_22,R.raw.sound_23,R.raw.sound_24,R.raw.sound_25,R.raw.sound_26,R.raw.sound_27,R.raw.sound_28,
            R.raw.sound_29,R.raw.sound_30,R.raw.sound_31,R.raw.sound_32,R.raw.sound_33,R.raw.sound_34,R.raw.sound_35,
            R.raw.sound_36,R.raw.sound_37,R.raw.sound_38,R.raw.sound_39,R.raw.sound_40,R.raw.sound_41,R.raw.sound_42,
            R.raw.sound_43,R.raw.sound_44,R.raw.sound_45,R.raw.sound_46,R.raw.sound_47,R.raw.sound_48,R.raw.sound_49,
            R.raw.sound_50};

    /**
     * Eleven entries, so accompanying sound numbers 1 to 11 are valid; number 12 would index past
     * the end and throw.
     */
    private static final Integer[] soundAccompanying = {R.raw.sound_accompanying_1,R.raw.sound_accompanying_2,R.raw.sound_accompanying_3,R.raw.sound_accompanying_4,
            R.raw.sound_accompanying_5,R.raw.sound_accompanying_6,R.raw.sound_accompanying_7,R.raw.sound_accompanying_8,
            R.raw.sound_accompanying_9,R.raw.sound_accompanying_10,R.raw.sound_accompanying_11};

    public static Integer[] getSoundQuestions() {
        return soundQuestions;
    }

    public static Integer[] getSoundAccompanying() {
        return soundAccompanying;
    }
}
