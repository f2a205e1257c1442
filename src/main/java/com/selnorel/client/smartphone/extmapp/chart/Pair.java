/*
 * Neither field can be reassigned after construction; Charts reads first as a label and second as
 * the Number it plots.
 */
package com.selnorel.client.smartphone.extmapp.chart;

/**
 * Two values kept together, for example a chart label and the number plotted for it.
 */
public class Pair<F, S> {

	private final F first;
	private final S second;

	public Pair(F first, S second) {
		this.first = first;
		this.second = second;
	}

	public F getFirst() {
		return first;
	}

	public S getSecond() {
		return second;
	}
}
