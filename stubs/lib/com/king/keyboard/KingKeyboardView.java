// Stand-in for KingKeyboard (com.king.keyboard), which no registry here serves: only the members this app calls.
package com.king.keyboard;

import android.content.Context;
import android.view.View;

/** The keyboard view; only its {@link Config} is used by the app. */
public class KingKeyboardView extends View {

    public KingKeyboardView(Context context) {
        super(context);
    }

    /** Look-and-feel settings of the keyboard view. */
    public static class Config {
    }
}
