package com.selnorel.infodelivery.client.uiml.model;

import android.app.Activity;

import com.selnorel.infodelivery.client.uiml.model.helper.TemplateHelper;

/**
 * Template element of the UIML model: at most one child of each kind plus an id. Every child
 * starts as null and stays null until its setter is called. Setters accept null, which clears that
 * child without touching any other field.
 */
public class Template {

	protected Content content;
	protected Structure structure;
	protected Style style;
	protected Behavior behavior;
	/**
	 * Named with a leading underscore because interface is a Java keyword; its accessors are
	 * getInterface and setInterface.
	 */
	protected Interface _interface;
	protected Logic logic;
	protected Constant constant;
	/**
	 * Accessors for this and the other d-prefixed fields use an upper-case D, as in getDClass and
	 * setDClass.
	 */
	protected DClass dClass;
	protected Layout layout;
	protected Part part;
	protected Peers peers;
	protected Presentation presentation;
	protected Property property;
	protected Restructure restructure;
	protected Rule rule;
	protected Script script;
	protected Variable variable;
	protected DComponent dComponent;
	protected DTemplateParameters dTemplateParameters;
	protected String id;

	/**
	 * Private with no setter, so a template keeps the helper created in its constructor for its
	 * whole life. Style and Uiml differ here, since their helpers can be replaced.
	 */
	private TemplateHelper templateHelper;

	/**
	 * The helper is created before any child is set, so at that point every child field is still
	 * null.
	 */
	public Template(Activity activity) {
		templateHelper = new TemplateHelper(this, activity);
	}

	/**
	 * Gets the value of the behavior property.
	 * 
	 * @return possible object is {@link Behavior }
	 * 
	 * 
	 */
	public Behavior getBehavior() {
		return behavior;
	}

	/**
	 * Sets the value of the behavior property.
	 * 
	 * @param value
	 *            allowed object is {@link Behavior }
	 * 
	 * 
	 */
	public void setBehavior(Behavior value) {
		this.behavior = value;
	}

	/**
	 * Gets the value of the dClass property.
	 * 
	 * @return possible object is {@link DClass }
	 * 
	 * 
	 */
	public DClass getDClass() {
		return dClass;
	}

	/**
	 * Sets the value of the dClass property.
	 * 
	 * @param value
	 *            allowed object is {@link DClass }
	 * 
	 * 
	 */
	public void setDClass(DClass value) {
		this.dClass = value;
	}

	/**
	 * Gets the value of the dComponent property.
	 * 
	 * @return possible object is {@link DComponent }
	 * 
	 * 
	 */
	public DComponent getDComponent() {
		return dComponent;
	}

	/**
	 * Sets the value of the dComponent property.
	 * 
	 * @param value
	 *            allowed object is {@link DComponent }
	 * 
	 * 
	 */
	public void setDComponent(DComponent value) {
		this.dComponent = value;
	}

	/**
	 * Gets the value of the constant property.
	 * 
	 * @return possible object is {@link Constant }
	 * 
	 * 
	 */
	public Constant getConstant() {
		return constant;
	}

	/**
	 * Sets the value of the constant property.
	 * 
	 * @param value
	 *            allowed object is {@link Constant }
	 * 
	 * 
	 */
	public void setConstant(Constant value) {
		this.constant = value;
	}

	/**
	 * Gets the value of the content property.
	 * 
	 * @return possible object is {@link Content }
	 * 
	 * 
	 */
	public Content getContent() {
		return content;
	}

	/**
	 * Sets the value of the content property.
	 * 
	 * @param value
	 *            allowed object is {@link Content }
	 * 
	 * 
	 */
	public void setContent(Content value) {
		this.content = value;
	}

	/**
	 * Gets the value of the interface property.
	 * 
	 * @return possible object is {@link Interface }
	 * 
	 * 
	 */
	public Interface getInterface() {
		return _interface;
	}

	/**
	 * Sets the value of the interface property.
	 * 
	 * @param value
	 *            allowed object is {@link Interface }
	 * 
	 * 
	 */
	public void setInterface(Interface value) {
		this._interface = value;
	}

	/**
	 * Gets the value of the logic property.
	 * 
	 * @return possible object is {@link Logic }
	 * 
	 * 
	 */
	public Logic getLogic() {
		return logic;
	}

	/**
	 * Sets the value of the logic property.
	 * 
	 * @param value
	 *            allowed object is {@link Logic }
	 * 
	 * 
	 */
	public void setLogic(Logic value) {
		this.logic = value;
	}

	/**
	 * Gets the value of the part property.
	 * 
	 * @return possible object is {@link Part }
	 * 
	 * 
	 */
	public Part getPart() {
		return part;
	}

	/**
	 * Sets the value of the part property.
	 * 
	 * @param value
	 *            allowed object is {@link Part }
	 * 
	 * 
	 */
	public void setPart(Part value) {
		this.part = value;
	}

	/**
	 * Gets the value of the layout property.
	 * 
	 * @return possible object is {@link Layout }
	 * 
	 * 
	 */
	public Layout getLayout() {
		return layout;
	}

	/**
	 * Sets the value of the layout property.
	 * 
	 * @param value
	 *            allowed object is {@link Layout }
	 * 
	 * 
	 */
	public void setLayout(Layout value) {
		this.layout = value;
	}

	/**
	 * Gets the value of the peers property.
	 * 
	 * @return possible object is {@link Peers }
	 * 
	 * 
	 */
	public Peers getPeers() {
		return peers;
	}

	/**
	 * Sets the value of the peers property.
	 * 
	 * @param value
	 *            allowed object is {@link Peers }
	 * 
	 * 
	 */
	public void setPeers(Peers value) {
		this.peers = value;
	}

	/**
	 * Gets the value of the presentation property.
	 * 
	 * @return possible object is {@link Presentation }
	 * 
	 * 
	 */
	public Presentation getPresentation() {
		return presentation;
	}

	/**
	 * Sets the value of the presentation property.
	 * 
	 * @param value
	 *            allowed object is {@link Presentation }
	 * 
	 * 
	 */
	public void setPresentation(Presentation value) {
		this.presentation = value;
	}

	/**
	 * Gets the value of the property property.
	 * 
	 * @return possible object is {@link Property }
	 * 
	 * 
	 */
	public Property getProperty() {
		return property;
	}

	/**
	 * Sets the value of the property property.
	 * 
	 * @param value
	 *            allowed object is {@link Property }
	 * 
	 * 
	 */
	public void setProperty(Property value) {
		this.property = value;
	}

	/**
	 * Gets the value of the restructure property.
	 * 
	 * @return possible object is {@link Restructure }
	 * 
	 * 
	 */
	public Restructure getRestructure() {
		return restructure;
	}

	/**
	 * Sets the value of the restructure property.
	 * 
	 * @param value
	 *            allowed object is {@link Restructure }
	 * 
	 * 
	 */
	public void setRestructure(Restructure value) {
		this.restructure = value;
	}

	/**
	 * Gets the value of the rule property.
	 * 
	 * @return possible object is {@link Rule }
	 * 
	 * 
	 */
	public Rule getRule() {
		return rule;
	}

	/**
	 * Sets the value of the rule property.
	 * 
	 * @param value
	 *            allowed object is {@link Rule }
	 * 
	 * 
	 */
	public void setRule(Rule value) {
		this.rule = value;
	}

	/**
	 * Gets the value of the script property.
	 * 
	 * @return possible object is {@link Script }
	 * 
	 * 
	 */
	public Script getScript() {
		return script;
	}

	/**
	 * Sets the value of the script property.
	 * 
	 * @param value
	 *            allowed object is {@link Script }
	 * 
	 * 
	 */
	public void setScript(Script value) {
		this.script = value;
	}

	/**
	 * Gets the value of the structure property.
	 * 
	 * @return possible object is {@link Structure }
	 * 
	 * 
	 */
	public Structure getStructure() {
		return structure;
	}

	/**
	 * Sets the value of the structure property.
	 * 
	 * @param value
	 *            allowed object is {@link Structure }
	 * 
	 * 
	 */
	public void setStructure(Structure value) {
		this.structure = value;
	}

	/**
	 * Gets the value of the style property.
	 * 
	 * @return possible object is {@link Style }
	 * 
	 * 
	 */
	public Style getStyle() {
		return style;
	}

	/**
	 * Sets the value of the style property.
	 * 
	 * @param value
	 *            allowed object is {@link Style }
	 * 
	 * 
	 */
	public void setStyle(Style value) {
		this.style = value;
	}

	/**
	 * Gets the value of the variable property.
	 * 
	 * @return possible object is {@link Variable }
	 * 
	 * 
	 */
	public Variable getVariable() {
		return variable;
	}

	/**
	 * Sets the value of the variable property.
	 * 
	 * @param value
	 *            allowed object is {@link Variable }
	 * 
	 * 
	 */
	public void setVariable(Variable value) {
		this.variable = value;
	}

	/**
	 * Gets the value of the dTemplateParameters property.
	 * 
	 * @return possible object is {@link DTemplateParameters }
	 * 
	 * 
	 */
	public DTemplateParameters getDTemplateParameters() {
		return dTemplateParameters;
	}

	/**
	 * Sets the value of the dTemplateParameters property.
	 * 
	 * @param value
	 *            allowed object is {@link DTemplateParameters }
	 * 
	 * 
	 */
	public void setDTemplateParameters(DTemplateParameters value) {
		this.dTemplateParameters = value;
	}

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Never null, because the field is set in the constructor and cannot be replaced.
	 */
	public TemplateHelper getTemplateHelper() {
		return templateHelper;
	}

}
