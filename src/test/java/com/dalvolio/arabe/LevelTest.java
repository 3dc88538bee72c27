/*
 * Robolectric tests of the level list. They check how many rows it shows, which rows are locked
 * for a saved level, that a locked row shows a toast and stays put while an open row starts play,
 * and that its settings and back buttons work.
 */
package com.dalvolio.arabe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import com.dalvolio.arabe.cnx.AppSettings;
import com.dalvolio.arabe.fragment.LevelFragment;
import com.dalvolio.arabe.fragment.MainMenuFragment;
import com.dalvolio.arabe.fragment.PlayFragment;
import com.dalvolio.arabe.main.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LevelTest {

    /**
     * Returns the resource id the row's lock image was created from, so a test can tell the unlock
     * drawable from the lock drawable.
     */
    private static int icon(Screens app, int position) {
        ImageView lock = app.levelRow(position).findViewById(R.id.lock);
        return shadowOf(lock.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void englishOpensTheListWithTheSavedLevelOpen() {
        Screens app = new Screens();
        // With level 2 saved, rows 0 and 1 must show unlocked and row 2 locked.
        AppSettings.setSavedLevel(app.activity, 2);
        app.click(R.id.english);
        assertTrue(app.shown() instanceof LevelFragment);
        assertEquals(GameConfig.levelCount, ((androidx.recyclerview.widget.RecyclerView) app.activity.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(R.drawable.unlock, icon(app, 0));
        assertEquals(R.drawable.unlock, icon(app, 1));
        assertEquals(R.drawable.lock, icon(app, 2));
    }

    @Test
    public void aLockedLevelSaysSoAndAnOpenOnePlays() {
        Screens app = new Screens();
        app.click(R.id.english);
        app.tapLevel(2);
        // The toast text is compared exactly, so a change to that string resource breaks this
        // test.
        assertEquals("المجموعة مغلقة", ShadowToast.getTextOfLatestToast());
        assertTrue(app.shown() instanceof LevelFragment);
        app.tapLevel(1);
        assertTrue(app.shown() instanceof PlayFragment);
        // Opening an open level sets GameConfig.currentLevel, which the play screen reads.
        assertEquals(1, GameConfig.currentLevel);
    }

    @Test
    public void backReturnsToTheMenuAndSettingsOpens() {
        Screens app = new Screens();
        app.click(R.id.english);
        app.click(R.id.setting);
        // Settings opens as a separate activity, so the check reads the intent that was started
        // rather than a fragment.
        assertEquals(SettingActivity.class.getName(), shadowOf(app.activity).getNextStartedActivity().getComponent().getClassName());
        app.click(R.id.back);
        assertTrue(app.shown() instanceof MainMenuFragment);
    }
}
