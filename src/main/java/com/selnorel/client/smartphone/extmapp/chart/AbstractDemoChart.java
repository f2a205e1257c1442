/*
 * Gives chart subclasses shared builders that turn colour arrays and value arrays into
 * AChartEngine datasets and renderers. AChartEngine matches series renderers to series by
 * position, so the i-th colour styles the i-th series or slice, and a colour array needs one entry
 * per series or category. setChartSettings then fills in the titles and the axis window on an XY
 * renderer such as one from buildBarRenderer. The class keeps no state, so the helpers can be
 * called in any order.
 */
package com.selnorel.client.smartphone.extmapp.chart;

import java.util.List;

import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

/**
 * Helpers shared by the demo charts to build their datasets and renderers.
 */
public abstract class AbstractDemoChart implements IChart {

  /**
   * Builds a renderer for a category (pie) chart, one series renderer per colour.
   * 
   * @param colors
   *          the colours, in the order of the categories
   * @return the renderer
   */
  protected DefaultRenderer buildCategoryRenderer(int[] colors) {
    DefaultRenderer renderer = new DefaultRenderer();
    // An empty colour array gives a renderer with no series renderers.
    for (int color : colors) {
      SimpleSeriesRenderer r = new SimpleSeriesRenderer();
      r.setColor(color);
      renderer.addSeriesRenderer(r);
    }
    return renderer;
  }

  /**
   * Builds a category series. Value i gets the category title followed by i + 1, so "Project "
   * names them "Project 1", "Project 2" and so on.
   * 
   * @param title
   *          the series title, also the prefix of each category name
   * @param values
   *          the values
   * @return the category series
   */
  protected CategorySeries buildCategoryDataset(String title, double[] values) {
    CategorySeries series = new CategorySeries(title);
    for (int i = 0; i < values.length; i++) {
      // The title is joined to the number with no separator, so a title without a trailing space
      // gives names such as "Sales1".
      series.add(title + (i + 1), values[i]);
    }
    return series;
  }

  /**
   * Builds a bar renderer, one series renderer per colour.
   * 
   * @param colors
   *          the series colours
   * @return the bar renderer
   */
  protected XYMultipleSeriesRenderer buildBarRenderer(int[] colors) {
    XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
    for (int color : colors) {
      SimpleSeriesRenderer r = new SimpleSeriesRenderer();
      r.setColor(color);
      renderer.addSeriesRenderer(r);
    }
    return renderer;
  }

  /**
   * Builds a bar dataset, one series per title. Value j of a series sits at x = j + 1.
   * 
   * @param titles
   *          the series titles
   * @param values
   *          the values of each series, in the order of the titles
   * @return the dataset
   */
  protected XYMultipleSeriesDataset buildBarDataset(String[] titles, List<double[]> values) {
    XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
    // The loop runs over titles, not values. values needs at least titles.length arrays, and any
    // extra arrays are ignored. With fewer arrays, values.get(i) throws IndexOutOfBoundsException.
    for (int i = 0; i < titles.length; i++) {
      CategorySeries series = new CategorySeries(titles[i]);
      for (double value : values.get(i)) {
        // A category added without a name carries only its value, so its position alone fixes its
        // x.
        series.add(value);
      }
      // The conversion is needed because an XYMultipleSeriesDataset holds XY series only.
      dataset.addSeries(series.toXYSeries());
    }
    return dataset;
  }

  /**
   * Sets the chart title, the axis titles, the visible axis ranges and the colours.
   * 
   * @param renderer
   *          the renderer to set the settings on
   * @param title
   *          the chart title
   * @param xTitle
   *          the x axis title
   * @param yTitle
   *          the y axis title
   * @param xMin
   *          the minimum value on the x axis
   * @param xMax
   *          the maximum value on the x axis
   * @param yMin
   *          the minimum value on the y axis
   * @param yMax
   *          the maximum value on the y axis
   * @param axesColor
   *          the axes colour
   * @param labelsColor
   *          the labels colour
   */
  protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle,
      String yTitle, double xMin, double xMax, double yMin, double yMax, int axesColor,
      int labelsColor) {
    renderer.setChartTitle(title);
    renderer.setXTitle(xTitle);
    renderer.setYTitle(yTitle);
    // These fix the visible window instead of fitting it to the data. For bars at x = 1..3, xMin
    // 0.5 and xMax 3.5 leave half a unit of space at each end.
    renderer.setXAxisMin(xMin);
    renderer.setXAxisMax(xMax);
    renderer.setYAxisMin(yMin);
    renderer.setYAxisMax(yMax);
    renderer.setAxesColor(axesColor);
    renderer.setLabelsColor(labelsColor);
  }
}
