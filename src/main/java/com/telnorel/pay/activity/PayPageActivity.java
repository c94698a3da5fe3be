/*
 * Opens a payment page for one order. newIntent stores the order ID, title, content and price
 * under literal extra keys, and createFragment reads them back into a PayPageFragment.
 */
package com.telnorel.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.telnorel.base.activity.SingleFragmentActivity;
import com.telnorel.pay.fragment.PayPageFragment;

public class PayPageActivity extends SingleFragmentActivity {
    public static Intent newIntent(Context context, String telnorelOrderIDStr, String title, String content, String priceStr) {
        Intent i = new Intent(context, PayPageActivity.class);
        i.putExtra("telnorelOrderIDStr", telnorelOrderIDStr);
        i.putExtra("title", title);
        i.putExtra("content", content);
        i.putExtra("priceStr", priceStr);
        return i;
    }

    @Override
    protected Fragment createFragment() {
        String telnorelOrderIDStr = getIntent().getStringExtra("telnorelOrderIDStr");
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        String priceStr = getIntent().getStringExtra("priceStr");

        // newInstance takes the price before the content, which is not the order newIntent uses.
        return PayPageFragment.newInstance(telnorelOrderIDStr, title, priceStr, content);
    }
}
