/*
 * Declares one callback per UIML element kind for an implementation to fill in. Most element kinds
 * get a pair of methods. One receives only the element's SAX Attributes, and its companion
 * receives a model object of the matching type together with the same Attributes. Element kinds
 * with no arguments get a single no-argument method. The interface fixes no calling order, so
 * sequencing and any state shared between calls are left to the implementation.
 */
package com.selnorel.infodelivery.client.uiml.xmlparser;

import com.selnorel.infodelivery.client.uiml.model.Call;
import com.selnorel.infodelivery.client.uiml.model.Constant;
import com.selnorel.infodelivery.client.uiml.model.DClass;
import com.selnorel.infodelivery.client.uiml.model.DComponent;
import com.selnorel.infodelivery.client.uiml.model.DMethod;
import com.selnorel.infodelivery.client.uiml.model.DParam;
import com.selnorel.infodelivery.client.uiml.model.DProperty;
import com.selnorel.infodelivery.client.uiml.model.Event;
import com.selnorel.infodelivery.client.uiml.model.Iterator;
import com.selnorel.infodelivery.client.uiml.model.Op;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Presentation;
import com.selnorel.infodelivery.client.uiml.model.Property;
import com.selnorel.infodelivery.client.uiml.model.Restructure;
import com.selnorel.infodelivery.client.uiml.model.Style;
import com.selnorel.infodelivery.client.uiml.model.Template;
import com.selnorel.infodelivery.client.uiml.model.Variable;

import org.xml.sax.Attributes;

/**
 * @description: This is a interface for handling tags in UIML
 */
public interface UimlHandler {

	/**
	 * Receives only the raw attributes. handleVariableAttributes is the companion that also
	 * receives a Variable.
	 */
	void handleVariables(Attributes attributes);

	void handleVariableAttributes(Variable variables, Attributes attributes);

	void handleRestructure(Attributes attributes);

	void handleRestructureAttributes(Restructure restructure,
			Attributes attributes);

	void handleOp(Attributes attributes);

	void handleOpAttributes(Op operation, Attributes attributes);

	void handleCall(Attributes attributes);

	void handleCallAttributes(Call call, Attributes attributes);

	void handleProperty(Attributes attributes);

	void handlePropertyAttributes(Property property, Attributes attributes);

	/**
	 * No-argument callbacks like this one receive nothing about the element, so an implementation
	 * that needs context must track it itself.
	 */
	void handleAction();

	void handleAlias();

	void handleBehavior();

	void handleByDefault();

	void handleCondition();

	void handleConstant(Attributes attributes);

	void handleConstantAttributes(Constant constant, Attributes attributes);

	void handleConstraint();

	void handleContent();

	void handleDClass(Attributes attributes);

	void handleDClassAttributes(DClass dClass, Attributes attributes);

	void handleDComponent(Attributes attributes);

	/**
	 * This is the companion of handleDComponent despite its different spelling. Implementations
	 * must use this exact name to satisfy the interface.
	 */
	void handleDComponantAttributes(DComponent dComponent,
			Attributes attributes);

	void handleDMethod(Attributes attributes);

	void handleDMethodAttributes(DMethod dMethod, Attributes attributes);

	void handleDParam(Attributes attributes);

	void handleDParamAttributes(DParam dParam, Attributes attributes);

	void handleDproperty(Attributes attributes);

	void handleDpropertyAttributes(DProperty dProperty,
			Attributes attributes);

	void handleDTemplateParam();

	void handleEvent(Attributes attributes);

	void handleEventAttributes(Event event, Attributes attributes);

	void handleHead();

	void handleInterface();

	void handleIterator(Attributes attributes);

	/**
	 * Iterator here is the UIML model type imported from the model package, not
	 * java.util.Iterator.
	 */
	void handleIteratorAttributes(Iterator iterator, Attributes attributes);

	void handleLayout();

	void handleLogic();

	void handleMeta();

	/**
	 * handleParam has no Attributes companion, unlike every other method here that takes
	 * Attributes.
	 */
	void handleParam(Attributes attributes);

	void handlePart(Attributes attributes);

	void handlePartAttributes(Part part, Attributes attributes);

	void handlePeers();

	void handlePresentation(Attributes attributes);

	void handlePresentationAttributes(Presentation presentation,
			Attributes attributes);

	void handleReference();

	void handleRepeat();

	void handleRule();

	void handleScript();

	void handleStructure();

	void handleStyle(Attributes attributes);

	void handleStyleAttributes(Style style, Attributes attributes);

	void handleTemplate(Attributes attributes);

	void handleTemplateAttributes(Template template, Attributes attributes);

	/**
	 * Four separate no-argument methods deal with template parameters: handleDTemplateParam,
	 * handleTemplateParam, and the plural handleDTemplateParameters and handleTemplateParameters.
	 * An implementation must provide each one.
	 */
	void handleDTemplateParameters();

	void handleTemplateParameters();

	void handleTemplateParam();

	void handleUiml();
}
