// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry here serves: only the members this app calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Footer placed inside a {@link com.scwang.smartrefresh.layout.SmartRefreshLayout}: the layout
 * shows it while loading more and hides it when loading finishes.
 */
public class ClassicsFooter extends FrameLayout {

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Called by the layout when loading ends; returns how many milliseconds the footer stays
     * before it is hidden.
     */
    public int onFinish(RefreshLayout layout, boolean success) {
        return 0;
    }
}
