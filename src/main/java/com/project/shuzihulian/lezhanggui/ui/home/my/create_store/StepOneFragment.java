/*
 * Collects the first step of store creation: the store's name, phone and detailed address, the
 * person in charge and that person's mobile number, plus a province, city and district picked from
 * a popup. The popup's callback fills the six region fields, and clickNext reads them later, so a
 * region must be picked before Next can pass. clickNext checks the inputs in a fixed order and
 * toasts only the first problem it finds. When every check passes, it posts a
 * CreateStoreStepOneBean on the default EventBus for whichever subscriber moves the flow on.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.os.Build;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.BaseFragment;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.CreateStoreStepOneBean;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.ChoiceBankAddressUtils;
import com.project.shuzihulian.lezhanggui.utils.ChoiceStoreAddressUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class StepOneFragment extends BaseFragment {
    @BindView(R.id.edit_store_name)
    EditText editStoreName;
    @BindView(R.id.edit_store_phone)
    EditText editStorePhone;
    @BindView(R.id.edit_store_address)
    EditText editStoreAddressDetails;
    @BindView(R.id.edit_store_PersonInCharge)
    EditText editStorePersonInCharge;
    @BindView(R.id.edit_personInCharge_phone)
    EditText editPersonInChargePhone;
    @BindView(R.id.tv_choice_address)
    TextView tvChoiceAddress;

    /**
     * Region picked in the address popup. These fields stay null until overClick runs, and
     * clickNext treats null as no address chosen; overClick assigns all six together.
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String areaName;
    private String areaCode;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_step_one;
    }

    @Override
    public void initViews() {
        ToastUtils.init(getContext());
        editStoreName.setFocusable(true);
        editStoreName.setFocusableInTouchMode(true);
        editStoreName.requestFocus();
        // Lets only the digits 0 to 9 into the person-in-charge phone field; whether the number is
        // a valid mobile number is checked later in clickNext through AppUtils.isMobileNO.
        editPersonInChargePhone.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    }

    @OnClick(R.id.tv_choice_address)
    public void clickChoiceAddress() {
        AppUtils.GoneKeyView(getActivity());
        // On API 21 and later the status bar is tinted with transparent2 while the popup is open;
        // the dismiss listener below sets it back to transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.transparent2));
        }
        // The chooser is shown relative to the person-in-charge phone field, and its result
        // arrives through overClick rather than as a return value.
        ChoiceStoreAddressUtils.getInstance(getActivity()).show(editPersonInChargePhone, new ChoiceStoreAddressUtils.ChoiceOverListener() {
            @Override
            public void overClick(String provinceName, String provinceCode, String cityName, String cityCode, String districtName, String districtCode) {
                StepOneFragment.this.provinceName = provinceName;
                StepOneFragment.this.provinceCode = provinceCode;
                StepOneFragment.this.cityName = cityName;
                StepOneFragment.this.cityCode = cityCode;
                StepOneFragment.this.areaName = districtName;
                StepOneFragment.this.areaCode = districtCode;
                // Only the names are displayed, so Guangdong, Shenzhen and Nanshan appear as
                // "Guangdong-Shenzhen-Nanshan"; the codes are kept only in the fields.
                String address = provinceName + "-" + cityName + "-" + districtName;
                tvChoiceAddress.setText(address);
            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (Build.VERSION.SDK_INT >= 21) {
                    getActivity().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.transparent));
                    ChoiceStoreAddressUtils.getInstance(getActivity()).clearMessage();
                }
            }
        });
    }

    @OnClick(R.id.bt_next)
    public void clickNext() {
        String storeName = editStoreName.getText().toString();
        String storePhone = editStorePhone.getText().toString();
        String storeAddressDetails = editStoreAddressDetails.getText().toString();
        String storePersonInCharge = editStorePersonInCharge.getText().toString();
        String storePersonInChargePhone = editPersonInChargePhone.getText().toString();
        // Checks stop at the first failure, so each tap shows at most one toast; the region is
        // checked last, after the phone format.
        if (TextUtils.isEmpty(storeName)) {
            ToastUtils.showToast("请输入门店名称");
        } else if (TextUtils.isEmpty(storePhone)) {
            ToastUtils.showToast("请输入门店电话");
        } else if (TextUtils.isEmpty(storeAddressDetails)) {
            ToastUtils.showToast("请输入详细地址");
        } else if (TextUtils.isEmpty(storePersonInCharge)) {
            ToastUtils.showToast("请输入负责人");
        } else if (TextUtils.isEmpty(storePersonInChargePhone)) {
            ToastUtils.showToast("请输入负责人手机号");
        } else if (!AppUtils.isMobileNO(storePersonInChargePhone)) {
            ToastUtils.showToast("请输入正确的手机号");
        } else if (TextUtils.isEmpty(provinceName) || TextUtils.isEmpty(cityName) || TextUtils.isEmpty(areaName)) {
            ToastUtils.showToast("请选择门店地址");
        } else {
            CreateStoreStepOneBean bean = new CreateStoreStepOneBean();
            bean.storeName = storeName;
            bean.storePhone = storePhone;
            bean.storeAddressDetails = storeAddressDetails;
            bean.storePersonInCharge = storePersonInCharge;
            bean.storePersonInChargePhone = storePersonInChargePhone;
            bean.provinceName = provinceName;
            bean.provinceCode = provinceCode;
            bean.cityName = cityName;
            bean.cityCode = cityCode;
            bean.areaName = areaName;
            bean.areaCode = areaCode;
            // Handing off through the bus is the only output of this step; the fragment keeps no
            // reference to the bean.
            EventBus.getDefault().post(bean);
        }
    }

    @Override
    public void onStop() {
        ChoiceBankAddressUtils.getInstance(getActivity()).dismiss();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Dismisses the store address popup before the views are torn down, so it is not left
        // showing over a layout that no longer exists.
        ChoiceStoreAddressUtils.getInstance(getActivity()).dismiss();
        super.onDestroyView();
    }
}
