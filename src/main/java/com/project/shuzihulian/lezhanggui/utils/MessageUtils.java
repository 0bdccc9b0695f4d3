/*
 * Supplies fixed, hard-coded data for the app's pickers and menus: paired label and id lists for
 * order-status and payment-type filters, several variants of a menu made of icon-plus-label
 * entries, and lists of time-range filter labels. Every method builds and returns a new ArrayList
 * on each call, and no state is shared between methods, so no call order is required and a caller
 * may modify a returned list without affecting later calls. The label and id lists are matched
 * only by index, so any change to one list must be made at the same position in its partner.
 */
package com.project.shuzihulian.lezhanggui.utils;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.MyMessageBean;

import java.util.ArrayList;
import java.util.List;

public class MessageUtils {
    /**
     * Returns the four order-status labels shown to the user, starting with the catch-all "所有状态";
     * element i pairs with element i of getOrderStatuId, so adding, removing or reordering a label
     * here needs the same change there.
     */
    public static List<String> getOrderStatu() {
        List<String> orderStatuList = new ArrayList<>();
        orderStatuList.add("所有状态");
        orderStatuList.add("交易成功(含退款)");
        orderStatuList.add("交易关闭");
        orderStatuList.add("订单退款");
        return orderStatuList;
    }

    /**
     * Ids in the same order as getOrderStatu; the first entry is an empty string matched with the
     * catch-all label, and for example index 2 gives the label 交易关闭 with the id TradingClosed.
     */
    public static List<String> getOrderStatuId() {
        List<String> orderStatuList = new ArrayList<>();
        orderStatuList.add("");
        orderStatuList.add("Success");
        orderStatuList.add("TradingClosed");
        orderStatuList.add("RefundOrder");
        return orderStatuList;
    }

    /**
     * Returns six labels, where the first, "支付方式", is a heading rather than a payment method;
     * element i pairs with element i of getPayTypeId.
     */
    public static List<String> getPayType() {
        List<String> payTypeList = new ArrayList<>();
        payTypeList.add("支付方式");
        payTypeList.add("微信");
        payTypeList.add("支付宝");
        payTypeList.add("云闪付");
        payTypeList.add("银联");
        payTypeList.add("现金");
        return payTypeList;
    }

    /**
     * Ids matched by index to getPayType, with an empty string at index 0 for the heading; for
     * example index 3 gives 云闪付 with UQRCODEPAY, and index 5 gives 现金 with Cash.
     */
    public static List<String> getPayTypeId() {
        List<String> payTypeList = new ArrayList<>();
        payTypeList.add("");
        payTypeList.add("WeChatPay");
        payTypeList.add("AliPay");
        payTypeList.add("UQRCODEPAY");
        payTypeList.add("Unionpay");
        payTypeList.add("Cash");
        return payTypeList;
    }

    /**
     * Builds an eight-entry menu; each entry is a new MyMessageBean holding an R.mipmap resource
     * id in imgIcon and a display label in name, and the list order is the order of the add calls.
     */
    public static List<MyMessageBean> getStoreMessageList() {
        List<MyMessageBean> getMessageList = new ArrayList<>();
        MyMessageBean myMessageBean = new MyMessageBean();
        myMessageBean.imgIcon = R.mipmap.wo_icon03;
        myMessageBean.name = "员工管理";
        getMessageList.add(myMessageBean);

        MyMessageBean myMessageBean1 = new MyMessageBean();
        myMessageBean1.imgIcon = R.mipmap.wo_icon04;
        myMessageBean1.name = "划款记录";
        getMessageList.add(myMessageBean1);

        MyMessageBean myMessageBean2 = new MyMessageBean();
        myMessageBean2.imgIcon = R.mipmap.wo_icon05;
        myMessageBean2.name = "语音播报";
        getMessageList.add(myMessageBean2);

        MyMessageBean myMessageBean3 = new MyMessageBean();
        myMessageBean3.imgIcon = R.mipmap.wo_icon06;
        myMessageBean3.name = "打印机设置";
        getMessageList.add(myMessageBean3);

        MyMessageBean myMessageBean4 = new MyMessageBean();
        myMessageBean4.imgIcon = R.mipmap.wo_icon07;
        myMessageBean4.name = "使用手册";
        getMessageList.add(myMessageBean4);

        // The numeric suffixes of these variables do not follow list position: this bean, though
        // named with 8, is the sixth entry added.
        MyMessageBean myMessageBean8 = new MyMessageBean();
        myMessageBean8.imgIcon = R.mipmap.wem;
        myMessageBean8.name = "店铺二维码";
        getMessageList.add(myMessageBean8);

        MyMessageBean myMessageBean5 = new MyMessageBean();
        myMessageBean5.imgIcon = R.mipmap.we;
        myMessageBean5.name = "关于我们";
        getMessageList.add(myMessageBean5);

        MyMessageBean myMessageBean6 = new MyMessageBean();
        myMessageBean6.imgIcon = R.mipmap.img_kefu_icon;
        myMessageBean6.name = "联系客服";
        getMessageList.add(myMessageBean6);
        return getMessageList;
    }

    /**
     * Same entries and order as getStoreMessageList except that 划款记录 is left out, giving seven
     * entries.
     */
    public static List<MyMessageBean> getMyGroupMessageList() {
        List<MyMessageBean> getMessageList = new ArrayList<>();
        MyMessageBean myMessageBean = new MyMessageBean();
        myMessageBean.imgIcon = R.mipmap.wo_icon03;
        myMessageBean.name = "员工管理";
        getMessageList.add(myMessageBean);

        MyMessageBean myMessageBean2 = new MyMessageBean();
        myMessageBean2.imgIcon = R.mipmap.wo_icon05;
        myMessageBean2.name = "语音播报";
        getMessageList.add(myMessageBean2);

        MyMessageBean myMessageBean3 = new MyMessageBean();
        myMessageBean3.imgIcon = R.mipmap.wo_icon06;
        myMessageBean3.name = "打印机设置";
        getMessageList.add(myMessageBean3);

        MyMessageBean myMessageBean4 = new MyMessageBean();
        myMessageBean4.imgIcon = R.mipmap.wo_icon07;
        myMessageBean4.name = "使用手册";
        getMessageList.add(myMessageBean4);

        MyMessageBean myMessageBean8 = new MyMessageBean();
        myMessageBean8.imgIcon = R.mipmap.wem;
        myMessageBean8.name = "店铺二维码";
        getMessageList.add(myMessageBean8);

        MyMessageBean myMessageBean5 = new MyMessageBean();
        myMessageBean5.imgIcon = R.mipmap.we;
        myMessageBean5.name = "关于我们";
        getMessageList.add(myMessageBean5);

        MyMessageBean myMessageBean6 = new MyMessageBean();
        myMessageBean6.imgIcon = R.mipmap.img_kefu_icon;
        myMessageBean6.name = "联系客服";
        getMessageList.add(myMessageBean6);
        return getMessageList;
    }

    /**
     * Same as getMyGroupMessageList without the leading 员工管理 entry, giving six entries that start
     * at 语音播报.
     */
    public static List<MyMessageBean> getMyCashierMessageList() {
        List<MyMessageBean> getMessageList = new ArrayList<>();
        MyMessageBean myMessageBean2 = new MyMessageBean();
        myMessageBean2.imgIcon = R.mipmap.wo_icon05;
        myMessageBean2.name = "语音播报";
        getMessageList.add(myMessageBean2);

        MyMessageBean myMessageBean3 = new MyMessageBean();
        myMessageBean3.imgIcon = R.mipmap.wo_icon06;
        myMessageBean3.name = "打印机设置";
        getMessageList.add(myMessageBean3);

        MyMessageBean myMessageBean4 = new MyMessageBean();
        myMessageBean4.imgIcon = R.mipmap.wo_icon07;
        myMessageBean4.name = "使用手册";
        getMessageList.add(myMessageBean4);

        MyMessageBean myMessageBean8 = new MyMessageBean();
        myMessageBean8.imgIcon = R.mipmap.wem;
        myMessageBean8.name = "店铺二维码";
        getMessageList.add(myMessageBean8);

        MyMessageBean myMessageBean5 = new MyMessageBean();
        myMessageBean5.imgIcon = R.mipmap.we;
        myMessageBean5.name = "关于我们";
        getMessageList.add(myMessageBean5);

        MyMessageBean myMessageBean6 = new MyMessageBean();
        myMessageBean6.imgIcon = R.mipmap.img_kefu_icon;
        myMessageBean6.name = "联系客服";
        getMessageList.add(myMessageBean6);
        return getMessageList;
    }

    /**
     * Builds the longest menu: eleven fixed entries, from 门店列表 to 活动开关, plus a twelfth 签约状态 entry
     * that depends on positionCode.
     */
    public static List<MyMessageBean> getMyMessageList(String positionCode) {
        List<MyMessageBean> getMessageList = new ArrayList<>();
        MyMessageBean myMessageBean = new MyMessageBean();
        myMessageBean.imgIcon = R.mipmap.wo_icon01;
        myMessageBean.name = "门店列表";
        getMessageList.add(myMessageBean);

        MyMessageBean myMessageBean1 = new MyMessageBean();
        myMessageBean1.imgIcon = R.mipmap.wo_icon03;
        myMessageBean1.name = "员工管理";
        getMessageList.add(myMessageBean1);

        // 提现秒到 sits third, between 员工管理 and 划款记录; this entry appears only in this method's menu.
        MyMessageBean txmd = new MyMessageBean();
        txmd.imgIcon = R.mipmap.txmd;
        txmd.name = "提现秒到";
        getMessageList.add(txmd);

        MyMessageBean myMessageBean10 = new MyMessageBean();
        myMessageBean10.imgIcon = R.mipmap.wo_icon04;
        myMessageBean10.name = "划款记录";
        getMessageList.add(myMessageBean10);

        MyMessageBean myMessageBean2 = new MyMessageBean();
        myMessageBean2.imgIcon = R.mipmap.wo_icon05;
        myMessageBean2.name = "语音播报";
        getMessageList.add(myMessageBean2);

        MyMessageBean myMessageBean3 = new MyMessageBean();
        myMessageBean3.imgIcon = R.mipmap.wo_icon06;
        myMessageBean3.name = "打印机设置";
        getMessageList.add(myMessageBean3);

        MyMessageBean myMessageBean4 = new MyMessageBean();
        myMessageBean4.imgIcon = R.mipmap.wo_icon07;
        myMessageBean4.name = "使用手册";
        getMessageList.add(myMessageBean4);

        MyMessageBean myMessageBean8 = new MyMessageBean();
        myMessageBean8.imgIcon = R.mipmap.wem;
        myMessageBean8.name = "店铺二维码";
        getMessageList.add(myMessageBean8);

        MyMessageBean myMessageBean5 = new MyMessageBean();
        myMessageBean5.imgIcon = R.mipmap.we;
        myMessageBean5.name = "关于我们";
        getMessageList.add(myMessageBean5);

        MyMessageBean myMessageBean6 = new MyMessageBean();
        myMessageBean6.imgIcon = R.mipmap.img_kefu_icon;
        myMessageBean6.name = "联系客服";
        getMessageList.add(myMessageBean6);

        // 活动开关 is added after 联系客服, so it is the last fixed entry, at index 10.
        MyMessageBean myMessageBean7 = new MyMessageBean();
        myMessageBean7.imgIcon = R.mipmap.img_huodong;
        myMessageBean7.name = "活动开关";
        getMessageList.add(myMessageBean7);

        // Comparing with "2".equals keeps a null positionCode from throwing; null or any other
        // value, such as "1", leaves eleven entries, while "2" appends 签约状态 at index 11.
        if ("2".equals(positionCode)) {
            MyMessageBean myMessageBean9 = new MyMessageBean();
            myMessageBean9.imgIcon = R.mipmap.wo_icon08;
            myMessageBean9.name = "签约状态";
            getMessageList.add(myMessageBean9);
        }
        return getMessageList;
    }

    /**
     * Nine entries with no positionCode input: the getMyMessageList order without 提现秒到, 活动开关 and
     * the conditional 签约状态 entry.
     */
    public static List<MyMessageBean> getMyMoneyList() {
        List<MyMessageBean> getMessageList = new ArrayList<>();
        MyMessageBean myMessageBean = new MyMessageBean();
        myMessageBean.imgIcon = R.mipmap.wo_icon01;
        myMessageBean.name = "门店列表";
        getMessageList.add(myMessageBean);

        MyMessageBean myMessageBean1 = new MyMessageBean();
        myMessageBean1.imgIcon = R.mipmap.wo_icon03;
        myMessageBean1.name = "员工管理";
        getMessageList.add(myMessageBean1);

        MyMessageBean myMessageBean10 = new MyMessageBean();
        myMessageBean10.imgIcon = R.mipmap.wo_icon04;
        myMessageBean10.name = "划款记录";
        getMessageList.add(myMessageBean10);

        MyMessageBean myMessageBean2 = new MyMessageBean();
        myMessageBean2.imgIcon = R.mipmap.wo_icon05;
        myMessageBean2.name = "语音播报";
        getMessageList.add(myMessageBean2);

        MyMessageBean myMessageBean3 = new MyMessageBean();
        myMessageBean3.imgIcon = R.mipmap.wo_icon06;
        myMessageBean3.name = "打印机设置";
        getMessageList.add(myMessageBean3);

        MyMessageBean myMessageBean4 = new MyMessageBean();
        myMessageBean4.imgIcon = R.mipmap.wo_icon07;
        myMessageBean4.name = "使用手册";
        getMessageList.add(myMessageBean4);

        MyMessageBean myMessageBean8 = new MyMessageBean();
        myMessageBean8.imgIcon = R.mipmap.wem;
        myMessageBean8.name = "店铺二维码";
        getMessageList.add(myMessageBean8);

        MyMessageBean myMessageBean5 = new MyMessageBean();
        myMessageBean5.imgIcon = R.mipmap.we;
        myMessageBean5.name = "关于我们";
        getMessageList.add(myMessageBean5);

        MyMessageBean myMessageBean6 = new MyMessageBean();
        myMessageBean6.imgIcon = R.mipmap.img_kefu_icon;
        myMessageBean6.name = "联系客服";
        getMessageList.add(myMessageBean6);
        return getMessageList;
    }

    /**
     * Six time-range labels in order from 今日 through 近三日 and 近七日 to 上月; the list holds only
     * labels, so computing dates from a choice is left to the caller.
     */
    public static List<String> getReconciliationScreenTime() {
        List<String> reconciliationScreenTimeList = new ArrayList<>();
        reconciliationScreenTimeList.add("今日");
        reconciliationScreenTimeList.add("昨日");
        reconciliationScreenTimeList.add("近三日");
        reconciliationScreenTimeList.add("近七日");
        reconciliationScreenTimeList.add("本月");
        reconciliationScreenTimeList.add("上月");
        return reconciliationScreenTimeList;
    }

    /**
     * Three labels, the last three of getReconciliationScreenTime, starting at 近七日.
     */
    public static List<String> getBlilScreenTime() {
        List<String> reconciliationScreenTimeList = new ArrayList<>();
        reconciliationScreenTimeList.add("近七日");
        reconciliationScreenTimeList.add("本月");
        reconciliationScreenTimeList.add("上月");
        return reconciliationScreenTimeList;
    }

    /**
     * Four labels: 今日 followed by the same three that getBlilScreenTime returns.
     */
    public static List<String> getTiXianBlilScreenTime() {
        List<String> reconciliationScreenTimeList = new ArrayList<>();
        reconciliationScreenTimeList.add("今日");
        reconciliationScreenTimeList.add("近七日");
        reconciliationScreenTimeList.add("本月");
        reconciliationScreenTimeList.add("上月");
        return reconciliationScreenTimeList;
    }
}
