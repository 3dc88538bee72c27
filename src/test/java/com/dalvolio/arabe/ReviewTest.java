/*
 * Checks the review screen after a level. The test answers the first question right and the second
 * wrong, plays out the rest, and opens the review. It then steps with next and prev and compares
 * which options are painted with the right and the wrong backgrounds.
 */
package com.dalvolio.arabe;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.dalvolio.arabe.main.ReviewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReviewTest {

    /**
     * The options that the review paints with the given background, as text.
     */
    private static String painted(Activity review, int drawable) {
        // The texts are concatenated in card order, so no match gives an empty string and one
        // match gives that option's text.
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            if (Screens.drawableId(review.findViewById(Screens.LAYOUTS[i])) == drawable) {
                texts.append(((TextView) review.findViewById(Screens.OPTIONS[i])).getText());
            }
        }
        return texts.toString();
    }

    @Test
    public void stepsThroughTheAnswersMarkingRightAndWrong() {
        Screens app = new Screens();
        app.playLevel(1);
        String firstAnswer = app.question().getAnswer();
        app.answer(true);
        String secondAnswer = app.question().getAnswer();
        // option(false) picks the first wrong card, and playThrough(0) picks the same one when it
        // answers this question, so this text is the wrong pick recorded for it.
        String secondPick = app.text(Screens.OPTIONS[app.option(false)]);
        app.playThrough(0);
        Activity review = Robolectric.buildActivity(ReviewActivity.class).setup().get();

        assertEquals("1/10", ((TextView) review.findViewById(R.id.questionNo)).getText().toString().trim());
        assertEquals(firstAnswer, painted(review, R.drawable.right_gradient));
        // The first question was answered right, so no option carries the wrong background.
        assertEquals("", painted(review, R.drawable.wrong_gradient));

        review.findViewById(R.id.next).performClick();
        assertEquals(secondAnswer, painted(review, R.drawable.right_gradient));
        assertEquals(secondPick, painted(review, R.drawable.wrong_gradient));

        review.findViewById(R.id.prev).performClick();
        assertEquals(firstAnswer, painted(review, R.drawable.right_gradient));
    }
}
