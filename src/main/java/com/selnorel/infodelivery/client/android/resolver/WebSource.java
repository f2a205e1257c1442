/*
 * Supplies one resource, named by a relative URL, as a stream or string, and writes changes back
 * to it. A read looks first in the device file system through the application context and falls
 * back to a network fetch, showing a toast on the activity when that fetch throws. An update whose
 * URL contains "localstorage" becomes an SQLite statement whose {name} placeholders are filled
 * from VariableMap. Any other update goes to the server, and the response code chooses an error or
 * success dialog. setActivity has to be called before any path that shows UI, since toasts and
 * dialogs use that activity.
 */
package com.selnorel.infodelivery.client.android.resolver;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.selnorel.extender.operation.ApplicationContext;
import com.selnorel.extender.operation.ServerCommunicator;
import com.selnorel.extender.utility.StreamUtility;
import com.selnorel.infodelivery.client.android.databinding.orientation.SqliteDB;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.deviceproperties.api.DeviceProperties;
import com.selnorel.infodelivery.client.filesystem.api.FileSystem;
import com.selnorel.infodelivery.client.logger.api.Logger;
import com.selnorel.infodelivery.client.persistentstore.api.PersistentStore;
import com.selnorel.util.VariableMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSource implements Source  {
	
	private String resourceRelativeUrl;
	private  Logger logger; 
	private  DeviceProperties deviceProperties;
	private  PersistentStore persistentStore;
	private  FileSystem fileSystem;
	private  ServerCommunicator serverCommunicator;
	private  ApplicationContext applicationContext;
	private String userID;
	private String passwordHash;
	private String resourceBaseUrl;
	private Activity activity;
	private NameService nameService=NameServiceFactory.getInstance().getNameService(true);
	/**
	 * Both lookups run when the instance is built; the SQLite helper is the one registered under
	 * "myopenhelper", and updates append placeholder values to its replaceList.
	 */
	private SqliteDB sqliteDB=(SqliteDB)nameService.lookup("myopenhelper");
	
	public WebSource(String resourceBaseUrl, String resourceRelativeUrl, Logger logger, 
			DeviceProperties deviceProperties, PersistentStore persistentStore, 
			FileSystem fileSystem, ServerCommunicator serverCommunicator, 
			ApplicationContext applicationContext, String userID, String passwordHash) {
		
		super();
		this.resourceBaseUrl = resourceBaseUrl;
		this.resourceRelativeUrl = resourceRelativeUrl;
		this.logger=logger;
		this.deviceProperties=deviceProperties;
		this.persistentStore=persistentStore;
		this.fileSystem=fileSystem;
		this.serverCommunicator=serverCommunicator;
		this.applicationContext=applicationContext;
		this.userID=userID; 
		this.passwordHash=passwordHash;
	}
	
	/**
	 * Goes through the same file-system-then-network lookup as getInputStream.
	 */
	public String getString() {
		 return StreamUtility.getStringFromInputStream(getInputStream());
	}

	public InputStream getInputStream() {
		InputStream inputStream;
		 // A null result means no local copy, which sends the read to the network.
		 inputStream = fetchFromFileSystem(resourceRelativeUrl);
		if (inputStream == null) {
			
			logger.log("INFO", "FINE", getClass().getSimpleName(), "[ resource not found in file system for :"+resourceRelativeUrl+" fetch resource from persistence Store or n/w ]");
			boolean fetchFailed = false;
			// Any exception from the network fetch is caught, so inputStream stays null and the
			// caller gets null rather than an error.
			try{
			
				inputStream = applicationContext.fetchResource(userID, passwordHash, getAttributes(resourceRelativeUrl));
			
			}  catch(Exception e){
				fetchFailed = true;
			}
			if(fetchFailed== true){
				// This is the activity stored by setActivity. The toast is posted to the UI thread
				// because reads can run on a worker thread, as in
				// ResourceHelper.getResourceAsString.
				final Activity ac=getActivity();
			   
				ac.runOnUiThread( new Runnable() {
		            public void run() { 
		            	Toast.makeText(getActivity(), "No Internet Connection", Toast.LENGTH_SHORT).show(); 
		            }  });
			}
		}
		if(inputStream==null){
			logger.log("DEBUG", "FINE", getClass().getSimpleName(), "[ resource not found for :"+resourceRelativeUrl+"]");
		}

		return inputStream;
	}
	
	 
	
	
	private InputStream fetchFromFileSystem(final String resourceRelativeUrl) {
		 
		// Drops the first five characters of the relative URL and passes the rest under
		// resourceRelativeURL; a URL shorter than five characters makes substring throw.
		String s = resourceRelativeUrl.substring(5);
		Map attribute = new HashMap();
		attribute.put("resourceRelativeURL", s);
		 
		
		InputStream is = applicationContext.fetchResourceFromFileSystemIfPresent(userID, passwordHash, attribute);
		
		 return is;
	}
	
	/**
	 * Builds the request attributes by dropping the same five-character prefix and appending the
	 * rest to the base URL. For example, base B and relative "abcdeX" give B + "X". The media type
	 * is always text/xml.
	 */
	private Map<String, String> getAttributes(String resourceRelativeUrl) {
		
		String s = resourceRelativeUrl.substring(5);
		String resourceUrl = resourceBaseUrl + s;
		Map attributes = new HashMap();
		attributes.put("resourceBaseURL", resourceUrl);
		attributes.put("MEDIA_TYPE", "text/xml");
		
		return attributes;
	}

	/**
	 * Returns the server's body on status 200, null on any other code, and null on the
	 * localstorage path, which sets no response.
	 */
	public String updateResource(String content) {
	    String resourceRelativeUrl = this.resourceRelativeUrl;
	    logger.log("INFO", "FINE", getClass().getSimpleName(), "[ update resource on URL:"+resourceRelativeUrl+" Body "+content+" ]");
	    String responseBody = null;
	    
		if(resourceRelativeUrl.toLowerCase().contains("localstorage")){
			// replace each {variable} placeholder with "?" and collect its value for the query
			while(resourceRelativeUrl.contains("{"))
		      {
		    	  // Takes the text between the first { and the first }; for example
		    	  // "...id={rowId}" gives rowId. A { with no } makes indexOf return -1, and
		    	  // substring throws.
		    	  String variableName=resourceRelativeUrl.substring(resourceRelativeUrl.indexOf("{")+1, resourceRelativeUrl.indexOf("}"));
		    	  String replace=null;
		    	  if(VariableMap.getInstance().contains(variableName))
		    	  {
		    		   replace=VariableMap.getInstance().getValue(variableName);
		    		   sqliteDB.replaceList.add(replace);
		    	  }
		    	  else{
		    	  // A variable missing from VariableMap is bound as the literal "empty", so each ?
		    	  // still gets one value in replaceList.
		    	  replace="empty";
		    	  sqliteDB.replaceList.add(replace);
		    	  
		    	  }
		    	   // Only this call's copy is changed, so a later call on the same instance finds
		    	   // its placeholders again.
		    	   resourceRelativeUrl=resourceRelativeUrl.replaceFirst(Pattern.quote("{"+variableName+"}"),"?");
		      }
				
		    	
		    	// The keywords are checked in the order insert, delete, update against the whole
		    	// URL text, and only the first match runs.
		    	if(resourceRelativeUrl.toLowerCase().contains("insert")){
					try {
						sqliteDB.insertDataToMySqlite(resourceRelativeUrl);
						
					} catch (IOException e) {
						
						// The IOException is only printed; the method goes on and returns null.
						e.printStackTrace();
					}
		    	}
		     
		    	 else if(resourceRelativeUrl.toLowerCase().contains("delete")){
			    	try {
			    		System.out.println("resourceRelativeUrl--"+resourceRelativeUrl);
						sqliteDB.deleteDataFromMySqlite(resourceRelativeUrl);
					} catch (IOException e) {
						e.printStackTrace();
					}
		    	
				}
		    	else if(resourceRelativeUrl.toLowerCase().contains("update")){
					try {
						sqliteDB.updateDataToMySqlite(resourceRelativeUrl);
					} catch (IOException e) {
						e.printStackTrace();
					}
					
				}
		    	
			}
		
		else{
			// Same attributes as a read, plus the request body under "content".
			Map<String, String> attributes = getAttributes(resourceRelativeUrl);
			attributes.put("content", content);
		
		 
		List response = applicationContext.updateResource(userID, passwordHash, attributes);
		// The response list holds the status code at index 0 and an optional body stream at index
		// 1.
		if (response.get(1)!=null) {
			
			responseBody = StreamUtility.getStringFromInputStream((InputStream)response.get(1));
			
		}
		
		// Index 0 has to hold an Integer; unboxing null throws.
		int resCode = (int) response.get(0);
        
		// Any code other than exactly 200, including other 2xx codes, takes the error path.
		if (resCode != 200){
			String errorMsg = responseBody;
			String msg = "";
			 try {
				 // Expects a JSON array of objects with className, propertyPath and errorMessage,
				 // each turned into one line "className : propertyPath : errorMessage". If parsing
				 // fails partway, the lines built so far stay in msg and the dialog shows them,
				 // possibly none.
				 JSONArray baseJsonArray = new JSONArray(errorMsg);
				 String className, property, errors,eMsg;
				 for(int i=0;i<baseJsonArray.length();i++){
					 JSONObject object = baseJsonArray.getJSONObject(i);
					 className = (String) object.get("className");
					 property = (String) object.get("propertyPath");
					 eMsg = (String) object.get("errorMessage");
					 errors = className + " : "+  property + " : " + eMsg + "\n";
					 msg +=errors;
				 }
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
			// set title
			alertDialogBuilder.setTitle("Error:");
	
			// set dialog message
			alertDialogBuilder
				.setMessage(msg)
				.setCancelable(true);
	 
				// create and show it on the UI thread, as this runs on ResourceHelper's worker thread
				activity.runOnUiThread(new Runnable() {
					public void run() { alertDialogBuilder.create().show(); }  });
				// Callers see null on failure instead of the error body.
				responseBody = null;
		}else {
			
			// The success dialog appears only when the checkBoxPref preference is set, and it
			// defaults to off.
			SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(activity); 
			boolean showSuccess = sharedPrefs.getBoolean("checkBoxPref", false);
			if(showSuccess==true){
				
				String msg = responseBody;
				try {
					// The body has to be a JSON object with a "message" string. Any failure here
					// skips the dialog silently, and the body is still returned.
					JSONObject jsonObject = new JSONObject(msg);
					String message = jsonObject.getString("message");
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
					 // set title
					alertDialogBuilder.setTitle("Success:");

						// set dialog message
					alertDialogBuilder
						.setMessage(message)
						.setCancelable(true)
						;
					 
						// create and show it on the UI thread, as this runs on ResourceHelper's worker thread
					activity.runOnUiThread(new Runnable() {
						public void run() { alertDialogBuilder.create().show(); }  });
				} catch(Exception e) {
	
				}
			}
		}
	}

		return responseBody;
	}

	public void storeResourceInPersistentStore(Context context,String body) {
		// Saves body with the same attributes a network read of this resource would use.
		applicationContext.storeResourceInPersistentStore(userID, passwordHash, getAttributes(resourceRelativeUrl), body, null);
		
		
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
}
