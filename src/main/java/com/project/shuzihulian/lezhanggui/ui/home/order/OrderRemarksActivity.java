/*
 * Lets the user type an order remark and return it to the calling screen. Tapping the save text
 * trims the input; non-empty text goes back as the "message" extra, while blank input shows a
 * toast and keeps the screen open.
 */
package com.project.shuzihulian.lezhanggui.ui.home.order;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;

public class OrderRemarksActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.et_remarks)
    EditText etRemarks;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_remarks;
    }

    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        setStatusBarColor(R.color.white);
        setTitle("订单备注");
        tvRight.setText("保存");
    }

    @Override
    public void initData() {

    }

    @OnClick(R.id.tv_right)
    public void onViewClicked() {
        String msg = etRemarks.getText().toString().trim();
        if (msg.length() > 0) {
            Intent intent = new Intent();
            intent.putExtra("message", msg);
            // Result code 0 equals Activity.RESULT_CANCELED, so callers must read the data rather
            // than test for RESULT_OK.
            setResult(0, intent);
            finish();
        } else {
            ToastUtils.showToast("请先输入备注信息后重试");
        }
    }
}
