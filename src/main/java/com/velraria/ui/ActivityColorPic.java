/*
 * Picks a colour from a picture palette. Pressing OK hands the RGB values to whichever
 * App-registered screens exist and then finishes. The picture is read from a fixed sdcard file
 * when the screen starts. It can be replaced by a camera shot or a gallery pick, both routed
 * through the system crop intent, and the cropped bitmap is written back to that same file.
 * onColorPicked skips duplicate colours, shows a wait dialog with a timer thread and inserts the
 * colour through the LAN client. onInsertResult then forwards the matching result to
 * ColorPicHandler. OK and cancel both clear the response listener that onCreate registers.
 */
package com.velraria.ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.torvelin.ui.colorpicker.ColorPickerPalettePic;
import com.torvelin.appliance.ColorDao;
import com.torvelin.client.ClientCore;
import com.torvelin.gateway.protocol.event.listener.ResponseListener;
import com.torvelin.model.ColorItem;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import smarthome.linxee.com.R;

/**
 * 设置Led主题颜色页面
 */
public class ActivityColorPic extends TrackedActivity implements View.OnClickListener, ResponseListener{
	ColorPickerPalettePic colorPalette;
	private LinearLayout addLayout;
	/**
	 * The name is built once, when the activity is constructed, from the 'IMG'_yyyyMMdd_HHmmss
	 * pattern plus ".jpg", so every camera request in this activity uses the same path.
	 */
	File imageFile=new File(Environment.getExternalStorageDirectory(),newPictureName());
	private App app;
	
	String selectedColor=null;
	long colorRequestId=-1;
	long trimId=-1;
	private ClientCore manager=null;
	ProgressDialog progressDialog=null;
	int waitSeconds=0;
	
	private void initViews() {
		colorPalette = (ColorPickerPalettePic) findViewById(R.id.colorPickerPalette1);
		Bitmap pic=null;
		try{
			// If the file is missing or cannot be decoded, pic stays null and the palette keeps
			// the picture it already has.
			pic=BitmapFactory.decodeFile("/sdcard/examplesmarthome_color_pic.jpg");
		}catch(Exception ex){
			pic=null;
		}
		if(pic!=null){
			BitmapDrawable ob=new BitmapDrawable(pic);
			colorPalette.setPic(ob);
		}
		addLayout=(LinearLayout)findViewById(R.id.id_layout_add);
		addLayout.setOnClickListener(new PicAddClickListener(this));
		
		Button ok=(Button)findViewById(R.id.id_btn_ok);
		ok.setOnClickListener(this);
		Button no=(Button)findViewById(R.id.id_btn_no);
		no.setOnClickListener(this);
		Button xiangceBt=(Button)findViewById(R.id.id_btn_xiangce);
		xiangceBt.setOnClickListener(this);
		
	}
	
	private void handleCropResult(Intent data){
		// 取得返回的Bitmap  
        Bundle extras = data.getExtras();  
        if (extras != null) {  
            // The "data" extra holds the cropped bitmap because cropImage sets return-data. It is
            // saved under the same name that initViews reads, so it is also the picture shown on
            // the next start.
            Bitmap bmp = extras.getParcelable("data");  
            BitmapDrawable ob=new BitmapDrawable(bmp);
            saveBitmap(bmp,"examplesmarthome_color_pic.jpg");
            colorPalette.setPic(ob);
        }  
	}
	 private void cropImage(Uri uri, int outputX) {  
         Intent intent = new Intent("com.android.camera.action.CROP");  
         intent.setDataAndType(uri, "image/*");  
         intent.putExtra("crop", "true");  
         // The crop selection is fixed to a 188:206 shape.
         intent.putExtra("aspectX", 188);  
         intent.putExtra("aspectY", 206);  
         intent.putExtra("outputX", outputX);
         // The height is derived from the width at the selection's 188:206 ratio. With outputX
         // 150 this gives 150*206/188 = 164.
         intent.putExtra("outputY", (int)(outputX*206.0/188));
         intent.putExtra("return-data", true);  
         // Request code 3 sends the cropped result to handleCropResult.
         startActivityForResult(intent, 3);  
	 }
	 static boolean saveBitmap(Bitmap bmp, String picName){
		 Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
		 int quality = 100;  
         FileOutputStream output=null;
		try {
			// This is the same fixed path that initViews decodes at start.
			output = new FileOutputStream("/sdcard/"+picName);
		} catch (FileNotFoundException e) {
			// 文件无法创建时在下面返回false
		}	
		// output is null only when the file could not be opened for writing.
		if(output==null){
			return false;
		}
		try {
			// Returns compress's own result, and the finally block closes the stream whether or
			// not compress succeeds.
			return bmp.compress(format, quality, output);  
		} finally {
			try {
				output.close();
			} catch (IOException e) {
				// 关闭失败时忽略
			}
		}
	 }
	
	private void showSaveProgress() {
		// Guards against a second call while a dialog is already up, so no second dialog or timer
		// thread is started.
		if (progressDialog == null || !progressDialog.isShowing()) {
			waitSeconds = 0;
			progressDialog = ProgressDialog.show(ActivityColorPic.this, "", "Is modified, please wait...", true);
			progressDialog.setCancelable(false);
			if (progressDialog.isShowing()) {
				new Thread(new ColorPicTimeoutRunnable(this)).start();
			}
		}
	}
	
	private void saveThemeColor(){
		// colorRequestId keeps this request's sequence so onInsertResult reacts only to it.
		colorRequestId = manager.nextSequence();
		String[] params = new String[] {"Color", "IsLike"};
		Object[] values = new Object[] {selectedColor, 1};
		// Stores the hex string in Color with IsLike set to 1.
		manager.lanClient.insert(colorRequestId, "ThemeSolidColor", params, values);
	}
	
	final void trimOldColors() {
		List<ColorItem> colors=new ColorDao(this).loadColors(true);
		if(colors!=null){
			// Deletes every entry except the last eight; with 11 colours, indexes 0 to 2 are
			// deleted. trimId keeps only the sequence of the last delete.
			if(colors!=null&&colors.size()>8){
				for(int i=0;i<colors.size()-8;i++){
					trimId = manager.nextSequence();
					String[] params = new String[] {"ID"};
					Object[] values = new Object[] {colors.get(i).getId()};
					manager.lanClient.delete(trimId, "ThemeSolidColor", params, values);
				}
			}
		}
	}
	private void showPictureChooser(){
		AlertDialog.Builder b=new AlertDialog.Builder(this).setTitle("Replace the picture");  
	   b.setPositiveButton("Take a picture",new TakePictureListener(this));
	   b.setNegativeButton("Choose from camera roll", new GalleryListener(this));
	   b.show();
	}
	private String newPictureName(){
        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat( "'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date)+".jpg";
	}
	
	public void onColorPicked(int r, int g, int b) {
		// For example, r=255, g=128, b=0 gives "#FF8000".
		String color = String.format("#%02X%02X%02X", r, g, b);
		
		List<ColorItem> colors=new ColorDao(this).loadColors(true);
		// A null list from the DAO means nothing is saved at all.
		if(colors!=null){
			// With more than eight stored colours, only the last eight are compared; with 10
			// colours that is indexes 2 to 9. A case-insensitive match returns without saving.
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
			// The dialog opens before the insert is sent, so it is already showing when the result
			// arrives.
			showSaveProgress();
			saveThemeColor();
		}
	}

	@Override
	public void onInsertResult(Object source, long sequence, boolean result, String response) {

		// Results carrying any other sequence, such as the trim deletes, are ignored here.
		if(sequence==colorRequestId){
			// Sends message 2 with the Boolean insert result as its object.
			handler.obtainMessage(2,result).sendToTarget();
		}
	}

	@Override
	public void onUpdateResult(Object source, long sequence, boolean result, String response) {
	}

	@Override
	public void onDeleteResult(Object source, long sequence, boolean result, String response) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 1 is the camera result, which crops imageFile once a picture was taken. 2 is a gallery
		// pick, which crops the returned URI. 3 is the crop result itself.
		switch (requestCode) {
		case 1:
			// 相機的返回結果
			if (resultCode == RESULT_OK)
				cropImage(Uri.fromFile(imageFile), 150);
			break;
		case 2:
			// data is null when the gallery returns without a choice.
			if (data != null) {// 照片的原始資源地址
				cropImage(data.getData(), 150);
			}
			break;
		case 3:
			if (data != null) {
				handleCropResult(data);
			}
			break;

		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_btn_ok:
			// Cleared before finishing, so the LAN client stops calling back into this activity.
			manager.lanClient.setResponseListener((ResponseListener)null);
			int r=Color.red(colorPalette.getCurrentColor());
			int g=Color.green(colorPalette.getCurrentColor());
			int b=Color.blue(colorPalette.getCurrentColor());
			// isPickingThemeColor decides which pair of activities receives the color; any of them that is
			// null is skipped.
			if(app.isPickingThemeColor()){
				if(app.getThemeNewAddActivity()!=null){
					app.getThemeNewAddActivity().onColorPicked(r, g, b);
				}
				if(app.getThemeDetailActivity()!=null){
					app.getThemeDetailActivity().onColorPicked(r, g, b);
				}
			}else{
				if(app.getElectricalActivity()!=null){
					app.getElectricalActivity().onColorSelected(r, g, b);
				}
				if(app.getHomeActivity()!=null){
					app.getHomeActivity().onColorPicked(r, g, b);
				}
			}
			finish();
			break;
		case R.id.id_btn_xiangce://重设图片
			showPictureChooser();
			break;
		case R.id.id_btn_no:
			manager.lanClient.setResponseListener((ResponseListener)null);
			finish();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.l_activity_colorpic);
		app = (App) getApplication();
		manager=app.getClient();
		// Registers for insert results; onClick clears this again on both OK and cancel.
		manager.lanClient.setResponseListener(this);
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	ColorPicHandler handler=new ColorPicHandler(this);

}
