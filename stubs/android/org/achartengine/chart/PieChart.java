// A plain stand-in for AChartEngine (a chart library), not the library: only what the reports call,
// drawn simply by GraphicalView.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;

/** One slice per value, coloured by the renderer of the same index (cycling), a label beside each and a legend below. */
public class PieChart extends AbstractChart {
	private final CategorySeries series;
	private final DefaultRenderer renderer;

	public PieChart(CategorySeries series, DefaultRenderer renderer) {
		this.series = series;
		this.renderer = renderer;
	}

	@Override
	public void draw(Canvas canvas, int width, int height, Paint paint) {
		float[] area = AbstractChart.drawBackground(canvas, renderer, width, height, paint);
		float left = area[0], top = area[1], right = area[2], bottom = area[3];
		int n = series.getItemCount();
		paint.setStyle(Paint.Style.FILL);
		String title = renderer.getChartTitle();
		if (title != null && title.length() > 0) {
			paint.setTextSize(renderer.getChartTitleTextSize());
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setColor(renderer.getLabelsColor());
			canvas.drawText(title, (left + right) / 2, top + renderer.getChartTitleTextSize(), paint);
			top += renderer.getChartTitleTextSize() * 1.5f;
		}
		if (renderer.isShowLegend() && n > 0) {
			float rowH = renderer.getLegendTextSize() * 1.4f;
			float legendTop = Math.max(bottom - n * rowH, (top + bottom) / 2);
			paint.setTextSize(renderer.getLegendTextSize());
			paint.setTextAlign(Paint.Align.LEFT);
			for (int i = 0; i < n && legendTop + (i + 1) * rowH <= bottom; i++) {
				float y = legendTop + (i + 1) * rowH;
				float box = renderer.getLegendTextSize() * 0.8f;
				paint.setColor(colorAt(i));
				canvas.drawRect(left, y - box, left + box, y, paint);
				paint.setColor(renderer.getLabelsColor());
				canvas.drawText(label(i), left + box * 1.5f, y, paint);
			}
			bottom = legendTop - rowH / 2;
		}
		double total = 0;
		for (int i = 0; i < n; i++) {
			total += Math.max(0, series.getValue(i));
		}
		float radius = Math.min(right - left, bottom - top) / 2 * 0.8f;
		if (total <= 0 || radius <= 0) {
			return;
		}
		float cx = (left + right) / 2, cy = (top + bottom) / 2;
		RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
		float start = -90;
		paint.setTextSize(renderer.getLabelsTextSize());
		for (int i = 0; i < n; i++) {
			float sweep = (float) (Math.max(0, series.getValue(i)) / total * 360);
			paint.setColor(colorAt(i));
			canvas.drawArc(oval, start, sweep, true, paint);
			double mid = Math.toRadians(start + sweep / 2);
			float lx = cx + (float) Math.cos(mid) * radius * 1.08f;
			float ly = cy + (float) Math.sin(mid) * radius * 1.08f;
			paint.setColor(renderer.getLabelsColor());
			paint.setTextAlign(Math.cos(mid) >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
			canvas.drawText(label(i), lx, ly + renderer.getLabelsTextSize() / 3, paint);
			start += sweep;
		}
	}

	private int colorAt(int i) {
		int count = renderer.getSeriesRendererCount();
		return count == 0 ? new SimpleSeriesRenderer().getColor() : renderer.getSeriesRendererAt(i % count).getColor();
	}

	private String label(int i) {
		String category = series.getCategory(i);
		return category != null ? category : String.valueOf(series.getValue(i));
	}
}
