/*
 * Lets the user enter a withdrawal amount against the balance in the TiXianBean passed in the
 * Intent, checks the amount on every edit and, after a confirmation dialog showing the fee and the
 * net amount, posts it to the affirmWithDraw endpoint. An input filter limits the field to two
 * decimals. A TextWatcher sets isCanTiXian and the hint text, and clickTiXian proceeds only when
 * that flag is true. The fee computed in clickTiXian is stored in price and sent as amountRate
 * when the user continues. Network results reach the views through a main-looper handler, and
 * onDestroy cancels the request by its tag.
 */
package com.project.shuzihulian.lezhanggui.ui.home.tixian;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.TiXianBean;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class TiXianActivity extends BaseActivity {


    @BindView(R.id.img_right)
    ImageView imgRight;
    @BindView(R.id.img_bank_icon)
    ImageView imgBankIcon;
    @BindView(R.id.tv_bank_name)
    TextView tvBankName;
    @BindView(R.id.tv_bank_number)
    TextView tvBankNumber;
    @BindView(R.id.edit_tixian_money)
    EditText editTixianMoney;
    @BindView(R.id.tv_income)
    TextView tvIncome;
    @BindView(R.id.tv_tixian_rate)
    TextView tvTiXianRate;
    @BindView(R.id.tv_all_tixian)
    TextView tvAllTiXian;

    private AlertDialog dialogHint;
    /**
     * The confirmation dialog. It is a field so that the Cancel and Continue listeners can dismiss
     * it.
     */
    private AlertDialog dialogTiXianHint;
    private TiXianBean message;
    /**
     * Written only by the TextWatcher and read by clickTiXian, so the submit button does nothing
     * until the current text passes every check.
     */
    private boolean isCanTiXian = false;

    private LoginBean loginBean;

    @Override
    public void init() {
        ToastUtils.init(this);
        // initData and the watcher dereference message.data without checks, so the launching
        // Intent must carry this extra.
        message = (TiXianBean) getIntent().getSerializableExtra("message");
        // The stored login JSON supplies the personId and code sent by tiXian.
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tixian;
    }

    @Override
    public void initViews() {
        setStatusBarColor(R.color.transparent);
        setTitle("秒到提现");
        editLisenter();
        imgRight.setVisibility(View.VISIBLE);
        imgRight.setImageResource(R.mipmap.img_wenhao);

    }

    @Override
    public void initData() {

        Glide.with(this).load(message.data.image).into(imgBankIcon);
        tvBankName.setText(message.data.depositbank);
        tvBankNumber.setText(message.data.stlOac);
        // withdrawRate is a fraction, and multiplying by 100.0 shows it as a percent; for example,
        // a rate of 0.01 displays as 1.0%.
        tvTiXianRate.setText("提现申请（收取" + message.data.withdrawRate * 100.0 + "%手续费）");
        tvIncome.setText("可提现余额 " + message.data.withDrawAmount);

        // The decimal number input type keeps the keyboard to digits and a point, which the filter
        // below then restricts further.
        editTixianMoney.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Allows at most two decimal places and turns a leading "." into "0."
        editTixianMoney.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Typing "." into an empty field produces "0.", so the text never starts with a
                // bare point.
                if (source.equals(".") && dest.toString().length() == 0) {
                    return "0.";
                }
                if (dest.toString().contains(".")) {
                    int index = dest.toString().indexOf(".");
                    // mlength counts the dot plus the digits after it. "12.34" gives ".34", which
                    // is 3, and returning "" rejects new input after the dot.
                    int mlength = dest.toString().substring(index).length();
                    // The dstart > index test applies the limit only to inserts after the point,
                    // so digits can still be added before it. For example, "12.34" still accepts
                    // "5" at the front.
                    if (mlength == 3 && dstart > index) {
                        return "";
                    }
                }
                // Returning null accepts the typed text unchanged.
                return null;
            }
        }
        });
    }

    private void editLisenter() {
        editTixianMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field or a lone "." cannot be parsed, so these cases fall to the reset
                // branch, which disables submit and shows the balance again.
                if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(".")) {
                    double money = Double.parseDouble(s.toString());
                    Log.e("输入金额=", money + "?");
                    // The branches are tried in order and the first match wins. With a balance of
                    // 60000, entering 45000 passes the balance and 50000 checks, but 45000 >
                    // 100000 − 60000 = 40000, so the daily-limit message is shown.
                    if (money == 0 || money < 1) {
                        isCanTiXian = false;
                        tvIncome.setText("请输入1元以上金额");
                        tvIncome.setTextColor(getResources().getColor(R.color.red));
                        tvAllTiXian.setVisibility(View.GONE);
                    } else if (money > message.data.withDrawAmount) {
                        isCanTiXian = false;
                        tvIncome.setText("金额已超过可提现余额");
                        tvIncome.setTextColor(getResources().getColor(R.color.red));
                        tvAllTiXian.setVisibility(View.GONE);
                    } else if (money > 50000) {
                        isCanTiXian = false;
                        tvIncome.setText("每笔最高可提现金额50000元");
                        tvIncome.setTextColor(getResources().getColor(R.color.red));
                        tvAllTiXian.setVisibility(View.GONE);
                    } else if (money > 100000 - message.data.withDrawAmount) {
                        isCanTiXian = false;
                        tvIncome.setText("每日最高可提现金额100000元");
                        tvIncome.setTextColor(getResources().getColor(R.color.red));
                        tvAllTiXian.setVisibility(View.GONE);
                    } else if (money == 0) {
                        isCanTiXian = false;
                        tvIncome.setText("可提现余额" + message.data.withDrawAmount + "元");
                        tvIncome.setTextColor(getResources().getColor(R.color.c333));
                        tvAllTiXian.setVisibility(View.VISIBLE);
                    } else {
                        isCanTiXian = true;
                    }

                } else {
                    isCanTiXian = false;
                    tvIncome.setText("可提现余额" + message.data.withDrawAmount + "元");
                    tvIncome.setTextColor(getResources().getColor(R.color.c333));
                    tvAllTiXian.setVisibility(View.VISIBLE);

                }

            }
        });
    }

    @OnClick(R.id.img_clear_money)
    public void clickClearMoney() {
        // Setting empty text runs the watcher's reset branch, which shows the balance and the
        // fill-all button again.
        editTixianMoney.setText("");
    }

    @OnClick(R.id.tv_all_tixian)
    public void clickAllTiXian() {
        // The text change goes through the filter and the watcher, so the full balance is checked
        // like typed input.
        editTixianMoney.setText(message.data.withDrawAmount + "");
    }

    @OnClick(R.id.img_right)
    public void clickWenHao() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tixian_dialog, null);
        Button btKnow = view.findViewById(R.id.bt_know);
        dialogHint = new AlertDialog.Builder(this).create();
        dialogHint.setView(view);
        dialogHint.setCanceledOnTouchOutside(false);
        dialogHint.show();
        // Clearing these flags lets the dialog window take focus and show the soft keyboard.
        dialogHint.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dialogHint.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        Window window = dialogHint.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams po = window.getAttributes();
        // The dialog is sized to 95% of the display width and centred; this runs after show() so
        // that the window exists.
        po.width = (int) (display.getWidth() * 0.95);
        po.gravity = Gravity.CENTER;
        window.setAttributes(po);
        btKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHint.dismiss();
            }
        });
    }

    @OnClick(R.id.bt_tixian)
    public void clickTiXian() {
        if (isCanTiXian) {
            // Remaining attempts are 3 − d0Times, the same number shown in the dialog below; at
            // zero the dialog is not opened.
            if (3 - message.data.d0Times == 0) {
                ToastUtils.showToast("已超过今日可提现次数");
                return;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_tixian_charge_hint, null);
            TextView tvCancel = view.findViewById(R.id.tv_cancel);
            TextView tvTixianMoney = view.findViewById(R.id.tv_tixian_money);
            TextView tvPoundage = view.findViewById(R.id.tv_poundage);
            TextView tvTixianNumber = view.findViewById(R.id.tv_tixian_number);
            TextView tvDaozhangPrice = view.findViewById(R.id.tv_daozhang_price);
            Button btContinue = view.findViewById(R.id.bt_continue_tixian);
            tvTixianMoney.setText(editTixianMoney.getText().toString() + "元");
            // Above 1000 the fee is the rate rounded to cents. With 2000 at a rate of 0.006: 2000
            // × 0.006 × 100 rounds to 1200, giving a fee of 12.0 and 1988.0 received. At or below
            // 1000 the fee is a flat 0.5, so 500 shows 499.5.
            if (Double.parseDouble(editTixianMoney.getText().toString()) > 1000) {
                double fee = Math.round(Double.parseDouble(editTixianMoney.getText().toString()) * message.data.withdrawRate * 100) / 100.0;
                // Kept in the price field because the Continue listener runs later and sends this
                // value as amountRate.
                price = fee + "";
                tvPoundage.setText(fee + "元");
                tvDaozhangPrice.setText(Math.round((Double.parseDouble(editTixianMoney.getText().toString()) - fee) * 100) / 100.0 + "元");
            } else {
                price = "0.5" + "";
                tvPoundage.setText("0.5元");
                tvDaozhangPrice.setText(Double.parseDouble(editTixianMoney.getText().toString()) - 0.5 + "元");
            }
            tvTixianNumber.setText(3 - message.data.d0Times + "次");
            dialogTiXianHint = new AlertDialog.Builder(this).create();
            dialogTiXianHint.setView(view);
            dialogTiXianHint.setCanceledOnTouchOutside(false);
            dialogTiXianHint.show();
            Window window = dialogTiXianHint.getWindow();
            // Removing the decor padding and then setting the width to 95%, centred, gives the
            // dialog its final size.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            window.setBackgroundDrawable(new ColorDrawable(0));
            Display display = this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams po = window.getAttributes();
            po.width = (int) (display.getWidth() * 0.95);
            po.gravity = Gravity.CENTER;
            window.setAttributes(po);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogTiXianHint.dismiss();
                }
            });
            btContinue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closes the confirmation before the request starts, so the loading popup is
                    // the only thing on screen.
                    dialogTiXianHint.dismiss();
                    tiXian(price);
                }
            });
        }
    }
    /**
     * Written by clickTiXian and read by the Continue listener. It holds the last fee shown.
     */
    String price="";
    private void tiXian(String amountRate) {
        // The loading popup is removed in every callback path and again in onStop.
        PopuLoadingUtils.getInstance(this).showPopuLoading("提现中", getView());
        Map<String, String> map=new HashMap<>();
        map.put("personId",loginBean.data.personInfoId);
        map.put("code",loginBean.data.code+"");
        // The amount is read from the field at the moment Continue is tapped.
        map.put("amount",editTixianMoney.getText().toString());
        map.put("amountRate",amountRate);

        OkHttpUtils.getInstance().postAsynHttp(Constant.TIXIAN_REQUEST, this, UrlUtils.PATH + "affirmWithDraw", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network callbacks hand UI work to the main-looper handler before touching the
                // popup or showing toasts.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            PopuLoadingUtils.getInstance(TiXianActivity.this).dismissPopu();
                            ToastUtils.showToast("提现失败，请稍候再试");
                        }catch (Exception e1){

                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The try covers reading the body and messageHandle, so an exception in either
                // posts the same failure toast as a network failure.
                try{
                    final String body = response.body().string();
                    final String info = OkHttpUtils.getInstance().messageHandle(TiXianActivity.this, body);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            PopuLoadingUtils.getInstance(TiXianActivity.this).dismissPopu();
                            // A non-empty messageHandle result opens TiXianResultActivity with a
                            // "type" extra. An empty result only removes the popup.
                            if(!TextUtils.isEmpty(info)){

                                startActivity(new Intent(TiXianActivity.this,TiXianResultActivity.class).putExtra("type","提现申请成功"));
                            }

                        }
                    });
                }catch (Exception e){
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            PopuLoadingUtils.getInstance(TiXianActivity.this).dismissPopu();
                            ToastUtils.showToast("提现失败，请稍候再试");
                        }
                    });
                }
            }
        });
    }

    /**
     * Created with the field initialisers, so it exists before any request callback can post to
     * it.
     */
    Handler handler=new Handler(Looper.getMainLooper());


    @Override
    protected void onStop() {
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if(handler!=null){
            // Drops queued result runnables so they do not run after the screen has stopped.
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the submit request by the Constant.TIXIAN_REQUEST tag it was posted with.
        OkHttpUtils.getInstance().cancelRequest(Constant.TIXIAN_REQUEST);
    }
}
