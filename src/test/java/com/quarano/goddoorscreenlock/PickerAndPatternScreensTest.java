/*
 * AFP_Number_picker_dialog and Pattern_Setting must each get through create, start and resume and
 * end with a shown window.
 */
package com.quarano.goddoorscreenlock;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PickerAndPatternScreensTest {

    @Test
    public void numberPickerAndPatternScreensOpen() {
        Activity picker = Robolectric.buildActivity(AFP_Number_picker_dialog.class).setup().get();
        // isShown on the decor view is true only when the window is attached and visible after
        // setup.
        assertTrue(picker.getWindow().getDecorView().isShown());
        Activity pattern = Robolectric.buildActivity(Pattern_Setting.class).setup().get();
        assertTrue(pattern.getWindow().getDecorView().isShown());
    }
}
