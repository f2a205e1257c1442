package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.ConditionHelper;

/**
 * Model of a UIML condition. The ConditionHelper is created in the constructor.
 */
public class Condition
{

	protected Event				event;
	protected Op				op;
	protected ConditionHelper	conditionHelper;

	public Condition(Activity activity)
	{
		
		this.conditionHelper = new ConditionHelper(this,activity);
		// setOp only stores the op. An op is attached to the linked action only if it is already
		// present when this constructor reaches this line.
		if (op != null)
			this.op.getOpHelper().attach(conditionHelper.getLinkedAction());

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
	 * Gets the value of the op property.
	 * 
	 * @return possible object is {@link Op }
	 * 
	 */
	public Op getOp()
	{
		return op;
	}

	/**
	 * Sets the value of the op property.
	 * 
	 * @param value
	 *            allowed object is {@link Op }
	 * 
	 */
	public void setOp(Op value)
	{
		this.op = value;
	}

	public ConditionHelper getConditionHelper()
	{
		return conditionHelper;
	}

	public void setConditionHelper(ConditionHelper conditionHelper)
	{
		this.conditionHelper = conditionHelper;
	}

}
