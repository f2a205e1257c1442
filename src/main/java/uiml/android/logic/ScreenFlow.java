/*
 * Handles screen navigation and captures data from widget events. showScreen fills {name}
 * placeholders in a target URL from the shared URI-variable map. ShowScreenCommand then records
 * the screen in the named HISTORY list and queues a fetch off the UI thread followed by a display
 * on it. collectDataInVariableForEventForPart copies a widget's value into VariableMap and the
 * URI-variable map, finding widgets through the Renderer's static part-to-widget-id maps. For
 * repeated parts it uses the row of the invoker view given earlier through setInvoker. gotoPart
 * focuses a part's first widget and scrolls the scroll views that enclose it toward it.
 */
package uiml.android.logic;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selnorel.infodelivery.client.android.command.InNonUIThreadCompositeCommand;
import com.selnorel.infodelivery.client.android.command.InUIThreadCompositeCommand;
import com.selnorel.infodelivery.client.android.commands.FetchScreenCommand;
import com.selnorel.infodelivery.client.android.commands.ShowScreenCommand;
import com.selnorel.infodelivery.client.android.core.util.Utility;
import com.selnorel.infodelivery.client.android.databinding.utility.BindingUitility;
import com.selnorel.infodelivery.client.android.filesystem.impl.FileSystem;
import com.selnorel.infodelivery.client.android.logger.impl.Logger;
import com.selnorel.infodelivery.client.android.renderer.Renderer;
import com.selnorel.infodelivery.client.common.command.Command;
import com.selnorel.infodelivery.client.common.command.CompositeCommand;
import com.selnorel.infodelivery.client.common.command.processor.CommandProcessor;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.VariablesUsedinURI;
import com.selnorel.infodelivery.client.uiml.model.helper.ActionHelper;
import com.selnorel.ui.CheckBoxWapper;
import com.selnorel.ui.RadioButtonWapper;
import com.selnorel.util.VariableMap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class ScreenFlow{

	Logger logger;
	NameService nameService;
	/**
	 * Widget whose event started the current action. Its position among the widget ids of its own
	 * part picks the row read from a part with several widgets; null means no row is read.
	 */
	View invoker=null;
	ProgressDialog dialog;
	Activity activity;

	public ScreenFlow(Activity activity) {
		this.activity=activity;
	}
	/**
	 * Navigates to nextScreenUrl after filling each {name} placeholder for the comma-separated
	 * names in variableNames; with no names the URL is used unchanged.
	 */
	public void showScreen(CharSequence nextScreenUrl, String variableNames) {

		String nextScreenSource=null;
		if (!(variableNames == null || variableNames.equals(""))) {
			String[] namesArray = variableNames.split(",");
			String nextS = nextScreenUrl.toString();
			Map<String,String> variables = VariablesUsedinURI.getVariables();
			int namesArrayLen = namesArray.length;
			for (int j = 0; j < namesArrayLen; j++) {
				// If a listed name has no value while the URL still contains a brace, the method
				// returns at once: no screen is fetched and no variables are cleared, so no
				// placeholder is replaced by null.
				if ((variables.get(namesArray[j]) == null || variables
						.get(namesArray[j]).equals("")))
					if (nextS.contains("{")) {
						return;
					}
			}
			if (nextS.contains("{")) {
				// Example: URL item/{id}/{lang}.xml, names id,lang, with id=42 and lang=en, gives
				// item/42/en.xml. Once no brace is left, the remaining names are skipped.
				for (int i = 0; i < namesArrayLen; i++) {
					if (nextS.contains("{")) {
						nextS = nextS.replace("{" + namesArray[i] + "}",
								variables.get(namesArray[i]));
					}
				}
				nextScreenSource = nextS;
			} else {
				nextScreenSource = nextScreenUrl.toString();
			}
		} else
			nextScreenSource = nextScreenUrl.toString();

        // Actions registered for the current screen are dropped before the next screen is
        // requested.
        ActionHelper.clearActionMap();
		ShowScreenCommand(nextScreenSource);
		try {
			// After the screen is queued, VariableMap keeps only the listed names, so the URL
			// values carry over into the new screen; a failure here is printed and does not stop
			// navigation.
			VariableMap.getInstance().removeAllValuesExcept(variableNames);	
		} catch (Exception e) {
			e.printStackTrace();
		}
	
	}

	public void collectDataInVariableForEventForPart(String variableName,	String partName) {
		
		
		// Stays -1 without an invoker; a multi-widget part then only takes text from selected or
		// pressed widgets.
		int index = -1;
		if(invoker!=null) {
			new Part(activity);
			
			Map<String,Vector<Integer>> map = Renderer.mappingPartIDToWidgetID;
		    Set<String> keys = map.keySet();
		    Iterator<String> iterator = keys.iterator();
		    Vector<Integer> invokerVec=null;
		    // If several widget-id vectors contain the invoker's id, the last one iterated wins;
		    // index is the invoker's position inside it, and stays -1 when none does.
		    while(iterator.hasNext()){
		    	Vector<Integer> vec = map.get(iterator.next());
		        Iterator<Integer> i = vec.iterator();
		        
		        while(i.hasNext()) {
		        	int widgetId = i.next();
		        	int id = invoker.getId();
		        	
		        	if(widgetId == id) {
		        		
		        		invokerVec = vec;
		        	} 
		       }
		    }

			if (invokerVec != null)
				index = invokerVec.indexOf(invoker.getId());
		}
		
		if (Renderer.mappingPartIDToWidgetID.containsKey(partName)) {
			String value = null;
			Vector<Integer> partValue = Renderer.mappingPartIDToWidgetID.get(partName);

			// One widget, looked up in the activity and then in the open dialog. The type checks
			// run in order and each match overwrites value, so a view that passes several checks
			// keeps the last reading. Value stays null when none matches and is still written to
			// both maps.
			if (partValue.size() <= 1) {
				Integer viewID = partValue.get(0);

				View view = activity.findViewById(viewID);
				// A part of a dialog is found in the dialog's view.
				if (view == null && BindingUitility.getBindingUitilityInstance(activity).getDialogView() != null)
					view = BindingUitility.getBindingUitilityInstance(activity).getDialogView().findViewById(viewID);

				if (view instanceof Spinner)
					value = (String) ((Spinner) view).getSelectedItem();

				if (view instanceof RadioButtonWapper) {
					String text = ((RadioButtonWapper) view).getSelectedItem();

					if (text != null)
						value = text;
				}

				if (view instanceof CheckBoxWapper) {
					String text = ((CheckBoxWapper) view).getSelectedItem();
					if (text != null)
						value = text;
				}
				if (view instanceof TextView) {
					String text = ((TextView) view).getText().toString();

					if (text != null) {
						value = text;
					}
				}
			
				VariableMap.getInstance().setValue(variableName, value);
				VariablesUsedinURI.getVariables().put(variableName, value);
			}
			else  { 
			// The text is stored in both maps so showScreen can substitute it into a URL. Without an
			// invoker row nothing is read here.
			if (index >= 0 && activity.findViewById(partValue.get(index)) instanceof TextView) {
				String text = ((TextView) activity.findViewById(
				partValue.get(index))).getText().toString();
				VariableMap.getInstance().setValue(variableName, text);
	
				Map<String,String> variables = VariablesUsedinURI.getVariables();
				variables.put(variableName, text);
				
			}
			// Each selected or pressed widget then overwrites the URI variable, but not
			// VariableMap, with its text. A Button also passes the TextView check and writes the
			// same text again, and the last such widget in the vector wins.
			for (int viewID : partValue) {

				View view = activity.findViewById(viewID);
				if (view.isSelected() || view.isPressed()) {
					if (view instanceof Button) {
						String text = ((Button) view).getText().toString();
						
						
						Map<String,String> variables = VariablesUsedinURI.getVariables();
						variables.put(variableName, text);
					}
					if (view instanceof TextView) {
						String text = ((TextView) view).getText().toString();
						
						Map<String,String> variables = VariablesUsedinURI.getVariables();
						variables.put(variableName, text);
					}
				}
			}
			} 
		} 
		// parts rendered inside a list
		else {
			// Only the widget whose position equals the saved list selection is read into
			// VariableMap through the binding utility; with the default -1 no position matches and
			// nothing is stored.
			Map<String,Vector<Integer>> partIDWidgetIDForPart = Renderer.mappingPartIDToWidgetIDForList;
			Vector<Integer> integers = partIDWidgetIDForPart.get(partName);
			System.out.println("integers::"+integers);
			int selectedIndex = getSelectedIndexForList();
			System.out.println("selectedIndex:"+selectedIndex);
			for(int i=0;i<integers.size();i++){
			
				if(selectedIndex==i){
					View view = activity.findViewById(integers.get(i));
					System.out.println("view::"+view);
					try {
						String collectedData = BindingUitility.getBindingUitilityInstance(activity).collectDataFromWidget(view);
						System.out.println("collectedData::"+collectedData);
						System.out.println("success");
						VariableMap.getInstance().setValue(variableName, collectedData);
					} catch (Exception e) {
						//HACK for dialog
						if(view==null&&BindingUitility.getBindingUitilityInstance(activity).getDialogView()!=null) {
							if(BindingUitility.getBindingUitilityInstance(activity).getDialogView()!=null) {
								View parent = BindingUitility.getBindingUitilityInstance(activity).getDialogView();
								view = parent.findViewById(integers.get(i));
								String variableValue = null;
								if(view instanceof TextView) {
									variableValue = ((TextView)view).getText().toString();
								} else if(view instanceof Button) {
									variableValue = ((Button)view).getText().toString();
								}
								Map<String,String> variablesList = VariablesUsedinURI.getVariables();
								variablesList.put(variableName, variableValue);
								VariableMap.getInstance().setValue(variableName, variableValue);
							}
						}
						e.printStackTrace();
					}
				} 
			}
	    }

	
		
	}
	/**
	 * The list selection is shared through the activity's private preferences under
	 * selectedIndexForList; the result is -1 when it was never saved.
	 */
	private int getSelectedIndexForList() {
		SharedPreferences prefs = activity.getPreferences(Context.MODE_PRIVATE);
		return prefs.getInt("selectedIndexForList", -1);
	}
	
	/**
	 * Records screenName in the shared HISTORY list, then runs a composite command that fetches
	 * the screen from the app base URL off the UI thread and shows it on the UI thread. This
	 * method also sets the logger and nameService fields.
	 */
	public void ShowScreenCommand(String screenName) {

		nameService = NameServiceFactory.getInstance().getNameService(true);
		this.logger = (Logger)nameService.lookup(com.selnorel.infodelivery.client.logger.api.Logger.Naming.NAME);

		List<String> history = (List<String>)nameService.lookup("HISTORY");
		// The name is added only when the history already has an entry and the last entry differs
		// once spaces are trimmed, so reopening the current screen adds no duplicate; an empty
		// history stays empty.
		if(history.size()>=1 && !history.get(history.size()-1).trim().equals(screenName.trim())) {
			history.add(screenName);
		}

		nameService.bind("HISTORY", history);
		List<Command> nonUITCommands = new ArrayList<Command>();
		nonUITCommands.add(new FetchScreenCommand(this.logger,new FileSystem(), Utility.getAppBaseURL(activity), screenName, activity));

		CompositeCommand nonUITCmd = new InNonUIThreadCompositeCommand(this.logger, nonUITCommands, false,false,activity);

		List<Command> uitCommands = new ArrayList<Command>();
		uitCommands.add(new ShowScreenCommand(this.logger, activity));
		CompositeCommand uitCmd = new InUIThreadCompositeCommand(this.logger, uitCommands, false);
		
		List<Command> compCommands = new ArrayList<Command>();
		compCommands.add(nonUITCmd);
		compCommands.add(uitCmd);
		
		CompositeCommand compCmd = new CompositeCommand(this.logger,compCommands,true);
		
		CommandProcessor cmdProcessor = (CommandProcessor)nameService.lookup("com.selnorel.infodelivery.client.common.command.processor");
		cmdProcessor.process(compCmd);
	}
	
	
	
		/**
		 * Focuses the first widget of a part, then scrolls its nearest HorizontalScrollView
		 * ancestor and that view's parent, cast to ScrollView, toward the widget. A part with no
		 * entry in the widget map, or whose view is not found, is not touched.
		 */
		public void gotoPart(String part)
		{
			if (Renderer.mappingPartIDToWidgetID.get(part) != null) {
			Integer viewID = Renderer.mappingPartIDToWidgetID.get(part).get(0);
            final View view =  activity.findViewById(viewID);
            
            if (view != null) {
            	
            view.setFocusable(true);
            view.requestFocus();
            view.findFocus();
            final HorizontalScrollView hScrollView = (HorizontalScrollView) returnScrollViewParent(view);
          
           // Posted, so the on-screen position is read when the runnable runs. A widget at the
           // left edge of its parent that lies left of the container scrolls back by the gap. A
           // widget starting past the container's right edge scrolls in by the overshoot plus its
           // layout width: right 480, x 520, width 100 scrolls 140.
           hScrollView.post(new Runnable() {
                
                public void run() {
                    int loc[]=new int[2];
                    view.getLocationOnScreen(loc);
                    View v=(View)hScrollView.getParent();
                    int parentLeft=v.getLeft();
                    int parentRight=v.getRight();
                    if(view.getLeft() == 0) {
                    	if (loc[0]< parentLeft) {
                    		hScrollView.scrollBy(-(parentLeft-loc[0]), 0);
                    	}
                    } else {
                    
                    if (loc[0]>parentRight) {
                    	ViewGroup.LayoutParams param = view.getLayoutParams();
                    	hScrollView.scrollBy((loc[0]-parentRight)+param.width, 0);
                    }
                    }
                }
            });
           final ScrollView vertScrollView = (ScrollView) hScrollView.getParent();
            vertScrollView.post(new Runnable() {
                
                public void run() {
                    int loc[]=new int[2];
                    view.getLocationOnScreen(loc);
                    // A widget at the top of its parent scrolls up by the gap plus its height when
                    // it is above the scroll view, or by its height alone when it is below the
                    // top. Other widgets scroll down only past the bottom, by the overshoot plus
                    // height: bottom 700, y 760, height 50 scrolls 110.
                    if(view.getTop() == 0) {
                    	if (loc[1]<vertScrollView.getTop()) {
                    		ViewGroup.LayoutParams param = view.getLayoutParams();
                    		int height = param.height;
                    		vertScrollView.scrollBy(0, -((vertScrollView.getTop()-loc[1]+height)));
                    	} else if (loc[1]>vertScrollView.getTop()) {
                    		vertScrollView.scrollBy(0, -((view.getLayoutParams().height)));
                    	}
                    } else {
                    
	                    if (loc[1]==vertScrollView.getTop()) {
	                    	
	                    		
		                    	} else {
		                    		if (loc[1]>vertScrollView.getBottom()) {
			                    		ViewGroup.LayoutParams param = view.getLayoutParams();
			                    		int height = param.height;
			                    		
			                    		vertScrollView.scrollBy(0, (loc[1]-vertScrollView.getBottom()+height));
			                    		}
		                    		}
		                    	}
                    }
            });

            }
			} 
			//for the partID for List
			else if(Renderer.mappingPartIDToWidgetIDForList.get(part)!=null) {
			
			}
		}
		
		
		/**
		 * Climbs the parent chain and returns the first HorizontalScrollView ancestor. An
		 * exception in a nested call, such as the cast failing once the climb passes the root
		 * view, is caught by its caller and gives null.
		 */
		public View returnScrollViewParent(View view){
		   View p=(View) view.getParent();
		   try{
			   
				   if (p instanceof HorizontalScrollView)
				   {
				       return p;
				   }else{
				       return returnScrollViewParent(p);
				   }
			   
		   }catch(Exception e) {
			return null;
		   }
		}
		
		public View getInvoker() {
			return invoker;
		}
		/**
		 * Set this before collectDataInVariableForEventForPart so that method can find the
		 * invoker's row.
		 */
		public void setInvoker(View invoker) {
			this.invoker = invoker;
		}


	
}
