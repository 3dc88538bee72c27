// Stand-in for Google Play Games sign-in, achievements and leaderboard, which no registry serves:
// sign-in always succeeds, the best score submitted is kept, and each board shows in a plain dialog.
package com.google.android.gms.games;

import android.app.Activity;
import android.app.AlertDialog;

public class PlayGames {

    private Integer bestScore;

    /**
     * Always succeeds; the menu keeps which button shows.
     */
    public void signIn() {
    }

    public void signOut() {
    }

    public void submitScore(int score) {
        if (bestScore == null || score > bestScore) {
            bestScore = score;
        }
    }

    public void showLeaderboard(Activity activity) {
        show(activity, "Leaderboard", bestScore == null ? "No score yet." : "Best score: " + bestScore);
    }

    public void showAchievements(Activity activity) {
        show(activity, "Achievements", "No achievement unlocked yet.");
    }

    private void show(Activity activity, String title, String message) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
