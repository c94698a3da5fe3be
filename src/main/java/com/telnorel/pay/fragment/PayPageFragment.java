/*
 * Builds a signed direct-pay request for the Alipay gateway from order fields and posts it inside
 * an embedded WebView, so the payment page shows in this fragment. newInstance stores the order
 * id, title, price and body text in the arguments Bundle, and onCreate copies them into fields.
 * onCreateView runs after onCreate and puts those fields into a parameter map together with fixed
 * service and merchant values. It then turns the map into a query string, appends an MD5 signature
 * and sign_type, and posts the result.
 */
package com.telnorel.pay.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnorel.base.util.CryptoUtil;
import com.telnorel.pay.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * 支付宝付款界面
 */
public class PayPageFragment extends Fragment {
    public static String TAG = PayPageFragment.class.getSimpleName();
    private static final String ARG_URI = "pay_page_url";

    private Uri mUri;
    private String telnorelOrderIDStr;
    private String title;
    private String priceStr;
    private String content;
    private WebView mWebView;

    private OnFragmentInteractionListener mListener;

    /**
     * Each value is stored under its own field name as the key, and onCreate reads it back with
     * that key; the framework keeps the arguments Bundle when it re-creates the fragment.
     */
    public static PayPageFragment newInstance(String telnorelOrderIDStr, String title, String priceStr, String content) {

        PayPageFragment fragment = new PayPageFragment();
        Bundle args = new Bundle();
        args.putString("telnorelOrderIDStr", telnorelOrderIDStr);
        args.putString("title", title);
        args.putString("priceStr", priceStr);
        args.putString("content", content);
        fragment.setArguments(args);
        return fragment;
    }

    public PayPageFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments all four fields stay null and go into the parameter map as null
        // values.
        if (getArguments() != null) {
            telnorelOrderIDStr = getArguments().getString("telnorelOrderIDStr");
            title = getArguments().getString("title");
            priceStr = getArguments().getString("priceStr");
            content = getArguments().getString("content");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_yougubaselib_web_page, container, false);
        // 获取webView
        mWebView = (WebView) v.findViewById(R.id.webView);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //返回false时由WebView自行加载该链接
                return false;
            }
        });

        Map<String, String> urlParamsDic = new HashMap<String, String>();
        urlParamsDic.put("service", "create_direct_pay_by_user");
        urlParamsDic.put("partner", "YOUR_PARTNER_ID");
        urlParamsDic.put("seller_email", "seller@merchant.example");
        urlParamsDic.put("payment_type", "1");
        urlParamsDic.put("notify_url", "http://api.pay.example/alipayto/notify");
        urlParamsDic.put("return_url", "http://api.pay.example/alipayto/callback");
        // out_trade_no, subject, total_fee and body carry the caller's values; total_fee is sent
        // exactly as the given price string, with no formatting here.
        urlParamsDic.put("out_trade_no", telnorelOrderIDStr);
        urlParamsDic.put("subject", title);
        urlParamsDic.put("total_fee", priceStr);
        urlParamsDic.put("body", content);
        urlParamsDic.put("_input_charset", "utf-8");
        urlParamsDic.put("qr_pay_mode", "0");

        String paramsStr = null;
        try {
            // CryptoUtil builds the query string from the map; on UnsupportedEncodingException the
            // trace is printed and paramsStr stays null.
            paramsStr = CryptoUtil.UrlArgMapToSortString(urlParamsDic);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Log.i(TAG, "md5_src:" + paramsStr);

        // md5加密签名
        String sign;
        // The signature covers only the parameter string built above, before sign and sign_type
        // are appended, so those two keys are not signed; the key is joined right after the last
        // parameter with no separator.
        sign = CryptoUtil.MD5(paramsStr + "YOUR_MD5_KEY");

        // 将签名加入参数串
        paramsStr += "&";
        // The final body has the form params&sign=<md5>&sign_type=MD5, e.g. a=1&b=2 becomes
        // a=1&b=2&sign=<md5>&sign_type=MD5.
        paramsStr += "sign="+sign+"&";
        paramsStr += "sign_type=MD5";

        // postUrl sends the string as the POST body; getBytes uses the platform default charset,
        // which on Android is UTF-8 and matches _input_charset.
        mWebView.postUrl("https://mapi.alipay.com/gateway.do", paramsStr.getBytes());

        return v;
    }


    /**
     * Forwards the Uri to mListener only when a listener is set; otherwise the call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    /**
     * Callback through which this fragment communicates interactions
     * to its listener.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
