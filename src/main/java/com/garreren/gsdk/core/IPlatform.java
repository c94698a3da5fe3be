/*
 * Contract each channel platform fulfils: lifecycle hooks, a pay provider per purchase, and an
 * internal-channel query. PlatformBase implements Initialize and routes activity
 * start/stop/destroy to OnResume/OnPause/OnDestroy.
 */
package com.garreren.gsdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.garreren.gsdk.core.pay.IPayProvider;
import com.garreren.gsdk.core.pay.PayInfo;

/**
 * 平台接口, 各渠道的Platform实现
 */
public interface IPlatform {
	void Initialize(Activity mainActivity, View mainView);

	void OnResume();

	void OnPause();

	void OnDestroy();

	void OnNewIntent(Intent intent);

	void OnApplicationCreate(Application app);

	void OnAppExiting();

	/**
	 * Carries the activity result triple through unchanged so the platform can match its own
	 * request codes.
	 */
	void OnActivityResult(int requestCode, int resultCode, Intent data);

	/**
	 * 按购买信息取得支付Provider
	 */
	IPayProvider GetPayProvider(PayInfo payInfo);

	/**
	 * 是否为内测渠道
	 */
	boolean IsInternalNetworkPlatform();
}
