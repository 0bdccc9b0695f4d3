/*
 * Reserves a gap below each item through getItemOffsets and paints a band into that gap in onDraw.
 * Both use isLast, so the gap and the band always agree. The band spans the list's width inside
 * its left and right padding and is drawn beneath the items.
 */
package com.project.shuzihulian.lezhanggui.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider for vertical lists: a band of the given height (px) and colour below every item but the
 * last.
 */
public class MyDecoration extends RecyclerView.ItemDecoration {

    private final int height;
    private final Paint paint = new Paint();

    public MyDecoration(int height, int color) {
        this.height = height;
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isLast(view, parent, state)) {
            outRect.set(0, 0, 0, 0);
        } else {
            // Only the bottom edge gets space. For example, a height of 2 leaves a 2 px gap under
            // each item.
            outRect.set(0, 0, 0, height);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent, state)) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Adds the bottom margin and translationY so the band sits under the item and follows
            // it while the item is animated.
            int top = child.getBottom() + params.bottomMargin + Math.round(child.getTranslationY());
            c.drawRect(left, top, right, top + height, paint);
        }
    }

    private boolean isLast(View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position, such as one being removed, counts as last and gets no
        // divider. With 5 items, positions 0 to 3 get a divider and position 4 does not.
        return position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1;
    }
}
