/*
 * Shows an introduction pager with one page per entry of the intro_titles string array, each page
 * a TextView inflated from the page layout and showing its title. The five dot views are kept in
 * fields for IntroPageChangeListener, which gets this activity.
 */
package com.velraria.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import smarthome.linxee.com.R;

/**
 * 介绍页：五页，下方的圆点标出当前页
 */
public class ActivityIntroduce extends TrackedActivity {
	View pageDot1, pageDot2, pageDot3, pageDot4, pageDot5;
	private ViewPager viewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_introduce);

		pageDot1 = findViewById(R.id.id_page_dot1);
		pageDot2 = findViewById(R.id.id_page_dot2);
		pageDot3 = findViewById(R.id.id_page_dot3);
		pageDot4 = findViewById(R.id.id_page_dot4);
		pageDot5 = findViewById(R.id.id_page_dot5);

		ArrayList<View> pages = new ArrayList<View>();
		ArrayList<String> titles = new ArrayList<String>();
		// Pages and titles are filled side by side, so index i of each list refers to the same
		// entry.
		for (String title : getResources().getStringArray(R.array.intro_titles)) {
			TextView page = (TextView) getLayoutInflater().inflate(
					R.layout.l_item_intro_page, null);
			page.setText(title);
			pages.add(page);
			titles.add(title);
		}

		viewPager = (ViewPager) findViewById(R.id.id_viewpager);
		viewPager.setAdapter(new IntroPagerAdapter(this, pages, titles));
		viewPager.setOnPageChangeListener(new IntroPageChangeListener(this));
	}
}
