/*
 * Builds and shows an AlertDialog with a title, a message and a positive and a negative button,
 * from either text or resource ids.
 */
package com.torvelin.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DialogHelper {

	/**
	 * Shows a two-button dialog; a null listener makes its button just close the dialog.
	 */
	public static void show(Context context, CharSequence title, String msg, CharSequence positive,
			DialogInterface.OnClickListener positiveListener, CharSequence negative,
			DialogInterface.OnClickListener negativeListener) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
				.setPositiveButton(positive, positiveListener)
				.setNegativeButton(negative, negativeListener).show();
	}

	public static void show(Context context, int title, int msg, int positive,
			DialogInterface.OnClickListener positiveListener, int negative,
			DialogInterface.OnClickListener negativeListener) {
		// Title and buttons are resolved with getText, which keeps styled text. The message uses
		// getString because the text overload takes a String. An unknown id throws
		// Resources.NotFoundException.
		show(context, context.getText(title), context.getString(msg), context.getText(positive),
				positiveListener, context.getText(negative), negativeListener);
	}
}
