/*
 * Builds the more panel in code as a vertical stack: a row of speed radio buttons, then brightness
 * and volume sliders, each under a white label. The constructor seeds every control from an
 * AliyunShowMoreValue before attaching the control's own listener, so seeding fires no callbacks.
 * Each widget callback is forwarded unchanged to the matching outer listener, set through the
 * three setters, and is dropped while that listener is null. The view applies no speed, brightness
 * or volume itself; the outer listeners decide what happens.
 */
package renvolio.view.more;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lormetia.dancer.R;

/**
 * 更多面板：倍速、亮度、音量
 */
public class ShowMoreView extends LinearLayout {

    /**
     * Receives the RadioGroup and the checked button id, one of SPEED_IDS; mapping that id back to
     * a SpeedValue is left to the listener.
     */
    public interface OnSpeedCheckedChangedListener {
        void onSpeedChanged(RadioGroup group, int checkedId);
    }

    /**
     * Mirrors SeekBar.OnSeekBarChangeListener for the brightness slider: onStart and onStop
     * bracket a drag, and onProgress also fires for programmatic changes with fromUser false.
     */
    public interface OnLightSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    public interface OnVoiceSeekChangeListener {
        void onStart(SeekBar seekBar);

        void onProgress(SeekBar seekBar, int progress, boolean fromUser);

        void onStop(SeekBar seekBar);
    }

    /**
     * Index i of SPEED_IDS and SPEED_NAMES describes the same button, and the order must match
     * SpeedValue's declaration order because the constructor picks the initial button by ordinal:
     * Twice has ordinal 3 and selects rb_speed_twice.
     */
    private static final int[] SPEED_IDS = {R.id.rb_speed_half, R.id.rb_speed_normal, R.id.rb_speed_onehalf, R.id.rb_speed_twice};
    private static final String[] SPEED_NAMES = {"0.5X", "正常", "1.5X", "2X"};

    private OnSpeedCheckedChangedListener mOnSpeedCheckedChangedListener;
    private OnLightSeekChangeListener mOnLightSeekChangeListener;
    private OnVoiceSeekChangeListener mOnVoiceSeekChangeListener;

    public ShowMoreView(Context context, AliyunShowMoreValue moreValue) {
        super(context);
        setOrientation(VERTICAL);
        // Converts 16 dp to pixels and truncates; at density 2.0 this gives 32 px of padding on
        // every side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setBackgroundColor(getResources().getColor(R.color.alivc_bar_bg));

        addView(label(context, "倍速"));
        RadioGroup speedGroup = new RadioGroup(context);
        speedGroup.setOrientation(HORIZONTAL);
        for (int i = 0; i < SPEED_IDS.length; i++) {
            RadioButton button = new RadioButton(context);
            button.setId(SPEED_IDS[i]);
            button.setText(SPEED_NAMES[i]);
            button.setTextColor(Color.WHITE);
            speedGroup.addView(button);
        }
        // A null speed falls back to One, which checks the 正常 button; this runs before the group's
        // listener is attached, so the initial selection is not reported.
        SpeedValue speed = moreValue.getSpeed() == null ? SpeedValue.One : moreValue.getSpeed();
        speedGroup.check(SPEED_IDS[speed.ordinal()]);
        speedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (mOnSpeedCheckedChangedListener != null) {
                    mOnSpeedCheckedChangedListener.onSpeedChanged(group, checkedId);
                }
            }
        });
        addView(speedGroup);

        addView(label(context, "亮度"));
        SeekBar light = new SeekBar(context);
        light.setMax(100);
        // Brightness is expected on the 0-100 scale set by setMax(100); SeekBar clamps values
        // outside that range.
        light.setProgress(moreValue.getScreenBrightness());
        light.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mOnLightSeekChangeListener != null) {
                    mOnLightSeekChangeListener.onProgress(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnLightSeekChangeListener != null) {
                    mOnLightSeekChangeListener.onStart(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnLightSeekChangeListener != null) {
                    mOnLightSeekChangeListener.onStop(seekBar);
                }
            }
        });
        addView(light);

        addView(label(context, "音量"));
        SeekBar voice = new SeekBar(context);
        voice.setMax(100);
        // Volume uses the same 0-100 scale as brightness.
        voice.setProgress(moreValue.getVolume());
        voice.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mOnVoiceSeekChangeListener != null) {
                    mOnVoiceSeekChangeListener.onProgress(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mOnVoiceSeekChangeListener != null) {
                    mOnVoiceSeekChangeListener.onStart(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mOnVoiceSeekChangeListener != null) {
                    mOnVoiceSeekChangeListener.onStop(seekBar);
                }
            }
        });
        addView(voice);
    }

    /**
     * Creates the white section title placed above each control.
     */
    private static TextView label(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        return view;
    }

    /**
     * Replaces any earlier listener; passing null stops forwarding speed changes.
     */
    public void setOnSpeedCheckedChangedListener(OnSpeedCheckedChangedListener listener) {
        mOnSpeedCheckedChangedListener = listener;
    }

    public void setOnLightSeekChangeListener(OnLightSeekChangeListener listener) {
        mOnLightSeekChangeListener = listener;
    }

    public void setOnVoiceSeekChangeListener(OnVoiceSeekChangeListener listener) {
        mOnVoiceSeekChangeListener = listener;
    }
}
