/*
 * Hosts the card payment fragment, which is built with no arguments. On the back key, it reports a
 * Cancelled result to PayManager before the normal back handling runs.
 */
package com.telnorel.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.telnorel.base.activity.SingleFragmentActivity;
import com.telnorel.pay.PayManager;
import com.telnorel.pay.fragment.SFTCardPayFragment;
import com.telnorel.pay.model.EPayResultStatus;
import com.telnorel.pay.model.PayResultInfo;

public class SFTCardPayActivity extends SingleFragmentActivity {

    public static Intent NewIntent(Context context) {
        Intent intent = new Intent(context, SFTCardPayActivity.class);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        Fragment fragment = SFTCardPayFragment.newFragment();
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Cancelled result goes to FinishCurrentPay, and the key event still reaches super
        // afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PayResultInfo payResultInfo = new PayResultInfo();
            payResultInfo.Status = EPayResultStatus.Cancelled;
            PayManager.FinishCurrentPay(payResultInfo);
        }
        return super.onKeyDown(keyCode, event);
    }
}
