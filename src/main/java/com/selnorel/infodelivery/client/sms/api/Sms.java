/*
 * Declares an SMS-sending service, loadable by interface name like other Service types.
 */
package com.selnorel.infodelivery.client.sms.api;

import com.selnorel.infodelivery.client.service.contract.Service;

public interface Sms extends Service{
	public  void sendSms(String longCode,String methodName,String clientAppId,short arrivalTime);
}
