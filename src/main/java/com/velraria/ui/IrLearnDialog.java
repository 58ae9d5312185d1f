/*
 * Shows three steps for teaching an infrared transponder a remote-control key, in a window 95% of
 * the screen wide and 450 dp high. The constructor keeps the caller's Bundle; onCreate inflates
 * the layout, sizes the window, copies the bundle's values into fields and only then builds the
 * step texts, because those texts read the fields.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.torvelin.util.DisplayUtil;

import smarthome.linxee.com.R;

public class IrLearnDialog extends Dialog {

	private App app = null;
	Context context;
	
	int dialogWidth = 684;
	
	private Button okButton;
	
	private TextView firstStepText;
	private TextView secondStepText;
	private TextView thirdStepText;
	
	private Boolean isReStudy = false;
	
	private String irCmdName;
	private String applianceName;
	private String irDevName;

	private Bundle arguments=null;
	/**
	 * argument may be null; then isReStudy stays false and the three names stay null, which string
	 * concatenation prints as "null".
	 */
	public IrLearnDialog(Context context,Bundle argument) {
		super(context, R.style.DialogAddRoom);
		this.context=context;
		this.arguments=argument;
	}

	//显示提示信息的UI初始化
	private void setStepTexts() {
		firstStepText=(TextView)findViewById(R.id.id_text_first);
		secondStepText=(TextView)findViewById(R.id.id_text_second);
		thirdStepText=(TextView)findViewById(R.id.id_text_third);
		okButton=(Button)findViewById(R.id.id_btn_ok);
		if(isReStudy)
		{
			// The relabelling comes before the third step is built, so that step quotes the label
			// the button ends up with.
			okButton.setText("Re learning");
		}
		
		String firstStep="The first step: you prepare remote controller("+applianceName+")And the infrared transponder("+irDevName+"),The remote("+applianceName+")The infrared transponder("+irDevName+")";
		firstStepText.setText(firstStep);
		
		String secondStep="The second step: in the remote controller("+
		applianceName+")To find the command key to learning“"+irCmdName+"”";
		secondStepText.setText(secondStep);
				
		String thirdStep="The third step: Click“"+okButton.getText().toString()+"”Button, the infrared transponder emits two long 'drop' sound";
		thirdStep+="(No sound that infrared transponder device is normal),Press the button TV remote controller corresponding in 10 seconds,";
		thirdStep+="The infrared transponder emits two short 'drop' sound (no sound that remote control device is normal),Infrared learning success";
		thirdStepText.setText(thirdStep);
		
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.l_dialog_irremote_learn);
		context = getContext();
		app = (App) context.getApplicationContext();
		dialogWidth = (int) (app.getScreenWidth() * 0.95);

		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// For a screen width of 1080 pixels, 1080 * 0.95 = 1026 pixels, with any fraction dropped
		// by the cast.
		lp.width = dialogWidth;
		lp.height = DisplayUtil.dipToPx(context, 450.0F);
		getWindow().setAttributes(lp);
		
		//获取传来的参数值
		if(arguments!=null)
		{
			// Bundle.getBoolean gives false and getString gives null for a missing key; the
			// appliance name is read under the key "appliancesName".
			isReStudy=arguments.getBoolean("isReStudy");
			irCmdName=arguments.getString("irCmdName");
			applianceName=arguments.getString("appliancesName");
			irDevName=arguments.getString("irDevName");
		}
		
		//显示提示信息的UI初始化
		setStepTexts();
	}
	
	

	@Override
	public String toString() {
		return "MyDialog";
	}
}
