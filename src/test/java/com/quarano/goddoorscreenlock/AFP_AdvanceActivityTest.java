/*
 * Robolectric tests of AFP_AdvanceActivity. They check that its sound and vibration boxes read and
 * write the SOUND_ON and VIBRATION_ON ints in the default shared preferences, that its app-store
 * dialog can be opened again after it is dismissed, and that its hint dialog writes
 * UNLOCK_HINT_TEXT. Each test builds the activity through full setup, then clicks views directly
 * and reads the stored values back.
 */
package com.quarano.goddoorscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AFP_AdvanceActivityTest {

    @Test
    public void boxesStartCheckedWhenUnsetAndStoreOffAndOn() {
        AFP_AdvanceActivity screen = Robolectric.buildActivity(AFP_AdvanceActivity.class).setup().get();
        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(screen);
        // With no flags stored, both boxes are expected to start checked, so an unset flag behaves
        // as on. Clicking each box then writes 0, and clicking sound again writes 1.
        assertTrue(screen.sound_chk.isChecked());
        assertTrue(screen.vibration_chk.isChecked());

        screen.sound_chk.performClick();
        screen.vibration_chk.performClick();
        // The -1 default tells a written 0 apart from a missing key.
        assertEquals(0, share.getInt("SOUND_ON", -1));
        assertEquals(0, share.getInt("VIBRATION_ON", -1));
        screen.sound_chk.performClick();
        assertEquals(1, share.getInt("SOUND_ON", -1));
    }

    @Test
    public void boxesFollowTheStoredFlags() {
        // The flags are written before the activity is built, so its setup reads them.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("SOUND_ON", 0).putInt("VIBRATION_ON", 1).commit();
        AFP_AdvanceActivity screen = Robolectric.buildActivity(AFP_AdvanceActivity.class).setup().get();
        assertFalse(screen.sound_chk.isChecked());
        assertTrue(screen.vibration_chk.isChecked());
    }

    @Test
    public void storeDialogOpensOnEveryCallAndNoClosesIt() {
        AFP_AdvanceActivity screen = Robolectric.buildActivity(AFP_AdvanceActivity.class).setup().get();
        // Two rounds check that dismissing the dialog does not stop the next call from showing a
        // new one.
        for (int call = 0; call < 2; call++) {
            screen.GotoAppStoreDialog("Door Lock", "com.example.door");
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
            assertFalse(dialog.isShowing());
        }
    }

    @Test
    public void hintDialogStoresTheTypedTextOrTheDefaultAndCancelKeepsIt() {
        AFP_AdvanceActivity screen = Robolectric.buildActivity(AFP_AdvanceActivity.class).setup().get();
        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(screen);
        // Yes stores the typed text. No leaves the stored text as it was. The default button
        // stores the _slidetounlock string resource, whatever was typed.
        Dialog dialog = hintDialog(screen, "Hold the finger");
        dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("Hold the finger", share.getString("UNLOCK_HINT_TEXT", ""));

        hintDialog(screen, "Not kept").findViewById(R.id.dialog_clear_btn_no).performClick();
        assertEquals("Hold the finger", share.getString("UNLOCK_HINT_TEXT", ""));

        hintDialog(screen, "Not kept").findViewById(R.id.dialog_clear_btn_default).performClick();
        assertEquals(screen.getString(R.string._slidetounlock), share.getString("UNLOCK_HINT_TEXT", ""));
    }

    /**
     * Opens the hint dialog, takes it as the newest dialog and types text into its message field
     * without confirming it.
     */
    private static Dialog hintDialog(AFP_AdvanceActivity screen, String text) {
        screen.UpdateHintTextDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_txt_message)).setText(text);
        return dialog;
    }
}
