package com.dalvolio.arabe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalvolio.arabe.cnx.AppSettings;
import com.dalvolio.arabe.fragment.PlayFragment;
import com.dalvolio.arabe.fragment.ResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric tests that play level 1 through the play screen. They cover scoring and highlighting
 * of right and wrong answers, moving on after an answer or a timeout, and reaching the result
 * screen. They also check the pass mark, the bonus coins earned and the unlocking of the next
 * level.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTest {

    @Test
    public void aLevelPlaysThroughToTheResultScreen() {
        Screens app = new Screens();
        app.playLevel(1);
        assertEquals("1/10", app.text(R.id.txt_question));

        int right = app.option(true);
        app.activity.findViewById(Screens.CARDS[right]).performClick();
        // A right answer turns its option green and scores 5.
        assertEquals(R.drawable.right_gradient, Screens.drawableId(app.activity.findViewById(Screens.LAYOUTS[right])));
        assertEquals("5", app.text(R.id.txtScore));
        Screens.idle(1000);
        // One second after an answer, the next question appears.
        assertEquals("2/10", app.text(R.id.txt_question));

        int wrong = app.option(false);
        right = app.option(true);
        app.activity.findViewById(Screens.CARDS[wrong]).performClick();
        assertEquals(R.drawable.wrong_gradient, Screens.drawableId(app.activity.findViewById(Screens.LAYOUTS[wrong])));
        assertEquals(R.drawable.right_gradient, Screens.drawableId(app.activity.findViewById(Screens.LAYOUTS[right])));
        // A wrong answer takes 2 points, 5 - 2 = 3, and marks both the chosen option and the right
        // one.
        assertEquals("3", app.text(R.id.txtScore));
        Screens.idle(1000);

        for (int i = 2; i < 10; i++) {
            assertEquals((i + 1) + "/10", app.text(R.id.txt_question));
            app.answer(true);
        }
        assertTrue(app.shown() instanceof ResultFragment);
        // After ten answers the result screen shows, with one record for each answer.
        assertEquals(10, PlayFragment.answerHistory.size());
    }

    @Test
    public void aTimeoutMovesOnWithoutScoring() {
        Screens app = new Screens();
        app.playLevel(1);
        // Letting the 20-second timer run out moves to the next question, with no points and no
        // record.
        Screens.idle(GameConfig.timerMillis + 500);
        assertEquals("2/10", app.text(R.id.txt_question));
        assertEquals("0", app.text(R.id.txtScore));
        assertEquals(0, PlayFragment.answerHistory.size());
    }

    @Test
    public void threeRightAnswersPassAndOpenTheNextLevel() {
        Screens app = new Screens();
        app.playLevel(1);
        app.playThrough(3);
        assertEquals(2, AppSettings.getSavedLevel(app.activity));
        assertEquals(1, GameConfig.lastBonus);
        assertEquals(6 + 1, AppSettings.getSuggestionCount(app.activity));
        // Three right and seven wrong answers give 3 * 5 - 7 * 2 = 1, a pass that opens level 2
        // and adds a bonus of 1 coin to 6.
        assertEquals(3 * 5 - 7 * 2, AppSettings.getScore(app.activity));
    }

    @Test
    public void twoRightAnswersFailAndEarnNothing() {
        Screens app = new Screens();
        // A stale bonus of 3 is set first, so the test proves a failed level resets it to 0.
        GameConfig.lastBonus = 3;
        app.playLevel(1);
        app.playThrough(2);
        assertEquals(1, AppSettings.getSavedLevel(app.activity));
        assertEquals(0, GameConfig.lastBonus);
        assertEquals(6, AppSettings.getSuggestionCount(app.activity));
    }

    @Test
    public void theBonusGrowsWithTheRightAnswers() {
        int[] bonus = new int[11];
        for (int right : new int[]{4, 5, 6, 7}) {
            Screens app = new Screens();
            app.playLevel(1);
            app.playThrough(right);
            bonus[right] = GameConfig.lastBonus;
        }
        // The bonus is 2, 3 and 4 for 4, 5 and 6 right answers, and stays at 4 for 7.
        assertEquals(2, bonus[4]);
        assertEquals(3, bonus[5]);
        assertEquals(4, bonus[6]);
        assertEquals(4, bonus[7]);
    }

    @Test
    public void replayingAnOpenLevelUnlocksNothingMore() {
        Screens app = new Screens();
        AppSettings.setSavedLevel(app.activity, 3);
        app.playLevel(1);
        app.playThrough(10);
        // Passing level 1 with level 3 already open must not lower the saved level.
        assertEquals(3, AppSettings.getSavedLevel(app.activity));
    }
}
