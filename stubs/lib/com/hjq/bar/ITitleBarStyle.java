// Stand-in for TitleBar (com.hjq.bar), which no registry here serves: only the members this app calls.
package com.hjq.bar;

import android.graphics.drawable.Drawable;

/** Look of every {@link TitleBar}, installed once with {@link TitleBar#initStyle(ITitleBarStyle)}. */
public interface ITitleBarStyle {

    Drawable getBackground();

    Drawable getBackIcon();

    Drawable getLeftBackground();

    Drawable getRightBackground();

    int getTitleColor();

    int getLeftColor();

    int getRightColor();

    /** Title text size in pixels. */
    float getTitleSize();

    boolean isLineVisible();

    Drawable getLineDrawable();
}
