/*
 * Launches MainActivity through Robolectric and checks that the app's Application class is
 * AppController and that the main menu fragment fills the container. It prints the label of each
 * main-menu button that is visible, and checks that the sign-out button starts hidden.
 */
package com.dalvolio.arabe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import com.dalvolio.arabe.fragment.MainMenuFragment;
import com.dalvolio.arabe.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app at its launcher and prints the main menu it shows (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherShowsTheMainMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof AppController);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof MainMenuFragment);
        System.out.println("Main menu of " + activity.getTitle() + ":");
        // Only visible buttons are printed, so the list reflects the menu's state at launch.
        for (int id : new int[]{R.id.english, R.id.sign_in_button, R.id.sign_out_button, R.id.achivments1, R.id.leaderbord1, R.id.setting1}) {
            Button button = activity.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) {
                System.out.println("  [" + button.getText() + "]");
            }
        }
        // At launch the sign-out button is gone, so the sign-in button is the one offered.
        assertEquals(View.GONE, activity.findViewById(R.id.sign_out_button).getVisibility());
    }
}
