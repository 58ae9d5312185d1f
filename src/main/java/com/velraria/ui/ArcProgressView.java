/*
 * Callers set sweep, radius, centre, stroke width and colour; onDraw rebuilds the bounding square
 * from the centre and radius on every draw, so new values show on the next draw.
 */
package com.velraria.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A stroked arc round a centre point, starting at the top and running clockwise over the sweep
 * angle (360 is a full ring).
 */
public class ArcProgressView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();
	private float sweepAngle = 0;
	private float radius = 0;
	private int centerX = 0;
	private int centerY = 0;

	public ArcProgressView(Context context) {
		super(context);
		// Stroke style draws the arc as a line of the stroke width rather than a filled shape.
		paint.setStyle(Paint.Style.STROKE);
	}

	public void setSweepAngle(float sweepAngle) {
		this.sweepAngle = sweepAngle;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public void setCenter(int x, int y) {
		this.centerX = x;
		this.centerY = y;
	}

	public void setStrokeWidth(float width) {
		paint.setStrokeWidth(width);
	}

	public void setColor(int r, int g, int b) {
		paint.setColor(Color.rgb(r, g, b));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Example: centre (100, 100) with radius 40 gives the square from (60, 60) to (140, 140).
		oval.set(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		// Android angles start at three o'clock and grow clockwise, so -90 is the top; useCenter
		// false draws only the arc, not a pie wedge.
		canvas.drawArc(oval, -90, sweepAngle, false, paint);
	}
}
