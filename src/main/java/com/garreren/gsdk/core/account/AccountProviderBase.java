/*
 * Keeps the current account's state in one shared AccountInfo object and verifies a login session
 * for a channel. The constructor creates that AccountInfo, and the setters and login/logout
 * methods change it in place, so callers of GetAccountInfo see later updates. StartVerifyAccount
 * accepts the session without any server call. StartVerifyAccount_HYSG sends the uid and session
 * to a verification URL built from the platform's channel name, then turns the JSON reply into a
 * VerifyAccountInfo for the caller's handler.
 */
package com.garreren.gsdk.core.account;

import android.net.Uri;
import android.util.Log;

import com.garreren.gsdk.core.IPlatform;
import com.garreren.gsdk.core.PlatformBase;
import com.garreren.gsdk.core.account.bind.EAccountBindMode;
import com.garreren.gsdk.core.account.verifyAccount.EVerifyAccountStatus;
import com.garreren.gsdk.core.account.verifyAccount.IVerifyAccountHandler;
import com.garreren.gsdk.core.account.verifyAccount.VerifyAccountInfo;
import com.telnorel.base.util.HttpRequestTask;
import com.telnorel.base.util.HttpResponseInfo;
import com.telnorel.base.util.IHttpRequestHandler;
import com.telnorel.base.util.Util;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class AccountProviderBase implements IAccountProvider {

	public IPlatform Platform;
	public AccountInfo AccountInfo;
	
	public AccountProviderBase(IPlatform platform) 
	{
		Platform = platform;
		AccountInfo = new AccountInfo();
	}

	@Override
	public AccountInfo GetAccountInfo() 
	{
		return AccountInfo;
	}

	@Override
	public EAccountBindMode GetAccountBindMode() 
	{
		// Default binding mode; subclasses can override it.
		return EAccountBindMode.Login;
	}

	@Override
	public void SetCharacterID(String id) 
	{
		AccountInfo.CharacterID = id;
	}

	@Override
	public void SetServerID(int id) 
	{
		AccountInfo.ServerID = id;
	}
	
	public void SetToLoggedinState(String userName, String password, String uid, boolean binded)
	{
		AccountInfo.LoggedIn = true;
		AccountInfo.UID = uid;
		AccountInfo.Username = userName;
		AccountInfo.Password = password;
		AccountInfo.Binded = binded;
	}
	
	public void SetToLoggedOutState()
	{
		// Only the flag is cleared: UID, Username, Password and Binded keep their values until the
		// next SetToLoggedinState.
		AccountInfo.LoggedIn = false;
	}
	
	public void StartVerifyAccount(String userIDStr, String sessionStr, IVerifyAccountHandler verifyHandler) 
	{
		// No network round trip: the session string is handed back as the token with Succeed
		// status, and the handler is called before this method returns.
		VerifyAccountInfo verifyAccountInfo = new VerifyAccountInfo();
		verifyAccountInfo.Status = EVerifyAccountStatus.Succeed;
		verifyAccountInfo.Token = sessionStr;
		verifyHandler.Callback(verifyAccountInfo);		
	}
	
	/**
	 * 服务器验证的通用实现。
	 */
	public void StartVerifyAccount_HYSG(String userIDStr, String sessionStr, IVerifyAccountHandler verifyHandler) 
	{
		// The reply is expected as {"status":..., "data":...}. With status 1, the token and time
		// are read from data._token, and the time is kept as a string under "ServerTime" in
		// ExtraJson. Any other status gives PHPError, with that status as InternalErrorCode and
		// data read as an error string.
		HttpRequestTask verifyRequestTask = new HttpRequestTask(new IHttpRequestHandler() 
		{			
			@Override
			public void Callback(HttpResponseInfo httpResponseInfo) 
			{				
				try 
				{
		    		JSONTokener jsonParser = new JSONTokener(httpResponseInfo.Content);
		    		JSONObject jsonObj = (JSONObject) jsonParser.nextValue();
		    		int status = jsonObj.getInt("status");
		    		if(status == 1)
		    		{
			    		JSONObject dataJsonObj = jsonObj.getJSONObject("data");
			    		JSONObject tokenJsonObj = dataJsonObj.getJSONObject("_token");
			    		String token = tokenJsonObj.getString("token");
			    		String serverTimeStr = tokenJsonObj.getString("time");
			    		VerifyAccountInfo verifyAccountInfo = new VerifyAccountInfo();
			    		verifyAccountInfo.Status = EVerifyAccountStatus.Succeed;
			    		verifyAccountInfo.Token = token;
			    		if(verifyAccountInfo.ExtraJson == null)
			    		{
			    			verifyAccountInfo.ExtraJson = new JSONObject();
			    		}
			    		verifyAccountInfo.ExtraJson.put("ServerTime", serverTimeStr);
			    		verifyHandler.Callback(verifyAccountInfo);
		    		}
		    		else
		    		{
		    			String errStr = jsonObj.getString("data");
			    		VerifyAccountInfo verifyAccountInfo = new VerifyAccountInfo();
			    		verifyAccountInfo.Status = EVerifyAccountStatus.PHPError;
			    		verifyAccountInfo.InternalErrorCode = status;
			    		verifyAccountInfo.ErrorMsg = errStr;
			    		verifyHandler.Callback(verifyAccountInfo);
		    		}
		    	} 
				catch (JSONException | ClassCastException e) 
				{
					VerifyAccountInfo verifyAccountInfo = new VerifyAccountInfo();
					verifyAccountInfo.Status = EVerifyAccountStatus.JSONError;
					verifyAccountInfo.ErrorMsg = e.getMessage() + "\r\n" + Util.GetStackTraceString(e);
					verifyHandler.Callback(verifyAccountInfo);
				} 
			}
		});
		
		// Lowercasing with Locale.ENGLISH keeps the path the same on every device locale. Platform
		// must be a PlatformBase, or this cast throws.
		String channelNameL = ((PlatformBase)Platform).GSDK_ChannelName.toLowerCase(Locale.ENGLISH);
		// uid and session are URI-encoded, so characters such as '&' or '=' cannot break the query
		// string.
		String verifyBaseUrl = "https://verify.example/account/verifyuser/"+channelNameL+"?uid="+Uri.encode(userIDStr);
		String verifyUrl = verifyBaseUrl+"&session="+Uri.encode(sessionStr);
		// The result arrives later through the handler above, not as a return value.
		verifyRequestTask.execute(verifyUrl);
		// The session is left out of the log
		Log.i(this.getClass().getSimpleName(), "登陆验证请求:" + verifyBaseUrl);
	}

}
