/*
 * Robolectric tests of the preview screen's finger button. Holding it for about three seconds
 * opens AFP_MainActivity and finishes the preview. Letting go or a cancelled touch before then
 * shows "Access isDenied". With advance set, a backup PIN dialog must be passed first. Touches go
 * straight to the button as raw events, and hold advances the main looper in 5 ms steps, so each
 * timing threshold is checked to within a few milliseconds.
 */
package com.quarano.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quarano.goddoorscreenlock.AFP_MainActivity;
import com.quarano.goddoorscreenlock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentActivityTest {
    private ActivityController<MainFragmentActivity> controller;
    private MainFragmentActivity preview;

    @Before
    public void openPreview() {
        // Every media source reports a 100 ms length and no preparation delay, so any sound the
        // screen plays can prepare and start under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // frames come at the phone's pace: animations do not move the clock
        ShadowChoreographer.setPaused(true);
        controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
        preview = controller.get();
    }

    @Test
    public void holdingForTheScanTimeOpensTheHub() {
        touch(MotionEvent.ACTION_DOWN);
        // 2900 ms is too early and 3100 ms in total is enough, so the hold threshold lies between
        // the two.
        hold(2900);
        // peek leaves the intent queued, so the get below can still read it.
        assertNull(shadowOf(preview).peekNextStartedActivity());

        hold(200);
        assertEquals(AFP_MainActivity.class.getName(),
                shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
        assertTrue(preview.isFinishing());
    }

    @Test
    public void lettingGoEarlyDeniesAccess() {
        touch(MotionEvent.ACTION_DOWN);
        hold(1000);
        touch(MotionEvent.ACTION_UP);
        assertEquals("Access isDenied", ((TextView) preview.findViewById(R.id.textView1)).getText().toString());
        assertNull(shadowOf(preview).peekNextStartedActivity());
    }

    @Test
    public void aCancelledTouchDeniesAccessAndAClosedPreviewStopsCounting() {
        touch(MotionEvent.ACTION_DOWN);
        hold(1000);
        touch(MotionEvent.ACTION_CANCEL);
        assertEquals("Access isDenied", ((TextView) preview.findViewById(R.id.textView1)).getText().toString());
        // Waiting well past the threshold after the cancel must still start nothing, so the cancel
        // has to drop the pending scan.
        hold(3000);
        assertNull(shadowOf(preview).peekNextStartedActivity());

        touch(MotionEvent.ACTION_DOWN);
        hold(1000);
        // The activity is torn down mid-hold. The 3000 ms that follow show that no start fires
        // after it is gone.
        controller.pause().stop().destroy();
        hold(3000);
        assertNull(shadowOf(preview).peekNextStartedActivity());
    }

    @Test
    public void advanceModeAsksForTheBackupPin() {
        // commit writes synchronously, so advance mode and PIN 2468 are in place before the touch
        // is read.
        preview.getSharedPreferences("sp", 0).edit().putString("advance", "1").putString("PIN", "2468").commit();
        touch(MotionEvent.ACTION_DOWN);
        hold(3100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // getGlobalVisibleRect returns false when the view has no visible area. This catches a
        // dialog layout that leaves OK with no room.
        assertTrue("OK takes room on screen", dialog.findViewById(R.id.yes).getGlobalVisibleRect(new Rect()));

        ((EditText) dialog.findViewById(R.id.ab1)).setText("1111");
        dialog.findViewById(R.id.yes).performClick();
        // A wrong PIN keeps the dialog open with an error and opens nothing.
        assertEquals("Incorrect Pin", ((TextView) dialog.findViewById(R.id.err)).getText().toString());
        assertNull(shadowOf(preview).peekNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.ab1)).setText("2468");
        dialog.findViewById(R.id.yes).performClick();
        Intent hub = shadowOf(preview).getNextStartedActivity();
        assertEquals(AFP_MainActivity.class.getName(), hub.getComponent().getClassName());
    }

    /** Lets the clock run as on a phone: a frame every few milliseconds. */
    private static void hold(long millis) {
        // The loop runs millis/5 steps, rounded up; for example, 3100 gives 620 steps of 5 ms, and
        // tasks due along the way run as the clock reaches them.
        for (long t = 0; t < millis; t += 5) {
            ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
        }
    }

    private void touch(int action) {
        View finger = preview.findViewById(R.id.fingerButton1);
        // Down time and event time are both "now", at coordinates 0,0 with no meta state, so only
        // the action changes between calls.
        long now = SystemClock.uptimeMillis();
        finger.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
    }
}
