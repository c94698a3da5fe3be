/*
 * Connects Unity game code to an Android platform implementation through static methods.
 * Initialize stores a PlatformBase and caches its main Activity and View, and most other methods
 * read those static fields, so it must be called first. GUI operations (login, password restore,
 * pay, order check, upgrade, WX login, auth permission, platform exit) switch to the UI thread and
 * call the platform with a handler. Each handler turns its result into a string and sends it to
 * the Unity object "GSDKProxy" through UnitySendMessage, using one receiver method name per
 * operation. Query and setter methods call the platform directly on the caller's thread and return
 * its value.
 */
package com.garreren.gsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.util.Log;
import android.view.View;

import com.garreren.gsdk.core.BoolCallBack;
import com.garreren.gsdk.core.GSDKAppInfo;
import com.garreren.gsdk.core.PlatformBase;
import com.garreren.gsdk.core.account.WXLogin.IWXLoginHandler;
import com.garreren.gsdk.core.account.WXLogin.WXLoginResultInfo;
import com.garreren.gsdk.core.account.login.ILoginHandler;
import com.garreren.gsdk.core.account.login.LoginResultInfo;
import com.garreren.gsdk.core.account.restorePass.IRestorePassHandler;
import com.garreren.gsdk.core.account.restorePass.RestorePassResultInfo;
import com.garreren.gsdk.core.device.GetDeviceInfoResultInfo;
import com.garreren.gsdk.core.mainUpgrade.IMainUpgradeHandler;
import com.garreren.gsdk.core.mainUpgrade.MainUpgradeInfo;
import com.garreren.gsdk.core.mainUpgrade.MainUpgradeResultInfo;
import com.garreren.gsdk.core.pay.AuthPermissionHandler;
import com.garreren.gsdk.core.pay.AuthPermissionResultInfo;
import com.garreren.gsdk.core.pay.IPayHandler;
import com.garreren.gsdk.core.pay.PayInfo;
import com.garreren.gsdk.core.pay.PayResultInfo;
import com.garreren.gsdk.core.pay.checkOrder.CheckOrderResultInfo;
import com.garreren.gsdk.core.pay.checkOrder.ICheckOrderHandler;
import com.garreren.gsdk.core.pay.checkOrder.IReturnCheckOrder;
import com.unity3d.player.UnityPlayer;
import com.telnorel.base.util.Util;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/*
*   这是Java层的GSDK入口函数
*/
public class GSDKJNI {
	/**
	 * Assigned only by Initialize; until then it is null, and every method that dereferences it
	 * throws NullPointerException.
	 */
	public static PlatformBase PlatformImpl;
	/**
	 * Copied from PlatformImpl.MainActivity when Initialize runs, so a later change to
	 * MainActivity is not seen here; RelaunchGame reads PlatformImpl.MainActivity directly
	 * instead.
	 */
	public static Activity Activity;
	public static View View;
	
	public static String TAG = GSDKJNI.class.getSimpleName();
	
 	// 保存平台实现及其主Activity和View
	public static void  Initialize(PlatformBase platform) {
		// Must be assigned before the next two lines, which read the Activity and View through it.
		PlatformImpl = platform;
		Activity = PlatformImpl.MainActivity;
		View = PlatformImpl.MainView;
	}
	
	public static void OnAppExiting(){
	    Log.i("GSDKJNI","OnAppExiting() called  ");
	    // Runs on the caller's thread, not posted to the UI thread like the GUI methods.
	    PlatformImpl.OnAppExiting();
	}
	
	public static void StartLoginWithGUI() {
		Log.i(TAG, "GSDKJNI:StartLoginWithGUI called");
		// runOnUiThread runs the Runnable immediately when already on the UI thread, otherwise
		// queues it, so this method returns before login finishes and the result arrives only
		// through the handler.
		Activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				PlatformImpl.StartLoginWithGUI(new ILoginHandler(){

					@Override
					public void Callback(LoginResultInfo loginResultInfo) {
						// When the platform reports no account, the provider's current account is
						// filled in so the string sent to Unity carries it.
						if( loginResultInfo.AccountInfo == null ){
	                       loginResultInfo.AccountInfo = PlatformImpl.AccountProvider.GetAccountInfo();
	                   }
	                   final String resultStr = loginResultInfo.toString();
					   Log.i(TAG, "StartLoginWithGUI结果: "+resultStr);
					   // The handler runs on whatever thread the platform calls it from;
					   // UnitySendMessage takes only strings, hence the toString form.
					   UnityPlayer.UnitySendMessage("GSDKProxy", "OnJavaLoginResult", resultStr);						
					}					
				});
			}
		});
							
	}
	
	public static void StartRestorePassWithGUI(){
		Log.i(TAG, "GSDKJNI:StartRestorePassWithGUI called");
		Activity.runOnUiThread(new Runnable() {		
			@Override
			public void run() {
				PlatformImpl.StartRestorePassWithGUI(new IRestorePassHandler(){
					@Override
					public void Callback(RestorePassResultInfo restorePassResultInfo) {
						final String resultStr = restorePassResultInfo.toString();
						Log.i(TAG, "StartRestorePassWithGUI结果: "+resultStr);
						UnityPlayer.UnitySendMessage("GSDKProxy", "OnJavaRestorePassResult", resultStr);
					}					
				});
			}
		});
	}
	
	public static void RelaunchGame(){
		//重启游戏实现
		Context baseContext = PlatformImpl.MainActivity.getBaseContext();
		PackageManager packageManager = baseContext.getPackageManager();
		String pn = baseContext.getPackageName();
		// If the package has no launcher activity this returns null and the next line throws
		// NullPointerException.
		Intent intent = packageManager.getLaunchIntentForPackage(pn);  
		// With CLEAR_TOP, if the launcher activity is already in the task, the activities above it
		// are finished instead of a second copy being stacked.
		intent.addFlags(Intent. FLAG_ACTIVITY_CLEAR_TOP ); 
		PlatformImpl.MainActivity.startActivity(intent);
	}

	//判断是否有登录窗口/界面的API
	public static boolean GuiAvailableLogin(){
		// These checks read AccountProvider without a null check, unlike the device check below,
		// so the platform must supply an account provider.
		return PlatformImpl.AccountProvider.GuiAvailableLogin();
	}
	
	public static boolean GuiAvailableRegist(){
		return PlatformImpl.AccountProvider.GuiAvailableRegist();
	}
	
	public static boolean GuiAvailableChangePass(){
		return PlatformImpl.AccountProvider.GuiAvailableChangePass();
	}
	
	public static boolean GuiAvailableRestorePass(){
		return PlatformImpl.AccountProvider.GuiAvailableRestorePass();
	}
	public static boolean GuiAvailableChangeAccount(){
		// Fixed false: the change-account GUI is reported unavailable on every platform.
		return false;		
	}
	public static boolean APIAvailableGetDeviceInfo(){
		// A platform with no DeviceProvider is reported as lacking the device-info API rather than
		// throwing.
		return (PlatformImpl.DeviceProvider!=null)?PlatformImpl.DeviceProvider.APIAvailableGetDeviceInfo():false;
	}
	
	public static String GetDeivceInfo(){
		// Synchronous call on the caller's thread; the result's string form is both logged and
		// returned.
		GetDeviceInfoResultInfo resultInfo = PlatformImpl.GetDeviceInfo();
		String ret = resultInfo.toString();
		Log.i("GSDKJNI","GetDeviceInfo returns:" + ret);
		
		return ret;
	}
	
	
	/**
	 * Builds a PayInfo from a JSON object string. Only keys that are present are copied, so absent
	 * ones keep PayInfo's defaults; for example {"PropID":"a1","PriceInCurrency":600} sets just
	 * those two fields. extraJsonStr is not read here.
	 */
	public static void StartPayWithGUI(String optionJsonStr, String extraJsonStr) {
		Log.i(TAG, "GSDKJNI:StartPayWithGUI called!");
		PayInfo payInfo = new PayInfo();
		
		JSONTokener optionJsonTokener = new JSONTokener(optionJsonStr);
		try {
			// nextValue returns a JSONObject only for object text; an array or bare string makes
			// the cast throw ClassCastException, and empty input throws JSONException, and both
			// are handled below.
			JSONObject optionJsonObj = (JSONObject) optionJsonTokener.nextValue();
			
			if( optionJsonObj.has("PropName") ){
				payInfo.PropName = optionJsonObj.getString("PropName");
			}
			if( optionJsonObj.has("PriceInCurrency") ){
				// getLong also accepts numeric strings, and a fractional number is truncated, so
				// 600.9 becomes 600.
				payInfo.PriceInCurrency = optionJsonObj.getLong("PriceInCurrency");
			}
			if( optionJsonObj.has("PropID") ){
				payInfo.PropID = optionJsonObj.getString("PropID");
			}
			if( optionJsonObj.has("ExchangeRate") ){
				payInfo.ExchangeRate = optionJsonObj.getLong("ExchangeRate");
			}
			if( optionJsonObj.has("UserID") ){
				payInfo.UserID = optionJsonObj.getString("UserID");
			}
			if( optionJsonObj.has("UserAccount") ){
				payInfo.UserAccount = optionJsonObj.getString("UserAccount");
			}
			if( optionJsonObj.has("ServerID") ){
				payInfo.ServerID = optionJsonObj.getString("ServerID");
			}

			if( optionJsonObj.has("PropDesc") ){
				payInfo.PropDesc = optionJsonObj.getString("PropDesc");
			}
			if( optionJsonObj.has("CallbackExtraInfo") ){
				payInfo.CallbackExtraInfo = optionJsonObj.getString("CallbackExtraInfo");
			}
			if( optionJsonObj.has("IsBuyCycle") ){
				Log.i("GSDKJNI","IsBuyCycle:"+optionJsonObj.getString("IsBuyCycle"));
				// Only the exact strings "true" or "True" enable cycle buying; a JSON boolean true
				// reads back as "true" and matches, while "TRUE" or "1" give false.
				if( optionJsonObj.getString("IsBuyCycle").equals("true") 
					|| optionJsonObj.getString("IsBuyCycle").equals("True")){
					payInfo.IsBuyCycle = true;
				}else{
					payInfo.IsBuyCycle = false;
				}
			}
		} catch (JSONException | ClassCastException e) {
			Log.e("GSDKJNI", "JSON错误: " + (e.getMessage()+"\r\n"+Util.GetStackTraceString(e)));
			// On bad input Unity still gets a pay callback, carrying a default PayResultInfo, and
			// no payment flow starts.
			UnityPlayer.UnitySendMessage("GSDKProxy", "OnJavaPayResult", new PayResultInfo().toString());
			return;
		}
		Log.i("PlatformJNO", "构建PayInfo:"+payInfo.toString());
		// The overload below does the switch to the UI thread.
		StartPayWithGUI(payInfo);						
	}
	
	/**
	 * Can also be called from Java with a ready PayInfo; the parameter is final so the Runnable
	 * can capture it.
	 */
	public static void StartPayWithGUI(final PayInfo payInfo) {
		Activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				PlatformImpl.StartPayWithGUI(payInfo, new IPayHandler() {
					
					@Override
					public void Callback(PayResultInfo payResultInfo) {
						final String resultInfoStr = payResultInfo.toString();
						Log.i("GSDKJNI","返回给native层的支付信息:"+resultInfoStr);
						Log.i(TAG, "StartPayWithGUI结果: "+resultInfoStr);
					    UnityPlayer.UnitySendMessage("GSDKProxy", "OnJavaPayResult", resultInfoStr);
					}
				});
			}
		});		
	}
	
	public static void StartCheckOrder(final String orderIDStr) {
		Activity.runOnUiThread(new Runnable() {			
			@Override
			public void run() {
				// Order checks pass a fresh default PayInfo along with the order ID string.
				PayInfo payInfo = new PayInfo();
				PlatformImpl.StartCheckOrder(payInfo,orderIDStr, new ICheckOrderHandler(){

					@Override
					public void Callback(CheckOrderResultInfo checkOrderResultInfo) {
						final String resultInfoStr = checkOrderResultInfo.toString();
						Log.i("GSDKJNI","返回给native层的订单查询信息:"+resultInfoStr);
				        Log.i(TAG, "StartCheckOrder结果: "+resultInfoStr);
				        UnityPlayer.UnitySendMessage("GSDKProxy", "OnJavaCheckOrderResult", resultInfoStr);
						
					}		
				});		
			}
		});
	}


    
    /**
     * The server ID and character ID are handed to the account provider on the caller's thread.
     */
    public static void SetServerID(int serverid){
            Log.i("GSDKJNI","SetServerID:"+serverid);
            PlatformImpl.AccountProvider.SetServerID(serverid);
    }

    public static void SetCharacterID(String characterid){
            Log.i("GSDKJNI","SetCharacterID:"+characterid);
            PlatformImpl.AccountProvider.SetCharacterID(characterid);		
    }

    public static float GetExchangeRate(){
        // A default PayInfo is created only to select the pay provider through GetPayProvider;
        // GetExchangeName, GetPayUseId and StartAuthPermissionGUI do the same.
        PayInfo payinfo = new PayInfo();
        return PlatformImpl.GetPayProvider(payinfo).GetExchangeRate();
    }

    public static String GetExchangeName(){
        PayInfo payInfo = new PayInfo();
        return PlatformImpl.GetPayProvider(payInfo).GetExchangeName();
    }

    public static void StartMainVerUpgrade(final String mainUpgradeInfoJsonStr){
            Log.i("GSDKJNI","StartMainVerUpgrade called <mainUpgradeInfoJsonStr> " + mainUpgradeInfoJsonStr);

		Activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
                                    MainUpgradeInfo mainUpgradeInfo = null;
                                    // Parsing happens on the UI thread; on a JSON error a default
                                    // MainUpgradeInfo is used so the upgrade check still runs and
                                    // Unity still receives a result.
                                    try {
                                             mainUpgradeInfo = new MainUpgradeInfo(mainUpgradeInfoJsonStr);
                                    } catch (JSONException e) {
                                            Log.e("PlatformJNI ", 
                                                            "StartMainVerUpgrade() MainUpgradeInfo处理时出现json错误，采用默认值!");
                                            mainUpgradeInfo = new MainUpgradeInfo();
                                    }

                                    // Uses the platform's MainUpgradeBase directly, so that field
                                    // must be non-null.
                                    PlatformImpl.MainUpgradeBase.StartMainUpgradeCheck(mainUpgradeInfo, new IMainUpgradeHandler() {									
                                            @Override
                                            public void Callback(MainUpgradeResultInfo upgradeInfo) {
                                                    final String resultInfoStr = upgradeInfo.toString();
                                                    Log.i("GSDKJNI","StartMainVerUpgrade callback with resultInfo: " + resultInfoStr);

                                                    UnityPlayer.UnitySendMessage("GSDKProxy", "OnJavaMainUpgradeResult", resultInfoStr);
                                            }
                                    });
	    }
	});
	
    }
	
	
	public static String GetGSDKAppInfoJson(){
            // Returns the app info's string form for Unity to parse.
            GSDKAppInfo appInfo = PlatformImpl.GetGSDKAppInfo();
            return appInfo.toString();
    }

    public static void SetGSDKAppInfoJson(String jsonStr){
            Log.i("GSDKJNI","SetGSDKAppInfoJson() called <jsonStr> " + jsonStr);	
            GSDKAppInfo appInfo = null;

            try{
                    // On a parse failure the default GSDKAppInfo is still passed to SetGSDKAppInfo
                    // below, so the platform's current info is replaced by defaults rather than
                    // left unchanged.
                    appInfo = new GSDKAppInfo(jsonStr);
            }catch (JSONException jsonE){
                    Log.e("GSDKJNI","SetGSDKAppInfoJson() GSDKAppInfo在做json解析时出现问题，取消操作 <jsonStr> " + jsonStr);				

                    appInfo = new GSDKAppInfo(); //设置为默认值
            }
            PlatformImpl.SetGSDKAppInfo(appInfo);			
    }

    public static boolean IsInternalNetworkPlatform(){
            // These flag and name getters only log and forward to the platform synchronously.
            Log.i("GSDKJNI","IsInternalNetworkPlatform() called");
            return PlatformImpl.IsInternalNetworkPlatform();
    }

    public static boolean SupportPlatformAccount(){
            Log.i("GSDKJNI","SupportPlatformAccount() called");
            return PlatformImpl.SupportPlatformAccount();		
    }
	
	public static String GetAccountProviderName(){
			Log.i("GSDKJNI","GetAccountProviderName() called");
			return PlatformImpl.GetAccountProviderName();		
	}
    
    public static boolean GetIsPayTwoConfirmation(){
            Log.i("GSDKJNI","GetIsPayTwoConfirmation() called");
            return PlatformImpl.GetIsPayTwoConfirmation();		
    }
    
    public static String GetYiJieUseId(){
            Log.i("GSDKJNI","GetYiJieUseId() called");
            return PlatformImpl.GetYiJieUseId();		
    }
    
    public static boolean GetIsOpenCheckOrder(){
            Log.i("GSDKJNI","GetIsOpenCheckOrder() called");
            return PlatformImpl.GetIsOpenCheckOrder();		
    }
    
    /**
     * Unlike StartLoginWithGUI, no account info is filled in; the WX result string is forwarded as
     * the platform gives it, through a handler method named CallBack.
     */
    public static void StartWXLoginWithGUI(){
    	Log.i(TAG, "GSDKJNI:StartWXLoginWithGUI called");
		Activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				PlatformImpl.StartWXLoginWithGUI(new IWXLoginHandler(){

					@Override
					public void CallBack(WXLoginResultInfo wxloginresultinfo) {
	                   final String resultStr = wxloginresultinfo.toString();
					   Log.i(TAG, "StartWXLoginWithGUI结果: "+resultStr);
					   UnityPlayer.UnitySendMessage("GSDKProxy", "OnJavaWXLoginResult", resultStr);						
					}					
				});
			}
		});
    }
    
    public static void ChangeWXLoginAccountUUID(){
    	Log.i(TAG, "GSDKJNI:ChangeWXLoginAccountUUID called");
    	// Runs on the caller's thread and returns nothing to Unity.
    	PlatformImpl.ChangeWXLoginAccountUUID();
    }
    
    public static void SetReturnCheckOrder(){
    	Log.i(TAG, "GSDKJNI:SetReturnCheckOrder called");
		Activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Registers a handler with the platform; the string it receives is passed to Unity
				// unchanged, with no toString conversion.
				PlatformImpl.SetReturnCheckOrder(new IReturnCheckOrder(){

					@Override
					public void Callback(String checkorder) {
					   Log.i(TAG, "ReturnCheckOrder结果: "+checkorder);
					   UnityPlayer.UnitySendMessage("GSDKProxy", "OnJavaReturnCheckOrder", checkorder);
					}
					
				});
			}
		});
    }
    
    public static String GetPayUseId(){   
    		Log.i("GSDKJNI","GetPayUseId() called");
            PayInfo payInfo = new PayInfo();
            return PlatformImpl.GetPayProvider(payInfo).getPayUserId();
    }
    
    public static void StartAuthPermissionGUI(final String propid, final String productType){
    	Log.i("GSDKJNI","StartAuthPermissionGUI() called");
		Activity.runOnUiThread(new Runnable() {
	
			@Override
			public void run() {	
                PayInfo payInfo = new PayInfo();
		    	// propid and productType are final so this Runnable can capture them for the
		    	// UI-thread call.
		    	PlatformImpl.GetPayProvider(payInfo).StartAuthPermissionGUI(propid, productType, new AuthPermissionHandler(){

					@Override
					public void Callback(AuthPermissionResultInfo resultInfo) {
						final String resultStr = resultInfo.toString();
						Log.i(TAG, "ReturnAuthPermission结果: "+resultStr);
					    UnityPlayer.UnitySendMessage("GSDKProxy", "OnJavaReturnAuthPermission", resultStr);															
					}		    		
		    	});
			}				
		});

    }
   
    public static boolean hasPlatformExitGame() {
        // Lets Unity check for a platform exit flow before calling platformExitGame.
        return PlatformImpl.hasPlatformExitGame();
    }
   
    public static void platformExitGame() {
		Activity.runOnUiThread(new Runnable() {
	
			@Override
			public void run() {	

			 PlatformImpl.platformExitGame(new BoolCallBack(){

				 @Override
					public void Callback(boolean bool) {
	                   // The boolean is sent as the text "true" or "false" because Unity messages
	                   // carry only strings.
	                   final String resultStr = String.valueOf(bool);
					   Log.i(TAG, "platformExitGame结果: "+resultStr);
					   UnityPlayer.UnitySendMessage("GSDKProxy", "OnJavaReturnPlatformExitGame", resultStr);							
	                   
					}
			 });
			}			
		});
    }
    
}
