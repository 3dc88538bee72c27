/*
 * Runs one level of a four-option quiz: initViews builds a QuestionSet for GameConfig.currentLevel
 * and shows one question at a time with its options shuffled, and onClick scores taps on the four
 * answer cards. Each question is bounded by a QuestionTimer countdown; a tap or an expired timer
 * moves positionQuestion forward, and the posted nextQuestion Runnable draws the next question.
 * Lifeline buttons each cost 4 suggestions, and with fewer a dialog offers a rewarded video. Once
 * positionQuestion reaches GameConfig.questionsPerLevel, finishLevel saves progress and bonuses
 * through AppSettings and SharedPreferences and swaps in ResultFragment. Much of the state is held
 * in static fields, so it is shared by every instance.
 */
package com.dalvolio.arabe.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.gms.ads.h;
import com.dalvolio.arabe.AppController;
import com.dalvolio.arabe.GameConfig;
import com.dalvolio.arabe.R;
import com.dalvolio.arabe.cnx.AppSettings;
import com.dalvolio.arabe.cnx.CircularProgressIndicator;
import com.dalvolio.arabe.cnx.CircularProgressIndicator2;
import com.dalvolio.arabe.cnx.NetworkUtil;
import com.dalvolio.arabe.main.MainActivity;
import com.dalvolio.arabe.main.SettingActivity;
import com.dalvolio.arabe.model.AnswerRecord;
import com.dalvolio.arabe.model.QuestionSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Acts as the click listener for the four answer cards, which onCreateView registers. The
 * lifeline, back and settings buttons use lambdas set in initViews instead.
 */
public class PlayFragment extends Fragment implements View.OnClickListener {

    /**
     * finishLevel sets this to the number of suggestions granted for the level, 1 to 4. With fewer
     * than 3 correct answers it keeps its previous value.
     */
    public int bonusCoins = 6;
    /**
     * These lists are static and shared across instances. onCreateView clears both each time, so each play
     * session starts with no records.
     */
    public static ArrayList<String> arrayList = new ArrayList<>();
    /**
     * onClick appends one AnswerRecord per judged tap: the question text, its answer, the tapped
     * option text and the full option list. Skipped or timed-out questions add nothing.
     */
    public static ArrayList<AnswerRecord> answerHistory = new ArrayList<>();
    /**
     * Holds the last request object built in onCreateView or loadInterstitialAd. Each new build
     * replaces it.
     */
    public static com.google.android.gms.ads.c_2 adRequest;
    /**
     * Assigned a new instance in each onCreateView. loadInterstitialAd reads it, so that method
     * must not run before onCreateView has assigned it.
     */
    private static h interstitialAd;
    /**
     * Recreated from prefs in updatePref and finishLevel before each batch of writes. commit()
     * then writes the batch synchronously.
     */
    public static SharedPreferences.Editor prefsEditor;
    /**
     * Opened in onCreateView from the activity's "setting_quiz_pref" file. updatePref and
     * finishLevel write level results here alongside the AppSettings calls.
     */
    public SharedPreferences prefs;
    /**
     * Rebuilt and shuffled in initViews. It holds up to GameConfig.questionsPerLevel questions for
     * the current level, taken from MainActivity.quizSet, and positionQuestion indexes into its
     * list.
     */
    public static QuestionSet questionSet;
    TextView txtStrans, txtScore, txtFalse, txtSuggestionCount;
    public ResultFragment resultFragment;
    TextView txtLevel;
    RelativeLayout layoutA, layoutB, layoutC, layoutD;
    /**
     * The cards' clickable flags double as an answer-in-progress lock. onClick clears them and
     * showQuestion sets them again, while the poll, skip and fifty-fifty handlers return early
     * whenever cardA is not clickable.
     */
    public CardView cardA, cardB, cardC, cardD;
    private TextView tvLevel;
    private TextView txtNbrQuestion;
    private TextView tvQuestion;
    private TextView btnA;
    private TextView btnB;
    private TextView btnC;
    private TextView btnD;
    /**
     * Holds a shuffled copy of the current question's options. Only the first four fill btnA to
     * btnD, so each question needs at least four options.
     */
    public static ArrayList<String> questionOption;
    /**
     * Configured in initViews to repeat forever in reverse. It keeps pulsing on the highlighted
     * card until showQuestions clears the card animations.
     */
    private Animation mScaleDown;
    /**
     * Zero-based index of the current question. It moves forward as soon as an answer is judged,
     * so during the 1-second feedback pause it already points at the next question.
     */
    private int positionQuestion = 0;
    /**
     * Score for this level only: +5 per right answer and -2 per wrong one. updatePref saves it as
     * "last_level_score".
     */
    private int scoreCount = 0;
    /**
     * Loaded from AppSettings.getQuestionsCompleted and changed by the same +5 and -2 steps as
     * total. It is saved as "count_question_completed".
     */
    private int Score = 0;
    /**
     * Suggestion balance. initViews loads it from AppSettings; the lifelines spend it 4 at a time,
     * and finishLevel bonuses and the reward callback raise it. Only finishLevel writes it back
     * through AppSettings.setSuggestionCount.
     */
    public int count_suggestion = 6;
    public ImageView skipQuation, setting, fiftyFifty, audiencePoll, resetTimer, back_button;

    /**
     * Bound to the Looper of the thread that constructs the fragment. Every nextQuestion post runs
     * on that Looper.
     */
    private final Handler handler = new Handler();
    /**
     * Remaining milliseconds from the last tick. 0 means there is no paused countdown to resume;
     * onResume and the dialog's skip button both check this.
     */
    public long millisUntilFinishedDone = 0;
    /**
     * Holds the ads counter value that onTrueAnswer last wrote back to AppSettings.
     */
    int Count_For_Ads;
    /**
     * Base context of the hosting activity, set in onCreateView and again in finishLevel. Because
     * it is static, every AppSettings call in this class uses the same context.
     */
    public static Context appContext;
    /**
     * Listener registered through setScoreUpdated. updatePref passes it the new total inside a try
     * that swallows any exception, including the NullPointerException thrown when no listener has
     * been set.
     */
    public static ScoreUpdated scoreUpdated;
    /**
     * One bar per card, used to show the audience-poll percentages. hideProgressIndicators hides
     * them again when the next question is drawn or an answer is given.
     */
    private CircularProgressIndicator2 progressA, progressB, progressC, progressD;
    private View rootView;
    /**
     * Position of the card whose text matches the answer, 1 for A through 4 for D, or 0 when no
     * card matches. The poll and fifty-fifty handlers recompute it.
     */
    private int selectedOption = 0;
    /**
     * The countdown ring. Every QuestionTimer tick, from either timer field, writes its progress.
     */
    CircularProgressIndicator mCircularProgressIndicatorTwo;

    /**
     * One shared Runnable instance. Both onClick and QuestionTimer.onFinish post it through
     * handler, and each post causes a separate run.
     */
    private final Runnable nextQuestion = this::showQuestions;

    /**
     * Removes the answer feedback, meaning the coloured backgrounds and pulsing cards, before the
     * next question is drawn at positionQuestion.
     */
    private void showQuestions() {
        layoutA.setBackgroundResource(R.drawable.bg_gradient);
        layoutB.setBackgroundResource(R.drawable.bg_gradient);
        layoutC.setBackgroundResource(R.drawable.bg_gradient);
        layoutD.setBackgroundResource(R.drawable.bg_gradient);
        cardA.clearAnimation();
        cardB.clearAnimation();
        cardC.clearAnimation();
        cardD.clearAnimation();
        // The post can arrive late, so the next question is drawn only while getActivity() returns non-null.
        if (getActivity() != null) {
            showQuestion();
        }
    }
    /**
     * true_ans and false_ans count this level's right and wrong answers; finishLevel uses them for
     * unlocking and bonuses. total is the running score, loaded from AppSettings.getScore.
     */
    private int true_ans = 0;
    private int total = 0;
    private int false_ans = 0;

    /**
     * Adds 5 to total, Score and scoreCount, then saves everything at once through AppSettings.
     * For example, total 40 becomes 45, and 45 is stored as the score.
     */
    private void onTrueAnswer() {

        playCorrectSoundAndVibrate();
        true_ans = true_ans + 1;
        txtStrans.setText(" " + true_ans + " ");
        total += 5;
        Score += 5;

        scoreCount += 5;
        txtScore.setText("" + total);

        // Increments the stored ads counter by one for each right answer.
        Count_For_Ads = AppSettings.getAdsCount(appContext) + 1;
        AppSettings.setAdsCount(appContext, Count_For_Ads);
        AppSettings.setScore(appContext, total);
        AppSettings.setQuestionsCompleted(appContext, Score);

    }

    /**
     * Builds a fresh request and passes it to interstitialAd.b() only when a() returns false. g()
     * is called in both cases.
     */
    public static void loadInterstitialAd() {
        if (!interstitialAd.a()) {
            com.google.android.gms.ads.c_2 adRequest = new com.google.android.gms.ads.c_2.a_2().d();
            PlayFragment.adRequest = adRequest;
            PlayFragment.interstitialAd.b(adRequest);
        }
        PlayFragment.interstitialAd.g();


    }

    /**
     * Requests with the rewarded unit id from resources only when I() returns false.
     */
    public static void loadRewardedAd() {
        if (!MainActivity.rewardedAds.I()) {
            MainActivity.rewardedAds.J(MainActivity.activity.getResources().getString(R.string.admob_Rewarded_Video_Ads), new com.google.android.gms.ads.c_2.a_2().d());
        }
    }

    /**
     * Loaded in onCreateView. The four option animations and fadeout restart every time
     * showQuestion draws a question, and fiftyFiftyAnim plays on the two cards the fifty-fifty
     * handler picks.
     */
    Animation rightAnimA, rightAnimB, rightAnimC, rightAnimD, fadeout, fiftyFiftyAnim;

    /**
     * First restarts questionTimer from full length and drops any resumable countdown, then checks
     * for the end of the level. Finally it unlocks the cards and fills in the question at
     * positionQuestion.
     */
    private void showQuestion() {


        hideProgressIndicators();

        // Cancelling and then starting the same object restarts it at GameConfig.timerMillis, so
        // every question gets the full time.
        if (questionTimer != null) {
            questionTimer.cancel();
            questionTimer.start();
        } else {
            questionTimer.start();
        }
        // Stops the extra countdown that resumes after a pause or dialog. Zeroing
        // millisUntilFinishedDone keeps onResume from restarting that old time for the new
        // question.
        if (levelQuestionCountDownTimer != null) {
            levelQuestionCountDownTimer.cancel();
            millisUntilFinishedDone = 0;
        } else {
            millisUntilFinishedDone = 0;
        }

        // This branch is reached after a skip or answer has moved positionQuestion past the last
        // question of the level.
        if (positionQuestion >= GameConfig.questionsPerLevel) {
            finishLevel();
        }

        // Unlocks answering for the new question; onClick locked the cards while the previous
        // answer was shown.
        cardA.setClickable(true);
        cardB.setClickable(true);
        cardC.setClickable(true);
        cardD.setClickable(true);
        btnA.startAnimation(rightAnimA);
        btnB.startAnimation(rightAnimB);
        btnC.startAnimation(rightAnimC);
        btnD.startAnimation(rightAnimD);
        tvQuestion.startAnimation(fadeout);
        // When questionSet holds fewer questions than positionQuestion, the text views keep their
        // previous content.
        if (positionQuestion < questionSet.getCount()) {

            // Shows a 1-based counter. For example, positionQuestion 2 with 10 questions per level
            // evaluates 2 + 1 first and displays "3/10".
            txtNbrQuestion.setText(positionQuestion + 1 + "/" + GameConfig.questionsPerLevel);

            String questionText = questionSet.getQuestions().get(positionQuestion).getText();
            // Replaces every space followed by CR LF in the stored text with a single underscore.
            Pattern patternNew = Pattern.compile(" \r\n");
            Matcher mNew = patternNew.matcher(questionText);
            questionText = mNew.replaceAll("_");
            tvQuestion.setText(questionText);

            questionOption = new ArrayList<>();
            questionOption.addAll(questionSet.getQuestions().get(positionQuestion).getOptions());
            // Because the options are shuffled, the correct answer's card changes every time a
            // question is shown. That is why every check elsewhere compares card text with the
            // answer rather than using an index.
            Collections.shuffle(questionOption);
            btnA.setText("" + questionOption.get(0).trim());
            btnB.setText("" + questionOption.get(1).trim());
            btnC.setText("" + questionOption.get(2).trim());
            btnD.setText("" + questionOption.get(3).trim());
        }
    }

    /**
     * Used for wrong answers. Sound and vibration are gated separately by their AppSettings
     * switches.
     */
    private void playNextSoundAndVibrate() {
        if (AppSettings.isSoundEnabled(getActivity()))
            GameConfig.playNextSound(getActivity());
        if (AppSettings.isVibrationEnabled(getActivity()))
            GameConfig.vibrate(getActivity(), 100);
    }

    /**
     * Highest unlocked level, read from AppSettings in initViews. finishLevel increments and
     * stores it only when the level just played is that same level.
     */
    private static int SAVED_LEVEL = 1 ;
    @SuppressLint("SetTextI18n")
    private void initViews() {

        SAVED_LEVEL = AppSettings.getSavedLevel(appContext);

        txtStrans = (TextView) rootView.findViewById(R.id.txtTrueQuestion);
        txtFalse = (TextView) rootView.findViewById(R.id.txtFalseQuestion);
        tvQuestion = (TextView) rootView.findViewById(R.id.txtQuestion);
        layoutA = (RelativeLayout) rootView.findViewById(R.id.a_layout);
        layoutB = (RelativeLayout) rootView.findViewById(R.id.b_layout);
        layoutC = (RelativeLayout) rootView.findViewById(R.id.c_layout);
        layoutD = (RelativeLayout) rootView.findViewById(R.id.d_layout);
        txtScore = (TextView) rootView.findViewById(R.id.txtScore);
        txtNbrQuestion = (TextView) rootView.findViewById(R.id.txt_question);
        txtSuggestionCount = (TextView) rootView.findViewById(R.id.coin_count);
        txtLevel = (TextView) rootView.findViewById(R.id.txtLevel);
        btnA = (TextView) rootView.findViewById(R.id.btnOpt1);
        btnB = (TextView) rootView.findViewById(R.id.btnOpt2);
        btnC = (TextView) rootView.findViewById(R.id.btnOpt3);
        btnD = (TextView) rootView.findViewById(R.id.btnOpt4);
        cardA = (CardView) rootView.findViewById(R.id.cardView_A);
        cardB = (CardView) rootView.findViewById(R.id.cardView_B);
        cardC = (CardView) rootView.findViewById(R.id.cardView_C);
        cardD = (CardView) rootView.findViewById(R.id.cardView_D);
        back_button = (ImageView) rootView.findViewById(R.id.back);
        setting = (ImageView) rootView.findViewById(R.id.setting);
        tvLevel = (TextView) rootView.findViewById(R.id.tvLevel);

        skipQuation = (ImageView) rootView.findViewById(R.id.skip_quation);
        fiftyFifty = (ImageView) rootView.findViewById(R.id.fifty_fifty);
        resetTimer = (ImageView) rootView.findViewById(R.id.reset_timer);
        audiencePoll = (ImageView) rootView.findViewById(R.id.audience_poll);

        // All four poll bars get the same GameConfig start and end colours, white as the third
        // colour, and 10 as the last argument.
        progressA = (CircularProgressIndicator2) rootView.findViewById(R.id.progress_A);
        progressA.setStyle(Color.parseColor(GameConfig.progressColorStart),
                Color.parseColor(GameConfig.progressColorEnd), Color.WHITE, 10);
        progressB = (CircularProgressIndicator2) rootView.findViewById(R.id.progress_B);
        progressB.setStyle(Color.parseColor(GameConfig.progressColorStart),
                Color.parseColor(GameConfig.progressColorEnd), Color.WHITE, 10);
        progressC = (CircularProgressIndicator2) rootView.findViewById(R.id.progress_C);
        progressC.setStyle(Color.parseColor(GameConfig.progressColorStart),
                Color.parseColor(GameConfig.progressColorEnd), Color.WHITE, 10);
        progressD = (CircularProgressIndicator2) rootView.findViewById(R.id.progress_D);
        progressD.setStyle(Color.parseColor(GameConfig.progressColorStart),
                Color.parseColor(GameConfig.progressColorEnd), Color.WHITE, 10);

        // Briefly shows the field's initial 6; further down, initViews overwrites it with the
        // stored balance.
        txtSuggestionCount.setText("" + count_suggestion);

        audiencePoll.setOnClickListener(v -> {
            // Waits while an answer shows, since positionQuestion already points at the next one.
            if (!cardA.isClickable())
                return;
            if (AppSettings.isSoundEnabled(getActivity()))
                GameConfig.playTapSound(getActivity());
            if (AppSettings.isVibrationEnabled(getActivity()))
                GameConfig.vibrate(getActivity(), 100);
            // Costs 4 suggestions. With fewer, showNotEnoughCoinsDialog stops both timers instead.
            if (count_suggestion >= 4) {
                selectedOption = 0;
                count_suggestion -= 4;
                txtSuggestionCount.setText("" + count_suggestion);
                Random r = new Random();
                int Low = 0;
                int High = 10;
                // The correct card gets 45 to 70 percent, and the others share the rest so all
                // four sum to 100. Example: A=60 leaves 40; B is drawn from 0..30, say 12, leaving
                // 28; C is drawn from 0..23, say 7; D gets 21. D is always at least 5, so both
                // nextInt bounds stay positive.
                int porsentajeA = r.nextInt(26) + 45;
                int Result = 100 - porsentajeA;
                int porsentajeB = r.nextInt(Result - High + 1) + Low;
                int Result2 = Result - porsentajeB;
                High = 5;
                int porsentajeC = r.nextInt(Result2 - High + 1) + Low;
                int Result3 = Result2 - porsentajeC;
                int porsentajeD = Result3;

                progressA.setVisibility(View.VISIBLE);
                progressB.setVisibility(View.VISIBLE);
                progressC.setVisibility(View.VISIBLE);
                progressD.setVisibility(View.VISIBLE);
                // The four checks run independently, so the last card that matches wins. Matching
                // ignores case and surrounding spaces.
                if (btnA.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                    selectedOption = 1;
                }
                if (btnB.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                    selectedOption = 2;
                }
                if (btnC.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                    selectedOption = 3;
                }
                if (btnD.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                    selectedOption = 4;
                }
                // The largest share goes to the correct card and the wrong cards get the B, C and
                // D shares in a fixed layout. When selectedOption stays 0, the bars become visible
                // without new values.
                if (selectedOption == 1) {
                    progressA.setCurrentProgress(porsentajeA);
                    progressB.setCurrentProgress(porsentajeB);
                    progressC.setCurrentProgress(porsentajeC);
                    progressD.setCurrentProgress(porsentajeD);
                } else if (selectedOption == 2) {
                    progressB.setCurrentProgress(porsentajeA);
                    progressC.setCurrentProgress(porsentajeC);
                    progressD.setCurrentProgress(porsentajeD);
                    progressA.setCurrentProgress(porsentajeB);
                } else if (selectedOption == 3) {
                    progressC.setCurrentProgress(porsentajeA);
                    progressB.setCurrentProgress(porsentajeC);
                    progressD.setCurrentProgress(porsentajeD);
                    progressA.setCurrentProgress(porsentajeB);
                } else if (selectedOption == 4) {
                    progressD.setCurrentProgress(porsentajeA);
                    progressB.setCurrentProgress(porsentajeC);
                    progressC.setCurrentProgress(porsentajeD);
                    progressA.setCurrentProgress(porsentajeB);
                }
            } else {
                showNotEnoughCoinsDialog(getActivity());
            }

        });
        // For 4 suggestions, restarts questionTimer at full length and stops the resumable
        // countdown along with its stored remaining time.
        resetTimer.setOnClickListener(v -> {
            if (AppSettings.isSoundEnabled(getActivity()))
                GameConfig.playTapSound(getActivity());
            if (AppSettings.isVibrationEnabled(getActivity()))
                GameConfig.vibrate(getActivity(), 100);
            if (count_suggestion >= 4) {
                count_suggestion -= 4;
                txtSuggestionCount.setText("" + count_suggestion);
                if (levelQuestionCountDownTimer != null) {
                    levelQuestionCountDownTimer.cancel();
                    millisUntilFinishedDone = 0;
                }
                if (questionTimer != null) {
                    questionTimer.cancel();
                    questionTimer.start();
                } else {
                    questionTimer.start();
                }

            } else {
                showNotEnoughCoinsDialog(getActivity());
            }
        });
        // Moves on without recording an answer or changing any score, and draws the next question
        // at once. If the skipped question was the last one, showQuestion calls finishLevel.
        skipQuation.setOnClickListener(v -> {
            // Waits while an answer shows, since positionQuestion already points at the next one.
            if (!cardA.isClickable())
                return;
            if (AppSettings.isSoundEnabled(getActivity()))
                GameConfig.playTapSound(getActivity());
            if (AppSettings.isVibrationEnabled(getActivity()))
                GameConfig.vibrate(getActivity(), 100);
            if (count_suggestion >= 4) {
                count_suggestion -= 4;
                txtSuggestionCount.setText("" + count_suggestion);
                positionQuestion++;
                layoutA.setBackgroundResource(R.drawable.bg_gradient);
                layoutB.setBackgroundResource(R.drawable.bg_gradient);
                layoutC.setBackgroundResource(R.drawable.bg_gradient);
                layoutD.setBackgroundResource(R.drawable.bg_gradient);
                showQuestion();
            } else {
                showNotEnoughCoinsDialog(getActivity());
            }
        });
        // Plays fiftyFiftyAnim on two cards other than the correct one, chosen by the correct
        // card's position: A picks B and C, B picks C and D, C picks D and A, D picks A and B. All
        // cards stay clickable.
        fiftyFifty.setOnClickListener(v -> {
            // Waits while an answer shows, since positionQuestion already points at the next one.
            if (!cardA.isClickable())
                return;
            if (AppSettings.isSoundEnabled(getActivity()))
                GameConfig.playTapSound(getActivity());
            if (AppSettings.isVibrationEnabled(getActivity()))
                GameConfig.vibrate(getActivity(), 100);
            if (count_suggestion >= 4) {
                selectedOption = 0;
                count_suggestion -= 4;
                txtSuggestionCount.setText("" + count_suggestion);

                if (btnA.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                    selectedOption = 1;
                }
                if (btnB.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                    selectedOption = 2;
                }
                if (btnC.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                    selectedOption = 3;
                }
                if (btnD.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                    selectedOption = 4;
                }
                if (selectedOption == 1) {
                    cardB.startAnimation(fiftyFiftyAnim);
                    cardC.startAnimation(fiftyFiftyAnim);
                } else if (selectedOption == 2) {
                    cardC.startAnimation(fiftyFiftyAnim);
                    cardD.startAnimation(fiftyFiftyAnim);
                } else if (selectedOption == 3) {
                    cardD.startAnimation(fiftyFiftyAnim);
                    cardA.startAnimation(fiftyFiftyAnim);
                } else if (selectedOption == 4) {
                    cardA.startAnimation(fiftyFiftyAnim);
                    cardB.startAnimation(fiftyFiftyAnim);
                }
            } else {
                showNotEnoughCoinsDialog(getActivity());
            }
        });
        // The on-screen right and wrong counters start at 0 for every level.
        txtStrans.setText("" + 0);
        txtFalse.setText("" + 0);
        // Configures mScaleDown as a 500 ms linear animation that reverses and repeats without
        // end, so the highlighted card pulses until its animation is cleared.
        mScaleDown = AnimationUtils.loadAnimation(getActivity(), R.anim.right_ans_anim);
        mScaleDown.setDuration(500);
        mScaleDown.setInterpolator(new LinearInterpolator());
        mScaleDown.setRepeatCount(Animation.INFINITE);
        mScaleDown.setRepeatMode(Animation.REVERSE);

        // Loads the persistent totals. true_ans and false_ans are not loaded; they keep whatever
        // values the fields hold.
        total = AppSettings.getScore(appContext);
        Score = AppSettings.getQuestionsCompleted(appContext);
        count_suggestion = AppSettings.getSuggestionCount(appContext);
        txtScore.setText("" + total);
        txtSuggestionCount.setText("" + count_suggestion);
        // Must come before showQuestion below, which reads questionSet to fill the views.
        questionSet = new QuestionSet(GameConfig.currentLevel , GameConfig.questionsPerLevel, MainActivity.quizSet);

        questionSet.shuffleQuestions();
        // Both level labels show the same fixed prefix followed by GameConfig.currentLevel.
        txtLevel.setText("\u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629 : " + GameConfig.currentLevel);
        tvLevel.setText("\u0627\u0644\u0645\u062c\u0645\u0648\u0639\u0629 : " + GameConfig.currentLevel);
        // A new timer with GameConfig.timerMillis and timerInterval replaces the static field;
        // showQuestion starts it.
        questionTimer = new QuestionTimer(GameConfig.timerMillis, GameConfig.timerInterval);

        showQuestion();

        // Pops this fragment. If the back stack count then reads 0, AppController.finishApp is
        // called, and any IllegalStateException it throws is only logged.
        back_button.setOnClickListener(v -> {
            this.getActivity().getSupportFragmentManager().popBackStack();
            if (this.getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {

                try {
                    AppController.finishApp();


                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                }
            }

        });
        // Opens SettingActivity with a custom transition. onPause then stops the timers, and
        // onResume continues from millisUntilFinishedDone.
        setting.setOnClickListener((View v) -> {
            if (AppSettings.isSoundEnabled(getActivity()))
                GameConfig.playTapSound(getActivity());
            if (AppSettings.isVibrationEnabled(getActivity()))
                GameConfig.vibrate(getActivity(), 100);
            Intent intent = new Intent(getActivity(), SettingActivity.class);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);


        });
    }

    /**
     * Writes total, scoreCount and Score under three keys and commits, then notifies scoreUpdated.
     * When called from onFalseAnswer it runs before that answer's -2, so the saved values are the
     * ones from before the deduction.
     */
    private void updatePref() {
        prefsEditor = prefs.edit();

        AppSettings.setQuestionsCompleted(appContext, Score);
        prefsEditor.putInt("total_score", total);
        prefsEditor.putInt("last_level_score", scoreCount);
        prefsEditor.putInt("count_question_completed", Score);
        prefsEditor.commit();
        try {
            scoreUpdated.onUpdatedScore(total);
        } catch (Exception ex) {
        }
    }

    /**
     * A second QuestionTimer. It is created to continue from millisUntilFinishedDone (onResume,
     * the dialog's skip button) or to run a full countdown in f(). Since it is a QuestionTimer,
     * its onFinish also advances the question.
     */
    QuestionTimer levelQuestionCountDownTimer;

    /**
     * Checks only progressA because the poll shows all four bars together.
     */
    private void hideProgressIndicators() {
        if (progressA.getVisibility() == View.VISIBLE) {
            progressA.setVisibility(View.GONE);
            progressB.setVisibility(View.GONE);
            progressC.setVisibility(View.GONE);
            progressD.setVisibility(View.GONE);
        }

    }

    /**
     * Order matters here: it hides the bars, plays feedback, saves, and only then deducts 2. For
     * example, total 45 shows 43, while "total_score" stays 45 until the next updatePref.
     */
    private void onFalseAnswer() {

        hideProgressIndicators();
        playNextSoundAndVibrate();
        updatePref();

        false_ans++;
        Score -= 2;
        total -= 2;
        scoreCount -= 2;
        txtFalse.setText(" " + false_ans + " ");
        txtScore.setText("" + total);
    }

    /**
     * Clears the position and per-level counters. The suggestion balance, millisUntilFinishedDone
     * and the timers are left unchanged.
     */
    public void resetState() {
        positionQuestion = 0;
        Score = 0;
        total = 0;
        scoreCount = 0;
        true_ans = 0;
        false_ans = 0;
    }

    /**
     * Ends the level: publishes the results, unlocks the next level and grants the bonus, then
     * saves and replaces this fragment with the result screen.
     */
    public void finishLevel() {
        // Publishes the level's counts in GameConfig static fields before the result screen
        // replaces this fragment. lastBonus starts at 0 and is raised below.
        GameConfig.lastQuestions = GameConfig.questionsPerLevel;
        GameConfig.lastCorrect = true_ans;
        GameConfig.lastWrong = false_ans;
        GameConfig.lastBonus = 0;

        // Cancelling stops this timer's onFinish from calling finishLevel a second time.
        questionTimer.cancel();

        prefsEditor = prefs.edit();

        // Unlocks the next level only with at least 3 correct answers on the highest unlocked
        // level. Replaying an earlier level leaves SAVED_LEVEL unchanged.
        if (true_ans >= 3 && SAVED_LEVEL == GameConfig.currentLevel) {
            SAVED_LEVEL++;
            AppSettings.setSavedLevel(appContext , SAVED_LEVEL);
        }

        if (true_ans >= 3) {
            prefsEditor.putBoolean("is_last_level_completed", true);
        } else {
            prefsEditor.putBoolean("is_last_level_completed", false);
        }
        // Bonus table: 3 correct gives 1, 4 gives 2, 5 gives 3, and 6 or more gives 4. For
        // example, 5 correct with a balance of 2 gives 5.
        if (true_ans >= 3 && true_ans < 4) {
            count_suggestion += 1;
            bonusCoins = 1;
            GameConfig.lastBonus = 1;
        } else if (true_ans >= 4 && true_ans < 5) {
            count_suggestion += 2;
            bonusCoins = 2;
            GameConfig.lastBonus = 2;
        } else if (true_ans >= 5 && true_ans < 6) {
            count_suggestion += 3;
            bonusCoins = 3;
            GameConfig.lastBonus = 3;
        } else if (true_ans >= 6) {
            count_suggestion += 4;
            bonusCoins = 4;
            GameConfig.lastBonus = 4;
        }

        AppSettings.setSuggestionCount(appContext, count_suggestion);
        txtSuggestionCount.setText("" + count_suggestion);
        prefsEditor.commit();
        // Refreshes appContext from the current activity before updatePref writes through
        // AppSettings.
        PlayFragment.appContext = getActivity().getBaseContext();
        updatePref();

        // Pops the current back stack entry, then replaces fragment_container with the
        // ResultFragment made in onCreateView and adds that to the back stack under "tag".
        getActivity().getSupportFragmentManager().popBackStack();
        final FragmentTransaction transaction1 = getActivity().getSupportFragmentManager().beginTransaction();
        transaction1.replace(R.id.fragment_container, resultFragment);
        transaction1.addToBackStack("tag");
        transaction1.commit();

        // commit() only schedules the transaction, so the counters are cleared here before the
        // fragment swap takes place.
        resetState();

    }


    /**
     * An inner class, so its callbacks change this fragment's fields directly. Up to two instances
     * can run at once, and both write millisUntilFinishedDone and the same ring.
     */
    public class QuestionTimer extends CountDownTimer {

        public QuestionTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            millisUntilFinishedDone = millisUntilFinished;
            // Progress is the remaining time in timerInterval units. For example, 20000 ms left
            // with a 1000 ms interval shows 20, on the scale set by setMaxProgress in onCreateView.
            mCircularProgressIndicatorTwo.setCurrentProgress((int) (millisUntilFinished / GameConfig.timerInterval));
        }

        @Override
        public void onFinish() {
            // Expiry on the last question ends the level. Otherwise it moves past the unanswered
            // question with no score change and draws the next after 100 ms. With 10 per level,
            // expiry at index 9 calls finishLevel; at index 4 it moves to index 5.
            if (positionQuestion >= GameConfig.questionsPerLevel - 1) {
                finishLevel();
            } else {
                positionQuestion++;
                handler.postDelayed(nextQuestion, 100);
            }
        }
    }

    /**
     * Used for right answers, with each effect gated by its own AppSettings switch.
     */
    public void playCorrectSoundAndVibrate() {
        if (AppSettings.isSoundEnabled(getActivity()))
            GameConfig.playCorrectSound(getActivity());
        if (AppSettings.isVibrationEnabled(getActivity()))
            GameConfig.vibrate(getActivity(), 100);
    }

    /**
     * Callback that receives the new total each time updatePref runs.
     */
    public interface ScoreUpdated {
        void onUpdatedScore(int score);
    }

    /**
     * Stored in a static field, so the listener set last applies to every instance.
     */
    public void setScoreUpdated(ScoreUpdated scoreUpdatedLime) {
        scoreUpdated = scoreUpdatedLime;
    }


    /**
     * When I() returns false it calls loadRewardedAd and returns if I() is still false; p() is
     * reached only once I() returns true.
     */
    public void showVideo() {
        if (!MainActivity.rewardedAds.I()) {
            if (MainActivity.rewardedAds.I())
                return;
            loadRewardedAd();
            if (!MainActivity.rewardedAds.I())
                return;
        }
        MainActivity.rewardedAds.p();

    }

    void requireActivityContext() {

        this.getActivity();


    }

    /**
     * Animations load before initViews because initViews calls showQuestion, which starts them.
     * appContext is set first because initViews reads AppSettings through it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_play, container, false);

        resultFragment = new ResultFragment();

        // Each card uses this fragment's onClick, which tells them apart by view id.
        int[] cardIDs = {R.id.cardView_A, R.id.cardView_B, R.id.cardView_C, R.id.cardView_D};
        for (int index = 0; index < cardIDs.length; index++) {
            View card = rootView.findViewById(cardIDs[index]);
            card.setOnClickListener(this);
        }
        PlayFragment.appContext = getActivity().getBaseContext();
        rightAnimA = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_right_a);
        rightAnimB = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_right_b);
        rightAnimC = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_right_c);
        rightAnimD = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_right_d);
        fadeout = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);
        fiftyFiftyAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.fifty_fifty);
        prefs = getActivity().getSharedPreferences("setting_quiz_pref", Context.MODE_PRIVATE);

        initViews();


        arrayList.clear();
        answerHistory.clear();
        MainActivity.rewardedAds.K(rewardedListener);
        // Assigned after initViews has started questionTimer. CountDownTimer delivers ticks
        // through the Looper, so the first tick arrives only after this method returns.
        mCircularProgressIndicatorTwo = rootView.findViewById(R.id.progressBarTwo);
        // The ring starts full at GameConfig.maxProgress, and each tick then lowers it.
        mCircularProgressIndicatorTwo.setMaxProgress(GameConfig.maxProgress);
        mCircularProgressIndicatorTwo.setCurrentProgress(GameConfig.maxProgress);

        // Any exception during ad setup is only logged, and the view is still returned.
        try {
            PlayFragment.interstitialAd = new h(getActivity());
            interstitialAd.d(getString(R.string.admob_interstitial_id));
            final com.google.android.gms.ads.c_2 adRequest1 = new com.google.android.gms.ads.c_2.a_2().d();
            PlayFragment.adRequest = adRequest1;
            PlayFragment.interstitialAd.b(adRequest1);
            interstitialAd.c(new com.google.android.gms.ads.a_2() {
                @Override
                public void f() {
                    // Starts a new full-length countdown whenever f() is called while this
                    // fragment is attached; an ad shown from the result screen closes after it left.
                    if (getActivity() == null)
                        return;
                    levelQuestionCountDownTimer = new QuestionTimer(GameConfig.timerMillis, GameConfig.timerInterval);
                    levelQuestionCountDownTimer.start();
                }

                // Cancels questionTimer every time l() is called.
                @Override
                public void l() {
                    if (questionTimer != null)
                        questionTimer.cancel();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return rootView;
    }

    /**
     * Cancels the static timer so its callbacks stop once this fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        if (questionTimer != null)
            questionTimer.cancel();
        super.onDestroy();


    }

    /**
     * Zeroes the per-level counters when the view is torn down.
     */
    @Override
    public void onDestroyView() {
        resetState();
        super.onDestroyView();
    }

    /**
     * Only D() and t0() have bodies: D() requests another rewarded ad through loadRewardedAd, and
     * t0() credits suggestions.
     */
    com.google.android.gms.ads.o.c_2 rewardedListener = new com.google.android.gms.ads.o.c_2() {
        @Override
        public void B() {

        }

        @Override
        public void n() {
        }

        @Override
        public void D() {
            loadRewardedAd();
        }

        @Override
        public void t0(com.google.android.gms.ads.o.a_2 a_2) {
            // Adds 4 suggestions, the price of one lifeline. The counter text is refreshed in onResume.
            count_suggestion += 4;
        }

        @Override
        public void i0() {
        }

        @Override
        public void m() {

        }

        @Override
        public void s0(int i) {

        }


    };

    /**
     * Stops both timers but keeps millisUntilFinishedDone, so a countdown can continue later.
     * Offline it shows a plain alert whose single button only dismisses it. Online it shows the
     * custom dialog with skip and video buttons.
     */
    public void showNotEnoughCoinsDialog(Context context) {

        if (questionTimer != null)
            questionTimer.cancel();

        if (levelQuestionCountDownTimer != null) {
            levelQuestionCountDownTimer.cancel();
        }
        if (!NetworkUtil.isOnline(getActivity())) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            builder.setTitle("\u0641\u0634\u0644 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u064a\u062a !");
            builder.setMessage("\u062e\u0637\u0623 ! \u0644\u0644\u0642\u064a\u0627\u0645 \u0628\u0627\u0644\u0639\u0645\u0644\u064a\u0629 \u064a\u0631\u062c\u0649 \u0627\u0644\u0627\u062a\u0635\u0627\u0644 \u0628\u0627\u0644\u0627\u0646\u062a\u0631\u0646\u064a\u062a");
            builder.setPositiveButton("\u062a\u0645", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.show();
        } else {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View dialogView = layoutInflater.inflate(R.layout.dialog_layout, null);
            builder.setView(dialogView);

            TextView next = dialogView.findViewById(R.id.skip);
            TextView video = dialogView.findViewById(R.id.watch_now);


            final AlertDialog dialog = builder.create();
            // Clears the window background so only dialog_layout's own views are drawn.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            // With cancel disabled, back presses and outside taps cannot close it; one of the two
            // buttons must be used.
            dialog.setCancelable(false);
            next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                    // Continues from the last tick's remaining time. Zero means there is nothing
                    // to continue, so no timer starts.
                    if (millisUntilFinishedDone != 0) {
                        levelQuestionCountDownTimer = new QuestionTimer(millisUntilFinishedDone, GameConfig.timerInterval);
                        levelQuestionCountDownTimer.start();
                    }

                }
            });

            video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restarts no countdown itself. A countdown starts again only through
                    // onResume's check or the next question.
                    showVideo();
                    dialog.dismiss();
                }
            });
        }

    }

    /**
     * Stops both countdowns; onResume can later resume from millisUntilFinishedDone.
     */
    @Override
    public void onPause() {

        if (questionTimer != null) {
            questionTimer.cancel();
        }
        if (levelQuestionCountDownTimer != null) {
            levelQuestionCountDownTimer.cancel();
        }

        super.onPause();
    }

    /**
     * Static, so onDestroy and onPause cancel it; otherwise its callbacks would keep touching this instance's
     * views.
     */
    public static QuestionTimer questionTimer;

    /**
     * Each card branch records the answer and judges it by trimmed, case-insensitive text. It then
     * scores, highlights cards, advances positionQuestion and cancels questionTimer; afterwards
     * nextQuestion is posted for the next question.
     */
    @Override
    public void onClick(final View v) {


        // Taps after the last question skip judging and only post nextQuestion.
        if (positionQuestion < questionSet.getCount()) {
            // Locking all cards stops a second tap from scoring the same question before the next
            // one is drawn.
            cardA.setClickable(false);
            cardB.setClickable(false);
            cardC.setClickable(false);
            cardD.setClickable(false);

            if (progressA.getVisibility() == View.VISIBLE) {
                progressA.setVisibility(View.GONE);
                progressB.setVisibility(View.GONE);
                progressC.setVisibility(View.GONE);
                progressD.setVisibility(View.GONE);
            }

            // Clearing millisUntilFinishedDone means onResume will not restart a paused countdown for a
            // question that has already been answered.
            if (levelQuestionCountDownTimer != null) {
                levelQuestionCountDownTimer.cancel();
                millisUntilFinishedDone = 0;
            }


            switch (v.getId()) {
                case R.id.cardView_A: {
                    // Recorded before positionQuestion moves, so the record describes the question
                    // that was tapped.
                    answerHistory.add(new AnswerRecord(questionSet.getQuestions().get(positionQuestion).getText(), questionSet.getQuestions().get(positionQuestion).getAnswer(), btnA.getText().toString(), questionSet.getQuestions().get(positionQuestion).getOptions()));
                    if (btnA.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                        // onTrueAnswer does not read positionQuestion, so advancing before it is
                        // harmless.
                        positionQuestion++;
                        onTrueAnswer();
                        layoutA.setBackgroundResource(R.drawable.right_gradient);
                        cardA.startAnimation(mScaleDown);
                        layoutB.setBackgroundResource(R.drawable.bg_gradient);
                        layoutC.setBackgroundResource(R.drawable.bg_gradient);
                        layoutD.setBackgroundResource(R.drawable.bg_gradient);
                    } else if (!btnA.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                        layoutA.setBackgroundResource(R.drawable.wrong_gradient);
                        onFalseAnswer();

                        // The correct card is found by exact trimmed text, and the first of the
                        // remaining cards that matches is highlighted.
                        final String answer = questionSet.getQuestions().get(positionQuestion).getAnswer().trim();

                        if (btnB.getText().toString().trim().equals(answer)) {
                            cardB.startAnimation(mScaleDown);
                            layoutB.setBackgroundResource(R.drawable.right_gradient);
                            layoutC.setBackgroundResource(R.drawable.bg_gradient);
                            layoutD.setBackgroundResource(R.drawable.bg_gradient);
                        } else if (btnC.getText().toString().trim().equals(answer)) {
                            layoutC.setBackgroundResource(R.drawable.right_gradient);
                            cardC.startAnimation(mScaleDown);
                            layoutB.setBackgroundResource(R.drawable.bg_gradient);
                            layoutD.setBackgroundResource(R.drawable.bg_gradient);
                        } else if (btnD.getText().toString().trim().equals(answer)) {
                            layoutD.setBackgroundResource(R.drawable.right_gradient);
                            cardD.startAnimation(mScaleDown);
                            layoutB.setBackgroundResource(R.drawable.bg_gradient);
                            layoutC.setBackgroundResource(R.drawable.bg_gradient);
                        }
                        // Advanced only after the lookups above, which still need the answered
                        // question's index.
                        positionQuestion++;
                    }

                    // Stops the countdown so its onFinish cannot advance the question again during
                    // the feedback pause.
                    if (questionTimer != null) {
                        questionTimer.cancel();
                    }
                    break;
                }
                // Same steps as card A, with B as the tapped card.
                case R.id.cardView_B: {
                    answerHistory.add(new AnswerRecord(questionSet.getQuestions().get(positionQuestion).getText(), questionSet.getQuestions().get(positionQuestion).getAnswer(), btnB.getText().toString(), questionSet.getQuestions().get(positionQuestion).getOptions()));
                    if (btnB.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                        positionQuestion++;
                        onTrueAnswer();
                        layoutB.setBackgroundResource(R.drawable.right_gradient);
                        cardB.startAnimation(mScaleDown);
                        layoutA.setBackgroundResource(R.drawable.bg_gradient);
                        layoutC.setBackgroundResource(R.drawable.bg_gradient);
                        layoutD.setBackgroundResource(R.drawable.bg_gradient);
                    } else if (!btnB.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                        final String answer = questionSet.getQuestions().get(positionQuestion).getAnswer().trim();
                        layoutB.setBackgroundResource(R.drawable.wrong_gradient);
                        onFalseAnswer();
                        if (btnA.getText().toString().trim().equals(answer)) {
                            cardA.startAnimation(mScaleDown);
                            layoutA.setBackgroundResource(R.drawable.right_gradient);
                            layoutC.setBackgroundResource(R.drawable.bg_gradient);
                            layoutD.setBackgroundResource(R.drawable.bg_gradient);
                        } else if (btnC.getText().toString().trim().equals(answer)) {
                            layoutC.setBackgroundResource(R.drawable.right_gradient);
                            cardC.startAnimation(mScaleDown);
                            layoutA.setBackgroundResource(R.drawable.bg_gradient);
                            layoutD.setBackgroundResource(R.drawable.bg_gradient);
                        } else if (btnD.getText().toString().trim().equals(answer)) {
                            layoutD.setBackgroundResource(R.drawable.right_gradient);
                            cardD.startAnimation(mScaleDown);
                            layoutA.setBackgroundResource(R.drawable.bg_gradient);
                            layoutC.setBackgroundResource(R.drawable.bg_gradient);
                        }
                        positionQuestion++;
                    }

                    if (questionTimer != null) {
                        questionTimer.cancel();
                    }
                    break;
                }
                // Same steps as card A, with C as the tapped card.
                case R.id.cardView_C: {
                    answerHistory.add(new AnswerRecord(questionSet.getQuestions().get(positionQuestion).getText(), questionSet.getQuestions().get(positionQuestion).getAnswer(), btnC.getText().toString(), questionSet.getQuestions().get(positionQuestion).getOptions()));
                    if (btnC.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                        positionQuestion++;
                        onTrueAnswer();
                        layoutC.setBackgroundResource(R.drawable.right_gradient);
                        cardC.startAnimation(mScaleDown);
                        layoutA.setBackgroundResource(R.drawable.bg_gradient);
                        layoutB.setBackgroundResource(R.drawable.bg_gradient);
                        layoutD.setBackgroundResource(R.drawable.bg_gradient);
                    } else if (!btnC.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                        layoutC.setBackgroundResource(R.drawable.wrong_gradient);
                        final String answer = questionSet.getQuestions().get(positionQuestion).getAnswer().trim();
                        onFalseAnswer();

                        if (btnA.getText().toString().trim().equals(answer)) {
                            cardA.startAnimation(mScaleDown);
                            layoutA.setBackgroundResource(R.drawable.right_gradient);
                            layoutB.setBackgroundResource(R.drawable.bg_gradient);
                            layoutD.setBackgroundResource(R.drawable.bg_gradient);
                        } else if (btnB.getText().toString().trim().equals(answer)) {
                            cardB.startAnimation(mScaleDown);
                            layoutB.setBackgroundResource(R.drawable.right_gradient);
                            layoutA.setBackgroundResource(R.drawable.bg_gradient);
                            layoutD.setBackgroundResource(R.drawable.bg_gradient);
                        } else if (btnD.getText().toString().trim().equals(answer)) {
                            layoutD.setBackgroundResource(R.drawable.right_gradient);
                            cardD.startAnimation(mScaleDown);
                            layoutA.setBackgroundResource(R.drawable.bg_gradient);
                            layoutB.setBackgroundResource(R.drawable.bg_gradient);
                        }
                        positionQuestion++;
                    }

                    if (questionTimer != null) {
                        questionTimer.cancel();
                    }
                    break;
                }
                // Same steps as card A, with D as the tapped card; on a right answer, onTrueAnswer
                // runs after the highlight.
                case R.id.cardView_D: {
                    answerHistory.add(new AnswerRecord(questionSet.getQuestions().get(positionQuestion).getText(), questionSet.getQuestions().get(positionQuestion).getAnswer(), btnD.getText().toString(), questionSet.getQuestions().get(positionQuestion).getOptions()));
                    if (btnD.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                        layoutD.setBackgroundResource(R.drawable.right_gradient);
                        cardD.startAnimation(mScaleDown);
                        positionQuestion++;
                        layoutA.setBackgroundResource(R.drawable.bg_gradient);
                        layoutB.setBackgroundResource(R.drawable.bg_gradient);
                        layoutC.setBackgroundResource(R.drawable.bg_gradient);
                        onTrueAnswer();
                    } else if (!btnD.getText().toString().trim().equalsIgnoreCase(questionSet.getQuestions().get(positionQuestion).getAnswer().trim())) {
                        layoutD.setBackgroundResource(R.drawable.wrong_gradient);

                        onFalseAnswer();
                        final String answer = questionSet.getQuestions().get(positionQuestion).getAnswer().trim();
                        if (btnA.getText().toString().trim().equals(answer)) {
                            cardA.startAnimation(mScaleDown);
                            layoutA.setBackgroundResource(R.drawable.right_gradient);
                            layoutB.setBackgroundResource(R.drawable.bg_gradient);
                            layoutC.setBackgroundResource(R.drawable.bg_gradient);
                        } else if (btnB.getText().toString().trim().equals(answer)) {
                            cardB.startAnimation(mScaleDown);
                            layoutB.setBackgroundResource(R.drawable.right_gradient);
                            layoutA.setBackgroundResource(R.drawable.bg_gradient);
                            layoutC.setBackgroundResource(R.drawable.bg_gradient);
                        } else if (btnC.getText().toString().trim().equals(answer)) {
                            layoutC.setBackgroundResource(R.drawable.right_gradient);
                            cardC.startAnimation(mScaleDown);
                            layoutA.setBackgroundResource(R.drawable.bg_gradient);
                            layoutB.setBackgroundResource(R.drawable.bg_gradient);
                        }
                        positionQuestion++;
                    }

                    if (questionTimer != null) {
                        questionTimer.cancel();
                    }
                    break;
                }
            }
        } else {
            handler.postDelayed(nextQuestion, 100);
        }
        // Posted for every tap, including the branch above, which leaves the highlight on screen
        // for 1 second before showQuestions draws the next question.
        handler.postDelayed(nextQuestion, 1000);
        txtScore.setText("" + total);
    }

    /**
     * When a paused time is stored, a new levelQuestionCountDownTimer runs that remainder; for
     * example, 12000 ms left becomes a 12000 ms countdown. questionTimer itself is not restarted.
     */
    @Override
    public void onResume() {
        // Prints the stored remaining milliseconds, after a fixed prefix, to standard output.
        System.out.println("\u0627\u0644\u0648\u0642\u062a : " + millisUntilFinishedDone);
        if (millisUntilFinishedDone != 0) {
            levelQuestionCountDownTimer = new QuestionTimer(millisUntilFinishedDone, GameConfig.timerInterval);
            levelQuestionCountDownTimer.start();
        }
        super.onResume();
        requireActivityContext();
        txtSuggestionCount.setText("" + count_suggestion);

    }

    @Override
    public void onStart() {
        super.onStart();
        requireActivityContext();

    }

}
