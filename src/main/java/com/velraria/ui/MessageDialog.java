/*
 * Shows a title and a message in l_dialog_message, in a window three quarters of the screen wide
 * and 300 dp high. The constructor only stores the two strings; onCreate inflates the layout,
 * sizes the window and then fills the text views, which can be found only after setContentView.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvelin.util.DisplayUtil;

import smarthome.linxee.com.R;

public class MessageDialog extends Dialog {

	private App app = null;
	Context context;

	int dialogWidth = 684;

	private String title;
	private String message;
	
	private TextView titleView;
	private TextView infoView;
	
	//构造函数，传入标题和内容
	public MessageDialog(Context context,String title,String message) {
		super(context, R.style.DialogAddRoom);
		this.context=context;
		this.title=title;
		this.message=message;
	}

	//设置消息内容
	private void populateViews() {
		titleView=(TextView)findViewById(R.id.id_text_title);
		infoView=(TextView)findViewById(R.id.id_text_info);
		
		// title must not be null, since length() is called on it; an empty title shows "Note!"
		// instead.
		if(title.length()==0)
		{
			titleView.setText("Note!");
		}
		else
		{
			titleView.setText(title);
		}
		
		infoView.setText(message);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.l_dialog_message);

		context = getContext();
		app = (App) context.getApplicationContext();

		// 按屏幕宽度计算对话框宽度
		dialogWidth = (int) (app.getScreenWidth() * 0.75);
		
		WindowManager.LayoutParams lp=getWindow().getAttributes();
		// For a screen width of 1080 pixels, 1080 * 0.75 = 810 pixels, with any fraction dropped
		// by the cast.
		lp.width=dialogWidth;
		lp.height=DisplayUtil.dipToPx(context, 300.0F);
		getWindow().setAttributes(lp);
		
		populateViews();
	   
	}

	@Override
	public String toString() {
		return "MyDialog";
	}
}
