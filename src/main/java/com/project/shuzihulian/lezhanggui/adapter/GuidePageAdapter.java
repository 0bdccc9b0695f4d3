/*
 * Hands a ViewPager a fixed list of prepared views, adding a page's view to the container when the
 * pager asks for it and removing it when the page is dropped. The view itself serves as the page
 * key.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of the first-run guide: each page is one of the views the screen inflated.
 */
public class GuidePageAdapter extends PagerAdapter {
    private List<View> list;

    public GuidePageAdapter(List<View> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager never asks for an item.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the view itself, so identity is the match.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = list.get(position);
        // A view can have only one parent, so destroyItem must remove it before the same page is
        // added again.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
