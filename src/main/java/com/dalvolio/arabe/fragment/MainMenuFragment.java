/*
 * Builds the main menu and forwards taps to a MainMenuListener set by the host, while the signedIn
 * flag decides which of the sign-in and sign-out buttons is visible. onCreateView binds six
 * buttons to this fragment's onClick and applies the flag, and setSignedIn changes it later. The
 * settings, achievements and leaderboard buttons give sound and vibration feedback first, and
 * achievements and leaderboard are sent to the listener's onSignIn instead while signedIn is true.
 */
package com.dalvolio.arabe.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dalvolio.arabe.GameConfig;
import com.dalvolio.arabe.R;
import com.dalvolio.arabe.cnx.AppSettings;
import com.dalvolio.arabe.main.SettingActivity;

/**
 * Fragment containing the main menu of the game.
 */
public class MainMenuFragment extends Fragment implements View.OnClickListener {

    private View signInButton;
    private View signOutButton;
    /**
     * Stays null until setListener is called; taps on sign-in, sign-out, language, achievements or
     * leaderboard call through it, so it must be set before those buttons are used.
     */
    private MainMenuListener listener = null;
    // true while the sign-in button is shown
    private boolean signedIn = true;

    /**
     * Exactly one of the two buttons is visible at a time; both views are found in onCreateView,
     * which must have run first.
     */
    private void updateButtons() {
        signInButton.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        signOutButton.setVisibility(signedIn ? View.GONE : View.VISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mainmenu, container, false);

        signInButton = rootView.findViewById(R.id.sign_in_button);
        signOutButton = rootView.findViewById(R.id.sign_out_button);

        // All six ids get this fragment as their click handler and are told apart by id in
        // onClick.
        int[] nOptionsButton = new int[]{R.id.sign_in_button, R.id.sign_out_button,
                R.id.setting1, R.id.english, R.id.achivments1, R.id.leaderbord1};

        for (int id : nOptionsButton) {
            rootView.findViewById(id).setOnClickListener(this);
        }
        updateButtons();
        return rootView;
    }

    public void setListener(MainMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called after onCreateView, because updateButtons uses the button views found there.
     */
    public void setSignedIn(boolean signedIn) {
        this.signedIn = signedIn;
        updateButtons();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sign_in_button:
                listener.onSignIn();
                break;
            case R.id.sign_out_button:
                listener.onSignOut();
                break;
            case R.id.english:
                listener.onLanguage();
                break;
            case R.id.setting1:
                // Sound and a 100 ms vibration play only when enabled in settings, then
                // SettingActivity opens.
                if (AppSettings.isSoundEnabled(getContext())) {
                    GameConfig.playSound(getContext());
                }
                if (AppSettings.isVibrationEnabled(getContext())) {
                    GameConfig.vibrate(getContext(), 100);
                }

                Intent intent = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.achivments1:
                if (AppSettings.isSoundEnabled(getContext())) {
                    GameConfig.playSound(getContext());
                }
                if (AppSettings.isVibrationEnabled(getContext())) {
                    GameConfig.vibrate(getContext(), 100);
                }
                // With signedIn false, the sign-out button is shown and the listener opens
                // achievements; otherwise the tap goes to onSignIn.
                if (!signedIn) {
                    listener.onAchievements();
                } else {
                    listener.onSignIn();
                }
                break;
            case R.id.leaderbord1:
                if (AppSettings.isSoundEnabled(getContext())) {
                    GameConfig.playSound(getContext());
                }
                if (AppSettings.isVibrationEnabled(getContext())) {
                    GameConfig.vibrate(getContext(), 100);
                }
                // Same rule as achievements: the leaderboard opens only while signedIn is false.
                if (!signedIn) {
                    listener.onLeaderboard();
                } else {
                    listener.onSignIn();
                }
                break;

        }
    }

    /**
     * Callback for main menu events.
     */
    public interface MainMenuListener {

        void onSignIn();

        void onSignOut();

        void onAchievements();

        void onLeaderboard();

        public void onLanguage();
    }
}
