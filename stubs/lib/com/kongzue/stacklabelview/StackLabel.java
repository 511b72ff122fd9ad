// Stand-in for StackLabel (com.kongzue.stacklabelview), which no registry here serves: only the members this app calls.
package com.kongzue.stacklabelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/** Shows each label as a TextView in a row. */
public class StackLabel extends LinearLayout {

    public StackLabel(Context context) {
        this(context, null);
    }

    public StackLabel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public StackLabel setLabels(List<String> labels) {
        removeAllViews();
        if (labels == null) return this;
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        for (String label : labels) {
            TextView tv = new TextView(getContext());
            tv.setText(label);
            tv.setPadding(pad * 2, pad, pad * 2, pad);
            addView(tv);
        }
        return this;
    }
}
