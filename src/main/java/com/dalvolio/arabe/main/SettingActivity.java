/*
 * Runs the settings screen, which toggles the sound and vibration preferences stored through
 * AppSettings and offers share, contact, more-apps and close actions. initViews reads the stored
 * values into the switches and into the cached booleans. Each toggle flips the cached value,
 * writes it back and rereads it, so the switch and the cache stay in step. viewClickHandler routes
 * taps by view id, and some routes add a screen transition after the action.
 */
package com.dalvolio.arabe.main;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.dalvolio.arabe.AppController;
import com.dalvolio.arabe.Contact;
import com.dalvolio.arabe.R;
import com.dalvolio.arabe.cnx.AppSettings;

public class SettingActivity extends AppCompatActivity {
    private SwitchCompat soundSwitch, vibrationSwitch;
    private TextView okButton;
    private Context context;
    /**
     * Cached copies of the stored preferences, refreshed from AppSettings after every write, so a
     * toggle always starts from the saved value.
     */
    private boolean soundEnabled, vibrationEnabled;
    private Dialog dialog;

    /**
     * Must run after setContentView, since it looks up views and immediately loads the saved
     * settings into them.
     */
    private void initViews() {
        soundSwitch = findViewById(R.id.sound_checkbox);
        vibrationSwitch = findViewById(R.id.vibration_checkbox);
        okButton = findViewById(R.id.ok);
        refreshSoundSwitch();
        refreshVibrationSwitch();

        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.open_next, R.anim.close_next);
            }
        });
    }

    /**
     * Opens a publisher search in the store app; if no activity handles the market scheme, the
     * ActivityNotFoundException path opens the store's developer page on the web instead.
     */
    private void openDeveloperPage() {
        try {
            startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse("market://search?q=pub:Example%20Publisher&hl=en\t")));
        } catch (ActivityNotFoundException unused) {
            startActivity(new Intent("android.intent.action.VIEW",
                    Uri.parse(String.format("https://play.google.com/store/apps/developer?id=%s&hl=en", new Object[]{"Example%20Publisher&hl=en"}))));
        }
    }

    /**
     * Listens for call-state changes through the phone system service: ringing and off-hook both
     * call AppController.handlePhoneCall, and idle does nothing. It skips registration when the
     * service is unavailable.
     */
    private void registerPhoneStateListener() {
        TelephonyManager telephonyManager = (TelephonyManager) AppController.getInstance().getSystemService("phone");
        if (telephonyManager != null) {
            telephonyManager.listen(new PhoneStateListener() {
                    public void onCallStateChanged(int i, String str) {
                        if (i == TelephonyManager.CALL_STATE_RINGING) {
                            AppController.handlePhoneCall();
                        } else if (i != TelephonyManager.CALL_STATE_IDLE && i == TelephonyManager.CALL_STATE_OFFHOOK) {
                            AppController.handlePhoneCall();
                        }
                        super.onCallStateChanged(i, str);
                    }
                }, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * Sends plain text through a system chooser titled with the share_via string, so the user
     * picks the receiving app.
     */
    private void shareApp(String subject, String message) {
        Intent intent = new Intent("android.intent.action.SEND");
        intent.setType("text/plain");
        // The shared text is the caller's message, which holds the store link.
        intent.putExtra("android.intent.extra.TEXT", message);
        intent.putExtra("android.intent.extra.SUBJECT", subject);
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }

    /**
     * Flips the cached flag, saves it, then refreshes the switch from storage; viewClickHandler
     * calls this from both the row and the switch itself.
     */
    private void toggleSound() {
        soundEnabled = !soundEnabled;
        AppSettings.setSoundEnabled(context, soundEnabled);
        refreshSoundSwitch();
    }

    private void toggleVibration() {
        vibrationEnabled = !vibrationEnabled;
        AppSettings.setVibrationEnabled(context, vibrationEnabled);
        refreshVibrationSwitch();
    }

    private void openContact() {
        startActivity(new Intent(this, Contact.class));
        finish();
    }

    /**
     * Reads the stored value into both the switch and the cache, keeping the two equal.
     */
    protected void refreshSoundSwitch() {
        soundSwitch.setChecked(AppSettings.isSoundEnabled(context));
        soundEnabled = AppSettings.isSoundEnabled(context);
    }

    protected void refreshVibrationSwitch() {
        vibrationSwitch.setChecked(AppSettings.isVibrationEnabled(context));
        vibrationEnabled = AppSettings.isVibrationEnabled(context);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 is handled, and any other result is ignored.
        if (requestCode == 0) {
            registerPhoneStateListener();
        }
    }

    public void onBackPressed() {
        // Sets the exit animation after super finishes the activity, so that it applies.
        super.onBackPressed();
        overridePendingTransition(R.anim.close_next, R.anim.open_next);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Colour 0 is fully transparent, so the window draws no background of its own behind the
        // layout.
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
        setContentView(R.layout.activity_setting);
        context = this;
        // Records this activity in AppController as the current one before the views are set up.
        AppController.currentActivity = this;
        initViews();
    }

    @Override
    public void onDestroy() {
        // Dismisses any open dialog, then drops the view and context references.
        if (context != null) {
            Dialog dialog = this.dialog;
            if (dialog != null) {
                dialog.dismiss();
                this.dialog = null;
            }
            vibrationSwitch = null;
            soundSwitch = null;
            context = null;
            super.onDestroy();
        }
    }

    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
    }

    /**
     * Cases that end in return skip the final transition. The rate and more-apps rows use break,
     * so the open_next/close_next animation applies after the contact screen or store page is
     * opened.
     */
    public void viewClickHandler(View view) {
        switch (view.getId()) {
            case R.id.sound_layout:
            case R.id.sound_checkbox:
                toggleSound();
                return;
            case R.id.share_layout:
                shareApp(getString(R.string.share_subject), AppController.getShareMessage());
                return;
            case R.id.rate_layout:
                openContact();
                break;
            case R.id.ok:
                onBackPressed();
                return;
            case R.id.vibration_layout:
            case R.id.vibration_checkbox:
                toggleVibration();
                return;
            case R.id.moreapp_layout:
                openDeveloperPage();
                break;
            default:
                return;
        }
        overridePendingTransition(R.anim.open_next, R.anim.close_next);
    }
}
