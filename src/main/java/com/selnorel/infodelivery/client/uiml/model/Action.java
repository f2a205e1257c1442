package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.ActionHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Model of a UIML action. Each instance creates its own ActionHelper, bound to itself and to the
 * given Activity.
 */
public class Action
{

	protected Event				event;
	protected WhenTrue			whenTrue;
	protected WhenFalse			whenFalse;
	protected ByDefault			byDefault;
	protected List<Object>		propertyOrVariableOrCall;
	protected ActionHelper		actionHelper;

	/**
	 * The helper is created here, so it exists before any setter runs. Only setActionHelper can
	 * replace it.
	 */
	public Action(Activity activity)
	{

		this.actionHelper = new ActionHelper(this, activity);

	}

	/**
	 * Gets the value of the propertyOrVariableOrCallproperty.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside this object. This is why there is not a
	 * <CODE>set</CODE> method for the propertyOrVariableOrCall property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getPropertyOrVariableOrCall().add(newItem);
	 * </pre>
	 * 
	 * 
	 */
	public List<Object> getPropertyOrVariableOrCall()
	{
		// The list is created on first access, so this getter never returns null. Callers cannot
		// tell an empty list from one that was never set.
		if (propertyOrVariableOrCall == null)
		{
			propertyOrVariableOrCall = new ArrayList<Object>();
		}
		return this.propertyOrVariableOrCall;
	}

	/**
	 * Gets the value of the event property.
	 * 
	 * @return possible object is {@link Event }
	 * 
	 */
	public Event getEvent()
	{
		return event;
	}

	/**
	 * Sets the value of the event property.
	 * 
	 * @param value
	 *            allowed object is {@link Event }
	 * 
	 */
	public void setEvent(Event value)
	{
		this.event = value;
	}

	/**
	 * Gets the value of the whenTrue property.
	 * 
	 * @return possible object is {@link WhenTrue }
	 * 
	 */
	public WhenTrue getWhenTrue()
	{
		return whenTrue;
	}

	/**
	 * Sets the value of the whenTrue property.
	 * 
	 * @param value
	 *            allowed object is {@link WhenTrue }
	 * 
	 */
	public void setWhenTrue(WhenTrue value)
	{
		this.whenTrue = value;
	}

	/**
	 * Gets the value of the whenFalse property.
	 * 
	 * @return possible object is {@link WhenFalse }
	 * 
	 */
	public WhenFalse getWhenFalse()
	{
		return whenFalse;
	}

	/**
	 * Sets the value of the whenFalse property.
	 * 
	 * @param value
	 *            allowed object is {@link WhenFalse }
	 * 
	 */
	public void setWhenFalse(WhenFalse value)
	{
		this.whenFalse = value;
	}

	/**
	 * Gets the value of the byDefault property.
	 * 
	 * @return possible object is {@link ByDefault }
	 * 
	 */
	public ByDefault getByDefault()
	{
		return byDefault;
	}

	/**
	 * Sets the value of the byDefault property.
	 * 
	 * @param value
	 *            allowed object is {@link ByDefault }
	 * 
	 */
	public void setByDefault(ByDefault value)
	{
		this.byDefault = value;
	}

	public ActionHelper getActionHelper()
	{
		return actionHelper;
	}

	/**
	 * Passing null here makes getActionHelper return null from then on.
	 */
	public void setActionHelper(ActionHelper actionHelper)
	{
		this.actionHelper = actionHelper;
	}
}
