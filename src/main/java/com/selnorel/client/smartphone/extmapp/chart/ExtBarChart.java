/*
 * Builds a stacked achartengine bar chart intent from one green series holding ChartField's
 * xAxixParam values, with titles taken from the chart's x and y field names. With only one series,
 * stacking draws the same bars as a plain bar chart.
 */
package com.selnorel.client.smartphone.extmapp.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class ExtBarChart extends AbstractDemoChart implements IChart {

	@Override
	public String getName() {
		 return "ExtBarChart";
	}

	@Override
	public String getDesc() {
		  return "ExtBarChart";
	}

	@Override
	public Intent execute(Context context, ChartField field) {
	        double[] noOfBills=ChartField.getxAxixParam();
	        
	        // The legend title joins its pieces without spaces: five values and an x field "Month"
	        // give "showing5 Records forMonth".
	        String[] titles = new String[] {"showing" +ChartField.getxAxixParam().length+" Records for"+ChartField.getChartXAxisField()};
		    List<double[]> values = new ArrayList<double[]>();
		    values.add(noOfBills);
		    
		    
		    int[] colors = new int[] { Color.GREEN };
	        XYMultipleSeriesRenderer renderer = buildBarRenderer(colors);
	        setChartSettings(renderer, "Trands for the"+ChartField.getChartXAxisField(), ChartField.getChartYAxisField(), ChartField.getChartXAxisField(), 0.5, 
	            12.5, 0, 24000, Color.GRAY, Color.LTGRAY);
	        // Twelve x labels and ten y labels are requested, values are drawn on the bars, and
	        // the gap between bars is half a bar width.
	        renderer.setXLabels(12);
	        renderer.setYLabels(10);
	        renderer.setDisplayValues(true);
	        renderer.setXLabelsAlign(Paint.Align.LEFT);
	        renderer.setYLabelsAlign(Paint.Align.LEFT);
	        renderer.setZoomRate(1.1f);
	        renderer.setBarSpacing(0.5f);
	        Intent intent = ChartFactory.getBarChartIntent(context, buildBarDataset(titles, values),
	          renderer, org.achartengine.chart.BarChart.Type.STACKED);
		    return intent;
	}
}
