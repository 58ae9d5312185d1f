/*
 * Hosts a colour-plate view that drives this activity through the SebanCallback methods start,
 * stop and setSebanColor. start sets running, interrupts the previous ColorSebanWorker thread and
 * launches a new one; stop clears running and interrupts the current one. Saving a colour follows
 * the same path as the picture screen: skip duplicates, show a wait dialog, insert over LAN, and
 * pass a matching result to refreshHandler as message 2. The cancel button clears the response
 * listener, posts message 0 to finishHandler and finishes.
 */
package com.velraria.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torvelin.appliance.ColorDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.ColorItem;

import java.util.List;

import smarthome.linxee.com.R;

public class ActivityColorSeban extends TrackedActivity implements View.OnClickListener, ResponseListener, SebanCallback{
	private Context context;
	private LinearLayout sebanLayout;
	private Button addButton;
	
	App app;
	/**
	 * Holds the last colour the view reported through setSebanColor.
	 */
	int sebanColor=0;
	/**
	 * Set true by start and false by stop.
	 */
	boolean running=false;
	String selectedColor=null;
	long colorRequestId=-1;
	long trimId=-1;
	private ClientCore manager=null;
	ProgressDialog progressDialog=null;
	int waitSeconds=0;
	

	private void initViews() {
		sebanLayout = (LinearLayout) findViewById(R.id.id_seban_lay);
		// This activity is passed as the SebanCallback, so the view drives start, stop and
		// setSebanColor.
		ColorSebanView sebanView = new ColorSebanView(context, 0, this, app.getScreenWidth(), app.getScreenHeight());
		sebanLayout.addView(sebanView);		
		addButton = (Button) findViewById(R.id.id_btn_add);
		addButton.setOnClickListener(new SebanAddClickListener(this));
		Button no = (Button) findViewById(R.id.id_btn_no);
		no.setOnClickListener(this);
	}

	private void showSaveProgress() {
		// Prevents a second dialog and timer thread while one is already showing.
		if (progressDialog == null || !progressDialog.isShowing()) {
			waitSeconds = 0;
			progressDialog = ProgressDialog.show(ActivityColorSeban.this, "", "Is modified, please wait...", true);
			progressDialog.setCancelable(false);
			if (progressDialog.isShowing()) {
				new Thread(new ShowProgressRunnable(this)).start();
			}
		}
	}
	
	private void saveThemeColor(){
		colorRequestId = manager.nextSequence();
		String[] params = new String[] {"Color", "IsLike"};
		Object[] values = new Object[] {selectedColor, 1};
		manager.lanClient.insert(colorRequestId, "ThemeSolidColor", params, values);
	}
	
	final void trimOldColors() {
		List<ColorItem> colors=new ColorDao(this).loadColors(true);
		if(colors!=null){
			if(colors!=null&&colors.size()>8){
				// Keeps only the newest eight; with 11 colours, indexes 0 to 2 are deleted.
				for(int i=0;i<colors.size()-8;i++){
					trimId = manager.nextSequence();
					String[] params = new String[] {"ID"};
					Object[] values = new Object[] {colors.get(i).getId()};
					manager.lanClient.delete(trimId, "ThemeSolidColor", params, values);
				}
			}
		}
	}
	
	/**
	 * This first thread is never started. start interrupts it, which has no effect on an unstarted
	 * thread, and then replaces it.
	 */
	private Thread worker = new Thread(new ColorSebanWorker(this));
	
	@Override
	public void start() {
		System.out.println("------------颜色开始");
		

        // running is set before the new worker starts, so the new thread begins with it true.
        running=true;
		
        worker.interrupt();
        worker = new Thread(new ColorSebanWorker(this));
        worker.start();		
	}
	
	@Override
	public void setSebanColor(int color){
        this.sebanColor=color;
	}
	
	public void onColorPicked(int r, int g, int b) {
		String color = String.format("#%02X%02X%02X", r, g, b);
		
		List<ColorItem> colors=new ColorDao(this).loadColors(true);
		if(colors!=null){
			// Only the most recent eight colours are checked when more than eight are stored;
			// otherwise all of them are checked.
			if(colors!=null&&colors.size()>8){
				for(int i=colors.size()-8;i<colors.size();i++){
					if(colors.get(i).getColor().equalsIgnoreCase(color)){
						return;
					}
				}
			}else{
				for(int i=0;i<colors.size();i++){
					if(colors.get(i).getColor().equalsIgnoreCase(color)){
						return;
					}
				}
			}
			selectedColor=color;
			// The dialog is shown before the insert, so it is up when the result comes back.
			showSaveProgress();
			saveThemeColor();
		}
	}

	@Override
	public void onInsertResult(Object source, long sequence, boolean result, String response) {

		// Only the sequence of this screen's insert is handled.
		if(sequence==colorRequestId){
			refreshHandler.obtainMessage(2,result).sendToTarget();
		}
	}

	@Override
	public void stop() {
        System.out.println("------------颜色结束");
        running=false;
		// The worker is interrupted but not replaced; the next start creates a fresh one.
		worker.interrupt();	
		
	}
	

	@Override
	public void onUpdateResult(Object source, long sequence, boolean result, String response) {
	}

	@Override
	public void onDeleteResult(Object source, long sequence, boolean result, String response) {
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_no:
			manager.lanClient.setResponseListener((ResponseListener)null);
			// finishHandler gets message 0 before the activity finishes.
			finishHandler.sendEmptyMessage(0);
			finish();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_colorseban_new);
		context = this;
		app = (App) getApplication();
		manager=app.getClient();
		manager.lanClient.setResponseListener(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public Handler saveHandler=new ColorChangeHandler(this);
	public Handler finishHandler=new ColorHandler(this);
	/**
	 * Receives message 2 with the Boolean result from onInsertResult.
	 */
	SebanHandler refreshHandler=new SebanHandler(this);

}
