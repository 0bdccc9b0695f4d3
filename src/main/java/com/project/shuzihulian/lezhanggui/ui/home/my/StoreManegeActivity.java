/*
 * Screen with store name, address and phone inputs, a group-size label and a keep button, all
 * bound from its layout. It only sets the title and a transparent status bar; it loads no data and
 * attaches no handlers.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;

public class StoreManegeActivity extends BaseActivity {

    @BindView(R.id.edit_store_name)
    EditText editStoreName;
    @BindView(R.id.edit_store_address)
    EditText editStoreAddress;
    @BindView(R.id.edit_store_phone)
    EditText editStorePhone;
    @BindView(R.id.tv_group_size)
    TextView tvGroupSize;
    @BindView(R.id.bt_keep)
    Button btKeep;


    @Override
    public int getLayoutId() {
        return R.layout.activity_store_menage;
    }

    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        setTitle("门店列表");
        setStatusBarColor(R.color.transparent);
    }

    @Override
    public void initData() {

    }
}
