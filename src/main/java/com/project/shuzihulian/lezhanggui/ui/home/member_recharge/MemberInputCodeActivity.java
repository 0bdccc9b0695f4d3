package com.project.shuzihulian.lezhanggui.ui.home.member_recharge;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.zxing.activity.CaptureActivity;

/**
 * Manual entry for a code the camera cannot read. It is opened by CaptureActivity with the
 * scanner's extras (CODE_TYPE, payPrice, remark, ...), and the typed code is handled exactly as a
 * scanned one. The screens it leads to close it (OrderRefundActivity does so after a refund).
 */
public class MemberInputCodeActivity extends BaseActivity {

    private EditText editInputCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_input_code;
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        ToastUtils.init(this);
        setStatusBarColor(R.color.transparent);
        setTitle("手动输入");
        String codeType = getIntent().getStringExtra(Constant.CODE_TYPE);
        final String hint;
        if (Constant.REFUND.equals(codeType) || Constant.CODE_SCANNING_ORDER.equals(codeType)) {
            hint = "请输入订单号";
        } else if (Constant.CODE_RECHARGE.equals(codeType)) {
            hint = "请输入会员码";
        } else {
            hint = "请输入付款码";
        }
        editInputCode = (EditText) findViewById(R.id.edit_input_code);
        editInputCode.setHint(hint);
        Button btConfirm = (Button) findViewById(R.id.bt_input_code_confirm);
        btConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = editInputCode.getText().toString().trim();
                if (code.isEmpty()) {
                    ToastUtils.showToast(hint);
                    return;
                }
                CaptureActivity.actOnCode(MemberInputCodeActivity.this, code);
            }
        });
    }
}
