// Stand-in for the DingXiang captcha SDK (com.dx.mobile.captcha), a sign-in service loaded from
// the network: only the members this app calls. No network is used.
package com.dx.mobile.captcha;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * The slider check. After {@link #startToLoad} it reports DXCAPTCHA_READY; a click on the view
 * stands for the user completing the slider and reports DXCAPTCHA_SUCCESS once, with a fresh
 * token (a random UUID) under "token".
 */
public class DXCaptchaView extends FrameLayout {
    private final TextView label;
    private DXCaptchaListener listener;
    private boolean passed;

    public DXCaptchaView(Context context) {
        this(context, null);
    }

    public DXCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        label = new TextView(context);
        label.setText("向右拖动滑块完成验证");
        label.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());
        label.setPadding(padding, padding, padding, padding);
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                complete();
            }
        });
    }

    /** The app id of the captcha service; not checked here. */
    public void init(String appId) {
    }

    /** The stand-in loads no web page, so the client is not used. */
    public void setWebViewClient(WebViewClient client) {
    }

    public void startToLoad(DXCaptchaListener listener) {
        this.listener = listener;
        passed = false;
        label.setText("向右拖动滑块完成验证");
        listener.handleEvent(null, DXCaptchaEvent.DXCAPTCHA_READY, new HashMap<String, String>());
    }

    public void destroy() {
        listener = null;
    }

    private void complete() {
        DXCaptchaListener current = listener;
        if (current == null || passed) {
            return;
        }
        passed = true;
        label.setText("验证通过");
        Map<String, String> params = new HashMap<>();
        params.put("token", UUID.randomUUID().toString());
        current.handleEvent(null, DXCaptchaEvent.DXCAPTCHA_SUCCESS, params);
    }
}
