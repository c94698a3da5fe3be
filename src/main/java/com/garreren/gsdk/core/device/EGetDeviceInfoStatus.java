/*
 * Device-info status codes; PlatformBase.GetDeviceInfo returns NotSupported (1) when unavailable.
 */
package com.garreren.gsdk.core.device;

public enum EGetDeviceInfoStatus {
	/**
	 * 平台不支持获取设备信息
	 */
	NotSupported(1);

	private final int id;

	private EGetDeviceInfoStatus(int id) {
		this.id = id;
	}

	public int getValue() {
		return this.id;
	}
}
