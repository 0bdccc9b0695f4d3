/*
 * Shows three swipeable intro images and then moves on to the login screen. initViews builds the
 * page views, gives them to a GuidePageAdapter on the ViewPager, and wires both the skip text and
 * the third page's button to the same exit. That exit starts LoginActivity, closes any
 * StartUpActivity and finishes this screen. Back must be pressed twice within two seconds to close
 * every activity.
 */
package com.project.shuzihulian.lezhanggui.ui;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.GuidePageAdapter;
import com.project.shuzihulian.lezhanggui.ui.login.LoginActivity;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class GuidePageActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.line1)
    LinearLayout line1;
    @BindView(R.id.tv_jump)
    TextView tvJump;

    private ImageView page_img1;
    private ImageView page_img2;
    private ImageView page_img3;

    private int positions;
    private List<View> list;
    /**
     * Time of the last back press that showed the hint; it starts at 0, so the first press shows
     * the hint.
     */
    private long firstTime = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_page;
    }

    @Override
    public void initViews() {
        ToastUtils.init(this);
        setStatusBarColor(R.color.transparent);
        list = new ArrayList<View>();
        View view1 = LayoutInflater.from(this).inflate(R.layout.page, null);
        ImageView img1 = (ImageView) view1.findViewById(R.id.img_page);
        img1.setBackgroundResource(R.mipmap.page1);
        list.add(view1);
        View view2 = LayoutInflater.from(this).inflate(R.layout.page, null);
        ImageView img2 = (ImageView) view2.findViewById(R.id.img_page);
        img2.setBackgroundResource(R.mipmap.page2);
        list.add(view2);
        // The last page uses a different layout, page3, which holds the btn_go button wired below.
        View view3 = LayoutInflater.from(this).inflate(R.layout.page3, null);
        ImageView img3 = (ImageView) view3.findViewById(R.id.img_page);
        Button button = (Button) view3.findViewById(R.id.btn_go);
        img3.setBackgroundResource(R.mipmap.page3);
        list.add(view3);
        // The order of views in the list is the swipe order.
        GuidePageAdapter pagerAdapter = new GuidePageAdapter(list);
        viewpager.setAdapter(pagerAdapter);
        // The skip text and the final button run the same steps, so either one also closes
        // StartUpActivity.
        tvJump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuidePageActivity.this, LoginActivity.class);
                startActivity(intent);
                ActivityManager.getInstance().finshActivities(StartUpActivity.class);
                finish();
            }
        });
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GuidePageActivity.this, LoginActivity.class);
                startActivity(intent);
                ActivityManager.getInstance().finshActivities(StartUpActivity.class);
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Example: a press at time t shows the hint and stores t. Another press at t+1500 ms
        // closes everything, while one at t+2500 ms shows the hint again and restarts the
        // two-second window.
        if (System.currentTimeMillis() - firstTime > 2000) {
            ToastUtils.showToast("再按一次退出程序");
            firstTime = System.currentTimeMillis();
        } else {
            ActivityManager.getInstance().finshAllActivities();
        }
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {

    }
}
