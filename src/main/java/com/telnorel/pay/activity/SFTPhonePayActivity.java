/*
 * Hosts the phone payment fragment, built by SFTPhonePayFragment.newFragment with no arguments.
 * newIntent puts no extras.
 */
package com.telnorel.pay.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.telnorel.base.activity.SingleFragmentActivity;
import com.telnorel.pay.fragment.SFTPhonePayFragment;

public class SFTPhonePayActivity extends SingleFragmentActivity {
    public static Intent newIntent(Context context) {
        Intent intent = new Intent(context, SFTPhonePayActivity.class);
        return intent;
    }

    @Override
    protected Fragment createFragment() {
        Fragment fragment = SFTPhonePayFragment.newFragment();
        return fragment;
    }
}
