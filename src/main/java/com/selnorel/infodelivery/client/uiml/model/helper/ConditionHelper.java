package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;

import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.Action;
import com.selnorel.infodelivery.client.uiml.model.Condition;
import com.selnorel.infodelivery.client.uiml.model.Event;
import com.selnorel.infodelivery.client.uiml.model.Logic;
import com.selnorel.infodelivery.client.uiml.model.Op;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Uiml;

import java.util.ArrayList;
import java.util.List;

/**
 * if declared in condition, body of condition will be executed. Condition can
 * hold multiple nested conditions (And/Or/Not).
 */
public class ConditionHelper extends Helper {

	private Condition condition;
	private Action linkedAction;

	/**
	 * @param condition
	 * @param activity
	 */
	public ConditionHelper(Condition condition, Activity activity) {
		super(activity);
		this.condition = condition;
	}

	/**
	 * if not null, the Actions EventHandler will be set
	 */
	public Action getLinkedAction() {
		return linkedAction;
	}

	public void setLinkedAction(Action linkedAction) {
		this.linkedAction = linkedAction;
	}

	/**
	 * assign the appropriate AndroidEventHandler(s)
	 *
	 * @param obj
	 * @param uiPart
	 * @param voc
	 * @param logic
	 */
	public void execute(Object obj, Part uiPart, Vocabulary voc, Logic logic, Uiml uimlDocument) {

		System.out.println("############### execute 2");
		// Only the first branch handles an event without an Op. The second handles an Op that
		// exposes an event. With no linked action, or an Op without an event, nothing is
		// registered.
		if (condition.getEvent() != null && linkedAction != null && condition.getOp() == null) {
			linkedAction.getActionHelper().setInvoker(obj);
			linkedAction.getActionHelper().setSubTree(uiPart);
			linkedAction.getActionHelper().setVoc(voc);
			linkedAction.getActionHelper().setLogic(logic);
			linkedAction.getActionHelper().addEventHandler(condition.getEvent().getClazz());
			linkedAction.getActionHelper().setUimlDocument(uimlDocument);
		} else if (linkedAction != null && condition.getOp() != null
				&& condition.getOp().getOpHelper().getEvent() != null) {
			linkedAction.getActionHelper().setInvoker(obj);
			linkedAction.getActionHelper().setSubTree(uiPart);
			linkedAction.getActionHelper().setVoc(voc);
			linkedAction.getActionHelper().setLogic(logic);
			// The Op is handed to the action helper only in this branch. The plain event branch
			// never sets it.
			linkedAction.getActionHelper().setOp(condition.getOp());
			linkedAction.getActionHelper().addEventHandler(condition.getOp().getOpHelper().getEvent().getClazz());
			linkedAction.getActionHelper().setUimlDocument(uimlDocument);
		}
	}

	/**
	 * invoker is transfered to actions body. Allows advanced cases where action
	 * could otherwise not find it's invoker. However Invoker is normally set
	 * directly to a Call/Event/Condition -> handler, no explicit declaration
	 * required.
	 */
	public String getPartNameInvoker() {
		// Null when the condition declares no direct event. Events nested inside an Op are not
		// consulted.
		return condition.getEvent() == null ? null : condition.getEvent().getPartName();
	}

	/**
	 * The Op's nested events come first and the condition's own event is added last. Returns null,
	 * not an empty list, when neither exists.
	 */
	public List<Event> getAllNestedEvents() {

		List<Event> result = null;

		Event e = condition.getEvent();
		Op o = condition.getOp();
		if (o != null) {
			// May be null, so the direct event below creates a list only if one is still missing.
			result = o.getOpHelper().getAllNestedEvents();
		}
		if (e != null) {
			if (result == null)
				result = new ArrayList<Event>();
			result.add(e);
		}
		return result;
	}

}
