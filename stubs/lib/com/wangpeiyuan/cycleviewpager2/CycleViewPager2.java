// Stand-in for cycleviewpager2 (com.wangpeiyuan.cycleviewpager2), which no registry here serves: only the members this app calls.
package com.wangpeiyuan.cycleviewpager2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

/** A banner view: a ViewPager2 showing the pages of the adapter set through {@link CycleViewPager2Helper}. */
public class CycleViewPager2 extends FrameLayout {

    private final ViewPager2 mViewPager2;

    public CycleViewPager2(Context context) {
        this(context, null);
    }

    public CycleViewPager2(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager2 = new ViewPager2(context);
        addView(mViewPager2, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter<?> adapter) {
        mViewPager2.setAdapter(adapter);
    }
}
