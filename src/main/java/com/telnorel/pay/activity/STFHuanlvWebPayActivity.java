/*
 * Loads a payment web page for the huanlv route and waits for the order to settle. NewIntent
 * stores the URL, parameters, HTML and POST flag as extras, and createFragment turns them into a
 * WebPageFragment. As the activity is created, it asks PayManager to poll the order status. On the
 * poll answer, it closes itself and hands the result to PayManager. A back press reports a
 * Cancelled result.
 */
package com.telnorel.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.telnorel.base.activity.SingleFragmentActivity;
import com.telnorel.base.fragment.WebPageFragment;
import com.telnorel.pay.Consts;
import com.telnorel.pay.PayManager;
import com.telnorel.pay.model.EPayResultStatus;
import com.telnorel.pay.model.IPollHandler;
import com.telnorel.pay.model.PayResultInfo;
import com.telnorel.pay.model.PollResultInfo;

public class STFHuanlvWebPayActivity extends SingleFragmentActivity {
    /**
     * Every extra uses a Consts key, and createFragment reads each one back under the same key.
     */
    public static Intent NewIntent(Context context, String urlStr, String paramsStr, String htmlContent, boolean isPost) {
        Intent intent = new Intent(context, STFHuanlvWebPayActivity.class);
        intent.putExtra(Consts.ExtraName_urlStr, urlStr);
        intent.putExtra(Consts.ExtraName_paramsStr, paramsStr);
        intent.putExtra(Consts.ExtraName_isPost, isPost);
        intent.putExtra(Consts.ExtraName_htmlContent, htmlContent);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        String urlStr = getIntent().getStringExtra(Consts.ExtraName_urlStr);
        String paramsStr = getIntent().getStringExtra(Consts.ExtraName_paramsStr);
        // If the intent has no flag, it reads as false.
        boolean isPost = getIntent().getBooleanExtra(Consts.ExtraName_isPost, false);
        String htmlContent = getIntent().getStringExtra(Consts.ExtraName_htmlContent);
        return WebPageFragment.newInstance(urlStr, paramsStr, isPost, htmlContent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Polling starts as soon as the activity is created, with this activity as the context.
        PayManager.PollOrderStatus(STFHuanlvWebPayActivity.this, new IPollHandler() {
            @Override
            public void PollCallback(PollResultInfo pollResultInfo) {
                // The activity finishes first, so ProcessPollResult is called while this page is
                // already closing.
                finish();
                PayManager.ProcessPollResult(pollResultInfo);
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends Cancelled to FinishCurrentPay, and super still handles the key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            PayResultInfo payResultInfo = new PayResultInfo();
            payResultInfo.Status = EPayResultStatus.Cancelled;
            PayManager.FinishCurrentPay(payResultInfo);
        }
        return super.onKeyDown(keyCode, event);
    }
}
