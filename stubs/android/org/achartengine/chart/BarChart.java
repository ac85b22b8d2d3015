// A plain stand-in for AChartEngine (a chart library), not the library: only what the reports call,
// drawn simply by GraphicalView.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

import java.util.Map;

/**
 * A bar per point, the series of one x side by side, coloured by the series renderer of the same
 * index; y labels and grid, the x text labels, and the values over the bars where asked. With x
 * panning on, dragging moves the shown x range over the data.
 */
public class BarChart extends AbstractChart {

	public enum Type {
		DEFAULT
	}

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private double offset;
	private double unitsPerPixel;
	private double minOffset, maxOffset;

	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	@Override
	public boolean pan(float dx) {
		if (!renderer.isPanEnabled() || !renderer.isPanXEnabled() || unitsPerPixel == 0) {
			return false;
		}
		offset = Math.max(minOffset, Math.min(maxOffset, offset - dx * unitsPerPixel));
		return true;
	}

	@Override
	public void draw(Canvas canvas, int width, int height, Paint paint) {
		XYMultipleSeriesRenderer r = renderer;
		float[] area = AbstractChart.drawBackground(canvas, r, width, height, paint);
		float left = area[0], top = area[1], right = area[2], bottom = area[3];
		String title = r.getChartTitle();
		if (title != null && title.length() > 0) {
			top += r.getChartTitleTextSize() * 1.5f;
		}
		String yTitle = r.getYTitle();
		if (yTitle != null && yTitle.length() > 0) {
			left += r.getAxisTitleTextSize() * 1.5f;
		}
		bottom -= r.getLabelsTextSize() * 1.5f;
		if (right <= left || bottom <= top) {
			return;
		}

		// The data's extent; the axis bounds that are set win.
		double dataMinX = Double.MAX_VALUE, dataMaxX = -Double.MAX_VALUE, dataMinY = 0, dataMaxY = 0;
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			for (int i = 0; i < series.getItemCount(); i++) {
				dataMinX = Math.min(dataMinX, series.getX(i));
				dataMaxX = Math.max(dataMaxX, series.getX(i));
				dataMinY = Math.min(dataMinY, series.getY(i));
				dataMaxY = Math.max(dataMaxY, series.getY(i));
			}
		}
		if (dataMinX > dataMaxX) {
			dataMinX = 0;
			dataMaxX = 1;
		}
		double minX = Double.isNaN(r.getXAxisMin()) ? dataMinX - 0.5 : r.getXAxisMin();
		double maxX = Double.isNaN(r.getXAxisMax()) ? dataMaxX + 0.5 : r.getXAxisMax();
		double minY = Double.isNaN(r.getYAxisMin()) ? dataMinY : r.getYAxisMin();
		double maxY = dataMaxY + (dataMaxY - minY) * 0.1;
		if (maxX <= minX) {
			maxX = minX + 1;
		}
		if (maxY <= minY) {
			maxY = minY + 1;
		}
		// Panning keeps the shown range over the data.
		minOffset = Math.min(0, dataMinX - 0.5 - minX);
		maxOffset = Math.max(0, dataMaxX + 0.5 - maxX);
		offset = Math.max(minOffset, Math.min(maxOffset, offset));
		minX += offset;
		maxX += offset;
		float xScale = (float) ((right - left) / (maxX - minX));
		float yScale = (float) ((bottom - top) / (maxY - minY));
		unitsPerPixel = 1 / xScale;

		// Margins, then the y labels with their grid lines.
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(r.getMarginsColor());
		canvas.drawRect(0, 0, width, top, paint);
		canvas.drawRect(0, bottom, width, height, paint);
		canvas.drawRect(0, top, left, bottom, paint);
		canvas.drawRect(right, top, width, bottom, paint);
		paint.setTextSize(r.getLabelsTextSize());
		int steps = Math.max(1, r.getYLabels());
		for (int i = 0; i <= steps; i++) {
			double v = minY + (maxY - minY) * i / steps;
			float y = bottom - (float) ((v - minY) * yScale);
			if (r.isShowGrid()) {
				paint.setColor(r.getAxesColor());
				paint.setAlpha(60);
				canvas.drawLine(left, y, right, y, paint);
			}
			paint.setColor(r.getLabelsColor());
			Paint.Align align = r.getYLabelsAlign();
			paint.setTextAlign(align);
			float x = align == Paint.Align.LEFT ? left + 2 : align == Paint.Align.RIGHT ? left - 4 : left;
			canvas.drawText(number(v), x, y - 2, paint);
		}

		// Bars, kept inside the plotting area.
		canvas.save();
		canvas.clipRect(left, top, right, bottom);
		int count = Math.max(1, dataset.getSeriesCount());
		float group = xScale / (1 + r.getBarSpacing());
		float barWidth = group / count;
		float base = bottom - (float) ((Math.max(minY, Math.min(0, maxY)) - minY) * yScale);
		for (int s = 0; s < dataset.getSeriesCount(); s++) {
			XYSeries series = dataset.getSeriesAt(s);
			SimpleSeriesRenderer sr = r.getSeriesRendererCount() == 0 ? new SimpleSeriesRenderer()
					: r.getSeriesRendererAt(s % r.getSeriesRendererCount());
			for (int i = 0; i < series.getItemCount(); i++) {
				float cx = left + (float) ((series.getX(i) - minX) * xScale);
				float x0 = cx - group / 2 + s * barWidth;
				float y = bottom - (float) ((series.getY(i) - minY) * yScale);
				paint.setColor(sr.getColor());
				paint.setTextAlign(Paint.Align.CENTER);
				canvas.drawRect(x0, Math.min(y, base), x0 + barWidth, Math.max(y, base), paint);
				if (sr.isDisplayChartValues()) {
					paint.setColor(r.getLabelsColor());
					canvas.drawText(number(series.getY(i)), x0 + barWidth / 2, Math.min(y, base) - 4, paint);
				}
			}
		}
		canvas.restore();

		// The x text labels under the axis, with their grid lines.
		paint.setTextAlign(r.getXLabelsAlign());
		for (Map.Entry<Double, String> label : r.getXTextLabels().entrySet()) {
			double lx = label.getKey();
			if (lx < minX || lx > maxX) {
				continue;
			}
			float x = left + (float) ((lx - minX) * xScale);
			if (r.isShowGrid() || r.isShowGridX()) {
				paint.setColor(r.getAxesColor());
				paint.setAlpha(60);
				canvas.drawLine(x, top, x, bottom, paint);
			}
			paint.setColor(r.getLabelsColor());
			canvas.drawText(label.getValue(), x, bottom + r.getLabelsTextSize() * 1.2f, paint);
		}

		// Axes and titles.
		paint.setColor(r.getAxesColor());
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setColor(r.getLabelsColor());
		paint.setTextAlign(Paint.Align.CENTER);
		if (title != null && title.length() > 0) {
			paint.setTextSize(r.getChartTitleTextSize());
			canvas.drawText(title, (left + right) / 2, area[1] + r.getChartTitleTextSize(), paint);
		}
		if (yTitle != null && yTitle.length() > 0) {
			paint.setTextSize(r.getAxisTitleTextSize());
			canvas.save();
			float tx = area[0] + r.getAxisTitleTextSize(), ty = (top + bottom) / 2;
			canvas.rotate(-90, tx, ty);
			canvas.drawText(yTitle, tx, ty, paint);
			canvas.restore();
		}
	}

	private static String number(double v) {
		return v == Math.rint(v) ? String.valueOf((long) v) : String.format("%.2f", v);
	}
}
