/*
 * Robolectric test of the lock service's screen-off handling. A screen-off broadcast must start
 * NewLockerService while the service is running, and must start nothing once it has been
 * destroyed.
 */
package com.quarano.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Jvinsmarttone_LockscreenServiceTest {

    @Test
    public void screenOffStartsTheLockScreenOnlyWhileRunning() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<Jvinsmarttone_LockscreenService> service =
                Robolectric.buildService(Jvinsmarttone_LockscreenService.class).create().startCommand(0, 1);

        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // The receiver runs on the main looper, so the looper has to be idled before the broadcast
        // is handled and a start can be seen.
        ShadowLooper.idleMainLooper();
        assertEquals(NewLockerService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        service.destroy();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper();
        // The start checked above was already taken off the queue, so null here means the second
        // broadcast started nothing new.
        assertNull(shadowOf(app).getNextStartedService());
    }
}
