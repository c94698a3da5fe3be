/*
 * Connects callers to the account screens through static state. Each Try method stores the
 * caller's listener in a static field and then starts the matching activity. The activities report
 * back through the On methods, which pass a status to the stored listener through Call. TryLogin
 * stores two listeners: one for the finished login and one for the login screen's own outcome. A
 * later Try call replaces the earlier listener of the same kind. Every listener stays set between
 * calls except the register one.
 */
package com.telnorel.account;

import android.app.Activity;
import android.content.Intent;

import com.telnorel.account.activity.LoginActivity;
import com.telnorel.account.activity.RegistActivity;
import com.telnorel.account.activity.RestorePassActivity;
import com.telnorel.account.activity.SetIDCardActivity;
import com.telnorel.account.core.IListener;

/**
 * 账号界面的入口, 保存各界面结果的监听者
 */
public class GarrerenGameSDKGui
{
	private static IListener loggedInListener;
	private static IListener loginStatusListener;
	private static IListener registListener;
	private static IListener changePassListener;
	private static IListener setIDCardListener;

	/**
	 * 打开登录界面
	 * @param onLoggedIn 登录(含实名验证)完成
	 * @param onLoginStatus 登录界面的结果: 0 已登录, 1 取消
	 */
	public static void TryLogin(Activity activity, IListener onLoggedIn, IListener onLoginStatus)
	{
		// Both listeners are stored before the activity starts, so a result the login screen
		// reports straight away already finds them.
		loggedInListener = onLoggedIn;
		loginStatusListener = onLoginStatus;
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	public static void OnLoginSuccess(int status)
	{
		Call(loginStatusListener, status);
	}

	public static void OnLoggedIn(int status)
	{
		Call(loggedInListener, status);
	}

	public static void TrySetIDCard(Activity activity, IListener listener)
	{
		setIDCardListener = listener;
		activity.startActivity(new Intent(activity, SetIDCardActivity.class));
	}

	/**
	 * 身份证已设置, 监听者收到 0(成功)
	 */
	public static void OnSetIDCardSuccess(int status)
	{
		Call(setIDCardListener, 0);
	}

	public static void TryRegist(Activity activity, IListener listener)
	{
		registListener = listener;
		activity.startActivity(new Intent(activity, RegistActivity.class));
	}

	/**
	 * 注册结果只通知一次, 之后从登录界面打开的注册不会再通知旧的监听者
	 */
	public static void OnRegistSuccess(int status)
	{
		IListener listener = registListener;
		registListener = null;
		Call(listener, status);
	}

	public static void TryRestorePass(Activity activity, IListener listener)
	{
		changePassListener = listener;
		activity.startActivity(new Intent(activity, RestorePassActivity.class));
	}

	public static void OnChangePassSuccess(int status)
	{
		Call(changePassListener, status);
	}

	/**
	 * A null listener is skipped. An On call made before its Try call, or after registListener was
	 * cleared, therefore does nothing.
	 */
	private static void Call(IListener listener, int status)
	{
		if (listener != null)
		{
			listener.Callback(status);
		}
	}
}
