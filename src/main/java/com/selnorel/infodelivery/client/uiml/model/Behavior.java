/*
 * Holds a behavior's rules, variables and attributes. List getters create their lists on first
 * use, and how and export read as "replace" and "optional" while unset. getRulesFor picks the
 * rules whose condition mentions a given part.
 */
package com.selnorel.infodelivery.client.uiml.model;

import java.util.ArrayList;
import java.util.List;

public class Behavior
{

	protected TemplateParameters	templateParameters;
	protected String				id;
	protected String				source;
	protected String				how;
	protected String				export;
	protected List<Rule>			rule;
	protected List<Variable>		variable;

	public List<Variable> getVariable()
	{

		if (variable == null)
		{
			this.variable = new ArrayList<Variable>();
		}

		return this.variable;
	}

	public List<Rule> getRule()
	{

		if (rule == null)
		{
			this.rule = new ArrayList<Rule>();
		}

		return this.rule;
	}

	public TemplateParameters getTemplateParameters()
	{

		return this.templateParameters;
	}

	public void setTemplateParameters(TemplateParameters value)
	{

		this.templateParameters = value;
	}

	public String getId()
	{

		return this.id;
	}

	public void setId(String value)
	{

		this.id = value;
	}

	public String getSource()
	{

		return this.source;
	}

	public void setSource(String value)
	{

		this.source = value;
	}

	public String getHow()
	{

		// Only the getter substitutes the default; the field stays null, so setHow(null) restores
		// "replace".
		if (this.how == null)
		{
			return "replace";
		}
		return this.how;
	}

	public void setHow(String value)
	{

		this.how = value;
	}

	public String getExport()
	{

		if (this.export == null)
		{
			return "optional";
		}
		return this.export;
	}

	public void setExport(String value)
	{

		this.export = value;
	}

	public List<Rule> getRulesFor(String partName)
	{
		// This stays null when no rule matches, so callers get null rather than an empty list.
		List<Rule> rules = null;
		for (Rule r : getRule())
		{
			Condition cond = r.getCondition();

			if (cond != null)
			{
				List<Event> events = cond.getConditionHelper().getAllNestedEvents();
				// A rule is added once per matching event, so a condition with two events naming
				// the part lists that rule twice.
				for (Event e : events)
				{
					System.out.println(e.getPartName());
					if (e.getPartName().equals(partName))
					{
						if (rules == null)
						{
							rules = new ArrayList<Rule>();
						}
						rules.add(r);

					}
				}
			}

		}

		return rules;
	}

}
