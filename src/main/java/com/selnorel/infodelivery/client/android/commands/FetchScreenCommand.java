/*
 * Looks up a resource by screenName through ResourceHelper and, when one is found, binds its
 * InputStream in the parent's naming context. ShowScreenCommand and ShowDialogCommand read that
 * stream back under SCREEN_INPUT_STREAM. unExecute is empty, so the binding stays after the
 * command has run.
 */
package com.selnorel.infodelivery.client.android.commands;

import android.app.Activity;

import com.selnorel.infodelivery.client.android.resource.helper.ResourceHelper;
import com.selnorel.infodelivery.client.common.command.AbstractCommand;
import com.selnorel.infodelivery.client.filesystem.api.FileSystem;
import com.selnorel.infodelivery.client.logger.api.Logger;

import java.io.InputStream;
import java.util.Map;

public class FetchScreenCommand extends AbstractCommand {
	public interface Naming {
		/**
		 * Key under which the screen stream is bound; any reader of the stream must look it up
		 * with this same constant.
		 */
		String SCREEN_INPUT_STREAM = "com.selnorel.infodelivery.client.android.core.commands.FetchScreenCommand";
	}
	
	private Map<String, String> attributes;
	private final FileSystem fileSystem;
	private String baseURL;
	private String screenName;
	private Activity activity;
	
	public FetchScreenCommand(Logger logger,FileSystem fileSystem, String baseURL, String screenName,Activity activity) {
		super(logger);
		this.fileSystem = fileSystem;
		this.baseURL = baseURL;
		this.screenName = screenName;
		this.activity = activity;
	}
	
	@Override
	public void execute() {
		 ResourceHelper resourceHelper = ResourceHelper.getResourceHelper(activity);
		 InputStream is = resourceHelper.getResourceAsInputStream(screenName);
		 // When no resource matches screenName, nothing is bound, and the show commands keep
		 // polling until their retry limit runs out.
		 if(is != null){
			 getParent().bind(Naming.SCREEN_INPUT_STREAM, is);
		 }
	}

	@Override
	public void unExecute() {
		
	}
}
