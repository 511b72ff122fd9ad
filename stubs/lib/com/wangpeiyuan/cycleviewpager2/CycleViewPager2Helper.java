// Stand-in for cycleviewpager2 (com.wangpeiyuan.cycleviewpager2), which no registry here serves: only the members this app calls.
package com.wangpeiyuan.cycleviewpager2;

import com.wangpeiyuan.cycleviewpager2.adapter.CyclePagerAdapter;

/**
 * Configures a {@link CycleViewPager2}; {@link #build()} hands it the adapter. The page
 * transformer, dots and auto-turning settings are kept but not drawn or run (display only).
 * Kotlin callers may also write {@code CycleViewPager2Helper(banner)} without a type argument
 * (see CycleViewPager2Helpers.kt).
 */
public class CycleViewPager2Helper<T> {

    private final CycleViewPager2 mBanner;
    private CyclePagerAdapter<?> mAdapter;

    public CycleViewPager2Helper(CycleViewPager2 banner) {
        mBanner = banner;
    }

    public CycleViewPager2Helper<T> setAdapter(CyclePagerAdapter<?> adapter) {
        mAdapter = adapter;
        return this;
    }

    public CycleViewPager2Helper<T> setMultiplePagerScaleInTransformer(int nextItemVisiblePx, int itemMarginPx, float scale) {
        return this;
    }

    public CycleViewPager2Helper<T> setDotsIndicator(int radius, int selectedColor, int unselectedColor, int dotsPadding,
                                                     int leftMargin, int bottomMargin, int rightMargin, int gravity) {
        return this;
    }

    public CycleViewPager2Helper<T> setAutoTurning(long autoTurningTime) {
        return this;
    }

    public CycleViewPager2 build() {
        if (mAdapter != null) mBanner.setAdapter(mAdapter);
        return mBanner;
    }
}
