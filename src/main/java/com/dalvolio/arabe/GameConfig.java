package com.dalvolio.arabe;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

/**
 * Game settings shared by all screens, the results of the last level played, and the short
 * sounds and vibration that the screens play.
 */
public class GameConfig {

    public static int levelCount = 3;
    /**
     * The level being played, one-based.
     */
    public static int currentLevel = 1;
    public static int questionsPerLevel = 10;
    public static int timerMillis = 20000;
    public static int timerInterval = 1000;
    /**
     * The countdown ring's scale: timerMillis in timerInterval units.
     */
    public static int maxProgress = 20;
    public static String progressColorStart = "#FFC107";
    public static String progressColorEnd = "#4CAF50";

    // The last level played, as PlayFragment.finishLevel leaves it for the result screen.
    public static int lastQuestions;
    public static int lastCorrect;
    public static int lastWrong;
    public static int lastBonus;

    /**
     * The sound playing now, or null; AppController stops it when a call comes in.
     */
    private static MediaPlayer player;

    public static void playSound(Context context) {
        play(context, R.raw.click);
    }

    public static void playTapSound(Context context) {
        play(context, R.raw.tap);
    }

    public static void playNextSound(Context context) {
        play(context, R.raw.next);
    }

    public static void playCorrectSound(Context context) {
        play(context, R.raw.correct);
    }

    private static void play(Context context, int sound) {
        stopSound();
        // create returns null when the device can't play the sound.
        MediaPlayer mediaPlayer = MediaPlayer.create(context, sound);
        if (mediaPlayer != null) {
            player = mediaPlayer;
            mediaPlayer.setOnCompletionListener(done -> stopSound());
            mediaPlayer.start();
        }
    }

    static void stopSound() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    public static void vibrate(Context context, int milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }
}
