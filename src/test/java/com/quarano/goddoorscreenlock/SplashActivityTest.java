/*
 * Robolectric tests of the start screen, SplashActivity. It must be the launcher entry, and its
 * buttons must open the hub, share, rate, browse the developer's apps and show the privacy policy.
 * Its back dialog shares, rates or ends the app. On devices from listed makers it prompts once for
 * autostart. Each check takes its intent through next, which consumes it.
 */
package com.quarano.goddoorscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.quarano.goddoorscreenlock";

    /** The app's start: the launcher activity, found as Android finds it, comes up and shows its buttons. */
    @Test
    public void launcherOpensAndStartOpensTheHub() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Using the launch intent's own class makes the test follow whatever activity the manifest
        // marks as launcher.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The printed list of shown image views is output for reading only, and no assertion
        // depends on it.
        System.out.println("Opened " + activity.getClass().getSimpleName() + ", showing: "
                + describe(activity.getWindow().getDecorView()));
        assertTrue(activity.getWindow().getDecorView().isShown());

        activity.findViewById(R.id.starts).performClick();
        assertEquals(AFP_MainActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void buttonsShareRateMoreAndPolicy() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        activity.findViewById(R.id.ishare).performClick();
        // Share starts a chooser, so the ACTION_SEND intent sits inside it as EXTRA_INTENT.
        Intent share = next(activity).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(STORE_PAGE));

        activity.findViewById(R.id.irate).performClick();
        assertEquals(STORE_PAGE, next(activity).getDataString());

        activity.findViewById(R.id.imore).performClick();
        assertEquals("market://search?q=" + activity.getString(R.string.dev_name), next(activity).getDataString());

        activity.findViewById(R.id.ipolicy).performClick();
        Intent policy = next(activity);
        assertEquals(PolicyAct.class.getName(), policy.getComponent().getClassName());
        // The policy intent is replayed into a built PolicyAct. The test then checks that its
        // WebView, the first child of the content root, loaded AFP_Glob.privacy_link.
        PolicyAct page = Robolectric.buildActivity(PolicyAct.class, policy).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(AFP_Glob.privacy_link, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backDialogYesEndsTheAppNoSharesRateOpensTheStore() {
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();

        // The back dialog is opened three times. No closes it and starts a chooser, rate opens the
        // store page, and yes finishes the activity.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(Intent.ACTION_CHOOSER, next(activity).getAction());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.rate).performClick();
        assertEquals(STORE_PAGE, next(activity).getDataString());

        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(activity.isFinishing());
        Intent exit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AFP_FinishRecenta.class.getName(), exit.getComponent().getClassName());
        // The exit intent must clear the task, and AFP_FinishRecenta built from it must be
        // finishing after create alone.
        assertTrue((exit.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(Robolectric.buildActivity(AFP_FinishRecenta.class, exit).create().get().isFinishing());
    }

    @Test
    public void autoStartPromptOnListedMakersOnly() {
        // Build.MANUFACTURER is set through reflection to a maker on the autostart list, so setup
        // shows the prompt.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.skip).performClick();
        dialog.findViewById(R.id.tvallow).performClick();
        assertEquals("checked", activity.getSharedPreferences("auto", 0).getString("skipMessage", ""));
        assertEquals("com.miui.permcenter.autostart.AutoStartManagementActivity",
                next(activity).getComponent().getClassName());

        // Resetting the dialog record means a stale dialog cannot pass the check. With skip
        // stored, a new start shows no prompt.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());

        // With an unlisted maker and the skip flag cleared, no prompt appears, so the maker alone
        // decides whether it is shown.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Google");
        activity.getSharedPreferences("auto", 0).edit().clear().commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Walks the view tree depth first and collects the resource names of shown image views that
     * have ids.
     */
    private static String describe(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(describe(((ViewGroup) view).getChildAt(i)));
            }
        } else if (view instanceof ImageView && view.getId() != View.NO_ID && view.isShown()) {
            out.append(view.getResources().getResourceEntryName(view.getId())).append(' ');
        }
        return out.toString();
    }
}
