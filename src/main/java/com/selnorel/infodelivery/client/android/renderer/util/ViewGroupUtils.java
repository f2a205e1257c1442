/*
 * Adds a tab to a TabHost passed in as a plain View, preparing the host on first use and attaching
 * a TabSpec whose content is an existing view id and whose indicator is a text label.
 */
package com.selnorel.infodelivery.client.android.renderer.util;

import android.view.View;
import android.widget.TabHost;

/**
 * This class is used as utility class for supporting different view group . It
 * is useful when duplicate code in view group and applying property and so on.
 * 
 */
public class ViewGroupUtils {

	/**
	 * addTab method is used to add a new tab of tabed view group.
	 * 
	 * @param viewGroupObject
	 *            The view group tab object
	 * @param tag
	 *            The name of the tag.
	 * @param label
	 *            The label of this tag.
	 * @param contentViewId
	 *            The content view of the tag
	 */
	public static void addTab(View viewGroupObject, String tag, String label,
			int contentViewId) {
		TabHost tabHost = (TabHost) viewGroupObject;
		// setup() runs only while the host has no tab widget yet, because tabs cannot be added
		// before it; a View that is not a TabHost fails earlier with a ClassCastException.
		if (tabHost.getTabWidget() == null) {
			tabHost.setup();
		}

		TabHost.TabSpec spec = tabHost.newTabSpec(tag);

		spec.setContent(contentViewId);
		spec.setIndicator(label);
		tabHost.addTab(spec);
	}
}
