/*
 * Draws a ring whose sweep gradient runs red, magenta, blue, cyan, green, yellow and back to red,
 * and reports colours to a SebanCallback as the finger moves. Touches drive the callback in the
 * order start, one setSebanColor per DOWN or MOVE event, then stop. The colour comes from the
 * angle only, so a touch anywhere in the square, even the centre, gives a colour.
 */
package com.velraria.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

/**
 * A colour wheel (色盘). Touching it starts the callback, moving sets the colour at the finger's
 * angle, and lifting stops it.
 */
public class ColorSebanView extends View {
	private final SebanCallback callback;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int size;
	private int color;

	public ColorSebanView(Context context, int color, SebanCallback callback, int screenWidth, int screenHeight) {
		super(context);
		this.callback = callback;
		this.color = color;
		// The wheel is as wide as 4/5 of the narrower side of the screen.
		size = Math.min(screenWidth, screenHeight) * 4 / 5;
		int[] colors = { Color.RED, Color.MAGENTA, Color.BLUE, Color.CYAN, Color.GREEN, Color.YELLOW, Color.RED };
		// The gradient centre matches the circle centre, so the drawn hue depends only on the
		// angle.
		paint.setShader(new SweepGradient(size / 2f, size / 2f, colors, null));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(size / 5f);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs; the view is always size by size pixels.
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Radius 0.4 × size plus half of the size/5 stroke reaches 0.5 × size, so the ring just
		// fills the view.
		canvas.drawCircle(size / 2f, size / 2f, size * 0.4f, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			callback.start();
			// fall through: the touched point is already a colour
		case MotionEvent.ACTION_MOVE:
			color = colorAt(event.getX(), event.getY());
			callback.setSebanColor(color);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			callback.stop();
			break;
		}
		// Always true, so after DOWN the view keeps receiving MOVE and UP events.
		return true;
	}

	/**
	 * The hue follows the angle round the centre, in the same order as the gradient.
	 */
	private int colorAt(float x, float y) {
		// Screen y grows downward, so the angle grows clockwise, the same way the SweepGradient
		// runs.
		double angle = Math.toDegrees(Math.atan2(y - size / 2f, x - size / 2f));
		if (angle < 0) {
			angle += 360;
		}
		// Reversing the angle turns the gradient order into HSV order; e.g. a point at 120 degrees
		// gives hue 240, blue, the gradient's third colour, and 0 maps back to 0 through the
		// modulo.
		return Color.HSVToColor(new float[] { (float) (360 - angle) % 360, 1f, 1f });
	}
}
