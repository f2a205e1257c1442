/*
 * Plain stand-in for the org.achartengine chart library, which no registry serves. Written from
 * this project's calls alone: it keeps the data and settings it is given and draws nothing.
 */
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.Map;
import java.util.TreeMap;

/**
 * Settings of an XY (line or bar) chart: axis titles and ranges, and text labels at x values.
 */
public class XYMultipleSeriesRenderer extends DefaultRenderer {

	private String xTitle;
	private String yTitle;
	private float axisTitleTextSize;
	/**
	 * The four axis limits start at zero in this stub, while achartengine leaves them unset and
	 * fits each axis to the data.
	 */
	private double xAxisMin;
	private double xAxisMax;
	private double yAxisMin;
	private double yAxisMax;
	private int axesColor;
	/**
	 * Both label counts start at zero here, while achartengine starts with 5 labels on each axis.
	 */
	private int xLabels;
	private int yLabels;
	private Paint.Align xLabelsAlign;
	private Paint.Align yLabelsAlign;
	private boolean displayValues;
	private float zoomRate;
	private double barSpacing;
	private final Map<Double, String> xTextLabels = new TreeMap<Double, String>();

	public String getXTitle() {
		return xTitle;
	}

	public void setXTitle(String xTitle) {
		this.xTitle = xTitle;
	}

	public String getYTitle() {
		return yTitle;
	}

	public void setYTitle(String yTitle) {
		this.yTitle = yTitle;
	}

	public void setAxisTitleTextSize(float axisTitleTextSize) {
		this.axisTitleTextSize = axisTitleTextSize;
	}

	public void setXAxisMin(double xAxisMin) {
		this.xAxisMin = xAxisMin;
	}

	public void setXAxisMax(double xAxisMax) {
		this.xAxisMax = xAxisMax;
	}

	public void setYAxisMin(double yAxisMin) {
		this.yAxisMin = yAxisMin;
	}

	public void setYAxisMax(double yAxisMax) {
		this.yAxisMax = yAxisMax;
	}

	public void setAxesColor(int axesColor) {
		this.axesColor = axesColor;
	}

	/**
	 * @param xLabels the number of labels on the x axis
	 */
	public void setXLabels(int xLabels) {
		this.xLabels = xLabels;
	}

	/**
	 * @param yLabels the number of labels on the y axis
	 */
	public void setYLabels(int yLabels) {
		this.yLabels = yLabels;
	}

	public void setXLabelsAlign(Paint.Align xLabelsAlign) {
		this.xLabelsAlign = xLabelsAlign;
	}

	public void setYLabelsAlign(Paint.Align yLabelsAlign) {
		this.yLabelsAlign = yLabelsAlign;
	}

	public void setDisplayValues(boolean displayValues) {
		this.displayValues = displayValues;
	}

	public void setZoomRate(float zoomRate) {
		this.zoomRate = zoomRate;
	}

	public void setBarSpacing(double barSpacing) {
		this.barSpacing = barSpacing;
	}

	/**
	 * Puts text at x on the x axis, replacing any text already there.
	 */
	public void addXTextLabel(double x, String text) {
		xTextLabels.put(x, text);
	}

	/**
	 * @return the x axis texts by x value, in ascending x order
	 */
	public Map<Double, String> getXTextLabels() {
		return xTextLabels;
	}
}
