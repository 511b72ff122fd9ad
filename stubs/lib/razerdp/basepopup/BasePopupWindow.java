// Stand-in for BasePopup 2.x (razerdp.basepopup), which no registry here serves at the 2.x API: only the members this app calls.
package razerdp.basepopup;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

/**
 * A popup backed by a {@link PopupWindow}. The constructor builds the content with
 * {@link #onCreateContentView()}, so {@link #getContentView()} is ready when it returns.
 * {@link #showPopupWindow()} shows it over the activity at the popup gravity (centre by default);
 * {@link #showPopupWindow(View)} shows it below an anchor view. Width/height 0 means wrap content
 * (or the size the content's root layout asks for).
 */
public abstract class BasePopupWindow {

    private final Context mContext;
    private final View mContentView;
    private final PopupWindow mPopupWindow;
    private int mPopupGravity = Gravity.CENTER;

    public BasePopupWindow(Context context) {
        this(context, 0, 0);
    }

    public BasePopupWindow(Context context, int width, int height) {
        mContext = context;
        mContentView = onCreateContentView();
        ViewGroup.LayoutParams lp = mContentView.getLayoutParams();
        int w = width != 0 ? width : lp != null ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT;
        int h = height != 0 ? height : lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
        mPopupWindow = new PopupWindow(mContentView, w, h, true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public BasePopupWindow(Fragment fragment) {
        this(fragment, 0, 0);
    }

    public BasePopupWindow(Fragment fragment, int width, int height) {
        this(fragment.requireContext(), width, height);
    }

    public BasePopupWindow(Dialog dialog) {
        this(dialog, 0, 0);
    }

    public BasePopupWindow(Dialog dialog, int width, int height) {
        this(dialog.getContext(), width, height);
    }

    /** Builds the popup's content; called once, from the constructor. */
    public abstract View onCreateContentView();

    /** Inflates a layout as content, keeping its root layout parameters. */
    protected View createPopupById(int layoutId) {
        return LayoutInflater.from(mContext).inflate(layoutId, new FrameLayout(mContext), false);
    }

    public Context getContext() {
        return mContext;
    }

    public View getContentView() {
        return mContentView;
    }

    public BasePopupWindow setPopupGravity(int popupGravity) {
        mPopupGravity = popupGravity;
        return this;
    }

    public int getPopupGravity() {
        return mPopupGravity;
    }

    public BasePopupWindow setOverlayStatusbar(boolean overlay) {
        mPopupWindow.setClippingEnabled(!overlay);
        return this;
    }

    public void showPopupWindow() {
        Activity activity = findActivity(mContext);
        if (activity == null) throw new IllegalStateException("BasePopupWindow needs an Activity context to show");
        mPopupWindow.showAtLocation(activity.getWindow().getDecorView(), mPopupGravity, 0, 0);
    }

    public void showPopupWindow(View anchor) {
        mPopupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    public boolean isShowing() {
        return mPopupWindow.isShowing();
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
