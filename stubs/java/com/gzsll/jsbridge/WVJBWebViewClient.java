package com.gzsll.jsbridge;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Stand-in for the WebViewJavascriptBridge client (com.gzsll.jsbridge, not served by any
 * registry): a WebViewClient that hands the page's wvjbscheme:// loads to its WVJBWebView (bridge
 * loaded, messages queued) and lets every other URL load as usual.
 */
public class WVJBWebViewClient extends WebViewClient {

    private final WVJBWebView webView;

    public WVJBWebViewClient(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url != null && url.startsWith(WVJBWebView.SCHEME)) {
            webView.handleScheme(url);
            return true;
        }
        return super.shouldOverrideUrlLoading(view, url);
    }
}
