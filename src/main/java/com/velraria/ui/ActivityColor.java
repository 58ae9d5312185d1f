/*
 * Hosts a tabbed colour screen inside an ActivityGroup. The title bar and tab bar heights scale
 * from the screen width against a 720-pixel reference. Each of the three tab layouts is wired to
 * its own listener class. The content area embeds the window of a child activity, and at start it
 * shows ActivitySetLedThemeColorSelect with the common tab's background set. The back key returns
 * result -1 and finishes.
 */
package com.velraria.ui;

import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import smarthome.linxee.com.R;

public class ActivityColor extends ActivityGroup {
	RelativeLayout commonLayout;
	RelativeLayout sebanLayout;
	RelativeLayout picLayout;
	LinearLayout contentLayout;
	private LinearLayout barLayout;
	private LinearLayout titleLayout;
	private App app = null;
	/**
	 * This is the reference width that every height is scaled against; it is only a default until
	 * onCreate reads the real width.
	 */
	private int screenWidth = 720;
	RelativeLayout.LayoutParams contentParams = null;
	View childView = null;
	Intent intent = null;

	

	private void initViews() {
		barLayout = (LinearLayout) findViewById(R.id.id_lay_bar);
		contentLayout = (LinearLayout) findViewById(R.id.id_lay_content);
		titleLayout=(LinearLayout)findViewById(R.id.id_layout_title);
		commonLayout = (RelativeLayout) findViewById(R.id.id_lay_common);
		sebanLayout = (RelativeLayout) findViewById(R.id.id_lay_seban);
		picLayout=(RelativeLayout)findViewById(R.id.id_lay_pic);
		
		// For a 1080-pixel screen this gives a title of 1080*114/720 = 171 and a bar of
		// 1080*104/720 = 156.
		int titleHeight=(int) (screenWidth*114.0/720.0);
		LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, titleHeight);
		titleLayout.setLayoutParams(titleLayoutParams);
		titleLayout.setOnClickListener(new TitleClickListener(this));
		
		int barHeight = (int)(screenWidth*104.0/720.0);
		LinearLayout.LayoutParams barLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, barHeight);
		barLayout.setLayoutParams(barLayoutParams);

		commonLayout.setOnClickListener(new LedThemeTabListener(this));
		sebanLayout.setOnClickListener(new ColorSebanTabListener(this));
		picLayout.setOnClickListener(new ColorPicTabClickListener(this));
		
		commonLayout.setBackgroundResource(R.drawable.i_set_ledtheme_color_common);

		//默认显示普通颜色
		intent = new Intent(ActivityColor.this, ActivitySetLedThemeColorSelect.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The child runs inside this group under the id "TopHome", and its decor view becomes the
		// content of contentLayout.
		childView = getLocalActivityManager().startActivity("TopHome", intent).getDecorView();
		contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		contentLayout.addView(childView, contentParams); 
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_color);
		app = (App) getApplication();
		// Must be set before initViews, because both bar heights are derived from it.
		screenWidth = app.getScreenWidth();
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// -1 is the value of RESULT_OK.
			setResult(-1, getIntent());
			finish();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}
}
