package com.dalvolio.arabe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.dalvolio.arabe.cnx.AppSettings;
import com.dalvolio.arabe.fragment.PlayFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Robolectric tests of the four lifelines on the play screen: fifty-fifty, audience poll, timer
 * reset and skip. Each test stores a coin count before building the screens, so the play screen
 * starts with a known balance. The tests also cover the dialog shown when coins run short, offline
 * and online, and check that the countdown stops while that dialog is up or the activity is
 * stopped. The last test checks that lifelines do nothing while an answer is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LifelineTest {

    /**
     * Ring ids in the same A to D order as Screens.CARDS, so index i means the same option in
     * both.
     */
    private static final int[] RINGS = {R.id.progress_A, R.id.progress_B, R.id.progress_C, R.id.progress_D};

    /**
     * Coins are written before Screens is built so that the play screen reads this balance when it
     * starts.
     */
    private static Screens withCoins(int coins) {
        AppSettings.setSuggestionCount(RuntimeEnvironment.getApplication(), coins);
        return new Screens();
    }

    @Test
    public void fiftyFiftyHidesTwoWrongOptions() {
        Screens app = withCoins(6);
        app.playLevel(1);
        app.click(R.id.fifty_fifty);
        // Going from 6 coins to 2 shows that fifty-fifty costs 4.
        assertEquals("2", app.text(R.id.coin_count));
        int right = app.option(true);
        int hidden = 0;
        for (int i = 0; i < 4; i++) {
            // A hidden option is recognised by the animation attached to its card; exactly two
            // must be hidden, and neither may be the right one.
            if (app.activity.findViewById(Screens.CARDS[i]).getAnimation() != null) {
                hidden++;
                assertTrue(i != right);
            }
        }
        assertEquals(2, hidden);
    }

    @Test
    public void audiencePollGivesTheRightOptionTheLargestShare() {
        Screens app = withCoins(6);
        app.playLevel(1);
        app.click(R.id.audience_poll);
        int right = app.option(true);
        int sum = 0;
        int[] shares = new int[4];
        for (int i = 0; i < 4; i++) {
            View ring = app.activity.findViewById(RINGS[i]);
            assertEquals(View.VISIBLE, ring.getVisibility());
            String text = Screens.drawnText(ring);
            // The ring text ends in "%" (see CircularProgressIndicator2.getText), so the last
            // character is cut off before parsing.
            shares[i] = Integer.parseInt(text.substring(0, text.length() - 1));
            sum += shares[i];
        }
        // The four shares must add up to 100, the right option must get at least 45, and no other
        // option may get more.
        assertEquals(100, sum);
        assertTrue(shares[right] >= 45);
        for (int share : shares) {
            assertTrue(share <= shares[right]);
        }
    }

    @Test
    public void resetTimerRestartsTheCountdown() {
        Screens app = withCoins(6);
        app.playLevel(1);
        Screens.idle(5000);
        View ring = app.activity.findViewById(R.id.progressBarTwo);
        // The ring counts down in whole seconds from 20, so after 5 seconds it shows at most 15.
        assertTrue(Integer.parseInt(Screens.drawnText(ring)) <= 15);
        app.click(R.id.reset_timer);
        Screens.idle(500);
        // After a reset and half a second, the ring is back at 19 or 20, and the 4-coin cost
        // leaves 2.
        assertTrue(Integer.parseInt(Screens.drawnText(ring)) >= 19);
        assertEquals("2", app.text(R.id.coin_count));
    }

    @Test
    public void skipMovesOnWithoutAnAnswer() {
        Screens app = withCoins(6);
        app.playLevel(1);
        app.click(R.id.skip_quation);
        // Skipping moves to question 2, costs 4 coins and adds no record to answerHistory.
        assertEquals("2/10", app.text(R.id.txt_question));
        assertEquals("2", app.text(R.id.coin_count));
        assertEquals(0, PlayFragment.answerHistory.size());
    }

    @Test
    public void tooFewCoinsOfflineShowsTheErrorAndStopsTheClock() {
        Screens app = withCoins(2);
        PlayFragment play = app.playLevel(1);
        ConnectivityManager network = (ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network NetworkUtil reports offline, so the shortage dialog must leave
        // out the watch_now button.
        shadowOf(network).setActiveNetworkInfo(null);
        app.click(R.id.skip_quation);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertNull(dialog.findViewById(R.id.watch_now));
        long left = play.millisUntilFinishedDone;
        Screens.idle(3000);
        // The time left must not change over 3 seconds while the dialog shows, and the question
        // must not move on.
        assertEquals(left, play.millisUntilFinishedDone);
        assertEquals("1/10", app.text(R.id.txt_question));
    }

    @Test
    public void tooFewCoinsOnlineOffersSkipOrAVideoForFourCoins() {
        Screens app = withCoins(2);
        PlayFragment play = app.playLevel(1);
        Screens.idle(2000);
        app.click(R.id.fifty_fifty);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        long left = play.millisUntilFinishedDone;
        // Choosing skip in the dialog closes it and lets the countdown run again, so the time left
        // drops over the next 2 seconds.
        dialog.findViewById(R.id.skip).performClick();
        Screens.idle(2000);
        assertTrue(play.millisUntilFinishedDone < left);
        assertTrue(!dialog.isShowing());

        app.click(R.id.fifty_fifty);
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog.findViewById(R.id.watch_now));
        dialog.findViewById(R.id.watch_now).performClick();
        // Watching the video raises the balance from 2 to 6, a gain of 4.
        assertEquals(6, play.count_suggestion);
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void aResumedCountdownStopsWhileTheScreenIsAway() {
        Screens app = withCoins(2);
        app.playLevel(1);
        app.click(R.id.fifty_fifty);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.skip).performClick();
        app.controller.pause().resume();
        app.controller.pause().stop();
        Screens.idle(GameConfig.questionsPerLevel * GameConfig.timerMillis);
        // The countdown was idled through long enough for a whole level while stopped; after
        // restart the question is still 1/10 and moves on only after one more full timer.
        app.controller.restart().resume();
        assertEquals("1/10", app.text(R.id.txt_question));
        Screens.idle(GameConfig.timerMillis + 500);
        assertEquals("2/10", app.text(R.id.txt_question));
    }

    @Test
    public void aLifelineWaitsWhileTheAnswerShows() {
        Screens app = withCoins(12);
        app.playLevel(1);
        for (int i = 0; i < GameConfig.questionsPerLevel - 1; i++) {
            app.answer(true);
        }
        // The tenth right answer is tapped, and while it shows, all three lifeline taps must leave
        // the 12 coins untouched.
        app.activity.findViewById(Screens.CARDS[app.option(true)]).performClick();
        app.activity.findViewById(R.id.fifty_fifty).performClick();
        app.activity.findViewById(R.id.audience_poll).performClick();
        app.activity.findViewById(R.id.skip_quation).performClick();
        assertEquals("12", app.text(R.id.coin_count));
    }
}
