/*
 * Builds a pie chart view from a JSON string and adds it to this layout. setPlotData stores the
 * raw string, turns the "data" rows into a label array and an int value array, and hands both,
 * with the current chartTitle, to Chart. The GraphicalView that Chart returns is wrapped in a
 * fill-width container. The title is read only when the chart is built, so setChartTitle must be
 * called before setPlotData.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;

import com.selnorel.infodelivery.client.android.chart.impl.Chart;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONObject;

public class PieChart extends android.widget.LinearLayout {
  
  private String chartTitle;
  private String xTitle;
  private String yTitle;
  
  private String plotData;
  
  /**
   * Kept so that setPlotData can build the chart and its container after construction.
   */
  private Context context;
  
  /**
   * Creates the pie chart widget
   * @param context - context of the application
   */
  public PieChart(Context context) {
    super(context);
    this.context = context;
  }
  
  public String getPlotData() {
    return plotData;
  }

  /**
   * This method will set the data which needs to be plotted as a pie chart
   * @param plotData - JSON with "data", "xkey" and "ykeys"; the first ykey gives the values
   */
  public void setPlotData(String plotData) {
    // Stored before parsing, so getPlotData returns the string even when it yields no chart.
    this.plotData = plotData;
    String xValues[] = null;
    int yValues[] = null;
    try {
      JSONObject jsonObject = new JSONObject(plotData);
      String xkey = (String) jsonObject.get("xkey");
      JSONArray ykeys = jsonObject.getJSONArray("ykeys");
      JSONArray data = jsonObject.getJSONArray("data");
      xValues = new String[data.length()];
      yValues = new int[data.length()];
      for(int i = 0;i<data.length();i++) {
        JSONObject pair = data.getJSONObject(i);
        String x = (String) pair.get(xkey);
        xValues[i] = x;
        // Example: xkey "month", ykeys ["sales"] and row {"month":"Jan","sales":"12"} give label
        // "Jan" and value 12; the value may be a JSON number or a string, since it is parsed from
        // its text.
        yValues[i] = Integer.parseInt(pair.opt((String)ykeys.get(0)).toString());
      }
    }catch(Exception e) {
      // Data with a missing key or a value that is not an int shows no chart.
      e.printStackTrace();
      return;
    }
    Chart chart = new Chart();
    GraphicalView  view = (GraphicalView) chart.getPieChartView(context, xValues, yValues,chartTitle);
    android.widget.LinearLayout chartContainer = new android.widget.LinearLayout(context);
    LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
    chartContainer.setLayoutParams(lp);
    chartContainer.addView(view);
    // Each successful call adds one more chart container, and views from earlier calls stay.
    addView(chartContainer);
  }

  public String getChartTitle() {
    return chartTitle;
  }

  public void setChartTitle(String chartTitle) {
    this.chartTitle = chartTitle;
  }

  public String getxTitle() {
    return xTitle;
  }

  public void setxTitle(String xTitle) {
    this.xTitle = xTitle;
  }

  public String getyTitle() {
    return yTitle;
  }

  public void setyTitle(String yTitle) {
    this.yTitle = yTitle;
  }
}
