/*
 * Plays the key-press tune. PlaySound reads the stored index, maps it through TUNES to a raw
 * resource, starts a new MediaPlayer and hands its completion to
 * Sound_Unlock.ReleasePlayerListener.
 */
package com.quarano.lockservice;

import android.content.Context;
import android.media.MediaPlayer;

import com.quarano.goddoorscreenlock.R;

public class Button_Sound {
	// "sound" in the "sp" file holds the index chosen on SoundActivity, "0" to "4".
	private static final int[] TUNES = {R.raw.tune1, R.raw.tune2, R.raw.tune3, R.raw.tune4, R.raw.tune5};

	public static void PlaySound(Context main_context) {
		String sound = main_context.getSharedPreferences("sp", Context.MODE_PRIVATE).getString("sound", "0");
		MediaPlayer player = MediaPlayer.create(main_context, TUNES[Integer.parseInt(sound)]);

		player.start();
		player.setOnCompletionListener(new Sound_Unlock.ReleasePlayerListener());
	}

}
