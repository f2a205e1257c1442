/*
 * Plain stand-in for the org.achartengine chart library, which no registry serves. Written from
 * this project's calls alone: it keeps the data and settings it is given and draws nothing.
 */
package org.achartengine;

import android.app.Activity;
import android.os.Bundle;

import org.achartengine.chart.AbstractChart;

/**
 * Shows the chart carried by an intent from ChartFactory.
 */
public class GraphicalActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String title = getIntent().getStringExtra(ChartFactory.TITLE);
		// Without a title this stub leaves the title bar as it is, while achartengine hides it.
		if (title != null) {
			setTitle(title);
		}
		AbstractChart chart = (AbstractChart) getIntent().getSerializableExtra(ChartFactory.CHART);
		setContentView(new GraphicalView(this, chart));
	}
}
