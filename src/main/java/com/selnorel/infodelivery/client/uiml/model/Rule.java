/*
 * Pairs a Condition with an Action, alongside template parameters and the id, source, how and
 * export attributes, and owns a RuleHelper made at construction. attachAction links the action to
 * the condition's helper and also stores it in a static field of OpHelper. It has an effect only
 * after both setCondition and setAction have been called with non-null values.
 */
package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.OpHelper;
import com.selnorel.infodelivery.client.uiml.model.helper.RuleHelper;

public class Rule {

    protected Condition condition;
    protected Action action;
    protected TemplateParameters templateParameters;
    protected String id;
    protected String source;
    protected String how;
    protected String export;
    /**
     * Has a getter but no setter, so the helper made in the constructor stays for the rule's
     * lifetime.
     */
    private RuleHelper ruleHelper;

    public Rule(Activity activity) {
        this.ruleHelper = new RuleHelper(this,activity);
    }


    /**
     * Does nothing if either side is null. OpHelper.linkedAction is static and shared by every
     * rule, so the most recent successful call across all rules decides its value.
     */
    public void attachAction() {
        if (condition !=null && action != null){
            condition.getConditionHelper().setLinkedAction(action);
            OpHelper.linkedAction = action;
        }
    }

    public Condition getCondition() {
        return condition;
    }

    public void setCondition(Condition value) {
        this.condition = value;
    }

    public Action getAction() {
        return action;
    }


    public void setAction(Action value) {
        this.action = value;
    }


    public TemplateParameters getTemplateParameters() {
        return templateParameters;
    }


    public void setTemplateParameters(TemplateParameters value) {
        this.templateParameters = value;
    }


    public String getId() {
        return id;
    }


    public void setId(String value) {
        this.id = value;
    }


    public String getSource() {
        return source;
    }


    public void setSource(String value) {
        this.source = value;
    }


    public String getHow() {
        if (how == null) {
            return "replace";
        } else {
            return how;
        }
    }

    public void setHow(String value) {
        this.how = value;
    }


    public String getExport() {
        if (export == null) {
            return "optional";
        } else {
            return export;
        }
    }


    public void setExport(String value) {
        this.export = value;
    }

    public RuleHelper getRuleHelper() {
        return ruleHelper;
    }

}
