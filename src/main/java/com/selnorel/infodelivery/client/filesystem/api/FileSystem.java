package com.selnorel.infodelivery.client.filesystem.api;

import com.selnorel.infodelivery.client.service.contract.Service;

import java.io.InputStream;

public interface FileSystem extends Service {

	/**
	 * Fetches the desired file as stream and [if
	 * necessary] copies it to the client
	 * folder.
	 * 
	 * @param context
	 * @param fileResourcePath
	 * 
	 * @return InputStream
	 * 
	 */
	public InputStream fetch(Object context, String parentRelativePath, String fileResourcePath);
	
	public interface Naming {
		/**
		 * Lookup key: the fully qualified interface name, so moving or renaming FileSystem changes
		 * it.
		 */
		public static final String NAME = FileSystem.class.getName();		
	}
}
