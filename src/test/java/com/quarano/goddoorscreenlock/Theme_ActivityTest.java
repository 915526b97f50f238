/*
 * Robolectric test of the theme picker. It checks that the grid shows one cell per file in the
 * themeIcon assets, and that the lefttheme and righttheme folders hold the same number of files.
 * It also checks that a click stores the chosen index and closes the screen.
 */
package com.quarano.goddoorscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Theme_ActivityTest {

    @Test
    public void gridListsTheThemesAndAPickIsStored() throws Exception {
        Theme_Activity screen = Robolectric.buildActivity(Theme_Activity.class).setup().get();
        GridView grid = screen.findViewById(R.id.lists);
        String[] themes = screen.getAssets().list("themeIcon");
        assertTrue(themes.length >= 2);
        assertEquals(themes.length, grid.getAdapter().getCount());
        assertEquals(themes.length, screen.getAssets().list("lefttheme").length);
        assertEquals(themes.length, screen.getAssets().list("righttheme").length);

        // Position 1 is the second cell, which is why at least two themes are required. The stored
        // value is that position written as text.
        grid.performItemClick(null, 1, 1);
        assertEquals("1", screen.get_STRING("themes", ""));
        assertTrue(screen.isFinishing());
    }
}
