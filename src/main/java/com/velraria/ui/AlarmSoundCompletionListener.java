/*
 * When playback finishes on a non-looping player, releases the activity's media player and nulls
 * the field, so later code sees no player.
 */
package com.velraria.ui;

import android.media.MediaPlayer;

class AlarmSoundCompletionListener implements MediaPlayer.OnCompletionListener {

	final ActivityMain activity;

	AlarmSoundCompletionListener(ActivityMain acm) {
		this.activity = acm;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		if (!mp.isLooping()) {
			activity.mediaPlayer.release();
			activity.mediaPlayer = null;
		}
	}

}
