// Stand-in for TitleBar (com.hjq.bar), which no registry here serves: only the members this app calls.
package com.hjq.bar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A bar with a left action (back icon by default), a centred title and a right action. Clicks on
 * them reach the {@link OnTitleBarListener}. XML attributes read (any non-android namespace):
 * {@code title}, {@code leftTitle}, {@code rightTitle} (text or string reference).
 */
public class TitleBar extends FrameLayout implements View.OnClickListener {

    private static ITitleBarStyle sStyle;

    private final TextView mLeftView;
    private final TextView mTitleView;
    private final TextView mRightView;
    private final View mLineView;
    private OnTitleBarListener mListener;

    /** Sets the style every title bar created afterwards uses. */
    public static void initStyle(ITitleBarStyle style) {
        sStyle = style;
    }

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int pad = dp(12);
        mLeftView = new TextView(context);
        mLeftView.setGravity(Gravity.CENTER_VERTICAL);
        mLeftView.setPadding(pad, 0, pad, 0);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        mTitleView.setSingleLine(true);
        mRightView = new TextView(context);
        mRightView.setGravity(Gravity.CENTER_VERTICAL);
        mRightView.setPadding(pad, 0, pad, 0);
        mLineView = new View(context);

        addView(mTitleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START));
        addView(mRightView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END));
        addView(mLineView, new LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM));
        setMinimumHeight(dp(48));

        applyStyle(sStyle);

        if (attrs != null) {
            CharSequence title = readText(attrs, "title");
            if (title != null) setTitle(title);
            CharSequence left = readText(attrs, "leftTitle");
            if (left != null) mLeftView.setText(left);
            CharSequence right = readText(attrs, "rightTitle");
            if (right != null) mRightView.setText(right);
        }

        mLeftView.setOnClickListener(this);
        mTitleView.setOnClickListener(this);
        mRightView.setOnClickListener(this);
    }

    private void applyStyle(ITitleBarStyle style) {
        // With no style installed, this stub gives only black title text, with no back icon, no
        // background and no line. The library falls back to its own built-in light style instead.
        if (style == null) {
            mTitleView.setTextColor(Color.BLACK);
            mLineView.setVisibility(GONE);
            return;
        }
        Drawable background = style.getBackground();
        if (background != null) setBackground(background);
        mLeftView.setBackground(style.getLeftBackground());
        mRightView.setBackground(style.getRightBackground());
        mTitleView.setTextColor(style.getTitleColor());
        mLeftView.setTextColor(style.getLeftColor());
        mRightView.setTextColor(style.getRightColor());
        mTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.getTitleSize());
        mLeftView.setCompoundDrawablesWithIntrinsicBounds(style.getBackIcon(), null, null, null);
        mLineView.setVisibility(style.isLineVisible() ? VISIBLE : GONE);
        mLineView.setBackground(style.getLineDrawable());
    }

    private CharSequence readText(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!name.equals(attrs.getAttributeName(i))) continue;
            if ((attrs.getAttributeNameResource(i) >>> 24) == 0x01) continue; // android:title
            int res = attrs.getAttributeResourceValue(i, 0);
            return res != 0 ? getContext().getText(res) : attrs.getAttributeValue(i);
        }
        return null;
    }

    private int dp(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void onClick(View v) {
        if (mListener == null) return;
        if (v == mLeftView) {
            mListener.onLeftClick(v);
        } else if (v == mTitleView) {
            mListener.onTitleClick(v);
        } else if (v == mRightView) {
            mListener.onRightClick(v);
        }
    }

    public TitleBar setOnTitleBarListener(OnTitleBarListener listener) {
        mListener = listener;
        return this;
    }

    public OnTitleBarListener getOnTitleBarListener() {
        return mListener;
    }

    public TitleBar setTitle(CharSequence title) {
        mTitleView.setText(title);
        return this;
    }

    public CharSequence getTitle() {
        return mTitleView.getText();
    }

    public TextView getLeftView() {
        return mLeftView;
    }
}
