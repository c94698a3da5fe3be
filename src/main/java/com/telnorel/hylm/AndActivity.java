/*
 * Acts as a pass-through entry screen: on creation it starts GameActivity with
 * FLAG_ACTIVITY_CLEAR_TOP and finishes itself at once, so it does not stay in the back stack.
 */
package com.telnorel.hylm;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

public class AndActivity extends Activity {
	public static String TAG = AndActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("AndActivity", "override onCreate called!");

		Intent intent = new Intent(this, GameActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

}
