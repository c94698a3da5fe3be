package com.garreren.gsdk.core.mainUpgrade;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads args[0] into an app-private file named args[1]. Returns null on success, otherwise an
 * error text.
 */
public class DownloadTask extends AsyncTask<String,Integer,String> {
	private String localPath;
	protected Context context;
	public DownloadTask(Context context){
		this.context = context;
	}
	
	@Override
	protected String doInBackground(String... args) {
		InputStream input = null;
		OutputStream output = null;
		HttpURLConnection connection = null;
		try {
			URL url = new URL(args[0]);
			// A bare file name, resolved inside the app files directory by openFileOutput.
			localPath = args[1];
			connection = (HttpURLConnection) url.openConnection();
			connection.connect();
			// expect HTTP 200 OK, so we don't mistakenly save error report
			// instead of the file
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return "Server returned HTTP " + connection.getResponseCode()
						+ " " + connection.getResponseMessage();
			}

			// this will be useful to display download percentage
			// might be -1: server did not report the length
			int fileLength = connection.getContentLength();

			// download the file
			 input = connection.getInputStream();
			 output = context.openFileOutput(localPath, Context.MODE_WORLD_READABLE);

			byte data[] = new byte[4096];
			long total = 0;
			int count;
			while ((count = input.read(data)) != -1) {
				if (isCancelled()) {
				}
				// total is a long, so total * 100 cannot overflow on large files. For example,
				// 3,000,000 of 6,000,000 bytes reports 50.
				total += count;
				// publishing the progress....
				if (fileLength > 0) // only if total length is known
					publishProgress((int) (total * 100 / fileLength));
				output.write(data, 0, count);
			}
		} catch (Exception e) {
			return e.toString();
		} finally {
			// Runs after failures too. The chmod happens whenever args[1] was read, and exec is
			// not waited on.
			try {
				if (output != null)
					output.close();
				if (input != null)
					input.close();
				
				if (localPath != null) {
					try {
						// 设置为其他应用(安装器)可读权限
						String[] cmd = { "chmod", "644", localPath };
						Runtime runtime = Runtime.getRuntime();
						runtime.exec(cmd);
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				
			} catch (IOException ignored) {
				Log.e("error", "error");
			}

			// The connection is released even when an error text was already returned.
			if (connection != null)
				connection.disconnect();
		}
		return null;
	}
	
}
