// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry here serves: only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Hosts one content view. Pulling down when the content is at its top (or {@link #autoRefresh()})
 * calls the {@link OnRefreshListener}; pulling up when the content is at its end calls the
 * {@link OnLoadMoreListener}. A {@link ClassicsFooter} child is
 * shown only while loading more. Listeners run synchronously on the calling thread.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private boolean mEnableRefresh = true;
    /**
     * Load more starts enabled here. In the library it starts off and is switched on when a
     * load-more listener is set. So here a pull-up with no listener still shows the footer and
     * sets mLoading until finishLoadMore is called.
     */
    private boolean mEnableLoadMore = true;
    private boolean mRefreshing;
    private boolean mLoading;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;

    private final int mTouchSlop;
    private final int mTriggerDistance;
    private float mDownY;
    /** 1 = pulling down (refresh), -1 = pulling up (load more), 0 = none. */
    private int mPull;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ClassicsFooter footer = findFooter();
        if (footer != null) {
            LayoutParams lp = (LayoutParams) footer.getLayoutParams();
            lp.gravity = Gravity.BOTTOM;
            footer.setVisibility(GONE);
        }
    }

    private ClassicsFooter findFooter() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ClassicsFooter) return (ClassicsFooter) getChildAt(i);
        }
        return null;
    }

    private View findContent() {
        for (int i = 0; i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof ClassicsFooter)) return getChildAt(i);
        }
        return null;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (!mEnableRefresh || mRefreshing || mLoading) return false;
        mRefreshing = true;
        // This stub calls onRefresh at once, inside autoRefresh and inside the ACTION_UP handling.
        // The library first plays the header's animation and calls the listener afterwards.
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
        return true;
    }

    private void loadMore() {
        if (!mEnableLoadMore || mRefreshing || mLoading) return;
        mLoading = true;
        ClassicsFooter footer = findFooter();
        if (footer != null) footer.setVisibility(VISIBLE);
        if (mLoadMoreListener != null) mLoadMoreListener.onLoadMore(this);
    }

    @Override
    public RefreshLayout finishRefresh() {
        mRefreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (!mLoading) return this;
        mLoading = false;
        final ClassicsFooter footer = findFooter();
        if (footer != null) {
            int delay = footer.onFinish(this, true);
            Runnable hide = new Runnable() {
                @Override
                public void run() {
                    if (!mLoading) footer.setVisibility(GONE);
                }
            };
            if (delay > 0) postDelayed(hide, delay); else hide.run();
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                mPull = pullDirection(ev.getY() - mDownY);
                break;
            default:
                break;
        }
        return mPull != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPull = 0;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Nothing follows the finger here: no header is drawn and the content stays put.
                // The library drags the content together with its header or footer.
                if (mPull == 0) mPull = pullDirection(ev.getY() - mDownY);
                return true;
            case MotionEvent.ACTION_UP:
                float dy = ev.getY() - mDownY;
                if (mPull > 0 && dy >= mTriggerDistance) {
                    autoRefresh();
                } else if (mPull < 0 && -dy >= mTriggerDistance) {
                    loadMore();
                }
                mPull = 0;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mPull = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private int pullDirection(float dy) {
        View content = findContent();
        if (dy > mTouchSlop && mEnableRefresh && (content == null || !content.canScrollVertically(-1))) {
            return 1;
        }
        if (dy < -mTouchSlop && mEnableLoadMore && (content == null || !content.canScrollVertically(1))) {
            return -1;
        }
        return 0;
    }
}
