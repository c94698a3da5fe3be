/*
 * Callback carrying one boolean result; PlatformBase.platformExitGame always passes false.
 */
package com.garreren.gsdk.core;

public interface BoolCallBack {
	void Callback(boolean result);
}
