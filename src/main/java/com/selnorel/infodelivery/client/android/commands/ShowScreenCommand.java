/*
 * Shows the screen whose stream FetchScreenCommand binds into the parent context. It parses the
 * stream as UIML, renders it into a view and sets that view as the activity's content. It then
 * applies data binding through BindingUitility and the VariableBindingUitility that the renderer
 * returns. If the stream is not bound yet, execute reschedules itself on the main looper, so the
 * fetch command may finish after this one starts.
 */
package com.selnorel.infodelivery.client.android.commands;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.selnorel.extender.utility.VariableBindingUitility;
import com.selnorel.infodelivery.client.android.databinding.utility.BindingUitility;
import com.selnorel.infodelivery.client.android.renderer.Renderer;
import com.selnorel.infodelivery.client.android.renderer.decoder.AndroidTypeDecoder;
import com.selnorel.infodelivery.client.android.renderer.decoder.TypeDecoder;
import com.selnorel.infodelivery.client.common.command.AbstractCommand;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.infodelivery.client.uiml.model.Uiml;
import com.selnorel.infodelivery.client.uiml.xmlparser.UimlParser;

import java.io.InputStream;
import java.util.List;

public class ShowScreenCommand extends AbstractCommand {
	private Activity activity;
	/**
	 * Counts failed lookups across all retries of this instance; a successful lookup does not
	 * reset it.
	 */
	private int lookupCount = 0;
	public ShowScreenCommand(Logger logger,Activity activity) {
		super(logger);
		this.activity = activity;
	}
	@Override
	public void execute() {
		// The lookup goes through getParent(), so a parent must be set that shares the context
		// where FetchScreenCommand bound the stream.
		InputStream is =  (InputStream) getParent().lookup(FetchScreenCommand.Naming.SCREEN_INPUT_STREAM);
		// wait for the screen stream to be bound, looking again once per second through the main
		// looper, so the UI thread never sleeps
		if(is == null ){
			getLogger().log("DEBUG", "FINE", this.getClass().getSimpleName(),FetchScreenCommand.Naming.SCREEN_INPUT_STREAM + ": [" +is+"]");
			++lookupCount;
			// Failed lookups only: after 61 of them (about 60 seconds) the command returns
			// without rendering.
			if(lookupCount > 60 ){
				//give up after about 60 seconds
				return;
			}
			// postDelayed re-enters execute on the main thread after 1000 ms, and each failed
			// re-entry adds one to lookupCount.
			new Handler(Looper.getMainLooper()).postDelayed(this::execute, 1000);
			return;
		}
		try {
			getLogger().log("DEBUG", "FINE", this.getClass().getSimpleName(),"Parse uiml");
			UimlParser parser = new UimlParser(is,activity);
			Uiml root = (Uiml) parser.parse();
			TypeDecoder typeDecoder = TypeDecoder.getInstance(new AndroidTypeDecoder(activity));
			Renderer renderer = new Renderer(activity, root, typeDecoder);			
			List list = renderer.render();
			
			// render returns the root view at index 0 and the VariableBindingUitility at index 1;
			// these casts depend on that order.
			View view = (View) list.get(0);
			VariableBindingUitility vbUtil = (VariableBindingUitility) list.get(1);
			// Binding runs only when render produced a view; with a null view the current content
			// stays unchanged.
			if (view != null) {
				activity.setContentView(view);	
				getLogger().log("DEBUG", "FINE", this.getClass().getSimpleName(),"Rendering is over Apply DataBinding");
				BindingUitility bindingUitilty = BindingUitility.getBindingUitilityInstance(activity);
				bindingUitilty.show(view.getId(), null);
				vbUtil.applyDataBinding(view);
			}
		} catch (Resources.NotFoundException e) {
			// Only Resources.NotFoundException is caught. Its trace is printed and the screen is
			// not changed.
			e.printStackTrace();
		}
	}

	@Override
	public void unExecute() {
		
	}

}
