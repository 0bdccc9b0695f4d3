package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;

/**
 * 关于我们. Shows the app name and version that PackageManager reports for this package.
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_us;
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setTitle("关于我们");
        PackageManager pm = getPackageManager();
        ((TextView) findViewById(R.id.tv_app_name)).setText(getApplicationInfo().loadLabel(pm));
        try {
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            // The manifest may leave versionName out, and then only the label is shown.
            ((TextView) findViewById(R.id.tv_app_version)).setText(
                    "当前版本 V" + (info.versionName == null ? "" : info.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
