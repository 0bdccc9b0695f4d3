/*
 * Shows the outcome of a withdrawal request: the "type" extra picks the title, status image and
 * message, and both the right-side text and the back arrow close the whole withdrawal flow. Views
 * come in through ButterKnife bindings, init() reads the extra, and initViews() renders from it.
 */
package com.project.shuzihulian.lezhanggui.ui.home.tixian;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;

public class TiXianResultActivity extends BaseActivity {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_state_details)
    TextView tvStateDetails;
    @BindView(R.id.img_state)
    ImageView imgState;
    private String type = "";

    @Override
    public void init() {
        Intent intent = getIntent();
        // The launching Intent must carry a "type" extra, because a null value here makes the
        // switch in initViews() throw.
        type = intent.getStringExtra("type");
    }

    @Override
    public void initViews() {
        setStatusBarColor(R.color.transparent);
        // A type that matches none of the four cases leaves the title, image and message as the
        // layout defines them; only the right-side text is still set to "完成".
        switch (type) {
            case "提交失败":
                setTitle("提交失败");
                Glide.with(this).load(R.mipmap.img_fail).into(imgState);
                tvStateDetails.setText("您的账户状态异常，请联系客服人员处理！");
                break;
            case "申请失败":
                setTitle("申请失败");
                Glide.with(this).load(R.mipmap.img_fail).into(imgState);
                tvStateDetails.setText("您的提现秒到业务被驳回，请联系客服人员处理！");
                break;
            case "提现申请成功":
                setTitle("提交成功");
                Glide.with(this).load(R.mipmap.img_success).into(imgState);
                tvStateDetails.setText("您已成功提交秒到提现业务申请，请耐心等待1-3个工作日！");
                break;
            // "等待处理" shares the success title and message but shows the waiting image instead of
            // the success image.
            case "等待处理":
                setTitle("提交成功");
                Glide.with(this).load(R.mipmap.img_wating).into(imgState);
                tvStateDetails.setText("您已成功提交秒到提现业务申请，请耐心等待1-3个工作日！");
                break;
        }
        tvRight.setText("完成");
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_right)
    public void clickComplete() {
        // The income screen, the withdrawal form and this screen are all passed to ActivityManager
        // to finish, so completing returns past the whole withdrawal flow rather than just one
        // step.
        ActivityManager.getInstance().finshActivities(ToDayIncomeActivity.class);
        ActivityManager.getInstance().finshActivities(TiXianActivity.class);
        ActivityManager.getInstance().finshActivities(TiXianResultActivity.class);

    }

    @OnClick(R.id.img_back)
    public void clickImgBack() {
        // Back does exactly the same as the complete button, so the user cannot step back into the
        // submitted form.
        ActivityManager.getInstance().finshActivities(ToDayIncomeActivity.class);
        ActivityManager.getInstance().finshActivities(TiXianActivity.class);
        ActivityManager.getInstance().finshActivities(TiXianResultActivity.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_tixian_result;
    }
}
