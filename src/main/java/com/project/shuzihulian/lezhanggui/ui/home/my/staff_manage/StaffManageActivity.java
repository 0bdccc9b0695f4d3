/*
 * Shows one staff member's details and drives them from the toolbar's right-hand label, whose text
 * doubles as the screen's mode. The first tap on that label enables the four edit fields, shows
 * the keep button and relabels it to the delete text. A tap on the delete label opens a
 * non-cancelable confirmation dialog held in `alertDialog`. The shared `dialogClick` listener
 * closes that dialog, and on confirm it also leaves the screen.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.staff_manage;

import android.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;

public class StaffManageActivity extends BaseActivity {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_staff_name)
    EditText editStaffName;
    @BindView(R.id.edit_staff_phone)
    EditText editStaffPhone;
    @BindView(R.id.edit_staff_type)
    EditText editStaffType;
    @BindView(R.id.edit_store_name)
    EditText editStoreName;
    @BindView(R.id.tv_group)
    TextView tvGroup;
    @BindView(R.id.tv_staff_psw)
    TextView tvStaffPsw;
    @BindView(R.id.bt_keep)
    Button btKeep;
    private boolean isEditing = false;
    /**
     * Set each time the delete label is tapped, so `dialogClick` can reach and dismiss the most
     * recently shown dialog.
     */
    private AlertDialog alertDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_staff_manage;
    }

    @Override
    public void initViews() {
        // This literal must match the one compared in edit(), because the label's text is what
        // selects the branch there.
        tvRight.setText("编辑");
        setTitle("员工管理");
        setStatusBarColor(R.color.transparent);
    }

    @Override
    public void init() {

    }

    @Override
    public void initData() {

    }


    @OnClick(R.id.tv_right)
    public void edit() {
        // Only the two exact label texts act; any other text, including a changed translation,
        // makes the tap do nothing.
        String text = tvRight.getText().toString();
        if (text.equals("编辑")) {
            isEditing = true;
            editStaffName.setEnabled(true);
            editStaffPhone.setEnabled(true);
            editStaffType.setEnabled(true);
            editStoreName.setEnabled(true);
            btKeep.setVisibility(View.VISIBLE);
            tvRight.setText("删除");
        } else if (text.equals("删除")) {
            isEditing = false;
            // A new dialog and layout are built on every delete tap; create() builds the dialog
            // without showing it.
            alertDialog = new AlertDialog.Builder(StaffManageActivity.this).create();
            LayoutInflater inflater = LayoutInflater.from(StaffManageActivity.this);
            View layout = inflater.inflate(R.layout.dialog_delete_store, null);
            Button bt_cancel = layout.findViewById(R.id.bt_cancel);
            Button bt_confirm = layout.findViewById(R.id.bt_confirm);
            TextView title = layout.findViewById(R.id.tv_dialog_title);
            TextView msg = layout.findViewById(R.id.tv_dialog_content);
            title.setText("删除员工");
            msg.setText("删除员工后将无法恢复,确认删除？");
            // Both flags are off, so back presses and outside touches do not close the dialog;
            // only its two buttons can.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            Window window = alertDialog.getWindow();
            // The transparent window background lets the inflated layout's own background and
            // shape show instead of the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            // The custom layout goes into the window after show(), because showing runs the
            // dialog's own content setup first.
            window.setContentView(layout);
            WindowManager.LayoutParams params =
                    window.getAttributes(); // 获取对话框当前的参数值
            // The width is 95% of the display width, truncated by the cast; for example, a 1080 px
            // display gives 1026 px.
            params.width = (int) (d.getWidth() * 0.95);
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
            // Both buttons share one listener, which tells them apart by view id.
            bt_cancel.setOnClickListener(dialogClick);
            bt_confirm.setOnClickListener(dialogClick);
        }
    }

    /**
     * Cancel only dismisses the dialog; confirm dismisses it and then calls onBackPressed(), so
     * the screen closes without further work here.
     */
    View.OnClickListener dialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.bt_cancel:
                    alertDialog.dismiss();
                    break;
                case R.id.bt_confirm:
                    alertDialog.dismiss();
                    onBackPressed();
                    break;
            }
        }
    };
}
