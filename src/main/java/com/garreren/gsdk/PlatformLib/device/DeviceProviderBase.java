package com.garreren.gsdk.PlatformLib.device;

import com.garreren.gsdk.PlatformLib.PlatformBase;

public abstract class DeviceProviderBase implements IDeviceProvider {
	
	public PlatformBase PlatformBaseRef;
	public DeviceInfo DeviceInfo;

	public DeviceProviderBase(PlatformBase platformBase) 
	{
		PlatformBaseRef = platformBase;
		DeviceInfo = new DeviceInfo();
	}
}
