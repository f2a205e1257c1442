/*
 * Parses a JSON chart description and adds one line chart view built from it to this layout.
 * setPlotData reads "xkey", "ykeys", "labels" and "data", and turns each data row into an x label
 * and one or two integer series. It passes those series and the three titles to Chart, so the
 * titles must be set before the data. Any parse or build failure is printed, and then no view is
 * added.
 */
package com.selnorel.extender.custom.widget;

import android.content.Context;

import com.selnorel.infodelivery.client.android.chart.impl.Chart;

import org.achartengine.GraphicalView;
import org.json.JSONArray;
import org.json.JSONObject;

public class LineChart  extends android.widget.LinearLayout{

	 private Context context;
	 private String chartTitle;
	    private String xTitle;
	    private String yTitle;
	    
	public LineChart(Context context) {
		super(context);
	    this.context = context;
	}

	private String plotData;
	public String getPlotData() {
		return plotData;
	}

	public void setPlotData(String plotData) {
		
		this.plotData=plotData;
		try
		{
		JSONObject obj=new JSONObject(plotData);
		
		String key="xkey";
		String xkey=(String) obj.get(key);
		System.out.println("@@@@ xkey:"+xkey);
		JSONArray yKeys=obj.getJSONArray("ykeys");
		JSONArray labels=obj.getJSONArray("labels");
		
		
		String[] legends=new String[labels.length()];
		for (int i = 0; i < labels.length(); i++) {
			legends[i]=labels.getString(i);
		
		}
		
	
		JSONArray data=obj.getJSONArray("data");
		String[] xValues=new String[data.length()];
		int[] yValues1 = new int[data.length()];
		int[] yValues2 = null;
		// A second series is built only when exactly two y keys are given; with three or more keys
		// only the first is plotted and yValues2 stays null.
		if(yKeys.length()==2)
		{
			yValues2=new int[data.length()];
		}
		
	
		// Example: xkey "m", ykeys ["a","b"], data [{"m":"Jan","a":3,"b":"5"}] gives xValues
		// ["Jan"], yValues1 [3], yValues2 [5]; a row without the x field yields a null label.
		for (int i = 0; i < data.length(); i++) {
			
			JSONObject jsonObject = data.getJSONObject(i);
			String x=(String) jsonObject.opt(xkey);
			xValues[i]=x;
			// Every data row needs a whole number (or its text) under the first y key, or parsing
			// throws and the whole chart is skipped.
			int y1=Integer.parseInt(String.valueOf(jsonObject.opt((String) yKeys.get(0))));
			yValues1[i]=y1;
			
			if(yKeys.length()==2)
			{
				int y2=Integer.parseInt(String.valueOf(jsonObject.opt((String) yKeys.get(1))));
				yValues2[i]=y2;
			}
			
		}
	
		Chart plotChart=new Chart();
		GraphicalView	chart =(GraphicalView)plotChart.getChartViewNew(context,xValues,yValues1,yValues2,legends,"LINE",chartTitle,xTitle,yTitle);
		// Each successful call adds another chart view to this layout; charts from earlier calls
		// are not removed.
		this.addView(chart, new LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT));
		
		
		}
		catch (Exception e) {
			System.out.println("error occured::"+e.getMessage());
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
