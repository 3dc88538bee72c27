package com.dalvolio.arabe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.dalvolio.arabe.fragment.MainMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Robolectric tests of the main menu: sign-in and sign-out swap the two buttons, and a board
 * tapped while signed out signs in first and opens only on the next tap. A played level's score
 * must also show up on the leaderboard dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

    /**
     * Returns the latest dialog as "title: message", or null when no dialog has been shown.
     */
    private static String latestDialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog == null ? null : shadowOf(dialog).getTitle() + ": " + ((TextView) dialog.findViewById(android.R.id.message)).getText();
    }

    @Test
    public void signInAndSignOutSwapTheButtons() {
        Screens app = new Screens();
        app.click(R.id.sign_in_button);
        assertEquals(View.GONE, app.activity.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.sign_out_button).getVisibility());
        app.click(R.id.sign_out_button);
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.sign_in_button).getVisibility());
        assertEquals(View.GONE, app.activity.findViewById(R.id.sign_out_button).getVisibility());
    }

    @Test
    public void boardsAskToSignInFirst() {
        Screens app = new Screens();
        app.click(R.id.achivments1);
        // The first tap while signed out shows no dialog but signs in, which the now visible
        // sign-out button shows.
        assertNull(latestDialogText());
        assertEquals(View.VISIBLE, app.activity.findViewById(R.id.sign_out_button).getVisibility());
        app.click(R.id.achivments1);
        assertTrue(latestDialogText().startsWith("Achievements"));
    }

    @Test
    public void theLevelScoreReachesTheLeaderboard() {
        Screens app = new Screens();
        app.click(R.id.leaderbord1);
        app.playLevel(1);
        // Ten right answers at 5 points each give 50, the best score the leaderboard must show.
        app.playThrough(10);
        app.click(R.id.btn_quite);
        assertTrue(app.shown() instanceof MainMenuFragment);
        app.click(R.id.leaderbord1);
        assertEquals("Leaderboard: Best score: 50", latestDialogText());
    }
}
