/*
 * Part of the backend stand-in (see Backend.java): taking payments and refunds. Cash from the
 * keypad (togetherPayCash); the customer's pay code that the scanner reads (pay.example/togetherPay);
 * the QR code that the customer scans (pay.example/togetherPayChange opens an order whose pay URL,
 * pay.example/qrPay, the customer's phone then calls to pay it); the order details (orderDetail);
 * refunds (refund-host.example/togetherRefund); and the web platforms whose login QR code the app
 * scans to sign a web session in (allowScanning, <platform>/findUserNameAndPassword).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.project.shuzihulian.lezhanggui.utils.AESUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

class PaymentRoutes {

    private static final BigDecimal MAX_AMOUNT = new BigDecimal("200000");
    /** The one web platform whose login QR codes the app signs in: its path on this stand-in. */
    static final String PLATFORM = "cloud";

    static void register(final Backend b) {
        b.route("togetherPayCash", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            BigDecimal amount = amount(call.param("amount"));
            if (amount == null) {
                return Backend.fail("收款金额有误");
            }
            JsonObject order = newOrder(b, me, amount, "Cash", "Success", call.param("orderRemark"));
            b.list("orders").add(order);
            return Backend.ok(details(b, order));
        });
        // No first-commit line names this path; it is named like its siblings.
        b.fullUrl("pay.example/togetherPay", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            BigDecimal amount = amount(call.param("amount"));
            if (amount == null) {
                return Backend.fail("收款金额有误");
            }
            String payType = walletOf(call.param("authCode"));
            if (payType == null) {
                return Backend.fail("无效的付款码");
            }
            JsonObject order = newOrder(b, me, amount, payType, "Success", call.param("orderRemark"));
            order.addProperty("authCode", call.param("authCode"));
            b.list("orders").add(order);
            return Backend.ok(details(b, order));
        });
        b.fullUrl("pay.example/togetherPayChange", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            BigDecimal amount = amount(call.param("amount"));
            if (amount == null) {
                return Backend.fail("收款金额有误");
            }
            // Not an order of the bills until the customer has paid: kept apart, and the wallet
            // that pays it gives its pay type.
            JsonObject order = newOrder(b, me, amount, "", "DuringPayment", call.param("orderRemark"));
            String url = "https://pay.example/qrPay?orderId=" + Backend.str(order, "orderId");
            order.addProperty("payUrl", url);
            b.list("openOrders").add(order);
            JsonObject data = new JsonObject();
            data.addProperty("orderId", Backend.str(order, "orderId"));
            data.addProperty("towCodeURL", url);
            return Backend.ok(data);
        });
        // The customer's phone, having scanned the QR code, pays the order with its wallet.
        b.fullUrl("pay.example/qrPay", call -> {
            JsonObject order = b.find("openOrders", "orderId", call.param("orderId"));
            String wallet = call.param("wallet");
            if (order == null) {
                return Backend.fail("订单不存在或已支付");
            }
            if (!"WeChatPay".equals(wallet) && !"AliPay".equals(wallet) && !"UQRCODEPAY".equals(wallet)) {
                return Backend.fail("不支持的支付方式");
            }
            b.list("openOrders").remove(order);
            order.addProperty("payType", wallet);
            order.addProperty("status", "Success");
            order.addProperty("createTime", Backend.now());
            b.list("orders").add(order);
            return Backend.ok(details(b, order));
        });
        b.route("orderDetail", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            JsonObject order = b.find("orders", "orderId", call.param("orderId"));
            if (order == null) {
                order = b.find("openOrders", "orderId", call.param("orderId"));
            }
            if (order == null || !Backend.str(order, "sellerId").equals(Backend.str(me, "sellerId"))) {
                return Backend.fail("订单不存在");
            }
            JsonObject row = details(b, order);
            row.addProperty("canRefund", !"Cash".equals(Backend.str(order, "payType")) && HomeRoutes.received(order).signum() > 0);
            row.addProperty("orderRemark", Backend.str(order, "remark"));
            JsonArray data = new JsonArray();
            data.add(row);
            return Backend.ok(data);
        });
        b.fullUrl("refund-host.example/togetherRefund", call -> {
            JsonObject sign;
            try {
                sign = new JsonParser().parse(AESUtils.decrypt(call.param("sign"))).getAsJsonObject();
            } catch (RuntimeException e) {
                return Backend.fail("签名错误");
            }
            JsonObject person = b.find("persons", "personId", Backend.str(sign, "personInfoId"));
            if (person == null || !Backend.str(person, "sellerId").equals(Backend.str(sign, "sellerId"))) {
                return Backend.fail("签名错误");
            }
            if (!Backend.str(person, "refundPassword").equals(Backend.str(sign, "refundPassword"))) {
                return Backend.fail("退款密码错误");
            }
            JsonObject order = b.find("orders", "orderId", Backend.str(sign, "orderId"));
            if (order == null || !Backend.str(order, "sellerId").equals(Backend.str(person, "sellerId"))) {
                return Backend.fail("订单不存在");
            }
            if ("Cash".equals(Backend.str(order, "payType")) || !HomeRoutes.paid(order)) {
                return Backend.fail("该订单不支持退款");
            }
            BigDecimal refund = amount(Backend.str(sign, "txnAmt"));
            BigDecimal refunded = HomeRoutes.money(order, "refundMoney");
            if (refund == null || refund.compareTo(HomeRoutes.money(order, "paidMoney").subtract(refunded)) > 0) {
                return Backend.fail("退款金额不能大于可退金额");
            }
            order.addProperty("refundMoney", refunded.add(refund).toPlainString());
            order.addProperty("status", "RefundOrder");
            JsonObject record = new JsonObject();
            record.addProperty("refundId", b.newId());
            record.addProperty("orderId", Backend.str(order, "orderId"));
            record.addProperty("refundMoney", refund.toPlainString());
            record.addProperty("personInfoId", Backend.str(person, "personId"));
            record.addProperty("createTime", Backend.now());
            b.list("refunds").add(record);
            // The receipt of this refund: its amount and time.
            JsonObject data = details(b, order);
            data.addProperty("refundMoney", refund.toPlainString());
            data.addProperty("payTime", String.valueOf(millis(Backend.now())));
            return Backend.ok(data);
        });
        // No first-commit line names this path; it is named like its siblings.
        b.route("allowScanning", call -> {
            JsonObject platform = new JsonObject();
            platform.addProperty("url", b.url() + PLATFORM);
            platform.addProperty("name", "云台");
            JsonArray data = new JsonArray();
            data.add(platform);
            return Backend.ok(data);
        });
        // The platform signs the web session that its login QR code named ("nostr") in as the
        // person who scanned it, and gets that person's user name and password.
        b.route(PLATFORM + "/findUserNameAndPassword", call -> {
            JsonObject person = b.find("persons", "phone", call.param("phone"));
            String nostr = call.param("nostr");
            if (person == null || nostr == null || nostr.isEmpty()) {
                return Backend.fail("登录失败");
            }
            JsonObject login = new JsonObject();
            login.addProperty("nostr", nostr);
            login.addProperty("personId", Backend.str(person, "personId"));
            login.addProperty("createTime", Backend.now());
            b.list("webLogins").add(login);
            JsonObject data = new JsonObject();
            data.addProperty("username", Backend.str(person, "phone"));
            data.addProperty("password", AESUtils.encrypt(Backend.str(person, "password")));
            return Backend.ok(data);
        });
    }

    /** The wallet that issued a customer's pay code, by its first two digits; null if none did. */
    private static String walletOf(String authCode) {
        if (authCode == null || !authCode.matches("\\d{16,24}")) {
            return null;
        }
        int head = Integer.parseInt(authCode.substring(0, 2));
        if (head >= 10 && head <= 15 && authCode.length() == 18) {
            return "WeChatPay";
        } else if (head >= 25 && head <= 30) {
            return "AliPay";
        } else if (head == 62) {
            return "UQRCODEPAY";
        }
        return null;
    }

    /** An amount to take: above zero, at most 200000, two decimals; else null. */
    private static BigDecimal amount(String text) {
        BigDecimal v = money(text);
        return v == null || v.signum() <= 0 || v.compareTo(MAX_AMOUNT) > 0 || v.scale() > 2 ? null : v.setScale(2);
    }

    private static BigDecimal money(String text) {
        try {
            return text == null ? null : new BigDecimal(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static JsonObject newOrder(Backend b, JsonObject me, BigDecimal amount, String payType, String status, String remark) {
        JsonObject o = new JsonObject();
        o.addProperty("orderId", new SimpleDateFormat("yyyyMMdd").format(new Date()) + b.newId());
        o.addProperty("storeId", Backend.str(me, "storeId"));
        o.addProperty("personInfoId", Backend.str(me, "personId"));
        o.addProperty("sellerId", Backend.str(me, "sellerId"));
        o.addProperty("payType", payType);
        o.addProperty("status", status);
        o.addProperty("orderMoney", amount.toPlainString());
        o.addProperty("paidMoney", amount.toPlainString());
        o.addProperty("refundMoney", "0.00");
        o.addProperty("discountMoney", "0.00");
        o.addProperty("remark", remark == null ? "" : remark);
        o.addProperty("createTime", Backend.now());
        return o;
    }

    /** An order as the app's order and payment beans read it: names resolved, times in milliseconds. */
    private static JsonObject details(Backend b, JsonObject order) {
        JsonObject cashier = b.find("persons", "personId", Backend.str(order, "personInfoId"));
        JsonObject store = b.find("stores", "storeId", Backend.str(order, "storeId"));
        JsonObject d = new JsonObject();
        d.addProperty("orderId", Backend.str(order, "orderId"));
        d.addProperty("orderMoney", Backend.str(order, "orderMoney"));
        d.addProperty("paidMoney", Backend.str(order, "paidMoney"));
        d.addProperty("receivedMoney", HomeRoutes.received(order).toPlainString());
        d.addProperty("refundMoney", Backend.str(order, "refundMoney"));
        d.addProperty("discount", Backend.str(order, "discountMoney"));
        d.addProperty("cashier", cashier == null ? "" : Backend.str(cashier, "name"));
        d.addProperty("receivedStore", store == null ? "" : Backend.str(store, "storeName"));
        d.addProperty("payType", Backend.str(order, "payType"));
        d.addProperty("status", Backend.str(order, "status"));
        String created = String.valueOf(millis(Backend.str(order, "createTime")));
        d.addProperty("createTime", created);
        d.addProperty("payTime", "DuringPayment".equals(Backend.str(order, "status")) ? "" : created);
        return d;
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException("bad time " + time, e);
        }
    }
}
