/*
 * Plain stand-in for the org.achartengine chart library, which no registry serves. Written from
 * this project's calls alone: it keeps the data and settings it is given and draws nothing.
 */
package org.achartengine.renderer;

import java.io.Serializable;

/**
 * How one series or category is drawn.
 */
public class SimpleSeriesRenderer implements Serializable {

	/**
	 * Starts as 0 here, not achartengine's blue.
	 */
	private int color;

	public void setColor(int color) {
		this.color = color;
	}
}
