/*
 * Builds a bottom dialog of NumberPicker wheels for year, month, day and, optionally, hour and
 * minute, bounded by start and end times parsed at construction. showSpecificTime and setIsLoop
 * only take effect if called before show builds the wheels. Year and month changes reset the day
 * wheel's range, and OK clamps the chosen time back into range before handing it to the handler.
 */
package com.lormetia.teacher.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date (and optionally hour:minute) picker in a bottom dialog, limited to [start, end]. The picked
 * value goes to the handler as "yyyy-MM-dd HH:mm:ss".
 */
public class CustomDatePicker {

    public interface ResultHandler {
        void handle(String time);
    }

    private final Context context;
    private final ResultHandler handler;
    private final Calendar start = Calendar.getInstance();
    private final Calendar end = Calendar.getInstance();
    private boolean showSpecificTime = true;
    private boolean loop = true;
    /**
     * Rebuilt by every show call and read by that dialog's listeners.
     */
    private NumberPicker year, month, day, hour, minute;

    public CustomDatePicker(Context context, ResultHandler handler, String startTime, String endTime) {
        this.context = context;
        this.handler = handler;
        // A null or unparseable bound falls back to the current time.
        start.setTimeInMillis(parse(startTime));
        end.setTimeInMillis(parse(endTime));
    }

    public void showSpecificTime(boolean show) {
        this.showSpecificTime = show;
    }

    public void setIsLoop(boolean isLoop) {
        this.loop = isLoop;
    }

    /**
     * Opens the picker at the given time ("yyyy-MM-dd[ HH:mm[:ss]]"), clamped into the range.
     */
    public void show(String time) {
        Calendar selected = Calendar.getInstance();
        // Clamps the initial time into range: with a range of 2020-01-01..2020-12-31, an initial
        // 2021-03-05 opens at 2020-12-31 00:00.
        selected.setTimeInMillis(Math.max(start.getTimeInMillis(), Math.min(end.getTimeInMillis(), parse(time))));

        final Dialog dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = button("取消");
        TextView ok = button("确定");
        View gap = new View(context);
        bar.addView(cancel);
        // The zero-width, weight-1 spacer pushes Cancel to the left edge and OK to the right.
        bar.addView(gap, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(ok);
        root.addView(bar);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        root.addView(wheels);

        // Only the year wheel is bounded by the range; the month and day wheels still allow dates
        // outside it within the first and last year.
        year = wheel(wheels, start.get(Calendar.YEAR), end.get(Calendar.YEAR), selected.get(Calendar.YEAR));
        // Calendar months are 0-based, so the wheel shows 1 to 12 and later code subtracts 1
        // again.
        month = wheel(wheels, 1, 12, selected.get(Calendar.MONTH) + 1);
        day = wheel(wheels, 1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), selected.get(Calendar.DAY_OF_MONTH));
        hour = wheel(wheels, 0, 23, selected.get(Calendar.HOUR_OF_DAY));
        minute = wheel(wheels, 0, 59, selected.get(Calendar.MINUTE));
        hour.setVisibility(showSpecificTime ? View.VISIBLE : View.GONE);
        minute.setVisibility(showSpecificTime ? View.VISIBLE : View.GONE);
        NumberPicker.OnValueChangeListener fixDays = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar c = Calendar.getInstance();
                // Setting day 1 stops the calendar rolling over (a 31st applied to February would
                // move into March) before the month's length is read. For February 2023 the max
                // becomes 28, and NumberPicker lowers a higher current day to it.
                c.set(year.getValue(), month.getValue() - 1, 1);
                day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        year.setOnValueChangedListener(fixDays);
        month.setOnValueChangedListener(fixDays);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                // clear() zeroes the seconds and milliseconds that getInstance filled in from the
                // current time.
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                        showSpecificTime ? hour.getValue() : 0, showSpecificTime ? minute.getValue() : 0, 0);
                // A second clamp: with a range starting 2020-06-15, picking 2020-03-01 returns
                // 2020-06-15 00:00:00.
                long picked = Math.max(start.getTimeInMillis(), Math.min(end.getTimeInMillis(), c.getTimeInMillis()));
                dialog.dismiss();
                // Dismisses the dialog before calling the handler, and always formats with
                // seconds, even when only a date was picked.
                handler.handle(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(picked));
            }
        });
        dialog.setContentView(root);
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private NumberPicker wheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(loop);
        // Blocks descendant focus so the wheels cannot be typed into with the soft keyboard.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker);
        return picker;
    }

    private TextView button(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextSize(16);
        // Converts 12 dp to pixels using the screen density.
        int p = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(p, p, p, p);
        return tv;
    }

    private static long parse(String time) {
        if (time != null) {
            // The patterns go from longest to shortest. SimpleDateFormat.parse ignores trailing
            // text, so trying yyyy-MM-dd first would accept 2020-01-01 10:30 and drop the time.
            for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
                try {
                    return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim()).getTime();
                } catch (ParseException ignored) {
                }
            }
        }
        return System.currentTimeMillis();
    }
}
