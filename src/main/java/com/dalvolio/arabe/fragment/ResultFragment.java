/*
 * Shows the outcome of the last played group and offers what to do next. onCreateView reads scores
 * from the setting_quiz_pref preferences, the coin count from AppSettings and the last round's
 * counts and bonus from GameConfig, fills the text views and a circular percent indicator, and
 * when the saved flag marks the group complete moves GameConfig.currentLevel forward or back to 1.
 * onClick handles play again, quit, rate, share and review, calling
 * PlayFragment.loadInterstitialAd first for each; play again clears the back stack and shows a
 * fresh PlayFragment, which plays whatever level onCreateView left in GameConfig.
 */
package com.dalvolio.arabe.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.dalvolio.arabe.AppController;
import com.dalvolio.arabe.GameConfig;
import com.dalvolio.arabe.R;
import com.dalvolio.arabe.cnx.AppSettings;
import com.dalvolio.arabe.cnx.CircularProgressIndicator2;
import com.dalvolio.arabe.main.ReviewActivity;
import com.dalvolio.arabe.main.SettingActivity;

public class ResultFragment extends Fragment implements View.OnClickListener {

    private TextView txtTitle, txtScore, txtScoreTotal, txtLevel, right, wrong, txt_earncoin, txt_coin, tvLevel;
    private CircularProgressIndicator2 progressBar;
    private SharedPreferences preferences;
    /**
     * Filled from preferences in onCreateView; level_completed is lowered by one there when the
     * last group is complete, and the share text reads these values.
     */
    int level_completed = 1, last_level_score = 0, coins = 0, total_score = 0;
    private Button btn_playagain, btn_quite, btn_review, btn_rate, btn_share;
    ImageView back, setting;
    public static Context appContext;
    /**
     * Created anew in each onCreateView and shown by play again.
     */
    public PlayFragment next_Fragment;
    private View rootView;

    /**
     * Percent of the total answered right, as a float: score 7 of total 10 gives 0.7 × 100 = 70.0.
     * A total of 0 makes the float division give NaN for score 0 and Infinity otherwise.
     */
    public static float calculatePercent(int total, int score) {
        float result = ((float) score / (float) total) * 100;
        return result;
    }

    /**
     * Tries the store app's market scheme for this package first and, if no activity can handle
     * it, opens the store's web page for the same package id.
     */
    private void openStore(String title, String strUrl) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_complete, container,
                false);

        // Play again, share and quit are bound here and again below through their fields; both set
        // this same listener.
        int[] nOptionsButton = new int[]{R.id.btn_playagain,
                R.id.btn_share, R.id.btn_quite};

        for (int id : nOptionsButton) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        next_Fragment = new PlayFragment();
        appContext = getActivity().getBaseContext();
        progressBar = (CircularProgressIndicator2) rootView.findViewById(R.id.result_progress);
        progressBar.init();
        preferences = getActivity().getSharedPreferences("setting_quiz_pref", Context.MODE_PRIVATE);
        txtTitle = (TextView) rootView.findViewById(R.id.txt_result_title);
        right = (TextView) rootView.findViewById(R.id.right);
        wrong = (TextView) rootView.findViewById(R.id.wrong);
        txtScore = (TextView) rootView.findViewById(R.id.txtScore);
        tvLevel = (TextView) rootView.findViewById(R.id.tvLevel);
        setting = (ImageView) rootView.findViewById(R.id.setting);
        back = (ImageView) rootView.findViewById(R.id.back);
        tvLevel.setText("نتائج الاختبار");

        // The coin total comes from AppSettings, while the bonus earned in the round comes from
        // GameConfig.lastBonus.
        coins = AppSettings.getSuggestionCount(appContext);

        // Both scores default to 0 when their key has never been saved.
        total_score = preferences.getInt("total_score", 0);
        txtScore.setText("" + total_score);

        last_level_score = preferences.getInt("last_level_score", 0);
        txt_earncoin = (TextView) rootView.findViewById(R.id.earncoin);
        txt_coin = (TextView) rootView.findViewById(R.id.coin_count);
        txt_earncoin.setText("" + GameConfig.lastBonus);
        txt_coin.setText("" + coins);
        txtScoreTotal = ((TextView) rootView.findViewById(R.id.total_score));
        txtScoreTotal.setText("" + last_level_score);
        txtLevel = ((TextView) rootView.findViewById(R.id.txtLevel));
        btn_playagain = (Button) rootView.findViewById(R.id.btn_playagain);
        btn_rate = (Button) rootView.findViewById(R.id.btn_rate);
        btn_quite = (Button) rootView.findViewById(R.id.btn_quite);
        btn_review = (Button) rootView.findViewById(R.id.btn_review);
        btn_playagain.setOnClickListener(this);
        btn_rate.setOnClickListener(this);
        btn_quite.setOnClickListener(this);
        btn_review.setOnClickListener(this);
        // Review is offered only when PlayFragment's answer history holds at least one entry.
        if (PlayFragment.answerHistory.size() == 0) {
            btn_review.setVisibility(View.GONE);
        }
        btn_share = (Button) rootView.findViewById(R.id.btn_share);
        btn_share.setOnClickListener(this);
        // The completion flag and count are read here, before the block below adjusts the count
        // and the current level.
        boolean iscomplete = preferences.getBoolean("is_last_level_completed", false);
        level_completed = preferences.getInt("level_completed", 0);
        txtLevel.setText("المجموعة: " + GameConfig.currentLevel);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getActivity().getSupportFragmentManager().popBackStack();
                // AppController is told the stack is empty only when the count reads zero after
                // the pop request; an IllegalStateException from that call is printed and ignored.
                if (getActivity().getSupportFragmentManager().getBackStackEntryCount() == 0) {
                    try {
                        AppController.onBackStackEmpty();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppSettings.isSoundEnabled(getActivity())) {
                    GameConfig.playSound(getActivity());
                }
                if (AppSettings.isVibrationEnabled(getActivity())) {
                    GameConfig.vibrate(getActivity(), 100);
                }
                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.open_next, R.anim.close_next);

            }
        });


        // When the last level counts as completed, the share text uses one less than the stored
        // count, and play again targets the next level. After the final level it wraps back to
        // level 1. The level moves only when the view is first built, not when it is rebuilt
        // from saved state.
        if (iscomplete) {
            level_completed -= 1;
            if (GameConfig.levelCount == GameConfig.currentLevel) {

                btn_playagain.setText("إبدأ الإختبار");
                if (savedInstanceState == null)
                    GameConfig.currentLevel = 1;

            } else {
                txtTitle.setText(getActivity().getString(R.string.completed));
                btn_playagain.setText(getResources().getString(R.string.next_play));
                if (savedInstanceState == null)
                    GameConfig.currentLevel = GameConfig.currentLevel + 1;
                tvLevel.setText(getResources().getString(R.string.next_play));
            }
        } else {
           txtTitle.setText(getActivity().getString(R.string.not_completed));
            btn_playagain.setText(getResources().getString(R.string.play_next));
        }

        // Correct answers over questions asked in the last round, e.g. 8 of 10 fills the indicator
        // to 80.
        progressBar.setCurrentProgress(calculatePercent(GameConfig.lastQuestions, GameConfig.lastCorrect));
        right.setText("" + GameConfig.lastCorrect);
        wrong.setText("" + GameConfig.lastWrong);

        return rootView;
    }


    @Override
    public void onClick(View v) {
        Intent intent;

        switch (v.getId()) {
            case R.id.btn_quite:
                // Quit pops every back-stack entry, including the first one added.
                PlayFragment.loadInterstitialAd();

                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                return;


            case R.id.btn_rate:
                PlayFragment.loadInterstitialAd();
                // Rate opens the store page for this package through openStore.
                openStore(getString(R.string.rateapp), AppController.getAppUrl());
                return;

            case R.id.btn_share:

                PlayFragment.loadInterstitialAd();
                // The share text names level_completed and last_level_score, and the store link
                // for this package is appended after a plus sign.
                String subject = "لقد أنهيت المجموعة : " + level_completed + " و " + last_level_score + " حصلت على نتيجة";
                intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                intent.putExtra("android.intent.extra.SUBJECT", subject);
                intent.putExtra("android.intent.extra.TEXT", subject + "+https://play.google.com/store/apps/details?id=" + getActivity().getPackageName());
                // The chooser replaces the send intent and is started after the switch.
                intent = Intent.createChooser(intent, "نشر نتيجة الإختبار");
                break;
            case R.id.btn_playagain:
                PlayFragment.loadInterstitialAd();
                // The transaction is begun before the pop request; both are queued, the pop first,
                // so once they run the back stack holds only this new entry showing next_Fragment.
                FragmentTransaction playGame = getActivity().getSupportFragmentManager().beginTransaction();
                getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                playGame.replace(R.id.fragment_container, next_Fragment, "fragment");
                playGame.addToBackStack("tag");
                playGame.commit();
                return;
            case R.id.btn_review:
                PlayFragment.loadInterstitialAd();
                // Review leaves the switch like share, and its intent is started below.
                intent = new Intent(getActivity(), ReviewActivity.class);

                break;
            // Unknown ids return without starting anything, so startActivity runs only for share
            // and review.
            default:
                return;
        }
        startActivity(intent);
    }
}
