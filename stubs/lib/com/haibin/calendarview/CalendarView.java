// Stand-in for CalendarView (com.haibin.calendarview), which no registry here serves: only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

/**
 * A month grid. Tapping a day cell (each carries its {@link Calendar#toString()} key as tag) first
 * asks the intercept listener, then checks the range set by {@link #setRange}, then selects: in range
 * mode (XML {@code select_mode="range_mode"}) the first tap starts a range and the next tap on the
 * same or a later day ends it; otherwise the tapped day is the single selection. A horizontal
 * swipe turns the month: leftwards to the next one.
 */
public class CalendarView extends LinearLayout {

    private static final int MODE_DEFAULT = 0;
    private static final int MODE_RANGE = 2;

    private final int mSelectMode;
    private final Calendar mToday;
    private Calendar mMin;
    private Calendar mMax;
    private int mShowYear;
    private int mShowMonth;
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private Calendar mSelected;
    private Calendar mRangeStart;
    private Calendar mRangeEnd;
    private final TextView[] mCells = new TextView[42];
    private final int mTouchSlop;
    private float mDownX;

    private OnCalendarRangeSelectListener mRangeListener;
    private OnMonthChangeListener mMonthListener;
    private OnCalendarInterceptListener mInterceptListener;
    private OnCalendarSelectListener mSelectListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mSelectMode = readSelectMode(attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = day(now.get(java.util.Calendar.YEAR), now.get(java.util.Calendar.MONTH) + 1,
                now.get(java.util.Calendar.DAY_OF_MONTH));
        mMin = day(1971, 1, 1);
        mMax = day(2055, 12, 31);
        mShowYear = mToday.getYear();
        mShowMonth = mToday.getMonth();
        if (mSelectMode == MODE_DEFAULT) mSelected = mToday;

        LinearLayout header = new LinearLayout(context);
        String[] weeks = {"日", "一", "二", "三", "四", "五", "六"};
        for (String w : weeks) header.addView(cell(w), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(header);
        for (int r = 0; r < 6; r++) {
            LinearLayout row = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                TextView cell = cell("");
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getTag() instanceof String) onDayClick(parse((String) v.getTag()));
                    }
                });
                mCells[r * 7 + c] = cell;
                row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            addView(row);
        }
        render();
    }

    private static int readSelectMode(AttributeSet attrs) {
        if (attrs == null) return MODE_DEFAULT;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (!"select_mode".equals(attrs.getAttributeName(i))) continue;
            String v = attrs.getAttributeValue(i);
            // Any select_mode value other than range mode gives single-day selection here. The
            // library's multi mode, which keeps several selected days, is not reproduced.
            if ("range_mode".equals(v)) return MODE_RANGE;
            try {
                return attrs.getAttributeIntValue(i, MODE_DEFAULT);
            } catch (NumberFormatException e) {
                return MODE_DEFAULT;
            }
        }
        return MODE_DEFAULT;
    }

    private TextView cell(String text) {
        TextView t = new TextView(getContext());
        t.setGravity(Gravity.CENTER);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        t.setPadding(0, pad, 0, pad);
        t.setText(text);
        return t;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    private static Calendar parse(String key) {
        int v = Integer.parseInt(key);
        return day(v / 10000, v / 100 % 100, v % 100);
    }

    private static int compare(Calendar a, Calendar b) {
        return Integer.compare(a.hashCode(), b.hashCode());
    }

    private void render() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(mShowYear, mShowMonth - 1, 1);
        int offset = c.get(java.util.Calendar.DAY_OF_WEEK) - 1;
        int days = c.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            int d = i - offset + 1;
            if (d < 1 || d > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setClickable(false);
                cell.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            Calendar cal = day(mShowYear, mShowMonth, d);
            cell.setText(String.valueOf(d));
            cell.setTag(cal.toString());
            cell.setClickable(true);
            boolean selected = cal.equals(mSelected) || cal.equals(mRangeStart) || cal.equals(mRangeEnd)
                    || (mRangeStart != null && mRangeEnd != null
                    && compare(cal, mRangeStart) > 0 && compare(cal, mRangeEnd) < 0);
            cell.setBackgroundColor(selected ? 0xFFFFE0CC : Color.TRANSPARENT);
            boolean enabled = compare(cal, mMin) >= 0 && compare(cal, mMax) <= 0;
            // Marked (scheme) days are only shown in grey text here. The library instead leaves
            // drawing scheme marks to its month view class.
            cell.setTextColor(mSchemes.containsKey(cal.toString()) || !enabled ? Color.LTGRAY : Color.DKGRAY);
        }
    }

    private void onDayClick(Calendar calendar) {
        if (mInterceptListener != null && mInterceptListener.onCalendarIntercept(calendar)) {
            mInterceptListener.onCalendarInterceptClick(calendar, true);
            return;
        }
        boolean inRange = compare(calendar, mMin) >= 0 && compare(calendar, mMax) <= 0;
        if (mSelectMode == MODE_RANGE) {
            if (!inRange) {
                if (mRangeListener != null) mRangeListener.onCalendarSelectOutOfRange(calendar);
                return;
            }
            if (mRangeStart == null || mRangeEnd != null || compare(calendar, mRangeStart) < 0) {
                mRangeStart = calendar;
                mRangeEnd = null;
                render();
                if (mRangeListener != null) mRangeListener.onCalendarRangeSelect(calendar, false);
            } else {
                mRangeEnd = calendar;
                render();
                if (mRangeListener != null) mRangeListener.onCalendarRangeSelect(calendar, true);
            }
        } else {
            if (!inRange) {
                if (mSelectListener != null) mSelectListener.onCalendarOutOfRange(calendar);
                return;
            }
            mSelected = calendar;
            render();
            if (mSelectListener != null) mSelectListener.onCalendarSelect(calendar, true);
        }
    }

    private void showMonth(int year, int month) {
        mShowYear = year;
        mShowMonth = month;
        render();
        if (mMonthListener != null) mMonthListener.onMonthChange(year, month);
    }

    public int getCurYear() {
        return mToday.getYear();
    }

    public int getCurMonth() {
        return mToday.getMonth();
    }

    public int getCurDay() {
        return mToday.getDay();
    }

    /** Days outside [min, max] cannot be selected. */
    public void setRange(int minYear, int minYearMonth, int minYearDay,
                         int maxYear, int maxYearMonth, int maxYearDay) {
        mMin = day(minYear, minYearMonth, minYearDay);
        mMax = day(maxYear, maxYearMonth, maxYearDay);
        render();
    }

    /** Marks the given days (keys are {@link Calendar#toString()}); null clears the marks. */
    public void setSchemeDate(Map<String, Calendar> schemes) {
        mSchemes.clear();
        if (schemes != null) mSchemes.putAll(schemes);
        render();
    }

    public void scrollToCurrent() {
        showMonth(mToday.getYear(), mToday.getMonth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownX = ev.getX();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mDownX = ev.getX();
        float dx = ev.getX() - mDownX;
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && Math.abs(dx) > mTouchSlop) {
            // A swipe can reach any month here, with no limit from setRange. The library's month
            // pager only holds the months inside the set range.
            int months = mShowYear * 12 + mShowMonth - 1 + (dx < 0 ? 1 : -1);
            showMonth(months / 12, months % 12 + 1);
        }
        return true;
    }

    public void setOnCalendarRangeSelectListener(OnCalendarRangeSelectListener listener) {
        mRangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public interface OnCalendarRangeSelectListener {
        /** A tapped day lies outside {@link #setRange}. */
        void onCalendarSelectOutOfRange(Calendar calendar);

        /** The picked range is shorter or longer than allowed. */
        void onSelectOutOfRange(Calendar calendar, boolean isOutOfMinRange);

        /** A range starts ({@code isEnd} false) or ends ({@code isEnd} true) on this day. */
        void onCalendarRangeSelect(Calendar calendar, boolean isEnd);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnCalendarInterceptListener {
        /** True blocks the day from being selected. */
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
