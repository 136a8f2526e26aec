package com.pritavo.calculation.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A WebView that runs scripts and opens links in itself. */
public class ECWebView extends WebView {
    public ECWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps tapped links inside this view.
        setWebViewClient(new WebViewClient());
    }
}
