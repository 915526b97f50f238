/*
 * Checks what CustomAccessibilityService does when it is connected. With ISLOCK true in the "sp"
 * file, it starts Jvinsmarttone_LockscreenService. With ISLOCK unset, it starts nothing and stops
 * both NewLockerService and the lock service.
 */
package com.quarano.goddoorscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.quarano.lockservice.Jvinsmarttone_LockscreenService;
import com.quarano.lockservice.NewLockerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomAccessibilityServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void connectedWithIslockItStartsTheLockService() {
        app.getSharedPreferences("sp", 0).edit().putBoolean("ISLOCK", true).commit();
        // The test calls onServiceConnected itself, right after create, because the reaction to
        // ISLOCK happens there.
        Robolectric.buildService(CustomAccessibilityService.class).create().get().onServiceConnected();
        assertEquals(Jvinsmarttone_LockscreenService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void connectedWithoutIslockItStopsBothServices() {
        // Robolectric gives each test fresh preferences, so ISLOCK reads as unset here and the
        // default false applies.
        Robolectric.buildService(CustomAccessibilityService.class).create().get().onServiceConnected();
        assertNull(shadowOf(app).getNextStartedService());
        List<String> stopped = new ArrayList<>();
        // Draining the whole list keeps the test independent of the order in which the two
        // services are stopped.
        for (Intent i; (i = shadowOf(app).getNextStoppedService()) != null; ) {
            stopped.add(i.getComponent().getClassName());
        }
        assertTrue(stopped.contains(NewLockerService.class.getName()));
        assertTrue(stopped.contains(Jvinsmarttone_LockscreenService.class.getName()));
    }
}
