/*
 * Plain stand-in for the org.achartengine chart library, which no registry serves. Written from
 * this project's calls alone: it keeps the data and settings it is given and draws nothing.
 */
package org.achartengine.chart;

import java.io.Serializable;

/**
 * A chart: the data to show and the renderer that says how.
 */
public abstract class AbstractChart implements Serializable {
}
