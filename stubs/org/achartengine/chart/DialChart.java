/*
 * Plain stand-in for the org.achartengine chart library, which no registry serves. Written from
 * this project's calls alone: it keeps the data and settings it is given and draws nothing.
 */
package org.achartengine.chart;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DialRenderer;

/**
 * A dial chart, one pointer per category.
 */
public class DialChart extends AbstractChart {

	private final CategorySeries dataset;
	private final DialRenderer renderer;

	public DialChart(CategorySeries dataset, DialRenderer renderer) {
		this.dataset = dataset;
		this.renderer = renderer;
	}

	public CategorySeries getDataset() {
		return dataset;
	}

	public DialRenderer getRenderer() {
		return renderer;
	}
}
