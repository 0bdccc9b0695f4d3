/*
 * Builds printer command streams with EscCommand and returns them as Base64 text. It makes five
 * kinds of page: a connection test page, a refund slip, a payment slip from three different order
 * sources, and a reconciliation summary. Each public method creates a fresh EscCommand and appends
 * the initialize, title, body and feed commands in print order. Each one ends with a printer
 * status query, flattens the commands into bytes and Base64-encodes them. Body rows go through
 * printLines, which pads a title and a value with spaces so the value aims to end at the right
 * edge of a 32-column line. The slip and summary methods also read the stored login JSON for a
 * store or merchant name.
 */
package com.project.shuzihulian.lezhanggui.utils;

import android.util.Base64;

import com.gprinter.command.EscCommand;
import com.gprinter.command.GpUtils;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.OrderDetailsBean;
import com.project.shuzihulian.lezhanggui.bean.OrderRefundBean;
import com.project.shuzihulian.lezhanggui.bean.PayResultBean;
import com.project.shuzihulian.lezhanggui.bean.ReconciliationPrinterBean;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrintUtils {
    /**
     * Produces the test page: one line of text between blank feeds, with no receipt layout and no
     * stored data read.
     */
    public static String printWelcomePage() {
        EscCommand esc = new EscCommand();
        // Initializing first resets the printer's modes, so settings left over from a previous
        // page do not carry into this one.
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 1);
        esc.addText("欢迎使用花脸FacePay,您已成功连接打印机\n");
        esc.addPrintAndFeedLines((byte) 2);
        esc.addQueryPrinterStatus();
        // The collected commands are flattened into a byte array; Base64.DEFAULT wraps the encoded
        // text with line breaks, which the receiving side has to tolerate when decoding.
        return Base64.encodeToString(GpUtils.ByteTo_byte(esc.getCommand()), Base64.DEFAULT);
    }

    /**
     * Lays out a refund slip in this order: a double-size title, then the payment type and the
     * paid and refunded amounts. After those come a barcode of the order id, the merchant, store,
     * cashier and time rows, and a signature line. It dereferences orderRefundBean.data and the
     * stored login's data without checks, and the store name comes only from the login.
     */
    public static String printRefundPage(OrderRefundBean orderRefundBean) {
        LoginBean loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 1);
        // 设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        //开启二倍字体
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText("退款凭证\n");
        // 打印完成自动回车操作
        esc.addPrintAndLineFeed();
        // 关闭二倍字体
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        // Plain mode is restored before the body so only the title prints enlarged; the
        // 31-character separator stays one column under the 32 columns printLines pads to.
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addText("-------------------------------\n");
        // A payType outside the three listed values prints no transaction-type row, and a null
        // payType throws NullPointerException, because switching on a String dereferences it.
        switch (orderRefundBean.data.payType) {
            case "AliPay":
                printLines(esc, "交易类型", "支付宝支付");
                break;
            case "WeChatPay":
                printLines(esc, "交易类型", "微信支付");
                break;
            case "MemberCard":
                printLines(esc, "交易类型", "会员卡支付");
                break;
        }
        // 用户实付
        printLines(esc, "用户实付", NumberUtils.changeNumber(orderRefundBean.data.receivedMoney)+"元");
        // 退款金额
        printLines(esc, "退款金额", NumberUtils.changeNumber(orderRefundBean.data.refundMoney)+"元");

        esc.addText("-------------------------------\n");
        esc.addPrintAndLineFeed();

        // 订单号条码，设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSelectPrintingPositionForHRICharacters(EscCommand.HRI_POSITION.BELOW);
        esc.addSetBarcodeHeight((byte) 130);
        esc.addSetBarcodeWidth((byte) 2);
        // The barcode encodes orderId with its readable text printed below; ITF carries digits
        // only, so orderId is expected to be numeric.
        esc.addITF(orderRefundBean.data.orderId);
        esc.addPrintAndLineFeed();

        // Alignment returns to left before the detail rows, because printLines pads with spaces
        // from the left edge. The time row parses payTime with Long.parseLong, which throws
        // NumberFormatException on a null or non-numeric string.
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        // 商户名称
        printLines(esc, "商户名称", orderRefundBean.data.receivedStore);
        // 门店名字
        printLines(esc, "门店名称", loginBean.data.storeName);
        // 收银员
        printLines(esc, "收银员", orderRefundBean.data.cashier);
        // 日期时间
        printLines(esc, "日期时间", DateUtils.changeTime(Long.parseLong(orderRefundBean.data.payTime)));

        // Modes and alignment are set again just before the signature label; printLines changes
        // neither, so they are already plain here.
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        // 打印完成自动回车操作
        esc.addPrintAndLineFeed();
        esc.addText("签字：\n");
        esc.addPrintAndLineFeed();

        // Four blank feeds leave room after the last row, and the status query is the final
        // command, as on every page built here.
        esc.addPrintAndFeedLines((byte) 4);
        esc.addQueryPrinterStatus();
        return Base64.encodeToString(GpUtils.ByteTo_byte(esc.getCommand()), Base64.DEFAULT);
    }

    /**
     * Payment slip built from a PayResultBean: same frame as the refund slip, but with order
     * total, discount and amount paid, and no signature line. The same body is repeated in the
     * DataBean and OrderDetailsBean overloads, so a layout change has to be made in all three.
     */
    public static String printReceivablesPage(PayResultBean payResultBean) {
        LoginBean loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 1);
        // 设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        //开启二倍字体
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText("收款凭证\n");
        // 打印完成自动回车操作
        esc.addPrintAndLineFeed();
        // 关闭二倍字体
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        // Unlike the refund slip, the separator on payment slips is left-aligned.
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addText("-------------------------------\n");
        switch (payResultBean.data.payType) {
            case "AliPay":
                printLines(esc, "交易类型", "支付宝支付");
                break;
            case "WeChatPay":
                printLines(esc, "交易类型", "微信支付");
                break;
            case "MemberCard":
                printLines(esc, "交易类型", "会员卡支付");
                break;
        }
        // 订单金额
        printLines(esc, "订单总金额", NumberUtils.changeNumber(payResultBean.data.orderMoney)+"元");
        // Every amount row passes a string ending in 元, so printLines takes its amount branch and
        // measures only the characters before 元.
        printLines(esc, "支付优惠", NumberUtils.changeNumber(payResultBean.data.discount)+"元");
        // 用户实付
        printLines(esc, "用户实付", NumberUtils.changeNumber(payResultBean.data.paidMoney) + "元");
        esc.addText("-------------------------------\n");
        esc.addPrintAndLineFeed();

        // 订单号条码，设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSelectPrintingPositionForHRICharacters(EscCommand.HRI_POSITION.BELOW);
        esc.addSetBarcodeHeight((byte) 130);
        esc.addSetBarcodeWidth((byte) 2);
        // Same barcode settings as the refund slip; orderId is expected to be numeric.
        esc.addITF(payResultBean.data.orderId);
        esc.addPrintAndLineFeed();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        // 商户名称
        printLines(esc, "商户名称", payResultBean.data.receivedStore);
        // 门店名字
        printLines(esc, "门店名称", loginBean.data.storeName);
        // 收银员
        printLines(esc, "收银员", payResultBean.data.cashier);
        // 日期时间
        printLines(esc, "日期时间", DateUtils.changeTime(Long.parseLong(payResultBean.data.payTime)));

        // Payment slips end right after the detail rows, with feeds and the status query but no
        // signature line.
        esc.addPrintAndFeedLines((byte) 4);
        esc.addQueryPrinterStatus();
        return Base64.encodeToString(GpUtils.ByteTo_byte(esc.getCommand()), Base64.DEFAULT);
    }

    /**
     * Same slip as the PayResultBean overload, for callers that already hold the inner data
     * object. Every field is read from data, and only the store name comes from the stored login.
     */
    public static String printReceivablesPage(PayResultBean.DataBean data) {
        LoginBean loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 1);
        // 设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        //开启二倍字体
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText("收款凭证\n");
        // 打印完成自动回车操作
        esc.addPrintAndLineFeed();
        // 关闭二倍字体
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addText("-------------------------------\n");
        switch (data.payType) {
            case "AliPay":
                printLines(esc, "交易类型", "支付宝支付");
                break;
            case "WeChatPay":
                printLines(esc, "交易类型", "微信支付");
                break;
            case "MemberCard":
                printLines(esc, "交易类型", "会员卡支付");
                break;
        }
        // 订单金额
        printLines(esc, "订单总金额", NumberUtils.changeNumber(data.orderMoney)+"元");
        printLines(esc, "支付优惠", NumberUtils.changeNumber(data.discount)+"元");
        // 用户实付
        printLines(esc, "用户实付", NumberUtils.changeNumber(data.paidMoney) + "元");
        esc.addText("-------------------------------\n");
        esc.addPrintAndLineFeed();

        // 订单号条码，设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSelectPrintingPositionForHRICharacters(EscCommand.HRI_POSITION.BELOW);
        esc.addSetBarcodeHeight((byte) 130);
        esc.addSetBarcodeWidth((byte) 2);
        esc.addITF(data.orderId);
        esc.addPrintAndLineFeed();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        // 商户名称
        printLines(esc, "商户名称", data.receivedStore);
        // 门店名字
        printLines(esc, "门店名称", loginBean.data.storeName);
        // 收银员
        printLines(esc, "收银员", data.cashier);
        // 日期时间
        printLines(esc, "日期时间", DateUtils.changeTime(Long.parseLong(data.payTime)));

        esc.addPrintAndFeedLines((byte) 4);
        esc.addQueryPrinterStatus();
        return Base64.encodeToString(GpUtils.ByteTo_byte(esc.getCommand()), Base64.DEFAULT);
    }

    /**
     * Same slip built from order details, printing only the first element of
     * orderDetailsBean.data. An empty list throws IndexOutOfBoundsException, and any further
     * elements are ignored. The paid row reads receivedMoney, where the other overloads read
     * paidMoney.
     */
    public static String printReceivablesPage(OrderDetailsBean orderDetailsBean) {
        LoginBean loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 1);
        // 设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        //开启二倍字体
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText("收款凭证\n");
        // 打印完成自动回车操作
        esc.addPrintAndLineFeed();
        // 关闭二倍字体
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addText("-------------------------------\n");
        switch (orderDetailsBean.data.get(0).payType) {
            case "AliPay":
                printLines(esc, "交易类型", "支付宝支付");
                break;
            case "WeChatPay":
                printLines(esc, "交易类型", "微信支付");
                break;
            case "MemberCard":
                printLines(esc, "交易类型", "会员卡支付");
                break;
        }
        // 订单金额
        printLines(esc, "订单总金额", NumberUtils.changeNumber(orderDetailsBean.data.get(0).orderMoney)+"元");
        printLines(esc, "支付优惠", NumberUtils.changeNumber(orderDetailsBean.data.get(0).discount)+"元");
        // 用户实付
        printLines(esc, "用户实付", NumberUtils.changeNumber(orderDetailsBean.data.get(0).receivedMoney)+"元");
        esc.addText("-------------------------------\n");
        esc.addPrintAndLineFeed();

        // 订单号条码，设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSelectPrintingPositionForHRICharacters(EscCommand.HRI_POSITION.BELOW);
        esc.addSetBarcodeHeight((byte) 130);
        esc.addSetBarcodeWidth((byte) 2);
        // The barcode comes from the first order's orderId, like every other field on this slip.
        esc.addITF(orderDetailsBean.data.get(0).orderId);
        esc.addPrintAndLineFeed();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        printLines(esc, "商户名称", orderDetailsBean.data.get(0).receivedStore);
        // 门店名字
        printLines(esc, "门店名称", loginBean.data.storeName);
        // 收银员
        printLines(esc, "收银员", orderDetailsBean.data.get(0).cashier);
        // 日期时间
        printLines(esc, "日期时间", DateUtils.changeTime(Long.parseLong(orderDetailsBean.data.get(0).payTime)));

        esc.addPrintAndFeedLines((byte) 4);
        esc.addQueryPrinterStatus();
        return Base64.encodeToString(GpUtils.ByteTo_byte(esc.getCommand()), Base64.DEFAULT);
    }

    /**
     * 对账凭证
     *
     * @param reconciliationPrinterBean 对账数据
     * @param storeName   门店名字
     * @param cashierName 收银员
     * @param startTime   对账开始时间
     * @param endTime     对账结束时间
     * @return Base64 编码的打印指令
     */
    public static String printReconciliationsPage(ReconciliationPrinterBean reconciliationPrinterBean, String storeName, String cashierName, String startTime, String endTime) {
        // Here the login JSON supplies only fullName, printed as the merchant name; the store name
        // comes from the caller, not from the login as on the payment slips.
        LoginBean loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 1);
        // 设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        //开启二倍字体
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText("对账凭证\n");
        // 打印完成自动回车操作
        esc.addPrintAndLineFeed();
        // 关闭二倍字体
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        // 打印日期
        printLines(esc, "打印日期", DateUtils.getDay2());
        // 实收金额
        if (reconciliationPrinterBean.getReceivedMoneyNoRefund() != null && !reconciliationPrinterBean.getReceivedMoneyNoRefund().isEmpty()) {
            // The net received row and its note print only when getReceivedMoneyNoRefund is
            // non-null and non-empty. The note row passes an empty value, so printLines pads it
            // with spaces only.
            printLines(esc, "实收金额", NumberUtils.changeNumber(reconciliationPrinterBean.getReceivedMoneyNoRefund())+"元");
            printLines(esc,"(减当前总退款)","");
        }

        // 退款金额
        if (reconciliationPrinterBean.getAllRefundCount() != null && !reconciliationPrinterBean.getAllRefundCount().isEmpty()) {
            // Shown only when getAllRefundCount is non-null and non-empty. The count sits in
            // parentheses in the title, which sends printLines into its parenthesis branch.
            printLines(esc, "退款("+reconciliationPrinterBean.getAllRefundCount()+"笔)", NumberUtils.changeNumber(reconciliationPrinterBean.getAllRefundMoney())+"元");
            printLines(esc,"(当前总退款)","");
        }
        // 订单金额
        printLines(esc, "订单金额("+reconciliationPrinterBean.getOrderCount()+"笔)", NumberUtils.changeNumber(reconciliationPrinterBean.getOrderMoney())+"元");
        // 实收金额
        printLines(esc, "实收金额", NumberUtils.changeNumber(reconciliationPrinterBean.getReceivedMoney())+"元");
        // 商家优惠
        printLines(esc, "商家优惠("+reconciliationPrinterBean.getDiscountCount()+"笔)", NumberUtils.changeNumber(reconciliationPrinterBean.getDiscountMoney())+"元");
        // 支付宝收入
        printLines(esc, "支付宝收入("+reconciliationPrinterBean.getAlipayCount()+"笔)", NumberUtils.changeNumber(reconciliationPrinterBean.getAlipayMoney())+"元");
        // 微信收入
        printLines(esc, "微信收入("+reconciliationPrinterBean.getWxpayCount()+"笔)", NumberUtils.changeNumber(reconciliationPrinterBean.getWxpayMoney())+"元");
        // 云闪付
        printLines(esc, "云闪付("+reconciliationPrinterBean.getUqrcodepayCount()+"笔)", NumberUtils.changeNumber(reconciliationPrinterBean.getUqrcodepayMoney())+"元");
        // 现金收款
        printLines(esc, "现金收款("+reconciliationPrinterBean.getCashCount()+"笔)", NumberUtils.changeNumber(reconciliationPrinterBean.getCashMoney())+"元");
        // 退款金额
        printLines(esc, "退款金额("+reconciliationPrinterBean.getRefundCount()+"笔)", NumberUtils.changeNumber(reconciliationPrinterBean.getRefundMoney())+"元");
        // 其它
        printLines(esc, "其它("+reconciliationPrinterBean.getUnionpayCount()+"笔)", NumberUtils.changeNumber(reconciliationPrinterBean.getUnionpayMoney())+"元");

        // Fee estimate and settlement rows print only when getType() is "1"; putting the constant
        // first makes a null type simply skip them.
        if ("1".equals(reconciliationPrinterBean.getType())) {
            // 预估手续费
            printLines(esc, "预估手续费", NumberUtils.changeNumber(reconciliationPrinterBean.getSumAboutCost())+"元");
            // 预估结算金额
            printLines(esc, "预估结算金额", NumberUtils.changeNumber(reconciliationPrinterBean.getAboutSettleMoney())+"元");
        }

        // 商户名称
        printLines(esc, "商户名称", loginBean.data.fullName);
        // 门店名字
        printLines(esc, "门店名字", storeName);
        // 收银员
        printLines(esc, "收银员", cashierName);
        // 对账时间
        printLines(esc, "对账时间", startTime + " 至 " + endTime);

        // Modes and left alignment are set again before the signature label, then four feeds and
        // the status query close the page.
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addPrintAndLineFeed();
        esc.addText("签字：\n");
        esc.addPrintAndFeedLines((byte) 4);
        esc.addQueryPrinterStatus();
        return Base64.encodeToString(GpUtils.ByteTo_byte(esc.getCommand()), Base64.DEFAULT);
    }

    /**
     * 打印订单样式：标题居左，内容用空格补齐到行尾
     *
     * @param esc  打印指令
     * @param type 标题
     * @param data 内容
     */
    private static void printLines(EscCommand esc, String type, String data) {
        // A line is treated as 16 full-width units, or 32 single-width columns. Each title
        // character counts as one unit, and digits in the value count as half; the gap is filled
        // with 2 × (16 − width) spaces. Four cases decide how width is counted: a date-time value,
        // another digit value without 元, an amount ending in 元, or a value with no digits.
        boolean isContain = isContainNumber(data);
        int width;
        // 填充空格少一个
        int oddCount = 0;
        // 内容前多补一个空格
        int textSpace = 0;
        int moneySpace = 0;
        // Date-time case: digits with '-' and ':' but no 元. Width adds half the value length plus
        // one, and one extra space goes before the value. For a 4-character title and a
        // 19-character value, width is 4+9+1 = 14, giving 4 padding spaces plus 1: 8+5+19 = 32
        // columns.
        if (isContain && !data.contains("元") && data.contains("-") && data.contains(":")) {
            // 日期时间有中文占用一个
            width = data.contains("-") ? type.length() + (data.length() / 2) + 1 : type.length() + (data.length() / 3);
            textSpace = 1;
        } else if (isContainNumber(data) && !data.contains("元")) {
            // An odd-length numeric value leaves half a unit over. Rounding up below counts it as
            // a full unit and the extra space fills it back.
            if (data.length() % (2) == 1) {
                //余数为1  中文一个占用一个
                textSpace = 1;
            }
            // Other digit values without 元 round half their length up. For 收银员 (3) and value
            // 12345, width is 3+3 = 6, giving 20 spaces plus the extra space set for odd length:
            // 6+21+5 = 32 columns.
            width = type.length() + (data.length() + 1) / 2;
        } else if (data.contains("元") && isContainNumber(data)) {
            // Amount case: only the text before the first 元 is measured, and the +1 in width
            // covers 元 itself. For 用户实付 and 100.00元, width is 4+3+1 = 8, giving 16 spaces:
            // 8+16+6+2 = 32 columns.
            String[] split = data.split("元");
            if (split[0].length() % 2 == 0) {
                // Counted titles such as 退款(3笔): the part before '(' counts full, the count digits
                // half, and the brackets plus 笔 count 2 units. With 5.00元, width is 0+2+2+2+1 = 7.
                // The odd-length count sets oddCount, so padding is 2×9−1 = 17 spaces: 9+17+6 = 32
                // columns.
                if (type.contains("(")) {
                    String[] s = type.split("\\(");
                    String[] s1 = s[1].split("\\)");
                    width = s1[0].split("笔")[0].length() / 2 + 2 + s[0].length() + (split[0].length() / 2) + 1;
                    if (s1[0].split("笔")[0].length() % 2 == 1) {
                        oddCount = 1;
                    }
                } else {
                    // 中文字符占用半个长度  China占用一个长度
                    width = type.length() + (split[0].length() / 2) + 1;
                }
            } else {
                // Odd-length amount: one more unit than the even case rounds the half digit up,
                // and moneySpace puts a space back before the value. For 用户实付 and 12.50元, width is
                // 4+2+2 = 8, giving 16 spaces plus 1: 8+17+5+2 = 32 columns.
                if (type.contains("(")) {
                    String[] s = type.split("\\(");
                    String[] s1 = s[1].split("\\)");
                    width = s1[0].split("笔")[0].length() / 2 + 2 + s[0].length() + (split[0].length() / 2) + 2;
                    if (s1[0].split("笔")[0].length() % 2 == 1) {
                        oddCount = 1;
                    }
                } else {
                    // 中文字符占用半个长度  China占用一个长度
                    width = type.length() + (split[0].length() / 2) + 2;
                }
                moneySpace = 1;
            }
        } else {
            if (isContainNumber(data)) {
                width = type.length() + (data.length() / 2) + 1;
            } else {
                // No digits: every title and value character counts as a full unit. For example,
                // 商户名称 with a six-character Chinese name gives width 10 and 12 spaces. The
                // empty-value note rows also land here.
                width = type.length() + data.length();
            }
        }
        // If width exceeds 16, total goes negative and the loop below adds nothing, so the title
        // and value are joined with at most one extra space.
        int total = 16 - width;
        // oddCount drops one space to absorb the half unit left by an odd-length count inside the
        // title's parentheses.
        if (oddCount != 0) {
            //总共可以占用total个长度 响应为2*total个英文字符
            total = (total * 2) - 1;
        } else {
            total = total * 2;
        }
        String finalString = "";
        for (int i = 0; i < total; i++) {
            finalString += " ";
        }
        // The single extra space from textSpace or moneySpace fills the half unit that integer
        // division dropped from the value's width.
        if (textSpace != 0) {
            esc.addText(type + finalString + " " + data + "\n");
        } else if (moneySpace != 0) {
            esc.addText(type + finalString + " " + data + "\n");
        } else if (textSpace != 0 && moneySpace != 0) {
            esc.addText(type + finalString + "  " + data + "\n");
        } else {
            esc.addText(type + finalString + data + "\n");
        }
    }

    /**
     * Returns true as soon as any ASCII digit 0–9 is found. A null str throws NullPointerException
     * from matcher, so every value passed to printLines must be non-null.
     */
    private static boolean isContainNumber(String str) {
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }
}
