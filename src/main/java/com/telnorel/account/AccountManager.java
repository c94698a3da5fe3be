/*
 * Static account client. Each operation builds a signed GET query with Query, sends it through
 * Request behind a progress dialog, and passes the JSON "status" (optionally rewritten by an
 * IResultHandler) to the caller's IActionListener. A successful login or registration stores the
 * credentials, uid, token and server time in static fields, which later calls such as the ID-card
 * checks read. SetPlatformBase must run before any request, because Query uses the platform's
 * server timestamp and CheckIDCard reads its flags and channel name. One account at a time is held
 * for the whole process.
 */
package com.telnorel.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.util.Log;

import com.garreren.gsdk.core.IActionListener;
import com.garreren.gsdk.core.PlatformBase;
import com.telnorel.base.util.CryptoUtil;
import com.telnorel.base.util.EHttpResponseStatus;
import com.telnorel.base.util.HttpRequestTask;
import com.telnorel.base.util.HttpResponseInfo;
import com.telnorel.base.util.IHttpRequestHandler;
import com.telnorel.base.util.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Telnorel 账号: 登录/注册/改密/找回密码/实名, 与 WXLoginManager 共用账号服务
 */
public class AccountManager
{
	public static String TAG = AccountManager.class.getSimpleName();
	/**
	 * Dereferenced by Query on every request, so it must be non-null first.
	 */
	public static PlatformBase PlatformImpl;
	private static Activity MainActivity;
	private static String GSDKUrl = "http://api.gamesvc.example/account/";
	/**
	 * Sent as the first query parameter and also the first element of every token's hash input.
	 */
	private static int logintype = 1;

	private static String username;
	private static String password;
	private static long uid;
	private static String token;
	private static long serverTime;
	/**
	 * -1 means unknown or unverified; 100 means verified without a reported age; other values come
	 * from the server's "data".
	 */
	private static int age = -1;
	private static boolean isLogin = false;

	/** 处理服务返回的状态码与内容, 返回交给监听者的状态码 */
	private interface IResultHandler
	{
		/**
		 * May replace the status passed to the listener; a JSONException thrown here makes Request
		 * report -1.
		 */
		int Callback(int status, JSONObject jsonObj) throws JSONException;
	}

	public static void Initialize(Activity mainActivity)
	{
		Log.i(TAG, "AccountManager Initialize");
		MainActivity = mainActivity;
	}

	public static void SetPlatformBase(PlatformBase platform)
	{
		PlatformImpl = platform;
	}

	public static String GetUsername() { return username; }
	public static String GetPassword() { return password; }
	public static long GetUID() { return uid; }
	public static String GetToken() { return token; }
	public static long GetServerTime() { return serverTime; }
	public static int GetAge() { return age; }
	public static boolean IsLogin() { return isLogin; }

	/**
	 * 登录: 1 成功, -4 用户不存在, -5 密码错误
	 */
	public static void TryLogin(Context context, final String username, final String password, IActionListener listener)
	{
		// The handler runs before the listener, so the stored session is already updated when the
		// listener sees status 1.
		Request(context, "登录中...", Query("login", "username", username, "password", password), listener, new IResultHandler() {
			@Override
			public int Callback(int status, JSONObject jsonObj) throws JSONException
			{
				if (status == 1)
				{
					// If "data" or one of its fields is missing, the thrown JSONException makes
					// the listener receive -1 even though the server said 1.
					OnLoggedIn(username, password, jsonObj.getJSONObject("data"));
				}
				return status;
			}
		});
	}

	/**
	 * 注册(手机号+短信验证码), 成功后即为登录状态: 1 成功, -1 用户名格式错误, -2 密码格式错误, -4 验证码错误, -5 已注册
	 */
	public static void TryRegist(Context context, final String username, final String password, String verifyCode, IActionListener listener)
	{
		Request(context, "注册中...", Query("regist", "username", username, "password", password, "verifycode", verifyCode), listener, new IResultHandler() {
			@Override
			public int Callback(int status, JSONObject jsonObj) throws JSONException
			{
				if (status == 1)
				{
					OnLoggedIn(username, password, jsonObj.getJSONObject("data"));
				}
				return status;
			}
		});
	}

	/**
	 * 改密: 1 成功, -1 用户格式错误, -2 旧密码格式错误, -3 密码格式错误, -4 用户不存在, -5 旧密码有误
	 */
	public static void TryChangePass(Context context, String username, String passwordOld, String passwordNew, IActionListener listener)
	{
		// No handler is passed, so the server status reaches the listener unchanged and no stored
		// field is updated.
		Request(context, "修改密码中...", Query("changepass", "username", username, "password", passwordOld, "newpassword", passwordNew), listener, null);
	}

	/**
	 * 找回密码(短信验证码): 1 成功, -1 用户格式错误, -3 密码格式错误, -4 验证码验证失败, -5 用户不存在
	 */
	public static void TryRestorePass(Context context, final String username, final String passwordNew, String verifyCode, IActionListener listener)
	{
		Request(context, "找回密码中...", Query("restorepass", "username", username, "newpassword", passwordNew, "verifycode", verifyCode), listener, new IResultHandler() {
			@Override
			public int Callback(int status, JSONObject jsonObj)
			{
				if (status == 1)
				{
					// Restoring a different account drops the stored session (uid 0, null token,
					// logged out); the same account keeps its session and only gets the new
					// password.
					if (!username.equals(AccountManager.username))
					{
						uid = 0;
						token = null;
						isLogin = false;
					}
					AccountManager.username = username;
					password = passwordNew;
				}
				return status;
			}
		});
	}

	/**
	 * 检查实名: 1,2 已实名(2 时 data 为年龄), -200 需要设置, 0,-100,-1 失败
	 */
	public static void CheckIDCard(Context context, IActionListener listener)
	{
		// With neither HYSG nor the age check enabled, no request is made: age becomes 100 and the
		// listener is called synchronously with 1.
		if (!PlatformImpl.IsHYSG() && !PlatformImpl.UseAgeCheck)
		{
			age = 100;
			listener.Callback(1, "");
			return;
		}
		// The channel is appended after Query, so it is URL-encoded but not part of the token's
		// hash input.
		String url = Query("checkidcardbychannel", "uid", String.valueOf(uid)) + "&channel=" + Uri.encode(PlatformImpl.GSDK_ChannelName);
		Request(context, "验证中...", url, listener, new IResultHandler() {
			@Override
			public int Callback(int status, JSONObject jsonObj) throws JSONException
			{
				KeepAge(status, jsonObj);
				return status;
			}
		});
	}

	/**
	 * 设置身份证: 1,2 成功(2 时 data 为年龄), 0 未满18岁, -10 已被认证, -50 格式错误, -100 验证失败, -1 网络失败
	 */
	public static void TrySetIDCard(Context context, String idcard, IActionListener listener)
	{
		Request(context, "身份验证中...", Query("setidcard", "uid", String.valueOf(uid), "idcard", idcard), listener, new IResultHandler() {
			@Override
			public int Callback(int status, JSONObject jsonObj) throws JSONException
			{
				KeepAge(status, jsonObj);
				// -300 is folded into -1, so the listener sees it the same as a network failure.
				return status == -300 ? -1 : status;
			}
		});
	}

	/**
	 * Shows a message with a single OK button that only dismisses it.
	 */
	public static void Notice(Context context, String note)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(note);
		builder.setNeutralButton(R.string.apowogamesdk_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.dismiss();
			}
		});
		builder.create();
		builder.show();
	}

	/** 与 WXLoginManager 相同: 1 为已实名(100), 2 时 data 为实名年龄 */
	private static void KeepAge(int status, JSONObject jsonObj) throws JSONException
	{
		// Reset first so any other status leaves the age unknown; e.g. status 2 with data 16
		// stores 16, status 1 stores 100.
		age = -1;
		if (status == 1)
		{
			age = 100;
		}
		else if (status == 2)
		{
			age = jsonObj.getInt("data");
		}
	}

	/**
	 * isLogin is set last, so a missing field leaves it unchanged even though username and
	 * password have already been replaced.
	 */
	private static void OnLoggedIn(String username, String password, JSONObject dataObj) throws JSONException
	{
		AccountManager.username = username;
		AccountManager.password = password;
		uid = dataObj.getLong("uid");
		token = dataObj.getString("token");
		serverTime = dataObj.getLong("time");
		isLogin = true;
	}

	/**
	 * 账号服务的请求地址: logintype, 各参数, time, token = MD5(logintype + 各参数值 + time)
	 */
	private static String Query(String route, String... namesAndValues)
	{
		// Arguments come in name/value pairs; values are URL-encoded in the URL but hashed raw.
		// E.g. route "login", username "a", password "b", time 100 gives
		// login?logintype=1&username=a&password=b&time=100&token=MD5("1ab100").
		String time = String.valueOf(PlatformImpl.GetServerTimeStamp());
		StringBuilder url = new StringBuilder(GSDKUrl + route + "?logintype=" + logintype);
		StringBuilder srcStr = new StringBuilder().append(logintype);
		for (int i = 0; i < namesAndValues.length; i += 2)
		{
			url.append("&").append(namesAndValues[i]).append("=").append(Uri.encode(namesAndValues[i + 1]));
			srcStr.append(namesAndValues[i + 1]);
		}
		srcStr.append(time);
		return url.append("&time=").append(time).append("&token=").append(CryptoUtil.MD5(srcStr.toString())).toString();
	}

	/**
	 * 发送请求, 监听者收到服务的状态码, 无法访问服务时为 -1
	 */
	private static void Request(Context context, String note, String url, final IActionListener listener, final IResultHandler handler)
	{
		// The dialog is shown before the task starts and dismissed first in the callback, whatever
		// the outcome.
		final ProgressDialog dialog = ProgressDialog.show(context, "", note, true);
		HttpRequestTask task = new HttpRequestTask(new IHttpRequestHandler() {
			@Override
			public void Callback(HttpResponseInfo httpResponseInfo)
			{
				dialog.dismiss();
				Log.i(TAG, "Callback: Content:" + httpResponseInfo.Content);
				// Stays -1 when the HTTP request failed or the body is empty.
				int status = -1;
				if (httpResponseInfo.Status == EHttpResponseStatus.Succeed && !Util.StringIsNullOrEmpty(httpResponseInfo.Content))
				{
					try
					{
						JSONObject jsonObj = Util.StringToJSONObj(httpResponseInfo.Content);
						status = jsonObj.getInt("status");
						if (handler != null)
						{
							status = handler.Callback(status, jsonObj);
						}
					}
					catch (JSONException e)
					{
						e.printStackTrace();
						status = -1;
					}
				}
				// The listener is called exactly once per request, with the raw body even on
				// failure, where it may be empty.
				listener.Callback(status, httpResponseInfo.Content);
			}
		});
		task.execute(url);
	}
}
