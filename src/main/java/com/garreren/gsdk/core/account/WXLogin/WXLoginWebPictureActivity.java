/*
 * Runs the same login wait as the bitmap screen, but shows the code through a web page fragment.
 * NewIntent puts the address in the "url" extra, and createFragment reads it back to build the
 * fragment. onCreate starts polling and, when a result arrives, closes the screen and forwards the
 * result. The back key stops polling and reports Cancelled.
 */
package com.garreren.gsdk.core.account.WXLogin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.telnorel.base.activity.SingleFragmentActivity;
import com.telnorel.base.fragment.WebPageFragment;

public class WXLoginWebPictureActivity extends SingleFragmentActivity {
	public static Intent NewIntent(Context packageContext, String src) {
		Intent intent = new Intent(packageContext, WXLoginWebPictureActivity.class);
		intent.putExtra("url", src);
		return intent;
	}

	@Override
	protected Fragment createFragment() {
		// A null extra reaches the fragment as null if NewIntent was not used to start the
		// activity.
		String url = getIntent().getStringExtra("url");
		return WebPageFragment.newInstance(url,"",false,"");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		WXLoginManager.PollLoginStatus(this, new IWXLoginHandler() {
			@Override
			public void CallBack(WXLoginResultInfo resultInfo) {
				WXLoginWebPictureActivity.this.finish();
				WXLoginManager.FinishCurrentLogin(resultInfo);
			}
		});
	}

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Polling is stopped before Cancelled is reported; the back event still goes to super.
            WXLoginManager.cleanPollTimer();
            finish();
            WXLoginResultInfo loginResultInfo = new WXLoginResultInfo();
            loginResultInfo.Status = WXLoginResultStatus.Cancelled;
            WXLoginManager.FinishCurrentLogin(loginResultInfo);
        }

        return super.onKeyDown(keyCode, event);
    }
}
