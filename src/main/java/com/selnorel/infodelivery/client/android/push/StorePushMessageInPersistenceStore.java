/*
 * Stores a received push message by passing it, with the context given at construction, to the
 * ResourceHelper obtained for that context.
 */
package com.selnorel.infodelivery.client.android.push;

import android.content.Context;

import com.selnorel.infodelivery.client.android.resource.helper.ResourceHelper;
import com.selnorel.notification.provider.push.common.Message;

public class StorePushMessageInPersistenceStore {
	private Context context;
	
	public StorePushMessageInPersistenceStore(Context context) {
		this.context = context;
	}
	
	public void storeMessage(Message message) {
		// The helper is fetched on each call rather than kept in a field.
		ResourceHelper resourceHelper = ResourceHelper.getResourceHelper(context);
		resourceHelper.storePushMsg(context, message);
	
	}

}
