// Stand-in for the DingXiang captcha SDK (com.dx.mobile.captcha), a sign-in service loaded from
// the network: only the members this app calls. No network is used.
package com.dx.mobile.captcha;

public enum DXCaptchaEvent {
    DXCAPTCHA_READY,
    DXCAPTCHA_SUCCESS,
    DXCAPTCHA_FAIL,
    DXCAPTCHA_CLOSE,
    DXCAPTCHA_VC_OPEN_CALLBACK,
    DXCAPTCHA_VC_CLOSE_CALLBACK,
    DXCAPTCHA_VC_RESIZE_CALLBACK
}
