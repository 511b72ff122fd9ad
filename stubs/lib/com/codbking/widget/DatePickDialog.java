// Stand-in for the codbking date picker (com.codbking.widget), which no registry here serves: only the members this app calls.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dialog with year / month / day pickers (as {@link DateType} asks), a message line showing the
 * date in the message format, and cancel / OK buttons. OK calls {@link OnSureLisener#onSure(Date)}
 * with the date shown (today unless the pickers changed it). The
 * buttons have the ids {@code android.R.id.button1} (OK) and {@code android.R.id.button2} (cancel).
 */
public class DatePickDialog extends Dialog {

    private int mYearLimit = 10;
    private boolean mNoFuture;
    private DateType mType = DateType.TYPE_YMD;
    private String mMessageFormat = "yyyy-MM-dd";
    private OnChangeLisener mChangeListener;
    private OnSureLisener mSureListener;
    private final Calendar mDate = Calendar.getInstance();

    private TextView mMessage;
    private NumberPicker mYear;
    private NumberPicker mMonth;
    private NumberPicker mDay;

    public DatePickDialog(Context context) {
        super(context);
    }

    /** Years offered: this many before and after the current year. */
    public void setYearLimt(int yearLimit) {
        mYearLimit = yearLimit;
    }

    /** As {@link #setYearLimt(int)}; {@code noFuture} true ends the years at the current one. */
    public void setYearLimt(int yearLimit, boolean noFuture) {
        mYearLimit = yearLimit;
        mNoFuture = noFuture;
    }

    public void setType(DateType type) {
        mType = type;
    }

    public void setMessageFormat(String format) {
        mMessageFormat = format;
    }

    public void setOnChangeLisener(OnChangeLisener listener) {
        mChangeListener = listener;
    }

    public void setOnSureLisener(OnSureLisener listener) {
        mSureListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context context = getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        mMessage = new TextView(context);
        root.addView(mMessage);

        LinearLayout pickers = new LinearLayout(context);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        mYear = picker(pickers, year - mYearLimit, mNoFuture ? year : year + mYearLimit);
        mMonth = picker(pickers, 1, 12);
        mDay = picker(pickers, 1, 31);
        mMonth.setVisibility(mType == DateType.TYPE_Y ? View.GONE : View.VISIBLE);
        mDay.setVisibility(mType == DateType.TYPE_YMD ? View.VISIBLE : View.GONE);
        root.addView(pickers);

        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setId(android.R.id.button2);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button sure = new Button(context);
        sure.setId(android.R.id.button1);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (mSureListener != null) mSureListener.onSure(mDate.getTime());
            }
        });
        buttons.addView(cancel);
        buttons.addView(sure);
        root.addView(buttons);
        setContentView(root);
        syncPickers();
    }

    private NumberPicker picker(LinearLayout parent, int min, int max) {
        NumberPicker p = new NumberPicker(getContext());
        p.setMinValue(min);
        p.setMaxValue(max);
        p.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mDate.set(Calendar.DAY_OF_MONTH, 1);
                mDate.set(Calendar.YEAR, mYear.getValue());
                mDate.set(Calendar.MONTH, mMonth.getValue() - 1);
                mDate.set(Calendar.DAY_OF_MONTH, Math.min(mDay.getValue(),
                        mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
                syncPickers();
                if (mChangeListener != null) mChangeListener.onChanged(mDate.getTime());
            }
        });
        parent.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    private void syncPickers() {
        mYear.setValue(mDate.get(Calendar.YEAR));
        mMonth.setValue(mDate.get(Calendar.MONTH) + 1);
        mDay.setMaxValue(mDate.getActualMaximum(Calendar.DAY_OF_MONTH));
        mDay.setValue(mDate.get(Calendar.DAY_OF_MONTH));
        mMessage.setText(new SimpleDateFormat(mMessageFormat, Locale.getDefault()).format(mDate.getTime()));
    }
}
