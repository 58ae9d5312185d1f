/*
 * Stretches a bitmap over the whole view, rings the last touch in white and records the pixel
 * colour under it. The constructor paints a 360x360 hue band as the default picture. onTouchEvent
 * maps view coordinates to bitmap pixels in proportion and stores the touch point that onDraw
 * reads back. setPic swaps the bitmap and clears the ring, but it keeps the last colour.
 */
package com.torvelin.ui.colorpicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture and picks the colour of the touched point. Until setPic is called it shows its
 * own picture, a band of hues.
 */
public class ColorPickerPalettePic extends View {
	private Bitmap picture;
	private final Rect target = new Rect();
	private final Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * A value of -1 means no touch yet, and onDraw draws the ring only when touchX is 0 or more.
	 */
	private float touchX = -1, touchY = -1;
	private int currentColor = Color.WHITE;

	public ColorPickerPalettePic(Context context, AttributeSet attrs) {
		super(context, attrs);
		picture = Bitmap.createBitmap(360, 360, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		int[] hues = { Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED };
		paint.setShader(new LinearGradient(0, 0, 360, 0, hues, null, Shader.TileMode.CLAMP));
		new Canvas(picture).drawRect(0, 0, 360, 360, paint);
		markPaint.setStyle(Paint.Style.STROKE);
		markPaint.setStrokeWidth(3);
		markPaint.setColor(Color.WHITE);
	}

	public void setPic(BitmapDrawable drawable) {
		picture = drawable.getBitmap();
		touchX = touchY = -1;
		invalidate();
	}

	/**
	 * The colour under the last touch, white before any touch.
	 */
	public int getCurrentColor() {
		return currentColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		target.set(0, 0, getWidth(), getHeight());
		canvas.drawBitmap(picture, null, target, null);
		if (touchX >= 0) {
			canvas.drawCircle(touchX, touchY, 12, markPaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (getWidth() == 0 || getHeight() == 0) {
			return false;
		}
		// Clamping to width-1 and height-1 keeps the scaled pixel index inside the bitmap, even
		// when a drag leaves the view.
		touchX = Math.max(0, Math.min(event.getX(), getWidth() - 1));
		touchY = Math.max(0, Math.min(event.getY(), getHeight() - 1));
		// For example, a view 720 wide, a picture 360 wide and a touch at x=500 give px =
		// 500*360/720 = 250.
		int px = (int) (touchX * picture.getWidth() / getWidth());
		int py = (int) (touchY * picture.getHeight() / getHeight());
		currentColor = picture.getPixel(px, py);
		invalidate();
		return true;
	}
}
