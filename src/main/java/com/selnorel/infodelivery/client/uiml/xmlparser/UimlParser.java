/*
 * Builds a UIML model tree from an XML stream with a SAX reader, using this class as its own
 * content handler. parse starts the read, and startElement sends each tag, by name, to a handle
 * method. That method builds a model object, copies its attributes, attaches it to the object on
 * top of the objects stack according to that parent's type, and pushes it. When a handler builds
 * nothing, startElement pushes null, so each start tag adds exactly one stack entry and endElement
 * removes exactly one. Text gathered by characters is applied in endElement to properties,
 * iterators, params and variables, and closing the uiml element stores the finished tree as root,
 * which parse returns.
 */
package com.selnorel.infodelivery.client.uiml.xmlparser;

import android.app.Activity;
import android.net.ParseException;

import com.selnorel.infodelivery.client.uiml.model.Action;
import com.selnorel.infodelivery.client.uiml.model.Behavior;
import com.selnorel.infodelivery.client.uiml.model.Call;
import com.selnorel.infodelivery.client.uiml.model.Condition;
import com.selnorel.infodelivery.client.uiml.model.Constant;
import com.selnorel.infodelivery.client.uiml.model.Content;
import com.selnorel.infodelivery.client.uiml.model.DClass;
import com.selnorel.infodelivery.client.uiml.model.DComponent;
import com.selnorel.infodelivery.client.uiml.model.DMethod;
import com.selnorel.infodelivery.client.uiml.model.DParam;
import com.selnorel.infodelivery.client.uiml.model.DProperty;
import com.selnorel.infodelivery.client.uiml.model.Event;
import com.selnorel.infodelivery.client.uiml.model.Interface;
import com.selnorel.infodelivery.client.uiml.model.Iterator;
import com.selnorel.infodelivery.client.uiml.model.Logic;
import com.selnorel.infodelivery.client.uiml.model.Op;
import com.selnorel.infodelivery.client.uiml.model.Param;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Peers;
import com.selnorel.infodelivery.client.uiml.model.Presentation;
import com.selnorel.infodelivery.client.uiml.model.Property;
import com.selnorel.infodelivery.client.uiml.model.Repeat;
import com.selnorel.infodelivery.client.uiml.model.Restructure;
import com.selnorel.infodelivery.client.uiml.model.Rule;
import com.selnorel.infodelivery.client.uiml.model.Structure;
import com.selnorel.infodelivery.client.uiml.model.Style;
import com.selnorel.infodelivery.client.uiml.model.Template;
import com.selnorel.infodelivery.client.uiml.model.Uiml;
import com.selnorel.infodelivery.client.uiml.model.Variable;
import com.selnorel.infodelivery.client.uiml.model.template.TemplateStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class UimlParser extends DefaultHandler implements UimlHandler {

	/**
	 * Element names, compared with qName in startElement and endElement while ignoring case.
	 */
	private static final String ALIAS = "alias";
	private static final String ACTION = "action";
	private static final String BEHAVIOR = "behavior";
	private static final String BY_DEFAULT = "by-default";
	private static final String CALL = "call";
	private static final String CONSTANT = "constant";
	private static final String CONSTRAINT = "constraint";
	private static final String CONTENT = "content";
	private static final String D_CLASS = "d-class";
	private static final String D_COMPONENT = "d-component";
	private static final String D_METHOD = "d-method";
	private static final String D_PROPERTY = "d-property";
	private static final String D_PARAM = "d-param";
	private static final String D_TEMPLATE_PARAM = "d-template-param";
	private static final String D_TEMPLATE_PARAMETERS = "d-template-parameters";
	private static final String EVENT = "event";
	private static final String CONDITION = "condition";
	private static final String HEAD = "head";
	private static final String INTERFACE = "interface";
	private static final String ITERATOR = "iterator";
	private static final String LAYOUT = "layout";
	private static final String LOGIC = "logic";
	private static final String META = "meta";
	private static final String OP = "op";
	private static final String PART = "part";
	private static final String PEERS = "peers";
	private static final String PRESENTATION = "presentation";
	private static final String PROPERTY = "property";
	private static final String REPEAT = "repeat";
	private static final String RESTRUCTURE = "restructure";
	private static final String RULE = "rule";
	private static final String REFERENCE = "reference";
	private static final String SCRIPT = "Script";
	private static final String STRUCTURE = "structure";
	private static final String STYLE = "style";
	private static final String TEMPLATE = "template";
	private static final String TEMPLATE_PARAM = "template-param";
	private static final String TEMPLATE_PARAMETERS = "template-parameters";
	private static final String UIML = "uiml";
	private static final String VARIABLE = "variable";
	private static final String PARAM = "param";

	/**
	 * Attribute names, passed to Attributes.getValue as written; an absent attribute gives null,
	 * and the attribute handlers then leave that field of the model untouched.
	 */
	private static final String ID = "id";
	private static final String CLASS = "class";
	private static final String RETURN_TYPE = "return-type";
	private static final String PART_NAME = "part-name";
	private static final String NAME = "name";
	private static final String MAPS_TO = "maps-to";
	private static final String SOURCE = "source";
	private static final String VALUE = "value";
	private static final String PART_CLASS = "part-class";
	private static final String LOCATION = "location";
	private static final String TYPE = "type";
	private static final String WHERE_PART = "where-part";
	private static final String WHERE = "where";

	/**
	 * Scratch slot holding the stack top read by whichever handler ran last; each handler
	 * overwrites it before use.
	 */
	private Object parent;

	/**
	 * Text of the current element, reset on each start and end tag and built up by characters.
	 * With mixed content it therefore holds only the text after the last child element closed,
	 * e.g. for <property>a<constant/>b</property> it is "b" when the property closes.
	 */
	private String dataValue;
	/**
	 * Object built by the most recent start tag, whether or not it was attached or pushed.
	 * endElement checks its type, so for an element with children it is the last object built
	 * inside that element, not the closing element's own.
	 */
	private Object elementObject;
	/**
	 * Tree returned by parse; null until a uiml end tag is seen.
	 */
	private Uiml root;
	/**
	 * Stack of open elements, one entry per start tag not yet closed; the top is the parent for
	 * the next handler. A null entry marks an element that built or kept nothing, and any builder
	 * handler finding null on top drops its own object. Whole subtrees under unknown or
	 * empty-handler elements are therefore skipped, except uiml and template, which push
	 * regardless.
	 */
	private Vector<Object> objects = new Vector<Object>();
	/**
	 * Stream read by parse; only the two-argument constructor sets it.
	 */
	private InputStream is;
	/**
	 * Passed into the constructors of most model objects; Repeat, Logic, Behavior, Event,
	 * Constant, Content, DProperty, DParam and DMethod are built without it.
	 */
	private Activity activity;

	/**
	 * Leaves is and activity null, so parse has no stream of its own and model objects get a null
	 * activity.
	 */
	public UimlParser() {
	}

	public UimlParser(InputStream is, Activity activity) {
		this.is = is;
		this.activity = activity;
	}

	/**
	 * Configures a SAX reader with this object as content handler, reads the whole stream in the
	 * calling thread, and returns the tree. Each checked parser failure, and
	 * android.net.ParseException, is rethrown as a RuntimeException wrapping the cause. The stack
	 * and root are not cleared first, so a second call on the same instance starts from what the
	 * first left.
	 */
	public Object parse() {
		try {
			SAXParserFactory saxPF = SAXParserFactory.newInstance();
			SAXParser saxP = saxPF.newSAXParser();
			XMLReader xmlR = saxP.getXMLReader();
			try {
				// Stops the reader from loading external general and parameter entities, so only
				// the given stream is read.
				xmlR.setFeature("http://xml.org/sax/features/external-general-entities", false);
				xmlR.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			} catch (SAXException e) {
				// the reader does not support switching these features
			}
			// SAX events from the read now arrive at startElement, characters and endElement of
			// this instance.
			xmlR.setContentHandler(this);
			xmlR.parse(new InputSource(is));
			// Null when no uiml end tag was reached.
			return getRoot();
		} catch (ParseException pe) {
			throw new RuntimeException("error  : not a valid xml", pe);
		} catch (SAXException e) {
			throw new RuntimeException("error  : input available to parse", e);
		} catch (ParserConfigurationException pce) {
			throw new RuntimeException("error  : While parse Uiml", pce);
		} catch (IOException e) {
			throw new RuntimeException("error While parse Uiml", e);
		}
	}

	public Uiml getRoot() {
		return root;
	}

	/**
	 * Called from endElement when the uiml element closes.
	 */
	public void setRoot(Uiml root) {
		this.root = root;
	}

	/**
	 * Dispatches one start tag and makes sure it adds exactly one entry to the stack. Text
	 * collected so far is discarded first, so text that comes before a child element never reaches
	 * the parent's end tag.
	 */
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		/* inicialize data */
		dataValue = null;
		// Stack size before dispatch; comparing it afterwards tells whether the handler pushed
		// anything.
		int open = objects.size();

		// Matches on qName, ignoring case. "Script" therefore matches "script", but a prefixed
		// name such as "u:part" matches nothing. Unknown names create no object; they, and the
		// handlers that build nothing, push null so that every end tag pops its own element.
		if (qName.equalsIgnoreCase(UIML)) {
			handleUiml();

		} else if (qName.equalsIgnoreCase(ACTION)) {
			handleAction();

		} else if (qName.equalsIgnoreCase(ALIAS)) {
			handleAlias();

		} else if (qName.equalsIgnoreCase(BEHAVIOR)) {
			handleBehavior();

		} else if (qName.equalsIgnoreCase(BY_DEFAULT)) {
			handleByDefault();

		} else if (qName.equalsIgnoreCase(CALL)) {
			handleCall(attributes);

		} else if (qName.equalsIgnoreCase(CONSTANT)) {
			handleConstant(attributes);

		} else if (qName.equalsIgnoreCase(CONSTRAINT)) {
			handleConstraint();

		} else if (qName.equalsIgnoreCase(CONTENT)) {
			handleContent();

		} else if (qName.equalsIgnoreCase(CONDITION)) {
			handleCondition();

		} else if (qName.equalsIgnoreCase(D_COMPONENT)) {
			handleDComponent(attributes);

		} else if (qName.equalsIgnoreCase(D_METHOD)) {
			handleDMethod(attributes);

		} else if (qName.equalsIgnoreCase(D_CLASS)) {
			handleDClass(attributes);

		} else if (qName.equalsIgnoreCase(D_PROPERTY)) {
			handleDproperty(attributes);

		} else if (qName.equalsIgnoreCase(D_PARAM)) {
			handleDParam(attributes);

		} else if (qName.equalsIgnoreCase(D_TEMPLATE_PARAM)) {
			handleDTemplateParam();

		} else if (qName.equalsIgnoreCase(D_TEMPLATE_PARAMETERS)) {
			handleDTemplateParameters();

		} else if (qName.equalsIgnoreCase(EVENT)) {
			handleEvent(attributes);

		} else if (qName.equalsIgnoreCase(HEAD)) {
			handleHead();

		} else if (qName.equalsIgnoreCase(INTERFACE)) {
			handleInterface();

		} else if (qName.equalsIgnoreCase(ITERATOR)) {
			handleIterator(attributes);

		} else if (qName.equalsIgnoreCase(LOGIC)) {
			handleLogic();

		} else if (qName.equalsIgnoreCase(LAYOUT)) {
			handleLayout();

		} else if (qName.equalsIgnoreCase(META)) {
			handleMeta();

		} else if (qName.equalsIgnoreCase(OP)) {
			handleOp(attributes);

		} else if (qName.equalsIgnoreCase(PART)) {
			handlePart(attributes);

		} else if (qName.equalsIgnoreCase(PROPERTY)) {
			handleProperty(attributes);

		} else if (qName.equalsIgnoreCase(PEERS)) {
			handlePeers();

		} else if (qName.equalsIgnoreCase(PRESENTATION)) {
			handlePresentation(attributes);

		} else if (qName.equalsIgnoreCase(PARAM)) {
			handleParam(attributes);

		} else if (qName.equalsIgnoreCase(REPEAT)) {
			handleRepeat();

		} else if (qName.equalsIgnoreCase(RULE)) {
			handleRule();

		} else if (qName.equalsIgnoreCase(REFERENCE)) {
			handleReference();

		} else if (qName.equalsIgnoreCase(RESTRUCTURE)) {
			handleRestructure(attributes);

		} else if (qName.equalsIgnoreCase(SCRIPT)) {
			handleScript();

		} else if (qName.equalsIgnoreCase(STRUCTURE)) {
			handleStructure();

		} else if (qName.equalsIgnoreCase(STYLE)) {
			handleStyle(attributes);

		} else if (qName.equalsIgnoreCase(TEMPLATE)) {
			handleTemplate(attributes);

		} else if (qName.equalsIgnoreCase(TEMPLATE_PARAM)) {
			handleTemplateParam();

		} else if (qName.equalsIgnoreCase(TEMPLATE_PARAMETERS)) {
			handleTemplateParameters();

		} else if (qName.equalsIgnoreCase(VARIABLE)) {
			handleVariables(attributes);
		}
		// The handler pushed nothing (unknown tag, empty handler, or null on top of the stack), so
		// a null placeholder keeps start and end tags paired. Example: for <head><meta/></head>
		// both start tags push null and both end tags pop them.
		if (objects.size() == open)
			objects.add(null);
	}

	/**
	 * Applies gathered text to the closing element, then pops its stack entry. Property and uiml
	 * read the stack top, while iterator, param and variable check elementObject, so their text is
	 * applied only when no child element built an object inside them.
	 */
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		
		// Trims surrounding whitespace; whitespace-only text becomes "" while no text at all stays
		// null.
		dataValue = dataValue != null ? dataValue.trim() : dataValue;

		if (qName.equalsIgnoreCase(PROPERTY)) {
			// Empty text is ignored, so content already set by a child constant, call or property
			// is not replaced by "". The property closing is the top of the stack, whatever child
			// started last.
			if (dataValue != null && !dataValue.equals("") && objects.lastElement() instanceof Property)
				((Property) objects.lastElement()).setContent(dataValue);

		} else if (qName.equalsIgnoreCase(UIML)) {
			// The top is the Uiml that handleUiml always pushes; if uiml elements nest, the
			// outermost closes last and becomes root.
			setRoot((Uiml) objects.lastElement());
		} else if (qName.equalsIgnoreCase(ITERATOR)) {
			// Adds the trimmed text, null included, when elementObject is still the iterator.
			// <iterator>a</iterator> adds "a", but <iterator><constant/>a</iterator> adds nothing,
			// since elementObject is then the Constant.
			if (elementObject instanceof Iterator)
				((Iterator) elementObject).getContent().add(dataValue);
		} else if (qName.equalsIgnoreCase(PARAM)) {
			// Only null is skipped, so <param> </param> adds "" and <param/> adds nothing.
			if (dataValue != null && elementObject instanceof Param)
				((Param) elementObject).addContent(dataValue);
		}else if (qName.equalsIgnoreCase(VARIABLE)) {
			   // Text overrides a value attribute read at the start tag: <variable name="x"
			   // value="1">2</variable> ends with value "2", while empty text leaves "1".
			   if (dataValue != null && !dataValue.equals(""))
			     if (elementObject instanceof Variable)
			    	 ((Variable) elementObject).setValue(dataValue);
			   }
		// Only an end tag on an empty stack skips this; a well-formed document never produces one,
		// since every start tag pushed an entry.
		if (objects.size() != 0) {
			// A closing rule is on top; attachAction runs here because the rule's condition and
			// action children have all been parsed by now.
			if (objects.lastElement() instanceof Rule)
				((Rule) objects.lastElement()).attachAction();
			// Removes the top entry by its index, since several null entries may be open.
			objects.remove(objects.size() - 1);
		}
		
		// Cleared so text after this end tag starts fresh for the enclosing element.
		dataValue = null;
	}

	/**
	 * SAX may deliver one text run over several calls, so pieces are appended rather than
	 * replacing the previous value.
	 */
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		dataValue = (dataValue == null ? "" : dataValue)
				+ new String(ch, start, length);
	}

	/**
	 * Builds the document root without reading the stack, so it works on an empty stack. It always
	 * pushes, which endElement relies on when it casts the top to Uiml.
	 */
	public void handleUiml() {
		elementObject = new Uiml(activity);
		objects.add(elementObject);
	}

	/**
	 * Attaches to a Uiml as one of its top-level children or to a Template as its interface. Like
	 * the other builder handlers, it calls lastElement, which throws NoSuchElementException on an
	 * empty stack, so these elements need an enclosing element. A non-null parent of another type
	 * gets nothing attached, yet the object is still pushed, so its children form a tree that root
	 * does not reach.
	 */
	public void handleInterface() {
		elementObject = new Interface(activity);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Uiml) {
				((Uiml) parent).getTemplateOrInterfaceOrPeers().add(
						(Interface) elementObject);
			} else if (parent instanceof Template) {
				((Template) parent).setInterface((Interface) elementObject);
			}
			objects.add(elementObject);
		}
	}

	/**
	 * Goes into an interface's mixed child list or becomes a template's structure; parts inside it
	 * attach through handlePart.
	 */
	public void handleStructure() {
		elementObject = new Structure(activity);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Interface) {
				((Interface) parent).getStructureOrStyleOrContent().add(
						(Structure) elementObject);
			} else if (parent instanceof Template) {
				((Template) parent).setStructure((Structure) elementObject);
			}
			objects.add(elementObject);
		}
	}

	/**
	 * Reads attributes before looking at the parent, so id, class, where and where-part are set
	 * even when the part is then dropped.
	 */
	public void handlePart(Attributes attr) {
		elementObject = new Part(activity);
		handlePartAttributes((Part) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			// A nested part is both set on its parent part and registered with that part's helper
			// as a child; parts under a repeat or template are set on that element.
			if (parent instanceof Structure) {
				((Structure) parent).getPart().add((Part) elementObject);
			} else if (parent instanceof Part) {
				((Part) parent).setPart((Part) elementObject);
				((Part) parent).getPartHelper().addChildrenPartOrRepeat(
						elementObject);
			} else if (parent instanceof Repeat) {
				((Repeat) parent).setPart((Part) elementObject);
			} else if (parent instanceof Template) {
				((Template) parent).setPart((Part) elementObject);
			}
			objects.add(elementObject);
		}
	}

	/**
	 * Copies only the attributes that are present, so missing ones keep the model's values.
	 */
	public void handlePartAttributes(Part part, Attributes attr) {
		if (attr.getValue(ID) != null)
			part.setId(attr.getValue(ID));

		if (attr.getValue(CLASS) != null)
			part.setClazz(attr.getValue(CLASS));
		if (attr.getValue(WHERE) != null) {
			part.setWhere(attr.getValue(WHERE));
		}
		if (attr.getValue(WHERE_PART) != null) {
			part.setWherePart(attr.getValue(WHERE_PART));
		}
	}

	/**
	 * A style goes into an interface's child list or is set on a template or part; its property
	 * children attach through handleProperty.
	 */
	public void handleStyle(Attributes attr) {
		elementObject = new Style(activity);
		handleStyleAttributes((Style) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Interface) {
				((Interface) parent).getStructureOrStyleOrContent().add(
						(Style) elementObject);
			} else if (parent instanceof Template) {
				((Template) parent).setStyle((Style) elementObject);
			} else if (parent instanceof Part) {
				((Part) parent).setStyle((Style) elementObject);
			}
			objects.add(elementObject);
		}
	}

	public void handleStyleAttributes(Style style, Attributes attr) {
		if (attr.getValue(SOURCE) != null)
			style.setSource(attr.getValue(SOURCE));
	}

	/**
	 * A property may sit in a style, action, op, property, variable, param or template. A nested
	 * property becomes the outer property's content, which non-empty text in the outer one later
	 * replaces in endElement.
	 */
	public void handleProperty(Attributes attr) {
		elementObject = new Property(activity);
		handlePropertyAttributes((Property) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Style) {
				((Style) parent).getProperty().add((Property) elementObject);
			} else if (parent instanceof Action) {
				((Action) parent).getPropertyOrVariableOrCall().add(
						(Property) elementObject);
			} else if (parent instanceof Op) {
				((Op) parent).addConstantOrVariableOrProperty(elementObject);
			} else if (parent instanceof Property) {
				((Property) parent).setContent(elementObject);
			} else if (parent instanceof Variable) {
				((Variable) parent).getContent().add(elementObject);
			} else if (parent instanceof Param) {
				((Param) parent).addContent(elementObject);
			} else if (parent instanceof Template) {
				((Template) parent).setProperty((Property) elementObject);
			}
			objects.add(elementObject);
		}
	}

	public void handlePropertyAttributes(Property property, Attributes attr) {
		if (attr.getValue(PART_NAME) != null)
			property.setPartName(attr.getValue(PART_NAME));
		if (attr.getValue(NAME) != null)
			property.setName(attr.getValue(NAME));
		if (attr.getValue(PART_CLASS) != null)
			property.setPartClass(attr.getValue(PART_CLASS));
		if(attr.getValue("event-class") != null)
			property.setEventClass(attr.getValue("event-class"));		
		if(attr.getValue("event-name") != null)
			property.setEventName(attr.getValue("event-name"));
	}

	/**
	 * Only a Part parent receives the repeat; its iterator, part and variable children attach to
	 * it through their own handlers.
	 */
	public void handleRepeat() {
		elementObject = new Repeat();
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Part) {
				((Part) parent).setRepeat((Repeat) elementObject);
			}
			objects.add(elementObject);
		}
	}

	/**
	 * Set on an enclosing repeat; its content list later gets constants, calls, variables and, at
	 * its end tag, its own text.
	 */
	public void handleIterator(Attributes attr) {
		elementObject = new Iterator(activity);
		handleIteratorAttributes((Iterator) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Repeat) {
				((Repeat) parent).setIterator((Iterator) elementObject);
			}
			objects.add(elementObject);
		}
	}

	public void handleIteratorAttributes(Iterator iterator, Attributes attr) {
		if (attr.getValue(ID) != null)
			iterator.setId(attr.getValue(ID));
	}

	/**
	 * Sits beside interface in a Uiml's top-level list, or is set on a template; presentation and
	 * logic attach beneath it.
	 */
	public void handlePeers() {
		elementObject = new Peers(activity);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Uiml) {
				((Uiml) parent).getTemplateOrInterfaceOrPeers().add(
						(Peers) elementObject);
			} else if (parent instanceof Template) {
				((Template) parent).setPeers((Peers) elementObject);
			}
			objects.add(elementObject);
		}
	}

	/**
	 * Listed under peers or set on a template; its d-class children go into its d-class list.
	 */
	public void handlePresentation(Attributes attr) {
		elementObject = new Presentation(activity);
		handlePresentationAttributes((Presentation) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Peers) {
				((Peers) parent).getPresentationOrLogicOrTemplateParameters()
						.add((Presentation) elementObject);
			} else if (parent instanceof Template) {
				((Template) parent)
						.setPresentation((Presentation) elementObject);
			}
			objects.add(elementObject);
		}
	}

	/**
	 * loadVocabulary runs during the start tag, right after base is set, before the presentation
	 * is attached and before any d-class child is parsed; without a base attribute it is not
	 * called.
	 */
	public void handlePresentationAttributes(Presentation pres, Attributes attr) {
		if (attr.getValue("base") != null) {
			pres.setBase(attr.getValue("base"));
			pres.loadVocabulary();
		}

	}

	/**
	 * Inside a restructure the template is set on it; under any other non-null parent it is
	 * registered with the shared TemplateStore instead of being attached to that parent. If the
	 * top is null it reaches neither, yet its children still attach to it.
	 */
	public void handleTemplate(Attributes attr) {
		elementObject = new Template(activity);
		handleTemplateAttributes((Template) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Restructure) {
				((Restructure) parent).setTemplate((Template) elementObject);
			} else {
				TemplateStore.getInstance().addTemplate(
						(Template) elementObject);
			}
		}
		// Pushed unconditionally, so startElement adds no null for a template.
		objects.add(elementObject);
	}

	public void handleTemplateAttributes(Template template, Attributes attr) {
		if (attr.getValue(ID) != null)
			template.setId(attr.getValue(ID));
	}

	/**
	 * A d-class goes into a presentation's list or is set on a template; its attributes, and any
	 * template application they trigger, are handled before it is attached.
	 */
	public void handleDClass(Attributes attr) {
		elementObject = new DClass(activity);
		handleDClassAttributes((DClass) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Template) {
				((Template) parent).setDClass((DClass) elementObject);
			} else if (parent instanceof Presentation) {
				((Presentation) parent).getDClass().add((DClass) elementObject);
			}
			objects.add(elementObject);
		}
	}

	public void handleDClassAttributes(DClass dClass, Attributes attr) {
		if (attr.getValue(SOURCE) != null)
			dClass.setSource(attr.getValue(SOURCE));
		if (attr.getValue("how") != null)
			dClass.setHow(attr.getValue("how"));
		if (attr.getValue(ID) != null)
			dClass.setId(attr.getValue(ID));
		if (attr.getValue("used-in-tag") != null)
			dClass.setUsedInTag(attr.getValue("used-in-tag"));
		if (attr.getValue("maps-type") != null)
			dClass.setMapsType(attr.getValue("maps-type"));
		if (attr.getValue(MAPS_TO) != null)
			dClass.setMapsTo(attr.getValue(MAPS_TO));
		// applyTemplate runs only when both source and how were given, and only after every
		// attribute has been copied, so it sees the full set.
		if(dClass.getSource()!=null && dClass.getHow()!=null){
			dClass.getdClassHelper().applyTemplate();
		}
	}

	/**
	 * Only a DClass parent receives it; its d-param and d-method children attach to it.
	 */
	public void handleDproperty(Attributes attr) {
		elementObject = new DProperty();
		handleDpropertyAttributes((DProperty) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof DClass) {
				((DClass) parent).getDProperty().add((DProperty) elementObject);
			}
			objects.add(elementObject);
		}
	}

	public void handleDpropertyAttributes(DProperty dProperty, Attributes attr) {
		if (attr.getValue(RETURN_TYPE) != null)
			dProperty.setReturnType(attr.getValue(RETURN_TYPE));
		if (attr.getValue(ID) != null)
			dProperty.setId(attr.getValue(ID));
		if (attr.getValue("maps-type") != null)
			dProperty.setMapsType(attr.getValue("maps-type"));
		if (attr.getValue(MAPS_TO) != null)
			dProperty.setMapsTo(attr.getValue(MAPS_TO));
	}

	/**
	 * A d-param belongs to an enclosing d-property or d-method.
	 */
	public void handleDParam(Attributes attr) {
		elementObject = new DParam();
		handleDParamAttributes((DParam) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof DProperty) {
				((DProperty) parent).getDParam().add((DParam) elementObject);
			} else if (parent instanceof DMethod) {
				((DMethod) parent).getDParam().add((DParam) elementObject);
			}
			objects.add(elementObject);
		}
	}

	public void handleDParamAttributes(DParam dParam, Attributes attr) {
		if (attr.getValue(TYPE) != null)
			dParam.setType(attr.getValue(TYPE));
		if (attr.getValue(ID) != null)
			dParam.setId(attr.getValue(ID));
	}

	/**
	 * Listed under peers next to presentation, or set on a template; its d-component children go
	 * into its list.
	 */
	public void handleLogic() {
		elementObject = new Logic();
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Peers) {
				((Peers) parent).getPresentationOrLogicOrTemplateParameters()
						.add((Logic) elementObject);
			} else if (parent instanceof Template) {
				((Template) parent).setLogic((Logic) elementObject);
			}
			objects.add(elementObject);
		}
	}

	/**
	 * A d-component goes into logic's list or is set on a template; its d-method children go into
	 * its method list.
	 */
	public void handleDComponent(Attributes attr) {
		elementObject = new DComponent(activity);
		handleDComponantAttributes((DComponent) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Logic) {
				((Logic) parent).getDComponent().add((DComponent) elementObject);
			} else if (parent instanceof Template) {
				((Template) parent).setDComponent((DComponent) elementObject);
			}
			objects.add(elementObject);
		}

	}

	public void handleDComponantAttributes(DComponent dComponent,
			Attributes attr) {
		if (attr.getValue(ID) != null)
			dComponent.setId(attr.getValue(ID));
		if (attr.getValue(MAPS_TO) != null)
			dComponent.setMapsTo(attr.getValue(MAPS_TO));
		if (attr.getValue(LOCATION) != null)
			dComponent.setLocation(attr.getValue(LOCATION));
	}

	/**
	 * A d-method may sit under a d-component, a d-class or a d-property; its d-param children
	 * attach to it.
	 */
	public void handleDMethod(Attributes attr) {
		elementObject = new DMethod();
		handleDMethodAttributes((DMethod) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof DComponent) {
				((DComponent) parent).getDMethodOrTemplateParameters().add(
						(DMethod) elementObject);
			} else if (parent instanceof DClass) {
				((DClass) parent).getDMethod().add((DMethod) elementObject);
			} else if (parent instanceof DProperty) {
				((DProperty) parent).getDMethod().add((DMethod) elementObject);
			}
			objects.add(elementObject);
		}
	}

	public void handleDMethodAttributes(DMethod dMethod, Attributes attr) {
		if (attr.getValue(ID) != null)
			dMethod.setId(attr.getValue(ID));
		if (attr.getValue(MAPS_TO) != null)
			dMethod.setMapsTo(attr.getValue(MAPS_TO));
		if (attr.getValue(RETURN_TYPE) != null)
			dMethod.setReturnType(attr.getValue(RETURN_TYPE));
	}

	/**
	 * Goes into an interface's list or is set on a part or template; rules and variables attach
	 * beneath it.
	 */
	public void handleBehavior() {
		elementObject = new Behavior();
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Interface) {
				((Interface) parent).getStructureOrStyleOrContent().add(
						(Behavior) elementObject);
			} else if (parent instanceof Part) {
				((Part) parent).setBehavior((Behavior) elementObject);
			} else if (parent instanceof Template) {
				((Template) parent).setBehavior((Behavior) elementObject);
			}
			objects.add(elementObject);
		}
	}

	/**
	 * Only a Behavior parent lists the rule; its condition and action are set on it before
	 * endElement calls attachAction.
	 */
	public void handleRule() {
		elementObject = new Rule(activity);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Behavior) {
				((Behavior) parent).getRule().add((Rule) elementObject);
			}
			objects.add(elementObject);
		}
	}

	/**
	 * Set on the enclosing rule; its event or op child is set on it by those handlers.
	 */
	public void handleCondition() {
		elementObject = new Condition(activity);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Rule) {
				((Rule) parent).setCondition((Condition) elementObject);
			}
			objects.add(elementObject);
		}
	}

	/**
	 * An event can be an operand of an op, the trigger of a condition, or an item in an action's
	 * list.
	 */
	public void handleEvent(Attributes attr) {
		elementObject = new Event();
		handleEventAttributes((Event) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Op) {
				((Op) parent).addConstantOrVariableOrProperty(elementObject);
			} else if (parent instanceof Condition) {
				((Condition) parent).setEvent((Event) elementObject);
			} else if (parent instanceof Action) {
				((Action) parent).getPropertyOrVariableOrCall().add(
						(Event) elementObject);
			}
			objects.add(elementObject);
		}
	}

	public void handleEventAttributes(Event event, Attributes attr) {
		if (attr.getValue(PART_NAME) != null)
			event.setPartName(attr.getValue(PART_NAME));
		if (attr.getValue(CLASS) != null)
			event.setClazz(attr.getValue(CLASS));
		if (attr.getValue(PART_CLASS) != null)
			event.setPartClass(attr.getValue(PART_CLASS));
	}

	/**
	 * Set on the enclosing rule; properties, events, calls, variables and restructures inside it
	 * go into its mixed list.
	 */
	public void handleAction() {
		elementObject = new Action(activity);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Rule) {
				((Rule) parent).setAction((Action) elementObject);
			}
			objects.add(elementObject);
		}
	}

	/**
	 * Ops nest: an op inside an op becomes an operand beside constants, variables, properties,
	 * events and calls, while the outermost op is set on its condition.
	 */
	public void handleOp(Attributes attr) {
		elementObject = new Op(activity);
		handleOpAttributes((Op) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Condition) {
				((Condition) parent).setOp((Op) elementObject);
			} else if (parent instanceof Op) {
				((Op) parent).addConstantOrVariableOrProperty(elementObject);
			}
			objects.add(elementObject);
		}
	}

	public void handleOpAttributes(Op op, Attributes attr) {
		if (attr.getValue(NAME) != null)
			op.setName(attr.getValue(NAME));
	}

	/**
	 * Constants can nest in constants; a constant can also be an op operand, a content entry, an
	 * iterator item, a property's content or a template's constant.
	 */
	public void handleConstant(Attributes attr) {
		elementObject = new Constant();
		handleConstantAttributes((Constant) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Op) {
				((Op) parent).addConstantOrVariableOrProperty(elementObject);
			} else if (parent instanceof Constant) {
				((Constant) parent).getConstant().add((Constant) elementObject);
			} else if (parent instanceof Content) {
				((Content) parent).getConstant().add((Constant) elementObject);
			} else if (parent instanceof Iterator) {
				((Iterator) parent).getContent().add(elementObject);
			} else if (parent instanceof Property) {
				((Property) parent).setContent(elementObject);
			} else if (parent instanceof Template) {
				((Template) parent).setConstant((Constant) elementObject);
			}
			objects.add(elementObject);
		}
	}

	public void handleConstantAttributes(Constant constant, Attributes attr) {
		if (attr.getValue(VALUE) != null)
			constant.setValue(attr.getValue(VALUE));
		if (attr.getValue("model") != null)
			constant.setModel(attr.getValue("model"));
	}

	/**
	 * A call can be an action item, a property's content, an iterator item, an op operand or a
	 * variable's content; its param children go into its param list.
	 */
	public void handleCall(Attributes attr) {
		elementObject = new Call(activity);
		handleCallAttributes((Call) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Action) {
				((Action) parent).getPropertyOrVariableOrCall().add(
						(Call) elementObject);
			} else if (parent instanceof Property) {
				((Property) parent).setContent(elementObject);
			} else if (parent instanceof Iterator) {
				((Iterator) parent).getContent().add(elementObject);
			} else if (parent instanceof Op) {
				((Op) parent).addConstantOrVariableOrProperty(elementObject);
			} else if (parent instanceof Variable) {
				((Variable) parent).getContent().add(elementObject);
			}
			objects.add(elementObject);
		}
	}

	public void handleCallAttributes(Call call, Attributes attr) {
		if (attr.getValue("component-id") != null)
			call.setComponentId(attr.getValue("component-id"));
		if (attr.getValue("method-id") != null)
			call.setMethodId(attr.getValue("method-id"));
	}

	/**
	 * Goes into an interface's list or is set on a part or template; constant children go into its
	 * constant list.
	 */
	public void handleContent() {
		elementObject = new Content();
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Interface) {
				((Interface) parent).getStructureOrStyleOrContent().add(
						(Content) elementObject);
			} else if (parent instanceof Part) {
				((Part) parent).setContent((Content) elementObject);
			}else if (parent instanceof Template) {
				((Template) parent).setContent((Content) elementObject);
			}
			objects.add(elementObject);
		}
	}

	/**
	 * Recognised element that builds no model object; startElement pushes null for it. The empty
	 * handlers below behave the same.
	 */
	public void handleHead() {

	}

	public void handleMeta() {

	}

	/**
	 * Only an Action parent lists the restructure; a template inside it is set on it by
	 * handleTemplate instead of going to the TemplateStore.
	 */
	public void handleRestructure(Attributes attr) {
		elementObject = new Restructure(activity);
		handleRestructureAttributes((Restructure) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Action) {
				((Action) parent).getPropertyOrVariableOrCall().add(
						(Restructure) elementObject);
			}
			objects.add(elementObject);
		}
	}

	public void handleRestructureAttributes(Restructure restructure,
			Attributes attr) {
		if (attr.getValue("at-part") != null)
			restructure.setAtPart(attr.getValue("at-part"));
		if (attr.getValue("how") != null)
			restructure.setHow(attr.getValue("how"));
		if (attr.getValue(WHERE) != null)
			restructure.setWhere(attr.getValue(WHERE));
		if (attr.getValue(WHERE_PART) != null)
			restructure.setWherePart(attr.getValue(WHERE_PART));
		if (attr.getValue(SOURCE) != null)
			restructure.setSource(attr.getValue(SOURCE));
	}

	public void handleTemplateParameters() {

	}

	public void handleTemplateParam() {

	}

	public void handleScript() {

	}

	public void handleReference() {

	}

	/**
	 * Reads no attributes; a param is listed on its enclosing call, and its text or its property
	 * or variable children become its content.
	 */
	public void handleParam(Attributes attr) {
		elementObject = new Param(activity);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Call) {
				((Call) parent).getParam().add((Param) elementObject);
			}
			objects.add(elementObject);
		}
	}

	public void handleLayout() {

	}

	public void handleDTemplateParameters() {

	}

	public void handleDTemplateParam() {

	}

	public void handleConstraint() {

	}

	public void handleByDefault() {

	}

	public void handleAlias() {

	}

	/**
	 * A variable goes into the list or content of a part, property, behavior, op, variable,
	 * action, repeat, iterator or param, or is set on a template.
	 */
	public void handleVariables(Attributes attr) {
		elementObject = new Variable(activity);
		handleVariableAttributes((Variable) elementObject, attr);
		parent = objects.lastElement();
		if (parent != null) {
			if (parent instanceof Part) {
				((Part) parent).getVariable().add((Variable) elementObject);
			} else if (parent instanceof Property) {
				((Property) parent).getContent().add((Variable) elementObject);
			} else if (parent instanceof Behavior) {
				((Behavior) parent).getVariable().add((Variable) elementObject);
			} else if (parent instanceof Op) {
				((Op) parent).getConstantOrVariableOrProperty().add(
						(Variable) elementObject);
			} else if (parent instanceof Variable) {
				((Variable) parent).getContent().add((Variable) elementObject);
			} else if (parent instanceof Action) {
				((Action) parent).getPropertyOrVariableOrCall().add(
						(Variable) elementObject);
			} else if (parent instanceof Repeat) {
				((Repeat) parent).getVariable().add((Variable) elementObject);
			} else if (parent instanceof Iterator) {
				((Iterator) parent).getContent().add((Variable) elementObject);
			} else if (parent instanceof Param) {
				((Param) parent).getContent().add((Variable) elementObject);
			}else if (parent instanceof Template) {
				((Template) parent).setVariable((Variable) elementObject);
			}
			objects.add(elementObject);
		}
	}

	/**
	 * A value attribute is set here but replaced by non-empty element text in endElement.
	 */
	public void handleVariableAttributes(Variable v, Attributes attr) {
		if (attr.getValue(NAME) != null)
			v.setName(attr.getValue(NAME));
		if (attr.getValue("constant") != null)
			v.setConstant(attr.getValue("constant"));
		if (attr.getValue(REFERENCE) != null)
			v.setReference(attr.getValue(REFERENCE));
		if (attr.getValue(TYPE) != null)
			v.setType(attr.getValue(TYPE));
		if (attr.getValue(VALUE) != null)
			v.setValue(attr.getValue(VALUE));
	}

}
