/*
 * Holds the main Activity/View and the GSDK configuration read from manifest meta-data, and
 * forwards account, device, pay and WX login calls to the matching provider. Initialize must run
 * first: it fills AppInfoBundle and every config field that the getters, SetGSDKAppInfo and the
 * upgrade/WX helpers read. Subclasses supply AccountProvider, DeviceProvider, GetPayProvider and
 * the lifecycle hooks. The static server-time offset and check-order callback are shared by all
 * instances and by AccountManager.
 */
package com.garreren.gsdk.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.garreren.gsdk.core.account.IAccountProvider;
import com.garreren.gsdk.core.account.WXLogin.IWXLoginHandler;
import com.garreren.gsdk.core.account.WXLogin.WXLoginManager;
import com.garreren.gsdk.core.account.login.ILoginHandler;
import com.garreren.gsdk.core.account.restorePass.IRestorePassHandler;
import com.garreren.gsdk.core.device.EGetDeviceInfoStatus;
import com.garreren.gsdk.core.device.GetDeviceInfoResultInfo;
import com.garreren.gsdk.core.device.IDeviceProvider;
import com.garreren.gsdk.core.mainUpgrade.MainUpgradeBase;
import com.garreren.gsdk.core.pay.IPayHandler;
import com.garreren.gsdk.core.pay.PayInfo;
import com.garreren.gsdk.core.pay.checkOrder.ICheckOrderHandler;
import com.garreren.gsdk.core.pay.checkOrder.IReturnCheckOrder;
import com.telnorel.base.util.JudgeInternal;
import com.telnorel.base.util.Util;

/**
 * 平台基类: 保存主Activity/View和Manifest中的GSDK配置, 把账号、支付、微信登录的调用交给对应的Provider
 */
public abstract class PlatformBase implements IPlatform {
	/**
	 * Log tag shared by all platform subclasses, since it is the base class's simple name.
	 */
	public static String TAG = PlatformBase.class.getSimpleName();

	public Activity MainActivity;
	public View MainView;

	// Application的meta-data
	public Bundle AppInfoBundle;

	public IAccountProvider AccountProvider;
	public IDeviceProvider DeviceProvider;
	public MainUpgradeBase MainUpgradeBase;

	/**
	 * Start as manifest values after Initialize; SetGSDKAppInfo can replace them at run time
	 * without touching AppInfoBundle.
	 */
	public String GSDK_GameID;
	public String GSDK_ChannelID;
	public String GSDK_ChannelName;
	public String GSDK_PlatformID;
	public String GSDK_PlatformName;
	public String GSDK_PayKey;
	public String GSDK_AuthKey;
	public String GSDK_CreateOrderURL;

	public int Package_VersionCode;

	/**
	 * Each flag is true only when its meta-data text is exactly "true"; all default to false
	 * before Initialize.
	 */
	public boolean HuanLvPay;
	public boolean UseAgeCheck;
	public boolean SetIntranetChannel;
	private boolean isHYSG;
	private boolean hysgUseGSDKPay;
	private boolean aliHYSG;
	private boolean isPayTwoConfirmation;
	private boolean isOpenCheckOrder;

	// 服务器时间(秒) - 本地时间(秒)
	public static long deltaTimeC2S = 0;

	// 获取订单时服务器返回了查单号, PayProviderBase由此回调通知游戏
	public static IReturnCheckOrder ReturnCheckOrderCallBack;

	@Override
	public void Initialize(Activity mainActivity, View mainView) {
		MainActivity = mainActivity;
		MainView = mainView;

		PackageManager packageManager = mainActivity.getPackageManager();
		String packageName = mainActivity.getPackageName();
		// A lookup failure is only logged; the meta-data reads below dereference AppInfoBundle, so
		// the manifest must declare application meta-data.
		try {
			AppInfoBundle = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
			Package_VersionCode = packageManager.getPackageInfo(packageName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, "读取应用信息失败: " + Util.GetStackTraceString(e));
		}

		// 像数字的meta-data取出来是Integer, 统一转成字符串
		GSDK_GameID = AppInfoBundle.get("GSDK_GameID") + "";
		// Concatenating with "" never yields null: a missing key becomes the text "null", so these
		// fields are always non-null after Initialize.
		GSDK_ChannelID = AppInfoBundle.get("GSDK_ChannelID") + "";
		GSDK_ChannelName = AppInfoBundle.get("GSDK_ChannelName") + "";
		GSDK_PlatformID = AppInfoBundle.get("GSDK_PlatformID") + "";
		GSDK_PlatformName = AppInfoBundle.get("GSDK_PlatformName") + "";
		GSDK_PayKey = AppInfoBundle.get("GSDK_PayKey") + "";
		GSDK_AuthKey = AppInfoBundle.get("GSDK_AuthKey") + "";
		GSDK_CreateOrderURL = AppInfoBundle.get("GSDK_CreateOrderURL") + "";

		// A boolean meta-data value prints as "true", and a missing key as "null", which leaves
		// the flag false.
		HuanLvPay = (AppInfoBundle.get("HuanLvPay") + "").equals("true");
		UseAgeCheck = (AppInfoBundle.get("UseAgeCheck") + "").equals("true");
		SetIntranetChannel = (AppInfoBundle.get("SetIntranetChannel") + "").equals("true");
		isHYSG = (AppInfoBundle.get("IsHYSG") + "").equals("true");
		hysgUseGSDKPay = (AppInfoBundle.get("isHYSGUSEGSDKPAY") + "").equals("true");
		aliHYSG = (AppInfoBundle.get("ALIHYSG") + "").equals("true");
		isPayTwoConfirmation = (AppInfoBundle.get("IsPayTwoConfirmation") + "").equals("true");
		isOpenCheckOrder = (AppInfoBundle.get("IsOpenCheckOrder") + "").equals("true");
		Log.i(TAG, "GSDK配置: " + GetGSDKAppInfo() + " <VersionCode> " + Package_VersionCode);

		// Network state is sampled once here; JudgeInternal.isNetWork is false when there is no
		// active network.
		ConnectivityManager connectivityManager = (ConnectivityManager) mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		JudgeInternal.isNetWork = networkInfo != null && networkInfo.isConnected();

		// Created after all config fields are set because it receives this platform and may read
		// them.
		MainUpgradeBase = new MainUpgradeBase();
		MainUpgradeBase.Initialize(this);
		// WXLoginManager is set up here, so StartWXLoginWithGUI and ChangeWXLoginAccountUUID need
		// Initialize to have run.
		WXLoginManager.Initialize(mainActivity, mainView, this);
	}

	// IPlatform只有OnResume/OnPause一对前后台回调: 主Activity的onStart与onResume都交给OnResume,
	// onStop与onPause都交给OnPause, onDestroy交给OnDestroy。平台实现须能承受重复调用。
	public void OnGameStarted() {
		OnResume();
	}

	public void OnMainActivityStop() {
		OnPause();
	}

	public void OnMainActivityDestroy() {
		OnDestroy();
	}

	// 服务器时间戳(秒)
	public long GetServerTimeStamp() {
		// Milliseconds are truncated to whole seconds before the offset is added, e.g. 12345 ms
		// with deltaTimeC2S 5 gives 12 + 5 = 17.
		return System.currentTimeMillis() / 1000 + deltaTimeC2S;
	}

	//-----------------------账号-----------------------------
	public void StartLoginWithGUI(ILoginHandler handler) {
		// Unlike SupportPlatformAccount, this does not check AccountProvider for null; callers
		// should test SupportPlatformAccount first.
		AccountProvider.StartLoginWithGUI(handler);
	}

	public void StartRestorePassWithGUI(IRestorePassHandler handler) {
		AccountProvider.StartRestorePassWithGUI(handler);
	}

	public boolean SupportPlatformAccount() {
		// False when no provider is set or the provider offers no GUI login.
		return AccountProvider != null && AccountProvider.GuiAvailableLogin();
	}

	public String GetAccountProviderName() {
		// Reports the simple class name of whichever provider the subclass installed, e.g. for
		// logging.
		return AccountProvider.getClass().getSimpleName();
	}

	public String GetYiJieUseId() {
		// Reads UID from the provider's current account info.
		return AccountProvider.GetAccountInfo().UID;
	}

	//-----------------------设备-----------------------------
	public GetDeviceInfoResultInfo GetDeviceInfo() {
		// When there is no provider, or it reports the API unavailable, a fresh NotSupported
		// result is returned instead of null.
		if (DeviceProvider != null && DeviceProvider.APIAvailableGetDeviceInfo()) {
			return DeviceProvider.GetDeviceInfo();
		}
		GetDeviceInfoResultInfo resultInfo = new GetDeviceInfoResultInfo();
		resultInfo.Status = EGetDeviceInfoStatus.NotSupported;
		resultInfo.ErrorMsg = "平台不支持获取设备信息";
		return resultInfo;
	}

	//-----------------------支付-----------------------------
	public void StartPayWithGUI(PayInfo payInfo, IPayHandler handler) {
		// The subclass picks the provider from payInfo, so different purchases may go to different
		// providers.
		GetPayProvider(payInfo).StartPayWithGUI(payInfo, handler);
	}

	public void StartCheckOrder(PayInfo payInfo, String orderIDStr, ICheckOrderHandler handler) {
		// The same PayInfo is needed here so the check goes to the provider that created the
		// order.
		GetPayProvider(payInfo).StartCheckOrder(orderIDStr, handler);
	}

	public void SetReturnCheckOrder(IReturnCheckOrder returnCheckOrder) {
		ReturnCheckOrderCallBack = returnCheckOrder;
	}

	public boolean GetIsPayTwoConfirmation() {
		// These getters return the flags parsed in Initialize; they are false before it runs.
		return isPayTwoConfirmation;
	}

	public boolean GetIsOpenCheckOrder() {
		return isOpenCheckOrder;
	}

	public boolean IsHYSG() {
		return isHYSG;
	}

	public boolean isHYSGUSEGSDKPAY() {
		return hysgUseGSDKPay;
	}

	public boolean ALIHYSG() {
		return aliHYSG;
	}

	//-----------------------微信登录-----------------------------
	public void StartWXLoginWithGUI(IWXLoginHandler handler) {
		WXLoginManager.startWXLoginAccount(handler);
	}

	public void ChangeWXLoginAccountUUID() {
		WXLoginManager.ChangeWXLoginAccountUUID();
	}

	//-----------------------应用信息-----------------------------
	public GSDKAppInfo GetGSDKAppInfo() {
		GSDKAppInfo appInfo = new GSDKAppInfo();
		appInfo.GameID = GSDK_GameID;
		appInfo.ChannelID = GSDK_ChannelID;
		appInfo.ChannelName = GSDK_ChannelName;
		appInfo.PlatformID = GSDK_PlatformID;
		appInfo.PlatformName = GSDK_PlatformName;
		return appInfo;
	}

	// 采用GSDKAppInfo中不为空的项, 为空的项沿用Manifest中的值
	public void SetGSDKAppInfo(GSDKAppInfo appInfo) {
		// An empty or null entry re-reads the manifest, e.g. ChannelID "" restores GSDK_ChannelID
		// from AppInfoBundle, so passing all nulls resets to the manifest values.
		GSDK_GameID = Util.StringIsNullOrEmpty(appInfo.GameID) ? AppInfoBundle.get("GSDK_GameID") + "" : appInfo.GameID;
		GSDK_ChannelID = Util.StringIsNullOrEmpty(appInfo.ChannelID) ? AppInfoBundle.get("GSDK_ChannelID") + "" : appInfo.ChannelID;
		GSDK_ChannelName = Util.StringIsNullOrEmpty(appInfo.ChannelName) ? AppInfoBundle.get("GSDK_ChannelName") + "" : appInfo.ChannelName;
		GSDK_PlatformID = Util.StringIsNullOrEmpty(appInfo.PlatformID) ? AppInfoBundle.get("GSDK_PlatformID") + "" : appInfo.PlatformID;
		GSDK_PlatformName = Util.StringIsNullOrEmpty(appInfo.PlatformName) ? AppInfoBundle.get("GSDK_PlatformName") + "" : appInfo.PlatformName;
	}

	//-----------------------退出游戏-----------------------------
	// 本平台没有退出游戏的对话框
	public boolean hasPlatformExitGame() {
		return false;
	}

	public void platformExitGame(BoolCallBack callBack) {
		// Invoked synchronously with false; a subclass that has an exit dialog overrides both
		// methods together.
		callBack.Callback(false);
	}
}
