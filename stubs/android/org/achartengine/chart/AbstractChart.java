// A plain stand-in for AChartEngine (a chart library), not the library: only what the reports call,
// drawn simply by GraphicalView.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.renderer.DefaultRenderer;

/** A chart that GraphicalView draws. */
public abstract class AbstractChart {

	public abstract void draw(Canvas canvas, int width, int height, Paint paint);

	/** Moves the chart by dx pixels; false when this chart does not move. */
	public boolean pan(float dx) {
		return false;
	}

	/** Background, then the plotting area inside the margins as {left, top, right, bottom}. */
	static float[] drawBackground(Canvas canvas, DefaultRenderer r, int width, int height, Paint paint) {
		if (r.isApplyBackgroundColor()) {
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(r.getBackgroundColor());
			canvas.drawRect(0, 0, width, height, paint);
		}
		int[] m = r.getMargins();
		return new float[] { m[1], m[0], width - m[3], height - m[2] };
	}
}
