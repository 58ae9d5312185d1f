/*
 * Screen shown after an account mail is sent: it names the recipient address and offers to resend
 * or close. resend shows a non-cancellable progress dialog, starts a timer thread and asks
 * lanClient to send the mail, and onRegister posts the outcome to handler. The activity holds the
 * LAN account listener from onCreate until closeAndExit releases it.
 */
package com.velraria.ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.AccountListener;
import com.torvelin.util.NetworkUtil;
import com.torvelin.model.User;

import smarthome.linxee.com.R;

public class ActivitySendLater extends TrackedActivity implements AccountListener

{
    private RelativeLayout topLayout;
	private TextView emailText;
	private TextView resendText;
	private Button closeButton ;
	private User user;
	private ClientCore clientCore=null;
	private App app=null;
	/**
	 * Reset by sendMail for every attempt; the timer thread is given this activity.
	 */
	int waitSeconds=0;
	ProgressDialog progressDialog=null;
	/**
	 * Receives what = 1 or 2 from onRegister and handles it on the UI thread.
	 */
	Handler handler=new SendLaterHandler(this);
	private void initViews(){
        topLayout = (RelativeLayout) this.findViewById(R.id.layout_top);
        // Top bar height is 11/90 of the screen width, e.g. 720 px gives 88.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,app.getScreenWidth()*11/90);
        topLayout.setLayoutParams(lp);
        
        
        emailText=(TextView)findViewById(R.id.id_txt_usermail);
        // user comes from the launching intent and may be null, so a generic line is shown instead
        // of an address.
        if(user!=null){
        	emailText.setText("has send to "+user.getEmail());
        	
        }else{
        	emailText.setText("has send to your e-mail");
        }
        
        
        resendText=(TextView)findViewById(R.id.id_txt_sendagain);
        resendText.setOnClickListener(new SendLaterRetryClickListener(this));
        
        closeButton= (Button)this.findViewById(R.id.id_btn_close);
        closeButton.setOnClickListener(new SendLaterCancelClickListener(this));
        
	}

	/*************************内部方法 *********************/
	private void sendMail(){
		// waitSeconds is reset per attempt, and the timer thread starts only when the dialog is
		// actually showing.
		waitSeconds=0;
		 progressDialog = ProgressDialog.show(ActivitySendLater.this, "send e-mail", "sending,please wait...",
				 true);
		 progressDialog.setCancelable(false);
		if(progressDialog.isShowing()){
			new Thread(new SendLaterTimer(this)).start();
		}
	}
	final void resend(){
		if(NetworkUtil.isNetworkAvailable(this)){
			sendMail();
			 // The mail request is sent only if the dialog showed and a user was passed in.
			 if(progressDialog.isShowing()){
				 //发送邮件
				 if(user!=null){
						  clientCore.lanClient.sendAccountMail(user);
					  }
				 
			 }
		}else{
			Toast.makeText(ActivitySendLater.this,
					"Network is unavailable.",1000).show();
		}
	}

	final void closeAndExit(){
		 // The listener is cleared before finishing, so a late onRegister no longer reaches this
		 // screen.
		 clientCore.lanClient.setAccountListener((AccountListener) null);
		 finish();
	}
	
	/**************用户接口回调 ***************/	
	@Override
	public void onLogin(boolean result, String mailAddress) {

	}
	/** 发送邮件回调 */
	@Override
	public void onRegister(boolean result, String exception,
			String mailAddress) {
		// Posts what = 1 when the mail was sent, 2 when it failed.
		Message message=new Message();
		message.what=result?1:2;
		handler.sendMessage(message);
	}


	/************************生命周期***********************/
	
    @Override
    public void onCreate(Bundle savedInstanceState){    	
	   super.onCreate(savedInstanceState);
	   Intent intent=this.getIntent();
	   // Read before initViews, which shows this user's e-mail address.
	   user=(User)intent.getSerializableExtra("com.lenovo.bean.ser1");
		setContentView(R.layout.l_activity_sendlater);
		app=(App) this.getApplication();
		clientCore=app.getClient();
		// Set before initViews wires the resend action, so every mail response reaches onRegister.
		clientCore.lanClient.setAccountListener((AccountListener)this);
        initViews(); 
    }
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		if(keyCode==KeyEvent.KEYCODE_BACK){
			// Back goes through closeAndExit, which also releases the account listener; returning
			// false leaves the key event unconsumed.
			closeAndExit();
			return false;
		}else {
			return super.onKeyDown(keyCode, event);
		}

	}
	

}
