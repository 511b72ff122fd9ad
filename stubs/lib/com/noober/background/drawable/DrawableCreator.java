// Stand-in for BackgroundLibrary (com.noober.background), which no registry here serves: only the members this app calls.
package com.noober.background.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

/** Builds rectangle {@link GradientDrawable}s in code. */
public class DrawableCreator {

    public static class Builder {
        private float[] mRadii;
        private Integer mSolidColor;
        private Integer mStrokeColor;
        private float mStrokeWidth;

        public Builder setCornersRadius(float radius) {
            mRadii = new float[]{radius, radius, radius, radius, radius, radius, radius, radius};
            return this;
        }

        public Builder setCornersRadius(float topLeft, float topRight, float bottomLeft, float bottomRight) {
            mRadii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
            return this;
        }

        public Builder setSolidColor(int color) {
            mSolidColor = color;
            return this;
        }

        public Builder setStrokeColor(int color) {
            mStrokeColor = color;
            return this;
        }

        public Builder setStrokeWidth(float width) {
            mStrokeWidth = width;
            return this;
        }

        public Drawable build() {
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            if (mRadii != null) drawable.setCornerRadii(mRadii);
            if (mSolidColor != null) drawable.setColor(mSolidColor);
            if (mStrokeColor != null || mStrokeWidth > 0) {
                drawable.setStroke((int) mStrokeWidth, mStrokeColor != null ? mStrokeColor : 0);
            }
            return drawable;
        }
    }
}
