/*
 * Draws a gauge centred in the largest square that fits the view, made of a faint full track, a
 * pink filled part and a centred text label. progressAt turns a touch into an angle around the
 * view's centre. onTouchEvent passes the result through setProgress, which clamps it to 0..max and
 * redraws, then notifies the listener.
 */
package com.lormetia.dancer.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A 270° arc from the lower left round to the lower right; the filled part shows progress/max.
 * Touching or dragging on the arc sets the progress and tells the listener.
 */
public class ArcProgress extends View {

    /**
     * Canvas angles run clockwise from the positive x axis, so 135° is the lower left and the end,
     * 135 + 270 = 405°, is 45°, the lower right.
     */
    private static final float START_ANGLE = 135f;
    private static final float SWEEP_ANGLE = 270f;

    private int progress;
    private int max = 100;
    private OnProgressChangeListener mOnProgressChangeListener;

    private final Paint mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public interface OnProgressChangeListener {
        void onProgressChange(int progress);
    }

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(6 * density);
        mBackPaint.setStrokeCap(Paint.Cap.ROUND);
        mBackPaint.setColor(0x33FFFFFF);
        // Copies the stroke style, width and round cap into the progress paint; the colour is set
        // afterwards because set() would overwrite it.
        mArcPaint.set(mBackPaint);
        mArcPaint.setColor(0xFFFF4081);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(14 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        // Clamps into 0..max, so 130 with max 100 becomes 100.
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
        // Re-applies the clamp so that a smaller max also lowers a progress above it.
        setProgress(progress);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.mOnProgressChangeListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The inset keeps the stroke, which is centred on the oval's edge, inside the view; a
        // 200x300 view gets a 200-wide square with top 50.
        float inset = mBackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        float left = (getWidth() - size) / 2f, top = (getHeight() - size) / 2f;
        mRect.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE, false, mBackPaint);
        // The filled sweep is proportional, so progress 50 of 100 fills 135°.
        canvas.drawArc(mRect, START_ANGLE, SWEEP_ANGLE * progress / max, false, mArcPaint);
        // The label is 1 + progress/100 with one decimal, so 50 shows "1.5x" whatever max is.
        canvas.drawText(String.format("%.1fx", 1 + progress / 100f), getWidth() / 2f, getHeight() / 2f, mTextPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                getParent().requestDisallowInterceptTouchEvent(true);
                int p = progressAt(event.getX(), event.getY());
                if (p >= 0 && p != progress) {
                    setProgress(p);
                    if (mOnProgressChangeListener != null) {
                        mOnProgressChangeListener.onProgressChange(progress);
                    }
                }
                // The event is consumed even in the gap, so the rest of the gesture still comes
                // here.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Progress under the point, or -1 in the gap below the centre. */
    private int progressAt(float x, float y) {
        double angle = Math.toDegrees(Math.atan2(y - getHeight() / 2f, x - getWidth() / 2f));
        // Java's % keeps the sign of the left side, so adding 720 keeps the result positive.
        // Straight above the centre atan2 gives −90°, (−90 − 135 + 720) % 360 = 135, which is 50
        // with max 100; straight below gives 315, past the sweep, so −1.
        double fromStart = (angle - START_ANGLE + 720) % 360;
        if (fromStart > SWEEP_ANGLE) {
            return -1;
        }
        return (int) Math.round(fromStart / SWEEP_ANGLE * max);
    }
}
