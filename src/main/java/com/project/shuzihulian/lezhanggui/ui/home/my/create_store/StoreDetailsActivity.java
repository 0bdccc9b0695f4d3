/*
 * Shows one store's saved details, lets the user switch into an edit mode, and submits the changed
 * store back to the server. init reads the store id and status from the intent and the login
 * record from SPUtils. initViews then sets up the header and photo sections from that data, locks
 * the fields and calls getDetailsMessage, whose reply setViewMessage copies into the views and
 * into the photo, bank-number and area-code fields. In edit mode, address popups, the settlement
 * popup, the bank and sub-branch pickers and the photo picker fill the form; each photo is
 * compressed, uploaded and replaced by the URL the server returns. clickRight validates everything
 * and posts it. Every network callback is posted to the main-thread handler and is dropped when
 * the activity is not in the foreground.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.StoreDetailsBean;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.login.LoginActivity;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.ChoiceBankAddressUtils;
import com.project.shuzihulian.lezhanggui.utils.ChoiceStoreAddressUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreDetailsActivity extends BaseActivity {
    @BindView(R.id.img_bank_card_add)
    ImageView imgBankCardAdd;
    @BindView(R.id.img_bank_card)
    ImageView imgBankCard;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.img_store_door_add)
    ImageView imgStoreDoorAdd;
    @BindView(R.id.img_store_door)
    ImageView imgStoreDoor;
    @BindView(R.id.img_store_scene_add)
    ImageView imgStoreSceneAdd;
    @BindView(R.id.img_store_scene)
    ImageView imgStoreScene;
    @BindView(R.id.img_cashier_add)
    ImageView imgCashierAdd;
    @BindView(R.id.img_cashier)
    ImageView imgCashier;
    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.edit_store_name)
    EditText editStoreName;
    @BindView(R.id.edit_store_phone)
    EditText editStorePhone;
    @BindView(R.id.tv_store_address)
    TextView tvStoreAddress;
    @BindView(R.id.tv_store_address_details)
    EditText tvStoreAddressDetails;
    @BindView(R.id.edit_store_PersonInCharge)
    EditText editStorePersonInCharge;
    @BindView(R.id.edit_personInCharge_phone)
    EditText editPersonInChargePhone;
    @BindView(R.id.tv_settlement_mark)
    TextView tvSettlementMark;
    @BindView(R.id.edit_open_account_name)
    EditText editOpenAccountName;
    @BindView(R.id.tv_open_bank_name)
    TextView tvOpenBankName;
    @BindView(R.id.tv_subbranch_address)
    TextView tvSubbranchAddress;
    @BindView(R.id.tv_subbranch_name)
    TextView tvSubbranchName;
    @BindView(R.id.edit_bank_card_number)
    EditText editBankCardNumber;
    @BindView(R.id.lin_store_state)
    LinearLayout linStoreState;
    @BindView(R.id.tv_tate_line)
    TextView tvStateLine;
    @BindView(R.id.tv_store_state)
    TextView tvStoreState;
    @BindView(R.id.lin_one)
    LinearLayout linOne;
    @BindView(R.id.lin_two)
    LinearLayout linTwo;
    @BindView(R.id.lin_three)
    LinearLayout linThree;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;

    /**
     * Store id from the launching intent; sent to findStoreById when loading and again as storeId
     * when saving.
     */
    private String storeId;
    /**
     * False until the edit icon is tapped; setViewEnable reads it, so it must be set before that
     * call to unlock the fields.
     */
    private boolean isCanEdit = false;
    /**
     * Store status from the intent; "True" or "Apply" hides the edit icon in initViews, so such
     * stores stay read-only.
     */
    private String enable;
    private LoginBean loginBean;

    /**
     * Last picked local path for each photo slot (bank card, door, scene, cashier); handed back to
     * PhotoPicker as the preselection and replaced by each picker result.
     */
    private ArrayList<String> imgList1 = new ArrayList<>();
    private ArrayList<String> imgList2 = new ArrayList<>();
    private ArrayList<String> imgList3 = new ArrayList<>();
    private ArrayList<String> imgList4 = new ArrayList<>();
    /**
     * Request codes for the four photo slots; onActivityResult passes the same numbers (11, 22,
     * 33, 44) to upLoadImage, and uploadCompressed compares them against these constants to pick
     * the slot.
     */
    private final int REQUEST1 = 11;
    private final int REQUEST2 = 22;
    private final int REQUEST3 = 33;
    private final int REQUEST4 = 44;
    /**
     * OkHttp callbacks do not run on the main thread, so every view update from a network reply is
     * posted through this main-looper handler.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Store address chosen in ChoiceStoreAddressUtils; of these only accountAreaCode is submitted,
     * and setViewMessage preloads it from the server's stoeAreaCod.
     */
    private String accountProvinceCode;
    private String accountProvinceName;
    private String accountCityCode;
    private String accountCityName;
    private String accountAreaCode;
    private String accountAreaName;

    /**
     * Sub-branch region chosen in ChoiceBankAddressUtils; bankAreaName is required by
     * clickSubBranchName and passed to the sub-branch picker.
     */
    private String bankProvinceCode;
    private String bankProvinceName;
    private String bankCityCode;
    private String bankCityName;
    private String bankAreaCode;
    private String bankAreaName;

    /**
     * Request codes for the bank and sub-branch picker activities; they differ from the photo
     * codes, so onActivityResult can tell all six results apart.
     */
    private int requestBankCode = 10001;
    private int requestSubBranchCode = 10002;
    /**
     * Bank line number of the chosen sub-branch, from the sub-branch picker result or the server's
     * wcLbnkNo; submitted as wcLbnkNo.
     */
    private String lbnkNo;
    /**
     * Server-side URLs of the four photos, from the upload reply's data field or from the loaded
     * details; clickRight checks and submits these, not local paths.
     */
    private String cashierPhoto;
    private String scenePhoto;
    private String storePhoto;
    private String bankPhoto;

    @Override
    public int getLayoutId() {
        return R.layout.activity_store_details;
    }

    @Override
    public void init() {
        // Both extras are read once here and used later by initViews, getDetailsMessage and
        // clickRight.
        storeId = getIntent().getStringExtra("storeId");
        enable = getIntent().getStringExtra("enable");

        String loginInfo = SPUtils.getString(SPUtils.LOGIN_INFO);
        // loginBean.data.isStandard decides which photo slots are shown, required and submitted,
        // and sellerId is sent with the save.
        loginBean = GsonUtils.getInstance().fromJson(loginInfo, LoginBean.class);
    }

    @RequiresApi(api = Build.VERSION_CODES.GINGERBREAD)
    @Override
    public void initViews() {
        AppUtils.GoneKeyView(this);
        ToastUtils.init(this);
        setTitle("门店详情");
        setStatusBarColor(R.color.transparent);
        // Example: a status of "Fail" or "False" shows the pencil icon, which lets the user enter
        // edit mode through clickImgRight.
        if (enable.equals("True") || enable.equals("Apply")) {
            imgRight.setVisibility(View.GONE);
        } else {
            imgRight.setVisibility(View.VISIBLE);
            imgRight.setImageResource(R.mipmap.xie);
        }
        // When isStandard is "N" (any case), only the bank-card photo applies: the lin_two and
        // lin_three sections are hidden and tv1/tv2 shown; a null or empty value leaves the layout
        // as inflated.
        if (loginBean.data.isStandard != null && !loginBean.data.isStandard.isEmpty()) {
            if (loginBean.data.isStandard.equalsIgnoreCase("N")) {
                tvBankCard.setGravity(Gravity.CENTER);
                tv1.setVisibility(View.VISIBLE);
                tv2.setVisibility(View.VISIBLE);

                linTwo.setVisibility(View.GONE);
                linThree.setVisibility(View.GONE);
            }
        }
        // Runs while isCanEdit is still false, so every field starts locked before the details
        // arrive.
        setViewEnable();
        getDetailsMessage();
    }

    @Override
    public void initData() {

    }

    /**
     * Enters edit mode: swaps the pencil for the "完成" submit text, hides the status row and
     * unlocks the fields; nothing here goes back to read-only, and a successful submit finishes
     * the activity.
     */
    @OnClick(R.id.img_right)
    public void clickImgRight() {
        isCanEdit = true;
        imgRight.setVisibility(View.GONE);
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText("完成");
        linStoreState.setVisibility(View.GONE);
        tvStateLine.setVisibility(View.GONE);
        setViewEnable();
    }

    @OnClick(R.id.tv_right)
    public void clickRight() {
        // The checks below run in order and stop at the first empty value with its own toast, so
        // only one problem is reported per tap.
        String storeName = editStoreName.getText().toString();
        String storePhone = editStorePhone.getText().toString();
        String storeAddress = tvStoreAddress.getText().toString();
        String storeAddressDetails = tvStoreAddressDetails.getText().toString();
        String personInCharge = editStorePersonInCharge.getText().toString();
        String personInChargePhone = editPersonInChargePhone.getText().toString();
        String settlementSign = tvSettlementMark.getText().toString();
        String openAccountName = editOpenAccountName.getText().toString();
        String openBankName = tvOpenBankName.getText().toString();
        String subBranchAddress = tvSubbranchAddress.getText().toString();
        String subBranchName = tvSubbranchName.getText().toString();
        String bankCardNumber = editBankCardNumber.getText().toString();

        if (TextUtils.isEmpty(storeName)) {
            ToastUtils.showToast("请输入门店名称");
        } else if (TextUtils.isEmpty(storePhone)) {
            ToastUtils.showToast("请输入门店电话");
        } else if (TextUtils.isEmpty(storeAddress)) {
            ToastUtils.showToast("请选择门店地址");
        } else if (TextUtils.isEmpty(storeAddressDetails)) {
            ToastUtils.showToast("请输入详细地址");
        } else if (TextUtils.isEmpty(personInCharge)) {
            ToastUtils.showToast("请输入负责人姓名");
        } else if (TextUtils.isEmpty(personInChargePhone)) {
            ToastUtils.showToast("请输入负责人手机号");
        } else if (TextUtils.isEmpty(settlementSign)) {
            ToastUtils.showToast("请选择结算标志");
        } else if (TextUtils.isEmpty(openAccountName)) {
            ToastUtils.showToast("请输入开户姓名");
        } else if (TextUtils.isEmpty(openBankName)) {
            ToastUtils.showToast("请选择开户银行");
        } else if (TextUtils.isEmpty(subBranchAddress)) {
            ToastUtils.showToast("请选择开户支行地区");
        } else if (TextUtils.isEmpty(subBranchName)) {
            ToastUtils.showToast("请选择支行名称");
        } else if (TextUtils.isEmpty(bankCardNumber)) {
            ToastUtils.showToast("请输入银行卡号");
        } else if ("N".equalsIgnoreCase(loginBean.data.isStandard)
                && TextUtils.isEmpty(bankPhoto)) {
            ToastUtils.showToast("请上传银行卡照");
        } else if ("Y".equalsIgnoreCase(loginBean.data.isStandard) &&
                (TextUtils.isEmpty(bankPhoto) || TextUtils.isEmpty(storePhoto) ||
                        TextUtils.isEmpty(scenePhoto) || TextUtils.isEmpty(cashierPhoto))) {
            ToastUtils.showToast("请补齐照片信息");
        } else {
            Map<String, String> map = new HashMap<>();
            map.put("storeName", storeName);
            map.put("storePhone", storePhone);
            // The area code comes from accountAreaCode, preloaded by setViewMessage and replaced
            // by clickStoreAddress; storeAddress carries the displayed text.
            map.put("stoeAreaCod", accountAreaCode);
            map.put("storeAddress", storeAddress);
            map.put("storeAddressInfo", storeAddressDetails);
            map.put("linkUser", personInCharge);
            map.put("linkUserPhone", personInChargePhone);

            // Maps the displayed label back to the server code, the reverse of setViewMessage;
            // text matching neither case adds no settleSign entry.
            switch (settlementSign) {
                case "对公":
                    map.put("settleSign", "0");
                    break;
                case "对私":
                    map.put("settleSign", "1");
                    break;
            }
            map.put("wcLbnkNo", lbnkNo);
            map.put("bankNo", bankCardNumber);
            map.put("bankUserName", openAccountName);
            // pmcArea is the displayed region text (a picked region becomes "province-city-area"),
            // not a code.
            map.put("pmcArea", subBranchAddress);
            map.put("bankName", openBankName);
            map.put("subBranch", subBranchName);

            // Photos are added under the same isStandard rule the validation used, so a
            // non-standard seller submits only bankPhoto.
            if ("N".equalsIgnoreCase(loginBean.data.isStandard)) {
                map.put("bankPhoto", bankPhoto);
            } else if ("Y".equalsIgnoreCase(loginBean.data.isStandard)) {
                map.put("bankPhoto", bankPhoto);
                map.put("storePhoto", storePhoto);
                map.put("scenePhoto", scenePhoto);
                map.put("cashierPhoto", cashierPhoto);
            }
            map.put("sellerId", loginBean.data.sellerId);
            map.put("storeId", storeId);


            // The loading popup is anchored on imgBankCard and is dismissed in both callbacks
            // below.
            PopuLoadingUtils.getInstance(StoreDetailsActivity.this).showPopuLoading("修改中...", imgBankCard);
            // Tag 1111 lets onDestroy cancel this request if the screen closes first.
            OkHttpUtils.getInstance().postAsynHttp(1111, this, UrlUtils.PATH + "saveOrUpdateStore", map, new Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // When the activity is no longer in the foreground the reply is
                            // ignored, and the popup and toast are skipped.
                            if(!AppUtils.isForeground(activity)){
                                return;
                            }
                            PopuLoadingUtils.getInstance(StoreDetailsActivity.this).dismissPopu();
                            ToastUtils.showToast("网络异常，请稍候再试");
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    final String responseBody = response.body().string();
                    Log.e("111111111111111", responseBody);

                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if(!AppUtils.isForeground(activity)){
                                return;
                            }
                            PopuLoadingUtils.getInstance(StoreDetailsActivity.this).dismissPopu();
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody);
                                // Both 200 and 300 count as success: the user sees a toast and the
                                // screen closes.
                                if (jsonObject.getString("code").equals("200") || jsonObject.getString("code").equals("300")) {
                                    ToastUtils.showToast("提交成功");
                                    StoreDetailsActivity.this.finish();

                                } else if (jsonObject.getString("code").equals("400")) {
                                    ToastUtils.showToast(jsonObject.getString("message"));
                                    JPushInterface.setTags(StoreDetailsActivity.this, null, null);
                                    ActivityManager.getInstance().finshAllActivities();
                                    StoreDetailsActivity.this.stopService(new Intent(StoreDetailsActivity.this, BluetoothConnectService.class));
                                    Intent intent = new Intent(StoreDetailsActivity.this, LoginActivity.class);
                                    startActivity(intent);

                                } else if (jsonObject.getString("code").equals("600")) {
                                    ToastUtils.showToast(jsonObject.getString("message"));
                                } else {
                                    ToastUtils.showToast("提交失败，请重新提交");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });
        }
    }


    @OnClick(R.id.tv_store_address)
    public void clickStoreAddress() {
        AppUtils.GoneKeyView(this);
        // On Lollipop and later the status bar gets a different colour while the address popup is
        // open; the dismiss listener restores it and clears the picker's state.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.transparent2));
        }

        ChoiceStoreAddressUtils.getInstance(StoreDetailsActivity.this).show(tvStoreAddress, new ChoiceStoreAddressUtils.ChoiceOverListener() {
            @Override
            public void overClick(String provinceName, String provinceCode, String cityName, String cityCode, String areaName, String areaCode) {
                accountProvinceName = provinceName;
                accountProvinceCode = provinceCode;
                accountCityName = cityName;
                accountCityCode = cityCode;
                accountAreaName = areaName;
                accountAreaCode = areaCode;
                // Example: picking a province, city and area shows the three names joined by
                // dashes, while the matching codes are kept in the account fields.
                tvStoreAddress.setText(provinceName + "-" + cityName + "-" + areaName);

            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.setStatusBarColor(getResources().getColor(R.color.transparent));
                    ChoiceStoreAddressUtils.getInstance(StoreDetailsActivity.this).clearMessage();
                }
            }
        });
    }

    /**
     * Holds the settlement popup created by the latest clickSettlementMark call; onClickListener
     * dismisses this instance.
     */
    private PopupWindow popupWindow;

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    @OnClick(R.id.tv_settlement_mark)
    public void clickSettlementMark() {
        AppUtils.GoneKeyView(this);

        // Reuses the staff-type popup layout, relabelling two of its options and hiding the third
        // option and the line.
        View view = LayoutInflater.from(this).inflate(R.layout.popu_selecte_staff_type, null);
        // The R.id.tv_cashier view is the "对公" option and R.id.tv_shopowner "对私": onClickListener
        // tells them apart by these ids. The R.id.tv_accounting view is hidden.
        TextView tvCorporate = (TextView) view.findViewById(R.id.tv_cashier);
        TextView tvPrivate = (TextView) view.findViewById(R.id.tv_shopowner);
        View tvAccounting = view.findViewById(R.id.tv_accounting);
        tvCorporate.setText("对公");
        tvPrivate.setText("对私");
        tvCorporate.setOnClickListener(onClickListener);
        tvPrivate.setOnClickListener(onClickListener);
        tvAccounting.setVisibility(View.GONE);
        view.findViewById(R.id.lin_line).setVisibility(View.GONE);
        view.findViewById(R.id.bt_cancel).setOnClickListener(onClickListener);
        // Full-screen and focusable, and with outside touches turned off the popup closes only
        // through one of its buttons.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.transparent2));
            ChoiceBankAddressUtils.getInstance(StoreDetailsActivity.this).clearMessage();
        }
        popupWindow.setOutsideTouchable(false);
        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.setStatusBarColor(getResources().getColor(R.color.transparent));
                    ChoiceBankAddressUtils.getInstance(StoreDetailsActivity.this).clearMessage();
                }
            }
        });
    }

    /**
     * Any click, cancel included, dismisses the popup; cancel matches neither case, so the current
     * settlement text is kept.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cashier:
                    tvSettlementMark.setText("对公");
                    break;
                case R.id.tv_shopowner:
                    tvSettlementMark.setText("对私");
                    break;
            }
            popupWindow.dismiss();
        }
    };

    @OnClick(R.id.tv_open_bank_name)
    public void clickOpenBank() {
        // The chosen bank name comes back in onActivityResult under requestBankCode.
        Intent intent = new Intent(StoreDetailsActivity.this, ChoiceOpenAccountBankActivity.class);
        startActivityForResult(intent, requestBankCode);
    }

    @OnClick(R.id.tv_subbranch_address)
    public void clickSubBranchAdddress() {
        AppUtils.GoneKeyView(this);
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.transparent2));
        }

        // Shown against editBankCardNumber; picking a new region empties the sub-branch name,
        // since a sub-branch belongs to one region.
        ChoiceBankAddressUtils.getInstance(StoreDetailsActivity.this).show(editBankCardNumber, new ChoiceBankAddressUtils.ChoiceOverListener() {
            @Override
            public void overClick(String provinceName, String provinceCode, String cityName, String cityCode, String areaName, String areaCode) {
                bankProvinceName = provinceName;
                bankProvinceCode = provinceCode;
                bankCityName = cityName;
                bankCityCode = cityCode;
                bankAreaName = areaName;
                bankAreaCode = areaCode;
                tvSubbranchAddress.setText(provinceName + "-" + cityName + "-" + areaName);

                tvSubbranchName.setText("");
                tvSubbranchName.setHint("请选择");
            }
        }).setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    Window window = getWindow();
                    window.setStatusBarColor(getResources().getColor(R.color.transparent));
                    ChoiceBankAddressUtils.getInstance(StoreDetailsActivity.this).clearMessage();
                }
            }
        });
    }

    @OnClick(R.id.tv_subbranch_name)
    public void clickSubBranchName() {
        // Both the bank name and bankAreaName are needed; bankAreaName is set only by
        // clickSubBranchAdddress, so a region loaded by setViewMessage does not count until the
        // user picks a region again.
        if (TextUtils.isEmpty(tvOpenBankName.getText().toString()) || TextUtils.isEmpty(bankAreaName)) {
            ToastUtils.showToast("请选择开户银行");
        } else {
            Intent intent = new Intent(StoreDetailsActivity.this, ChoiceSubBranchActivity.class);
            // The sub-branch picker gets the bank name and the region's area name, and its result
            // arrives under requestSubBranchCode.
            intent.putExtra("lbnkCdNm", tvOpenBankName.getText().toString());
            intent.putExtra("lbnkAddNm", bankAreaName);
            startActivityForResult(intent, requestSubBranchCode);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new bank clears the sub-branch name and region, because both have to be chosen again
        // for that bank.
        if (requestCode == requestBankCode && resultCode == RESULT_OK) {
            String bankName = data.getStringExtra("bankName");
            tvOpenBankName.setText(bankName);
            tvSubbranchName.setText("");
            tvSubbranchName.setHint("请选择");
            tvSubbranchAddress.setText("");
            tvSubbranchAddress.setHint("请选择");
        }
        // The sub-branch result carries both the display name and lbnkNo, and clickRight submits
        // lbnkNo as wcLbnkNo.
        if (requestCode == requestSubBranchCode && resultCode == RESULT_OK) {
            String bankSubBranchName = data.getStringExtra("bankName");
            lbnkNo = data.getStringExtra("lbnkNo");
            tvSubbranchName.setText(bankSubBranchName);
        }


        // Each photo result shows the placeholder at once and uploads only the first returned
        // path, using the slot's request code; a null data intent skips the upload.
        if (requestCode == REQUEST1 && resultCode == RESULT_OK) {
            if (data != null) {
                //获取返回的图片列表
                imgList1 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                Glide.with(this).load(R.mipmap.img_default).into(imgBankCard);
                upLoadImage(imgList1.get(0), 11);
            }

        } else if (requestCode == REQUEST2 && resultCode == RESULT_OK) {

            if (data != null) {
                //获取返回的图片列表
                imgList2 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                Glide.with(this).load(R.mipmap.img_default).into(imgStoreDoor);
                upLoadImage(imgList2.get(0), 22);
            }

        } else if (requestCode == REQUEST3 && resultCode == RESULT_OK) {
            if (data != null) {
                //获取返回的图片列表
                imgList3 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                Glide.with(this).load(R.mipmap.img_default).into(imgStoreScene);
                upLoadImage(imgList3.get(0), 33);
            }
        } else if (requestCode == REQUEST4 && resultCode == RESULT_OK) {
            if (data != null) {
                //获取返回的图片列表
                imgList4 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                Glide.with(this).load(R.mipmap.img_default).into(imgCashier);
                upLoadImage(imgList4.get(0), 44);
            }
        }

    }


    /**
     * A path whose file no longer exists only shows a toast, and the slot keeps its previous photo
     * URL.
     */
    private void upLoadImage(String path, final int requestCode) {
        final File file = new File(path);
        if (file.exists()) {
            uploadCompressed(file, requestCode);
        } else {
            ToastUtils.showToast("图片不存在");
        }
    }

    /**
     * Decodes the image, scales it down through AppUtils and writes it to a new file, which is
     * then posted as multipart part "file" with the stored token header. The post uses its own
     * OkHttpClient rather than a tagged OkHttpUtils request.
     */
    private void uploadCompressed(File f, final int requestCode) {

        PopuLoadingUtils.getInstance(StoreDetailsActivity.this).showPopuLoading("上传中...", imgBankCard);

        Bitmap bitmap = BitmapFactory.decodeFile(f.getPath());
        bitmap = AppUtils.compressScale(bitmap);
        final File compressedFile = AppUtils.storageImageAndUpdateImagesMedia(bitmap, this);
        // When no compressed file could be written, the loading popup is closed and the upload
        // stops here.
        if (compressedFile == null) {
            PopuLoadingUtils.getInstance(StoreDetailsActivity.this).dismissPopu();
            ToastUtils.showToast("图片上传失败，请重新上传");
            return;
        }
        Log.e("压缩之后的大小=", compressedFile.length() + "?");

        OkHttpClient client = new OkHttpClient();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", compressedFile.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), compressedFile))
                .build();

        final String token = SPUtils.getString(SPUtils.TOKEN);
        Request request = new Request.Builder().addHeader("token", token)
                .url(UrlUtils.PATH + "file/uploadimg").post(requestBody).build();
        //新建一个call同时传入我们的请求
        final Call call = client.newCall(request);
        // Both branches below delete the compressed copy once the reply is handled in the
        // foreground.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!AppUtils.isForeground(activity)){
                            return;
                        }
                        PopuLoadingUtils.getInstance(StoreDetailsActivity.this).dismissPopu();
                        ToastUtils.showToast("网络异常，请稍候再试");
                        try {
                            if (compressedFile.exists()) {
                                compressedFile.delete();
                            }
                        } catch (Exception E) {
                        }

                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseBody = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!AppUtils.isForeground(activity)){
                            return;
                        }
                        if (compressedFile.exists()) {
                            compressedFile.delete();
                        }
                        PopuLoadingUtils.getInstance(StoreDetailsActivity.this).dismissPopu();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            // On 200 the data field is the uploaded photo's URL. Example: code 22
                            // stores it in storePhoto and loads it into imgStoreDoor.
                            if (jsonObject.getString("code").equals("200")) {
                                if (requestCode == REQUEST1) {
                                    bankPhoto = jsonObject.getString("data");
                                    Glide.with(StoreDetailsActivity.this).load(bankPhoto).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.img_default).into(imgBankCard);
                                } else if (requestCode == REQUEST2) {
                                    storePhoto = jsonObject.getString("data");
                                    Glide.with(StoreDetailsActivity.this).load(storePhoto).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.img_default).into(imgStoreDoor);
                                } else if (requestCode == REQUEST3) {
                                    scenePhoto = jsonObject.getString("data");
                                    Glide.with(StoreDetailsActivity.this).load(scenePhoto).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.img_default).into(imgStoreScene);
                                } else if (requestCode == REQUEST4) {
                                    cashierPhoto = jsonObject.getString("data");
                                    Glide.with(StoreDetailsActivity.this).load(cashierPhoto).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.img_default).into(imgCashier);
                                }

                            } else if (jsonObject.getString("code").equals("400")) {
                                ToastUtils.showToast(jsonObject.getString("message"));
                                JPushInterface.setTags(StoreDetailsActivity.this, null, null);
                                ActivityManager.getInstance().finshAllActivities();
                                StoreDetailsActivity.this.stopService(new Intent(StoreDetailsActivity.this, BluetoothConnectService.class));
                                Intent intent = new Intent(StoreDetailsActivity.this, LoginActivity.class);
                                startActivity(intent);


                            } else {
                                // For any other code the user is told to upload again, and the
                                // slot keeps its previous URL.
                                ToastUtils.showToast("图片上传失败，请重新上传");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                Log.e("2222222222222", responseBody);
            }
        });
    }


    @OnClick(R.id.img_bank_card)
    public void bankCard() {
        // Picks exactly one photo (camera allowed, no GIFs, no preview), starting from the last
        // selection; the result returns under REQUEST1. The three handlers below do the same for
        // the other slots.
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).
                setSelected(imgList1).start(this, REQUEST1);
    }

    @OnClick(R.id.img_store_door)
    public void storeDoor() {
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).
                setSelected(imgList2).start(this, REQUEST2);
    }

    @OnClick(R.id.img_store_scene)
    public void storeScene() {
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).
                setSelected(imgList3).start(this, REQUEST3);
    }

    @OnClick(R.id.img_cashier)
    public void storeCashier() {
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).
                setSelected(imgList4).start(this, REQUEST4);
    }


    /**
     * Loads the store by id under tag 1234, which onDestroy cancels; showing the loading popup is
     * wrapped so that a failure there does not stop the request.
     */
    private void getDetailsMessage() {
        try {
            PopuLoadingUtils.getInstance(StoreDetailsActivity.this).showPopuLoading("加载中", imgBankCard);
        } catch (Exception e) {

        }

        Map<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        OkHttpUtils.getInstance().postAsynHttp(1234, this, UrlUtils.PATH + "findStoreById", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!AppUtils.isForeground(activity)){
                            return;
                        }
                        PopuLoadingUtils.getInstance(StoreDetailsActivity.this).dismissPopu();
                        ToastUtils.showToast("网络繁忙，请稍候再试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseBody = response.body().string();
                Log.e("详情=", responseBody);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if(!AppUtils.isForeground(activity)){
                            return;
                        }
                        PopuLoadingUtils.getInstance(StoreDetailsActivity.this).dismissPopu();
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            // Only code 200 is parsed into StoreDetailsBean; any other code just
                            // closes the popup and leaves the form as it is.
                            if (jsonObject.getString("code").equals("200")) {
                                StoreDetailsBean storeDetailsBean = GsonUtils.getInstance().fromJson(responseBody, StoreDetailsBean.class);
                                setViewMessage(storeDetailsBean.data);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Copies the photo URLs, lbnkNo and area code into fields first, so a resubmit without new
     * picks sends the stored values back unchanged.
     */
    private void setViewMessage(StoreDetailsBean.DataBean dataBean) {
        bankPhoto = dataBean.bankPhoto;
        storePhoto = dataBean.storePhoto;
        scenePhoto = dataBean.scenePhoto;
        cashierPhoto = dataBean.cashierPhoto;
        lbnkNo = dataBean.wcLbnkNo;
        accountAreaCode = dataBean.stoeAreaCod;
        // Maps the status to its label and colour: "True" gets green, the other three get red, and
        // "Fail" also shows failMsg; other values leave the label untouched.
        switch (dataBean.enable) {
            case "True":
                tvStoreState.setText("正常营业");
                tvStoreState.setTextColor(Color.parseColor("#57BF46"));
                break;
            case "False":
                tvStoreState.setText("已删除");
                tvStoreState.setTextColor(Color.RED);
                break;
            case "Fail":
                tvStoreState.setText("审核未通过，" + dataBean.failMsg);
                tvStoreState.setTextColor(Color.RED);
                break;
            case "Apply":
                tvStoreState.setText("审核中");
                tvStoreState.setTextColor(Color.RED);
                break;
        }

        editStoreName.setText(dataBean.storeName);
        editStorePhone.setText(dataBean.storePhone);
        tvStoreAddress.setText(dataBean.storeAddress);
        tvStoreAddressDetails.setText(dataBean.storeAddressInfo);
        editStorePersonInCharge.setText(dataBean.linkUser);
        editPersonInChargePhone.setText(dataBean.linkUserPhone);
        // "0" and "1" are the server codes that clickRight writes back for the two settlement
        // labels.
        switch (dataBean.settleSign) {
            case "0":
                tvSettlementMark.setText("对公");
                break;
            case "1":
                tvSettlementMark.setText("对私");
                break;
        }
        editOpenAccountName.setText(dataBean.bankUserName);
        tvOpenBankName.setText(dataBean.bankName);
        tvSubbranchAddress.setText(dataBean.pmcArea);
        tvSubbranchName.setText(dataBean.subBranch);
        editBankCardNumber.setText(dataBean.bankNo);

        // Photos are loaded by the same isStandard rule that hid the sections in initViews: only
        // the bank card for "N", all four for "Y".
        if (loginBean.data.isStandard != null &&
                loginBean.data.isStandard.equalsIgnoreCase("N")) {
            Glide.with(StoreDetailsActivity.this).load(bankPhoto).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.img_default).into(imgBankCard);
        } else if (loginBean.data.isStandard != null &&
                loginBean.data.isStandard.equalsIgnoreCase("Y")) {
            Glide.with(StoreDetailsActivity.this).load(bankPhoto).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.img_default).into(imgBankCard);
            Glide.with(StoreDetailsActivity.this).load(storePhoto).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.img_default).into(imgStoreDoor);
            Glide.with(StoreDetailsActivity.this).load(scenePhoto).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.img_default).into(imgStoreScene);
            Glide.with(StoreDetailsActivity.this).load(cashierPhoto).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.img_default).into(imgCashier);
        }

    }


    /**
     * Sets enabled and clickable together from isCanEdit for every text field and picker trigger;
     * the four photo image views are not changed here.
     */
    private void setViewEnable() {
        editStoreName.setEnabled(isCanEdit);
        editStoreName.setClickable(isCanEdit);
        editStorePhone.setEnabled(isCanEdit);
        editStorePhone.setClickable(isCanEdit);
        tvStoreAddress.setEnabled(isCanEdit);
        tvStoreAddress.setClickable(isCanEdit);
        tvStoreAddressDetails.setEnabled(isCanEdit);
        tvStoreAddressDetails.setClickable(isCanEdit);
        editStorePersonInCharge.setEnabled(isCanEdit);
        editStorePersonInCharge.setClickable(isCanEdit);
        editPersonInChargePhone.setEnabled(isCanEdit);
        editPersonInChargePhone.setClickable(isCanEdit);
        tvSettlementMark.setEnabled(isCanEdit);
        tvSettlementMark.setClickable(isCanEdit);
        editOpenAccountName.setEnabled(isCanEdit);
        editOpenAccountName.setClickable(isCanEdit);
        tvOpenBankName.setEnabled(isCanEdit);
        tvOpenBankName.setClickable(isCanEdit);
        tvSubbranchAddress.setEnabled(isCanEdit);
        tvSubbranchAddress.setClickable(isCanEdit);
        tvSubbranchName.setEnabled(isCanEdit);
        tvSubbranchName.setClickable(isCanEdit);
        editBankCardNumber.setEnabled(isCanEdit);
        editBankCardNumber.setClickable(isCanEdit);
    }

    /**
     * Closes the store-address popup and cancels the requests tagged 1111 and 1234, so replies for
     * a closed screen are not delivered.
     */
    @Override
    protected void onDestroy() {
        ChoiceStoreAddressUtils.getInstance(this).dismiss();
        super.onDestroy();
        OkHttpUtils.getInstance().cancelRequest(1111);
        OkHttpUtils.getInstance().cancelRequest(1234);
        OkHttpUtils.getInstance().cancelRequest(2222);
    }
}
