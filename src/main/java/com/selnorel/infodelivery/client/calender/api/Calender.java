/*
 * Calendar service contract taking an untyped activity in init and returning a boolean from
 * setEvent.
 */
package com.selnorel.infodelivery.client.calender.api;

import com.selnorel.infodelivery.client.service.contract.Service;

public interface Calender extends Service {
	public boolean setEvent(long noCalendarId, String title, String description);
	public void init(Object activity);
	
}
