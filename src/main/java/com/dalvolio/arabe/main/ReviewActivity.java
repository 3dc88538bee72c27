/*
 * Shows the answered questions of the last play session one at a time and colours each option card
 * to mark the right answer and the player's wrong pick. The questions come from the list
 * PlayFragment keeps in answerHistory. onCreate binds the views, takes that list, draws the first
 * question and wires the previous and next buttons. Those buttons move currentIndex within the
 * list and then redraw through showQuestion. showQuestion is the only method that writes question
 * text and card backgrounds, so every navigation step ends with a call to it.
 */
package com.dalvolio.arabe.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.dalvolio.arabe.R;
import com.dalvolio.arabe.fragment.PlayFragment;
import com.dalvolio.arabe.model.AnswerRecord;

import java.util.ArrayList;
import java.util.Collections;

public class ReviewActivity extends AppCompatActivity {
    public ImageView backButton, prevButton, nextButton, settingButton;
    public RelativeLayout layoutA, layoutB, layoutC, layoutD;
    public CardView cardA, cardB, cardC, cardD;
    public TextView questionView, optionOneView, optionTwoView,
                      optionThreeView, optionFourView, levelView, questionNumberView;
    /**
     * Position of the record on screen; starts at 0, so the first record is shown on open, and the
     * navigation handlers keep it between 0 and questions.size() - 1.
     */
    private int currentIndex = 0;
    /**
     * onCreate replaces this with the shared history list itself, not a copy, so records added to
     * that list elsewhere appear here too.
     */
    public ArrayList<AnswerRecord> questions = new ArrayList();

    /**
     * Draws the record at currentIndex: the question text, its options in shuffled order, the
     * counter and the card backgrounds. It does nothing when currentIndex is past the end, which
     * covers an empty history. Each record needs at least four options, since indexes 0 to 3 are
     * read.
     */
    public void showQuestion() {
        ArrayList<String> options;
        if (currentIndex < questions.size()) {
            questionView.setText(questions.get(currentIndex).getQuestion());
            // Copies the options into a fresh list so the shuffle reorders only this copy; each
            // redraw shuffles again, so revisiting a question can show the same options in new
            // positions.
            options = new ArrayList();
            options.addAll(questions.get(currentIndex).getOptions());
            Collections.shuffle(options);
            optionOneView.setText("" + options.get(0).trim());
            optionTwoView.setText("" + options.get(1).trim());
            optionThreeView.setText("" + options.get(2).trim());
            optionFourView.setText("" + options.get(3).trim());
            // The counter is 1-based: with currentIndex 0 and 10 records it reads " 1/10".
            questionNumberView.setText(" " + (currentIndex + 1) + "/" + questions.size());
            // Finds which slot now holds the right answer by comparing trimmed text
            // case-insensitively, falling through A, then B, then C, then D. Each branch first
            // gives the right card right_gradient and the other three bg_gradient. This also
            // clears colours left from the previous question, because the same views are reused.
            if (!optionOneView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getRightAnswer().trim())) {
                if (!optionTwoView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getRightAnswer().trim())) {
                    if (!optionThreeView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getRightAnswer().trim())) {
                        // If no slot matches the right answer, none of the four branches runs, and
                        // the cards keep the backgrounds of the previously shown question.
                        if (optionFourView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getRightAnswer().trim())) {
                            layoutD.setBackgroundResource(R.drawable.right_gradient);
                            layoutA.setBackgroundResource(R.drawable.bg_gradient);
                            layoutC.setBackgroundResource(R.drawable.bg_gradient);
                            layoutB.setBackgroundResource(R.drawable.bg_gradient);
                            // The user's answer is checked only against the three other slots, so
                            // a correct pick leaves just the right card marked, and a wrong pick
                            // turns its card to wrong_gradient. A null or non-matching user answer
                            // marks no card as wrong.
                            if (optionOneView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getUserAnswer())) {
                                layoutA.setBackgroundResource(R.drawable.wrong_gradient);
                                layoutB.setBackgroundResource(R.drawable.bg_gradient);
                                layoutC.setBackgroundResource(R.drawable.bg_gradient);
                            } else if (optionTwoView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getUserAnswer())) {
                                layoutB.setBackgroundResource(R.drawable.wrong_gradient);
                                layoutA.setBackgroundResource(R.drawable.bg_gradient);
                                layoutC.setBackgroundResource(R.drawable.bg_gradient);
                            } else if (optionThreeView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getUserAnswer())) {
                                layoutC.setBackgroundResource(R.drawable.wrong_gradient);
                                layoutA.setBackgroundResource(R.drawable.bg_gradient);
                                layoutB.setBackgroundResource(R.drawable.bg_gradient);
                            }
                        }
                    } else {
                        // The right answer is in slot C, so the wrong pick is looked for in A, B
                        // and D.
                        layoutC.setBackgroundResource(R.drawable.right_gradient);
                        layoutA.setBackgroundResource(R.drawable.bg_gradient);
                        layoutB.setBackgroundResource(R.drawable.bg_gradient);
                        layoutD.setBackgroundResource(R.drawable.bg_gradient);
                        if (optionOneView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getUserAnswer())) {
                            layoutA.setBackgroundResource(R.drawable.wrong_gradient);
                            layoutB.setBackgroundResource(R.drawable.bg_gradient);
                            layoutD.setBackgroundResource(R.drawable.bg_gradient);
                        } else if (optionTwoView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getUserAnswer())) {
                            layoutB.setBackgroundResource(R.drawable.wrong_gradient);
                            layoutA.setBackgroundResource(R.drawable.bg_gradient);
                            layoutD.setBackgroundResource(R.drawable.bg_gradient);
                        } else if (optionFourView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getUserAnswer())) {
                            layoutD.setBackgroundResource(R.drawable.wrong_gradient);
                            layoutA.setBackgroundResource(R.drawable.bg_gradient);
                            layoutB.setBackgroundResource(R.drawable.bg_gradient);
                        }
                    }
                } else {
                    // The right answer is in slot B, so A, C and D are the possible wrong picks.
                    layoutB.setBackgroundResource(R.drawable.right_gradient);
                    layoutA.setBackgroundResource(R.drawable.bg_gradient);
                    layoutC.setBackgroundResource(R.drawable.bg_gradient);
                    layoutD.setBackgroundResource(R.drawable.bg_gradient);

                    if (optionOneView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getUserAnswer())) {
                        layoutA.setBackgroundResource(R.drawable.wrong_gradient);
                        layoutC.setBackgroundResource(R.drawable.bg_gradient);
                        layoutD.setBackgroundResource(R.drawable.bg_gradient);
                    } else if (optionThreeView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getUserAnswer())) {
                        layoutC.setBackgroundResource(R.drawable.wrong_gradient);
                        layoutA.setBackgroundResource(R.drawable.bg_gradient);
                        layoutD.setBackgroundResource(R.drawable.bg_gradient);
                    } else if (optionFourView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getUserAnswer())) {
                        layoutD.setBackgroundResource(R.drawable.wrong_gradient);
                        layoutA.setBackgroundResource(R.drawable.bg_gradient);
                        layoutC.setBackgroundResource(R.drawable.bg_gradient);
                    }
                }
            } else {
                // The right answer is in slot A, so the user's pick is sought in B, C and D.
                layoutA.setBackgroundResource(R.drawable.right_gradient);
                layoutB.setBackgroundResource(R.drawable.bg_gradient);
                layoutC.setBackgroundResource(R.drawable.bg_gradient);
                layoutD.setBackgroundResource(R.drawable.bg_gradient);
                if (optionTwoView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getUserAnswer())) {
                    layoutB.setBackgroundResource(R.drawable.wrong_gradient);
                    layoutC.setBackgroundResource(R.drawable.bg_gradient);
                    layoutD.setBackgroundResource(R.drawable.bg_gradient);
                } else if (optionThreeView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getUserAnswer())) {
                    layoutC.setBackgroundResource(R.drawable.wrong_gradient);
                    layoutB.setBackgroundResource(R.drawable.bg_gradient);
                    layoutD.setBackgroundResource(R.drawable.bg_gradient);
                } else if (optionFourView.getText().toString().trim().equalsIgnoreCase(questions.get(currentIndex).getUserAnswer())) {
                    layoutD.setBackgroundResource(R.drawable.wrong_gradient);
                    layoutB.setBackgroundResource(R.drawable.bg_gradient);
                    layoutC.setBackgroundResource(R.drawable.bg_gradient);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        // find views
        optionOneView =  findViewById(R.id.btnOpt1);
        optionTwoView = findViewById(R.id.btnOpt2);
        optionThreeView = findViewById(R.id.btnOpt3);
        optionFourView = findViewById(R.id.btnOpt4);
        cardA = findViewById(R.id.cardView_A);
        cardB = findViewById(R.id.cardView_B);
        cardC = findViewById(R.id.cardView_C);
        cardD = findViewById(R.id.cardView_D);
        questionView = findViewById(R.id.question);
        levelView = findViewById(R.id.tvLevel);
        // layout
        layoutA = findViewById(R.id.a_layout);
        layoutB = findViewById(R.id.b_layout);
        layoutC = findViewById(R.id.c_layout);
        layoutD = findViewById(R.id.d_layout);

        prevButton = findViewById(R.id.prev);
        nextButton = findViewById(R.id.next);
        backButton = findViewById(R.id.back);
        settingButton = findViewById(R.id.setting);
        questionNumberView = findViewById(R.id.questionNo);

        // The settings icon is hidden on this screen, and the level label is reused as the review
        // title.
        settingButton.setVisibility(View.GONE);
        levelView.setText(getString(R.string.review_answer));

        // Takes the history list held statically by PlayFragment; if it is empty, showQuestion
        // draws nothing and both navigation buttons do nothing.
        questions = PlayFragment.answerHistory;
        int total = questions.size();
        // Draws the first question before the listeners are attached, so the screen is filled on
        // first display.
        showQuestion();

        prevButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            // Stops at the first record, so currentIndex never goes below 0.
            if (currentIndex > 0) {
                currentIndex--;
                showQuestion();
            }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            // Allows a step only while another record follows: with 5 records, index 4 is the last
            // and further taps are ignored. With an empty list the bound is -1, so nothing moves.
            if (currentIndex < questions.size() - 1) {
                System.out.println("*** no " + currentIndex);
                currentIndex++;
                showQuestion();
            }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
            // Leaves the review through the normal back handling.
            onBackPressed();
            }
        });
    }
}
