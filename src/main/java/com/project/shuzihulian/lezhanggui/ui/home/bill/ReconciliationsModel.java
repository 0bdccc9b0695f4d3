/*
 * Holds the presenter and context for the reconciliation screen, plus a Handler on the main looper
 * for posting work to the UI thread.
 */
package com.project.shuzihulian.lezhanggui.ui.home.bill;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ReconciliationsModel {

    /**
     * handler处理消息
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    ReconciliationsPresenter mPresenter;
    Context mContext;
    public ReconciliationsModel(ReconciliationsPresenter mPresenter,Context mContext) {
        this.mPresenter = mPresenter;
        this.mContext=mContext;
    }
}
