/*
 * Checks SoundActivity. Its play buttons preview one tune at a time. Choosing a tune stores its
 * index as "sound" in the "sp" file, and a later keypad press plays that tune. The create listener
 * captures every MediaPlayer in players, in creation order.
 */
package com.quarano.goddoorscreenlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SoundActivityTest {
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void soundFiles() {
        // Every source gets a 100 ms duration and no preparation delay, so the raw tunes can be
        // created and started.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @Test
    public void playPreviewsOneTuneAtATime() {
        SoundActivity screen = Robolectric.buildActivity(SoundActivity.class).setup().get();
        screen.findViewById(R.id.plays1).performClick();
        screen.findViewById(R.id.plays2).performClick();

        // Pressing the second play button must release the first preview player, leaving it in
        // state END, while the second player plays tune2.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertEquals(R.raw.tune2, players.get(1).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
    }

    @Test
    public void pickedTuneIsStoredAndPlaysOnAKeyPress() {
        SoundActivity screen = Robolectric.buildActivity(SoundActivity.class).setup().get();
        screen.findViewById(R.id.sound3).performClick();
        // sound3 stores the zero-based index "2", which Button_Sound maps to tune3. The keypad's
        // first player is therefore expected to come from tune3.
        assertEquals("2", screen.getSharedPreferences("sp", 0).getString("sound", ""));
        assertTrue(screen.isFinishing());
        assertEquals(AFP_MainActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        Robolectric.buildActivity(AFP_Lock_Activity.class).setup().get().findViewById(R.id.b1).performClick();
        assertEquals(R.raw.tune3, players.get(0).getSourceResId());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }
}
