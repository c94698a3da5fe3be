/*
 * Shows web content in a fragment. newInstance packs the url, params, POST flag and HTML text into
 * the fragment arguments. onCreateView reads them back and loads a JavaScript-enabled WebView in
 * one of three ways, checked in order: inline HTML, then POST, then a plain load of the url.
 */
package com.telnorel.base.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telnorel.base.R;
import com.telnorel.base.util.Util;

/**
 * 网页Fragment: 有html内容时显示html, 否则isPost时向url提交params, 否则打开url
 */
public class WebPageFragment extends Fragment {
    private static final String ARG_URL = "url";
    private static final String ARG_PARAMS = "params";
    private static final String ARG_IS_POST = "isPost";
    private static final String ARG_HTML_CONTENT = "htmlContent";

    /**
     * The values are kept in the arguments Bundle rather than in fields, so the system can
     * recreate the fragment with the same content.
     */
    public static WebPageFragment newInstance(String url, String params, boolean isPost, String htmlContent) {
        WebPageFragment fragment = new WebPageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        args.putString(ARG_PARAMS, params);
        args.putBoolean(ARG_IS_POST, isPost);
        args.putString(ARG_HTML_CONTENT, htmlContent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_yougubaselib_web_page, container, false);
        WebView webView = (WebView) v.findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // 链接在本WebView中打开
        webView.setWebViewClient(new WebViewClient());

        String url = getArguments().getString(ARG_URL);
        String htmlContent = getArguments().getString(ARG_HTML_CONTENT);
        // An empty string counts as no HTML, so htmlContent "" with isPost true falls through to
        // the POST branch.
        if (!Util.StringIsNullOrEmpty(htmlContent)) {
            // Here the url serves only as the base for relative links inside the HTML and is not
            // fetched.
            webView.loadDataWithBaseURL(url, htmlContent, "text/html", "utf-8", null);
        } else if (getArguments().getBoolean(ARG_IS_POST)) {
            // The params string is sent as the raw request body.
            webView.postUrl(url, getArguments().getString(ARG_PARAMS).getBytes());
        } else {
            webView.loadUrl(url);
        }
        return v;
    }
}
