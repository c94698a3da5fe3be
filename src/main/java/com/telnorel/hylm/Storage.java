/*
 * Static helpers that report device details as plain values: the Android ID, the build serial,
 * app-private storage paths, available memory and a CPU load string. The path helpers return an
 * empty string instead of throwing when lookup fails. getCPURateDesc reads /proc/stat twice and
 * compares the two samples to estimate load.
 */
package com.telnorel.hylm;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Storage {
	public static String GetAndroidID(Activity activity) {
		return Settings.Secure.getString(
				activity.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static String GetSerialNum(Activity activity) {
		return Build.SERIAL;
	}

	public static String GetInternalStoragePath(Activity activity) {
		String local_path = "";
		try {
			local_path = activity.getApplicationContext().getFilesDir()
					.getAbsolutePath();
		} catch (Error err) {
			Log.i("GetLocalPath: ", " Error");
		}

		return local_path;
	}

	public static String GetExternalStoragePath(Activity activity) {
		String external_path = "";
		try {
			String state = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(state)
					|| Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
				external_path = Environment.getExternalStorageDirectory()
						.getAbsolutePath();
				// A mounted or read-only volume gets the app's own folder appended, ending in a
				// trailing slash, unlike the internal path.
				if (external_path.length() > 0) {
					external_path += "/Android/data/"
							+ activity.getApplicationContext().getPackageName()
							+ "/files/";
				}
			}
		} catch (Error err) {
			Log.i("GetExternalPath:", " Error");
		}

		return external_path;
	}

	public static int getAvailableMemory(Activity activity) {
		ActivityManager am = (ActivityManager) activity
				.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);

		// availMem is in bytes; dividing by 1048576 gives whole mebibytes, so 3221225472 bytes
		// becomes 3072.
		return (int) (mi.availMem / 1048576L);
	}

	public static String getCPURateDesc() {
		String strCPURate = "cpu:0";

		long[] cpuInfo = new long[2];
		long[] cpuTotal = new long[2];
		cpuInfo[0] = cpuTotal[0] = cpuInfo[1] = cpuTotal[1] = 0;

		int coreCount = 0;
		Pattern pattern = Pattern.compile(" [0-9]+");

		// Pass 0 is the earlier sample and pass 1 the later one; each sums every number on each
		// line starting with cpu into cpuTotal, and the fourth number, idle time, into cpuInfo.
		for (int i = 0; i < 2; ++i) {
			BufferedReader br = null;
			try {
				FileReader rd = new FileReader("/proc/stat");
				br = new BufferedReader(rd, 8192);
				int lineCoreCount = 0;

				String load = null;
				while ((load = br.readLine()) != null) {
					// the second sample reads only as many cpu lines as the first one
					if (i != 0 && lineCoreCount >= coreCount)
						break;

					if (load.toLowerCase().startsWith("cpu")) {
						lineCoreCount++;

						Matcher m = pattern.matcher(load);

						int tmpIndex = 0;
						while (m.find()) {
							try {
								long value = Long.parseLong(m.group(0).trim());
								cpuTotal[i] = cpuTotal[i] + value;

								if (tmpIndex == 3) {
									cpuInfo[i] = cpuInfo[i] + value;
								}

								tmpIndex++;
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						}
					}

					// In the first pass the thread pauses 50 ms after each line, spacing the
					// samples apart, and coreCount ends as the number of cpu lines read.
					if (i == 0) {
						try {
							Thread.sleep(50);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						coreCount = lineCoreCount;
					}
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			} finally {
				if (br != null) {
					try {
						br.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
			}
		}

		double cpuRate = -1;
		// Load is the non-idle share of the interval: totals 1000 then 1100 with idle 800 then 860
		// give busy 200 then 240, so 40 / 100 = 0.40; an empty pass or equal totals leaves -1.
		if (cpuTotal[0] > 0 && cpuTotal[1] > 0 && cpuTotal[0] != cpuTotal[1]) {
			cpuRate = (1d * ((cpuTotal[1] - cpuInfo[1]) - (cpuTotal[0] - cpuInfo[0])))
					/ (cpuTotal[1] - cpuTotal[0]);
		}

		strCPURate = String.format("cpu:%.2f", cpuRate);
		return strCPURate;
	}
}
