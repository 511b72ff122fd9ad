/*
 * Lays out children left to right and wraps to a new row when the running width passes the group
 * width. onMeasure and onLayout repeat the same arithmetic: each child adds its width plus a
 * 10-pixel gap, and the row step is the current child's height plus 10.
 */
package com.bradalin.business.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

public class MyRadioGroupAuto extends RadioGroup {

    public MyRadioGroupAuto(Context context) {
        super(context);
    }

    public MyRadioGroupAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int width = MeasureSpec.getSize(widthMeasureSpec);

        int count = getChildCount();

        // Starts where onLayout's xPos starts, so both wrap at the same child.
        int maxWidth = 10;

        int yPos = 30;

        int lineHeight = 30;
        int lineNum = 0;
        for (int i = 0; i < count; i++) {

            View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {

                // Both specs are 0, meaning UNSPECIFIED, so each child takes its natural size
                // regardless of the group.
                childView.measure(0, 0);

                int childWidth = childView.getMeasuredWidth();

                int childHeight = childView.getMeasuredHeight();

                maxWidth += childWidth + 10;
                lineHeight = childHeight + 10;
                yPos = lineNum * lineHeight + lineHeight;
                if (maxWidth > width) {
                    // The first child never starts a new row, even if it alone is wider than the
                    // group.
                    if (i != 0) {
                        lineNum++;
                    }
                    // A child wider than the group counts as the group width minus 30.
                    maxWidth = 20 + (childWidth < width ? childWidth : width - 30);
                    yPos = lineNum * lineHeight + lineHeight;
                }
            }
        }
        // Reports the full width and the bottom of the last row; with no visible children the
        // height stays 30.
        setMeasuredDimension(width, yPos);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();

        int parentWidth = r - l;

        int xPos = 10;

        int lineHeight = 30;
        int yPos = 0;
        int lineNum = 0;
        for (int i = 0; i < childCount; i++) {

            View childView = getChildAt(i);
            if (childView.getVisibility() != View.GONE) {

                int width = childView.getMeasuredWidth();

                int height = childView.getMeasuredHeight();
                xPos += width + 10;
                lineHeight = height + 10;
                yPos = lineNum * lineHeight + lineHeight;

                if (xPos > parentWidth) {

                    if (i != 0) {

                        lineNum++;
                    }
                    width = width < parentWidth ? width : parentWidth - 30;
                    xPos = 20 + width;

                    yPos = lineNum * lineHeight + lineHeight;
                }

                // Example with three children 100 wide and 50 high in a 250-wide group: x reaches
                // 120 and 230, then 340 passes 250, so the third wraps to x 20 to 120 with its
                // bottom at 120.
                childView.layout(xPos - width, yPos - height, xPos, yPos);
            }
        }
    }
}
