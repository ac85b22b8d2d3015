// A plain stand-in for AChartEngine (a chart library), not the library: only what the reports call,
// drawn simply by GraphicalView.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.util.Map;
import java.util.TreeMap;

/** How a chart with x and y axes is drawn. An axis bound left unset follows the data. */
public class XYMultipleSeriesRenderer extends DefaultRenderer {
	private float axisTitleTextSize = 12;
	private String yTitle = "";
	private double xAxisMin = Double.NaN;
	private double xAxisMax = Double.NaN;
	private double yAxisMin = Double.NaN;
	private int yLabels = 5;
	private Paint.Align xLabelsAlign = Paint.Align.CENTER;
	private Paint.Align yLabelsAlign = Paint.Align.CENTER;
	private boolean panXEnabled = true;
	private int marginsColor = Color.TRANSPARENT;
	private float barSpacing;
	private boolean showGrid;
	private boolean showGridX;
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();

	public void setAxisTitleTextSize(float size) {
		axisTitleTextSize = size;
	}

	public float getAxisTitleTextSize() {
		return axisTitleTextSize;
	}

	public void setYTitle(String title) {
		yTitle = title;
	}

	public String getYTitle() {
		return yTitle;
	}

	public void setXAxisMin(double min) {
		xAxisMin = min;
	}

	public double getXAxisMin() {
		return xAxisMin;
	}

	public void setXAxisMax(double max) {
		xAxisMax = max;
	}

	public double getXAxisMax() {
		return xAxisMax;
	}

	public void setYAxisMin(double min) {
		yAxisMin = min;
	}

	public double getYAxisMin() {
		return yAxisMin;
	}

	/** Accepted; numbers are never written on the x axis here, only the labels of addXTextLabel. */
	public void setXLabels(int count) {
	}

	/** How many steps the y axis is labelled in. */
	public void setYLabels(int count) {
		yLabels = count;
	}

	public int getYLabels() {
		return yLabels;
	}

	public void setXLabelsAlign(Paint.Align align) {
		xLabelsAlign = align;
	}

	public Paint.Align getXLabelsAlign() {
		return xLabelsAlign;
	}

	public void setYLabelsAlign(Paint.Align align) {
		yLabelsAlign = align;
	}

	public Paint.Align getYLabelsAlign() {
		return yLabelsAlign;
	}

	/** Panning also turns on or off as a whole, as setPanEnabled(boolean); y panning is not done. */
	public void setPanEnabled(boolean x, boolean y) {
		setPanEnabled(x || y);
		panXEnabled = x;
	}

	public boolean isPanXEnabled() {
		return panXEnabled;
	}

	/** Colour of the margins around the plotting area. */
	public void setMarginsColor(int color) {
		marginsColor = color;
	}

	public int getMarginsColor() {
		return marginsColor;
	}

	/** Accepted; GraphicalView has no zoom. */
	public void setZoomRate(float rate) {
	}

	/** Gap between neighbouring bars, as a share of a bar's width. */
	public void setBarSpacing(double spacing) {
		barSpacing = (float) spacing;
	}

	public float getBarSpacing() {
		return barSpacing;
	}

	/** Horizontal lines at the y labels and vertical lines at the x labels. */
	public void setShowGrid(boolean show) {
		showGrid = show;
	}

	public boolean isShowGrid() {
		return showGrid;
	}

	/** Vertical lines at the x labels. */
	public void setShowGridX(boolean show) {
		showGridX = show;
	}

	public boolean isShowGridX() {
		return showGridX;
	}

	/** Writes text under the x axis at x. */
	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	public Map<Double, String> getXTextLabels() {
		return xTextLabels;
	}
}
