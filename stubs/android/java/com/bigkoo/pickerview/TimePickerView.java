// Stand-in for Android-PickerView 3.x (TimePickerView and its Builder): only the members this app calls.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A date/time picker shown as a dialog at the bottom of the screen: one NumberPicker per column
 * switched on by {@link Builder#setType(boolean[])} (year, month, day, hour, minute, second), a
 * cancel button and a confirm button. Confirm calls {@link OnTimeSelectListener#onTimeSelect} with
 * the chosen date; the columns not shown keep the values of the date given to setDate (or now).
 * <p>
 * Views in the dialog carry tags for tests: "cancel", "submit", and "year", "month", "day",
 * "hour", "min", "second" on the pickers (month shows 1-12).
 */
public class TimePickerView {

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    private static final String[] TAGS = {"year", "month", "day", "hour", "min", "second"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final Context context;
    private final OnTimeSelectListener listener;
    private final boolean[] type;
    private final String[] labels;
    private final int contentSizeSp;
    private final Integer cancelColor;
    private final Integer submitColor;
    private final Calendar rangeStart;
    private final Calendar rangeEnd;
    private Calendar date;

    private Dialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[6];

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private int contentSize = 18;
        private Integer cancelColor;
        private Integer submitColor;
        private Calendar rangeStart;
        private Calendar rangeEnd;
        private Calendar date;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Which columns to show: year, month, day, hour, minute, second. */
        public Builder setType(boolean[] type) {
            if (type != null && type.length == 6) {
                this.type = type.clone();
            }
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        /** Labels are always drawn beside their column here. */
        public Builder isCenterLabel(boolean centerLabel) {
            return this;
        }

        /** Text size of the columns, in sp. */
        public Builder setContentSize(int sizeSp) {
            this.contentSize = sizeSp;
            return this;
        }

        public Builder setCancelColor(int color) {
            this.cancelColor = color;
            return this;
        }

        public Builder setSubmitColor(int color) {
            this.submitColor = color;
            return this;
        }

        /** Earliest and latest selectable dates (either may be null). */
        public Builder setRangDate(Calendar start, Calendar end) {
            this.rangeStart = start == null ? null : (Calendar) start.clone();
            this.rangeEnd = end == null ? null : (Calendar) end.clone();
            return this;
        }

        /** The date the picker opens at. */
        public Builder setDate(Calendar date) {
            this.date = date == null ? null : (Calendar) date.clone();
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private TimePickerView(Builder b) {
        context = b.context;
        listener = b.listener;
        type = b.type;
        labels = b.labels;
        contentSizeSp = b.contentSize;
        cancelColor = b.cancelColor;
        submitColor = b.submitColor;
        rangeStart = b.rangeStart;
        rangeEnd = b.rangeEnd;
        date = b.date;
    }

    /** Moves the picker to this date (applied now if showing, else on the next show()). */
    public void setDate(Calendar date) {
        this.date = date == null ? null : (Calendar) date.clone();
        if (dialog != null) {
            loadPickers();
        }
    }

    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        loadPickers();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    private Calendar baseDate() {
        Calendar c = date != null ? (Calendar) date.clone() : Calendar.getInstance();
        return clamp(c);
    }

    private Calendar clamp(Calendar c) {
        if (rangeStart != null && c.before(rangeStart)) {
            return (Calendar) rangeStart.clone();
        }
        if (rangeEnd != null && c.after(rangeEnd)) {
            return (Calendar) rangeEnd.clone();
        }
        return c;
    }

    private void loadPickers() {
        Calendar c = baseDate();
        for (int i = 0; i < 6; i++) {
            if (pickers[i] == null) {
                continue;
            }
            int v = c.get(FIELDS[i]);
            if (i == 1) {
                v += 1;
            }
            if (i == 0) {
                pickers[0].setMinValue(Math.min(pickers[0].getMinValue(), v));
                pickers[0].setMaxValue(Math.max(pickers[0].getMaxValue(), v));
            }
            pickers[i].setValue(v);
        }
        updateDayRange();
    }

    private Calendar selected() {
        Calendar c = baseDate();
        c.set(Calendar.MILLISECOND, 0);
        if (pickers[0] != null) {
            c.set(Calendar.YEAR, pickers[0].getValue());
        }
        if (pickers[1] != null) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.MONTH, pickers[1].getValue() - 1);
        }
        int maxDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (pickers[2] != null) {
            c.set(Calendar.DAY_OF_MONTH, Math.min(pickers[2].getValue(), maxDay));
        } else if (pickers[1] != null) {
            c.set(Calendar.DAY_OF_MONTH, Math.min(baseDate().get(Calendar.DAY_OF_MONTH), maxDay));
        }
        for (int i = 3; i < 6; i++) {
            if (pickers[i] != null) {
                c.set(FIELDS[i], pickers[i].getValue());
            }
        }
        return clamp(c);
    }

    private void updateDayRange() {
        if (pickers[2] == null) {
            return;
        }
        Calendar c = baseDate();
        if (pickers[0] != null) {
            c.set(Calendar.YEAR, pickers[0].getValue());
        }
        c.set(Calendar.DAY_OF_MONTH, 1);
        if (pickers[1] != null) {
            c.set(Calendar.MONTH, pickers[1].getValue() - 1);
        }
        pickers[2].setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v,
                context.getResources().getDisplayMetrics());
    }

    private Dialog createDialog() {
        final Dialog d = new Dialog(context);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barButton("取消", cancelColor != null ? cancelColor : 0xFF057DFF);
        cancel.setTag("cancel");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        final TextView submit = barButton("确定", submitColor != null ? submitColor : 0xFF057DFF);
        submit.setTag("submit");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = selected();
                date = (Calendar) c.clone();
                d.dismiss();
                if (listener != null) {
                    listener.onTimeSelect(c.getTime(), v);
                }
            }
        });
        View space = new View(context);
        bar.addView(cancel);
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        columns.setGravity(Gravity.CENTER);
        int minYear = rangeStart != null ? rangeStart.get(Calendar.YEAR) : 1900;
        int maxYear = rangeEnd != null ? rangeEnd.get(Calendar.YEAR) : 2100;
        int[][] ranges = {{minYear, Math.max(minYear, maxYear)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        NumberPicker.OnValueChangeListener dayUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        for (int i = 0; i < 6; i++) {
            if (!type[i]) {
                continue;
            }
            NumberPicker p = new NumberPicker(context);
            p.setTag(TAGS[i]);
            p.setMinValue(ranges[i][0]);
            p.setMaxValue(ranges[i][1]);
            p.setWrapSelectorWheel(i != 0);
            p.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            if (i >= 1) {
                p.setFormatter(new NumberPicker.Formatter() {
                    @Override
                    public String format(int value) {
                        return value < 10 ? "0" + value : String.valueOf(value);
                    }
                });
            }
            if (Build.VERSION.SDK_INT >= 29) {
                p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentSizeSp,
                        context.getResources().getDisplayMetrics()));
            }
            if (i <= 1) {
                p.setOnValueChangedListener(dayUpdater);
            }
            pickers[i] = p;
            columns.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            String label = labels[i];
            if (label != null && !label.isEmpty()) {
                TextView tv = new TextView(context);
                tv.setText(label);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, contentSizeSp);
                tv.setTextColor(0xFF2A2A2A);
                columns.addView(tv);
            }
        }
        root.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        d.setContentView(root);
        d.setCanceledOnTouchOutside(true);
        Window w = d.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }

    private TextView barButton(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setPadding(dp(16), dp(12), dp(16), dp(12));
        tv.setClickable(true);
        return tv;
    }
}
