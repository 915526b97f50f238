/*
 * Checks the phone-state receiver. A ringing broadcast stops NewLockerService and starts nothing,
 * and an idle broadcast starts it. When "inCall" is false in the "MyPrefs" file, neither state
 * starts or stops any service.
 */
package com.quarano.goddoorscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.quarano.lockservice.NewLockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void ringingStopsTheLockScreenAndIdleStartsIt() {
        // "inCall" is never written in this test, yet the receiver acts, so an unset flag counts
        // as on.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        assertEquals(NewLockerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());

        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals(NewLockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void nothingHappensWhenCallsAreOff() {
        app.getSharedPreferences("MyPrefs", 0).edit().putBoolean("inCall", false).commit();
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        assertNull(shadowOf(app).getNextStoppedService());
        assertNull(shadowOf(app).getNextStartedService());
    }

    private void phoneState(String state) {
        // The broadcast goes through the application, and the main looper is idled so that the
        // receiver has run before the assertions.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state));
        ShadowLooper.idleMainLooper();
    }
}
