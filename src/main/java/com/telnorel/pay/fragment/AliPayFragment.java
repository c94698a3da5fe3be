/*
 * Declares an empty support-library fragment with only a no-argument constructor.
 */
package com.telnorel.pay.fragment;

import android.support.v4.app.Fragment;

/**
 * 支付宝支付Fragment
 */
public class AliPayFragment extends Fragment {
    public AliPayFragment(){}
}
