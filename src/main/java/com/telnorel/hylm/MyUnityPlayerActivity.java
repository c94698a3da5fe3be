/*
 * When created, the activity builds a MyUnityPlayer from itself and makes it the entire content
 * view; subclasses reach it through mUnityPlayer.
 */
package com.telnorel.hylm;

import android.app.Activity;
import android.os.Bundle;

public class MyUnityPlayerActivity extends Activity {
	protected MyUnityPlayer mUnityPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new MyUnityPlayer(this);
		setContentView(mUnityPlayer);
	}
}
