/*
 * Helps the tests play the app through MainActivity under Robolectric. Clicks run the main looper
 * forward by fixed spans, so posted work such as fragment changes and delayed moves to the next
 * question takes effect. Question and answer lookups read the card texts on screen and match them
 * against PlayFragment.questionSet. The position comes from the question counter, so they only
 * work while the play screen shows.
 */
package com.dalvolio.arabe;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvolio.arabe.fragment.PlayFragment;
import com.dalvolio.arabe.main.MainActivity;
import com.dalvolio.arabe.model.Question;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Drives the app the way a player does: from the launcher through the menu, the level list and a
 * level's questions.
 */
class Screens {

    /**
     * The three arrays line up by index: entry i of each is the card, option text and background
     * layout of the same choice.
     */
    static final int[] CARDS = {R.id.cardView_A, R.id.cardView_B, R.id.cardView_C, R.id.cardView_D};
    static final int[] OPTIONS = {R.id.btnOpt1, R.id.btnOpt2, R.id.btnOpt3, R.id.btnOpt4};
    static final int[] LAYOUTS = {R.id.a_layout, R.id.b_layout, R.id.c_layout, R.id.d_layout};

    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    Screens() {
        // GameConfig.currentLevel is static, so it is reset here, or a level left by an earlier
        // test in the same run would carry over.
        GameConfig.currentLevel = 1;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    static void idle(long millis) {
        // The main looper is paused under Robolectric, and this runs every task that falls due
        // within the given span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    void click(int id) {
        activity.findViewById(id).performClick();
        // 100 ms gives posted work from the click time to run before the next lookup.
        idle(100);
    }

    String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString().trim();
    }

    /**
     * The level list's row for a zero-based position.
     */
    View levelRow(int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The list is measured and laid out at a 1080x1920 size by hand so that its rows get view
        // holders. A row that falls outside that height has no holder, and the call below fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    void tapLevel(int level) {
        // Levels are counted from 1 and list positions from 0, so level 1 is row 0.
        levelRow(level - 1).findViewById(R.id.cardView).performClick();
        idle(100);
    }

    PlayFragment playLevel(int level) {
        click(R.id.english);
        tapLevel(level);
        return (PlayFragment) shown();
    }

    Question question() {
        String counter = text(R.id.txt_question);
        // The counter reads like "3/10": the part before the slash, less one, is the question's
        // index, here 2.
        return PlayFragment.questionSet.getQuestions().get(Integer.parseInt(counter.substring(0, counter.indexOf('/'))) - 1);
    }

    /**
     * The card index whose option is (or is not) the right answer.
     */
    int option(boolean right) {
        String answer = question().getAnswer();
        for (int i = 0; i < 4; i++) {
            // right is true when searching for the card whose text equals the answer, and false
            // when searching for any other card. The first such card in A to D order wins.
            if (text(OPTIONS[i]).equals(answer) == right) {
                return i;
            }
        }
        throw new AssertionError("no such option");
    }

    void answer(boolean right) {
        activity.findViewById(CARDS[option(right)]).performClick();
        // One second lets the app's delayed move to the next question, or to the results, run.
        idle(1000);
    }

    /**
     * Answers the rest of the level, the first rightCount of them right and the others wrong.
     */
    void playThrough(int rightCount) {
        // The loop stops once the level ends and the play screen is replaced. i counts only the
        // answers given in this call, so playThrough(0) answers every remaining question wrong.
        for (int i = 0; shown() instanceof PlayFragment; i++) {
            answer(i < rightCount);
        }
    }

    static int drawableId(View view) {
        // Robolectric's shadow keeps the resource id a drawable was made from, which lets tests
        // compare backgrounds by id.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * The text that a view draws.
     */
    static String drawnText(View view) {
        StringBuilder drawn = new StringBuilder();
        view.layout(0, 0, 100, 100);
        // The canvas records only the text passed to drawText(String, float, float, Paint). Text
        // drawn through other overloads is not caught.
        view.draw(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.append(text);
            }
        });
        return drawn.toString();
    }
}
