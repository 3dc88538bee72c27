package com.dalvolio.arabe;

import android.app.Activity;
import android.app.Application;

import com.dalvolio.arabe.main.MainActivity;

/**
 * The application: reached from every screen through its static members.
 */
public class AppController extends Application {

    private static AppController instance;
    public static Activity currentActivity;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    /**
     * Puts the main menu back once every screen above it has been popped.
     */
    public static void onBackStackEmpty() {
        MainActivity.activity.showMainMenu();
    }

    public static void finishApp() {
        MainActivity.activity.finish();
    }

    /**
     * A call has come in: the sound playing now stops.
     */
    public static void handlePhoneCall() {
        GameConfig.stopSound();
    }

    public static String getAppUrl() {
        return "https://play.google.com/store/apps/details?id=" + instance.getPackageName();
    }

    public static String getShareMessage() {
        return instance.getString(R.string.share_message) + " " + getAppUrl();
    }
}
