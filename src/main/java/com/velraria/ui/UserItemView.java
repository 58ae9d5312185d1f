/*
 * Builds one account row in code: an icon chosen by the user's frozen flag, then a name label that
 * takes the rest of the width. Each setter wraps the given callback in a view listener that passes
 * the row's own User, so the handler needs no lookup of which row was touched. The icon is set
 * only in the constructor, so a row built earlier keeps its icon after the frozen flag changes.
 */
package com.velraria.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvelin.gateway.protocol.lan.callback.UserImgClickListener;
import com.torvelin.gateway.protocol.lan.callback.UserTextClickListener;
import com.torvelin.gateway.protocol.lan.callback.UserTextLongClickListener;
import com.torvelin.model.User;

import smarthome.linxee.com.R;

/**
 * One account row: the icon (frozen or not) freezes or unfreezes, the name opens the account, and a
 * long press on the name deletes it.
 */
public class UserItemView extends LinearLayout {
	private final User user;
	private final ImageView image;
	private final TextView nameText;

	public UserItemView(Context context, AttributeSet attrs, User user) {
		super(context, attrs);
		this.user = user;
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundResource(R.drawable.i_setmenu_selector);
		image = new ImageView(context);
		image.setImageResource(user.isFreeze() ? R.drawable.i_user_frozen : R.drawable.i_user_active);
		LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(85, 80);
		imageParams.leftMargin = 25;
		addView(image, imageParams);
		nameText = new TextView(context);
		nameText.setTextSize(20);
		nameText.setTextColor(Color.rgb(88, 93, 111));
		nameText.setGravity(Gravity.CENTER_VERTICAL);
		// Width 0 with weight 1 lets the name fill whatever the 85-pixel icon and the margins
		// leave, and full height makes the whole row height touchable.
		LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
		textParams.leftMargin = 15;
		addView(nameText, textParams);
	}

	public void setUserName(String name) {
		nameText.setText(name);
	}

	public void setUserImgClickListener(final UserImgClickListener listener) {
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onUserImgClick(user);
			}
		});
	}

	public void setUserTextClickListener(final UserTextClickListener listener) {
		nameText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onUserTextClick(user);
			}
		});
	}

	public void setUserTextLongClickListener(final UserTextLongClickListener listener) {
		nameText.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so no click on the name, and so no
				// opening of the account, follows the delete request.
				listener.onUserTextLongClick(user);
				return true;
			}
		});
	}
}
