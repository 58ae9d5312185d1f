/*
 * Feeds a Spinner with LedTheme names: getView builds the label of the closed spinner, and
 * getDropDownView builds each row of the open list. Both use a layout with a TextView of id
 * cardname. Drop-down rows show the spinner's current selection with the select background. Each
 * row also gets an ItemTouchListener that moves that highlight to the row the user touches.
 */
package com.torvelin.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.torvelin.model.LedTheme;

import java.util.List;

import smarthome.linxee.com.R;

public class CardSpinnerAdapter implements SpinnerAdapter {
	Context context;
	/**
	 * Each element is cast to LedTheme when a view is built, so an element of any other type
	 * throws ClassCastException.
	 */
	List items;

	LayoutInflater inflater;
	Spinner spinner;

	public CardSpinnerAdapter(Context context, List items, Spinner spinner) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.spinner = spinner;
	}

	/**
	 * 显示的Item个数
	 */
	public int getCount() {
		return items.size();
	}

	/**
	 * 下拉item布局
	 */
	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A recycled row keeps its old text and background, so both are set again below.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spinner_led_dropdown_item,
					null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.cardname);
		LedTheme theme = (LedTheme) items.get(position);
		tv.setText(theme.getName());
		convertView.setOnTouchListener(new ItemTouchListener(this, parent));

		// Both branches are needed because a reused view may carry the other background; e.g. with
		// item 2 selected, row 2 gets the select drawable and rows 0, 1 and 3 the normal one.
		if (position == spinner.getSelectedItemPosition()) {
			convertView
					.setBackgroundResource(R.drawable.i_spinner_item_led_select);
		} else {
			convertView.setBackgroundResource(R.drawable.i_bg_item_led_normal);
		}
		return convertView;
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return 0;
	}

	public int getItemViewType(int position) {
		return 0;
	}

	/**
	 * 点击后显示的布局
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.spinner_led_item, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.cardname);
		if (position > items.size()) {
			tv.setText("");
		} else {
			LedTheme theme = (LedTheme) items.get(position);
			tv.setText(theme.getName());
		}
		return convertView;
	}

	public int getViewTypeCount() {
		return 1;
	}

	public boolean hasStableIds() {
		return false;
	}

	public boolean isEmpty() {
		return false;
	}

	public void registerDataSetObserver(DataSetObserver observer) {

	}

	public void unregisterDataSetObserver(DataSetObserver observer) {

	}
}
