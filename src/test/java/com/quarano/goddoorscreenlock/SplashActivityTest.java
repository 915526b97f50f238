package com.quarano.goddoorscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /** The app's start: the launcher activity, found as Android finds it, comes up and shows its buttons. */
    @Test
    public void launcherOpensAndStartOpensTheHub() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        System.out.println("Opened " + activity.getClass().getSimpleName() + ", showing: "
                + describe(activity.getWindow().getDecorView()));
        assertTrue(activity.getWindow().getDecorView().isShown());

        activity.findViewById(R.id.starts).performClick();
        assertEquals(AFP_MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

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
