/*
 * Shows a fixed payment layout with no arguments, state or logic; newFragment only wraps the
 * constructor.
 */
package com.telnorel.pay.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telnorel.pay.R;

/**
 * 盛付通手机支付界面
 */
public class SFTPhonePayFragment extends Fragment {
    public static SFTPhonePayFragment newFragment() {
        return new SFTPhonePayFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_yougupay_sft_phone_pay, container, false);
    }
}
