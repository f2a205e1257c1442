/*
 * Plain stand-in for the org.achartengine chart library, which no registry serves. Written from
 * this project's calls alone: it keeps the data and settings it is given and draws nothing.
 */
package org.achartengine;

import android.content.Context;
import android.view.View;

import org.achartengine.chart.AbstractChart;

/**
 * A view of one chart. It keeps the chart, whose dataset and renderer can be read back.
 */
public class GraphicalView extends View {

	private final AbstractChart chart;

	public GraphicalView(Context context, AbstractChart chart) {
		super(context);
		this.chart = chart;
	}

	public AbstractChart getChart() {
		return chart;
	}
}
