/*
 * Plain stand-in for the org.achartengine chart library, which no registry serves. Written from
 * this project's calls alone: it keeps the data and settings it is given and draws nothing.
 */
package org.achartengine;

import android.content.Context;
import android.content.Intent;

import org.achartengine.chart.AbstractChart;
import org.achartengine.chart.BarChart;
import org.achartengine.chart.DialChart;
import org.achartengine.chart.LineChart;
import org.achartengine.chart.PieChart;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.DialRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Makes chart views, and intents that start GraphicalActivity with the chart in extra CHART and
 * the window title, if any, in extra TITLE.
 */
public class ChartFactory {

	public static final String CHART = "chart";
	public static final String TITLE = "title";

	private ChartFactory() {
	}

	public static GraphicalView getLineChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer) {
		// Dataset and renderer are not checked in this stub, while achartengine's factory throws
		// IllegalArgumentException when either is null or their series counts differ.
		return new GraphicalView(context, new LineChart(dataset, renderer));
	}

	public static GraphicalView getBarChartView(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		return new GraphicalView(context, new BarChart(dataset, renderer, type));
	}

	public static GraphicalView getPieChartView(Context context, CategorySeries dataset,
			DefaultRenderer renderer) {
		return new GraphicalView(context, new PieChart(dataset, renderer));
	}

	public static Intent getLineChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, String activityTitle) {
		return chartIntent(context, new LineChart(dataset, renderer), activityTitle);
	}

	public static Intent getBarChartIntent(Context context, XYMultipleSeriesDataset dataset,
			XYMultipleSeriesRenderer renderer, BarChart.Type type) {
		return chartIntent(context, new BarChart(dataset, renderer, type), null);
	}

	public static Intent getPieChartIntent(Context context, CategorySeries dataset,
			DefaultRenderer renderer, String activityTitle) {
		return chartIntent(context, new PieChart(dataset, renderer), activityTitle);
	}

	public static Intent getDialChartIntent(Context context, CategorySeries dataset,
			DialRenderer renderer, String activityTitle) {
		return chartIntent(context, new DialChart(dataset, renderer), activityTitle);
	}

	private static Intent chartIntent(Context context, AbstractChart chart, String activityTitle) {
		Intent intent = new Intent(context, GraphicalActivity.class);
		intent.putExtra(CHART, chart);
		intent.putExtra(TITLE, activityTitle);
		return intent;
	}
}
