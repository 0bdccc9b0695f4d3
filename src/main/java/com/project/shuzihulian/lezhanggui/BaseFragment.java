/*
 * Abstract base for fragments. onCreate hands the host activity to ScreenUtils with 360 in
 * portrait or 640 in landscape. onCreateView inflates getLayoutId once, keeps that root across
 * view recreations, binds ButterKnife to it and wires an optional title bar's back button to the
 * host activity; onViewCreated then calls initViews. Each binding made in onCreateView is released
 * in onDestroyView.
 */
package com.project.shuzihulian.lezhanggui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.project.shuzihulian.lezhanggui.utils.ScreenUtils;

public abstract class BaseFragment extends Fragment {
    private View mTitle;
    private View mRootView;
    private Unbinder bind;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 适配设置
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenUtils.adaptScreen4VerticalSlide(getActivity(), 360);
        } else {
            ScreenUtils.adaptScreen4HorizontalSlide(getActivity(), 640);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated only the first time; on later view creations, such as a return
        // from the back stack, the same view object is returned again.
        if (mRootView == null) {
            mRootView = inflater.inflate(getLayoutId(), null);
        }
        // Binding is redone on every onCreateView because onDestroyView unbinds it each time.
        bind = ButterKnife.bind(this, mRootView);
        mTitle = mRootView.findViewById(R.id.title);
        // As in the activity base, a title view must contain img_back; the click goes to the host
        // activity's onBackPressed.
        if (mTitle != null) {
            mTitle.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().onBackPressed();
                }
            });
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    public void setBgColor(@ColorRes int color) {
        // Only valid after the first onCreateView, since mRootView is null before that.
        mRootView.setBackgroundColor(getResources().getColor(color));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bind.unbind();
    }

    @LayoutRes
    public abstract int getLayoutId();

    /**
     * 控件的初始化
     */
    public abstract void initViews();


    public void setTitle(int titleId) {
        // Unlike the activity version, tv_title is searched for inside the title view only.
        if (mTitle != null) {
            ((TextView) mTitle.findViewById(R.id.tv_title)).setText(titleId);
        }
    }

    public void setTitle(CharSequence title) {
        if (mTitle != null) {
            ((TextView) mTitle.findViewById(R.id.tv_title)).setText(title);
        }
    }
}
