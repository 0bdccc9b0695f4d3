/*
 * Edits a running sum held by CalculatorPresenter as a string of terms joined by "+", for example
 * "12+3.5", in response to calculator key presses. Key methods read the string with
 * getCalculation, store the new one with setCalculatorEdit, then split it on "+" and add the terms
 * as doubles. The total goes to setPriceText formatted with two decimals, and the summing paths
 * show at most 200000.00. The string "0" stands for an empty entry. cashReceivable sends the shown
 * price to the server and passes the outcome back to the presenter on the main thread;
 * removeCallbacksAndMessages drops any outcome not yet delivered.
 */
package com.project.shuzihulian.lezhanggui.ui.calculator;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class CalculatorModel {
    private CalculatorPresenter presenter;
    private LoginBean loginBean;
    private Context context;
    /**
     * Bound to the main looper, so runnables posted from network callbacks run on the UI thread,
     * where the presenter can touch views.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The login details are parsed once here from the JSON stored under SPUtils.LOGIN_INFO;
     * cashReceivable later reads the seller fields from them.
     */
    public CalculatorModel(CalculatorPresenter presenter,Context context){
        this.presenter = presenter;
        this.context = context;
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO),LoginBean.class);
    }

    /**
     * 数字计算法则
     *
     * @param edit 输入的数字
     */
    public void numberAlgorithm(String edit) {
        // A lone "0" is replaced by the digit rather than extended, so "0" then "5" gives "5" and
        // the price "5.00".
        if ("0".equals(presenter.getCalculation())) {
            presenter.setCalculatorEdit(edit);
            DecimalFormat df = new DecimalFormat("0.00");
            presenter.setPriceText("" + df.format(Double.parseDouble(edit)));
        } else if ("0.".equals(presenter.getCalculation())) {
            edit = presenter.getCalculation() + edit;
            presenter.setCalculatorEdit(edit);
            DecimalFormat df = new DecimalFormat("0.00");
            presenter.setPriceText("" + df.format(Double.parseDouble(edit)));
        } else if (presenter.getCalculation().contains("+") || !presenter.getCalculation().contains(".")) {
            String[] spplist = presenter.getCalculation().split("\\+");
            double total = 0;
            // A trailing "+" means a new term is starting, so the digit is appended: "12+" then
            // "3" gives "12+3", which splits to ["12","3"] for a total of 15.
            if (presenter.getCalculation().substring(presenter.getCalculation().length() - 1, presenter.getCalculation().length()).equals("+")) {
                edit = presenter.getCalculation() + edit;
                if (edit.contains("+")) {
                    presenter.setCalculatorEdit(edit);
                    String[] spplist2 = presenter.getCalculation().split("\\+");
                    for (int i = 0; i < spplist2.length; i++) {
                        total += Double.parseDouble(spplist2[i]);
                    }
                }
            } else if (spplist[spplist.length - 1].contains(".")) {
                String[] spplist2 = spplist[spplist.length - 1].split("\\.");
                if (spplist2.length == 1) {
                    // split drops trailing empty strings, so a term such as "1." yields a single
                    // piece; the digit is refused when that whole part is already above 200000.
                    if (Double.parseDouble(spplist2[0]) > 200000d) {
                        return;
                    }
                }
                if (spplist2.length == 2 && spplist2[spplist2.length - 1].length() == 2) {
                    return;
                }
                edit = presenter.getCalculation() + edit;
                presenter.setCalculatorEdit(edit);
                if (edit.contains("+")) {
                    String[] spplist3 = presenter.getCalculation().split("\\+");
                    for (int i = 0; i < spplist3.length; i++) {
                        total += Double.parseDouble(spplist3[i]);
                    }
                } else {
                    total = Double.parseDouble(edit);
                }
            } else if (spplist[spplist.length - 1].contains(".")) {
                String[] spplist2 = spplist[spplist.length - 1].split("\\.");
                if (spplist2.length == 2 && spplist2[spplist2.length - 1].length() == 2) {
                    return;
                }
                presenter.setCalculatorEdit(presenter.getCalculation() + edit);
                String[] spplist3 = presenter.getCalculation().split("\\+");
                for (int i = 0; i < spplist3.length; i++) {
                    total += Double.parseDouble(spplist3[i]);
                }
            } else if (spplist[spplist.length - 1].equals("0")) {
                edit = presenter.getCalculation().substring(0, presenter.getCalculation().length() - 1) + edit;
                presenter.setCalculatorEdit(edit);
                String[] spplist2 = presenter.getCalculation().split("\\+");
                for (int i = 0; i < spplist2.length; i++) {
                    total += Double.parseDouble(spplist2[i]);
                }
            } else {
                edit = presenter.getCalculation() + edit;
                presenter.setCalculatorEdit(edit);
                if (edit.contains("+")) {
                    String[] spplist2 = presenter.getCalculation().split("\\+");
                    for (int i = 0; i < spplist2.length; i++) {
                        total += Double.parseDouble(spplist2[i]);
                    }
                } else {
                    total = Double.parseDouble(edit);
                }
            }
            // The shown total is capped at 200000.00, but the expression itself keeps the larger
            // value.
            if (total > 200000d) {
                DecimalFormat df = new DecimalFormat("0.00");
                presenter.setPriceText("" + df.format(200000));
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                presenter.setPriceText("" + df.format(total));
            }
        } else {
            // Reached only for a single number that contains a point. "1.2" splits to ["1","2"]
            // and takes a second decimal digit, while "1.25" matches neither branch, so the key is
            // ignored.
            String[] spplist2 = presenter.getCalculation().split("\\.");
            if (spplist2.length > 1 && spplist2[1].length() == 1) {
                if (Double.parseDouble(presenter.getCalculation()) > 200000d) {
                    return;
                }
                presenter.setCalculatorEdit(presenter.getCalculation() + edit);
                DecimalFormat df = new DecimalFormat("0.00");
                presenter.setPriceText(df.format(Double.parseDouble(presenter.getCalculation())));
            } else if (spplist2.length == 1) {
                if (Double.parseDouble(presenter.getCalculation()) > 200000d) {
                    return;
                }
                presenter.setCalculatorEdit(presenter.getCalculation() + edit);
                DecimalFormat df = new DecimalFormat("0.00");
                presenter.setPriceText(df.format(Double.parseDouble(presenter.getCalculation())));
            }
        }
    }

    /**
     * 点击点
     */
    public void clickSpot() {
        // Only a sum, or a number without a point, can take a point; a single number that already
        // has one ignores the key.
        if (presenter.getCalculation().contains("+") || !presenter.getCalculation().contains(".")) {
            // Compares against the displayed price text, so once the shown total is at the
            // 200000.00 cap no point can be added.
            if (presenter.getTvPrice().getText().toString().equals("200000.00")) {
                return;
            } else if (presenter.getCalculation().substring(presenter.getCalculation().length() - 1, presenter.getCalculation().length()).equals("+")) {
                return;
            } else if ("0".equals(presenter.getCalculation())) {
                presenter.setCalculatorEdit("0.");
            } else if (!presenter.getCalculation().equals("0") && !presenter.getCalculation().equals("0.") && !presenter.getCalculation().equals("0.0")) {
                // For a single number, "12" becomes "12." and the price "12.00", because
                // Double.parseDouble accepts a trailing point.
                if (!presenter.getCalculation().contains("+")) {
                    String s = presenter.getCalculation() + ".";
                    presenter.setCalculatorEdit(s);
                    DecimalFormat df = new DecimalFormat("0.00");
                    presenter.setPriceText("" + df.format(Double.parseDouble(s)));
                } else {
                    String[] spplist = presenter.getCalculation().split("\\+");
                    // A term may hold only one point, so the key is ignored when the last term
                    // already contains one.
                    if (spplist[spplist.length - 1].equals("0.") || spplist[spplist.length - 1].equals("0.0") || spplist[spplist.length - 1].contains(".")) {
                        return;
                    }
                    String expression = this.presenter.getCalculation() + ".";
                    String[] spplist2 = expression.split("\\+");
                    double total = 0;
                    this.presenter.setCalculatorEdit(expression);
                    if (expression.contains("+")) {
                        for (int i = 0; i < spplist2.length; i++) {
                            // Each term is split on the point; a term that yields a single piece,
                            // such as "4." giving ["4"], ends the method here after the expression
                            // has been stored.
                            String[] list = spplist2[i].split("\\.");
                            if (list.length == 1) {
                                return;
                            }
                            total += Double.parseDouble(spplist2[i]);
                        }
                    } else {
                        total = Double.parseDouble(expression);
                    }
                    if (total > 200000d) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        this.presenter.setPriceText("" + df.format(200000));
                    } else {
                        DecimalFormat df = new DecimalFormat("0.00");
                        this.presenter.setPriceText("" + df.format(total));
                    }
                }
            } else {
                this.presenter.setCalculatorEdit("0");
                this.presenter.setPriceText("0");
                DecimalFormat df = new DecimalFormat("0.00");
                this.presenter.setPriceText("" + df.format(0d));
            }
        }
    }

    /**
     * 点击0
     */
    public void click0() {
        // The -1 limit keeps trailing empty strings, so "5+" splits to ["5",""] and its empty last
        // term does not match the "0" checks below.
        String[] spplist = presenter.getCalculation().split("\\+", -1);
        // A term that is just "0" takes no further zero, which prevents leading zeros such as
        // "00".
        if (spplist[spplist.length - 1].equals("0")) {
            return;
        } else if (spplist[spplist.length - 1].equals("0.")) {
            String s = presenter.getCalculation() + "0";
            presenter.setCalculatorEdit(s);
            return;
        } else if (spplist[spplist.length - 1].equals("0.0")) {
            return;
        } else if (presenter.getCalculation().substring(presenter.getCalculation().length() - 1, presenter.getCalculation().length()).equals("+")) {
            String expression = this.presenter.getCalculation() + "0";
            this.presenter.setCalculatorEdit(expression);
            String[] spplist2 = expression.split("\\+");
            double total = 0;
            if (expression.contains("+")) {
                for (int i = 0; i < spplist2.length; i++) {
                    total += Double.parseDouble(spplist2[i]);
                }
            } else {
                total = Double.parseDouble(expression);
            }
            if (total > 200000d) {
                DecimalFormat df = new DecimalFormat("0.00");
                this.presenter.setPriceText("" + df.format(200000));
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                this.presenter.setPriceText("" + df.format(total));
            }
        } else {
            // Refuses a third decimal place, so "1.50" stays as it is, while "12" becomes "120"
            // and "1.5" becomes "1.50".
            if (spplist[spplist.length - 1].contains(".")) {
                String[] spplist2 = spplist[spplist.length - 1].split("\\.");
                if (spplist2.length == 2 && spplist2[spplist2.length - 1].length() == 2) {
                    return;
                }
            } else if (!presenter.getCalculation().contains("+") && presenter.getCalculation().contains(".")) {
                String[] spplist2 = presenter.getCalculation().split("\\.");
                if (spplist2.length == 2) {
                    if (spplist2[spplist2.length - 1].length() == 2) {
                        return;
                    }
                }
            }
            String expression = this.presenter.getCalculation() + "0";
            this.presenter.setCalculatorEdit(expression);
            // Re-split without the -1 limit; the string now ends in "0", so no empty term can
            // reach parseDouble.
            spplist = expression.split("\\+");
            double total = 0;
            if (expression.contains("+")) {
                for (int i = 0; i < spplist.length; i++) {
                    total += Double.parseDouble(spplist[i]);
                }
            } else {
                total = Double.parseDouble(expression);
            }
            if (total > 200000d) {
                DecimalFormat df = new DecimalFormat("0.00");
                this.presenter.setPriceText("" + df.format(200000));
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                this.presenter.setPriceText("" + df.format(total));
            }
        }
    }

    /**
     * 添加按钮
     */
    public void clickAdd() {
        // A second "+" in a row, or a "+" right after the initial "0", is ignored.
        if (presenter.getCalculation().substring(presenter.getCalculation().length() - 1, presenter.getCalculation().length()).equals("+")) {
            return;
        } else if ("0".equals(presenter.getCalculation())) {
            return;
        } else {
            String expression = this.presenter.getCalculation() + "+";
            this.presenter.setCalculatorEdit(expression);
            double total = 0;
            if (expression.contains("+")) {
                // split drops the trailing empty term, so "12+" gives ["12"] and the price stays
                // at the value of the terms so far.
                String[] spplist = expression.split("\\+");
                for (int i = 0; i < spplist.length; i++) {
                    total += Double.parseDouble(spplist[i]);
                }
            } else {
                total = Double.parseDouble(expression);
            }
            if (total > 200000d) {
                DecimalFormat df = new DecimalFormat("0.00");
                this.presenter.setPriceText("" + df.format(200000));
            } else {
                DecimalFormat df = new DecimalFormat("0.00");
                this.presenter.setPriceText("" + df.format(total));
            }
        }
    }

    /**
     * 删除
     */
    public void clickDelete() {
        double total = 0;
        // Deleting from "0", "0." or "0.0" always returns to "0" with a price of "0.00".
        if (presenter.getCalculation().equals("0") || presenter.getCalculation().equals("0.") || presenter.getCalculation().equals("0.0")) {
            presenter.setCalculatorEdit("0");
            presenter.setPriceText("0.00");
            return;
        } else if (presenter.getCalculation().contains("+")) {
            String expression = this.presenter.getCalculation().substring(0, this.presenter.getCalculation().length() - 1);
            this.presenter.setCalculatorEdit(expression);
            String[] spplist = expression.split("\\+");
            for (int i = 0; i < spplist.length; i++) {
                total += Double.parseDouble(spplist[i]);
            }
        } else {
            // A single number loses its last character, so "123" becomes "12". A lone digit
            // becomes "0" and leaves total at 0, giving a price of "0.00".
            if (presenter.getCalculation().length() != 1) {
                String expression = this.presenter.getCalculation().substring(0, this.presenter.getCalculation().length() - 1);
                this.presenter.setCalculatorEdit(expression);
                total = Double.parseDouble(expression);
            } else {
                this.presenter.setCalculatorEdit("0");
            }
        }
        if (total > 200000d) {
            DecimalFormat df = new DecimalFormat("0.00");
            this.presenter.setPriceText("" + df.format(200000));
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            this.presenter.setPriceText("" + df.format(total));
        }
    }

    /**
     * 现金收款
     */
    public void cashReceivable(String remark) {
        // The loading indicator is shown before the request; both callback paths end in a
        // presenter success or failure call.
        presenter.showloading();
        Map map = new HashMap<>();
        map.put("sellerId", loginBean.data.sellerId);
        // The amount is the displayed price text, which already has two decimals and the 200000.00
        // cap applied, not the raw expression.
        map.put("amount", presenter.getTvPrice().getText().toString());
        map.put("receivedStore", loginBean.data.fullName);
        map.put("cashier", loginBean.data.name);
        map.put("personInfoId", loginBean.data.personInfoId);
        // The remark is sent only when it is not null or empty.
        if (!TextUtils.isEmpty(remark)) {
            map.put("orderRemark", remark);
        }
        map.put("paymentType", "4");
        // The request goes asynchronously to UrlUtils.PATH plus "togetherPayCash", tagged with
        // Constant.PAYCASH_REQUEST and with the fields built above.
        OkHttpUtils.getInstance().postAsynHttp(Constant.PAYCASH_REQUEST, context, UrlUtils.PATH + "togetherPayCash", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Network failures are handed to the presenter through the main-thread handler.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        presenter.cashReceivableFail();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                String json = response.body().string();
                // The reply counts as success when messageHandle returns a non-empty string; an
                // empty or null result is reported as a failure.
                final String info = OkHttpUtils.getInstance().messageHandle(context, json);
                Log.e("现金收款成功", json);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!TextUtils.isEmpty(info)) {
                            presenter.cashReceivableSuccess();
                        } else {
                            presenter.cashReceivableFail();
                        }
                    }
                });
            }
        });
    }
    /**
     * Passing null removes every pending runnable and message from the handler, so a payment
     * result that arrives after the screen has gone away never reaches the presenter.
     */
    public void removeCallbacksAndMessages(){
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
