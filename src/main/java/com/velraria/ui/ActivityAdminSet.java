/*
 * Shows two buttons that pick a cloud or a local connection, and a button that clears data. Each
 * button is wired to a listener class that receives this activity. On create, the stored
 * "isserver" preference decides which of the two buttons carries which background. Clearing data
 * goes through the password dialog with id -4. showProgress opens a non-cancelable wait dialog and
 * starts a timer thread, and dismissProgress closes it again.
 */
package com.velraria.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torvelin.util.AppConstants;

import smarthome.linxee.com.R;

/**
 * 切换网络页面
 */
public class ActivityAdminSet extends TrackedActivity {
	
	Button serverCheckBox;//连云端
	Button localCheckBox;
	private PasswordDialog passwordDialog;
	 App app;
	 /**
	  * Mirrors the stored preference: false only when it equals SERVER_FLAG_LOCAL, and true for
	  * any other value.
	  */
	 private boolean isServerMode=true;//连云端
	 ProgressDialog progressDialog=null;
	 int waitSeconds=0;
	 /**
	     * 显示等待框并启动计时线程
	     * @param title
	     * @param message
	     */
	    final void showProgress(String title,String message)
	    {
	        // Reset before every new wait dialog, so a count left over from an earlier wait does
	        // not carry into this one.
	        waitSeconds=0;
	        progressDialog=ProgressDialog.show(ActivityAdminSet.this,
	                title,message, true);
	        progressDialog.setCancelable(false);
	        // The timer thread starts only when the dialog actually reports that it is showing.
	        if(progressDialog.isShowing()){
	            new Thread(new AdminTimerRunnable(this)).start();
	        }
	    }
	    
	    public Handler handler=new AdminSetHandler(this);
	    
	    
	private void bindViews() {
		serverCheckBox=(Button)findViewById(R.id.id_checkbox_1);
		localCheckBox=(Button)findViewById(R.id.id_checkbox_2);
		
		serverCheckBox.setOnClickListener(new ServerCheckListener(this));
		
		localCheckBox.setOnClickListener(new LocalCheckListener(this));
		Button clearButton=(Button)findViewById(R.id.id_btn_cleardata);
		clearButton.setOnClickListener(new ClearDataListener(this));
	}

	private void restoreCheckBoxes() {
		String localType=getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).getString(
				"isserver", AppConstants.SERVER_FLAG_DEFAULT);
		// Any other stored value selects cloud mode, including SERVER_FLAG_DEFAULT when the key is
		// absent. In local mode the server button gets i_login_check and the local button gets
		// i_login_check_bg, and the else branch mirrors this.
		if(localType.equals(AppConstants.SERVER_FLAG_LOCAL)){
			isServerMode=false;
			serverCheckBox.setBackgroundResource(R.drawable.i_login_check);
			localCheckBox.setBackgroundResource(R.drawable.i_login_check_bg);
		}else{
			isServerMode=true;
			localCheckBox.setBackgroundResource(R.drawable.i_login_check);
			serverCheckBox.setBackgroundResource(R.drawable.i_login_check_bg);
		}
	}

	
	public void dismissProgress(){
	       // Can be called before showProgress ever ran, while progressDialog is still null.
	       if(progressDialog!=null){
	           if(progressDialog.isShowing()){
	               progressDialog.dismiss();
	           }
	       }
	       
	   }

	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_admin_set);
		 app=(App)getApplication();
		bindViews();
		// Must follow bindViews, because restoreCheckBoxes sets backgrounds on the buttons that
		// bindViews looks up.
		restoreCheckBoxes();
	}

	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		switch (id) {
		// Only id -4 builds a dialog; any other id returns null.
		case -4:// 密码
			passwordDialog = new PasswordDialog(this);
			passwordDialog.setCancelable(false);
			dialog = passwordDialog;
			break;
		}
		return dialog;

	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		switch (id) {
		case -4:// 密碼
			// Runs before every showing, so the title and both button listeners are set again each
			// time. It relies on passwordDialog having been built for id -4 in onCreateDialog.
			TextView title = (TextView) passwordDialog.findViewById(R.id.id_text_title);
			title.setText("user password");
			final EditText nameText = (EditText) passwordDialog.findViewById(R.id.id_input_name);
			Button ok = (Button) passwordDialog.findViewById(R.id.id_btn_ok);
			// The listener gets the input field itself rather than its current text.
			ok.setOnClickListener(new ClearDataPasswordListener(this,nameText));
			Button no = (Button) passwordDialog.findViewById(R.id.id_btn_no);
			no.setOnClickListener(new PasswordCancelListener(this));
			break;

		}
		super.onPrepareDialog(id, dialog);
	}


}
