package com.selnorel.infodelivery.client.android.commands;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.selnorel.infodelivery.client.android.databinding.utility.BindingUitility;
import com.selnorel.infodelivery.client.android.renderer.Renderer;
import com.selnorel.infodelivery.client.android.renderer.decoder.AndroidTypeDecoder;
import com.selnorel.infodelivery.client.android.renderer.decoder.TypeDecoder;
import com.selnorel.infodelivery.client.common.command.AbstractCommand;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.infodelivery.client.uiml.model.Uiml;
import com.selnorel.infodelivery.client.uiml.xmlparser.UimlParser;
import com.selnorel.rendering.helper.PropertyHelper;
import com.selnorel.rendering.helper.PropertyParams;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

/**
 * Renders the screen stream bound by FetchScreenCommand into the given dialog and shows it.
 */
public class ShowDialogCommand extends AbstractCommand {
	private Activity activity;
	private AlertDialog dialog;
	private int lookupCount = 0;

	public ShowDialogCommand(Logger logger,Activity activity, AlertDialog dialog) {
		super(logger);
		this.activity = activity;
		this.dialog = dialog;
	}
	@Override
	public void execute() {
		// The key is FetchScreenCommand's, so that command must bind into the same parent context.
		InputStream is =  (InputStream) getParent().lookup(FetchScreenCommand.Naming.SCREEN_INPUT_STREAM);
		// wait for the screen stream to be bound, looking again once per second through the main
		// looper, so the UI thread never sleeps
		if(is == null ){
			getLogger().log("DEBUG", "FINE", this.getClass().getSimpleName(),FetchScreenCommand.Naming.SCREEN_INPUT_STREAM + ": [" +is+"]");
			++lookupCount;
			// The count rises only on failed lookups: after 61 of them (about 60 seconds) the
			// command ends without showing anything.
			if(lookupCount > 60 ){
				//give up after about 60 seconds
				return;
			}
			new Handler(Looper.getMainLooper()).postDelayed(this::execute, 1000);
			return;
		}		
		try {
			UimlParser parser = new UimlParser(is,activity);
			Uiml root = (Uiml) parser.parse();
			TypeDecoder typeDecoder = TypeDecoder.getInstance(new AndroidTypeDecoder(activity));
			// The new Renderer starts empty maps for the dialog; the parts and bindings of the
			// screen under it that the dialog lacks are added back once the dialog is bound, so the
			// screen stays usable.
			HashMap<String, Vector<Integer>> parts = Renderer.mappingPartIDToWidgetID, listParts = Renderer.mappingPartIDToWidgetIDForList;
			HashMap<Integer, PropertyParams> bindings = PropertyHelper.getPropertyHelper().getID_CPP_Map();
			Renderer renderer = new Renderer(activity, root, typeDecoder);
			List list = renderer.render();
			// Only the first rendered element, the root view, is used.
			View view = (View) list.get(0);
			if (view != null) {
				dialog.setView(view);
				dialog.show();
				// Binding runs after the dialog is shown and receives the view itself.
				BindingUitility bindingUitilty = BindingUitility.getBindingUitilityInstance(activity);
				bindingUitilty.show(view.getId(), view);
			}
			parts.forEach(Renderer.mappingPartIDToWidgetID::putIfAbsent);
			listParts.forEach(Renderer.mappingPartIDToWidgetIDForList::putIfAbsent);
			bindings.forEach(PropertyHelper.getPropertyHelper().getID_CPP_Map()::putIfAbsent);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void unExecute() {
		
	}

}
