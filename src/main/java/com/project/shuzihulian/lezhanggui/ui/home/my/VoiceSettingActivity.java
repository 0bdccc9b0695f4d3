/*
 * Reads three announcement preferences from SPUtils into two checkboxes and a pair of tick images.
 * Each change is written straight back, so nothing is saved when the screen is left. The two type
 * rows share showType, which keeps exactly one tick visible.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;

/**
 * Payment announcement settings: the main switch (IS_VOICE_PLAY), what is spoken (PLAY_VOICE_TYPE:
 * "1" the pushed text, "2" the fixed phrase "收款成功") and the red-packet announcement switch.
 * BluetoothConnectService reads all three when a payment push arrives.
 */
public class VoiceSettingActivity extends BaseActivity {

    /**
     * ButterKnife fills these fields from the layout ids. They stay package-private because the
     * binding class assigns them directly.
     */
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.img_voice1)
    ImageView imgVoice1;
    @BindView(R.id.img_voice2)
    ImageView imgVoice2;
    @BindView(R.id.checkbox2)
    CheckBox checkbox2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_voice_setting;
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setTitle("语音设置");
        setStatusBarColor(R.color.transparent);
        // Same defaults as BluetoothConnectService: both switches off, type "1".
        checkbox.setChecked(SPUtils.getBoolean(SPUtils.IS_VOICE_PLAY, false));
        checkbox2.setChecked(SPUtils.getBoolean(Constant.REDPACKET_SPEEK, false));
        showType(SPUtils.getString(SPUtils.PLAY_VOICE_TYPE, "1"));
        // The listeners are attached only after the stored states are applied, so restoring those
        // states does not fire a save.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.saveBoolean(SPUtils.IS_VOICE_PLAY, isChecked);
            }
        });
        checkbox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                SPUtils.saveBoolean(Constant.REDPACKET_SPEEK, isChecked);
            }
        });
    }

    /**
     * 播报收款金额（推送的内容）
     */
    @OnClick(R.id.rela_type1)
    public void selecteType1() {
        // The choice is written before the tick moves. Tapping the row that is already chosen just
        // rewrites the same value.
        SPUtils.saveString(SPUtils.PLAY_VOICE_TYPE, "1");
        showType("1");
    }

    /**
     * 只播报“收款成功”
     */
    @OnClick(R.id.rela_type2)
    public void selecteType2() {
        SPUtils.saveString(SPUtils.PLAY_VOICE_TYPE, "2");
        showType("2");
    }

    /**
     * Any value other than "2" counts as type 1. A stored "1", or an unexpected value, shows
     * imgVoice1 and hides imgVoice2, and "2" does the opposite. INVISIBLE keeps the space of the
     * hidden image, so both rows keep their size.
     */
    private void showType(String type) {
        imgVoice1.setVisibility("2".equals(type) ? View.INVISIBLE : View.VISIBLE);
        imgVoice2.setVisibility("2".equals(type) ? View.VISIBLE : View.INVISIBLE);
    }
}
