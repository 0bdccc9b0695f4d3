// Stand-in for the picker library's time-select listener, which the registry does not serve:
// called with the picked time when the time picker is confirmed.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
