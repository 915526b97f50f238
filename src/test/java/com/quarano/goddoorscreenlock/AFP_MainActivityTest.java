/*
 * Robolectric tests of the hub, AFP_MainActivity: its lock checkbox, the rows that open other
 * screens, the advance toggle and the popup. Results are read from stored preferences and from the
 * shadows' records of started and stopped activities and services.
 */
package com.quarano.goddoorscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.quarano.lockservice.Jvinsmarttone_LockscreenService;
import com.quarano.lockservice.MainFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AFP_MainActivityTest {

    @Test
    public void lockCheckboxStoresIslockAndStartsOrStopsTheLockService() {
        Application app = RuntimeEnvironment.getApplication();
        AFP_MainActivity hub = Robolectric.buildActivity(AFP_MainActivity.class).setup().get();
        CheckBox box = hub.findViewById(R.id.chk_on_off);
        assertFalse(box.isChecked());

        // Checking the box writes ISLOCK true to the "sp" file and starts
        // Jvinsmarttone_LockscreenService. A freshly built hub then shows the box checked, so the
        // box's state is read from ISLOCK.
        box.performClick();
        assertTrue(app.getSharedPreferences("sp", 0).getBoolean("ISLOCK", false));
        assertEquals(Jvinsmarttone_LockscreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(((CheckBox) Robolectric.buildActivity(AFP_MainActivity.class).setup().get()
                .findViewById(R.id.chk_on_off)).isChecked());

        box.performClick();
        // The true read default proves that false was actually written.
        assertFalse(app.getSharedPreferences("sp", 0).getBoolean("ISLOCK", true));
        List<String> stopped = new ArrayList<>();
        // Every stopped service is drained, since more than one may be stopped and the lock
        // service need not come first.
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(i.getComponent().getClassName());
        }
        assertTrue(stopped.contains(Jvinsmarttone_LockscreenService.class.getName()));
        assertFalse(((CheckBox) Robolectric.buildActivity(AFP_MainActivity.class).setup().get()
                .findViewById(R.id.chk_on_off)).isChecked());
    }

    @Test
    public void rowsOpenTheirScreens() {
        AFP_MainActivity hub = Robolectric.buildActivity(AFP_MainActivity.class).setup().get();
        int[] rows = {R.id.r_security, R.id.r_help, R.id.r_SetBackground, R.id.r_advance, R.id.locknow_txt,
                R.id.r_pattrn, R.id.qs, R.id.themeset, R.id.audioset};
        Class<?>[] screens = {AFP_SecurityActivity.class, AFP_help.class, AFP_Background_Activity_2.class,
                AFP_AdvanceActivity.class, MainFragmentActivity.class, Pattern_Setting.class,
                QuestionActivity.class, Theme_Activity.class, SoundActivity.class};
        // Rows and screens pair by index, so a click on rows[i] must start screens[i]. Each check
        // consumes its intent, so one row's intent cannot satisfy the next row's check.
        for (int i = 0; i < rows.length; i++) {
            hub.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        }

        hub.findViewById(R.id.backy).performClick();
        assertTrue(hub.isFinishing());
        assertEquals(SplashActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void advanceToggleFlipsAndMoresShowsAndHidesThePopup() {
        AFP_MainActivity hub = Robolectric.buildActivity(AFP_MainActivity.class).setup().get();
        View advance = hub.findViewById(R.id.onyoffy);
        // The advance toggle flips the stored "advance" string. From an unset value, the first
        // click gives "1" and the second gives "0".
        advance.performClick();
        assertEquals("1", hub.get_STRING("advance", ""));
        advance.performClick();
        assertEquals("0", hub.get_STRING("advance", ""));

        // The pop2 popup starts gone, and each mores click switches it between visible and gone.
        View popup = hub.findViewById(R.id.pop2);
        assertEquals(View.GONE, popup.getVisibility());
        hub.findViewById(R.id.mores).performClick();
        assertEquals(View.VISIBLE, popup.getVisibility());
        hub.findViewById(R.id.mores).performClick();
        assertEquals(View.GONE, popup.getVisibility());
    }
}
