package com.selnorel.infodelivery.client.service.contract;

/**
 * Marker interface for services. Implementations are loaded by
 * ServiceLoader, which reads the provider class name from the asset
 * "services/{fully qualified interface name}".
 */
@SuppressWarnings("all")
public interface Service
{

}
