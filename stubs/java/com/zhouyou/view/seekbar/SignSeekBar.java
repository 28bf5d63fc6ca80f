/*
 * Stand-in for SignSeekBar: a SeekBar over [min, max] in whole steps, configured through
 * getConfigBuilder()...build(), reporting its value through OnProgressChangedListener.
 */
package com.zhouyou.view.seekbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.TypedValue;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class SignSeekBar extends SeekBar {
    public interface OnProgressChangedListener {
        void onProgressChanged(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);

        void getProgressOnActionUp(SignSeekBar signSeekBar, int progress, float progressFloat);

        void getProgressOnFinally(SignSeekBar signSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    private float mMin = 0f;
    private float mMax = 100f;
    private int mSectionCount = 10;
    private int mSectionTextSize;
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressChangedListener mListener;
    private ConfigBuilder mConfigBuilder;

    public SignSeekBar(Context context) {
        this(context, null);
    }

    public SignSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mListener != null) mListener.onProgressChanged(SignSeekBar.this, getSignProgress(), getProgressFloat(), fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mListener == null) return;
                mListener.getProgressOnActionUp(SignSeekBar.this, getSignProgress(), getProgressFloat());
                mListener.getProgressOnFinally(SignSeekBar.this, getSignProgress(), getProgressFloat(), true);
            }
        });
        setMax(Math.round(mMax - mMin));
    }

    /** Draws the value of each section mark below the track. */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mSectionTextSize <= 0 || mSectionCount <= 0) return;
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float y = getHeight() - mTextPaint.descent();
        for (int i = 0; i <= mSectionCount; i++) {
            float value = mMin + (mMax - mMin) * i / mSectionCount;
            String text = value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
            canvas.drawText(text, getPaddingLeft() + width * i / mSectionCount, y, mTextPaint);
        }
    }

    public ConfigBuilder getConfigBuilder() {
        if (mConfigBuilder == null) mConfigBuilder = new ConfigBuilder();
        return mConfigBuilder;
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        mListener = listener;
    }

    private float getProgressFloat() {
        return mMin + getProgress();
    }

    private int getSignProgress() {
        return Math.round(getProgressFloat());
    }

    public class ConfigBuilder {
        private float min = mMin, max = mMax, progress = mMin;
        private int sectionCount = mSectionCount, thumbColor, sectionTextColor, sectionTextSize;
        private boolean thumbColorSet;

        public ConfigBuilder min(float min) {
            this.min = min;
            return this;
        }

        public ConfigBuilder max(float max) {
            this.max = max;
            return this;
        }

        public ConfigBuilder progress(float progress) {
            this.progress = progress;
            return this;
        }

        public ConfigBuilder sectionCount(int sectionCount) {
            this.sectionCount = sectionCount;
            return this;
        }

        public ConfigBuilder thumbColor(int color) {
            thumbColor = color;
            thumbColorSet = true;
            return this;
        }

        public ConfigBuilder sectionTextColor(int color) {
            sectionTextColor = color;
            return this;
        }

        public ConfigBuilder sectionTextSize(int size) {
            sectionTextSize = size;
            return this;
        }

        /** Values are always drawn below their section marks, so the position is not kept. */
        public ConfigBuilder sectionTextPosition(int position) {
            // The library's sectionTextPosition places the values at the track's sides or below
            // the marks; this stub ignores the argument.
            return this;
        }

        public void build() {
            mMin = min;
            mMax = Math.max(min, max);
            mSectionCount = sectionCount;
            if (sectionTextSize > 0 && mSectionTextSize <= 0) {
                mTextPaint.setTextAlign(Paint.Align.CENTER);
                mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sectionTextSize, getResources().getDisplayMetrics()));
                setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom() + (int) mTextPaint.getFontSpacing());
            }
            mSectionTextSize = sectionTextSize;
            mTextPaint.setColor(sectionTextColor);
            setMax(Math.round(mMax - mMin));
            setProgress(Math.round(Math.min(Math.max(progress, mMin), mMax) - mMin));
            if (thumbColorSet) setThumbTintList(ColorStateList.valueOf(thumbColor));
        }
    }
}
