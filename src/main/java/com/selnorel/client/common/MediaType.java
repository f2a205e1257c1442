/*
 * Static helpers that guess a media type from a file name or from stream content, and turn a media
 * type into a file extension.
 */
package com.selnorel.client.common;

import eu.medsea.mimeutil.MimeUtil2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLConnection;

public class MediaType 
{
	public static String fileExtensionFromMediaType(String mediaType)
	{
	  String extension = MimeUtil2.getSubType(mediaType);
	  if(extension != null)
	  {	
		   // A structured-syntax suffix is dropped, so the subtype "svg+xml" yields the extension
		   // "svg"; a null subtype is returned as null.
		   int pluspos = extension.indexOf('+');
		   if(pluspos == -1)
		   {
			   return extension;
		   }
		   else
		   {
			   return extension.substring(0, pluspos);
		   }
	  }
	  return extension;
	}

	public static String mediaTypeFromStream(InputStream is)
	{
	  String mediaType = null;
	  try
	  {
		  // guessContentTypeFromStream needs mark support, which BufferedInputStream provides; an
		  // IOException is swallowed and leaves the result null.
		  mediaType = URLConnection.guessContentTypeFromStream(new BufferedInputStream(is));
	  }
	  catch(IOException e)
	  {}
	  return mediaType;
	}
	
	public static String mediaTypeFromFileName(String name)
	{
	  return URLConnection.guessContentTypeFromName(name);
	}
	
	/**
	 * FIXME: Implement robust detection of text media types
	 */
	public static boolean isTextMediaType(String mediaType){
		return true;
	}
}
