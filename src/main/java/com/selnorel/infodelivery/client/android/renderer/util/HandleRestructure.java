package com.selnorel.infodelivery.client.android.renderer.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Restructure;
import com.selnorel.infodelivery.client.uiml.model.Structure;
import com.selnorel.infodelivery.client.uiml.model.Uiml;
import com.selnorel.infodelivery.client.uiml.model.helper.RestructureHelper;

import java.util.List;

/**
 * Applies a UIML restructure to both the part tree under the current top part and the views
 * already on screen.
 */
public class HandleRestructure {

	Restructure restructure;
	Uiml uimlDocument;
	Part curruntTop;
	Part restructurePart;
	private final Activity activity;

	public static final String AFTER = "after";
	public static final String BEFORE = "before";
	public static final String FIRST = "first";
	public static final String LAST = "last";

	private static final String CASCADE = "cascade";

	
	public HandleRestructure(Activity activity,
			Restructure restructure, Uiml uimlDocument) {
		this.activity = activity;
		this.restructure = restructure;
		this.uimlDocument = uimlDocument;

		init();
	}

	/**
	 * The template's top element holds the parts to insert. The current top is taken from the
	 * first structure of the document.
	 */
	public void init() {
		restructurePart = (Part) restructure.getTemplate().getTemplateHelper()
				.getTopElement();
		curruntTop = ((Structure) uimlDocument.getUimlHelper().getInterface()
				.getInterfaceHelper().getStructures().get(0))
				.getStructureHelper().getTop();
	}

	/**
	 * Union inserts every template child, without checking whether it is already present.
	 */
	public void handleUnion() {

		// 1 get the part from currenttop that at this part show restructure
		Part selectedPart = curruntTop.getPartHelper().getPartById(
				restructure.getAtPart());
		if (selectedPart != null) {
			List<Part> chieldParts = restructurePart.getPart();
			if (selectedPart.getId().equals(restructure.getAtPart())) {

				// FIRST inserts child i at index i, so the template order is kept at the front.
				if (restructure.getWhere().equals(HandleRestructure.FIRST)) {
					// 2 set selectedChield to zero position and current top
					for (int i = 0; i < chieldParts.size(); i++) {
						// 3 for this change thw index for add
						selectedPart.getPartHelper().addChildAt(chieldParts.get(i), i);
						addchieldView(chieldParts.get(i), i);
					}
				} else if (restructure.getWhere().equals(HandleRestructure.LAST)) {
					// 2 set selectedChield to last position and current top
					for (int i = 0; i < chieldParts.size(); i++) {
						// 3 for this change thw index for add
						selectedPart.getPartHelper().addChildAt(chieldParts.get(i),
								selectedPart.getPart().size());
						// For LAST the index is ignored; addchieldView appends at the end of the
						// view group.
						addchieldView(chieldParts.get(i), 0);
					}
				} else if (restructure.getWhere().equals(HandleRestructure.BEFORE)) {
					boolean found = false;
					for (int i = 0; i < selectedPart.getPart().size(); i++) {
						if (found) {
							break;
						}
						if (((Part) selectedPart.getPart().get(i)).getId()
								.equals(restructure.getWherePart())) {
							// 2 set selectedChield to zero position and current top
							found = true;
							// BEFORE inserts the children in reverse at the same index i, which
							// keeps the template order. With children [x,w], where-part w and
							// template [a,b], the list goes [x,b,w] and then [x,a,b,w].
							int totalChield = chieldParts.size();
							for (int j = 0; j < chieldParts.size(); j++) {
								selectedPart.getPartHelper()
										.addChildAt(chieldParts.get(--totalChield), i);
							}
						}
					}
					// For BEFORE and AFTER all template children are rendered inside
					// addchieldView, so no single part is passed.
					addchieldView(null, 0);

				} else if (restructure.getWhere().equals(HandleRestructure.AFTER)) {
					// 2 set selectedChield to last position and current top
					boolean found = false;
					for (int i = 0; i < selectedPart.getPart().size(); i++) {
						if (found) {
							break;
						}
						if (((Part) selectedPart.getPart().get(i)).getId()
								.equals(restructure.getWherePart())) {
							// 2 set selectedChield to zero position and current top
							found = true;
							// AFTER inserts in reverse at i + 1: [x,w] becomes [x,w,b] and then
							// [x,w,a,b].
							int totalChield = chieldParts.size();
							for (int j = 0; j < chieldParts.size(); j++) {
								// insert the element to the list in reverse order
								selectedPart.getPartHelper().addChildAt(
										chieldParts.get(--totalChield), i + 1);
							}
						}
					}
					addchieldView(null, 0);
				}
			}
		}
		((Structure) uimlDocument.getUimlHelper().getInterface().getInterfaceHelper()
				.getStructures().get(0)).getStructureHelper()
				.setTop(curruntTop);
	}

	/**
	 * Cascade adds only template children whose id is not found under the selected part.
	 */
	public void handleCasCade() {

		System.out.println("==$" + curruntTop + "$==");
		// The top is read again here instead of using the one cached by init.
		curruntTop = ((Structure) uimlDocument.getUimlHelper().getInterface()
				.getInterfaceHelper().getStructures().get(0))
				.getStructureHelper().getTop();
		System.out.println("==$" + curruntTop + "$==");
		// 1 get the part from currenttop that at this part show restructure
		Part selectedPart = curruntTop.getPartHelper().getPartById(
				restructure.getAtPart());
		System.out.println("----curruntTop--" + selectedPart);
		if (selectedPart != null) {
			List<Part> chieldParts = restructurePart.getPart();
			if (selectedPart.getId().equals(restructure.getAtPart())) {
				if (restructure.getWhere().equals(HandleRestructure.FIRST)) {
					// index grows only when a part is really inserted, so skipped parts leave no
					// gap in the order.
					int index = 0;
					// 2 set selectedChield to zero position and current top
					for (int i = 0; i < chieldParts.size(); i++) {
						// if chield part not exist then only add it
						if (selectedPart.getPartHelper().getPartById(
								chieldParts.get(i).getId()) == null) {
							// 3 for this change thw index for add
							// for casecade add one by that index to keep order
							selectedPart.getPartHelper().addChildAt(
									chieldParts.get(i), index);
							addchieldView(chieldParts.get(i), index++);

						}
					}
				} else if (restructure.getWhere()
						.equals(HandleRestructure.LAST)) {
					// 2 set selectedChield to last position and current top
					for (int i = 0; i < chieldParts.size(); i++) {

						// if chield part not exist then only add it
						if (selectedPart.getPartHelper().getPartById(
								chieldParts.get(i).getId()) == null) {
							// 3 for this change thw index for add
							selectedPart.getPartHelper()
									.addChildAt(
											chieldParts.get(i),
											// add child at last position so it
											// will take exiting size as index
											selectedPart.getPart().size());

							addchieldView(chieldParts.get(i), 0);
						}
					}
				} else if (restructure.getWhere().equals(
						HandleRestructure.BEFORE)) { // handle chiype before
					int totalChield;
					boolean found = false;
					for (int i = 0; i < selectedPart.getPart().size(); i++) {
						if (found) {
							break;
						}
						if (((Part) selectedPart.getPart().get(i)).getId()
								.equals(restructure.getWherePart())) {
							// 2 set selectedChield to zero position and current
							// top
							found = true;
							totalChield = chieldParts.size();
							for (int j = 0; j < chieldParts.size(); j++) {
								// if chield part not exist then only add it
								if (selectedPart.getPartHelper().getPartById(
										chieldParts.get(--totalChield).getId()) == null)
									selectedPart
											.getPartHelper()
											.addChildAt(
													chieldParts.get(totalChield),
													i);
							} // for
						} // if (selectedPart.getPart().get(i)
					}

					addchieldView(null, 0);

				}
				else if (restructure.getWhere().equals(
						HandleRestructure.AFTER)) { // handle chiype after
					int totalChield;
					boolean found = false;

					int elementsExistingPart = selectedPart.getPart().size();
					// While RestructureHelper.deleteCall is set, the last existing child is left
					// out of the search for the where-part.
					if (RestructureHelper.deleteCall) {
						elementsExistingPart -= 1;
					}

					for (int i = 0; i < elementsExistingPart; i++) {
						
						if (found)
							break;

						if (((Part) selectedPart.getPart().get(i)).getId()
								.equals(restructure.getWherePart())) {
							// 2 set selectedChield to zero position and current
							// top
							found = true;
							totalChield = chieldParts.size();
							for (int j = 0; j < chieldParts.size(); j++) {
								// insert the element to the list in reverse
								// order, if chield part not exist
								if (selectedPart.getPartHelper().getPartById(
										chieldParts.get(--totalChield).getId()) == null)
									selectedPart
											.getPartHelper()
											.addChildAt(
													chieldParts.get(totalChield),
													i + 1);
							}

						} // (selectedPart.getPart().get(i).getId().
						
						if (found)
							break;
					}

					addchieldView(null, 0);
				}
			}
		}
		((Structure) uimlDocument.getUimlHelper().getInterface().getInterfaceHelper()
				.getStructures().get(0)).getStructureHelper()
				.setTop(curruntTop);
	}

	public void handleDelete() {
		
	}

	/**
	 * Replace swaps the model children and then rebuilds the on-screen group from the template
	 * children.
	 */
	public void handleReplace() {
		// on replace restructure type we have to find exiting view from
		// activity and remove all view and rebuild them with new part

		// 1 get the part from currenttop that at this part show restructure
		Part selectedPart = curruntTop.getPartHelper().getPartById(
				restructure.getAtPart());
		// nothing to replace when the part is not under the current top
		if (selectedPart == null)
			return;
		// replace chield if
		selectedPart.getPartHelper().setChildren(restructurePart.getPart());
		// delete restructure propeties after replace it
		restructure.getRestructureHelper().deleteProperties(uimlDocument);
		ViewGroup selectedView = (ViewGroup) activity
				.findViewById(getWidgetIdFromPartName(restructure.getAtPart()));

		if (selectedView != null) {
			selectedView.removeAllViews();

			List<Part> chieldParts = restructurePart.getPart();
			// Each template child is rendered by making it the structure's top in turn. The real
			// top is restored after the loop.
			for (int i = 0; i < chieldParts.size(); i++) {

				((Structure) uimlDocument.getUimlHelper().getInterface().getInterfaceHelper()
						.getStructures().get(0)).getStructureHelper()
						.setTop(chieldParts.get(i));

				View v = uimlDocument.getUimlHelper().render();
				selectedView.addView(v);
			}
			((Structure) uimlDocument.getUimlHelper().getInterface().getInterfaceHelper()
					.getStructures().get(0)).getStructureHelper()
					.setTop(curruntTop);
		}
	}

	/**
	 * A part is rendered by making it the structure's top and calling render(), so callers must
	 * restore the top afterwards.
	 */
	private void addchieldView(Part part, int index) {

		ViewGroup selectedView = (ViewGroup) activity
				.findViewById(getWidgetIdFromPartName(restructure.getAtPart()));
		System.out.println("===$%#%$#%$%$% [" + selectedView);
		if (selectedView != null) {			
			((Structure) uimlDocument.getUimlHelper().getInterface().getInterfaceHelper()
					.getStructures().get(0)).getStructureHelper()
					.setTop(part);
			
			if (restructure.getWhere().equals(HandleRestructure.FIRST)) {
				// get the view which created from current uiml Docotor
				View v = uimlDocument.getUimlHelper().render();
				selectedView.addView(v, index);

			} else if (restructure.getWhere().equals(HandleRestructure.LAST)) {				
				int nextposition = selectedView.getChildCount();
				selectedView.addView(uimlDocument.getUimlHelper().render(), nextposition);
			} 
			else if (restructure.getWhere().equals(HandleRestructure.BEFORE)) {
				boolean found = false;
				// The where-part's view may sit in a different parent than the at-part view.
				// Insertion is into that view's own parent.
				View selectedViewWherePart = activity
						.findViewById(getWidgetIdFromPartName(restructure
								.getWherePart()));
				if (selectedViewWherePart != null) {
					// get the parent of this view
					ViewGroup parent = ((ViewGroup) selectedViewWherePart.getParent());
					
					for (int i = 0; i < parent.getChildCount(); i++) {
						if (found) {
							break;
						}
						if (parent.getChildAt(i).equals(
								selectedViewWherePart)) {
							found = true;
							List<Part> chieldParts = restructurePart.getPart();
							// reverse the list becouse currentView changed
							// so add them to that positon and shift it
							int totalChield = chieldParts.size();
							
							for (int j = 0; j < chieldParts.size(); j++) {
								totalChield -= 1;
								// With cascade, a part whose view id already exists in the
								// activity is not rendered again.
								if(restructure.getHow().equals(CASCADE))
								{
									 View chield = activity.findViewById(getWidgetIdFromPartName(chieldParts.get(totalChield).getId()));
									 if(chield==null)
									 {	
										((Structure) uimlDocument.getUimlHelper()
										.getInterface().getInterfaceHelper()
										.getStructures().get(0))
										.getStructureHelper().setTop(chieldParts.get(totalChield));
										
										parent.addView(uimlDocument
											.getUimlHelper().render(),i);

									 }
								 }
								else
								{						
									
									((Structure) uimlDocument.getUimlHelper()
										.getInterface().getInterfaceHelper()
										.getStructures().get(0))
										.getStructureHelper().setTop(chieldParts.get(totalChield));
									
									parent.addView(uimlDocument
											.getUimlHelper().render(),i);
								}
							}
						}
					}

				} // if if (selectedViewWherePart != null
			}
			else if (restructure.getWhere().equals(HandleRestructure.AFTER)) {
				boolean found = false;
				View selectedViewWherePart = activity
						.findViewById(getWidgetIdFromPartName(restructure
								.getWherePart()));
				if (selectedViewWherePart != null) {
					// get the parent of this view
					ViewGroup parent = ((ViewGroup) selectedViewWherePart
							.getParent());
					
					// loop in the children and get this view and current inserch
					for (int i = 0; i < parent.getChildCount(); i++) {
						if (found) {
							break;
						}
						if (parent.getChildAt(i).equals(selectedViewWherePart)) {
							found = true;
							List<Part> chieldParts = restructurePart.getPart();
							// reverse the list becouse currentView changed
							// so add them to that positon and shift it
							int totalChield = chieldParts.size();
							for (int j = 0; j < chieldParts.size(); j++) {
								totalChield -= 1;
								if(restructure.getHow().equals(HandleRestructure.CASCADE))
								{
									 View chield = activity.findViewById(getWidgetIdFromPartName(chieldParts.get(totalChield).getId()));
									 if(chield==null)
									 {
										((Structure) uimlDocument.getUimlHelper()
										.getInterface().getInterfaceHelper()
										.getStructures().get(0))
										.getStructureHelper().setTop(chieldParts.get(totalChield));
										parent.addView(uimlDocument
											.getUimlHelper().render(), i + 1);
									 }
								 }
								
								else
								{
									((Structure) uimlDocument.getUimlHelper()
										.getInterface().getInterfaceHelper()
										.getStructures().get(0))
										.getStructureHelper().setTop(chieldParts.get(totalChield));
									parent.addView(uimlDocument
											.getUimlHelper().render(), i + 1);
								}
							

							}
						}
					}

				} // if (selectedViewWherePart != null)
			}
		}
	}

	/**
	 * The view id is the absolute hash code of the part name. A name whose hash is
	 * Integer.MIN_VALUE stays negative, because Math.abs cannot negate it.
	 */
	public int getWidgetIdFromPartName(String partName) {
		int widgetID = partName.hashCode();
		widgetID = Math.abs(widgetID);
		return widgetID;
	}
}
