/*
 * Turns a TextView into a countdown control. While the timer runs, each tick disables it and shows
 * the whole seconds left. On finish it shows 重新获取 and is enabled again. Timing comes from
 * CountDownTimer, started with start().
 */
package com.project.shuzihulian.lezhanggui.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

public class CountDownTimerUtil extends CountDownTimer {//第一个参数是总时间；第二个参数是每一次要减少的毫秒数, 其中毫秒为单位

    private TextView mTextView;

    public CountDownTimerUtil(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setEnabled(false);
        // Integer division truncates: 59999 ms left shows 59s.
        mTextView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        mTextView.setText("重新获取");
        mTextView.setEnabled(true);
    }
}
