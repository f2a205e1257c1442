/*
 * Wires parsed UIML actions to Android widget events and runs them. addEventHandler attaches a
 * listener to the invoker set beforehand and registers the owning Action in a map keyed by the
 * invoker's hash code. When the event fires, executeRelatedActions replays every Action registered
 * under that hash code through executeAction, which checks the optional Op before calling execute.
 * execute hands each sub-action to the property, call, restructure or variable code, and variables
 * are read from widgets and stored in VariableMap. The static flag is shared by all instances; it
 * is cleared before each event and set by any executed sub-action, which ends the replay loop.
 */
package com.selnorel.infodelivery.client.uiml.model.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.selnorel.extender.custom.widget.CustomListView;
import com.selnorel.extender.custom.widget.EditText;
import com.selnorel.extender.custom.widget.LayoutTappedImagePressed;
import com.selnorel.infodelivery.client.android.renderer.Renderer;
import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.uiml.model.Action;
import com.selnorel.infodelivery.client.uiml.model.Call;
import com.selnorel.infodelivery.client.uiml.model.Logic;
import com.selnorel.infodelivery.client.uiml.model.Op;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Property;
import com.selnorel.infodelivery.client.uiml.model.Restructure;
import com.selnorel.infodelivery.client.uiml.model.Uiml;
import com.selnorel.infodelivery.client.uiml.model.Variable;
import com.selnorel.infodelivery.client.uiml.model.helper.exception.CallExecutionException;
import com.selnorel.ui.CheckBoxWapper;
import com.selnorel.ui.RadioButtonWapper;
import com.selnorel.util.VariableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class ActionHelper extends Helper {

	/**
	 * Static, so one value is shared by every ActionHelper: listeners reset it to false before
	 * replaying actions, and each handled sub-action sets it to true, which stops
	 * executeRelatedActions after the first action that did any work.
	 */
	private static boolean flag = false;
	/**
	 * Reference to this helper, used inside the anonymous listeners, where this names the listener
	 * object.
	 */
	private ActionHelper self = null;
	private Op op = null;
	private Object invoker = null;
	private Part subTree = null;
	private Vocabulary voc = null;
	private Logic logic = null;
	/**
	 * Starts false so that this helper ignores the first onItemSelected call of its Spinner; it is
	 * set to true after that call.
	 */
	private boolean actionFlagForSpinner = false;
	/**
	 * Maps an invoker's hashCode to the Actions registered for it, in registration order; it is
	 * fetched from ActionMap rather than created here, and clearActionMap empties it.
	 */
	private HashMap<Integer,ArrayList<Object>> map;

	private Action action;

	private Uiml uimlDocument;

	public ActionHelper(Action action, Activity activity) {
		super(activity);
		this.self = this;

		this.action = action;
        this.map = ActionMap.getInstance().getMap();
	}

	/**
	 * Runs execute only when there is no Op, or when the Op evaluates to true against the stored
	 * invoker, subtree, vocabulary and document; a false Op runs nothing and leaves flag
	 * unchanged.
	 */
	public void executeAction(View v) {

        /* Execute eventuell existierenden Operator! */
        if (action.getActionHelper().getOp() != null) {
            if (action.getActionHelper().getOp().getOpHelper().execute((View) this.invoker, subTree, voc, uimlDocument)) {
                this.execute(v);
			}

		} else {
			this.execute(v);
		}
	}

    /**
     * Executes all sub actions (properties, calls, restructures, variables)
     * of this action on the given view, or on the root view if none is given.
     */
    public void execute(View v) {

        // A null v fails the instanceof test, so the sub-actions then run against the window's
        // root view; events such as DialogClosed, whose source is not a View, take this path.
        View invoker = (v instanceof View) ? v : activity.getWindow().getDecorView().getRootView();

        /* alle Subactions auslesen und entsprechend verfahren.. */
        List<Object> subActions = action.getPropertyOrVariableOrCall();


        // Sub-actions run in document order and are matched by exact class, so an object of a
        // subclass of Property, Call, Restructure or Variable is skipped and does not set flag.
        for(int i = 0; i < subActions.size(); i++) {

            /* sonderfall: ebene drunter: property */
            if (subActions.get(i).getClass() == Property.class) {
                ((Property) subActions.get(i)).getPropertyHelper().executeProperty(invoker, subTree, voc);
                flag = true;

                /* sonderfall: ebene drunter: call */
            } else if (subActions.get(i).getClass() == Call.class) {
                try {
                    ((Call) subActions.get(i)).getCallHelper().execute(invoker, subTree, voc, uimlDocument);
                } catch (CallExecutionException e) {
                    // A failing Call aborts the remaining sub-actions of this action but still
                    // sets flag, so executeRelatedActions also stops for the rest of this event.
                    e.printStackTrace();
                    flag = true;
                    return;
                }
                flag = true;

                /* sonderfall: ebene drunter: restructure */
            } else if (subActions.get(i).getClass() == Restructure.class) {
                ((Restructure) subActions.get(i)).getRestructureHelper().executeRestructure(invoker, subTree, voc, uimlDocument);
                flag = true;

                /* sonderfall: ebene drunter: variable */
            } else if (subActions.get(i).getClass() == Variable.class) {
				Variable var = (Variable) subActions.get(i);
				if (var != null) {
					// Because sub-actions run in order, a Variable listed before a Call is stored
					// in VariableMap before that Call executes.
					readVariablesFrom(invoker,var);
					flag = true;

				}
            }
        }

    }

	// Method for adding different eventhandler to the widgets
	public void addEventHandler(String event) {

		// Each branch casts the invoker stored through setInvoker to the type its event needs
		// (View, CustomListView, SeekBar, Spinner or AlertDialog), so setInvoker must be called
		// first with a matching object; an unknown event name attaches nothing. A new listener
		// replaces any earlier one on the same widget, but every listener looks up the full map
		// entry, so all registered actions still run.
		if (event.equals("ButtonPressed")|| event.equals("ImageButtonPressed")) {
			addToMap();
			// An EditText invoker is made non-focusable, so it takes no keyboard focus and a tap
			// is handled as a click, as for a button.
			if(invoker instanceof EditText)
				((TextView)invoker).setFocusable(false);


			((View) invoker).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					flag = false;
					System.out.println("ButtonPressed");
					// The clicked view is the invoker itself, so its hash code finds the actions
					// that addToMap registered above.
					self.executeRelatedActions(v);
					((View) invoker).invalidate();
				}
			});

		} else if (event.equals("OptionMenuItemSelected") || event.equals("ImagePressed") || event.equals("LinearLayoutTapped")) {

			LayoutTappedImagePressed ltip = new LayoutTappedImagePressed(activity);
			ltip.pressed((View) invoker, true);
			addToMap();
			((View) invoker)
					.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							flag = false;
							self.executeRelatedActions(v);
							((View) invoker).invalidate();
						}
					});
		} else if (event.equals("LinkLabelTapped")) {
			addToMap();
			((View) invoker).setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					((TextView) invoker).setBackgroundColor(Color.RED);
					flag = false;
					self.executeRelatedActions(v);
					((View) invoker).invalidate();
				}
			});

		} else if (event.equals("ListItemSelected")) {
			addToMap();

			((CustomListView) invoker).setOnItemClickListener(new AdapterView.OnItemClickListener() {

				// The list itself (parent) is passed instead of the tapped row because the actions
				// were registered under the list's hash code; position and id are not used.
				public void onItemClick(AdapterView parent, View view,
						int position, long id) {
					flag = false;
					self.executeRelatedActions(parent);
					((View) invoker).invalidate();

				}
			});

		} else if (event.equals("LongPressed")) {
			((View) invoker).setOnLongClickListener(new View.OnLongClickListener() {

				// Long presses and seek bar changes call execute directly: nothing is added to the
				// map, the Op is not checked and flag is not reset, so only this helper's own
				// action runs.
				public boolean onLongClick(View v) {
					execute(v);

					// Returning false marks the long press as not consumed, so releasing the touch
					// can still fire a click listener on the same view.
					return false;
				}
			});

		} else if (event.equals("SeekBarChanged")) {
			((SeekBar) invoker).setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
					// Runs on every progress change, including changes made from code, because
					// fromUser is not checked.
					execute(seekBar);
				}

				public void onStartTrackingTouch(SeekBar seekBar) {

				}

				public void onStopTrackingTouch(SeekBar seekBar) {

				}
			});

		} else if (event.equals("SelectionChanged")) {
			addToMap();
			((Spinner) invoker).setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {

					// the first selection event is skipped
					if (actionFlagForSpinner) {
						flag = false;
						self.executeRelatedActions(parent);

					}

					// Set after the check, so the call that Android makes for the spinner's
					// initial selection only arms the flag, and later selections run the actions.
					actionFlagForSpinner = true;
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

		} else if (event.equals("DialogClosed")) {
			addToMap();
			((AlertDialog) invoker).setOnDismissListener(new DialogInterface.OnDismissListener(){

				public void onDismiss(DialogInterface dialog) {
					flag = false;
					// The dialog is not a View and neither is the invoker, so each registered
					// action receives executeAction(null), and execute then falls back to the
					// window's root view.
					self.executeRelatedActions(dialog);
				}

			});
		}
	}
	/**
	 * Replays each action registered under obj's hash code, in registration order, passing obj as
	 * the view when it is one, else the invoker when that is a View, else null. The loop breaks
	 * once flag is true. For example, with actions A, B and C where A's Op is false, A runs
	 * nothing, B runs and sets flag, and C is skipped. Matching is by hash code alone, and an
	 * unregistered hash code does nothing.
	 */
	private void executeRelatedActions(Object obj) {
		int hashcode =obj.hashCode();

		if(map.containsKey(hashcode)){
			ArrayList<Object> list =map.get(hashcode);
			for (int i = 0; i < list.size(); i++) {
				if (flag == false) {

					if(obj instanceof View){
						((Action) list.get(i)).getActionHelper().executeAction((View) obj);
					}else if(invoker instanceof View){
						((Action) list.get(i)).getActionHelper().executeAction((View)invoker);
					}else{
						((Action) list.get(i)).getActionHelper().executeAction(null);
					}
				} else {
					break;
				}
			}
		}

	}

	/**
	 * Appends this helper's action to the list for the invoker's hash code and creates the list on
	 * first use; a null invoker registers nothing, and registering the same event twice adds the
	 * action a second time.
	 */
	private void addToMap() {
		if(invoker !=null){
			int hashcode =invoker.hashCode();
			if(map.containsKey(hashcode)){
				ArrayList<Object> list =map.get(hashcode);
				list.add(action);

			}else{
				ArrayList<Object> list =new ArrayList<Object>();
				list.add(action);
				map.put(hashcode,list);
			}

		}


	}

	public Op getOp() {
		return op;
	}

	public void setOp(Op op) {
		this.op = op;
	}

	public Object getInvoker() {
		return invoker;
	}

	/**
	 * Must be set before addEventHandler; the listeners read this field when they fire, so
	 * changing it later changes what they cast and invalidate.
	 */
	public void setInvoker(Object invoker) {
		this.invoker = invoker;
	}

	public Part getSubTree() {
		return subTree;
	}

	public void setSubTree(Part subTree) {
		this.subTree = subTree;
	}

	public Vocabulary getVoc() {
		return voc;
	}

	public void setVoc(Vocabulary voc) {
		this.voc = voc;
	}

	public Logic getLogic() {
		return logic;
	}

	public void setLogic(Logic logic) {
		this.logic = logic;
	}

	public Uiml getUimlDocument() {
		return uimlDocument;
	}

	public void setUimlDocument(Uiml uimlDocument) {
		this.uimlDocument = uimlDocument;
	}

	/**
	 * 
	 * =========================Variables============================
	 * 
	 */

	public List<Variable> getVariables() {

		/** determine the object variables.. */
		List<Object> actions = this.action.getPropertyOrVariableOrCall();
		// Collects sub-actions with instanceof, unlike the exact class test in execute, keeping
		// document order; the result is empty when there are none.
		List<Variable> list = new ArrayList<Variable>();
		if (actions != null) {
			Iterator<Object> it = actions.iterator();
			while (it.hasNext()) {
				Object obj = it.next();
				if (obj instanceof Variable) {
					list.add((Variable) obj);

				}

			}
		}
		return list;
	}

	public Variable getVariable(int k) {
		Variable var = null;
		List<Object> actions = this.action.getPropertyOrVariableOrCall();
		// k must be a valid index of the sub-action list, otherwise get throws; a non-Variable at
		// k gives null.
		if (actions != null && actions.get(k).getClass() == Variable.class) {
			var = (Variable) actions.get(k);
		}
		return var;
	}

	/* =========================Variable ende============================*/

	/* =========================Variable helper============================*/

    /**
     * Reads the value of the given variable from its child variables, from
     * the widgets its properties refer to, or from its own value, and stores
     * it in the VariableMap.
     * 
     * @param invoker
     *            the view the action is executed on
     * @param variable
     *            the variable to read
     */
    private void readVariablesFrom(View invoker, Variable variable){

        /* get value from... */
        String value = variable.getValue();

        /* if variable does contain variables... */
        if (variable.getVariableHelper().getVariables() != null && variable.getVariableHelper().getVariables().size() > 0 ) {
            // Each child overwrites the variable's value and its VariableMap entry, so only the
            // last child's result remains; when children exist, the variable's properties and its
            // own value are not used.
            Iterator<Variable> it = variable.getVariableHelper().getVariables().iterator();
            while (it.hasNext()) {
                Variable child = it.next();
                variable.setValue(readRecursiveVariables(child));
                VariableMap.getInstance().setValue(variable.getName(), variable.getValue());
            }

        /* if variable does contain propertys.. */
        } else if (variable.getVariableHelper().getPropertys() != null && variable.getVariableHelper().getPropertys().size() > 0) {
            Iterator<Property> it = variable.getVariableHelper().getPropertys().iterator();
            while (it.hasNext()) {
                Property property = it.next();
                // Widget IDs come from the Renderer's part-to-widget mapping, looked up by the
                // property's part name; a part with no entry or an empty vector is skipped and
                // nothing is stored.
                Map<String, Vector<Integer>> mapWidgetPartID = Renderer
                        .getMappingPartIDToWidgetID();
                Vector<Integer> widgetIDs = mapWidgetPartID.get(property
                        .getPartName());
                /**
				 * more Widgets are mapping one part
				 */
                if (widgetIDs != null && widgetIDs.size() > 1) {
                    // With several widgets, one value per widget is saved as a list, in the order
                    // of the widget IDs, each widget read in its own row. For a spinner, check box
                    // group or radio button group, "~#" and all items are appended. For example, a
                    // result of Red with items Red and Green gives "Red~#Red;Green".
                    List<Object> values = new ArrayList<Object>();
                    Iterator<Integer> iterator = widgetIDs.iterator();
                    while (iterator.hasNext()) {
                        Integer id = iterator.next();
                        Object result = property.getPropertyHelper()
                        .executeGetProperty(activity.findViewById(id.intValue()), subTree, voc);
                        //now read the Valus out of the Spinner

                        View rView =activity.findViewById(id.intValue());
                        if(rView instanceof  Spinner || rView instanceof  CheckBoxWapper|| rView instanceof  RadioButtonWapper){
                            result=result+"~#"+getAllItems(rView);
                        }
                        if (result == null) {
                            result = "";
                        }
                        values.add(result);
                    }
                    if (values != null)// avoid the null value is saved
                        VariableMap.getInstance().setValues(variable.getName(),
                                values);

                    /**
                     * One Part is mapping one Widget
                     */
                } else if (widgetIDs != null && widgetIDs.size() == 1) {
                    // With exactly one mapped widget, the property is read from the invoker passed
                    // in, not from the mapped widget ID; a null result clears the variable's value
                    // and stores nothing in VariableMap.
                    Object result = property.getPropertyHelper()
                    .executeGetProperty(invoker, subTree, voc);

					PropertyHelper propertyHelper =property.getPropertyHelper();
					System.out.println("propertuhelper"+propertyHelper);
                    value = (result != null) ? result + "" : null;
                    variable.setValue(value);
                    if (value != null){ //avoid the null value is saved

                        VariableMap.getInstance().setValue(variable.getName(),
                                variable.getValue());
                    }
                }
            }
        } else {
            /* only save, if variable contains a value */
            if (value != null && !value.equals("")) {
                // Without children or properties, the variable's own value is stored; a null or
                // empty value is not stored, so VariableMap is left unchanged for that name.
                VariableMap.getInstance().setValue(variable.getName(),value);
            }
        }
    }

	/**
	 * Returns all items of a spinner, check box group or radio button group,
	 * separated by ";".
	 */
	private String getAllItems(View rView) {
		 // Joins the items with ';' and no trailing separator: a spinner holding Red, Green and
		 // Blue gives "Red;Green;Blue", while an empty widget or any other view type gives an
		 // empty string. Spinner items become text through string concatenation, and each child of
		 // a group must be a CheckBox or RadioButton, or the cast fails.
		 String str ="";
		if(rView instanceof Spinner){
			Spinner widget =(Spinner)rView;
			SpinnerAdapter adapter =widget.getAdapter();
			int size = adapter.getCount();
			
			for(int i =0 ;i <size ;i++){
				str = str+adapter.getItem(i);
				
				if(i!=size-1){
					str+=";";
				}
			}
		}else if(rView instanceof CheckBoxWapper){
			CheckBoxWapper checkBoxWapper =(CheckBoxWapper) rView;
			int size = checkBoxWapper.getChildCount();
			for(int i =0 ;i <size ;i++){
				CheckBox checkBox =(CheckBox) checkBoxWapper.getChildAt(i);
				str = str +checkBox.getText();
				if(i!=size-1){
					str+=";";
				}
			}
		}else if(rView instanceof RadioButtonWapper){
			RadioButtonWapper radioButtonWapper =(RadioButtonWapper) rView;
			int size = radioButtonWapper.getChildCount();
			for(int i =0 ;i <size ;i++){
				RadioButton radioButton =(RadioButton) radioButtonWapper.getChildAt(i);
				str = str +radioButton.getText();
				if(i!=size-1){
					str+=";";
				}
			}			
		}
		return str;
	}

	/**
	 * 
	 * 
	 * @param var
	 * @return
	 * 
	 *         read the Value from the variablen list by each others
	 */
	private String readRecursiveVariables(Variable var) {
		
		// Starts empty, so a variable with no children whose reference is not "true" yields an
		// empty string even if it holds its own value; with children, each recursive result
		// overwrites the last, and only the final one is kept and stored.
		String value="";

		/* if has sub variables.. recursive call */
		if (var.getVariableHelper().getVariables() != null && var.getVariableHelper().getVariables().size() > 0) {
			Iterator<Variable> it = var.getVariableHelper().getVariables().iterator();
			while (it.hasNext()) {
				Variable child = it.next();
				value = readRecursiveVariables(child);
				var.setValue(value);
			}
			/**
			 * The valus of the Veriable is saved into the Map and can be used
			 * to read the values out
			 */
			VariableMap.getInstance().setValue(var.getName(), var.getValue());
		}

		// getReference must not be null here; a reference of "true", in any case, replaces the
		// computed value with what VariableMap holds under this variable's name, which is the
		// value just stored if it had children.
		if (var.getReference().equalsIgnoreCase("true")) {
			// a referencing variable takes its value from the Map
			value = VariableMap.getInstance().getValue(var.getName());
		}
		if (var.getReference().equalsIgnoreCase("false")) {
		}
		return value;
	}

	private Property getProperty(String propertyName, String partName) {
		Property property = null;

		// Searches only the first style of the document's interface, so uimlDocument must be set
		// and that interface must have at least one style; the first property whose name and part
		// name both match, ignoring case, is returned, otherwise null.
		Iterator<Property> iter = this.uimlDocument.getUimlHelper()
				.getInterface().getInterfaceHelper().getStyles().get(0)
				.getProperty().iterator();

		while (iter.hasNext()) {
			Property candidate = iter.next();
			if (propertyName.equalsIgnoreCase(candidate.getName())
					&& partName.equalsIgnoreCase(candidate.getPartName())) {
				property = candidate;
				break;
			}
		}
		return property;
	}

	/**
	 * Cleans private Map 4 new Contenttree
	 */
	public static void clearActionMap(){
        // Registrations are keyed by hash code, so entries left from an earlier content tree would
        // still be replayed for any new object with the same hash code.
        ActionMap.getInstance().clear();
	}
}
