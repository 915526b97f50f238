/*
 * Robolectric tests of NewLockerService, which adds one lock view to the window manager when
 * started. They check the background and theme images requested through Glide from saved
 * preferences, the tune and delayed unlock on a finger tap, and the PIN dialog in advance mode
 * after the stored scan time. They also check the security-question path when the PIN is
 * forgotten. startLock finds the lock view by comparing the window manager's views before and
 * after starting, and hold advances the main looper in 5 ms steps.
 */
package com.quarano.lockservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.preference.PreferenceManager;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NewLockerServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private NewLockerService service;

    @Before
    public void phone() {
        // Overlay permission is granted so the service can add its view to the window manager.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        // frames come at the phone's pace: animations do not move the clock
        ShadowChoreographer.setPaused(true);
        // the lock is on, as the hub's checkbox leaves it
        AFP_MainActivity.lockTurnedOff = 0;
    }

    @Test
    public void startedItShowsTheLockWithTheChosenBackgroundAndTheme() {
        // Index 1 for both the background and the theme maps to the second file in each folder:
        // god2, left2 and right2 below.
        app.getSharedPreferences("data", 0).edit().putInt("position", 1).commit();
        sp().edit().putString("themes", "1").commit();
        View lock = startLock();

        assertEquals("file:///android_asset/gods/god2.png", loaded(lock, R.id.Image_Photo));
        assertEquals("file:///android_asset/lefttheme/left2.png", loaded(lock, R.id.leftpart));
        assertEquals("file:///android_asset/righttheme/right2.png", loaded(lock, R.id.rightpart));
    }

    @Test
    public void fingerTapPlaysTheChosenTuneAndOpensTheLockAfterTwoSeconds() {
        // Stored sound "4" leads to tune5, one past the stored value.
        sp().edit().putString("sound", "4").commit();
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Each MediaPlayer created is recorded, so players.get(0) is the first one the tap
        // creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        View lock = startLock();
        lock.findViewById(R.id.fingerButton1).performClick();
        assertEquals(R.raw.tune5, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        // At 1900 ms the lock is still shown; after 2100 ms it is gone, so removal falls between
        // the two.
        hold(1900);
        assertTrue(views().contains(lock));

        hold(200);
        assertFalse(views().contains(lock));
        // isStoppedBySelf shows the service called stopSelf after removing its view.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void advanceModeAsksForThePinAfterTheScanTime() {
        sp().edit().putString("advance", "1").commit();
        // The scan time is stored as text in seconds under LOCK_PIN_CODE. For 1 s the test waits
        // 990 ms with no dialog, then up to 1290 ms; for 10 s it waits 9990 ms, then 10290 ms.
        for (int scanTime : new int[] {1, 10}) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("LOCK_PIN_CODE", "" + scanTime).commit();
            // Dialogs from the previous round are cleared so the null check below sees only this
            // round.
            ShadowDialog.reset();
            startLock().findViewById(R.id.fingerButton1).performClick();
            hold(scanTime * 1000L - 10);
            assertNull(ShadowDialog.getLatestDialog());
            hold(300);
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void aSecondTapStartsTheScanAgainAndAsksForThePinOnce() {
        sp().edit().putString("advance", "1").commit();
        View finger = startLock().findViewById(R.id.fingerButton1);
        finger.performClick();
        hold(100);
        finger.performClick();
        hold(3400);
        // The second tap, at 100 ms, restarts the scan. Across 3500 ms in total exactly one PIN
        // dialog must appear, so the first scan must not also fire.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backupPinUnlocksAndAWrongOneIsRefused() {
        View lock = startLock();
        Dialog pin = scanInAdvanceMode(lock);
        // getGlobalVisibleRect is false when OK has no visible area, which catches a squeezed
        // dialog layout.
        assertTrue("OK takes room on screen", pin.findViewById(R.id.yes).getGlobalVisibleRect(new Rect()));
        ((EditText) pin.findViewById(R.id.ab1)).setText("1111");
        pin.findViewById(R.id.yes).performClick();
        assertEquals("Incorrect Pin", ((TextView) pin.findViewById(R.id.err)).getText().toString());
        assertTrue(views().contains(lock));

        ((EditText) pin.findViewById(R.id.ab1)).setText("2468");
        pin.findViewById(R.id.yes).performClick();
        assertFalse(pin.isShowing());
        // The right PIN dismisses the dialog and removes the lock view.
        assertFalse(views().contains(lock));
    }

    @Test
    public void forgottenPinAsksTheSecurityQuestion() {
        // The question and answer are saved before the lock starts.
        sp().edit().putString("ques", "Which is your favourite food ?").putString("ques_ans", "rice").commit();
        View lock = startLock();
        Dialog pin = scanInAdvanceMode(lock);
        pin.findViewById(R.id.forget).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals("Which is your favourite food ?", ((TextView) question.findViewById(R.id.question)).getText().toString());

        ((EditText) question.findViewById(R.id.ansy)).setText("bread");
        question.findViewById(R.id.submit).performClick();
        assertEquals("Enter valid answer", ((TextView) question.findViewById(R.id.veri)).getText().toString());
        assertTrue(views().contains(lock));

        ((EditText) question.findViewById(R.id.ansy)).setText("rice");
        question.findViewById(R.id.submit).performClick();
        // A correct answer closes both the question and the PIN dialog and removes the lock.
        assertFalse(question.isShowing());
        assertFalse(pin.isShowing());
        assertFalse(views().contains(lock));
    }

    private Dialog scanInAdvanceMode(View lock) {
        sp().edit().putString("advance", "1").putString("PIN", "2468").commit();
        lock.findViewById(R.id.fingerButton1).performClick();
        // 3300 ms is past the scan time that the other tests show leads to the PIN dialog in
        // advance mode.
        hold(3300);
        return ShadowDialog.getLatestDialog();
    }

    /** What Glide was asked to show in the view. */
    private static Object loaded(View lock, int id) {
        // Glide keeps its request on the view under this tag; its model field holds what was asked
        // for, read by reflection.
        Object request = lock.findViewById(id).getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        return ReflectionHelpers.getField(request, "model");
    }

    /** Starts the service and returns the lock view it puts on the window manager. */
    private View startLock() {
        // Views that were already present, such as those from an earlier startLock in the same
        // test, are recorded so they can be excluded.
        List<View> before = views();
        service = Robolectric.buildService(NewLockerService.class).create().startCommand(0, 1).get();
        // Idling 100 ms lets work the service posted during start run before the views are read.
        hold(100);
        List<View> added = new ArrayList<>(views());
        // After removeAll only views added by this start remain, and exactly one is expected.
        added.removeAll(before);
        assertEquals(1, added.size());
        return added.get(0);
    }

    private List<View> views() {
        return ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private android.content.SharedPreferences sp() {
        return app.getSharedPreferences("sp", 0);
    }

    /**
     * Same 5 ms stepping as the preview test, so timings compare directly between the two.
     */
    private static void hold(long millis) {
        for (long t = 0; t < millis; t += 5) {
            ShadowLooper.idleMainLooper(5, TimeUnit.MILLISECONDS);
        }
    }
}
