/*
 * Checks AFP_help. The PIN typed in ab1 and confirmed with yes must be stored as "PIN", "locks"
 * must be set to "0", and the screen must finish.
 */
package com.quarano.goddoorscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AFP_helpTest {

    @Test
    public void typedPinIsStoredAsTheBackupPin() {
        AFP_help screen = Robolectric.buildActivity(AFP_help.class).setup().get();
        ((EditText) screen.findViewById(R.id.ab1)).setText("2468");
        screen.findViewById(R.id.yes).performClick();

        // Both values are read back through the activity's own get_STRING.
        assertEquals("2468", screen.get_STRING("PIN", ""));
        assertEquals("0", screen.get_STRING("locks", ""));
        assertTrue(screen.isFinishing());
    }
}
