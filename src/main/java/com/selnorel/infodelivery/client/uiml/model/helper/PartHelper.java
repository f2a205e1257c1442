/*
 * Holds the tree links of one UIML Part: its parent, a Part or a Repeat, and an ordered list of
 * child Parts and Repeats used for lookups by id. searchPart climbs to the root and searches
 * depth-first from there, entering the parts of each Repeat. Each helper takes its widget ID from
 * the shared StructureHelper counter when built.
 */
package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Repeat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PartHelper extends Helper {

	private Part part;

	private Object parent = null;

	private int widgetID = 0;
	
	/**
	 * getPartById searches only this list, not the Part's own list from getPart.
	 */
	private ArrayList<Object> childrenPartOrRepeat = new ArrayList<Object>();

	

	public PartHelper(Part part, Activity activity) {
		super(activity);

		this.part = part;
		// Post-increment gives this helper the counter's current value and the next one the value
		// after, so IDs differ unless setWidgetID overrides them.
		this.widgetID = StructureHelper.widgetIDGenerator++;

	}
	
	public Part searchPart(String identifier) {

		Part top = findTopPart();
		return top.getPartHelper().getPartById(identifier);
	}
	
	/**
	 * Checks this part, then its children in list order; the first match wins and null means none.
	 * Every id visited must be non-null, since equals is called on it.
	 */
	public Part getPartById(String identifier) {

		Part result = null;
		boolean status = false;
		
		if (part.getId().equals(identifier)) {
			result = part;
		} else {

			if (part.getPartHelper().getChildrenPartOrRepeat().size() > 0) {

				for (int i = 0; i < part.getPartHelper().getChildrenPartOrRepeat().size(); i++) {
					
					if (status)
						break;

					Object chieldPart = part.getPartHelper()
							.getChildrenPartOrRepeat().get(i);

					if (chieldPart instanceof Part) {
						result = ((Part) chieldPart).getPartHelper().getPartById(identifier);
					} else if (chieldPart instanceof Repeat && ((Repeat) chieldPart).getPart() != null) {
						List<Part> parts = ((Repeat) chieldPart).getPart();
						for (Iterator iterator = parts.iterator(); iterator.hasNext();) {
							Part part = (Part) iterator.next();
							result = part.getPartHelper().getPartById(identifier);
							// stop at the first match so later parts don't overwrite it
							if (result != null)
								break;
						}
					}
					if (result != null) {
						status = true;
					}
				}
			}
		}

		return result;
	}

	/**
	 * Each step moves to the owning Part, crossing a Repeat through its helper's parent, until a
	 * part without a parent is reached.
	 */
	private Part findTopPart() {
		
		Part p = part;
		while (p.getPartHelper().getParent() != null) {
			Object owner = p.getPartHelper().getParent();

			if (owner instanceof Part) {
				p = (Part)owner;
			} else if (owner instanceof Repeat) {
				p = ((Repeat)owner).getRepeatHelper().getParent();	
			}
			
		}
		return p;
	}
	
	public Object getParentByChieldId(String chieldIdentifier) {

		Object result = null;

		Part chieldPart = getPartById(chieldIdentifier);

		if (chieldPart != null) {

			result = chieldPart.getPartHelper().getParent();
		}

		return result;
	}

	public int getWidgetID() {
		return widgetID;
	}

	public void setWidgetID(int widgetID) {
		this.widgetID = widgetID;
	}

	public Object getParent() {
		return parent;
	}

	public void setParent(Object parent) {
		this.parent = parent;
	}

	public boolean hasSubPartOrRepeat() {
		return childrenPartOrRepeat.size() != 0;
	}

	public ArrayList<Object> getChildrenPartOrRepeat() {
		return childrenPartOrRepeat;
	}

	public void addChildrenPartOrRepeat(Object genericPart) {
		this.childrenPartOrRepeat.add(genericPart);
	}

	public ArrayList<Part> getChildren() {
		return (ArrayList<Part>) part.getPart();
	}

	/**
	 * The child records this part as parent and joins both the Part's list and the lookup list.
	 */
	public void addChild(Part part) {
		part.getPartHelper().setParent(this.part);
		this.part.setPart(part);
		this.childrenPartOrRepeat.add(part);
	}

	/**
	 * The index applies only to the Part's own list; the lookup list gets the child at its end, so
	 * search order can differ.
	 */
	public void addChildAt(Part part, int index) {
		part.getPartHelper().setParent(this.part);
		this.part.getPart().add(index, part);
		this.childrenPartOrRepeat.add(part);
	}

	public void setChildren(List<Part> children) {
		for (Iterator<Part> iterator = children.iterator(); iterator
				.hasNext();) {
			Part part = iterator.next();
			part.getPartHelper().setParent(this.part);
			this.part.setPart(part);
			this.childrenPartOrRepeat.add(part);
		}
	}
}
