/*
 * Builds a player control overlay in code: a top bar with a back button and title, and a bottom
 * bar with play/pause, position, seek bar, duration, screen-mode and more buttons. Taps are
 * forwarded to the two listener interfaces, and each call is skipped while its listener is null.
 * The player pushes state in through setProgress, setPlayState and setScreenMode. While the user
 * drags the seek bar, mSeeking stops progress updates from moving it.
 */
package renvolio.view.control;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lormetia.dancer.R;

import java.util.Locale;

import renvolio.widget.AliyunScreenMode;

/**
 * 播放控制栏：顶部返回、标题；底部播放/暂停、进度、时间、全屏、更多
 */
public class ControlView extends RelativeLayout {

    /**
     * 点击“更多”
     */
    public interface OnShowMoreClickListener {
        void showMore();
    }

    /**
     * Receives every control tap except More; onSeekEnd gets the seek bar progress in the same
     * unit that setProgress was given.
     */
    public interface OnControlClickListener {
        void onPlayStateClick();

        void onSeekEnd(int position);

        void onScreenModeClick();

        void onBackClick();
    }

    private TextView mTitleView;
    private TextView mPlayStateBtn;
    private TextView mPositionView;
    private TextView mDurationView;
    private TextView mScreenModeBtn;
    private TextView mMoreBtn;
    private SeekBar mSeekBar;
    /**
     * True between touch start and touch stop on the seek bar; read by setProgress.
     */
    private boolean mSeeking;

    private OnShowMoreClickListener mOnShowMoreClickListener;
    private OnControlClickListener mOnControlClickListener;

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8 dp in pixels, used for bar padding and for the gaps between items.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setPadding(pad, pad, pad, pad);
        top.setBackgroundColor(getResources().getColor(R.color.alivc_bar_bg));
        ImageView back = new ImageView(context);
        back.setImageResource(R.drawable.ic_back);
        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnControlClickListener != null) {
                    mOnControlClickListener.onBackClick();
                }
            }
        });
        top.addView(back);
        mTitleView = text(context, null);
        // These resource ids let other code find the views with findViewById.
        mTitleView.setId(R.id.alivc_title_title);
        mTitleView.setPadding(pad, 0, 0, 0);
        top.addView(mTitleView);
        LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topParams.addRule(ALIGN_PARENT_TOP);
        addView(top, topParams);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        bottom.setPadding(pad, pad, pad, pad);
        bottom.setBackgroundColor(getResources().getColor(R.color.alivc_bar_bg));
        mPlayStateBtn = text(context, getResources().getString(R.string.alivc_play));
        mPlayStateBtn.setId(R.id.alivc_player_state);
        mPlayStateBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnControlClickListener != null) {
                    mOnControlClickListener.onPlayStateClick();
                }
            }
        });
        bottom.addView(mPlayStateBtn);
        // Both time labels read 00:00 until setProgress first runs.
        mPositionView = text(context, formatTime(0));
        mPositionView.setPadding(pad, 0, 0, 0);
        bottom.addView(mPositionView);
        mSeekBar = new SeekBar(context);
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the position label here; programmatic updates set the
                // label in setProgress.
                if (fromUser) {
                    mPositionView.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is reported once, on release, not on every drag step.
                mSeeking = false;
                if (mOnControlClickListener != null) {
                    mOnControlClickListener.onSeekEnd(seekBar.getProgress());
                }
            }
        });
        // Zero width with weight 1 gives the seek bar all the space left after the labels and
        // buttons.
        bottom.addView(mSeekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mDurationView = text(context, formatTime(0));
        bottom.addView(mDurationView);
        mScreenModeBtn = text(context, getResources().getString(R.string.alivc_full_screen));
        mScreenModeBtn.setId(R.id.alivc_screen_mode);
        mScreenModeBtn.setPadding(pad, 0, 0, 0);
        mScreenModeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnControlClickListener != null) {
                    mOnControlClickListener.onScreenModeClick();
                }
            }
        });
        bottom.addView(mScreenModeBtn);
        mMoreBtn = text(context, getResources().getString(R.string.alivc_more));
        mMoreBtn.setId(R.id.alivc_title_more);
        mMoreBtn.setPadding(pad, 0, 0, 0);
        mMoreBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnShowMoreClickListener != null) {
                    mOnShowMoreClickListener.showMore();
                }
            }
        });
        bottom.addView(mMoreBtn);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, bottomParams);
    }

    /**
     * Shared factory for white text; a null text leaves the label empty.
     */
    private static TextView text(Context context, String text) {
        TextView view = new TextView(context);
        view.setTextColor(Color.WHITE);
        view.setText(text);
        return view;
    }

    private static String formatTime(long ms) {
        // Formats milliseconds as mm:ss and drops the remainder, so 125,999 ms gives 125 s, which
        // is 02:05. Minutes are not wrapped into hours, so 3,725,000 ms gives 62:05.
        long s = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public void setTitle(String title) {
        mTitleView.setText(title);
    }

    public void setPlayState(boolean playing) {
        // The label switches between the alivc_pause and alivc_play strings depending on the
        // state.
        mPlayStateBtn.setText(playing ? R.string.alivc_pause : R.string.alivc_play);
    }

    public void setProgress(long position, long duration) {
        // The duration text updates even during a drag; only the bar and the position label wait
        // until the drag ends.
        mDurationView.setText(formatTime(duration));
        if (!mSeeking) {
            // Values are cast to int, so the bar's max and progress keep the milliseconds that
            // formatTime assumes, and onSeekEnd reports that unit back.
            mSeekBar.setMax((int) duration);
            mSeekBar.setProgress((int) position);
            mPositionView.setText(formatTime(position));
        }
    }

    public void setScreenMode(AliyunScreenMode mode) {
        // Only AliyunScreenMode.Full selects alivc_small_screen; every other mode shows
        // alivc_full_screen.
        mScreenModeBtn.setText(mode == AliyunScreenMode.Full ? R.string.alivc_small_screen : R.string.alivc_full_screen);
    }

    public void setThemeColor(int color) {
        // SRC_IN tints the progress track, the thumb and the play button text with one colour.
        mSeekBar.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        mSeekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        mPlayStateBtn.setTextColor(color);
    }

    /**
     * Each listener type holds one listener: a new call replaces the old one, and null turns its
     * taps into no-ops.
     */
    public void setOnShowMoreClickListener(OnShowMoreClickListener listener) {
        mOnShowMoreClickListener = listener;
    }

    public void setOnControlClickListener(OnControlClickListener listener) {
        mOnControlClickListener = listener;
    }
}
