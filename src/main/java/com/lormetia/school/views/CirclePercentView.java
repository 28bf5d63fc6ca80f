/*
 * Draws a circular progress ring. The arc sweeps clockwise from the top in proportion to a percent
 * value, and a percent label sits either in the middle of the ring or on a backing image above it.
 * The constructor reads styled attributes and builds paints and reusable rectangles once.
 * setCurPercent animates mCurPercent and calls invalidate at each step, so onDraw always renders
 * the latest value. With a background drawable the ring is sized from that image; without one it
 * is sized from a radius attribute around a filled disc. Clicks go to a listener registered
 * through setOnCircleClickListener.
 */
package com.lormetia.school.views;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.lormetia.dancer.R;
import com.lormetia.dancer.utils.DeviceUtils;

/**
 * function: 圆形进度条
 */
public class CirclePercentView extends View {

    /**
     * Changed only by the animator in setCurPercent, which rounds it to one decimal place; both
     * the arc sweep and the label text read it.
     */
    private float mCurPercent = 0;//当前进度


    private Drawable mBackgroundDrawable;//背景图片
    private Drawable mPercentBackDrawable;//百分比背景图
    private boolean isShowTip;//是否显示进度百分比提示
    private int mCircleColor;//圆形颜色
    private int mArcColor;//圆弧颜色
    private int mArcWidth;//圆弧的宽度
    private int mPercentTextSize;//进度字体大小
    private int mPercentTextColor;//进度字体颜色
    private int mRadius;//中间圆的半径
    private int mMargin;//间距

    private Paint mBackPaint;//背景画笔
    private Paint mCirclePaint;//圆环画笔
    private Paint mCircleFillPain;//圆块画笔
    private Paint mArcPaint;//圆弧画笔
    private Paint mPercentTextPaint;//进度百分比字体画笔

    /**
     * These rectangles are allocated once here and refilled on every onDraw call instead of being
     * created per frame.
     */
    private RectF mArcRectF;//定义圆弧的形状和大小
    private Rect mCircleDesRect;//背景区域
    private Rect mCircleSrcRect;//背景区域
    private Rect mPercentBackDesRect;//百分比背景区域
    private Rect mPercentBackSrcRect;//百分比背景区域
    private Rect mTextBound;//百分比文字边界
    /**
     * External listener. The view installs its own click handler, which forwards to this one and
     * passes the view itself.
     */
    private OnClickListener mOnClickListener;
    private Context mContext;


    public CirclePercentView(Context context, AttributeSet attrs, int defStyleAttr) {//三个形参的构造方法(Context, AttributeSet, int)
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Attributes are read by index into the CirclePercentView styleable array. Each call
        // supplies the default used when the attribute is absent, including when attrs is null
        // from the shorter constructors.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView, defStyleAttr, 0);
        mCircleColor = ta.getColor(3, 0xff8e29fa);
        mArcColor = ta.getColor(0, 0xffffee00);
        mArcWidth = ta.getDimensionPixelSize(1, DeviceUtils.dp2Px(context, 16));
        mPercentTextColor = ta.getColor(6, 0xffffee00);
        mPercentTextSize = ta.getDimensionPixelSize(7, DeviceUtils.sp2px(context, 16));

        mBackgroundDrawable = ta.getDrawable(2);
        // When a background image is present, the radius is half the image's intrinsic width and
        // the radius attribute is not read.
        if (mBackgroundDrawable != null) {
            mRadius = mBackgroundDrawable.getIntrinsicWidth() / 2;
        } else {
            mRadius = ta.getDimensionPixelSize(8, DeviceUtils.dp2Px(context, 100));
        }
        mPercentBackDrawable = ta.getDrawable(5);
        isShowTip = ta.getBoolean(4, true);
        ta.recycle();

        // Fixed 2dp gap used to pad the circle, the measured size and the offsets of the tip
        // image.
        mMargin = DeviceUtils.dp2Px(mContext, 2);

        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setStyle(Paint.Style.STROKE);
        mCirclePaint.setColor(mCircleColor);
        mCirclePaint.setStrokeWidth(DeviceUtils.dp2Px(context, 2));

        mCircleFillPain = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCircleFillPain.setStyle(Paint.Style.FILL);
        mCircleFillPain.setColor(mCircleColor);

        mBackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBackPaint.setStyle(Paint.Style.FILL);

        mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeWidth(mArcWidth);
        mArcPaint.setColor(mArcColor);
        // Round caps extend each end of the arc by half the stroke width beyond the swept angle.
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);

        mPercentTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPercentTextPaint.setStyle(Paint.Style.STROKE);
        mPercentTextPaint.setColor(mPercentTextColor);
        mPercentTextPaint.setTextSize(mPercentTextSize);
        // With centre alignment, the x passed to drawText is the middle of the text, so onDraw can
        // pass getWidth() / 2.
        mPercentTextPaint.setTextAlign(Paint.Align.CENTER);

        mArcRectF = new RectF();
        mCircleDesRect = new Rect();
        mCircleSrcRect = new Rect();
        mPercentBackDesRect = new Rect();
        mPercentBackSrcRect = new Rect();
        mTextBound = new Rect();

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(CirclePercentView.this);
                }
            }
        });

    }

    /**
     * Param newPercent  要设置的进度数值
     * Analysis  动态显示进度条
     */
    public void setCurPercent(float newPercent) {
        // Duration is 20 ms per percentage point of change: going from 20 to 70 takes 1000 ms, and
        // an unchanged value gives a zero duration.
        final ValueAnimator valueAnimator = ValueAnimator.ofFloat(mCurPercent, newPercent);
        valueAnimator.setDuration((long) (Math.abs(mCurPercent - newPercent) * 20));
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float currentPercent = (float) valueAnimator.getAnimatedValue();
                // Rounds to one decimal: 37.46 becomes 374.6, rounds to 375, and the float
                // division by 10 gives 37.5.
                currentPercent = (float) Math.round(currentPercent * 10) / 10;
                mCurPercent = currentPercent;
                invalidate();
            }
        });
        valueAnimator.start();
    }

    /**
     * Stores the listener that the internal click handler forwards to; while it is null, clicks do
     * nothing.
     */
    public void setOnCircleClickListener(OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    /**
     * Both shorter constructors chain to the three-argument one, with null attributes or a zero
     * default style.
     */
    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width and height are measured separately: type 0 asks for the width and type 1 for the
        // height.
        setMeasuredDimension(measureDimension(widthMeasureSpec, 0), measureDimension(heightMeasureSpec, 1));
    }

    /**
     * 测量view的尺寸
     * Param type ：0为宽度，1为高度
     */
    private int measureDimension(int measureSpec, int type) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        // EXACTLY returns the given size unchanged. AT_MOST caps the desired size at the limit,
        // and UNSPECIFIED returns the desired size.
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else {
            if (mBackgroundDrawable != null) {
                if (type == 0) {
                    result = mBackgroundDrawable.getIntrinsicWidth() + mMargin * 2 + getPaddingLeft() + getPaddingRight();
                } else {
                    // The sum of image height, tip image height and margin is doubled, so the
                    // space above the centred circle can hold the tip image.
                    result = (mBackgroundDrawable.getIntrinsicHeight() + (mPercentBackDrawable != null ? mPercentBackDrawable.getIntrinsicHeight() : 0) + mMargin) * 2 + getPaddingTop() + getPaddingBottom();
                }
            } else {
                if (type == 0) {
                    // Without an image the desired size is four times radius plus margin: mRadius
                    // 200 and mMargin 4 give 816 pixels before padding. This leaves room for the
                    // ring drawn outside the disc.
                    result = 4 * (mRadius + mMargin) + getPaddingLeft() + getPaddingRight();
                } else {
                    result = 4 * (mRadius + mMargin) + getPaddingTop() + getPaddingBottom();
                }
            }
            if (mode == MeasureSpec.AT_MOST) {
                result = Math.min(result, size);
            }
        }
        return result;
    }

    /**
     * view进行绘制
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (mBackgroundDrawable != null) {
            int radius = mRadius + mMargin;
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, mCirclePaint);
            Bitmap bitmapCircle = ((BitmapDrawable) mBackgroundDrawable).getBitmap();
            // The image destination is inset by half the arc width on each side, so the image is
            // drawn slightly smaller than twice mRadius.
            int backLeft = getWidth() / 2 - mRadius + mArcWidth / 2;
            int backTop = getHeight() / 2 - mRadius + mArcWidth / 2;
            int backRight = getWidth() / 2 + mRadius - mArcWidth / 2;
            int backBottom = getHeight() / 2 + mRadius - mArcWidth / 2;
            mCircleSrcRect.set(0, 0, bitmapCircle.getWidth(), bitmapCircle.getHeight());
            mCircleDesRect.set(backLeft, backTop, backRight, backBottom);
            canvas.drawBitmap(bitmapCircle, mCircleSrcRect, mCircleDesRect, mBackPaint);

            // The arc bounds are inset by half the stroke width, so the stroke's outer edge lands
            // on radius + margin, the same as the outline circle.
            int left = getWidth() / 2 - radius + mArcWidth / 2;
            int top = getHeight() / 2 - radius + mArcWidth / 2;
            int right = getWidth() / 2 + radius - mArcWidth / 2;
            int bottom = getHeight() / 2 + radius - mArcWidth / 2;
            mArcRectF.set(left, top, right, bottom);
            // Start angle 270 is the top of the circle, and the sweep is proportional to the
            // percent: 25 gives a 90-degree sweep ending at the right-hand side.
            canvas.drawArc(mArcRectF, 270, 360 * mCurPercent / 100, false, mArcPaint);
        } else {
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mRadius + mMargin, mCircleFillPain);
            // Here the arc's bounds lie arcWidth + margin beyond mRadius, so the stroke's inner
            // edge sits half a stroke width outside the filled disc, leaving a gap.
            mArcRectF.set(getWidth() / 2 - (mRadius) - (mArcWidth + mMargin), getHeight() / 2 - (mRadius) - (mArcWidth + mMargin), getWidth() / 2 + (mRadius) + (mArcWidth + mMargin), getHeight() / 2 + (mRadius) + (mArcWidth + mMargin));
            canvas.drawArc(mArcRectF, 270, 360 * mCurPercent / 100, false, mArcPaint);
        }


        if (isShowTip && mPercentBackDrawable != null) {
            int radius = mRadius + mMargin;
            Bitmap bitmapBack = ((BitmapDrawable) mPercentBackDrawable).getBitmap();
            // The tip image spans the ring's width minus half the stroke and the margin on each
            // side. Its bottom sits just above the ring's top, so its drawn height equals the
            // bitmap height.
            int backLeft = getWidth() / 2 - radius + mArcWidth / 2 + mMargin;
            int backTop = getHeight() / 2 - radius - mArcWidth / 2 - bitmapBack.getHeight() - mMargin;
            int backRight = getWidth() / 2 + radius - mArcWidth / 2 - mMargin;
            int backBottom = getHeight() / 2 - radius - mArcWidth / 2 - mMargin;
            mPercentBackSrcRect.set(0, 0, bitmapBack.getWidth(), bitmapBack.getHeight());
            mPercentBackDesRect.set(backLeft, backTop, backRight, backBottom);
            canvas.drawBitmap(bitmapBack, mPercentBackSrcRect, mPercentBackDesRect, mBackPaint);

            // Concatenating a float always shows a decimal part, so 50 prints as 50.0%.
            String percent = mCurPercent + "%";
            mPercentTextPaint.getTextBounds(percent, 0, String.valueOf(percent).length(), mTextBound);
            // The baseline sits a third of the tip image's height above the point radius + margin
            // from the centre.
            canvas.drawText(percent, getWidth() / 2, getHeight() / 2 - radius - bitmapBack.getHeight() / 3 - mMargin, mPercentTextPaint);
        } else {
            String percent = mCurPercent + "%";
            mPercentTextPaint.getTextBounds(percent, 0, String.valueOf(percent).length(), mTextBound);
            // Adding half the text-bounds height to the centre places the baseline low enough that
            // the glyphs are vertically centred in the view.
            canvas.drawText(percent, getWidth() / 2, getHeight() / 2 + mTextBound.height() / 2, mPercentTextPaint);
        }
    }
}
