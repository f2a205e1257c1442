/*
 * Plain stand-in for the org.achartengine chart library, which no registry serves. Written from
 * this project's calls alone: it keeps the data and settings it is given and draws nothing.
 */
package org.achartengine.chart;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * A bar chart, one bar per point of each series.
 */
public class BarChart extends AbstractChart {

	/**
	 * DEFAULT puts the bars of a point side by side, STACKED on top of each other.
	 */
	public enum Type {
		DEFAULT, STACKED
	}

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer renderer;
	private final Type type;

	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer renderer, Type type) {
		this.dataset = dataset;
		this.renderer = renderer;
		this.type = type;
	}

	public XYMultipleSeriesDataset getDataset() {
		return dataset;
	}

	public XYMultipleSeriesRenderer getRenderer() {
		return renderer;
	}
}
