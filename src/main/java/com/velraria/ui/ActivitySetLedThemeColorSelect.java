/*
 * Shows three grids of colour swatches: eight fixed colours, then favourites and recents read
 * through ColorDao. A swatch listener records its colour in selectedColor; OK splits it into red,
 * green and blue and hands them on, with the app's pickingThemeColor flag choosing between the
 * theme screens and the electrical and home screens. Both buttons close the screen.
 */
package com.velraria.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torvelin.appliance.ColorDao;
import com.torvelin.model.ColorItem;

import java.util.List;

import smarthome.linxee.com.R;

/**
 * 普通颜色: preset colours, favourite colours (IsLike 1) and recent colours (IsLike 0).
 */
public class ActivitySetLedThemeColorSelect extends TrackedActivity implements View.OnClickListener {

	ViewGroup favoriteGroup, colorGroupOne, colorGroupThree;
	/**
	 * Null until a swatch listener sets it; OK with nothing chosen only closes the screen.
	 */
	String selectedColor = null;
	String[] presetColors = { "#FF0000", "#FF8000", "#FFFF00", "#00FF00", "#00FFFF", "#0000FF", "#FF00FF",
			"#FFFFFF" };
	List favoriteColors;
	List groupThreeColors;
	private App app;

	/**
	 * Each cell is a LinearLayout holding the clickable colour swatch.
	 */
	private void addCell(ViewGroup group, String color, View.OnClickListener listener) {
		// Swatches are squares a tenth of the screen width, e.g. 72 px on a 720 px screen, each
		// inside 6 px of padding.
		int size = app.getScreenWidth() / 10;
		LinearLayout cell = new LinearLayout(this);
		cell.setPadding(6, 6, 6, 6);
		LinearLayout swatch = new LinearLayout(this);
		// Color.parseColor throws IllegalArgumentException for strings it cannot read, so stored
		// colours must be in a form such as "#RRGGBB".
		swatch.setBackgroundColor(Color.parseColor(color));
		swatch.setOnClickListener(listener);
		cell.addView(swatch, new LinearLayout.LayoutParams(size, size));
		group.addView(cell);
	}

	private void initViews() {
		colorGroupOne = (ViewGroup) findViewById(R.id.id_layout_group_one);
		favoriteGroup = (ViewGroup) findViewById(R.id.id_layout_favorite);
		colorGroupThree = (ViewGroup) findViewById(R.id.id_layout_group_three);
		for (String color : presetColors) {
			addCell(colorGroupOne, color, new ColorSelectGroupOneListener(this));
		}
		ColorDao dao = new ColorDao(this);
		favoriteColors = dao.loadColors(true);
		for (Object o : favoriteColors) {
			addCell(favoriteGroup, ((ColorItem) o).getColor(), new ColorSelectFavoriteListener(this));
		}
		groupThreeColors = dao.loadColors(false);
		for (Object o : groupThreeColors) {
			addCell(colorGroupThree, ((ColorItem) o).getColor(), new ColorSelectGroupThreeListener(this));
		}
		((Button) findViewById(R.id.id_btn_ok)).setOnClickListener(this);
		((Button) findViewById(R.id.id_btn_no)).setOnClickListener(this);
	}

	/**
	 * OK sends the selected colour where ActivityColorPic sends its colour.
	 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.id_btn_ok && selectedColor != null) {
			// For example "#FF8000" yields r 255, g 128, b 0.
			int color = Color.parseColor(selectedColor);
			int r = Color.red(color);
			int g = Color.green(color);
			int b = Color.blue(color);
			if (app.isPickingThemeColor()) {
				// Every registered target is called, so when both theme screens are registered
				// both receive the colour.
				if (app.getThemeNewAddActivity() != null) {
					app.getThemeNewAddActivity().onColorPicked(r, g, b);
				}
				if (app.getThemeDetailActivity() != null) {
					app.getThemeDetailActivity().onColorPicked(r, g, b);
				}
			} else {
				if (app.getElectricalActivity() != null) {
					app.getElectricalActivity().onColorSelected(r, g, b);
				}
				if (app.getHomeActivity() != null) {
					app.getHomeActivity().onColorPicked(r, g, b);
				}
			}
		}
		// Reached for OK and Cancel alike, and for OK with no colour chosen.
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_set_led_theme_color);
		app = (App) getApplication();
		initViews();
	}
}
