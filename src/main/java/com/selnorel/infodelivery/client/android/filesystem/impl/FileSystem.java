package com.selnorel.infodelivery.client.android.filesystem.impl;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.InputStream;

public class FileSystem implements com.selnorel.infodelivery.client.filesystem.api.FileSystem {

	private static final String ROOT_FOLDER_NAME = "res";

	/**
	 * For receiving Context from Activity.
	 */
	private Context context=null;
	
	/**
	 * @param androidContext
	 *            receivng current activity context
	 * @param fileResourcePath
	 * 
	 * @return inputstream for a respective filename
	 */
	public InputStream fetch(Object androidContext,
			String parentRelativePath, String fileResourcePath) {

		InputStream fis = null;
		String completePath=null;
		
		try {
			//setting the current Activity context
			this.context = (Context) androidContext;

			//getting the last 5 characters from the fileResourcePath
			int indexOfFileExtension = fileResourcePath.length() - 5;
			// A path shorter than five characters makes substring throw; the catch below then
			// returns null.
			String fileExtn = fileResourcePath.substring(indexOfFileExtension);
			
			//getting the last 4 charaters from the fileResourcePath
			String fileExtn4Char = fileResourcePath.substring(fileResourcePath.length() - 4);
			
			//if jpeg png tif gif then reading the file from the raw folder
			if (fileExtn.equalsIgnoreCase(".jpeg") || fileExtn4Char.equalsIgnoreCase(".png") || fileExtn4Char.equalsIgnoreCase(".jpg") || fileExtn4Char.equalsIgnoreCase(".tif") || fileExtn4Char.equalsIgnoreCase(".gif")) {
				
				//finding the file name from the complete file path
				int indexOfImgFileFld = fileResourcePath.lastIndexOf("/");
				int indexOfImgDotExtn = fileResourcePath.lastIndexOf(".");
				// For "img/logo.png" the name is "logo". Raw resource names carry no folder or
				// extension.
				String imgResourceName = fileResourcePath.substring(indexOfImgFileFld+1, indexOfImgDotExtn);
				
				//fetching the resource from the raw folder
				int imgResourceId = context.getResources().getIdentifier(imgResourceName, "raw", context.getPackageName());				
				// getIdentifier returns 0 for an unknown name, and openRawResource then throws, so
				// null is returned.
				fis = context.getResources().openRawResource(imgResourceId);
			}else {
				//reading the file from assets folder
				completePath = FileSystem.ROOT_FOLDER_NAME + fileResourcePath;
				System.out.println("read file from local "+completePath);
	
				// The path is appended to "res" as given, so it must start with a separator:
				// "/a.xml" gives "res/a.xml".
				AssetManager assets = context.getResources().getAssets();
				fis = assets.open(completePath);
			}

		} catch (Exception e) {
			// Any failure is only printed, and the caller receives null.
			e.printStackTrace();
		}
		return fis;	}

}
