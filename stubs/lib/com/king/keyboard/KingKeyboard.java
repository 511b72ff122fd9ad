// Stand-in for KingKeyboard (com.king.keyboard), which no registry here serves: only the members this app calls.
package com.king.keyboard;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Custom keyboards (e.g. a licence-plate keyboard, type 1025) for registered EditTexts. Here no
 * keyboard is drawn: registered fields keep the system keyboard and take text as usual.
 */
public class KingKeyboard {

    private final Map<EditText, Integer> mRegistered = new LinkedHashMap<>();
    private KingKeyboardView.Config mConfig = new KingKeyboardView.Config();

    public KingKeyboard(Activity activity, ViewGroup keyboardParent) {
    }

    public void register(EditText editText, int keyboardType) {
        mRegistered.put(editText, keyboardType);
    }

    public KingKeyboardView.Config getKeyboardViewConfig() {
        return mConfig;
    }

    public void setKeyboardViewConfig(KingKeyboardView.Config config) {
        mConfig = config;
    }

    public void onResume() {
    }

    public void onDestroy() {
        mRegistered.clear();
    }
}
