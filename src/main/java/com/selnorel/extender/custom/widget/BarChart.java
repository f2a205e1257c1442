/*
 * Draws a bar chart from a JSON description given to setPlotData, using the chart-building class
 * and an AChartEngine GraphicalView. The titles are read when setPlotData runs, so they must be
 * set before it. The JSON holds an x key, one or two y keys, legend labels and data rows. These
 * become an x-value array and one or two integer series for Chart.getChartViewNew. Any parse or
 * build failure is caught and printed, and no view is added.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;

import com.selnorel.infodelivery.client.android.chart.impl.Chart;
import com.selnorel.infodelivery.client.android.chart.impl.ChartParam;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONObject;

public class BarChart extends android.widget.LinearLayout {
	
	private Context context;
	private String xTitle;
	private String yTitle;
	private String chartTitle;
	private String plotData;

	public BarChart(Context context) {
		super(context);	
		this.context = context;
	}

	public String getPlotData() {
		return plotData;
	}

	/**
	 * Each successful call adds a further chart view filling this layout. Row values must be JSON
	 * strings, because they are cast to String. For example, ykeys ["a"] and the row
	 * {"m":"Jan","a":"5"} with xkey "m" give x ["Jan"], series [5] and no second series.
	 */
	public void setPlotData(String plotData) {
		this.plotData = plotData;
		ChartParam param = new ChartParam();
		try {
			JSONObject data = new JSONObject(plotData);
			String xKey = (String)data.get("xkey");
			JSONArray yKeys = data.getJSONArray("ykeys");
			JSONArray labels = data.getJSONArray("labels");
			String[] legends = new String[labels.length()];
			for(int loop = 0; loop < labels.length(); loop++) {
				String legend = labels.getString(loop);
				legends[loop] = legend;
			}		
			JSONArray jData = data.getJSONArray("data");			
			String[] xAxisValues = new String[jData.length()];
			int[] yAxis1 = new int[jData.length()];
			int[] yAxis2 = null;
			// A second series is built only when exactly two y keys are given; for any other count
			// it stays null and only the first key is plotted.
			if(yKeys.length() == 2) {
				yAxis2 = new int[jData.length()];
			}
			for(int loop = 0; loop < jData.length(); loop++) {
				JSONObject xy = jData.getJSONObject(loop);		
				String xAxisValue = (String)xy.opt(xKey);			
				xAxisValues[loop] = xAxisValue;				
				// A y value that is not an integer string makes parseInt throw, and the catch
				// below ends the whole call.
				yAxis1[loop] = Integer.parseInt((String)xy.opt((String)yKeys.get(0)));
				if(yKeys.length() == 2) {
					yAxis2[loop] = Integer.parseInt((String)xy.opt((String)yKeys.get(1)));
				}
			}		
			
				Chart plotChart = new Chart();				
				GraphicalView barChartView = (GraphicalView) plotChart
						.getChartViewNew(context, xAxisValues, yAxis1, yAxis2,
								legends, "BAR", chartTitle, xTitle, yTitle);
				
				this.addView(barChartView, new android.widget.LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}catch(Exception e) {
			System.out.println("error occured::" + e.getMessage());
			e.printStackTrace();
		}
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
