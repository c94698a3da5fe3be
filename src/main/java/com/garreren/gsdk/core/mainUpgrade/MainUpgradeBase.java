/*
 * Checks a version server for a newer build of the app and starts its upgrade. Initialize must run
 * first, because StartMainUpgradeCheck reads the channel, version, game keys and activity from
 * Platform. That method fills unset MainUpgradeInfo fields, deletes an earlier download and sends
 * the config request on an HttpRequestTask. Its callback parses the reply, then passes each source
 * URL to tryStartMainVerUpgrade until one starts, and reports the outcome to the caller's handler
 * as a MainUpgradeResultInfo status.
 */
package com.garreren.gsdk.core.mainUpgrade;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.util.Log;

import com.garreren.gsdk.core.PlatformBase;
import com.telnorel.base.util.CryptoUtil;
import com.telnorel.base.util.EHttpResponseStatus;
import com.telnorel.base.util.HttpRequestTask;
import com.telnorel.base.util.HttpResponseInfo;
import com.telnorel.base.util.IActionHandler;
import com.telnorel.base.util.IHttpRequestHandler;
import com.telnorel.base.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainUpgradeBase {
	public PlatformBase Platform;
	/**
	 * Name of the downloaded package inside the activity's files directory. The stale-file check,
	 * the download call and the install intent all build their path from it, so changing it moves
	 * all three together.
	 */
	public static String LocalRelaPath = "upgrade.apk";

	public void Initialize(PlatformBase platform) {
		Platform = platform;

	}


	/**
	 * Returns before the request finishes. The handler receives the result later from the HTTP
	 * callback, or, when the server lists no sources, only after the user taps the dialog button.
	 */
	public void StartMainUpgradeCheck(final MainUpgradeInfo mainUpgradeInfo, final IMainUpgradeHandler mainUpgradeHandler) {
		if (Util.StringIsNullOrEmpty(mainUpgradeInfo.ChannelName)) {
			Log.i(this.getClass().getSimpleName(), "MainUpgradeInfo中未覆盖ChannelName，采用正式值:"
					+ Platform.GSDK_ChannelName);
			mainUpgradeInfo.ChannelName = Platform.GSDK_ChannelName;
		} else {
			Log.i(this.getClass().getSimpleName(), "MainUpgradeInfo中覆盖了ChannelName，采用覆盖值"
					+ " <正式> " + Platform.GSDK_ChannelName + " <覆盖> " + mainUpgradeInfo.ChannelName);
		}

		// Only exactly 0 counts as unset here, so a negative CurVersionCode is kept and compared
		// as is.
		if (mainUpgradeInfo.CurVersionCode == 0) {
			Log.i(this.getClass().getSimpleName(), "MainUpgradeInfo中未覆盖CurVersionCode，采用正式值:"
					+ Platform.Package_VersionCode);
			mainUpgradeInfo.CurVersionCode = Platform.Package_VersionCode;
		} else {
			Log.i(this.getClass().getSimpleName(), "MainUpgradeInfo中覆盖了CurVersionCode，采用覆盖值"
					+ " <正式> " + Platform.Package_VersionCode + " <覆盖> " + mainUpgradeInfo.CurVersionCode);
		}
		String path = Platform.MainActivity.getFilesDir().getAbsoluteFile()
				+ "/" + LocalRelaPath;
		File file = new File(path);
		// Removes a package left by an earlier check so that it does not stay at the path the
		// installer opens.
		if (file.exists()) {
			Log.i(this.getClass().getSimpleName(), "存在旧的更新文件，执行删除");
			file.delete();
		}
		String mainUpgradeUrl = null;
		HttpRequestTask task = new HttpRequestTask(new IHttpRequestHandler(){
			@Override
			public void Callback(HttpResponseInfo httpResponseInfo) {
				Log.i(this.getClass().getSimpleName(), "Execute StartMainUpgradeCheck http callback");
				if (httpResponseInfo.Status == EHttpResponseStatus.Succeed){
					Log.i(this.getClass().getSimpleName(), "开始解析更新数据");
					List<String> dataList=new ArrayList<String>();
					try{
						JSONObject jsonObj=new JSONObject(httpResponseInfo.Content);
						// A reply with status false ends the check as PHPError and carries the raw
						// reply text. The status, data and version fields are read with getX, so a
						// missing key throws JSONException and lands in the catch below.
						boolean isOK=jsonObj.getBoolean("status");
						if(!isOK){//PHP返回错误
							final String errMsg = "PHP返回了一些错误提示: " + httpResponseInfo.Content;
							Log.i(this.getClass().getSimpleName(), errMsg);
							MainUpgradeResultInfo mainUpgradeResultInfo = new MainUpgradeResultInfo();
							mainUpgradeResultInfo.Status = EMainUpgradeStatus.PHPError;
							mainUpgradeResultInfo.ErrorMsg = errMsg;
							mainUpgradeHandler.Callback(mainUpgradeResultInfo);
							return;
						}
						
						JSONObject dataJsonObj=jsonObj.getJSONObject("data");
						int newVersionCode=dataJsonObj.getInt("version");
						// An update goes ahead only when the server version is strictly higher.
						// With current 12, a reply version of 12 yields NoNewVersion, while 13
						// goes on to read the sources.
						if(mainUpgradeInfo.CurVersionCode>=newVersionCode){//无新版本
							final String errMsg = "没有更新的版本 <当前> <最新> " + Platform.Package_VersionCode + " " + newVersionCode;
							Log.i(this.getClass().getSimpleName(), errMsg);

							MainUpgradeResultInfo mainUpgradeResultInfo = new MainUpgradeResultInfo();
							mainUpgradeResultInfo.Status = EMainUpgradeStatus.NoNewVersion;
							mainUpgradeResultInfo.ErrorMsg = errMsg;
							mainUpgradeHandler.Callback(mainUpgradeResultInfo);
							return;
						}else{
							// The two server flavours list sources differently: one sends
							// data.urls as plain strings, and the other sends data.dataList as
							// objects whose url field is taken.
							if (Platform.IsHYSG()) {
								JSONArray jsonAry=dataJsonObj.getJSONArray("urls");
								//从data数据中得到url列表放入dataList
								for(int i=0;i<jsonAry.length();i++){
									dataList.add(jsonAry.getString(i));
								}
							}else{
								JSONArray jsonAry=dataJsonObj.getJSONArray("dataList");
								for(int i=0;i<jsonAry.length();i++){
									JSONObject tmp=jsonAry.getJSONObject(i);
									String urlStr=tmp.getString("url");//url选项文本
									dataList.add(urlStr);
								}
							}

							if(dataList.size()!=0){//提示更新
								boolean started = false;
								// 循环尝试启动更新
								for (int i = 0; i < dataList.size(); i++) {
									if (started) {
										break;
									}
									started = tryStartMainVerUpgrade(
											Platform.MainActivity, dataList.get(i));
								}

								if (started) {
									String errMsg = "更新已经开始了";
									Log.i(this.getClass().getSimpleName(), errMsg);
									MainUpgradeResultInfo mainUpgradeResultInfo = new MainUpgradeResultInfo();
									mainUpgradeResultInfo.Status = EMainUpgradeStatus.Succeed;
									mainUpgradeResultInfo.ErrorMsg = errMsg;
									mainUpgradeHandler.Callback(mainUpgradeResultInfo);
									return;
								} else {
									String errMsg = "尝试了所有更新方式，但它们都失败了";
									Log.e(this.getClass().getSimpleName(), errMsg);
									MainUpgradeResultInfo mainUpgradeResultInfo = new MainUpgradeResultInfo();
									mainUpgradeResultInfo.Status = EMainUpgradeStatus.Failed;
									mainUpgradeResultInfo.ErrorMsg = errMsg;
									mainUpgradeHandler.Callback(mainUpgradeResultInfo);
									return;
								}
							}else{//提示去商店更新
								// With no source URLs, the player is told to update from the
								// store. SourceListEmpty is reported from the button's click
								// handler rather than right away.
								new AlertDialog.Builder(Platform.MainActivity)
								.setTitle("更新提示")
								.setMessage("游戏需要更新，请到应用商店下载")
								.setPositiveButton("确定",
										new DialogInterface.OnClickListener()  {
									@Override
									public void onClick(
											DialogInterface dialog, int whichButton) {
										final String errMsg = "更新源列表是空的";
										Log.w(this.getClass().getSimpleName(), errMsg);
										MainUpgradeResultInfo mainUpgradeResultInfo = new MainUpgradeResultInfo();
										mainUpgradeResultInfo.Status = EMainUpgradeStatus.SourceListEmpty;
										mainUpgradeResultInfo.ErrorMsg = errMsg;
										mainUpgradeHandler.Callback(mainUpgradeResultInfo);
									}		
								}
										).show();
							}					
						}
					}catch(JSONException e){//获取不到更新数据
						// Any JSON structure error, including a missing status, data or version
						// key, is reported with the same SourceListEmpty status as an empty list,
						// with the raw reply in the message.
						String errMsg = "JSON解析出错:" + httpResponseInfo.Content;
						Log.e(this.getClass().getSimpleName(), errMsg);
						MainUpgradeResultInfo mainUpgradeResultInfo = new MainUpgradeResultInfo();
						mainUpgradeResultInfo.Status = EMainUpgradeStatus.SourceListEmpty;
						mainUpgradeResultInfo.ErrorMsg = errMsg;
						mainUpgradeHandler.Callback(mainUpgradeResultInfo);
						return;
					}
					
					
				} else {
					final String errMsg = "大版本更新的Http请求失败了";
					Log.e(this.getClass().getSimpleName(), errMsg);
					MainUpgradeResultInfo mainUpgradeResultInfo = new MainUpgradeResultInfo();
					mainUpgradeResultInfo.Status = EMainUpgradeStatus.ServerError;
					mainUpgradeResultInfo.ErrorMsg = errMsg;
					mainUpgradeHandler.Callback(mainUpgradeResultInfo);
					return;
				}
			}
		});

		if(Platform.IsHYSG()) {
			mainUpgradeUrl = "http://upgrade.game.example/api/getupgradeconfig?platform=" + mainUpgradeInfo.ChannelName;
			task.execute(mainUpgradeUrl);
		} else {
			// gid=id&cid=xxx&time=val&token=md5(gid+cid+time+authKey)
			String gidStr = Platform.GSDK_GameID;
			String cidStr = Platform.GSDK_ChannelID;
			String timeStr = String.valueOf(Platform.GetServerTimeStamp());
			// The token is the MD5 of the four values joined with no separator. For example, gid
			// 7, cid 3 and time 1000 hash the string "731000" followed by the auth key.
			String tokenStr = CryptoUtil.MD5(gidStr + cidStr + timeStr + Platform.GSDK_AuthKey);
			mainUpgradeUrl = "http://api.platform.example/api/getupgradeconfig?gid=" + gidStr + "&cid=" + cidStr + "&time=" + timeStr + "&token=" + tokenStr;
			Log.i(this.getClass().getSimpleName(), "MainUpgrade Url:" + mainUpgradeUrl);
			task.execute(mainUpgradeUrl);
		}

	}

	// 尝试更新大版本
	
		private static boolean tryStartMainVerUpgrade(final Activity activity,
				String url) {
			// Reports whether one source was launched. An http URL is downloaded through
			// DownloadView with a callback that opens the saved package in the installer. Any
			// other URL is opened as a view intent. A thrown exception or the lack of any app for
			// the URL returns false, so the caller tries the next entry.
			Log.i("PlatformJNI", "tryStartMainVerUpgrade called with arg:"
					+ url);
			// startsWith("http") also matches https URLs, which take the download path too.
			if (url.startsWith("http")) {
				try {
					DownloadView downloadView = new DownloadView(activity,
							new IActionHandler() {

								@Override
								public void Callback() {
									Intent intent = new Intent(Intent.ACTION_VIEW);
									// Rebuilds the same files-directory path that
									// StartMainUpgradeCheck cleared, joined with LocalRelaPath,
									// which is also the name passed to the download below.
									String path = activity.getFilesDir()
											.getAbsoluteFile()
											+ "/"
											+ MainUpgradeBase.LocalRelaPath;
									Log.i(this.getClass()
											.getSimpleName(), "启动apk安装:"
											+ path);
									Uri uri = Uri.fromFile(new File(path));
									intent.setDataAndType(uri,
											"application/vnd.android.package-archive");
									intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									activity.startActivity(intent);
								}
							});
					Log.i("MainUpradeBase", "下载apk路径:"
							+ MainUpgradeBase.LocalRelaPath);
					downloadView.execute(url, MainUpgradeBase.LocalRelaPath);
				} catch (Exception e) {
					Log.e("PlatformJNI MainUpgrade",
							"http upgrade failed:" + e.getMessage() + " "
									+ Util.GetStackTraceString(e));
					return false;
				}
			} else {
				Intent intent1 = new Intent(Intent.ACTION_VIEW);
				intent1.setData(Uri.parse(url));
				PackageManager pm = activity.getPackageManager();
				// Checking for a handler first avoids the ActivityNotFoundException that
				// startActivity would throw, and turns that case into a false return.
				List<ResolveInfo> list = pm.queryIntentActivities(intent1, 0);
				if (list.size() > 0) {
					activity.startActivity(intent1);
				} else {
					Log.w("PlatformJNI",
							"tryStartMainVerUpgrade no app handles url:"
									+ url);
					return false;
				}
			}

			// Reached once either the download has been handed off or the view intent has been
			// started.
			return true;
		}
}
