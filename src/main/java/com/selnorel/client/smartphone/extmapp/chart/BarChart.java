/*
 * Builds an achartengine bar chart intent from the static ChartField data. It first makes a
 * renderer with text sizes, margins and one blue series, then sets fixed axis ranges and axis
 * titles, then builds a dataset from the xAxixParam values. ChartField's x values and axis field
 * names must be set before execute is called.
 */
package com.selnorel.client.smartphone.extmapp.chart;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import org.achartengine.ChartFactory;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class BarChart implements IChart {

	public static int va=13;
	@Override
	public String getName() {
		 return "BarChart";
	}

	@Override
	public String getDesc() {
		  return "BarChart";
	}

	@Override
	public Intent execute(Context context, ChartField field) {
		 XYMultipleSeriesRenderer renderer = getBarDemoRenderer(field);
		    setChartSettings(renderer);
		    Intent intent = ChartFactory.getBarChartIntent(context, getBarDemoDataset(), renderer,
		      org.achartengine.chart.BarChart.Type.DEFAULT);
		    return intent;
	}
	private void setChartSettings(XYMultipleSeriesRenderer renderer) {
	    renderer.setChartTitle("Chart");

	    renderer.setXTitle(ChartField.getChartXAxisField());
	    renderer.setYTitle(ChartField.getChartYAxisField());
	    
	    // toXYSeries places the i-th value at x = i + 1, so the range 0.5 to 10.5 frames the first
	    // ten bars with half a unit of padding; y is fixed at 0 to 210.
	    renderer.setXAxisMin(0.5);
	    renderer.setXAxisMax(10.5);
	    renderer.setYAxisMin(0);
	    renderer.setYAxisMax(210);
	    
	  }
	 
	public  XYMultipleSeriesRenderer getBarDemoRenderer(ChartField field) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer(); 

		renderer.setAxisTitleTextSize(16);
		renderer.setChartTitleTextSize(20);
		renderer.setLabelsTextSize(15);
		renderer.setLegendTextSize(15);
		
		// Margins are given in the order top, left, bottom, right.
		int[] margin = new int[] {
			20, 30, 15, 0
		};
		renderer.setMargins(margin);


		SimpleSeriesRenderer r = new SimpleSeriesRenderer();
	
		r.setColor(Color.BLUE);
		renderer.addSeriesRenderer(r);
		return renderer;
	}
	
	private  XYMultipleSeriesDataset getBarDemoDataset()
    {
    XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
   
    double[] value = ChartField.getxAxixParam();
    CategorySeries category = new CategorySeries("");
    
    // A null xAxixParam throws NullPointerException here; an empty array gives an empty series.
    for(int i=0;i<ChartField.getxAxixParam().length;i++)
    {
        category.add(value[i]);
    }
    dataset.addSeries(category.toXYSeries());
    
    return dataset;
    }

}
