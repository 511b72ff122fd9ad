// Stand-in for cycleviewpager2 (com.wangpeiyuan.cycleviewpager2), which no registry here serves: only the members this app calls.
package com.wangpeiyuan.cycleviewpager2.indicator;

import android.view.View;

/** A page indicator fed by the pager's changes. */
public interface Indicator {

    View getIndicatorView();

    void onChanged(int pageSize, int currentPage);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
