/*
 * Adds the activity's favorite entry through the LAN client when clicked, unless isFavorite is
 * already set or the favorite count has reached six. Each outcome shows a toast or closes the
 * dialog.
 */
package com.velraria.ui;

import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import smarthome.linxee.com.R;

class SceneTempFavoriteClickListener implements View.OnClickListener {
	final ActivitySceneTemp activity;
	private final int dialogId;
	private final Button button;

	SceneTempFavoriteClickListener(ActivitySceneTemp act, Button dialogBtn,
			int actionId) {
		activity = act;
		button = dialogBtn;
		dialogId = actionId;
	}

	@Override
	public void onClick(View v) {
		if (activity.isFavorite) {
			Toast.makeText(activity, "Has been on the front page", Toast.LENGTH_LONG).show();
		} else if (activity.favoriteCount < 6) {
			button.setBackgroundResource(R.drawable.i_bg_favorite_yes);
			// The sequence is stored in requestId before the insert, and the insert sends that
			// same value as its request id.
			activity.requestId = activity.clientCore.nextSequence();
			String[] keys = new String[] { "ContentID", "ContentType",
					"Sequence" };
			Object[] values = new Object[] { activity.favorite.getContentId(),
					activity.favorite.getContentType().toString(),
					activity.favorite.getSequence() };
			activity.clientCore.lanClient.insert(activity.requestId,
					"Favorite", keys, values);
			activity.removeDialog(dialogId);
		} else {
			Toast.makeText(activity, "Reload the data", Toast.LENGTH_LONG).show();
		}
	}
}
