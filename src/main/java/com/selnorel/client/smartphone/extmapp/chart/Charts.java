/*
 * Turns a list of label/value pairs, or parallel label and int arrays, into AChartEngine views or
 * intents. Every public method first reduces its input to a label array and a double array. It
 * then hands them to one of two pairs of builders: buildXYSeries with buildXYRenderer for line and
 * bar charts, or buildCategorySeries with buildCategoryRenderer for pies. Only execute reads the
 * instance fields. The view methods take everything as arguments and work the same on an instance
 * made with the no-arg constructor.
 */
package com.selnorel.client.smartphone.extmapp.chart;

import android.content.Context;
import android.content.Intent;

import com.selnorel.infodelivery.client.android.chart.impl.ChartParam;

import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Builds line, pie and bar charts from labelled values. In line and bar charts value i sits at
 * x = i + 1 and its label is the x axis text at that point; in pie charts each label names its
 * slice. Colours come from CachingColorGenerator, one per series or slice.
 */
public class Charts {

	/**
	 * In execute, PIE and LINE get their own branches, and every other value, null included, falls
	 * through to the bar chart.
	 */
	public enum ChartType {
		LINE, PIE, BAR
	}

	private String title;
	private ChartType type;
	/**
	 * Only execute reads this list. An instance from the no-arg constructor leaves it null, and
	 * execute would then throw NullPointerException in labelsOf.
	 */
	private List<Pair<String, Number>> data;

	public Charts() {
	}

	/**
	 * @param title the chart title, also the title of its single series
	 * @param type the kind of chart execute builds
	 * @param data the labels and their values, in plotting order
	 */
	public Charts(String title, ChartType type, List<Pair<String, Number>> data) {
		this.title = title;
		this.type = type;
		this.data = data;
	}

	/**
	 * Returns an intent that shows the chart given to the constructor. The axis titles are used by
	 * line and bar charts only.
	 */
	public Intent execute(Context context, String xTitle, String yTitle) {
		// Both arrays come from the same list, so index i of labels names index i of values.
		String[] labels = labelsOf(data);
		double[] values = valuesOf(data);
		if (type == ChartType.PIE) {
			return ChartFactory.getPieChartIntent(context, buildCategorySeries(title, labels, values),
					buildCategoryRenderer(title, values.length), title);
		}
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(buildXYSeries(title, values));
		// A single series, so only one colour is asked of the generator.
		XYMultipleSeriesRenderer renderer = buildXYRenderer(title, xTitle, yTitle, labels, 1);
		if (type == ChartType.LINE) {
			return ChartFactory.getLineChartIntent(context, dataset, renderer, title);
		}
		// BAR ends here, along with any type that is neither PIE nor LINE.
		return ChartFactory.getBarChartIntent(context, dataset, renderer,
				org.achartengine.chart.BarChart.Type.DEFAULT);
	}

	/**
	 * data holds Pair&lt;String, Number&gt; entries; id is the chart and series title. param is not
	 * read.
	 */
	public GraphicalView getLineChartView(Context context, String id, List data, ChartParam param) {
		// The raw List is assigned unchecked, so an entry that is not a Pair fails later with
		// ClassCastException inside labelsOf. The axis titles are null, so the view shows none.
		List<Pair<String, Number>> pairs = data;
		return ChartFactory.getLineChartView(context, buildXYDataset(id, pairs),
				buildXYRenderer(id, null, null, labelsOf(pairs), 1));
	}

	/**
	 * data holds Pair&lt;String, Number&gt; entries, one slice each; id is the chart title. param is
	 * not read.
	 */
	public GraphicalView getPieChartView(Context context, String id, List data, ChartParam param) {
		// The slice count comes from pairs.size(), which matches the number of categories
		// buildCategorySeries adds.
		List<Pair<String, Number>> pairs = data;
		return ChartFactory.getPieChartView(context,
				buildCategorySeries(id, labelsOf(pairs), valuesOf(pairs)),
				buildCategoryRenderer(id, pairs.size()));
	}

	/**
	 * data holds Pair&lt;String, Number&gt; entries; id is the chart and series title. param is not
	 * read.
	 */
	public GraphicalView getBarChartView(Context context, String id, List data, ChartParam param) {
		List<Pair<String, Number>> pairs = data;
		return ChartFactory.getBarChartView(context, buildXYDataset(id, pairs),
				buildXYRenderer(id, null, null, labelsOf(pairs), 1),
				org.achartengine.chart.BarChart.Type.DEFAULT);
	}

	/**
	 * Builds a bar chart when type is "BAR" (case ignored) and a line chart otherwise. yValues1 is
	 * the first series and yValues2, when not null, the second; legends name them in that order.
	 * xValues label the points.
	 */
	public GraphicalView getChartViewNew(Context context, String[] xValues, int[] yValues1,
			int[] yValues2, String[] legends, String type, String chartTitle, String xTitle,
			String yTitle) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(buildXYSeries(legendAt(legends, 0), toDoubles(yValues1)));
		if (yValues2 != null) {
			dataset.addSeries(buildXYSeries(legendAt(legends, 1), toDoubles(yValues2)));
		}
		// One colour is asked for per series, which keeps a second series apart from the first.
		// xValues must not be null, since buildXYRenderer reads its length.
		XYMultipleSeriesRenderer renderer = buildXYRenderer(chartTitle, xTitle, yTitle, xValues,
				dataset.getSeriesCount());
		// Calling equalsIgnoreCase on the literal tolerates a null type, which falls to the line
		// chart.
		if ("BAR".equalsIgnoreCase(type)) {
			return ChartFactory.getBarChartView(context, dataset, renderer,
					org.achartengine.chart.BarChart.Type.DEFAULT);
		}
		return ChartFactory.getLineChartView(context, dataset, renderer);
	}

	/**
	 * One slice per label, sized by the value at the same index. Null arrays give an empty pie.
	 */
	public GraphicalView getPieChartNew(Context context, String[] labels, int[] values, String chartTitle) {
		// If either array is null, both are emptied, so buildCategorySeries never indexes a
		// missing array. When both are given, values needs at least labels.length entries, and any
		// extra values are dropped.
		if (labels == null || values == null) {
			labels = new String[0];
			values = new int[0];
		}
		return ChartFactory.getPieChartView(context,
				buildCategorySeries(chartTitle, labels, toDoubles(values)),
				buildCategoryRenderer(chartTitle, labels.length));
	}

	/**
	 * Keeps list order, which is the plotting order and, for XY charts, the x position.
	 */
	private static String[] labelsOf(List<Pair<String, Number>> pairs) {
		String[] labels = new String[pairs.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = pairs.get(i).getFirst();
		}
		return labels;
	}

	private static double[] valuesOf(List<Pair<String, Number>> pairs) {
		double[] values = new double[pairs.size()];
		for (int i = 0; i < values.length; i++) {
			// Any Number works: an Integer 3 becomes 3.0. A null value throws NullPointerException
			// here.
			values[i] = pairs.get(i).getSecond().doubleValue();
		}
		return values;
	}

	private static double[] toDoubles(int[] ints) {
		double[] values = new double[ints.length];
		for (int i = 0; i < ints.length; i++) {
			values[i] = ints[i];
		}
		return values;
	}

	private static String legendAt(String[] legends, int index) {
		// A short or null legends array gives an empty title instead of an index error. For
		// example, legends {"Sales"} with two series leaves the second titled "".
		return legends != null && index < legends.length ? legends[index] : "";
	}

	private static XYSeries buildXYSeries(String title, double[] values) {
		XYSeries series = new XYSeries(title);
		for (int i = 0; i < values.length; i++) {
			// x starts at 1, not 0. Values {5, 8} become points (1, 5) and (2, 8), under the text
			// labels buildXYRenderer puts at x = 1 and 2.
			series.add(i + 1, values[i]);
		}
		return series;
	}

	private static XYMultipleSeriesDataset buildXYDataset(String title, List<Pair<String, Number>> pairs) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		dataset.addSeries(buildXYSeries(title, valuesOf(pairs)));
		return dataset;
	}

	/**
	 * The x range frames the points at 1..n, and label i becomes the text at x = i + 1.
	 */
	private static XYMultipleSeriesRenderer buildXYRenderer(String chartTitle, String xTitle,
			String yTitle, String[] xLabels, int seriesCount) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		renderer.setChartTitle(chartTitle);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);
		// Adds one series renderer per series, in series order, so the count passed in must equal
		// the dataset's series count.
		for (int color : CachingColorGenerator.getColors(seriesCount)) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		// Label i sits at x = i + 1, over the point buildXYSeries placed for value i. More labels
		// than values leave text with no point above it, and fewer leave points unlabelled.
		for (int i = 0; i < xLabels.length; i++) {
			renderer.addXTextLabel(i + 1, xLabels[i]);
		}
		// Adds half a unit of margin on each side. Three labels give the range 0.5 to 3.5, so the
		// first and last points are not clipped. With no labels the range is 0.5 to 0.5.
		renderer.setXAxisMin(0.5);
		renderer.setXAxisMax(xLabels.length + 0.5);
		return renderer;
	}

	private static CategorySeries buildCategorySeries(String title, String[] labels, double[] values) {
		CategorySeries series = new CategorySeries(title);
		// The loop runs over labels, so values must be at least as long, and any extra values get
		// no slice.
		for (int i = 0; i < labels.length; i++) {
			series.add(labels[i], values[i]);
		}
		return series;
	}

	private static DefaultRenderer buildCategoryRenderer(String chartTitle, int count) {
		DefaultRenderer renderer = new DefaultRenderer();
		renderer.setChartTitle(chartTitle);
		// One colour per slice, in slice order, matching the categories by position.
		for (int color : CachingColorGenerator.getColors(count)) {
			SimpleSeriesRenderer r = new SimpleSeriesRenderer();
			r.setColor(color);
			renderer.addSeriesRenderer(r);
		}
		return renderer;
	}
}
