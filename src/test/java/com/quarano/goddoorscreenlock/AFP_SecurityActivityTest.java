/*
 * Robolectric tests of AFP_SecurityActivity. Its reset row opens a number picker dialog bound to
 * LOCK_PIN_CODE. Its password box stores PASSWORD_ON as 1 or 0 in the default shared preferences.
 */
package com.quarano.goddoorscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AFP_SecurityActivityTest {

    @Test
    public void resetRowOpensThePickerAtTheStoredTimeAndYesStoresIt() {
        AFP_SecurityActivity screen = Robolectric.buildActivity(AFP_SecurityActivity.class).setup().get();
        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(screen);

        screen.findViewById(R.id.r_security_reset).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = dialog.findViewById(R.id.numberPicker);
        // With nothing stored, the picker starts at 3. Yes stores the picked 7 as the string "7"
        // and also sets PASSWORD_ON to 1.
        assertEquals(3, picker.getValue());
        picker.setValue(7);
        dialog.findViewById(R.id.dialog_clear_btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("7", share.getString("LOCK_PIN_CODE", ""));
        assertEquals(1, share.getInt("PASSWORD_ON", 0));

        screen.findViewById(R.id.r_security_reset).performClick();
        dialog = ShadowDialog.getLatestDialog();
        picker = dialog.findViewById(R.id.numberPicker);
        // Reopening shows the stored 7. No then closes the dialog and keeps "7", even though 2 was
        // picked.
        assertEquals(7, picker.getValue());
        picker.setValue(2);
        dialog.findViewById(R.id.dialog_clear_btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("7", share.getString("LOCK_PIN_CODE", ""));
    }

    @Test
    public void passwordCheckboxStoresOnAndOffAndShowsTheStoredState() {
        AFP_SecurityActivity screen = Robolectric.buildActivity(AFP_SecurityActivity.class).setup().get();
        SharedPreferences share = PreferenceManager.getDefaultSharedPreferences(screen);
        // Each rebuild checks that the box's starting state comes from PASSWORD_ON rather than
        // from the old activity: checked after 1 is stored, unchecked after 0.
        assertFalse(screen.pass_on_off.isChecked());

        screen.pass_on_off.performClick();
        // The -1 default tells a written value apart from a missing key.
        assertEquals(1, share.getInt("PASSWORD_ON", -1));
        screen = Robolectric.buildActivity(AFP_SecurityActivity.class).setup().get();
        assertTrue(screen.pass_on_off.isChecked());
        screen.pass_on_off.performClick();
        assertEquals(0, share.getInt("PASSWORD_ON", -1));
        screen = Robolectric.buildActivity(AFP_SecurityActivity.class).setup().get();
        assertFalse(screen.pass_on_off.isChecked());
    }
}
