/*
 * Plays the unlock sound once on a new MediaPlayer, which is released by its completion listener
 * when playback ends.
 */
package com.quarano.lockservice;

import android.content.Context;
import android.media.MediaPlayer;

import com.quarano.goddoorscreenlock.R;

public class Sound_Unlock {
	static class ReleasePlayerListener implements MediaPlayer.OnCompletionListener {
		@Override
		public void onCompletion(MediaPlayer player) {
			// Frees the player's resources; it cannot be reused afterwards.
			player.release();
		}

	}
	
	public static void PlaySound(Context main_context) {
		MediaPlayer player =  MediaPlayer.create(main_context, R.raw.unlock_sound);
		
	    player.start();
		player.setOnCompletionListener(new ReleasePlayerListener());
	}

}
