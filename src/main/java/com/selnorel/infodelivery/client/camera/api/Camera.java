/*
 * Camera service contract whose takePicture takes an image view and a target component as untyped
 * Objects.
 */
package com.selnorel.infodelivery.client.camera.api;

import com.selnorel.infodelivery.client.service.contract.Service;

public interface Camera extends Service {
	public void takePicture(Object imageView, Object targetComponentAsObject);
}
