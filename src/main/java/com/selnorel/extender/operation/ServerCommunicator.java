package com.selnorel.extender.operation;

import com.selnorel.infodelivery.client.common.naming.api.NameService;
import com.selnorel.infodelivery.client.common.naming.impl.NameServiceFactory;
import com.selnorel.infodelivery.client.persistentstore.api.PersistentStore;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.HttpsURLConnection;

/**
 * This class is used to communicate with the server.
 * 
 */
public class ServerCommunicator {
	/**
	 * State is kept in fields shared across calls, so one instance handles one request at a time.
	 */
	private static final String HTTPS = "https";
	private String userID;
	private String passwordHash;
	private boolean isHttps;
	private URL url;
    /**
     * Written by the worker thread in sendHttpRequest. join makes these writes visible to the
     * caller.
     */
    int responseCode;
    URLConnection connection;
    
    /**
     * Returns null unless the server answers 200.
     */
    public InputStream fetchData(Map<String, String> attributes){
    	InputStream is = null;    	
    	//build the url from attributes    	
        String url = URLCreator.fromAttributes(attributes,true);        
        //send the GET request and translate the http address in given url
        is = sendHttpRequest(url);        
    	return is;
    }
    /**
     * Reports the successful sync of uuid: POSTs the uuid to the resourceBaseURL bound in the name
     * service, the address that the sync data is fetched from.
     */
    public void informSyncSuccess(String uuid){
    	Map<String, String> attributes = new HashMap<String, String>();
    	attributes.put("resourceBaseURL", (String) NameServiceFactory.getInstance().getNameService(true).lookup("resourceBaseURL"));
    	updateDataToServer(attributes, uuid);
    }
    private InputStream sendHttpRequest(String urlSource){    	
    	InputStream inputStream = null;
    	
		// The query part is dropped, so only the base URL reaches the server on this GET.
		final String requestUrl = removeQueryParam(urlSource); //TODO some time this data is in POST form and need to be handle accordingly
		try {
	    	// The request runs on its own thread, but join blocks the caller until it finishes.
	    	Thread thread  = new Thread(new Runnable (){
				
				@Override
				public void run() {
					try{
						url = new URL(requestUrl);
					    isHttps = isHttpsRequest(url);
				    	
				            connection = url.openConnection();
							// here only accept language is read from device as user input, other params e.g. cpuType, osType,mobileModel etc read from device properties
							connection.setRequestProperty("Accept-Language", getLocaleString());							
							if(isHttps) {
								// getResponseCode is what actually sends the request.
								responseCode = ((HttpsURLConnection)connection).getResponseCode();
							}else {
								responseCode = ((HttpURLConnection)connection).getResponseCode();
								}
						   } catch(Exception e){
						   	  e.printStackTrace();
						   }
		    		   }
				});
				thread.start();
				//make the existing thread wait till child thread complete its task 
				thread.join();
			// Only HTTP 200 yields a stream. Any other code, or a failed request, returns null.
			if(responseCode == HttpURLConnection.HTTP_OK){
			 //then get stream data and return that
			 inputStream = connection.getInputStream();
			}
		} catch (MalformedURLException e) {
	    } catch (IOException e) {
				e.printStackTrace();
		  } catch (Exception e) {
				e.printStackTrace();
		  }
		return inputStream;
    }
        
    
    private String removeQueryParam(String strUrl) {
    	int queryStart = strUrl.indexOf("?");
    	return queryStart >= 0 ? strUrl.substring(0,queryStart) : strUrl;
	}
	public List updateDataToServer(Map<String, String> attributes, String content){
    	//build the url from attributes    	
        String urlSource = URLCreator.fromAttributes(attributes,true);
        urlSource = removeQueryParam(urlSource);//removing query parameter and get the base URL
        System.out.println("content"+content);
        System.out.println("urlSource"+urlSource);
        return  postRequest(urlSource, content);     
    	
    }
    
    /**
     * Returns [Integer response code, InputStream], or null on a protocol or I/O error.
     */
    private List postRequest(String urlSource, String content){
    	// code for POST request
    	try {
    		//get the content data in bytes for POST request and prepare other data
    		byte [] data = (""+content).getBytes();//this data in String format has to be send to server as URL encoded string not as separate NVP's 
			url = new URL(urlSource);
			isHttps = isHttpsRequest(url);
			HttpURLConnection con = (HttpURLConnection) url.openConnection();
			con.setUseCaches(false);
			con.setDoOutput(true);
			try {
			// A cookie saved from an earlier reply is stored in Password under user_id
			// "set-cookie". If this lookup fails, the error is only printed and the request goes
			// out without a cookie.
			NameService nameService = NameServiceFactory.getInstance().getNameService(true);
	        Object obj = nameService.lookup(PersistentStore.Naming.NAME);
	        PersistentStore ps = (PersistentStore)obj;
	        		        	
	        String[] columns = {"user_id", "session_token"};
	        Hashtable conditions = new Hashtable();
	        conditions.put("user_id", "set-cookie");
	        Object rs = ps.selectWhereUserIDAndConditions("Password", userID, passwordHash, columns, conditions);
	        // Assumes rows come back as Vectors in column order, so index 1 is session_token. The
	        // last non-null token wins.
	        Vector vec = (Vector)rs;
	        String cookieValue= null;
	        for(int i = 0; i < vec.size(); i++)
	        {
	        	if(((Vector)vec.get(i)).get(1)!=null)
	        	{
	        		cookieValue = (String)((Vector)vec.get(i)).get(1);
	        	}
	        }
	        if(cookieValue!=null)
				   {
				   		con.setRequestProperty("Cookie", cookieValue);
				   }
			}
			catch (Exception e) {
				e.printStackTrace();
			    }
			if(isHttps)
				((HttpsURLConnection)con).setRequestMethod("POST");
			else
				con.setRequestMethod("POST");
			// here only accept language is read from device as user input, other params e.g. cpuType, osType,mobileModel etc read from device properties
			con.setRequestProperty("Accept-Language", getLocaleString());
			con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			// setRequestProperty replaces the earlier value, so the Content-Type sent is
			// application/json.
			con.setRequestProperty("Content-Type", "application/json");
			con.setRequestProperty("Content-Length", Integer.toString(data.length));			
			OutputStream os = con.getOutputStream();
			os.write(data);
			os.close();
			int responseCode = con.getResponseCode();
			  // Header index 0 is the status line, whose key is null, so scanning starts at 1. The
			  // loop stops at the first null key, and the last set-cookie header wins.
			  int i = 1;
			  String cookie = null;
			  while(true){
				  String headerName = con.getHeaderFieldKey(i);
				  if(headerName == null){
					  break;
				  } else if(headerName.equalsIgnoreCase("set-cookie")){
					  cookie = con.getHeaderField(i);
				  }
				  i++;
			  }
			  if(cookie != null){
						NameService nameService = NameServiceFactory.getInstance().getNameService(true);
				        Object obj = nameService.lookup(PersistentStore.Naming.NAME);
				        PersistentStore ps = (PersistentStore)obj;
						java.util.Hashtable values = new java.util.Hashtable();
						values.put("user_id", "set-cookie");
						values.put("session_token", cookie);
						// Each cookie is inserted as a new row. The lookup above keeps the last
						// non-null one it reads.
						ps.insert("Password", userID, passwordHash, values);
			  }
			List list = new ArrayList();
			list.add(responseCode);
			// For error statuses the body is read from the error stream, as getInputStream throws.
			list.add(responseCode >= 400 ? con.getErrorStream() : con.getInputStream());
			return list;
			
		} catch (ProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
    	
    }
    
    /*
    * This is used to read current language of mobileDevice and return that locale String
    * @return String correspoding to current locale of device app is running
    * */
    private String getLocaleString() {
    	// getLanguage and getCountry return empty strings rather than null. en_US gives "en-US",
    	// and a locale with no country gives "en-".
    	Locale locale = Locale.getDefault();
    	String languageCode = locale.getLanguage();
    	String countryCode = locale.getCountry();
    	StringBuffer sb = new StringBuffer();
    	String localeStr = null;
    	if(languageCode!=null){
    		sb.append(languageCode);
    		if(countryCode!=null){
    			sb.append('-');
    			sb.append(countryCode);
    		}
    		localeStr = sb.toString();
    	}
		return localeStr;
	}
	
    /**
     * This is used to find whether the url uses the https protocol
     * @return true if the protocol is https otherwise false
     * */
    private boolean isHttpsRequest(URL url){
    	// True only for the https scheme, compared case-insensitively.
    	return url.getProtocol().equalsIgnoreCase(HTTPS);
    }

	public String getUserID() {
		return userID;
	}


	public void setUserID(String userID) {
		this.userID = userID;
	}


	public String getPasswordHash() {
		return passwordHash;
	}


	public void setPasswordHash(String passwordHash) {
		this.passwordHash = passwordHash;
	}	
}
