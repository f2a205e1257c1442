/*
 * Builds an Android view tree from a UIML part tree: render maps each part's class through the
 * vocabulary to a widget class, creates it reflectively with the activity, applies its properties
 * through RenderProperties, attaches it to the parent passed as siblingView and then recurses into
 * child parts and repeats. Tab parts are not instantiated but become tabs of the parent TabHost,
 * with an icon-and-text indicator and a LinearLayout content view. Repeats render their parts once
 * per row, giving each copy an id built from iterator id, part id and row. Each rendered child's
 * widget id is recorded against its part id in one of two static maps on Renderer, the list map
 * for children under a list.
 */
package com.selnorel.infodelivery.client.android.renderer;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.selnorel.extender.custom.widget.OptionMenu;
import com.selnorel.extender.custom.widget.OptionMenuItemGroup;
import com.selnorel.extender.custom.widget.ScrollView;
import com.selnorel.extender.custom.widget.TabContainer;
import com.selnorel.extender.utility.VariableBindingUitility;
import com.selnorel.infodelivery.client.android.renderer.decoder.AndroidTypeDecoder;
import com.selnorel.infodelivery.client.android.renderer.decoder.TypeDecoder;
import com.selnorel.infodelivery.client.android.vocabulary.Vocabulary;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.infodelivery.client.uiml.model.DProperty;
import com.selnorel.infodelivery.client.uiml.model.Part;
import com.selnorel.infodelivery.client.uiml.model.Repeat;
import com.selnorel.infodelivery.client.uiml.model.Style;
import com.selnorel.infodelivery.client.uiml.model.helper.PartHelper;
import com.selnorel.service.Service;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

public class RenderView
{
	/**
	 * Context passed to every widget constructor and used for the tab helper views.
	 */
	Activity activity;
	Vocabulary voc;
	TypeDecoder typeDecoder;
	VariableBindingUitility variableBindingUitility;
	private Logger logger;
	/**
	 * Applies a part's style properties to a widget; built once in the constructor from the same
	 * collaborators.
	 */
	RenderProperties renderProperties;
	
	public RenderView( Activity activity, Vocabulary voc,
			   TypeDecoder typeDecoder,
			   VariableBindingUitility variableBindingUitility,
			   Logger logger
			   )
	{
		super();
		this.activity =activity;
		this.voc= voc;
		this.typeDecoder=typeDecoder;
		this.variableBindingUitility=variableBindingUitility;
		this.logger = logger;
		renderProperties = new RenderProperties(this.activity, this.variableBindingUitility, voc, typeDecoder,logger);
	}

	/**
	 * Renders one part and, recursively, its subtree; siblingView is the parent the new view is
	 * attached to, and partIDAlternative supplies the view's final id. Returns null for services,
	 * for tabs whose parent is not a TabHost and when instantiation fails.
	 */
	public View render(Part uiPart, Style uiStyle,
					   boolean hasPartOrRepeatAsChild,
					   String iteratorID,
					   int rowIndex,
					   boolean isVector,
					   String partIDAlternative,
					   View siblingView)
	{
		//instantiating EC.
		String partClass = uiPart.getClazz();
		// Vocabulary lookup from the UIML class to a fully qualified widget class name.
		String widgetClassName = voc.getVocabularyHelper().mapsOnCls(partClass);
		
		Object thisView = null;
		View tabSpecView = null;
		
		// A drop-down submenu placed directly under an option menu becomes an item group instead
		// of its mapped class.
		if(partClass.equalsIgnoreCase("DropDownSubMenu") && (siblingView!=null && siblingView instanceof OptionMenu) )
			widgetClassName=OptionMenuItemGroup.class.getName();			
		try 
		{
			//A Tab is not instantiated from the vocabulary; its content view is built and added as a tab of the parent TabHost.
			if(!partClass.equalsIgnoreCase("Tab"))
			{
				// An unknown class name ends in the ClassNotFoundException catch below with
				// thisView still null.
				Class widgetClass = Class.forName(widgetClassName);				
				// The public constructor that takes the activity (a Context) as its only argument is
				// used; without one, the exception is printed below and null is returned.
				Constructor widgetConstructor = null;
				// If several public constructors match, the last one found is kept.
				for (Constructor c : widgetClass.getConstructors())
					if (c.getParameterTypes().length == 1 && c.getParameterTypes()[0].isInstance(activity))
						widgetConstructor = c;
				thisView = widgetConstructor.newInstance(activity);
				// A tab container's content frame is sized to 100% of the parent's width and
				// height.
				if(partClass.equalsIgnoreCase("TabContainer"))
					setTabContentSize(activity, thisView, siblingView);
			}
			else if(partClass.equalsIgnoreCase("Tab") && ( siblingView instanceof TabHost ) )
			{	
				thisView = getViewForContent(siblingView);	
				tabSpecView = getViewForTabSpec(uiPart);
				createTabSpec(thisView, tabSpecView, uiPart, siblingView);
			}
			
			//if instantiation fail then, it should return null
			if( thisView != null )
			{							
				if( thisView instanceof Service )
				{
					//A service is not a view: its text getter is invoked and nothing is rendered for it.
					{
						DProperty dproperty = voc.getVocabularyHelper().getDProperty( "text" , partClass, "getMethod");
						String refMethodName = dproperty.getMapsTo();
						Method getText=null;					
						try 
						{
							getText = thisView.getClass().getMethod(refMethodName);
							String str = (String)getText.invoke(thisView);
						}
						catch (IllegalArgumentException e) 
						{
							e.printStackTrace();
						}
						catch (IllegalAccessException e) 
						{
							e.printStackTrace();
						}
						catch (InvocationTargetException e) 
						{
							e.printStackTrace();
						}
						catch (SecurityException e) 
						{
							e.printStackTrace();
						}
						catch (NoSuchMethodException e) 
						{
							e.printStackTrace();
						}
						// Clearing thisView, whether or not the getter ran, keeps the service from
						// being attached to a parent and makes render return null for it.
						thisView=null;
					}
				}
				else
				{
					//setting tag to this view.
					((View)thisView).setTag(uiPart.getId());
					((View)thisView).setId(Math.abs(uiPart.getId().hashCode()));
					// For a tab, the style goes onto the indicator view rather than the content
					// layout.
					if( !partClass.equalsIgnoreCase("tab") )
					{
						renderProperties.applyProperties( thisView, uiPart, uiStyle, siblingView);
					}
					else
						renderProperties.applyProperties( tabSpecView, uiPart, uiStyle, siblingView);

					// Any parent with a public addView(View) accepts the child this way; a parent
					// without it only prints the NoSuchMethodException and the child stays
					// detached. Tabs are skipped because createTabSpec already placed their
					// content.
					if( siblingView != null && !partClass.equalsIgnoreCase("tab") )
					{
						//Tab point will be treated in its fucntion;
						//adding to parent widget.
						Class siblingViewClass = siblingView.getClass();
						try 
						{
							Method addViewMethodObj = siblingViewClass.getMethod("addView", android.view.View.class);
							addViewMethodObj.invoke(siblingView, thisView);
						}
						catch (SecurityException e) 
						{
							e.printStackTrace();
						}
						catch (NoSuchMethodException e) 
						{
							e.printStackTrace();
						}
					}
					
					PartHelper partHelper = uiPart.getPartHelper();
					if( partHelper.hasSubPartOrRepeat() )
					{				
						Iterable children = partHelper.getChildrenPartOrRepeat();
						Iterator childIter = children.iterator();
						while( childIter.hasNext() )
						{
							Object o = childIter.next();
							if( o instanceof Part && !hasPartOrRepeatAsChild )
							{
								//children of a list are mapped as list items.
								if( thisView instanceof android.widget.ListView )
								{
									isVector=true;
								}
								
								View thisSubView = null;
								// The parent view is passed on as siblingView, so the child
								// attaches itself; its alternative id is its own part id.
								thisSubView = render((Part)o, uiStyle, false, null, 0, isVector,new String( ((Part)o).getId()), (View)thisView);
								if( thisSubView != null )
								{
									// The recorded id is reset to the hash of the child's part id.
									thisSubView.setId(Math.abs(((Part)o).getId().hashCode() ));
									
									if(!(thisView instanceof android.widget.ListView))
										addToMap((Part)o,thisSubView);
									else
										addToMapForList((Part)o,thisSubView);
								}
							}
							if( o instanceof Repeat )
							{
								if( thisView instanceof android.widget.ListView )
								{
									isVector=true;
								}
								// The iterator value must be a decimal integer; a non-numeric one
								// throws NumberFormatException, an IllegalArgumentException caught
								// below, which skips the remaining children but still returns this
								// view. Zero or a negative count renders no rows.
								int rowCount = Integer.valueOf( ((Repeat)o).getIterator().getIteratorHelper().getValue(voc) );
								//keeping in memory the iterator id
								String existIteratorId = ((Repeat)o).getIterator().getId();
								
								ArrayList<Part> parts = (ArrayList)((Repeat)o).getPart();
								// A repeat without parts has no part list and renders nothing.
								int partCount = parts == null ? 0 : parts.size();
								for(int row=0; row<rowCount; row++)
								{
									for(int partIndex=0; partIndex<partCount; partIndex++)
									{
										Part tempPart = parts.get(partIndex);
										Style tempStyle = tempPart.getStyle();
										//style is inherited by childrens if in case of repeat;
										View thisSubView = null;
										
										// Parts with children are rendered with
										// hasPartOrRepeatAsChild true, so their own child parts
										// get row-specific ids from the second block below.
										if( tempPart.getPartHelper().hasSubPartOrRepeat() )
										{
											// The alternative id is iterator id + the part's own id +
											// row index, for example "it", "row" and row 2 give
											// "itrow2".
											thisSubView = render(tempPart, uiStyle, true, existIteratorId, row, isVector, new String( ((Repeat)o).getIterator().getId()+tempPart.getId()+row), (View)thisView);
										}
										else					
											thisSubView = render(tempPart, uiStyle, false, existIteratorId, row, isVector, new String( ((Repeat)o).getIterator().getId()+tempPart.getId()+row), (View)thisView);
										if(thisSubView!=null)
										{
											if(!(thisView instanceof android.widget.ListView))
												addToMap(tempPart,thisSubView);
											else
												addToMapForList(tempPart,thisSubView);
										}
									}
								}
							}
						}
					}
					
					// Only plain child parts are handled here; repeats under such a part were
					// already expanded by the first block.
					if( hasPartOrRepeatAsChild )
					{
						/*
						 * Child parts get ids made unique by the iterator id and the row index.
						 */
						Iterable children = partHelper.getChildrenPartOrRepeat();
						Iterator childIter = children.iterator();
						while( childIter.hasNext() )
						{
							Object o = childIter.next();
							if( o instanceof Part )
							{
								Part tempPart = ((Part)o);							
								View thisSubView = null;
								
								if( !tempPart.getPartHelper().hasSubPartOrRepeat() )
									thisSubView = render(tempPart, uiStyle,	false,	iteratorID,  0, isVector, new String(iteratorID + ((Part)o).getId()+rowIndex), (View)thisView);
								else
									thisSubView = render(tempPart, uiStyle,	true,	iteratorID,  rowIndex, isVector, new String(iteratorID + ((Part)o).getId()+rowIndex), (View)thisView);
								
								if(thisSubView!=null)
								{
									// The map follows isVector rather than the parent type, so
									// descendants of a list at any depth go to the list map.
									if(!isVector)
										addToMap(tempPart,thisSubView);
									else
										addToMapForList(tempPart,thisSubView);
								}							
							}
						}
					}

					// A tab's content enters the view tree when the tab is first selected, so each tab
					// is selected once, ending on the first, before the events are wired.
					if( thisView instanceof TabHost )
						for( int tab = ((TabHost)thisView).getTabWidget().getTabCount() - 1; tab >= 0; tab-- )
							((TabHost)thisView).setCurrentTab(tab);

					// The final id replaces the one from the part id, so copies of one part in
					// different repeat rows end with different ids.
					if( thisView != null )
						((View)thisView).setId(Math.abs(partIDAlternative.hashCode()));
				}
			}
		}
		catch (ClassNotFoundException e) 
		{
			// Each failure is only printed; render then returns whatever thisView holds: null if
			// instantiation failed, or the partly built view if a later step threw.
			e.printStackTrace();
		}
		catch (IllegalAccessException e) 
		{
			e.printStackTrace();
		}
		catch (InstantiationException e) 
		{
			e.printStackTrace();
		}
		catch (IllegalArgumentException e) 
		{
			e.printStackTrace();
		}
		catch (InvocationTargetException e) 
		{
			e.printStackTrace();
		}
		if( thisView instanceof android.widget.LinearLayout && ((LinearLayout)thisView).getParent() instanceof android.widget.HorizontalScrollView)
		{
			HorizontalScrollView parentScrollView = (HorizontalScrollView)((LinearLayout)thisView).getParent();
		}
		else if(thisView instanceof ScrollView)
		{
		}
		return((View)thisView);
	}

	/**
	 * Sizes the tab content frame to the full width and height the type decoder derives from
	 * "100%" against the parent.
	 */
	private void setTabContentSize(Activity activity, Object thisView, View siblingView)
	{
		AndroidTypeDecoder androidTypeDecoder = new AndroidTypeDecoder(activity);
		int width = androidTypeDecoder.convertLengthInPixel((View) thisView, "100%", "width", siblingView);
		int height = androidTypeDecoder.convertLengthInPixel((View) thisView, "100%", "height", siblingView);
		TabHost tabHost = (TabHost)thisView;
		if(tabHost.getTabContentView() instanceof FrameLayout)
		{
				FrameLayout frameLayout = (FrameLayout)tabHost.getTabContentView();
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width, height);
				frameLayout.setLayoutParams(lp);
		}
	}
	
	/**
	 * Builds the content layout of a new tab, sized to 100% of the TabHost's content view.
	 */
	private Object getViewForContent(View siblingView)
	{
		TabHost tabHost = (TabHost)siblingView;
		View obj = tabHost.getTabContentView();
		LinearLayout ll = new LinearLayout(activity.getApplicationContext());
		AndroidTypeDecoder androidTypeDecoder = new AndroidTypeDecoder(activity);
		int width = androidTypeDecoder.convertLengthInPixel(ll, "100%", "width", obj);
		int height = androidTypeDecoder.convertLengthInPixel(ll, "100%", "height", obj);
		ll.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		return ll;		
	}
	
	/**
	 * Adds a tab to the parent TabHost with a custom indicator. A throwaway TabContainer first
	 * gets a placeholder tab so the default background of a plain indicator can be copied onto the
	 * custom indicator after it is added.
	 */
	private void createTabSpec(Object thisView, View tabSpecView, Part uiPart, View siblingView)
	{
		TabHost tabcon = (TabHost)siblingView;
		tabcon.getTabWidget().setStripEnabled(true );
		TabContainer tc = new TabContainer(activity);
		tc.getTabWidget().setStripEnabled(true);
		
		TabHost.TabSpec ts=tc.newTabSpec("one"+uiPart.getId());
		ts.setIndicator("no-content");		
		ts.setContent(new PreExistingViewFactory(new LinearLayout(activity.getApplicationContext())));				
		
		tc.addTab(ts);
		
		// The placeholder's indicator is the last child of the throwaway tab widget.
		Drawable d = tc.getTabWidget().getChildAt(tc.getTabWidget().getChildCount()-1).getBackground();
		TabHost.TabSpec tSpec = tabcon.newTabSpec(uiPart.getId());
		tSpec.setIndicator(tabSpecView);							
		// The size is read before addTab so it can be reapplied as FrameLayout params with the
		// same width and height afterwards.
		android.view.ViewGroup.LayoutParams param = ((LinearLayout)thisView).getLayoutParams();
		tSpec.setContent(new PreExistingViewFactory((View)thisView));
		tabcon.addTab(tSpec);
		
		((LinearLayout)thisView).setLayoutParams(new FrameLayout.LayoutParams(param.width, param.height));
		tabcon.getTabWidget().getChildAt(tabcon.getTabWidget().getChildCount()-1).setBackgroundDrawable(d);
									
		tabcon.getTabWidget().setStripEnabled(true);
	}
	
	/**
	 * Indicator layout: an image above a text, both centered, tagged "iv" and "tv" plus the part
	 * id so each tab's pair is distinct.
	 */
	private View getViewForTabSpec( Part uiPart )
	{
		LinearLayout ll = new LinearLayout(activity.getApplicationContext());
		TextView tv = new TextView(activity.getApplicationContext());
		ImageView iv = new ImageView(activity.getApplicationContext());
		ll.setOrientation(LinearLayout.VERTICAL);
		ll.setGravity(Gravity.CENTER);
		tv.setGravity(Gravity.CENTER);
		tv.setTag("tv"+uiPart.getId());
		iv.setTag("iv"+uiPart.getId());
		ll.addView(iv);
		ll.addView(tv);
		return ll;
	}

	/**
	 * A {@link TabHost.TabContentFactory} that returns an already created view as tab content.
	 */
	class PreExistingViewFactory implements TabHost.TabContentFactory 
	{
		private final View preExisting;
		
		protected PreExistingViewFactory(View preExisting)
		{			
			this.preExisting = preExisting;
		}

		/**
		 * Returns the same view for every call, whatever the tag.
		 */
		@Override
		public View createTabContent(String tag) 
		{
			return preExisting;
		}
	}
	
	/**
	 * Appends the widget id to the list kept for the part id in the shared static map, creating
	 * the list on first use; does nothing if the map is null. A part rendered in three repeat rows
	 * ends with three ids, and a repeated id is added again.
	 */
	public void addToMap( Part uiPart, View thisSubView )
	{
		if( Renderer.mappingPartIDToWidgetID!=null )
		{
			
			Vector<Integer> vector = Renderer.mappingPartIDToWidgetID.get(uiPart.getId());
			if( vector != null )
			{
				vector.add(thisSubView.getId());
			}
			else
			{
				vector = new Vector<Integer>();			
				vector.add(thisSubView.getId());
			}
			Renderer.mappingPartIDToWidgetID.put(uiPart.getId(), vector );
		}
	}
	
	/**
	 * Same as addToMap, but for parts rendered under a list, kept in a separate static map.
	 */
	private void addToMapForList( Part uiPart, View thisSubView )
	{
		if( Renderer.mappingPartIDToWidgetIDForList!=null )
		{
			
			Vector<Integer> vector = Renderer.mappingPartIDToWidgetIDForList.get(uiPart.getId());
			if( vector != null )
			{
				vector.add(thisSubView.getId());
			}
			else
			{
				vector = new Vector<Integer>();			
				vector.add(thisSubView.getId());
			}
			Renderer.mappingPartIDToWidgetIDForList.put(uiPart.getId(), vector );
		}
	}
}
