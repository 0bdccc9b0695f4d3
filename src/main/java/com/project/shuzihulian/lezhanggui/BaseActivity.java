/*
 * Abstract base for activities that prepares every screen. onCreate scales the screen through
 * ScreenUtils, hides the window title, styles the status bar, inflates the subclass layout from
 * getLayoutId, binds ButterKnife, wires an optional title bar's back button, and registers with
 * ActivityManager. It then calls init, initData and initViews in that order. The root view and the
 * ButterKnife binding are held from onCreate until onDestroy, and the title and progress-dialog
 * helpers act on them.
 */
package com.project.shuzihulian.lezhanggui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;
import com.project.shuzihulian.lezhanggui.utils.ScreenUtils;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Built on the first showProgressDialog call and reused after that; it stays null until then.
     */
    private MaterialDialog mProgressDialog;
    public Activity activity;
    /**
     * Root of the getLayoutId layout, set in onCreate (or lazily by getView) and cleared in
     * onDestroy; setTitleBgColor and setTitleBg check it to know whether the layout is in place.
     */
    private View mRootView;

    private FragmentManager mFragmentManager;
    private Unbinder bind;
    /**
     * The view with id title in the root layout, or null when the layout has none; the setTitle
     * overloads and setTitleColor do nothing while it is null.
     */
    private View mTitle;

    /**
     * 获取当前界面布局的ID
     */
    public abstract int getLayoutId();

    /**
     * 初始 在 initViews 前
     */
    public abstract void init();

    /**
     * 获取 传递过来的 数据
     */
    public abstract void initData();

    /**
     * 控件的初始化
     */
    public abstract void initViews();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Passes a width of 360 in portrait and 640 in landscape to ScreenUtils, before
        // super.onCreate and before inflation, so the layout below is built after whatever
        // ScreenUtils changes.
        if (ScreenUtils.isPortrait()) {
            ScreenUtils.adaptScreen4VerticalSlide(this, 360);
        } else {
            ScreenUtils.adaptScreen4HorizontalSlide(this, 640);
        }
        super.onCreate(savedInstanceState);
        // Must come before setContentView below, because requesting a window feature after content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // From API 21 the window draws the status bar itself: the translucent flag is cleared
            // and the layout extends under the bar, and on API 23 and up the light-status-bar flag
            // switches the bar's icons to dark.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            // setStatusBarColor on the next line only takes effect while this flag is set.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.title_bg));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19 and 20 have no status bar color call, so the bar is made translucent instead;
            // below 19 the bar is left unchanged.
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        mFragmentManager = getSupportFragmentManager();
        // Inflated with no parent, so layout parameters on the layout's root element are not
        // applied; setContentView then installs the view as the content.
        mRootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        setContentView(mRootView);

        // ButterKnife的注入
        bind = ButterKnife.bind(this);
        // initTitle
        mTitle = mRootView.findViewById(R.id.title);
        // A layout with a title view must also contain img_back inside it, or findViewById returns
        // null and setOnClickListener throws; a tap runs the same path as the system back key.
        if (mTitle != null) {
            mTitle.findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        }

        activity = this;
        // Registers this activity with the shared ActivityManager before any subclass hook runs.
        ActivityManager.getInstance().addActivity(this);
        // The hooks run after binding, so ButterKnife fields are ready in all three; for example,
        // data read in initData is available when initViews fills the views.
        init();
        initData();
        initViews();
    }

    public void setStatusBarColor(@ColorRes int color) {
        // Has no effect below API 21, where Window has no status bar color method.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(color));
        }
    }

    public View getView() {
        // Before onCreate or after onDestroy has cleared the root, this inflates a fresh view that
        // is not attached as the activity's content.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(this).inflate(getLayoutId(), null);
        }
        return mRootView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRootView = null;
        // Releases the views bound in onCreate; bind is only assigned there, so this relies on
        // onCreate having reached that point.
        bind.unbind();
    }

    @Override
    public void setTitle(int titleId) {
        // Replaces the framework title handling: super is not called, so with no title view the
        // call does nothing; otherwise tv_title is looked up across the whole activity.
        if (mTitle != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(titleId);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitle != null) {
            ((TextView) findViewById(R.id.tv_title)).setText(title);
        }
    }

    @Override
    @SuppressLint("ResourceAsColor")
    public void setTitleColor(@ColorRes int color) {
        if (mTitle != null) {
            ((TextView) findViewById(R.id.tv_title)).setTextColor(getResources().getColor(color));
        }
    }

    public void setTitleBgColor(@ColorRes int color) {
        // Guarded by the root view rather than the title view, so it acts between onCreate and
        // onDestroy and expects the layout to contain rela_title.
        if (mRootView != null) {
            findViewById(R.id.rela_title).setBackgroundColor(getResources().getColor(color));
        }
    }

    public void setTitleBg(@DrawableRes int backgroundRes) {
        if (mRootView != null) {
            findViewById(R.id.title).setBackgroundResource(backgroundRes);
        }
    }

    public void showProgressDialog() {
        // Created once as a determinate bar with a maximum of 100 whose text shows current over
        // max, for example 30/100; later calls show the same instance again.
        if (mProgressDialog == null) {
            mProgressDialog = new MaterialDialog.Builder(this)
                    .progress(false, 100)
                    .progressNumberFormat("%1d/%2d")
                    .build();
        }
        mProgressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing if the dialog was never built or is already hidden.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }


    private static float sNoncompatDensity;
    private static float sNoncompatScaledDensity;

    private static void setCustomDensity(@NonNull final Activity activity, @NonNull final Application application) {
        final DisplayMetrics appDisplayMetrics = application.getResources().getDisplayMetrics();

        if (sNoncompatDensity == 0) {
            sNoncompatDensity = appDisplayMetrics.density;
            sNoncompatScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        sNoncompatScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {

                }
            });
        }

        final float targetDensity = appDisplayMetrics.widthPixels / 360;
        final float targetScaledDensity = targetDensity * (sNoncompatScaledDensity / sNoncompatDensity);
        final int targetDensityDpi = (int) (160 * targetDensity);

        appDisplayMetrics.density = targetDensity;
        appDisplayMetrics.scaledDensity = targetScaledDensity;
        appDisplayMetrics.densityDpi = targetDensityDpi;

        final DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    // Reset the configuration to defaults so the system font size is ignored
    @Override
    public Resources getResources() {
        // Runs on every lookup through this activity, including the color reads in onCreate and
        // the title helpers, so each call rebuilds a default Configuration and reapplies it with
        // the current display metrics.
        Resources resources = super.getResources();
        Configuration c = new Configuration();
        c.setToDefaults();
        resources.updateConfiguration(c, resources.getDisplayMetrics());
        return resources;
    }
}
