/*
 * Robolectric tests of the PIN keypad, AFP_Lock_Activity. A wrong entry is refused with a toast
 * and cleared, the accepted entry opens the app named in AFP_Global.pkg_name_open, cancel clears
 * the field, back opens the lock preview and a home-key broadcast starts NewLockerService. Each
 * test starts from the keypad built in openKeypad and enters digits through type.
 */
package com.quarano.goddoorscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.quarano.lockservice.MainFragmentActivity;
import com.quarano.lockservice.NewLockerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AFP_Lock_ActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private AFP_Lock_Activity keypad;

    @Before
    public void openKeypad() {
        // Every data source gets a 100 ms duration and no preparation delay, so key presses can
        // create and start their sound players.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // the keypad's caller names the app to open
        AFP_Global.pkg_name_open = app.getPackageName();
        keypad = Robolectric.buildActivity(AFP_Lock_Activity.class).setup().get();
    }

    @Test
    public void wrongPinIsRefusedAndCleared() {
        type(R.id.b1, R.id.b2, R.id.b3, R.id.b4);
        assertEquals("Wrong PIN try again", ShadowToast.getTextOfLatestToast());
        assertEquals("", pin());
        assertFalse(keypad.isFinishing());
    }

    @Test
    public void defaultPinOpensTheNamedAppUntilALockPinIsStored() {
        // With no LOCK_PIN_CODE stored, 5599 is expected to open the launch activity of the named
        // package. Once a LOCK_PIN_CODE is stored, the same digits are refused.
        type(R.id.b5, R.id.b5, R.id.b9, R.id.b9);
        assertTrue(keypad.isFinishing());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                opened.getComponent());

        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LOCK_PIN_CODE", "4").commit();
        // A fresh keypad is built after the write so that it sees the stored value.
        keypad = Robolectric.buildActivity(AFP_Lock_Activity.class).setup().get();
        type(R.id.b5, R.id.b5, R.id.b9, R.id.b9);
        assertEquals("Wrong PIN try again", ShadowToast.getTextOfLatestToast());
        assertFalse(keypad.isFinishing());
    }

    @Test
    public void cancelClearsBackOpensThePreviewHomeLocks() {
        type(R.id.b1, R.id.b2);
        keypad.findViewById(R.id.cancel).performClick();
        assertEquals("", pin());

        keypad.onBackPressed();
        assertEquals(MainFragmentActivity.class.getName(),
                shadowOf(keypad).getNextStartedActivity().getComponent().getClassName());

        keypad = Robolectric.buildActivity(AFP_Lock_Activity.class).setup().get();
        // The home key is simulated as the close-system-dialogs broadcast with reason "homekey",
        // the form AFP_HomeWatcher reads. Idling the main looper delivers the broadcast.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        ShadowLooper.idleMainLooper();
        assertEquals(NewLockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertTrue(keypad.isFinishing());
    }

    private void type(int... keys) {
        for (int key : keys) {
            keypad.findViewById(key).performClick();
        }
        // Advancing the main looper by 200 ms runs work the keypad has posted after the presses,
        // so checks made after the fourth digit are visible to the assertions.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    private String pin() {
        return ((EditText) keypad.findViewById(R.id.pin)).getText().toString();
    }
}
