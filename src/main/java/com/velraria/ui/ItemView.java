/*
 * Builds an LED tile on top of TileView, with an image first and then a row holding a colour
 * button and a theme button. The buttons do not act by themselves. Taps go to the
 * ThemeColorListener and ColorPickListener that the owner sets, and until those are set the taps
 * do nothing. The theme list passed in is shared by the chooser and by setItem, which uses it to
 * turn a theme id into a name.
 */
package com.velraria.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.torvelin.gateway.protocol.client.listener.ColorPickListener;
import com.torvelin.gateway.protocol.client.listener.ThemeColorListener;
import com.torvelin.model.Device2;
import com.torvelin.model.LedTheme;

import java.util.ArrayList;

/**
 * The tile of an LED light: its state icon, its name, a colour button showing the light's colour
 * (a tap asks for a new colour) and a theme button showing its theme (a tap chooses one of the
 * LED themes).
 */
public class ItemView extends TileView {
	/**
	 * Raw list of LedTheme objects, held by the reference given to the constructor, so changes
	 * made by the owner show in later choosers and setItem calls.
	 */
	private final ArrayList themes;
	private final Device2 device;
	private final ImageView image;
	private final Button colorButton;
	private final Button themeButton;
	private ThemeColorListener themeListener;
	private ColorPickListener colorListener;

	public ItemView(Context context, AttributeSet attrs, int width, ArrayList ledThemes, Device2 device) {
		super(context, attrs, width);
		this.themes = ledThemes;
		this.device = device;
		image = new ImageView(context);
		// Index 0 puts the image first among the tile's children, and its side is a third of the
		// width, so a width of 300 gives 100 pixels.
		addView(image, 0, new LinearLayout.LayoutParams(width / 3, width / 3));
		LinearLayout row = new LinearLayout(context);
		colorButton = new Button(context);
		colorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The null check is needed because the colour listener is set after construction,
				// if at all.
				if (colorListener != null)
					colorListener.onColorRequest(ItemView.this.device);
			}
		});
		themeButton = new Button(context);
		themeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showThemeChooser();
			}
		});
		// The colour button is a square a fifth of the width; the theme button has weight 1 and
		// zero width, so it fills the rest of the row.
		row.addView(colorButton, new LinearLayout.LayoutParams(width / 5, width / 5));
		row.addView(themeButton, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		// Every tile starts with the no-theme label until setItem is called.
		clearTheme();
	}

	private void showThemeChooser() {
		// With no themes or no listener a tap does nothing, so no empty dialog and no unhandled
		// choice can appear.
		if (themes == null || themes.isEmpty() || themeListener == null)
			return;
		// Names are listed in theme list order, so the tapped index which picks the theme at the
		// same position.
		String[] names = new String[themes.size()];
		for (int i = 0; i < names.length; i++)
			names[i] = ((LedTheme) themes.get(i)).getName();
		new AlertDialog.Builder(getContext()).setTitle("Theme")
				.setItems(names, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the listener is told; the button text changes later, when setItem
						// or clearTheme is called.
						themeListener.onEditTheme(device, (LedTheme) themes.get(which));
					}
				}).show();
	}

	public void setThemeListener(ThemeColorListener listener) {
		this.themeListener = listener;
	}

	public void setColorListener(ColorPickListener listener) {
		this.colorListener = listener;
	}

	/**
	 * Shows that no theme is set.
	 */
	public void clearTheme() {
		themeButton.setText("Theme");
	}

	/**
	 * Shows the given theme as the light's theme.
	 */
	public void setItem(LedTheme theme) {
		// A theme reported by the gateway carries only its id; the name comes from the theme list.
		String name = theme.getName();
		// If no listed theme has the id, the incoming theme's own name stays; with several matches
		// the last one wins.
		if (themes != null)
			for (Object t : themes)
				if (((LedTheme) t).getId() == theme.getId())
					name = ((LedTheme) t).getName();
		themeButton.setText(name);
	}

	public Button getColorButton() {
		return colorButton;
	}

	public ImageView getImage() {
		return image;
	}
}
