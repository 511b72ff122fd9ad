// Stand-in for Gloading (com.billy.android.loading), which no registry here serves: only the members its callers use.
package com.billy.android.loading;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * Shows status views (loaded, failed) over a page. {@link #wrap(View)} puts the view in a
 * FrameLayout (taking its place in its parent); {@link #wrap(Activity)} does so for the activity's
 * content view. The {@link Adapter} supplies the view for each status.
 */
public class Gloading {

    public static final int STATUS_LOAD_SUCCESS = 2;
    public static final int STATUS_LOAD_FAILED = 3;

    private static volatile Gloading sDefault;

    private final Adapter mAdapter;

    public interface Adapter {
        /**
         * The view to show for {@code status}; {@code convertView} is the view this adapter returned
         * for that status before (null the first time).
         */
        View getView(Holder holder, View convertView, int status);
    }

    private Gloading(Adapter adapter) {
        mAdapter = adapter;
    }

    public static void initDefault(Adapter adapter) {
        sDefault = new Gloading(adapter);
    }

    public static Gloading getDefault() {
        if (sDefault == null) {
            synchronized (Gloading.class) {
                if (sDefault == null) sDefault = new Gloading(null);
            }
        }
        return sDefault;
    }

    public Holder wrap(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content.getChildCount() == 0) return new Holder(mAdapter, activity, content);
        return new Holder(mAdapter, activity, wrapInFrame(content.getChildAt(0)));
    }

    public Holder wrap(View view) {
        return new Holder(mAdapter, view.getContext(), wrapInFrame(view));
    }

    private static ViewGroup wrapInFrame(View view) {
        FrameLayout wrapper = new FrameLayout(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(view);
            group.removeView(view);
            if (lp != null) group.addView(wrapper, index, lp); else group.addView(wrapper, index);
        } else if (lp != null) {
            wrapper.setLayoutParams(lp);
        }
        wrapper.addView(view, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return wrapper;
    }

    public static class Holder {
        private final Adapter mAdapter;
        private final Context mContext;
        private final ViewGroup mWrapper;
        private final SparseArray<View> mStatusViews = new SparseArray<>();

        Holder(Adapter adapter, Context context, ViewGroup wrapper) {
            mAdapter = adapter;
            mContext = context;
            mWrapper = wrapper;
        }

        public void showLoadSuccess() {
            showLoadingStatus(STATUS_LOAD_SUCCESS);
        }

        public void showLoadFailed() {
            showLoadingStatus(STATUS_LOAD_FAILED);
        }

        /** Shows the adapter's view for {@code status} on top of the page and hides the other status views. */
        private void showLoadingStatus(int status) {
            if (mAdapter == null) return;
            View convertView = mStatusViews.get(status);
            if (convertView != null) convertView.setVisibility(View.VISIBLE); // the adapter may hide it again
            View view = mAdapter.getView(this, convertView, status);
            if (view == null) return;
            if (view.getParent() != mWrapper) {
                if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                mWrapper.addView(view);
            }
            for (int i = 0; i < mStatusViews.size(); i++) {
                View other = mStatusViews.valueAt(i);
                if (other != view) other.setVisibility(View.GONE);
            }
            mStatusViews.put(status, view);
        }

        public Context getContext() {
            return mContext;
        }

        public ViewGroup getWrapper() {
            return mWrapper;
        }
    }
}
