/*
 * Checks the background picker. Its grid must hold one entry per file in the "gods" assets folder.
 * Tapping an entry must store its position in the "data" preferences, finish the screen and open
 * AFP_MainActivity.
 */
package com.quarano.goddoorscreenlock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AFP_Background_Activity_2Test {

    @Test
    public void gridListsTheBackgroundsAndAPickIsStored() throws Exception {
        AFP_Background_Activity_2 screen = Robolectric.buildActivity(AFP_Background_Activity_2.class).setup().get();
        GridView grid = screen.findViewById(R.id.frameReView);
        String[] gods = screen.getAssets().list("gods");
        // At least two assets are needed so that position 1 exists, and so the stored 1 differs
        // from both the -1 default and the first entry.
        assertTrue(gods.length >= 2);
        assertEquals(gods.length, grid.getAdapter().getCount());

        grid.performItemClick(null, 1, 1);
        assertEquals(1, screen.getSharedPreferences("data", 0).getInt("position", -1));
        assertTrue(screen.isFinishing());
        assertEquals(AFP_MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
