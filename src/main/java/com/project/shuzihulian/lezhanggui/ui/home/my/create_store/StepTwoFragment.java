/*
 * Second page of a store-creation form. It collects settlement type, account holder name, bank,
 * branch region, branch and card number, and hands them on through the default EventBus. The bank
 * and branch come back from two started activities via onActivityResult, the region from the
 * ChoiceBankAddressUtils popup, and the settlement type from a popup built here. Picking a bank
 * clears region and branch, and picking a region clears the branch, so later choices follow
 * earlier ones. clickNext checks the fields in screen order and posts a CreateStoreStepTwoBean
 * only when all pass; clickUp posts the string "0".
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.BaseFragment;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.CreateStoreStepTwoBean;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.ChoiceBankAddressUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class StepTwoFragment extends BaseFragment {

    @BindView(R.id.tv_choice_settlement_type)
    TextView tvChoiceSettlementType;
    @BindView(R.id.edit_open_account_name)
    EditText editOpenAccountName;
    @BindView(R.id.tv_choice_bank)
    TextView tvChoiceBank;
    @BindView(R.id.tv_choice_bank_address)
    TextView tvChoiceBankAddress;
    @BindView(R.id.tv_choice_subbranch)
    TextView tvChoiceSubbranch;
    @BindView(R.id.edit_bank_card_number)
    EditText editBankCardNumber;
    @BindView(R.id.bt_next)
    Button btNext;
    /**
     * Holds the settlement-type popup so the shared onClickListener can dismiss it. It is replaced
     * each time clickChoiceSettlementType runs.
     */
    private PopupWindow popupWindow;
    /**
     * Request codes passed to startActivityForResult. onActivityResult tells the two results apart
     * only by these values, so they must differ.
     */
    private int requestBankCode = 10001;
    private int requestSubBranchCode = 10002;

    //支行联合行号
    private String lbnkNo;

    //省市区名称和编码，银行开户地址填写的
    private String provinceName;
    /**
     * Set together by the region popup's callback and copied as they stand into the bean by
     * clickNext. They are null until a region is chosen.
     */
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String areaName;
    private String areaCode;


    @Override
    public int getLayoutId() {
        return R.layout.layout_step_two_fragment;
    }

    @Override
    public void initViews() {
        // Runs after the views are bound. The key listener set next accepts only the ten digits,
        // so the card number that reaches checkBankCard holds no spaces or letters.
        ToastUtils.init(getActivity());
        //只能输入数字的判断
        editBankCardNumber.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
    }

    //上一步--------------------------------------------------------------------------------------------------------------------------------------
    @OnClick(R.id.bt_up)
    public void clickUp() {
        // Posts the String "0" to subscribers of String events on the default bus. What that value
        // selects is decided by the subscriber.
        EventBus.getDefault().post("0");
    }

    //选择结算标志---------------------------------------------------------------------------------------------------------
    @OnClick(R.id.tv_choice_settlement_type)
    public void clickChoiceSettlementType() {
        AppUtils.GoneKeyView(getActivity());

        // Reuses the popu_selecte_staff_type layout. Its two entries are relabelled as the two
        // settlement options, and the third entry and its divider are hidden.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popu_selecte_staff_type, null);
        TextView tv_cashier = (TextView) view.findViewById(R.id.tv_cashier);
        TextView tv_shopowner = (TextView) view.findViewById(R.id.tv_shopowner);

        tv_cashier.setText("对公");
        tv_shopowner.setText("对私");

        // Both entries and the cancel button share onClickListener. It writes the chosen label and
        // then dismisses; cancel matches neither case.
        tv_cashier.setOnClickListener(onClickListener);
        tv_shopowner.setOnClickListener(onClickListener);
        //记账人设置为隐藏
        view.findViewById(R.id.tv_accounting).setVisibility(View.GONE);
        view.findViewById(R.id.lin_line).setVisibility(View.GONE);

        view.findViewById(R.id.bt_cancel).setOnClickListener(onClickListener);

        // Full-screen and focusable (last argument true), so the popup takes touches and the back
        // key. With outside touch off, it closes only through its own buttons or back.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // The status bar colour can only be set from API 21. The dismiss listener below restores
        // the other colour under the same check.
        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.transparent2));
            ChoiceBankAddressUtils.getInstance(getActivity()).clearMessage();
        }
        popupWindow.setOutsideTouchable(false);
        // getView() is the fragment's root view, so this must run while that view exists.
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (Build.VERSION.SDK_INT >= 21) {
                    getActivity().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.transparent));
                    ChoiceBankAddressUtils.getInstance(getActivity()).clearMessage();
                }
            }
        });
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The label written here is what clickNext later checks for emptiness. Cancelling
            // therefore leaves any earlier choice in place.
            switch (v.getId()) {
                case R.id.tv_shopowner:
                    tvChoiceSettlementType.setText("对私");
                    break;
                case R.id.tv_cashier:
                    tvChoiceSettlementType.setText("对公");
                    break;
            }
            // Dismissing fires the dismiss listener, which restores the status bar colour.
            popupWindow.dismiss();
        }
    };

    //选择开户银行-----------------------------------------------------------------------------------------------------
    @OnClick(R.id.tv_choice_bank)
    public void clickChoiceOpenBank() {
        // The result arrives in onActivityResult under requestBankCode, which also resets region
        // and branch.
        startActivityForResult(new Intent(getActivity(), ChoiceOpenAccountBankActivity.class), requestBankCode);
    }

    //选择开户支行-----------------------------------------------------------------------------------------------------
    @OnClick(R.id.tv_choice_subbranch)
    public void clickChoiceSubBranch() {
        Intent intent = new Intent(getActivity(), ChoiceSubBranchActivity.class);
        // Passes the bank name as shown and the area name from the last region choice.
        intent.putExtra("lbnkCdNm", tvChoiceBank.getText().toString());
        intent.putExtra("lbnkAddNm", areaName);
        startActivityForResult(intent, requestSubBranchCode);
    }

    //选择开户地区-----------------------------------------------------------------------------------------------------
    @OnClick(R.id.tv_choice_bank_address)
    public void clickChoiceBankAddress() {
        AppUtils.GoneKeyView(getActivity());

        if (Build.VERSION.SDK_INT >= 21) {
            getActivity().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.transparent2));
        }
        // The callback receives names and codes for province, city and area. All six are kept for
        // the bean, and only the names are displayed.
        ChoiceBankAddressUtils.getInstance(getActivity()).show(editBankCardNumber, new ChoiceBankAddressUtils.ChoiceOverListener() {
            @Override
            public void overClick(String provinceNames, String provinceCodes, String cityNames, String cityCodes, String areaNames, String areaCodes) {
                provinceName = provinceNames;
                provinceCode = provinceCodes;
                cityName = cityNames;
                cityCode = cityCodes;
                areaName = areaNames;
                areaCode = areaCodes;

                // For example, province "A", city "B" and area "C" display as "A-B-C". Because the
                // branch depends on the region, the branch text is cleared right after.
                tvChoiceBankAddress.setText(provinceNames + "-" + cityNames + "-" + areaNames);

                tvChoiceSubbranch.setText("");
                tvChoiceSubbranch.setHint("请选择");
            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (Build.VERSION.SDK_INT >= 21) {
                    getActivity().getWindow().setStatusBarColor(getContext().getResources().getColor(R.color.transparent));
                    ChoiceBankAddressUtils.getInstance(getActivity()).clearMessage();
                }
            }
        });
    }


    //下一步
    @OnClick(R.id.bt_next)
    public void clickNext() {
        // All values are read from on-screen text. A field reset with setHint still counts as
        // empty, because the hint does not change getText.
        String settlement_type = tvChoiceSettlementType.getText().toString();
        String open_account_name = editOpenAccountName.getText().toString();
        String bank = tvChoiceBank.getText().toString();
        String bank_address = tvChoiceBankAddress.getText().toString();
        String subcbranch_name = tvChoiceSubbranch.getText().toString();
        String bank_card_number = editBankCardNumber.getText().toString();

        // Checks run in screen order and only the first failure is shown. For example, an empty
        // name and an empty card number report only the name.
        if (TextUtils.isEmpty(settlement_type)) {
            ToastUtils.showToast("请选择结算标志");
        } else if (TextUtils.isEmpty(open_account_name)) {
            ToastUtils.showToast("请输入开户姓名");
        } else if (TextUtils.isEmpty(bank)) {
            ToastUtils.showToast("请选择开户银行");
        } else if (TextUtils.isEmpty(bank_address)) {
            ToastUtils.showToast("请选择开户支行地区");
        } else if (TextUtils.isEmpty(subcbranch_name)) {
            ToastUtils.showToast("请选择支行名称");
        } else if (TextUtils.isEmpty(bank_card_number)) {
            ToastUtils.showToast("请输入银行卡号");
        } else if (!AppUtils.checkBankCard(bank_card_number)) {
            ToastUtils.showToast("请输入正确的银行卡号");
        } else {
            // lbnkNo and the region names and codes come from fields rather than views, and are
            // copied as they stand.
            CreateStoreStepTwoBean bean = new CreateStoreStepTwoBean();

            bean.settlementType = settlement_type;//结算标志
            bean.openAccountName = open_account_name;//开户姓名
            bean.bank = bank;//开户银行
            bean.lbnkNo = lbnkNo;//支行联合行号
            bean.subBranchName = subcbranch_name;//支行名称
            bean.bankCardNumber = bank_card_number;//银行卡号

            bean.bankProvinceName = provinceName;  //银行开户地址
            bean.bankProvinceCode = provinceCode; //银行开户地址
            bean.bankCityName = cityName;  //银行开户地址
            bean.bankCityCode = cityCode; //银行开户地址
            bean.bankAreaName = areaName;  //银行开户地址
            bean.bankAreaCode = areaCode;  //银行开户地址

            // The subscriber takes the bean from here; nothing on this page changes after posting.
            EventBus.getDefault().post(bean);
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both branches require RESULT_OK, so a cancelled pick leaves the current values in place.
        if (requestCode == requestBankCode && resultCode == Activity.RESULT_OK) {
            String bankName = data.getStringExtra("bankName");
            tvChoiceBank.setText(bankName);

            // A new bank makes the earlier region and branch stale, so both are blanked and show
            // the hint again.
            tvChoiceBankAddress.setText("");
            tvChoiceBankAddress.setHint("请选择");

            tvChoiceSubbranch.setText("");
            tvChoiceSubbranch.setHint("请选择");
        }
        if (requestCode == requestSubBranchCode && resultCode == Activity.RESULT_OK) {
            String bankName = data.getStringExtra("bankName");
            // The branch result also supplies lbnkNo, the one value sent in the bean that is never
            // shown on screen.
            lbnkNo = data.getStringExtra("lbnkNo");
            tvChoiceSubbranch.setText(bankName);
        }
    }
}
