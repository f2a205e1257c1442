/*
 * Holds one process-wide helper that routes resource requests. Each call resolves a relative URL
 * through a DataRequestURIResolver into a Source, then reads, updates or stores through that
 * source. Reads as a string and updates run on a new thread that the caller joins. Each WebSource
 * gets the activity last passed in, which it needs for toasts and dialogs. getResourceHelper has
 * to be called first, since it sets the resolver and base URL that every other method uses.
 */
package com.selnorel.infodelivery.client.android.resource.helper;

import android.app.Activity;
import android.content.Context;

import com.selnorel.extender.utility.StreamUtility;
import com.selnorel.extender.utility.Utility;
import com.selnorel.infodelivery.client.android.databinding.orientation.SqliteDB;
import com.selnorel.infodelivery.client.android.resolver.DBSource;
import com.selnorel.infodelivery.client.android.resolver.DataRequestURIResolver;
import com.selnorel.infodelivery.client.android.resolver.Source;
import com.selnorel.infodelivery.client.android.resolver.URIResolver;
import com.selnorel.infodelivery.client.android.resolver.WebSource;
import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.notification.provider.push.common.Message;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.transform.TransformerException;

public class ResourceHelper {
	
	private String resourceBaseUrl;
	private URIResolver uriResolver;
	private String returnedString;
	private String returnUpdateResource;
	private Source source;
	/**
	 * The one instance, created lazily by getResourceHelper.
	 */
	private static ResourceHelper resourceHelper;
	private Activity activity;
	/**
	 * Read once from the connected_mode_only string resource, with false as the default, and
	 * passed to every resolver built afterwards.
	 */
	private boolean isConnectedModeOnly;
	NameService nameService;
	
	private ResourceHelper(){
		
	}
	
	/**
	 * Only the first call reads connected_mode_only. Every call replaces the base URL, resolver
	 * and activity, so the latest caller's context is used. A context that is no Activity, such as
	 * the push service's when a message starts the process, leaves the activity as it was.
	 */
	public static ResourceHelper getResourceHelper(Context context){
		if(resourceHelper==null){
			resourceHelper=new ResourceHelper();
			resourceHelper.isConnectedModeOnly = Utility.parseBoolean(Utility.getStringFromResource(context, "connected_mode_only"), false);
		}
		resourceHelper.nameService=NameServiceFactory.getInstance().getNameService(true);
		resourceHelper.resourceBaseUrl=(String) resourceHelper.nameService.lookup("resourceBaseURL");
		resourceHelper.uriResolver= new DataRequestURIResolver(context, resourceHelper.isConnectedModeOnly);
		if (context instanceof Activity)
			resourceHelper.setActivity((Activity) context); 
		return resourceHelper;
	}
	
	 
	
	
	public  InputStream getResourceAsInputStream(String resourceRelativeUrl){
		 
		
		try {
			 
			// If resolve throws, the exception is only printed and source keeps the value from the
			// previous call, or null on the first call.
			source= uriResolver.resolve(resourceRelativeUrl ,resourceBaseUrl);
			System.out.println("@@@@@@@ resourceBaseUrl::"+ resourceBaseUrl);
			System.out.println("@@@@@@@ resourceRelativeUrl::"+ resourceRelativeUrl);
			System.out.println("@@@@@@@ source::"+ source);
		} catch (TransformerException e) {
			
			e.printStackTrace();
		}
		// Only web sources get the activity, which they use for the no-connection toast.
		if (source instanceof WebSource)
			((WebSource) source).setActivity(activity);

			return source.getInputStream();
	}
	
	
	public String getResourceAsString(final String resourceRelativeUrl){
		
		// The fetch runs on its own thread so network access stays off the caller's thread. The
		// caller still blocks in join until it finishes. A failed read gives null, not the string
		// of an earlier read.
		returnedString = null;
		Thread thread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					returnedString=StreamUtility.getStringFromInputStream(getResourceAsInputStream(resourceRelativeUrl));
				} catch (Exception e) {
				
					e.printStackTrace();
				}
			
			}
			});
		thread.start();
			try {
				thread.join();
			} catch (InterruptedException e) {
				 
				e.printStackTrace();
			}
		return returnedString;
	}
	
	
	
	
	/**
	 * Returns the SQLite result for a DB source whose URL contains "select" and the read string
	 * for any other source. It returns null for a DB source without "select" or when the query
	 * throws IOException.
	 */
	public Object getResource(String resourceRelativeUrl){
		
		try {
			 
			try {
				source= uriResolver.resolve(resourceRelativeUrl ,resourceBaseUrl);
			} catch (TransformerException e) {
				
				e.printStackTrace();
			}
			
			if (source instanceof DBSource){
				SqliteDB sqliteDB=(SqliteDB)nameService.lookup("myopenhelper");
				if(resourceRelativeUrl.toLowerCase().contains("select")){
					  
					return sqliteDB.fetchDataFromMySQLite(resourceRelativeUrl);
				}
			}
			else{
				
				return getResourceAsString(resourceRelativeUrl);
			}
			
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return null;
	}
	
	public String  updateResource( String resourceRelativeUrl, final String content){
		
		try {
			source= uriResolver.resolve(resourceRelativeUrl ,resourceBaseUrl);
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		((WebSource) source).setActivity(activity);
		final WebSource webSource= ((WebSource) source);
		// A failed update gives null, not the response of an earlier update.
		returnUpdateResource = null;
		// Like getResourceAsString, the update runs on its own thread while the caller blocks in
		// join.
		Thread thread=new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
				
					returnUpdateResource=webSource.updateResource(content);
				} catch (Exception e) {
				
					e.printStackTrace();
				}
			
			}
			});
		thread.start();
			try {
				// If interrupted, join stops waiting and the current value, possibly null, is
				// returned while the update thread may still be running.
				thread.join();
			} catch (InterruptedException e) {
				 
				e.printStackTrace();
			}
			return returnUpdateResource;
	}
	
	public void  storeResource(Context context,String resourceRelativeUrl, String body){
		try {
			source= uriResolver.resolve(resourceRelativeUrl ,resourceBaseUrl);
		} catch (TransformerException e) {
			e.printStackTrace();
		}
		((WebSource) source).storeResourceInPersistentStore(context,body);
	}
	
	public void  storePushMsg(Context context, Message pushMessage){
		try {
			
			// Fixed localstorage URI for the push inbox; the resolver has to map it to a DBSource,
			// or the cast below throws.
			String href = "uri:extensio:infodelivery:localstorage:push_inbox:entry";
			
			source= uriResolver.resolve(href ,resourceBaseUrl);
		} catch (TransformerException e) {
			
			e.printStackTrace();
		}
		((DBSource) source).storePushMsg(context, pushMessage);
	}



	public Activity getActivity() {
	
		return activity;
	}

	public void setActivity(Activity activity) {
	
		this.activity = activity;
	}

	
	
	
}
