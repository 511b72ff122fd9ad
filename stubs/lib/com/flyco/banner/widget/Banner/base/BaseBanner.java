// Stand-in for FlycoBanner (com.flyco.banner), which no registry here serves: only the members this app calls.
package com.flyco.banner.widget.Banner.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** A banner over the items in {@link #mDatas}; each page's view comes from {@link #onCreateItemView(int)}. */
public abstract class BaseBanner<E, T extends BaseBanner<E, T>> extends FrameLayout {

    protected List<E> mDatas = new ArrayList<>();

    public BaseBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract View onCreateItemView(int position);
}
