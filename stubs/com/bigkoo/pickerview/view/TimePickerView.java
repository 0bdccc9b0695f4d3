// Stand-in for the picker library's TimePickerView, which the registry does not serve: a dialog
// with one NumberPicker per shown field (year, month, day, hour, minute, second). "确定" hands the
// picked time, kept within the allowed range, to the OnTimeSelectListener; hidden fields keep the
// value of the time the picker opened at.
package com.bigkoo.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class TimePickerView {

    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final int HOUR = 3;
    private static final int MINUTE = 4;
    private static final int SECOND = 5;
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final Calendar initial;
    private final Calendar startDate;
    private final Calendar endDate;
    private final NumberPicker[] pickers = new NumberPicker[6];
    private final AlertDialog dialog;

    public TimePickerView(Context context, final OnTimeSelectListener listener, boolean[] type,
                          Calendar date, Calendar startDate, Calendar endDate) {
        this.initial = (Calendar) (date != null ? date : Calendar.getInstance()).clone();
        this.startDate = startDate;
        this.endDate = endDate;

        int year = initial.get(Calendar.YEAR);
        // Without a range the years run 100 either side of the opening year, while the library's
        // own picker defaults to 1900 through 2100.
        int minYear = Math.min(year, startDate != null ? startDate.get(Calendar.YEAR) : year - 100);
        int maxYear = Math.max(year, endDate != null ? endDate.get(Calendar.YEAR) : year + 100);
        int[] min = {minYear, 1, 1, 0, 0, 0};
        int[] max = {maxYear, 12, initial.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        int[] value = {year, initial.get(Calendar.MONTH) + 1, initial.get(Calendar.DAY_OF_MONTH),
                initial.get(Calendar.HOUR_OF_DAY), initial.get(Calendar.MINUTE), initial.get(Calendar.SECOND)};

        final LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        for (int i = 0; i < pickers.length; i++) {
            NumberPicker picker = new NumberPicker(context);
            picker.setMinValue(min[i]);
            picker.setMaxValue(max[i]);
            picker.setValue(value[i]);
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            pickers[i] = picker;
            if (type == null || i >= type.length || type[i]) {
                row.addView(picker);
                TextView unit = new TextView(context);
                unit.setText(UNITS[i]);
                row.addView(unit);
            }
        }
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(pickers[YEAR].getValue(), pickers[MONTH].getValue() - 1, 1);
                pickers[DAY].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        pickers[YEAR].setOnValueChangedListener(monthLength);
        pickers[MONTH].setOnValueChangedListener(monthLength);

        dialog = new AlertDialog.Builder(context)
                .setView(row)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (listener != null) {
                            listener.onTimeSelect(getPickedTime().getTime(), row);
                        }
                    }
                })
                .create();
    }

    private Calendar getPickedTime() {
        Calendar picked = (Calendar) initial.clone();
        picked.set(Calendar.DAY_OF_MONTH, 1);
        picked.set(Calendar.YEAR, pickers[YEAR].getValue());
        picked.set(Calendar.MONTH, pickers[MONTH].getValue() - 1);
        picked.set(Calendar.DAY_OF_MONTH, Math.min(pickers[DAY].getValue(), picked.getActualMaximum(Calendar.DAY_OF_MONTH)));
        picked.set(Calendar.HOUR_OF_DAY, pickers[HOUR].getValue());
        picked.set(Calendar.MINUTE, pickers[MINUTE].getValue());
        picked.set(Calendar.SECOND, pickers[SECOND].getValue());
        // Here a time outside the range can still be chosen and is only moved to the nearest bound
        // on confirm, whereas the library's picker narrows its wheels so that such a time cannot
        // be chosen at all.
        if (startDate != null && picked.before(startDate)) {
            return (Calendar) startDate.clone();
        }
        if (endDate != null && picked.after(endDate)) {
            return (Calendar) endDate.clone();
        }
        return picked;
    }

    public void show() {
        dialog.show();
    }
}
