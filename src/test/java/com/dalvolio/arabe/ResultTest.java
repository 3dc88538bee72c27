/*
 * Checks the results screen a level leads to, driving the app through the Screens helper. Each
 * test plays level 1, or the last level, by answering a chosen number of questions right and the
 * rest wrong, then reads the result texts and presses its buttons. The tests show that three right
 * answers out of ten pass and two fail. Passing the last level sends the player back to level 1.
 */
package com.dalvolio.arabe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.dalvolio.arabe.cnx.AppSettings;
import com.dalvolio.arabe.fragment.LevelFragment;
import com.dalvolio.arabe.fragment.MainMenuFragment;
import com.dalvolio.arabe.fragment.PlayFragment;
import com.dalvolio.arabe.main.ReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultTest {

    @Test
    public void aPassShowsTheResultsAndOffersTheNextLevel() {
        Screens app = new Screens();
        app.playLevel(1);
        app.playThrough(3);
        assertEquals(app.activity.getString(R.string.completed), app.text(R.id.txt_result_title));
        // With playThrough(3), the first three answers are right and the other seven wrong, so
        // right is 3 and wrong is 7 for a ten-question level.
        assertEquals("3", app.text(R.id.right));
        assertEquals("7", app.text(R.id.wrong));
        assertEquals("1", app.text(R.id.txtScore));
        assertEquals("1", app.text(R.id.earncoin));
        assertEquals("7", app.text(R.id.coin_count));
        // The progress view draws its label rather than holding it as text, so drawnText collects
        // what it paints: 3 of 10 right gives 30%.
        assertEquals("30%", Screens.drawnText(app.activity.findViewById(R.id.result_progress)));
        assertEquals(app.activity.getString(R.string.next_play), app.text(R.id.btn_playagain));
        app.click(R.id.btn_playagain);
        assertTrue(app.shown() instanceof PlayFragment);
        // A pass moves on, so the play screen's level label now ends in the next level's number.
        assertTrue(app.text(R.id.txtLevel).endsWith("2"));
    }

    @Test
    public void aFailOffersTheSameLevelAgain() {
        Screens app = new Screens();
        app.playLevel(1);
        app.playThrough(2);
        assertEquals(app.activity.getString(R.string.not_completed), app.text(R.id.txt_result_title));
        assertEquals(app.activity.getString(R.string.play_next), app.text(R.id.btn_playagain));
        app.click(R.id.btn_playagain);
        // A fail keeps the level, so the replay starts level 1 again.
        assertTrue(app.text(R.id.txtLevel).endsWith("1"));
    }

    @Test
    public void passingTheLastLevelStartsOverAtTheFirst() {
        Screens app = new Screens();
        // The last level is marked as reached so that its row can be played.
        AppSettings.setSavedLevel(app.activity, GameConfig.levelCount);
        app.playLevel(GameConfig.levelCount);
        app.playThrough(3);
        // After the last level the button shows this fixed label, not the next_play string.
        assertEquals("إبدأ الإختبار", app.text(R.id.btn_playagain));
        assertEquals(1, GameConfig.currentLevel);
        app.controller.recreate();
        // The reset to level 1 must survive recreating the activity.
        assertEquals(1, GameConfig.currentLevel);
    }

    @Test
    public void reviewShareRateBackAndQuit() {
        Screens app = new Screens();
        app.playLevel(1);
        app.playThrough(3);
        app.click(R.id.btn_review);
        assertEquals(ReviewActivity.class.getName(), shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());
        app.click(R.id.btn_share);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app.activity).getNextStartedActivity().getAction());
        // Pressing share again, once per question, and then waiting a full timer span must leave
        // the results as they were.
        for (int i = 0; i < GameConfig.questionsPerLevel; i++) {
            app.click(R.id.btn_share);
        }
        Screens.idle(GameConfig.timerMillis);
        assertEquals("3", app.text(R.id.right));
        app.click(R.id.btn_rate);
        assertEquals("market://details?id=com.dalvolio.arabe", shadowOf(app.activity).getNextStartedActivity().getDataString());
        app.click(R.id.back);
        assertTrue(app.shown() instanceof LevelFragment);

        // Back leads to the level list, so a level is tapped from there and not from the main
        // menu.
        app.tapLevel(1);
        app.playThrough(3);
        app.click(R.id.btn_quite);
        assertTrue(app.shown() instanceof MainMenuFragment);
    }

    @Test
    public void reviewIsHiddenWhenNothingWasAnswered() {
        Screens app = new Screens();
        app.playLevel(1);
        for (int i = 0; i < GameConfig.questionsPerLevel; i++) {
            // Each question is left unanswered until its timer runs out, with 500 ms to spare, so
            // none counts as answered.
            Screens.idle(GameConfig.timerMillis + 500);
        }
        assertEquals(View.GONE, app.activity.findViewById(R.id.btn_review).getVisibility());
        assertEquals("0", app.text(R.id.right));
    }
}
