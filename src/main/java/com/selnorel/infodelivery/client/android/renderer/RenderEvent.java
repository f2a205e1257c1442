/*
 * Attaches UIML behavior rules to rendered Android views by walking a part tree. renderEvents
 * recurses over child parts and the parts inside repeats. In normal mode a part's view is found by
 * a tag equal to the part id. In repeat mode the views come from the widget ids that Renderer
 * recorded per part id, and one part can own several views. applyEvents runs each rule whose
 * invoking part name equals the part's id. The activity field is overwritten on every renderEvents
 * call.
 */
package com.selnorel.infodelivery.client.android.renderer;

import android.app.Activity;
import android.view.View;

import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.Behavior;
import com.selnorel.infodelivery.client.uiml.model.Logic;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Repeat;
import com.selnorel.infodelivery.client.uiml.model.Rule;
import com.selnorel.infodelivery.client.uiml.model.Uiml;
import com.selnorel.infodelivery.client.uiml.model.helper.RuleHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class RenderEvent {

	private Activity activity;
	private Uiml uiml;
	private Vocabulary vocabulary;
	private Logic logic;

	public RenderEvent(Uiml uiml, Vocabulary vocabulary, Logic logic) {
		this.uiml = uiml;
		this.vocabulary = vocabulary;
		this.logic = logic;
	}

	public void renderEvents(View inflatedView, Part uiPart, Behavior uiBehavior,boolean isRepeat, Activity activity) {
		this.activity = activity;
		String tag;

		if (isRepeat) {
			// A part with recorded widget ids gets the behavior applied to each of those views,
			// then its children are visited. All of its descendants stay in repeat mode.
			if (Renderer.mappingPartIDToWidgetID.get(uiPart.getId()) != null) {
				Vector<Integer> viewIds = Renderer.mappingPartIDToWidgetID.get(uiPart.getId());
				Iterator<Integer> iterator = viewIds.iterator();
				while (iterator.hasNext()) {
					int viewID = iterator.next().intValue();
					View view = inflatedView.findViewById(viewID);
					applyEvents(view, uiPart, uiBehavior);
				}
				for (Object partOrRepeat : uiPart.getPartHelper()
						.getChildrenPartOrRepeat()) {
					if (partOrRepeat instanceof Part) {
						Part part = (Part) partOrRepeat;
						renderEvents(inflatedView, part, uiBehavior, true,activity);
					} else if (partOrRepeat instanceof Repeat) {
						Repeat repeat = (Repeat) partOrRepeat;
						// A repeat without parts has no part list. Every part of a repeat is
						// visited, and its subtree is handled in repeat mode.
						if (repeat.getPart() != null) {
							for (Part repeatedPart : repeat.getPart())
								renderEvents(inflatedView, repeatedPart, uiBehavior, true, activity);
						}
					}
				}
			} else {

				// Views are applied only when the list map has an entry for this part and the main
				// map also yields ids. Otherwise the method returns, and in this branch no
				// children are visited.
				if (Renderer.mappingPartIDToWidgetIDForList.get(uiPart.getId()) != null) {
					Vector<Integer> viewIds = Renderer.mappingPartIDToWidgetID.get(uiPart.getId());
					if (viewIds == null)
						return;
					Iterator<Integer> iterator = viewIds.iterator();
					while (iterator.hasNext()) {
						int viewID = iterator.next().intValue();
						View view = inflatedView.findViewById(viewID);
						applyEvents(view, uiPart, uiBehavior);
					}

				}
			}
		} else {
			tag = uiPart.getId();
			View partView = inflatedView.findViewWithTag(tag);

			// The part's own behavior runs first, then the behavior passed down by the caller.
			// Each runs only the rules whose invoker is this part.
			if(uiPart.getBehavior() != null) {
				applyEvents(partView, uiPart, uiPart.getBehavior());
			}

			applyEvents(partView, uiPart, uiBehavior);

			// Child parts stay in normal mode, but parts inside a repeat switch to repeat mode
			// because they map to several views.
			if (uiPart.getPartHelper().hasSubPartOrRepeat()) {
				for (Object partOrRepeat : uiPart.getPartHelper()
						.getChildrenPartOrRepeat()) {
					if (partOrRepeat instanceof Part) {
						Part part = (Part) partOrRepeat;
						renderEvents(inflatedView, part, uiBehavior, false,activity);
					} else if (partOrRepeat instanceof Repeat) {
						Repeat repeat = (Repeat) partOrRepeat;
						if (repeat.getPart() != null) {
							for (Part repeatedPart : repeat.getPart())
								renderEvents(inflatedView, repeatedPart, uiBehavior, true, activity);
						}
					}
				}				
			}
		}
	}

	/**
	 * A null behavior does nothing. Rules with a condition op match on the op's invoking part
	 * name. Other rules match on the rule helper's invoker and also require a non-null view. For
	 * example, a rule invoked by "btn1" executes only when applyEvents is called for the part
	 * whose id is "btn1".
	 */
	private void applyEvents(final Object obj, Part uiPart,Behavior uiBehavior) {
		if (uiBehavior != null) {
			ArrayList<Rule> rules = (ArrayList<Rule>) uiBehavior.getRule();
			final int ruleListSize = rules.size();
			for (int i = 0; i < ruleListSize; i++) {
				Rule rule = rules.get(i);
				RuleHelper ruleHelper = rule.getRuleHelper();
				if (rule.getCondition().getOp() != null) {
					// In this branch execute is reached even when obj is null, for example when
					// findViewWithTag found no view.
					if (rule.getCondition().getOp().getOpHelper().getPartNameInvoker().equals(uiPart.getId())) {
						ruleHelper.execute(obj, uiPart, vocabulary, logic, uiml);
					}
				} else {
					if (ruleHelper.getPartNameInvoker() != null) {
						if (ruleHelper.getPartNameInvoker().equals(uiPart.getId())) {
							if (rule != null && obj != null && uiPart != null) {
								ruleHelper.execute(obj, uiPart, vocabulary, logic, uiml);
							}
						}
					}

				}
			}

		}

	}

}
