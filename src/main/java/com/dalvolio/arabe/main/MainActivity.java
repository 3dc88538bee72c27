/*
 * An activity that on creation loads the question set, builds the rewarded-ad object, registers
 * itself as PlayFragment's score listener and shows the main menu. Static fields expose the
 * activity, the questions and the ad object to other screens; AppController reaches the menu and
 * finish calls through activity. Menu callbacks pass sign-in, boards and submitted scores to a
 * PlayGames instance, and the language entry pushes the level list on the back stack.
 */
package com.dalvolio.arabe.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvolio.arabe.R;
import com.dalvolio.arabe.data.QuestionLoader;
import com.dalvolio.arabe.fragment.LevelFragment;
import com.dalvolio.arabe.fragment.MainMenuFragment;
import com.dalvolio.arabe.fragment.PlayFragment;
import com.google.android.gms.ads.o.RewardedVideoAd;
import com.google.android.gms.games.PlayGames;

/**
 * The launcher: hosts every fragment of the game in fragment_container, answers the main menu and
 * takes the scores that PlayFragment reports.
 */
public class MainActivity extends AppCompatActivity implements MainMenuFragment.MainMenuListener, PlayFragment.ScoreUpdated {

    /**
     * This is set in onCreate and then read statically by AppController, so it holds the last
     * created instance.
     */
    public static MainActivity activity;
    public static QuestionLoader quizSet;
    public static RewardedVideoAd rewardedAds;
    private final PlayGames games = new PlayGames();
    private MainMenuFragment mainMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        activity = this;
        // The question file is read once, here; if it can't be read or parsed, QuestionLoader
        // throws IllegalStateException and creation fails.
        quizSet = new QuestionLoader(this);
        rewardedAds = new RewardedVideoAd();
        // PlayFragment holds its listener statically, so scores reach onUpdatedScore below.
        PlayFragment.scoreUpdated = this;
        showMainMenu();
    }

    /**
     * Puts a new main menu in fragment_container, not on the back stack.
     */
    public void showMainMenu() {
        mainMenu = new MainMenuFragment();
        mainMenu.setListener(this);
        // Because the menu is not added to the back stack, Back from the menu leaves the activity,
        // while screens pushed above it pop back to it.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, mainMenu).commit();
    }

    @Override
    public void onSignIn() {
        games.signIn();
        // MenuTest expects the sign-in button hidden and the sign-out button shown after this
        // call, and the reverse after onSignOut.
        mainMenu.setSignedIn(false);
    }

    @Override
    public void onSignOut() {
        games.signOut();
        mainMenu.setSignedIn(true);
    }

    @Override
    public void onAchievements() {
        games.showAchievements(this);
    }

    @Override
    public void onLeaderboard() {
        games.showLeaderboard(this);
    }

    @Override
    public void onLanguage() {
        // The level list replaces the menu but is added to the back stack, so Back returns to the
        // menu, as LevelTest checks.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new LevelFragment()).addToBackStack(null).commit();
    }

    @Override
    public void onUpdatedScore(int score) {
        // Each score PlayFragment reports goes straight to the leaderboard; MenuTest expects a
        // 50-point level to show as best score 50.
        games.submitScore(score);
    }
}
