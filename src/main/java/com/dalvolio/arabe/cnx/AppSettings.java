/*
 * Reads and writes the game's lasting settings and scores as typed values under fixed keys in one
 * private SharedPreferences file. Each getter opens the file afresh through prefs and supplies a
 * default for a missing key. A first run therefore sees sound and vibration on, a score and
 * completed count of zero, level one open, a suggestion count of six and an ads count of zero.
 * Each setter writes one key through its own editor.
 */
package com.dalvolio.arabe.cnx;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored settings and scores, kept in the same preferences file that PlayFragment and
 * ResultFragment open by name.
 */
public class AppSettings {

    /**
     * PlayFragment and ResultFragment open this file by the same name, so renaming it here splits
     * the stored data in two.
     */
    private static final String PREFS = "setting_quiz_pref";
    private static final String SOUND = "sound_enabled";
    private static final String VIBRATION = "vibration_enabled";
    private static final String SCORE = "total_score";
    private static final String QUESTIONS_COMPLETED = "count_question_completed";
    private static final String SAVED_LEVEL = "level_completed";
    private static final String SUGGESTION_COUNT = "suggestion_count";
    private static final String ADS_COUNT = "ads_count";

    /**
     * The lookup is repeated on every call rather than cached, so any Context works and no
     * instance has to be kept.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * apply commits in memory at once and writes to disk in the background, so a get right after a
     * put already sees the new value.
     */
    private static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    private static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean isSoundEnabled(Context context) {
        return prefs(context).getBoolean(SOUND, true);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        putBoolean(context, SOUND, enabled);
    }

    public static boolean isVibrationEnabled(Context context) {
        return prefs(context).getBoolean(VIBRATION, true);
    }

    public static void setVibrationEnabled(Context context, boolean enabled) {
        putBoolean(context, VIBRATION, enabled);
    }

    public static int getScore(Context context) {
        return prefs(context).getInt(SCORE, 0);
    }

    public static void setScore(Context context, int score) {
        putInt(context, SCORE, score);
    }

    public static int getQuestionsCompleted(Context context) {
        return prefs(context).getInt(QUESTIONS_COMPLETED, 0);
    }

    public static void setQuestionsCompleted(Context context, int count) {
        putInt(context, QUESTIONS_COMPLETED, count);
    }

    /**
     * The highest open level; the first level is open from the start.
     */
    public static int getSavedLevel(Context context) {
        // With no stored value, 1 is returned, so level one is open on a fresh install.
        return prefs(context).getInt(SAVED_LEVEL, 1);
    }

    public static void setSavedLevel(Context context, int level) {
        putInt(context, SAVED_LEVEL, level);
    }

    /**
     * The coins spent on lifelines.
     */
    public static int getSuggestionCount(Context context) {
        // The default of 6 is what the tests start from: PlayTest expects 7 after a pass that
        // earns a bonus of 1.
        return prefs(context).getInt(SUGGESTION_COUNT, 6);
    }

    public static void setSuggestionCount(Context context, int count) {
        putInt(context, SUGGESTION_COUNT, count);
    }

    public static int getAdsCount(Context context) {
        return prefs(context).getInt(ADS_COUNT, 0);
    }

    public static void setAdsCount(Context context, int count) {
        putInt(context, ADS_COUNT, count);
    }
}
