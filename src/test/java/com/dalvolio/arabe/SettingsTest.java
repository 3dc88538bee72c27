/*
 * Checks the settings screen and its effects. The tests toggle the sound and vibration switches
 * and reopen the screen to see the values kept through AppSettings. They also check that the main
 * menu's settings button vibrates only when vibration is on. Other tests press the share,
 * more-apps, rate and OK entries and read the intents Robolectric records as started, along with
 * whether the activity finishes.
 */
package com.dalvolio.arabe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;

import androidx.appcompat.widget.SwitchCompat;

import com.dalvolio.arabe.cnx.AppSettings;
import com.dalvolio.arabe.main.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static SettingActivity open() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void theSwitchesPersist() {
        SettingActivity settings = open();
        // Sound starts out on in a fresh test.
        assertTrue(((SwitchCompat) settings.findViewById(R.id.sound_checkbox)).isChecked());
        // Sound is toggled by clicking its whole row and vibration by clicking its switch itself,
        // so both ways of toggling are covered.
        settings.findViewById(R.id.sound_layout).performClick();
        settings.findViewById(R.id.vibration_checkbox).performClick();
        assertFalse(AppSettings.isSoundEnabled(settings));
        assertFalse(AppSettings.isVibrationEnabled(settings));

        // A new activity has to read the saved values back, so the switches show off.
        settings = open();
        assertFalse(((SwitchCompat) settings.findViewById(R.id.sound_checkbox)).isChecked());
        assertFalse(((SwitchCompat) settings.findViewById(R.id.vibration_checkbox)).isChecked());
        settings.findViewById(R.id.vibration_layout).performClick();
        assertTrue(((SwitchCompat) settings.findViewById(R.id.vibration_checkbox)).isChecked());
        assertTrue(AppSettings.isVibrationEnabled(settings));
    }

    @Test
    public void theScreensObeyTheVibrationSwitch() {
        Screens app = new Screens();
        Vibrator vibrator = (Vibrator) app.activity.getSystemService(Context.VIBRATOR_SERVICE);
        // The setting is written before the click, so the screens read it when they handle the
        // click.
        AppSettings.setVibrationEnabled(app.activity, false);
        app.click(R.id.setting1);
        // The shadow vibrator reports the duration of the last vibration, so 0 means none
        // happened.
        assertEquals(0, shadowOf(vibrator).getMilliseconds());
        AppSettings.setVibrationEnabled(app.activity, true);
        app.click(R.id.setting1);
        // With vibration on, the same click vibrates for 100 ms.
        assertEquals(100, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void theEntriesShareRateAndOpenMoreApps() {
        SettingActivity settings = open();
        settings.findViewById(R.id.share_layout).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
        settings.findViewById(R.id.moreapp_layout).performClick();
        assertTrue(shadowOf(settings).getNextStartedActivity().getDataString().startsWith("market://search"));
        settings.findViewById(R.id.rate_layout).performClick();
        // Rate opens the Contact activity and closes the settings screen.
        assertEquals(Contact.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        assertTrue(settings.isFinishing());

        Contact contact = Robolectric.buildActivity(Contact.class).setup().get();
        contact.findViewById(R.id.close).performClick();
        assertTrue(contact.isFinishing());
    }

    @Test
    public void okCloses() {
        SettingActivity settings = open();
        settings.findViewById(R.id.ok).performClick();
        assertTrue(settings.isFinishing());
    }
}
