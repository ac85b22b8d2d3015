// A plain stand-in for AChartEngine (a chart library), not the library: only what the reports call,
// drawn simply by GraphicalView.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import org.achartengine.chart.AbstractChart;

/** A plain view that draws its chart to its own size; a sideways drag pans a chart that allows it. */
public class GraphicalView extends View {
	private final AbstractChart chart;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float lastX;

	public GraphicalView(Context context, AbstractChart chart) {
		super(context);
		this.chart = chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		chart.draw(canvas, getWidth(), getHeight(), paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			if (chart.pan(0)) {
				getParent().requestDisallowInterceptTouchEvent(true);
				return true;
			}
			return false;
		case MotionEvent.ACTION_MOVE:
			if (chart.pan(event.getX() - lastX)) {
				lastX = event.getX();
				invalidate();
			}
			return true;
		default:
			return super.onTouchEvent(event);
		}
	}
}
