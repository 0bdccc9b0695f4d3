package com.project.shuzihulian.lezhanggui.ui.redpacket;

import android.view.View;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.event.RedPacketEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Outcome of a red packet withdrawal. The withdraw screen passes "type" ("1" once takeCash was
 * accepted) and the server's "message".
 */
public class CashierRedPacketResultActivity extends BaseActivity {

    private String type;
    private String message;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cashier_red_packet_result;
    }

    @Override
    public void init() {
        type = getIntent().getStringExtra("type");
        message = getIntent().getStringExtra("message");
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setTitle("提现结果");
        TextView tvState = findViewById(R.id.tv_result_state);
        if ("1".equals(type)) {
            tvState.setText("提现申请已提交");
        } else {
            tvState.setText("提现失败");
        }
        ((TextView) findViewById(R.id.tv_result_message)).setText(message);
        findViewById(R.id.tv_result_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Leaving the result tells the red packet screen to reload its balance and show the withdrawal
     * records. It is posted here, as this screen closes, so the reload's answer reaches that
     * screen once it is in front again.
     */
    @Override
    public void onBackPressed() {
        if ("1".equals(type)) {
            EventBus.getDefault().post(new RedPacketEvent());
        }
        finish();
    }
}
