/*
 * Adapts the platform account interface to the static AccountManager and the GarrerenGameSDKGui
 * dialogs. Initialize hands the host activity and platform to AccountManager. Each Start* method
 * then opens a dialog and, from its listener, reads the resulting account state back from
 * AccountManager into the inherited AccountInfo object or a fresh result object, and passes that
 * to the caller's handler. Login adds a real-name (ID card) check that can open a second dialog
 * before success is reported. Bind reuses the login dialog, matching the Login bind mode, while
 * change-password is not offered through the GUI.
 */
package com.telnorel.account;

import android.widget.Toast;

import com.garreren.gsdk.core.IActionListener;
import com.garreren.gsdk.core.IPlatform;
import com.garreren.gsdk.core.PlatformBase;
import com.garreren.gsdk.core.account.AccountProviderBase;
import com.garreren.gsdk.core.account.IAccountProvider;
import com.garreren.gsdk.core.account.bind.BindResultInfo;
import com.garreren.gsdk.core.account.bind.EAccountBindMode;
import com.garreren.gsdk.core.account.bind.EBindResultStatus;
import com.garreren.gsdk.core.account.bind.IBindHandler;
import com.garreren.gsdk.core.account.changePass.IChangePassHandler;
import com.garreren.gsdk.core.account.login.ELoginResultStatus;
import com.garreren.gsdk.core.account.login.ILoginHandler;
import com.garreren.gsdk.core.account.login.LoginResultInfo;
import com.garreren.gsdk.core.account.regist.IRegistHandler;
import com.garreren.gsdk.core.account.regist.RegistResultInfo;
import com.garreren.gsdk.core.account.restorePass.IRestorePassHandler;
import com.garreren.gsdk.core.account.restorePass.RestorePassResultInfo;
import com.telnorel.account.core.IListener;

import org.json.JSONException;

public class TelnorelAccountProvider extends AccountProviderBase implements IAccountProvider
{
	/**
	 * Holds the same object as the platform passed to the constructor, typed as PlatformBase so
	 * MainActivity can be read; every dialog and toast here uses that activity.
	 */
	public PlatformBase PlatformImpl;
	
	public TelnorelAccountProvider(IPlatform platform)
	{
		super(platform);
		// The cast throws ClassCastException if the platform is not a PlatformBase.
		PlatformImpl = (PlatformBase) platform;
	}
	
	@Override
	public void Initialize()
	{
		// AccountManager is static, so this setup is shared with the activities in this package;
		// RestorePassActivity, for one, reads AccountManager.PlatformImpl.MainActivity.
		AccountManager.Initialize(PlatformImpl.MainActivity);
		AccountManager.SetPlatformBase(PlatformImpl);
	}
	
	/**
	 * 弹出登陆对话框, 返回信息通过 Handler 回调
	 * @param handler
	 */
	@Override
	public void StartLoginWithGUI(final ILoginHandler handler)
	{
		// TryLogin takes two listeners: the first builds a successful result and ignores its
		// status argument, and the second maps a status code to the ID-card check, a cancel or a
		// failure.
		GarrerenGameSDKGui.TryLogin(PlatformImpl.MainActivity, new IListener() {
			
			@Override
			public void Callback(int loginResultStatus) 
			{
				// The inherited AccountInfo is filled in place and handed to the handler by
				// reference, so a later login or bind overwrites what an earlier caller received.
				AccountInfo.Username = AccountManager.GetUsername();
				AccountInfo.Password = AccountManager.GetPassword();
				AccountInfo.UID = String.valueOf(AccountManager.GetUID());
	 
				try {
					// A JSONException here is only printed, and the login is still reported as
					// Succeed.
					AccountInfo.ExtraJson.put("Token", AccountManager.GetToken());
					AccountInfo.ExtraJson.put("ServerTime", AccountManager.GetServerTime());
					AccountInfo.ExtraJson.put("Age", AccountManager.GetAge());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				AccountInfo.LoggedIn = true;
				
				LoginResultInfo loginResultInfo = new LoginResultInfo();
				loginResultInfo.AccountInfo = AccountInfo;
				loginResultInfo.Status = ELoginResultStatus.Succeed;
				handler.Callback(loginResultInfo);
			}
		}, new IListener() {
							
			@Override
			public void Callback(int loginStatus) 
			{
				// Status 0 is not yet success, because the result reaches the handler only through
				// CheckIDCard; 1 means cancelled, and any other value, e.g. -3, is treated as
				// failure.
				if(loginStatus == 0)
				{
					CheckIDCard(handler);
				}
				else if(loginStatus == 1)
				{
					Toast.makeText(PlatformImpl.MainActivity, "登录取消", Toast.LENGTH_LONG).show();
					LoginResultInfo loginResultInfo = new LoginResultInfo();
					loginResultInfo.Status = ELoginResultStatus.Cancelled;
					handler.Callback(loginResultInfo);
				}
				else
				{
					Toast.makeText(PlatformImpl.MainActivity, "登录失败", Toast.LENGTH_LONG).show();
					LoginResultInfo loginResultInfo = new LoginResultInfo();
					loginResultInfo.Status = ELoginResultStatus.Failed;
					handler.Callback(loginResultInfo);
				}
			}
		});
	}
	
	/**
	 * 用于登陆后检查实名信息
	 * @param handler
	 */
	private void CheckIDCard(final ILoginHandler handler)
	{
		//检测是否提交了身份信息
		//1,2 登录直接成功
		//-200 需要设置,设置后成功
		//-100,-1,0 登录失败
		AccountManager.CheckIDCard(PlatformImpl.MainActivity, new IActionListener(){
			@Override
			public void Callback(int statusCode, String info) {
				// For these three codes the handler gets Failed at once and the switch below is
				// skipped.
				if(statusCode == 0 || statusCode == -1 || statusCode == -100){
					LoginResultInfo loginResultInfo = new LoginResultInfo();
					loginResultInfo.Status = ELoginResultStatus.Failed;
					handler.Callback(loginResultInfo);
					Toast.makeText(PlatformImpl.MainActivity, "登录失败", Toast.LENGTH_LONG).show();
					return;
				}
				
				switch (statusCode) {
				case 1:
				case 2:
					
					// The handler is not called on this path; the login is reported to the GUI
					// with OnLoggedIn(0) instead.
					GarrerenGameSDKGui.OnLoggedIn(0);
					break;
				case -200:
					// Opens the ID-card dialog: its status 0 is reported to the GUI the same way
					// as codes 1 and 2, 1 gives Cancelled and anything else gives Failed.
					GarrerenGameSDKGui.TrySetIDCard(PlatformImpl.MainActivity, new IListener(){
						@Override
						public void Callback(int statusCode) {
							if (statusCode == 0) {
								GarrerenGameSDKGui.OnLoggedIn(0);
								return;
							}
							LoginResultInfo loginResultInfo = new LoginResultInfo();
							if (statusCode == 1) {
								loginResultInfo.Status = ELoginResultStatus.Cancelled;
								handler.Callback(loginResultInfo);
								Toast.makeText(PlatformImpl.MainActivity, "登录取消", Toast.LENGTH_LONG).show();
							} else {
								loginResultInfo.Status = ELoginResultStatus.Failed;
								handler.Callback(loginResultInfo);
								Toast.makeText(PlatformImpl.MainActivity, "登录失败", Toast.LENGTH_LONG).show();
							}
						}
					});
					return;
				// Any other code, e.g. 3, ends here without calling handler.
				default:
					return;
				}
						
			}
		});
	}
	
	
	/**
	 * 弹出绑定对话框, 返回信息通过 Handler 回调
	 * 如果GUI存在,登录和绑定对话框应为同一个对话框.
	 * @param handler
	 */
	@Override
	public void StartBindWithGUI(final IBindHandler handler)
	{
		// The success listener is passed as null, so only the status listener drives the bind
		// result.
		GarrerenGameSDKGui.TryLogin(PlatformImpl.MainActivity, null, 
			new IListener() {
								
				@Override
				public void Callback(int bindState)
				{ 
					// Any non-zero state, a failure included, is reported as Cancelled.
					if (bindState != 0)
					{
						BindResultInfo bindResultInfo = new BindResultInfo();
						bindResultInfo.Status = EBindResultStatus.Cancelled;
						handler.Callback(bindResultInfo);
						return;
					}
					AccountInfo.Username = AccountManager.GetUsername();
					AccountInfo.Password = AccountManager.GetPassword();
					AccountInfo.UID = String.valueOf(AccountManager.GetUID());
					
					// Unlike login, Age is not added here and no ID-card check is run.
					try {
						AccountInfo.ExtraJson.put("Token", AccountManager.GetToken());
						AccountInfo.ExtraJson.put("ServerTime", AccountManager.GetServerTime());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					AccountInfo.LoggedIn = true;
					
					BindResultInfo bindResultInfo = new BindResultInfo();
					bindResultInfo.AccountInfo = AccountInfo;
					// Binded is only read here: if it was already true the result is
					// AlreadyBinded, otherwise Succeed.
					if (AccountInfo.Binded)
					{
						bindResultInfo.Status = EBindResultStatus.AlreadyBinded;
					}
					else
					{
						bindResultInfo.Status = EBindResultStatus.Succeed;
					}
					handler.Callback(bindResultInfo);
				}
			});
	}
	
	/**
	 * 弹出注册对话框, 返回信息通过 Handler 回调
	 * @param handler
	 */
	@Override
	public void StartRegistWithGUI(final IRegistHandler handler)
	{
		GarrerenGameSDKGui.TryRegist(PlatformImpl.MainActivity, new IListener() {
			
			@Override
			public void Callback(int registStatus) 
			{
				// registStatus is not inspected; the result reflects whatever AccountManager holds
				// when the dialog calls back, with LoggedIn taken from IsLogin.
				RegistResultInfo registResultInfo = new RegistResultInfo();
				registResultInfo.Username = AccountManager.GetUsername();
				registResultInfo.Password = AccountManager.GetPassword();
				registResultInfo.UID = AccountManager.GetUID();
				registResultInfo.LoggedIn = AccountManager.IsLogin();
				handler.Callback(registResultInfo);				
			}
		});
	}
	
	/**
	 * 弹出找回密码对话框, 返回信息通过 Handler 回调
	 * @param handler
	 */
	@Override
	public void StartRestorePassWithGUI(final IRestorePassHandler handler)
	{
		GarrerenGameSDKGui.TryRestorePass(PlatformImpl.MainActivity, new IListener() {
			
			@Override
			public void Callback(int status) 
			{
				// As with registration, the status argument is ignored and the current
				// AccountManager state is reported.
				RestorePassResultInfo restorePassResultInfo = new RestorePassResultInfo();
				restorePassResultInfo.Username = AccountManager.GetUsername();
				restorePassResultInfo.Password = AccountManager.GetPassword();
				restorePassResultInfo.UID = AccountManager.GetUID();
				restorePassResultInfo.LoggedIn = AccountManager.IsLogin();
				handler.Callback(restorePassResultInfo);		
			}
		});
	}
	
	
	/**
	 * 弹出修改密码对话框, 返回信息通过 Handler 对掉
	 * @param handler
	 */
	@Override
	public void StartChangePassWithGUI(IChangePassHandler handler)
	{
		// Returns without opening a dialog or calling handler; GuiAvailableChangePass reports
		// false to match.
		return;
	}
	
	
	
	/**
	 * 获取绑定参数, 登录/绑定
	 * @return
	 */
	@Override
	public EAccountBindMode GetAccountBindMode()
	{
		// Login mode matches StartBindWithGUI, which binds through the login dialog.
		return EAccountBindMode.Login;
	}
	
	//可用性
	@Override
	public boolean GuiAvailableLogin(){
		return true;
	}
	
	@Override
	public boolean GuiAvailableBind() {
		return true;
	}

	@Override
	public boolean GuiAvailableRegist() {
		// Registration is reported as unavailable through the GUI even though StartRegistWithGUI
		// opens a dialog.
		return false;	//TODO GUI Regist
	}

	@Override
	public boolean GuiAvailableChangePass() {
		return false;
	}

	@Override
	public boolean GuiAvailableRestorePass() {
		return true;
	}

}
