/*
 * Download task that shows progress in a dialog and runs a handler when the download finishes. Its
 * hooks, inherited from DownloadTask, open the dialog before the download, feed percentage updates
 * into it, then close it. A null result counts as success and triggers the finish handler
 * (installation).
 */
package com.garreren.gsdk.core.mainUpgrade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import com.telnorel.base.util.IActionHandler;

/**
 * 在对话框中显示下载进度，下载完成后执行handler(启动安装)
 */
public class DownloadView extends DownloadTask {
	private IActionHandler finishHandler;
	private ProgressDialog progressDialog;

	public DownloadView(Activity activity, IActionHandler handler) {
		super(activity);
		this.finishHandler = handler;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setTitle("游戏更新");
		progressDialog.setMessage("正在下载新版本...");
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressDialog.setMax(100);
		// Not cancelable, so the user cannot dismiss the dialog while the download is still
		// running.
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	@Override
	protected void onProgressUpdate(Integer... progress) {
		// Only the first value is used, as a percentage against the maximum of 100.
		progressDialog.setProgress(progress[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		progressDialog.dismiss();
		// A null result means success; any other string is the error text, which is logged and
		// toasted, and the handler is not run.
		if (result == null) {
			finishHandler.Callback();
		} else {
			Log.e("DownloadView", "下载失败:" + result);
			Toast.makeText(context, "下载失败:" + result, Toast.LENGTH_LONG).show();
		}
	}
}
