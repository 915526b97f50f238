package com.quarano.goddoorscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AFP_AdvanceActivityTest {

    @Test
    public void boxesStartCheckedWhenUnsetAndStoreOffAndOn() {
        AFP_AdvanceActivity screen = Robolectric.buildActivity(AFP_AdvanceActivity.class).setup().get();
        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(screen);
        assertTrue(screen.sound_chk.isChecked());
        assertTrue(screen.vibration_chk.isChecked());

        screen.sound_chk.performClick();
        screen.vibration_chk.performClick();
        assertEquals(0, share.getInt("SOUND_ON", -1));
        assertEquals(0, share.getInt("VIBRATION_ON", -1));
        screen.sound_chk.performClick();
        assertEquals(1, share.getInt("SOUND_ON", -1));
    }

    @Test
    public void boxesFollowTheStoredFlags() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("SOUND_ON", 0).putInt("VIBRATION_ON", 1).commit();
        AFP_AdvanceActivity screen = Robolectric.buildActivity(AFP_AdvanceActivity.class).setup().get();
        assertFalse(screen.sound_chk.isChecked());
        assertTrue(screen.vibration_chk.isChecked());
    }
}
