/*
 * Receives the tapped row's view and its position in the adapter.
 */
package com.project.shuzihulian.lezhanggui.recyclerview;

import android.view.View;

public interface OnClickItemListener {
    void onClick(View view, int positon);
}
