/*
 * Wraps a Rule and hands its invoker lookup and execution to the rule's condition helper; a rule
 * without a condition reports no invoker and does nothing on execute.
 */
package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;

import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.Logic;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Rule;
import com.selnorel.infodelivery.client.uiml.model.Uiml;

/*
 * This is helper class for Rule
 */

public class RuleHelper extends Helper{

	private Rule rule;
	
	public RuleHelper(Rule rule,Activity activity) {
		super(activity);
		this.rule=rule;
	}
	public Rule getRule() {
		return rule;
	}

	public String getPartNameInvoker() 
	{
		if(rule.getCondition() == null)
				return null;
		return rule.getCondition().getConditionHelper().getPartNameInvoker();
	}
	
	
	public void execute(Object invokingPart , Part receivingPart, Vocabulary voc, Logic logic,Uiml uiml){
		// Writes a fixed trace line to standard output on every call.
		System.out.println("################ execute 1");
	
		if(rule.getCondition() != null){
			// All five arguments pass through unchanged.
			rule.getCondition().getConditionHelper().execute(invokingPart,receivingPart,voc,logic, uiml);
		}
	}
	
}
