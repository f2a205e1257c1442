/*
 * Plain stand-in for the org.achartengine chart library, which no registry serves. Written from
 * this project's calls alone: it keeps the data and settings it is given and draws nothing.
 */
package org.achartengine.renderer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Settings shared by every kind of chart, with one series renderer per series or category.
 */
public class DefaultRenderer implements Serializable {

	private String chartTitle;
	private float chartTitleTextSize;
	private float labelsTextSize;
	private float legendTextSize;
	private int labelsColor;
	private boolean showLabels;
	private int[] margins;
	private final List<SimpleSeriesRenderer> seriesRenderers = new ArrayList<SimpleSeriesRenderer>();

	/**
	 * Null until set in this stub, where achartengine starts the chart title as an empty string.
	 */
	public String getChartTitle() {
		return chartTitle;
	}

	public void setChartTitle(String chartTitle) {
		this.chartTitle = chartTitle;
	}

	public void setChartTitleTextSize(float chartTitleTextSize) {
		this.chartTitleTextSize = chartTitleTextSize;
	}

	public void setLabelsTextSize(float labelsTextSize) {
		this.labelsTextSize = labelsTextSize;
	}

	public void setLegendTextSize(float legendTextSize) {
		this.legendTextSize = legendTextSize;
	}

	public void setLabelsColor(int labelsColor) {
		this.labelsColor = labelsColor;
	}

	public void setShowLabels(boolean showLabels) {
		this.showLabels = showLabels;
	}

	/**
	 * @param margins top, left, bottom, right
	 */
	public void setMargins(int[] margins) {
		this.margins = margins;
	}

	public void addSeriesRenderer(SimpleSeriesRenderer renderer) {
		seriesRenderers.add(renderer);
	}
}
