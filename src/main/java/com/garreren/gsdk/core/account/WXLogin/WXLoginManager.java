/*
 * Runs a QR-code account login for a game through static methods and shared static state.
 * startWXLoginAccount first fetches the login type. Login then asks the server whether this
 * device's uuid is already logged in. If it is not, GetWXLoginUrl fetches a QR link and shows it
 * either as a downloaded bitmap or as a web page in another activity. PollLoginStatus queries the
 * same status endpoint every five seconds until success or a two-minute timeout, and
 * FinishCurrentLogin closes that round; each success passes through CheckIDCard before the handler
 * given to startWXLoginAccount gets the result. Initialize must run before the login methods,
 * since they use the stored activity, UUID factory and platform.
 */
package com.garreren.gsdk.core.account.WXLogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.garreren.gsdk.core.BoolCallBack;
import com.garreren.gsdk.core.IActionListener;
import com.garreren.gsdk.core.PlatformBase;
import com.garreren.gsdk.core.R;
import com.telnorel.base.util.CryptoUtil;
import com.telnorel.base.util.EHttpResponseStatus;
import com.telnorel.base.util.HttpRequestTask;
import com.telnorel.base.util.HttpResponseInfo;
import com.telnorel.base.util.IHttpRequestHandler;
import com.telnorel.base.util.Util;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WXLoginManager
{
	public static String TAG = WXLoginManager.class.getSimpleName();
	/**
	 * Hosts every dialog, toast and started activity here; it is set only by Initialize.
	 */
	private static Activity MainActivity;
	public static PlatformBase Platform;
	/**
	 * Handler given to startWXLoginAccount; OnSuccess, OnFailed and FinishCurrentLogin report to
	 * it, so they need a login to have been started.
	 */
	private static IWXLoginHandler curIWXLoginHandler;
	/**
	 * Shared progress dialog, shown in startWXLoginAccount and left open across the type, status
	 * and QR requests until the callback that ends or hands off the chain dismisses it.
	 */
	private static ProgressDialog dialog;
	private static Timer timer;
	/**
	 * Receives poll results and is kept apart from curIWXLoginHandler; set by PollLoginStatus.
	 */
	private static IWXLoginHandler curPollHandler;
	private static DeviceUuidFactory deviceUuidFactory;
	/**
	 * Overwritten with the server's "stauts" value in startWXLoginAccount; 1 selects the islogin
	 * and qr-login endpoints, and any other value selects the web variants.
	 */
	private static int logintype = 1;  //0 unkonw 1 weixin 2 web weixin
	private static String GSDKUrl = "http://api.gamesvc.example/account/";
	private static String GetTypeUrl = "http://wx.loginsvc.example/wx/game-logintype";
	/**
	 * Login and checkWXLogin append the game and uuid query parameters to this base.
	 */
	private static String LoginUrl()
	{
		return logintype == 1 ? "http://wx.loginsvc.example/wx/game-islogin?" : "http://wx.loginsvc.example/wx/game-isweblogin?";
	}
	private static String QrUrl()
	{
		return logintype == 1 ? "http://wx.loginsvc.example/wx/qr-login?" : "http://wx.loginsvc.example/wx/qr-weblogin?";
	}
	/**
	 * Reported as "Age" in ExtraJson: -1 until a check sets it, 100 when the server confirms
	 * without giving an age or when no check is required.
	 */
	private static int age = -1;
	/**
	 * Latest login result; both ID-card requests read its AccountID, so they need a completed
	 * login first.
	 */
	private static WXLoginResultInfo resultInfo = new WXLoginResultInfo();
	/**
	 * Poll start time in milliseconds; 0 means no poll is active and turns off the timeout check.
	 */
	public static long StartLoginTime = 0;
	
	public static void Initialize(Activity mainActivity, View mainView, PlatformBase platform)
	{
		Log.i(TAG, "WXLoginManager Initialize: ");
		MainActivity = mainActivity;
		deviceUuidFactory = new DeviceUuidFactory(MainActivity);
		Platform = platform;
	}
	
	/**
	 * Makes later requests go out under a new device uuid; used when the ID check refuses the
	 * account or asks for an ID number.
	 */
	public static void ChangeWXLoginAccountUUID()
	{
		Log.i(TAG, "ChangeWXLoginAccountUUID: ");
		deviceUuidFactory.ChangeUUID();
	}
	
	public static void startWXLoginAccount(IWXLoginHandler handler)
	{
		Log.i(TAG, "startWXLoginAccount: ");
		curIWXLoginHandler = handler;
		dialog = ProgressDialog.show(MainActivity, "","请稍等...", true);
		
		//异步请求登录类型
		HttpRequestTask task = new HttpRequestTask(new IHttpRequestHandler()
		{
			@Override
			public void Callback(HttpResponseInfo httpResponseInfo)
			{
				if (httpResponseInfo.Status == EHttpResponseStatus.Succeed && !Util.StringIsNullOrEmpty(httpResponseInfo.Content))
				{
					try
					{
						Log.i(TAG, "Callback: Content:"+httpResponseInfo.Content);
						JSONObject jsonObj = Util.StringToJSONObj(httpResponseInfo.Content);
						// A missing "stauts" key throws JSONException and is reported as a
						// login-type failure.
						int status = jsonObj.getInt("stauts");
						// Must be stored before Login, because LoginUrl and QrUrl read it.
						logintype = status;
						
						Login();
						
					} catch (JSONException e)
					{
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();
						e.printStackTrace();
						OnFailed("获取登录类型失败(2)");
					}
				} else
				{
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
					OnFailed("获取登录类型失败(1)");
				}
			}
		});
		task.execute(GetTypeUrl);
	}
		
	/**
	 * Status 1 means this uuid is already logged in: resultInfo is filled in and the ID check
	 * decides the outcome. Any other status falls through to fetching a QR link.
	 */
	private  static void Login()
	{
		//异步登录
		String uuid = deviceUuidFactory.GetUUID();
		HttpRequestTask task = new HttpRequestTask(new IHttpRequestHandler()
		{
			@Override
			public void Callback(HttpResponseInfo httpResponseInfo)
			{
				if (httpResponseInfo.Status == EHttpResponseStatus.Succeed && !Util.StringIsNullOrEmpty(httpResponseInfo.Content))
				{
					try
					{
						Log.i(TAG, "Callback: Content:"+httpResponseInfo.Content);
						JSONObject jsonObj = Util.StringToJSONObj(httpResponseInfo.Content);
						int status = jsonObj.getInt("stauts");
						
						if (status == 1)//登录成功
						{
							if (dialog != null && dialog.isShowing())
								dialog.dismiss();
							JSONObject jsonDataObj = null;
							if (jsonObj.has("data"))
								jsonDataObj = jsonObj.getJSONObject("data");

							String game = jsonDataObj.getString("game");

							JSONObject jsonDataAccount = jsonDataObj.getJSONObject("Account");

							int AccountID = jsonDataAccount.getInt("AccountID");
							String AccountName = jsonDataAccount.getString("AccountName");
							String LoginTime = jsonDataAccount.getString("LoginTime");


							// A new object replaces the earlier result so no fields or ExtraJson
							// from a previous login carry over.
							resultInfo = new WXLoginResultInfo();

							resultInfo.Status = WXLoginResultStatus.Succeed;
							resultInfo.AccountInfo = new WXLoginAccountInfo();
							resultInfo.AccountInfo.LoggedIn = true;
							resultInfo.AccountInfo.Game = game;
							resultInfo.AccountInfo.AccountID = String.valueOf(AccountID);
							resultInfo.AccountInfo.AccountName = AccountName;
							resultInfo.AccountInfo.LoginTime = LoginTime;
							
							
							// OnSuccess runs only when the check passes; otherwise the handler
							// gets a plain Failed result.
							CheckIDCard(new BoolCallBack() {
								public void Callback(boolean result)
								{
									if (result)
									{
										OnSuccess();
									}
									else
									{
										OnFailed("身份验证失败");
									}
								}
							});

						} else
						{
							// The dialog stays open here; GetWXLoginUrl or GetPicture dismisses it
							// later.
							GetWXLoginUrl();
						}

					} catch (JSONException e)
					{
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();
						e.printStackTrace();
						OnFailed("登录结果验证失败");
					}
				} else
				{
					if (dialog != null && dialog.isShowing())
						dialog.dismiss();
					OnFailed("登录失败(1)");
				}
			}
		});
		String url = LoginUrl()+"game=dwdb&uuid=" + uuid;
		task.execute(url);
	}
	
	/**
	 * Adds the current age to ExtraJson, shows the success toast and passes resultInfo to the
	 * login handler. A JSONException from put is only printed, so the handler is still called.
	 */
	public static void OnSuccess()
	{
		try
		{
			resultInfo.AccountInfo.ExtraJson = new JSONObject();
			resultInfo.AccountInfo.ExtraJson.put("Age", age);	
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		ShowWXLoginResultToast(WXLoginResultStatus.Succeed, "");
		curIWXLoginHandler.CallBack(resultInfo);
	}
	
	/**
	 * Sends a new result that carries only the Failed status and leaves resultInfo untouched, then
	 * shows the failure text followed by msg.
	 */
	public static void OnFailed(String msg)
	{
		WXLoginResultInfo info_sub = new WXLoginResultInfo();
		info_sub.Status = WXLoginResultStatus.Failed;
		curIWXLoginHandler.CallBack(info_sub);
		ShowWXLoginResultToast(WXLoginResultStatus.Failed, msg);
	}
	
	
	/**
	 * Submits an ID number for the logged-in account and always passes the response body to the
	 * listener. Codes 0, -10, -50 and -100 are passed on as they are. Code 1 sets age to 100 and
	 * code 2 sets it from "data". A non-success HTTP status, -300, any other code or an unparsable
	 * body all give -1.
	 */
	public static void TrySetIDCard(Context context, String idcard, final IActionListener listener)
	{
		final ProgressDialog dialog = ProgressDialog.show(context, "登录", "身份验证中...", true);
		// This local 2 hides the static field, so the URL and token use 2 whatever login type was
		// chosen.
		int logintype = 2;
		HttpRequestTask task = new HttpRequestTask(new IHttpRequestHandler() {
			@Override
			public void Callback(HttpResponseInfo httpResponseInfo)
			{
				dialog.dismiss();
				if (httpResponseInfo.Status != EHttpResponseStatus.Succeed)
				{
					listener.Callback(-1, httpResponseInfo.Content);
				}
				else
				{
					// Reset before parsing so that any refused or failed outcome leaves the age at
					// -1.
					age = -1;
					JSONTokener jsonTokener = new JSONTokener(httpResponseInfo.Content);
					JSONObject msgObj;
					try
					{
						// ClassCastException is caught as well, for bodies that parse to an array
						// or a scalar instead of an object.
						msgObj = (JSONObject)jsonTokener.nextValue();
						int statusCode = msgObj.getInt("status");
						switch (statusCode)
						{
						case 0:
						case -10:
						case -50:
						case -100:
							listener.Callback(statusCode, httpResponseInfo.Content);
							break;
						case -300:
						default:
							listener.Callback(-1, httpResponseInfo.Content);
							break;
						case 1:
							//认证成功
							age = 100;
							listener.Callback(statusCode, httpResponseInfo.Content);
							break;
						case 2:
							//认证成功，data 为实名认证年龄
							age = msgObj.getInt("data");
							listener.Callback(statusCode, httpResponseInfo.Content);
							break;
						}
					}
					catch (JSONException | ClassCastException e)
					{
						e.printStackTrace();
						listener.Callback(-1, httpResponseInfo.Content);
					}
				}
			}
		});
		
		// The token is the MD5 of the type, account id, ID number and server-adjusted seconds
		// joined as strings; for example type 2, account "15", ID "X" and time 1000 hash the
		// string "215X1000".
		long time = getSvrTimeInSecond();
		String srcStr = logintype + resultInfo.AccountInfo.AccountID + idcard + time;
		String token = CryptoUtil.MD5(srcStr);
		task.execute(GSDKUrl + "setidcard?logintype=" +logintype + "&uid=" + resultInfo.AccountInfo.AccountID + "&idcard=" + idcard + "&time=" + time + "&token=" + token);
	}
	
	/**
	 * The check runs only when the platform reports IsHYSG or UseAgeCheck; otherwise age becomes
	 * 100 and the listener gets true at once. Codes 1 and 2 pass, code -200 changes the uuid and
	 * opens SetIDCardActivity without calling the listener, and everything else fails.
	 */
	public static void CheckIDCard(final BoolCallBack listener)
	{
		if (Platform.IsHYSG() || Platform.UseAgeCheck)
		{
			final ProgressDialog dialog = ProgressDialog.show(MainActivity, "登录", "验证中...", true);
			int logintype = 2;
			HttpRequestTask task = new HttpRequestTask(new IHttpRequestHandler() {
				@Override
				public void Callback(HttpResponseInfo httpResponseInfo)
				{
					dialog.dismiss();
					if (httpResponseInfo.Status != EHttpResponseStatus.Succeed)
					{
						listener.Callback(false);
					}
					else
					{
						age = -1;
						JSONTokener jsonTokener = new JSONTokener(httpResponseInfo.Content);
						JSONObject msgObj;
						try
						{
							msgObj = (JSONObject)jsonTokener.nextValue();
							int statusCode = msgObj.getInt("status");
							switch (statusCode)
							{
							case 0:
							case -100:
								listener.Callback(false);
								break;
							case 1:
								//认证成功
								age = 100;
								listener.Callback(true);
								break;
							case 2:
								//认证成功，data 为实名认证年龄
								age = msgObj.getInt("data");
								listener.Callback(true);
								break;
							case -200:
								ChangeWXLoginAccountUUID();
								Intent intent = new Intent(MainActivity, SetIDCardActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
								MainActivity.startActivity(intent);
								break;
							default:
								listener.Callback(false);
								break;
							}
						}
						catch (JSONException | ClassCastException e)
						{
							e.printStackTrace();
							listener.Callback(false);
						}
					}
				}
			});
			
			long time = getSvrTimeInSecond();
			// Same token scheme without the ID number: type 2, account "15" and time 1000 hash
			// "2151000". The channel name is sent in the URL but is not part of the token.
			String srcStr = logintype + resultInfo.AccountInfo.AccountID + time;
			String token = CryptoUtil.MD5(srcStr);
			task.execute(GSDKUrl + "checkidcardbychannel?logintype=" + logintype + "&uid=" + resultInfo.AccountInfo.AccountID + "&channel=" + Platform.GSDK_ChannelName + "&time=" + time + "&token=" + token);
		}
		else
		{
			age = 100;
			listener.Callback(true);
			Log.i(TAG, "sg游戏 不验证身份");
		}
		
	}
	
	
	
	/**
	 * When the uuid is null or empty no request is sent and nothing is reported.
	 */
	public static void GetWXLoginUrl()
	{
		Log.i(TAG, "GetWXLoginUrl: ");
		String uuid = deviceUuidFactory.GetUUID();
		if (!Util.StringIsNullOrEmpty(uuid))
		{
			//商户端异步获取二维码连接
			HttpRequestTask task = new HttpRequestTask(new IHttpRequestHandler()
			{
				@Override
				public void Callback(HttpResponseInfo httpResponseInfo)
				{
					if (httpResponseInfo.Status == EHttpResponseStatus.Succeed && !Util.StringIsNullOrEmpty(httpResponseInfo.Content))
					{
						try
						{
							Log.i(TAG, "Callback: Content:"+httpResponseInfo.Content);
							JSONObject jsonObj = Util.StringToJSONObj(httpResponseInfo.Content);
							JSONObject jsonDataObj = null;
							if (jsonObj.has("data"))
								jsonDataObj = jsonObj.getJSONObject("data");
							int status = jsonObj.getInt("stauts");
							if (status == 1)// 获取微信登录Url成功
							{

								String pictureUrl = jsonDataObj.getString("url");
								Log.i(TAG, "Callback: pictureUrl:"+pictureUrl);
								
								
								// Type 1 downloads the image, and GetPicture dismisses the dialog
								// when it returns. Other types dismiss now and open the link in a
								// web page activity.
								if (logintype == 1)
								{
									GetPicture(pictureUrl);

								} else
								{
									if (dialog != null && dialog.isShowing())
										dialog.dismiss();
									GetWebPicture(pictureUrl);
								}
							} else			//获取微信登录Url失败
							{
								if (dialog != null && dialog.isShowing())
									dialog.dismiss();
								Log.i(TAG, "Callback: GetWXLoginUrl Fail");
								
								// A refused QR request reports GetUlrFail to the handler, while
								// the toast uses the generic failure text.
								WXLoginResultInfo info_sub = new WXLoginResultInfo();
								info_sub.Status = WXLoginResultStatus.GetUlrFail;
								curIWXLoginHandler.CallBack(info_sub);
								ShowWXLoginResultToast(WXLoginResultStatus.Failed, "获取二维码失败(2)");
							}

						} catch (JSONException e)
						{
							if (dialog != null && dialog.isShowing())
								dialog.dismiss();
							e.printStackTrace();
							// A malformed body goes through OnFailed, so the handler gets Failed
							// rather than GetUlrFail.
							OnFailed("获取二维码失败(3)");
						}
					} else	//获取微信登录Url失败
					{
						if (dialog != null && dialog.isShowing())
							dialog.dismiss();
					
						WXLoginResultInfo info_sub = new WXLoginResultInfo();
						info_sub.Status = WXLoginResultStatus.GetUlrFail;
						curIWXLoginHandler.CallBack(info_sub);
						ShowWXLoginResultToast(WXLoginResultStatus.Failed, "获取二维码失败(1)");
						
					}
				}
			});
			String url = QrUrl()+"game=dwdb&uuid=" + uuid;	
			task.execute(url);
		}
			
	}
	
	/**
	 * Last decoded QR image; it is cleared at the start of each GetPicture so a failed download
	 * cannot show an older image.
	 */
	public static Bitmap bitmap = null;
	public static void GetPicture(String url) {
		Log.i(TAG, "GetPicture: ");
		bitmap = null;
		HttpRequestTask task = new HttpRequestTask(new IHttpRequestHandler()
		{
			@Override
			public void Callback(HttpResponseInfo httpResponseInfo)
			{
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				if (httpResponseInfo.Status == EHttpResponseStatus.Succeed && !Util.StringIsNullOrEmpty(httpResponseInfo.Content))
				{
					try
					{
						Log.i(TAG, " GetPicture Callback: Content:"+httpResponseInfo.Content);
						// Decodes ContentBytes; Content is only checked for being non-empty.
						// decodeByteArray returns null for undecodable data instead of throwing,
						// and the catch handles thrown errors such as null bytes.
						byte[] data = httpResponseInfo.ContentBytes;
						bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

						Log.i(TAG, "Callback: GetPicture success!!!!");
						Intent intent = WXLoginPictureActivity.NewIntent(MainActivity, bitmap);
						MainActivity.startActivity(intent);
					} catch (Exception e)
					{
						e.printStackTrace();

						WXLoginResultInfo info_sub = new WXLoginResultInfo();
						info_sub.Status = WXLoginResultStatus.GetPictureFail;
						curIWXLoginHandler.CallBack(info_sub);
						ShowWXLoginResultToast(WXLoginResultStatus.Failed, "转换二维码失败(2)");
					}
				} else
				{
					WXLoginResultInfo info_sub = new WXLoginResultInfo();
					info_sub.Status = WXLoginResultStatus.GetPictureFail;
					curIWXLoginHandler.CallBack(info_sub);
					ShowWXLoginResultToast(WXLoginResultStatus.Failed, "转换二维码失败(1)");
				}
			}
		});
		task.execute(url);
	}

	/**
	 * The QR link goes straight to the web page activity with no download or decoding here.
	 */
	public static void GetWebPicture(String url)
	{
		Intent intent = WXLoginWebPictureActivity.NewIntent(MainActivity, url);
		MainActivity.startActivity(intent);
	}

	/**
	 * Queries the same status endpoint as Login for the current login type and hands the raw
	 * response to the caller without parsing it.
	 */
	private static void checkWXLogin(String uuid, final IHttpRequestHandler httpRequestHandler) 
	{
		HttpRequestTask httpRequestTask = new HttpRequestTask(new IHttpRequestHandler()
		{
			public void Callback(HttpResponseInfo httpResponseInfo)
			{
				httpRequestHandler.Callback(httpResponseInfo);
			}
		});
		String url = LoginUrl()+"game=dwdb&uuid=" + uuid;
		httpRequestTask.execute(url);
	}

	/**
	 * The first query runs 5 s after the call and then every 5 s. Any earlier timer is cancelled
	 * first so only one poll runs. StartLoginTime is set after cleanPollTimer because that call
	 * resets it to 0.
	 */
	public static void PollLoginStatus(Context context, IWXLoginHandler handler)
	{
		Log.i(TAG, "PollLoginStatus: ");
		curPollHandler = handler;
		TimerTask queryStatusTask = new QueryStatusTask();
		
		//隔5s访问 一次
		cleanPollTimer();
		StartLoginTime = System.currentTimeMillis();
		timer = new Timer();
		timer.scheduleAtFixedRate(queryStatusTask, 5000, 5000);
	}
	
	/**
	 * Runs on the Timer's thread and reads the static DeviceUuidFactory.uuid directly rather than
	 * calling GetUUID.
	 */
	public static class QueryStatusTask extends TimerTask
	{
		public void run()
		{
			//长期访问
			checkWXLogin(DeviceUuidFactory.uuid.toString(), new IHttpRequestHandler()
			{
				@Override
				public void Callback(HttpResponseInfo httpResponseInfo)
				{
					if (httpResponseInfo.Status == EHttpResponseStatus.Succeed && !Util.StringIsNullOrEmpty(httpResponseInfo.Content))
					{
						String game ="";
						int AccountID = 0;
						String AccountName = "";
						String LoginTime = "";
						// Status stays 0 if parsing fails, so a malformed body counts as not
						// logged in yet.
						int status = 0;
						
						try
						{
							JSONObject jsonObj = Util.StringToJSONObj(httpResponseInfo.Content);
							status = jsonObj.getInt("stauts");
							if (status == 1)
							{
								JSONObject dataJsonObj = jsonObj.getJSONObject("data");

								game = dataJsonObj.getString("game");
								JSONObject AccountJsonObj = dataJsonObj.getJSONObject("Account");
								AccountID = AccountJsonObj.getInt("AccountID");
								AccountName = AccountJsonObj.getString("AccountName");
								LoginTime = AccountJsonObj.getString("LoginTime");
								
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
						}

						
						if (status == 1)// 微信登录成功
						{
							// The timer stops before the result is reported so later ticks cannot
							// report again. Resetting StartLoginTime to 0 also skips the timeout
							// check below for this response.
							cleanPollTimer();

							// Updates the shared resultInfo in place; CheckIDCard and OnSuccess
							// later read this object.
							resultInfo.Status = WXLoginResultStatus.Succeed;
							resultInfo.AccountInfo = new WXLoginAccountInfo();
							resultInfo.AccountInfo.LoggedIn = true;
							resultInfo.AccountInfo.Game = game;
							resultInfo.AccountInfo.AccountID = String.valueOf(AccountID);
							resultInfo.AccountInfo.AccountName = AccountName;
							resultInfo.AccountInfo.LoginTime = LoginTime;
							curPollHandler.CallBack(resultInfo);
						}
					}
					
					// Checked after every response, failed ones included. With ticks every 5 s,
					// the timeout is reported on the first response that arrives 120000 ms or more
					// after the start.
					if (StartLoginTime > 0)
					{
						long elapsedTime = System.currentTimeMillis() - StartLoginTime;
						Log.i(TAG, "Callback: elapsedTime:"+elapsedTime);
						if (elapsedTime >= 1000 * 120)
						{					
							Log.i(TAG, "Callback: 登录已超时");
							cleanPollTimer();

							WXLoginResultInfo info_sub = new WXLoginResultInfo();
							info_sub.Status = WXLoginResultStatus.OverTime;
							curPollHandler.CallBack(info_sub);
							
						}
					}
				}
			});
		}
	};
	
	
	/**
	 * Can also be called when no poll is running; it then only resets StartLoginTime.
	 */
	public static void cleanPollTimer()
	{
		StartLoginTime = 0;
		if (timer != null)
		{
			timer.cancel();
			timer.purge();
			
			timer = null;
		}
	}

	/**
	 * Stops polling and shows the toast for the incoming status, so OverTime still shows the
	 * timeout text, then reports it to the handler as Failed. A success shows the success toast
	 * before CheckIDCard runs; a refused check changes the uuid and reports Failed. Any other
	 * status is passed on unchanged.
	 */
	public static void FinishCurrentLogin(WXLoginResultInfo wxLoginResultInfo)
	{
		Log.i(TAG, "FinishCurrentLogin: ");
		cleanPollTimer();
		
		ShowWXLoginResultToast(wxLoginResultInfo.Status,"");
		if (wxLoginResultInfo.Status == WXLoginResultStatus.OverTime)
			wxLoginResultInfo.Status = WXLoginResultStatus.Failed;
		if (wxLoginResultInfo.Status == WXLoginResultStatus.Succeed)
		{
			CheckIDCard(new BoolCallBack() {
				public void Callback(boolean result)
				{
					if (result)
					{
						OnSuccess();
					}
					else
					{
						ChangeWXLoginAccountUUID();
						WXLoginResultInfo info = new WXLoginResultInfo();
						info.Status = WXLoginResultStatus.Failed;
						curIWXLoginHandler.CallBack(info);
						ShowWXLoginResultToast(WXLoginResultStatus.Failed, "身份验证失败");
					}
				}
			});
		}
		else
			curIWXLoginHandler.CallBack(wxLoginResultInfo);
	}

	/**
	 * errmsg is appended only for statuses other than Succeed, Cancelled and OverTime, for example
	 * GetUlrFail or GetPictureFail.
	 */
	public static void ShowWXLoginResultToast(WXLoginResultStatus resultStatus, String errmsg) 
	{
		String toastStr;
		if (resultStatus == WXLoginResultStatus.Succeed)  
			toastStr = "登录成功";
		else if (resultStatus == WXLoginResultStatus.Cancelled)
			toastStr = "登录取消";
		else if (resultStatus == WXLoginResultStatus.OverTime)
			toastStr = "登录超时";
		else
			toastStr = "登录失败" + errmsg;
		Toast.makeText(MainActivity, toastStr, Toast.LENGTH_LONG).show();
	}

	/**
	 * Shows a message with one neutral button; its empty listener means a click only closes the
	 * dialog.
	 */
	public static void Notice(Context context, String note)
	{
		   AlertDialog.Builder builder =  new AlertDialog.Builder(context);  
	       builder.setMessage(note);  
	       builder.setNeutralButton(R.string.qdzf, new DialogInterface.OnClickListener(){  
	            public void onClick(DialogInterface dialog, int id){  
	      }  
	  });  
	       builder.create();  
	       builder.show();
	}
	
	/**
	 * Adds the platform's deltaTimeC2S offset to local epoch seconds, for example 1000 local
	 * seconds and an offset of 5 give 1005. Without a platform it returns plain local seconds.
	 */
	public static long getSvrTimeInSecond()
	{
		long realTime = 0;
		if (Platform != null)
		{
			realTime = System.currentTimeMillis() / 1000 + Platform.deltaTimeC2S;
		}
		else
		{
			realTime = System.currentTimeMillis() / 1000;
		}
		return realTime;
	}
}
