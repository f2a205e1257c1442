/*
 * Evaluates one UIML op to a boolean: execute picks the equal, and or or handler by the op's name,
 * and each handler turns its operands into strings before comparing them. Operands are the op's
 * child calls, properties, variables and constants, pulled by type out of one mixed list, or
 * nested ops whose own helpers run recursively. Properties are read from a view found by tag or
 * widget ID, or from a new instance of the vocabulary-mapped class, and the tag path also passes
 * the result through the type decoder. Variables are read and written through the shared
 * VariableMap singleton.
 */
package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;
import android.view.View;

import com.selnorel.infodelivery.client.android.renderer.Renderer;
import com.selnorel.infodelivery.client.android.renderer.decoder.AndroidTypeDecoder;
import com.selnorel.infodelivery.client.android.renderer.decoder.CustomTypeDecoder;
import com.selnorel.infodelivery.client.android.renderer.decoder.TypeDecoder;
import com.selnorel.infodelivery.client.android.renderer.util.RenderUtils;
import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.Action;
import com.selnorel.infodelivery.client.uiml.model.Call;
import com.selnorel.infodelivery.client.uiml.model.Constant;
import com.selnorel.infodelivery.client.uiml.model.Event;
import com.selnorel.infodelivery.client.uiml.model.Op;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Property;
import com.selnorel.infodelivery.client.uiml.model.Uiml;
import com.selnorel.infodelivery.client.uiml.model.Variable;
import com.selnorel.util.VariableMap;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class OpHelper extends Helper {

	/**
	 * A single operand or nested op, each set from outside through its setter; the and and or
	 * handlers use them when the op lacks exactly two nested ops, checking call, then property,
	 * then variable, then constant.
	 */
	private Op      op;
	private Call    call;
	private Constant constant;
	private Property property;
	private Variable variable;
	private Event   event       = null;
	/**
	 * Set only when execute runs an equal op; executeGetProperty by widget ID reads these fields,
	 * so it needs such a call on this instance first.
	 */
	private Part subTree = null;
	private Vocabulary voc = null;
	/**
	 * The op this helper evaluates, distinct from the op field.
	 */
	private Op _op;
	/**
	 * Static, so every OpHelper shares it and each attach call replaces the action for all of
	 * them.
	 */
	public static Action linkedAction;

	public OpHelper(Op op, Activity activity) {
		super(activity);

		_op = op;
	}

	/**
	 * Filters the mixed child list by type, keeping document order among matches; a null list
	 * gives an empty list, never null. The other typed getters below work the same way, and each
	 * call builds a fresh list.
	 */
	public List<Variable> getVariables() {
		List<Object> constantOrVariableOrProperty = _op.getConstantOrVariableOrProperty();
		List<Variable> variables = new ArrayList<Variable>();
		if (constantOrVariableOrProperty != null) {
			for (Iterator iterator = constantOrVariableOrProperty.iterator(); iterator.hasNext();) {
				Object object = iterator.next();
				if (object instanceof Variable) {
					variables.add((Variable)object);
				}
			}
		}
		return variables;
	}
	
	/**
	 * Refreshes the VariableMap entry for this variable before it is read. Properties are read
	 * when the variable holds at least one property. Otherwise a non-empty literal value is
	 * stored.
	 */
	private void readVariablesFrom(Variable obj, View invoker, Part subTree, Vocabulary voc) {

		String varValue = obj.getValue();

		if (obj.getVariableHelper().getPropertys() != null
				&& obj.getVariableHelper().getPropertys().size() > 0) {

			// Properties are handled in order, and each one that stores a value replaces what an
			// earlier one stored under the same variable name.
			for (Iterator<Property> iterator = obj.getVariableHelper().getPropertys().iterator(); iterator.hasNext();) {

				Property property = iterator.next();
				Map<String, Vector<Integer>> mappingPartIDToWidgetID = Renderer.getMappingPartIDToWidgetID();
				Vector<Integer> vector = mappingPartIDToWidgetID.get(property.getPartName());

				// A part name can map to several widget IDs, and each is read in turn.
				if (vector != null && vector.size() >= 1) {

					List<Object> variableValues = new ArrayList<Object>();
					Iterator<Integer> iterator2 = vector.iterator();
					while (iterator2.hasNext()) {

						Integer widgetID = iterator2.next();
						Object returnValue = executeGetProperty(widgetID,
								property);

						if (returnValue != null)
							variableValues.add(returnValue);

						// The entry is rewritten after each widget with the list so far, so after
						// the loop it holds every non-null read, e.g. widgets 5 and 6 reading "a"
						// and "b" leave ["a", "b"].
						if (variableValues != null)
							VariableMap.getInstance().setValues(obj.getName(),
									variableValues);
					}
				} else {
					// With no registered widget the property is read through its own helper from
					// the invoker's view tree; a null read clears the variable's literal but
					// leaves the map entry as it was.
					PropertyHelper propertyHelper = property.getPropertyHelper();
					System.out.println("propertuhelper" + propertyHelper);
					Object returnValue = 	propertyHelper.executeGetProperty(invoker, subTree, voc);

					if (returnValue != null)
						obj.setValue(""+returnValue);
					else
						obj.setValue(null);

					if (returnValue != null)
						VariableMap.getInstance().setValue(obj.getName(),
								obj.getValue());
				}
			}
		}else if (varValue != null && !varValue.equals("")){
			// An empty or null literal stores nothing, so any earlier map entry stays.
			VariableMap.getInstance().setValue(obj.getName(), varValue);
		}
		
	}

	public List<Property> getProperties() {
		List<Object> constantOrVariableOrProperty = _op.getConstantOrVariableOrProperty();
		List<Property> properties = new ArrayList<Property>();
		if (constantOrVariableOrProperty != null) {
			for (Iterator iterator = constantOrVariableOrProperty.iterator(); iterator.hasNext();) {
				Object object = iterator.next();
				if (object instanceof Property) {
					properties.add((Property)object);
				}
			}
		}
		return properties;
	}
	public List<Constant> getConstants() {
		List<Object> constantOrVariableOrProperty = _op.getConstantOrVariableOrProperty();
		List<Constant> constants = new ArrayList<Constant>();
		if (constantOrVariableOrProperty != null) {
			for (Iterator iterator = constantOrVariableOrProperty.iterator(); iterator.hasNext();) {
				Object object = iterator.next();
				if (object instanceof Constant) {
					constants.add((Constant)object);
				}
			}
		}
		return constants;
	}
	public List<Call> getCalls() {
		List<Object> constantOrVariableOrProperty = _op.getConstantOrVariableOrProperty();
		List<Call> calls = new ArrayList<Call>();
		if (constantOrVariableOrProperty != null) {
			for (Iterator iterator = constantOrVariableOrProperty.iterator(); iterator.hasNext();) {
				Object object = iterator.next();
				if (object instanceof Call) {
					calls.add((Call)object);
				}
			}
		}
		return calls;
	}
	public List<Op> getOps() {
		List<Object> constantOrVariableOrProperty = _op.getConstantOrVariableOrProperty();
		List<Op> ops = new ArrayList<Op>();
		if (constantOrVariableOrProperty != null) {
			for (Iterator iterator = constantOrVariableOrProperty.iterator(); iterator.hasNext();) {
				Object object = iterator.next();
				if (object instanceof Op) {
					ops.add((Op)object);
				}
			}
		}
		return ops;
	}
	public void attach(Action action) {
		linkedAction = action;
	}
	/**
	 * The name is matched ignoring case; a null or unrecognised name gives false without
	 * evaluating any operand.
	 */
	public boolean execute(View invoker, Part subTree, Vocabulary voc,
			Uiml uimlDocument) {

		boolean condition = false;

		if (_op.getName() != null) {

			if (_op.getName().equalsIgnoreCase("equal")) {
				this.subTree = subTree;
				this.voc = voc;
				condition = handleEqual(invoker, subTree, voc, uimlDocument);
			} else if (_op.getName().equalsIgnoreCase("and")) {
				
				condition = handleAND(invoker, subTree, voc, uimlDocument);

			} else if (_op.getName().equalsIgnoreCase("or")) {

				condition = handleOR(invoker, subTree, voc, uimlDocument);
			}
		}

		return condition;
	}

	/**
	 * Four shapes are tried in order: exactly two nested ops, a set nested op with an event, a set
	 * nested op alone, then exactly two plain operands; anything else gives false.
	 */
	private boolean handleAND(View invoker, Part subTree, Vocabulary voc,
			Uiml uimlDocument) {

		boolean condition = false;
		int i = 0;
		if (getOps().size() == 2) {

			// Short-circuits: once the first op gives false the second is never executed.
			boolean temp = true;
			for (i = 0; i < getOps().size(); i++) {

				if (temp == true) {
					temp = (getOps().get(i).getOpHelper()
							.execute(invoker, subTree, voc, uimlDocument));
				} else
					temp = false;
			}
			
			condition = temp;

		} else if (getOp() != null && getEvent() != null) {

			condition = getOp().getOpHelper().execute(invoker, subTree, voc,
					uimlDocument);

		} else if (getOp() != null) {

			boolean temp = getOp().getOpHelper().execute(invoker, subTree, voc,
					uimlDocument);

			// The nested result becomes "true" or "false" and is matched, ignoring case, against
			// the single operand; e.g. a true op and a constant "TRUE" give true. Results are cast
			// to String, so a call must return a String or null.
			if (getCall() != null)
				condition = ("" + temp)
						.equalsIgnoreCase((String) executeCall(getCall(),
								invoker, subTree, voc, uimlDocument));
			else if (getProperty() != null)
				condition = ("" + temp)
						.equalsIgnoreCase((String) executeProperty(
								getProperty(), invoker, subTree, voc));
			else if (getVariable() != null)
				condition = ("" + temp).equalsIgnoreCase((String) executeVariable(getVariable()));
			else if (getConstant() != null)
				condition = ("" + temp).equalsIgnoreCase((String) executeConstant(getConstant()));

		} else {

			// Operands are gathered by kind, calls before properties, variables and constants, not
			// in document order. Unlike handleEqual, variables are read without first being
			// refreshed from their properties.
			List<Object> equalList = new ArrayList<Object>();

			for (i = 0; i < getCalls().size(); i++) {
				equalList.add(getCalls().get(i));
			}

			for (i = 0; i < getProperties().size(); i++) {
				equalList.add(getProperties().get(i));
			}

			for (i = 0; i < getVariables().size(); i++) {
				equalList.add(getVariables().get(i));
			}

			for (i = 0; i < getConstants().size(); i++) {
				equalList.add(getConstants().get(i));
			}

			if (equalList.size() == 2) {

				String value1 = null;
				String value2 = null;

				String temp = null;

				for (i = 0; i < equalList.size(); i++) {

					Object obj = equalList.get(i);

					if (obj instanceof Call)
						temp = (String) executeCall((Call) obj, invoker,
								subTree, voc, uimlDocument);
					else if (obj instanceof Variable)
						temp = (String) executeVariable((Variable) obj);
					else if (obj instanceof Property)
						temp = (String) executeProperty((Property) obj,
								invoker, subTree, voc);
					else if (obj instanceof Constant)
						temp = (String) executeConstant((Constant) obj);

					if (i == 0)
						value1 = temp;
					else
						value2 = temp;
				}

				// A null operand equals nothing.
				condition = value1 != null && value1.equalsIgnoreCase(value2);
			}
		}

		return condition;
	}

	/**
	 * Two nested ops stop at the first true; a nested op with an event is true without being run;
	 * a nested op alone is true if it or the single operand reads "true"; two plain operands are
	 * true if either reads "true".
	 */
	private boolean handleOR(View invoker, Part subTree, Vocabulary voc,
			Uiml uimlDocument) {

		boolean condition = false;
		int i = 0;

		if (getOps().size() == 2) {

			boolean temp = false;
			for (i = 0; i < getOps().size(); i++) {

				if (temp == false)
					temp = (getOps().get(i).getOpHelper()
							.execute(invoker, subTree, voc, uimlDocument));

				else
					temp = true;

			}
			
			condition = temp;

		} else if (getOp() != null && getEvent() != null) {

			condition = true;

		} else if (getOp() != null) {

			boolean temp = getOp().getOpHelper().execute(invoker, subTree, voc,
					uimlDocument);

			// The single operand is evaluated only when the nested op gives false.
			if ((temp == false)) {
				if (getCall() != null)
					condition = "true"
							.equalsIgnoreCase((String) executeCall(getCall(),
									invoker, subTree, voc, uimlDocument));
				else if (getProperty() != null)
					condition = "true"
							.equalsIgnoreCase((String) executeProperty(
									getProperty(), invoker, subTree, voc));
				else if (getVariable() != null)
					condition = "true".equalsIgnoreCase((String) executeVariable(getVariable()));
				else if (getConstant() != null)
					condition = "true".equalsIgnoreCase((String) executeConstant(getConstant()));
			} else
				condition = true;

		} else {

			List<Object> equalList = new ArrayList<Object>();

			for (i = 0; i < getCalls().size(); i++) {
				equalList.add(getCalls().get(i));
			}

			for (i = 0; i < getProperties().size(); i++) {
				equalList.add(getProperties().get(i));
			}

			for (i = 0; i < getVariables().size(); i++) {
				equalList.add(getVariables().get(i));
			}

			for (i = 0; i < getConstants().size(); i++) {
				equalList.add(getConstants().get(i));
			}

			if (equalList.size() == 2) {

				String value1 = null;
				String value2 = null;

				String temp = null;

				for (i = 0; i < equalList.size(); i++) {

					Object obj = equalList.get(i);

					if (obj instanceof Call)
						temp = (String) executeCall((Call) obj, invoker,
								subTree, voc, uimlDocument);
					else if (obj instanceof Variable)
						temp = (String) executeVariable((Variable) obj);
					else if (obj instanceof Property)
						temp = (String) executeProperty((Property) obj,
								invoker, subTree, voc);
					else if (obj instanceof Constant)
						temp = (String) executeConstant((Constant) obj);

					if (i == 0)
						value1 = temp;
					else
						value2 = temp;
				}

				// True if either operand reads "true" (any case); a null operand is not true.
				if (("true".equalsIgnoreCase(value1))
						|| ("true".equalsIgnoreCase(value2)))
					condition = true;
			}
		}
		return condition;
	}

	/**
	 * Exactly two operands of any kinds, gathered calls first, then properties, variables and
	 * constants, are each turned into a String; any other count gives false. E.g. a property
	 * reading "Yes" and a constant "yes" compare equal.
	 */
	private boolean handleEqual(View invoker, Part subTree, Vocabulary voc,
			Uiml uimlDocument) {

		boolean condition = false;
		String temp;
		int i;

		List<Object> equalList = new ArrayList<Object>();

		List<Call> calls = getCalls();

		for (i = 0; i < calls.size(); i++) {
			equalList.add(calls.get(i));
		}

		for (i = 0; i < getProperties().size(); i++) {
			equalList.add(getProperties().get(i));
		}

		for (i = 0; i < getVariables().size(); i++) {
			equalList.add(getVariables().get(i));
		}

		List<Constant> constants = getConstants();

		for (i = 0; i < constants.size(); i++) {
			equalList.add(constants.get(i));
		}

		if (equalList.size() == 2) {

			String value1 = null;
			String value2 = null;

			temp = null;

			for (i = 0; i < equalList.size(); i++) {

				Object obj = equalList.get(i);

				if (obj instanceof Call)
					temp = (String) executeCall((Call) obj, invoker, subTree,
							voc, uimlDocument);
				else if (obj instanceof Variable) {
				
					if (obj != null) {

						// Refreshing first makes the comparison see current widget values rather
						// than a stale map entry.
						readVariablesFrom((Variable) obj, invoker, subTree, voc);
						temp = (String) executeVariable((Variable) obj);
					}
					
				} else if (obj instanceof Property)
					temp = (String) executeProperty((Property) obj, invoker,
							subTree, voc);
				else if (obj instanceof Constant)
					temp = (String) executeConstant((Constant) obj);

				if (i == 0)
					value1 = temp;
				else
					value2 = temp;
			}

			// Case-insensitive string comparison; a null operand equals nothing.
			condition = value1 != null && value1.equalsIgnoreCase(value2);
		}

		return condition;
	}

	private Object executeConstant(Constant obj) {

		return obj.getValue();

	}

	/**
	 * Concatenation turns a null read into the text "null", so this never yields a null operand
	 * and equals a constant "null".
	 */
	private Object executeProperty(Property property, View invoker,
			Part subTree, Vocabulary voc) {

		Object returnValue = executeGetProperty(property, invoker, subTree, voc);

		return "" + returnValue;
	}

	/**
	 * Reference "true" reads the current map entry; "false" stores the literal first and reads it
	 * back; any other reference gives null. The reference must not be null, as it is dereferenced
	 * directly.
	 */
	private Object executeVariable(Variable obj) {

		String data = null;

		if (obj.getReference().equalsIgnoreCase("true"))
			data = VariableMap.getInstance().getValue(obj.getName());
		else if (obj.getReference().equalsIgnoreCase("false"))
		{
			VariableMap.getInstance().setValue(obj.getName(),obj.getValue());
			data = VariableMap.getInstance().getValue(obj.getName());
		}

		return data;
	}

	private Object executeCall(Call object, View invoker, Part subTree,
			Vocabulary voc, Uiml uimlDocument) {

		CallHelper callHelper = object.getCallHelper();
		return callHelper.execute(invoker, subTree, voc, uimlDocument);
	}

	/**
	 * The part name serves both as the view tag under the invoker's root view and as the id
	 * searched from the top of subTree's tree.
	 */
	public Object executeGetProperty(Property property, View invoker,
			Part subTree, Vocabulary voc) {

		View root = invoker.getRootView();
		Object obj = null;
		View propView = root.findViewWithTag(property.getPartName());
		Part propPart = subTree.getPartHelper().searchPart(
				property.getPartName());

		if (propView == null) {

			Class<?> c = null;
			try {
				// No view found, so an instance of the vocabulary-mapped class is created. A class
				// that cannot be loaded reads as null; other failures are only printed, leaving obj
				// null.
				c = Class.forName(voc
						.getVocabularyHelper().mapsOnCls(propPart.getClazz()));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return null;
			}

			// The first public constructor is called with one null argument, so it must take
			// exactly one reference parameter; any other shape prints the error and leaves obj
			// null. getConstructors returns constructors in no set order.
			Constructor<?>[] ctorlist = c.getConstructors();

			try {
				obj = ctorlist[0].newInstance((Object) null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		} else
			obj = propView;

		Object returnValue = new RenderUtils().applyProperty(activity, obj, propPart,
				property, "getMethod", voc);
		
		returnValue = getObjectOf(property, returnValue);

		return returnValue;
	}

	/**
	 * Finds a decoder method name for "get" plus the property name, e.g. "gettext" for a property
	 * named text, and invokes that public one-argument method with the raw value. With no entry,
	 * no method name or a reflection failure, which is printed, the raw value comes back
	 * unchanged.
	 */
	public Object getObjectOf(Property property, Object returnValue){

		Object result = returnValue;

		CustomTypeDecoder decoder = TypeDecoder.getInstance(new AndroidTypeDecoder(activity)).getDecoder();

		try {

			property.getPropertyHelper().getValue();
			
			if (decoder.contains(property.getName())) {
				String methodName = decoder.getMethodName("get"+property.getName());
				if (methodName != null) {
					Method thisMethod = decoder.getClass().getMethod(methodName, Object.class);
				    result = thisMethod.invoke(decoder,returnValue);
				}
				
			}
			

		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return result;

	}
	
	/**
	 * Finds the view by widget ID across the whole activity and returns the raw read with no
	 * decoder conversion.
	 */
	public Object executeGetProperty(Integer widgetID, Property property) {

		Object obj = null;
		View propView = activity.findViewById(widgetID);
		Part propPart = subTree.getPartHelper().searchPart(
				property.getPartName());

		if (propView == null) {

			Class<?> c = null;
			try {
				c = Class.forName(voc
						.getVocabularyHelper().mapsOnCls(propPart.getClazz()));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				return null;
			}

			Constructor<?>[] ctorlist = c.getConstructors();
			try {
				obj = ctorlist[0].newInstance((Object) null);
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}

		} else
			obj = propView;

		Object returnValue = new RenderUtils().applyProperty(activity, obj, propPart,
				property, "getMethod", voc);

		return returnValue;
	}

	public Op getOp() {
		return op;
	}

	public void setOp(Op op) {
		this.op = op;
	}

	public Call getCall() {
		return call;
	}

	public void setCall(Call call) {
		this.call = call;
	}

	public Property getProperty() {
		return property;
	}

	public void setProperty(Property property) {
		this.property = property;
	}

	public Constant getConstant() {
		return constant;
	}

	public void setConstant(Constant constant) {
		this.constant = constant;
	}

	public Variable getVariable() {
		return variable;
	}

	public void setVariable(Variable variable) {
		this.variable = variable;
	}

	public Event getEvent() {
		return event;
	}

	public void setEvent(Event event) {
		this.event = event;
	}
	
	public Object getPartNameInvoker() {
		return event == null ? null : event.getPartName();
	}
	
	/**
	 * Events are collected depth-first from this op, starting with its own event.
	 */
	public List<Event> getAllNestedEvents() {
		
		// Stays null rather than empty when no op in the tree has an event, because the list is
		// only created for the first event found.
		List<Event> events = null;
		events = getEventFromOp(_op, events);
		return events;
	}
	
	private List<Event> getEventFromOps(List<Op> ops, List<Event> events) {
		
		for (Op op : ops) {
			// An op without an event of its own takes its first nested event, so
			// getPartNameInvoker() names the part that fires it; an op's own event stays.
			if (event == null)
				event = op.getOpHelper().getEvent();
			events = getEventFromOp(op, events);
		}
		
		return events;
	}

	private List<Event> getEventFromOp(Op op, List<Event> events) {
		
		// This local shadows the field; only getEventFromOps assigns the field.
		Event event = op.getOpHelper().getEvent();
		if (event != null) {
			if (events == null) {
				events = new ArrayList<Event>();
			}
			events.add(event);
		}
		
		// The walk continues on this helper, not the child's, so the nested walk fills only this
		// helper's event field.
		List<Op> ops = op.getOpHelper().getOps();
		if (ops != null && ops.size() > 0) {
			events = getEventFromOps(ops, events);
		}
		
		return events;
	}
}
