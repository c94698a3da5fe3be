/*
 * At process start, hands the Application object to the Platform singleton before any activity is
 * created.
 */
package com.telnorel.hylm;

import android.app.Application;
import android.util.Log;

import com.garreren.platformWrap.Platform;

public class GameApplication extends Application {
	@Override
	public void onCreate() {
	    super.onCreate();
		Log.i("GameApplication", "onCreate called!");
	    Platform.Instance().OnApplicationCreate(this);
	}
}
