/*
 * Plain stand-in for the org.achartengine chart library, which no registry serves. Written from
 * this project's calls alone: it keeps the data and settings it is given and draws nothing.
 */
package org.achartengine.renderer;

/**
 * Settings of a dial chart: its value range and how each category points at it.
 */
public class DialRenderer extends DefaultRenderer {

	public enum Type {
		NEEDLE, ARROW
	}

	/**
	 * Both limits start at zero here, while achartengine leaves them unset and takes the range
	 * from the data.
	 */
	private double minValue;
	private double maxValue;
	private Type[] visualTypes;

	public void setMinValue(double minValue) {
		this.minValue = minValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}

	/**
	 * One type per category, in the same order.
	 */
	public void setVisualTypes(Type[] visualTypes) {
		this.visualTypes = visualTypes;
	}
}
