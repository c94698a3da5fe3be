/*
 * Abstract base for device providers that keeps the owning platform and gives each provider a
 * fresh, empty DeviceInfo.
 */
package com.garreren.gsdk.core.device;

import com.garreren.gsdk.core.PlatformBase;

public abstract class DeviceProviderBase implements IDeviceProvider {
	
	public PlatformBase PlatformBaseRef;
	public DeviceInfo DeviceInfo;

	public DeviceProviderBase(PlatformBase platformBase) 
	{
		PlatformBaseRef = platformBase;
		DeviceInfo = new DeviceInfo();
	}
}
