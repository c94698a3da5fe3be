/*
 * Source of device information, queried by PlatformBase.GetDeviceInfo.
 */
package com.garreren.gsdk.core.device;

/**
 * 设备信息Provider接口
 */
public interface IDeviceProvider {
	boolean APIAvailableGetDeviceInfo();

	GetDeviceInfoResultInfo GetDeviceInfo();
}
