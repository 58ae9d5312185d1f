/*
 * Shows a title and a message in a fixed 322 by 300 dp window built from
 * l_dialog_message_only_center. The constructor only stores the two strings; onCreate inflates the
 * layout, sizes the window and then fills the text views, which can be found only after
 * setContentView.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.TextView;

import com.torvelin.util.DisplayUtil;

import smarthome.linxee.com.R;

public class CenterMessageDialog extends Dialog {

	private App app = null;
	Context context;

	int dialogWidth = 684;

	private String title;
	private String message;
	
	private TextView titleView;
	private TextView infoView;
	
	//构造函数，传入标题和内容
	public CenterMessageDialog(Context context,String title,String message) {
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
		setContentView(R.layout.l_dialog_message_only_center);

		context = getContext();
		app = (App) context.getApplicationContext();

		dialogWidth = (int) (app.getScreenWidth() * 0.95);
		
		WindowManager.LayoutParams lp=getWindow().getAttributes();
		// Both sides come from fixed dp values converted to pixels, not from dialogWidth.
		lp.width=DisplayUtil.dipToPx(context, 322.0F);
		lp.height=DisplayUtil.dipToPx(context, 300.0F);
		getWindow().setAttributes(lp);
		
		populateViews();
	   
	}

	@Override
	public String toString() {
		return "MyDialog";
	}
}
