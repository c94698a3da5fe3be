/*
 * Main game screen built on MyUnityPlayerActivity that sets up the platform layer and then relays
 * lifecycle events to it. onCreate initializes the Platform singleton with this activity and the
 * first child of the content frame, passes that platform to GSDKJNI.Initialize and registers a
 * global exception handler. The other overrides log each event, and for activity results, new
 * intents, start, stop, pause, resume and destroy they forward it to GSDKJNI.PlatformImpl, mostly
 * after the framework call.
 */
package com.telnorel.hylm;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.garreren.gsdk.GSDKJNI;
import com.garreren.gsdk.PlatformLib.util.GlobalExceptionHandler;
import com.garreren.platformWrap.Platform;

public class GameActivity extends MyUnityPlayerActivity {

	
	public static String TAG = GameActivity.class.getSimpleName();

	public static boolean Initialized = false;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		Log.d(TAG, "onCreate called!");

		Log.d(TAG, "GSDK initialize began");
		Platform platform = Platform.Instance();

		// getChildAt(0) is the first view in the content frame; it is read after super.onCreate
		// and is null if nothing has been added there yet.
		View rootView = ((ViewGroup) this.findViewById(android.R.id.content))
				.getChildAt(0);
		platform.Initialize(this, rootView);
		// Platform.Initialize runs first so the JNI layer receives an already initialized
		// platform.
		GSDKJNI.Initialize(platform);
		Log.d(TAG, "GSDK initialize ended");

		// Initialized is static, so it survives recreation of the activity within the same
		// process; a second onCreate only logs.
		if (Initialized == false) {
			Initialized = true;
		} else {
			Log.d(TAG, "GameActivity Initialized is true!!!!!!");
		}

		GlobalExceptionHandler.RegisterGlobalExceptionHandler();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "override onActivityResult called <requestCode> "
				+ requestCode + "\t<resultCode> " + resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		GSDKJNI.PlatformImpl.OnActivityResult(requestCode,
				resultCode, data);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Log.i(TAG, "override onNewIntent called!");
		GSDKJNI.PlatformImpl.OnNewIntent(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i(TAG, "override onConfigurationChanged called!"
				+ newConfig.orientation);

		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			Log.i(TAG,
					"================onConfigurationChanged \u59af\ue044\u7746===========");
		} else {
			Log.i(TAG,
					"================onConfigurationChanged \u7ed4\u6827\u7746===========");
		}
	}


	public void GoHome() {
		// Sends the whole task to the background without finishing the activity.
		moveTaskToBack(true);
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i(TAG, "override onStart called");
		GSDKJNI.PlatformImpl.OnGameStarted();
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.i(TAG, "override onStop called");
		GSDKJNI.PlatformImpl.OnMainActivityStop();
	}

	@Override
	protected void onDestroy() {
		Log.i(TAG, "override onDestroy called");
		super.onDestroy();
		GSDKJNI.PlatformImpl.OnMainActivityDestroy();
	}

	@Override
	protected void onPause() {
		Log.i(TAG, "override onPause called");
		super.onPause();
		GSDKJNI.PlatformImpl.OnPause();
	}

	@Override
	protected void onResume() {
		Log.i(TAG, "override onResume called");
		super.onResume();
		GSDKJNI.PlatformImpl.OnResume();
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		Log.i(TAG, "override onWindowFocusChanged called");
		super.onWindowFocusChanged(hasFocus);
	}


	@Override
	protected void onRestart() {
		Log.i(TAG, "override onRestart called");
		super.onRestart();
	}
}
