// Stand-in for the DingXiang captcha SDK (com.dx.mobile.captcha), a sign-in service loaded from
// the network: only the members this app calls. No network is used.
package com.dx.mobile.captcha;

import android.webkit.WebView;

import java.util.Map;

public interface DXCaptchaListener {
    /**
     * One captcha event; for DXCAPTCHA_SUCCESS params holds the pass token under "token". The
     * stand-in has no web page, so webView is null.
     */
    void handleEvent(WebView webView, DXCaptchaEvent event, Map<String, String> params);
}
