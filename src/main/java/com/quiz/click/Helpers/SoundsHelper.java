/*
 * Plays short sound resources through MediaPlayer, taking question sounds from
 * Musics.getSoundQuestions() and accompanying sounds from Musics.getSoundAccompanying(). Each
 * start method does nothing when its sound flag is false, so callers can pass the user's sound
 * setting straight through, and deleteSound releases both players at once.
 */
package com.quiz.click.Helpers;

import android.content.Context;
import android.media.MediaPlayer;

import com.quiz.click.Helpers.Values.Musics;

/**
 * Keeps at most one player for question sounds and one for accompanying sounds. Each start call
 * releases the matching player and replaces it.
 */
public class SoundsHelper {

    private MediaPlayer soundAccompanying;
    private MediaPlayer soundForSoundQuestion;
    private final Context context;

    public SoundsHelper(Context context) {
        this.context = context;
    }

    /**
     * numberSound indexes the question array from 0.
     */
    public void startSoundForSoundQuestion(int numberSound, boolean sound) {
        if (sound) {
            stopSoundQuestion();
            soundForSoundQuestion = MediaPlayer.create(context, Musics.getSoundQuestions()[numberSound]);
            startSound(soundForSoundQuestion, false, numberSound);
        }
    }

    public synchronized void startSoundAccompanying(int numberSound, boolean sound) {
        if (sound) {
            stopAccompanying();
            // numberSound counts from 1 here: 1 plays the first entry, and 0 would index -1 and
            // throw ArrayIndexOutOfBoundsException.
            soundAccompanying = MediaPlayer.create(context, Musics.getSoundAccompanying()[numberSound - 1]);
            startSound(soundAccompanying, true, numberSound);
        }
    }

    private void startSound(MediaPlayer player, boolean looping, int numberSound) {
        // MediaPlayer.create returns null when the resource cannot be prepared, and the sound is
        // then skipped without error.
        if (player != null) {
            if(player.isPlaying()) {
                player.pause();
                player.seekTo(0);
            }
            // Only accompanying sound number 9 loops
            player.setLooping(looping && numberSound == 9);
            player.start();
        }
    }

    public void stopSoundQuestion() {
        if(soundForSoundQuestion != null) {
            soundForSoundQuestion.release();
            soundForSoundQuestion = null;
        }
    }

    public synchronized void stopAccompanying() {
        if(soundAccompanying != null) {
            soundAccompanying.release();
            soundAccompanying = null;
        }
    }

    /**
     * Releases both players and nulls both fields, so later stop calls find nothing to release.
     */
    public synchronized void deleteSound() {
        if(soundForSoundQuestion != null) {
            soundForSoundQuestion.release();
        }

        if(soundAccompanying != null) {
            soundAccompanying.release();
        }

        soundForSoundQuestion = null;
        soundAccompanying = null;
    }

}
