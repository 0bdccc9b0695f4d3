/*
 * Part of the backend stand-in (see Backend.java): the reconciliation centre and the settlement
 * records. The figures of a range are summed from the orders that the signed-in person may see
 * (HomeRoutes.visibleOrders), created in that range and, when a record table is named, in that
 * table's dates ("recordTables" of seed/home.json). Paid orders are those that succeeded or were
 * refunded later; closed trades are left out. The estimated fee is what the bill tab counts: each
 * order's received money (paid less refunded) at its pay type's rate ("billFeeRates"); the
 * estimated settlement is the received money of the types with a rate, less that fee.
 * A reconciliation ("connectClass") is recorded with the figures the app sends; the next one must
 * start at or after the end of the person's last one. Reconciliation records and settlements are
 * seeded in seed/reconciliation.json, dated by "daysAgo" counted from today.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ReconciliationRoutes {

    private static final String[] OWN_TYPES = {"AliPay", "WeChatPay", "UQRCODEPAY", "Cash"};

    static void register(final Backend b) {
        b.route("accountCheckIndex", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            Sums s = sum(b, me, millis(call.param("startTime")), millis(call.param("endTime")), call.param("orderSubTableRecord.id"));
            JsonObject data = new JsonObject();
            data.addProperty("count", s.paid.count + "");
            data.addProperty("orderMoney", money(s.orderMoney));
            data.addProperty("receivedMoney", money(s.paid.money));
            data.addProperty("receivedMoneyNoRefund", money(s.paid.money.subtract(s.allRefund.money)));
            data.addProperty("allRefundCount", s.allRefund.count + "");
            data.addProperty("allRefundMoney", money(s.allRefund.money));
            data.addProperty("refundMoneyCount", s.refund.count + "");
            data.addProperty("refundMoney", money(s.refund.money));
            data.addProperty("discountCount", s.discount.count + "");
            data.addProperty("discount", money(s.discount.money));
            data.addProperty("alipayCount", s.type("AliPay").count + "");
            data.addProperty("alipay", money(s.type("AliPay").money));
            data.addProperty("weChatPayCount", s.type("WeChatPay").count + "");
            data.addProperty("weChatPay", money(s.type("WeChatPay").money));
            data.addProperty("uQRCODEPAYCount", s.type("UQRCODEPAY").count + "");
            data.addProperty("uQRCODEPAYPay", money(s.type("UQRCODEPAY").money));
            data.addProperty("cashCount", s.type("Cash").count + "");
            data.addProperty("cash", money(s.type("Cash").money));
            data.addProperty("unionpayCount", s.type("").count + "");
            data.addProperty("unionpay", money(s.type("").money));
            data.addProperty("sumAboutCost", money(s.fee));
            data.addProperty("aboutSettleMoney", money(s.settled.subtract(s.fee)));
            return Backend.ok(data);
        });
        b.route("selectLastTime", call -> {
            JsonObject last = null;
            for (JsonObject r : records(b)) {
                if (Backend.str(r, "personId").equals(call.param("personId"))
                        && (last == null || endOf(r) > endOf(last))) {
                    last = r;
                }
            }
            if (last == null) {
                JsonObject none = new JsonObject();
                none.addProperty("code", 200);
                none.addProperty("message", "暂无对账记录");
                return none;
            }
            return Backend.ok(last.deepCopy());
        });
        b.route("connectClass", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            long start = millis(call.param("checkAccountStartTime"));
            long end = millis(call.param("checkAccountEndTime"));
            for (JsonObject r : records(b)) {
                if (Backend.str(r, "personId").equals(Backend.str(me, "personId")) && endOf(r) > start) {
                    return Backend.fail("请选择上次交班之后的时间");
                }
            }
            JsonObject r = new JsonObject();
            for (Map.Entry<String, String> p : call.params.entrySet()) {
                r.addProperty(p.getKey(), p.getValue());
            }
            r.addProperty("checkAccountRecordId", b.newId());
            r.addProperty("personId", Backend.str(me, "personId"));
            r.addProperty("sellerId", Backend.str(me, "sellerId"));
            r.addProperty("storeId", Backend.str(me, "storeId"));
            r.addProperty("checkAccountStartTime", start);
            r.addProperty("checkAccountEndTime", end);
            r.addProperty("createTime", System.currentTimeMillis());
            named(b, r);
            b.list("checkAccountRecords").add(r);
            return Backend.ok("结账成功");
        });
        b.route("selectCheckAccountRecordList", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject r : records(b)) {
                if (visible(b, me, r, "personId")) {
                    rows.add(r);
                }
            }
            rows.sort((x, y) -> Long.compare(endOf(y), endOf(x)));
            return Backend.pageOf(call, rows, 10, "rows");
        });
        b.route("getCheckAccountDetail", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            for (JsonObject r : records(b)) {
                if (Backend.str(r, "checkAccountRecordId").equals(call.param("checkAccountRecordId")) && visible(b, me, r, "personId")) {
                    return Backend.ok(r.deepCopy());
                }
            }
            return Backend.fail("对账记录不存在");
        });
        b.route("accountCheckList", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            String status = call.param("status"), payType = call.param("payType");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : orders(b, me, millis(call.param("startTime")), millis(call.param("endTime")), call.param("orderSubTableRecord.id"))) {
                // "Success" is the app's 交易成功(含退款), as on the bill tab: refunded orders were paid too.
                if ((status == null || status.equals(Backend.str(o, "status")) || "Success".equals(status) && HomeRoutes.paid(o))
                        && (payType == null || payType.equals(Backend.str(o, "payType")))) {
                    rows.add(o);
                }
            }
            rows.sort((x, y) -> Backend.str(y, "createTime").compareTo(Backend.str(x, "createTime")));
            int page = call.intParam("page", 1), size = call.intParam("size", 20);
            Map<String, JsonObject> days = new LinkedHashMap<>();
            for (JsonObject o : Backend.page(rows, page, size)) {
                String date = Backend.str(o, "createTime").substring(0, 10);
                JsonObject day = days.get(date);
                if (day == null) {
                    day = new JsonObject();
                    day.addProperty("date", date);
                    day.addProperty("income", 0.0);
                    day.addProperty("aboutCost", "0.00");
                    day.add("list", new JsonArray());
                    days.put(date, day);
                }
                BigDecimal paid = dec(o, "paidMoney"), cost = HomeRoutes.received(o).multiply(rate(b, Backend.str(o, "payType")));
                JsonObject row = new JsonObject();
                for (String f : new String[]{"orderId", "orderMoney", "paidMoney", "refundMoney", "payType", "status", "storeId", "sellerId", "personInfoId"}) {
                    row.addProperty(f, Backend.str(o, f));
                }
                row.addProperty("receivedMoney", money(paid));
                row.addProperty("discount", Backend.str(o, "discountMoney"));
                row.addProperty("createTime", String.valueOf(millis(Backend.str(o, "createTime"))));
                JsonObject cashier = b.find("persons", "personId", Backend.str(o, "personInfoId"));
                JsonObject store = b.find("stores", "storeId", Backend.str(o, "storeId"));
                row.addProperty("cashier", cashier == null ? "" : Backend.str(cashier, "name"));
                row.addProperty("receivedStore", store == null ? "" : Backend.str(store, "storeName"));
                row.addProperty("aboutCost", money(cost));
                day.getAsJsonArray("list").add(row);
                day.addProperty("income", new BigDecimal(day.get("income").getAsString()).add(paid).doubleValue());
                day.addProperty("aboutCost", money(dec(day, "aboutCost").add(cost)));
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", rows.size());
            data.addProperty("page", page);
            data.addProperty("size", size);
            data.addProperty("pageCount", (rows.size() + size - 1) / size);
            data.add("list", Backend.array(new ArrayList<>(days.values())));
            return Backend.ok(data);
        });
        b.route("settleList", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            String from = day(call.param("startTime")), to = day(call.param("endTime"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : settlements(b)) {
                String date = Backend.str(s, "transferDate");
                if (visible(b, me, s, null) && (from.isEmpty() || date.compareTo(from) >= 0) && (to.isEmpty() || date.compareTo(to) <= 0)) {
                    JsonObject row = s.deepCopy();
                    row.remove("details");
                    rows.add(row);
                }
            }
            rows.sort((x, y) -> Backend.str(y, "transferDate").compareTo(Backend.str(x, "transferDate")));
            int page = call.intParam("page", 1), size = call.intParam("size", 20);
            JsonObject data = new JsonObject();
            data.addProperty("page", page);
            data.addProperty("total", rows.size());
            data.add("date", Backend.array(Backend.page(rows, page, size)));
            return Backend.ok(data);
        });
        b.route("recordDetail", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            for (JsonObject s : settlements(b)) {
                if (Backend.str(s, "settleRecordId").equals(call.param("settleRecordId")) && visible(b, me, s, null)) {
                    return Backend.ok(s.getAsJsonArray("details").deepCopy());
                }
            }
            return Backend.fail("结算记录不存在");
        });
    }

    /** Counted orders and their money. */
    private static class Tally {
        int count;
        BigDecimal money = BigDecimal.ZERO;

        void add(BigDecimal amount) {
            count++;
            money = money.add(amount);
        }
    }

    /** The figures of one range. */
    private static class Sums {
        final Tally paid = new Tally(), refund = new Tally(), allRefund = new Tally(), discount = new Tally();
        /** By pay type; "" holds every type without its own row (the app's "其它"). */
        final Map<String, Tally> types = new LinkedHashMap<>();
        BigDecimal orderMoney = BigDecimal.ZERO, fee = BigDecimal.ZERO, settled = BigDecimal.ZERO;

        Tally type(String payType) {
            Tally t = types.get(payType);
            if (t == null) {
                t = new Tally();
                types.put(payType, t);
            }
            return t;
        }
    }

    static Sums sum(Backend b, JsonObject person, long start, long end, String tableId) {
        Sums s = new Sums();
        for (JsonObject o : orders(b, person, start, end, tableId)) {
            if (!HomeRoutes.paid(o)) {
                continue;
            }
            BigDecimal paid = dec(o, "paidMoney");
            String type = Backend.str(o, "payType");
            s.paid.add(paid);
            s.orderMoney = s.orderMoney.add(dec(o, "orderMoney"));
            s.type(Arrays.asList(OWN_TYPES).contains(type) ? type : "").add(paid);
            if (rate(b, type).signum() > 0) {
                s.fee = s.fee.add(HomeRoutes.received(o).multiply(rate(b, type)));
                s.settled = s.settled.add(HomeRoutes.received(o));
            }
            if (dec(o, "discountMoney").signum() > 0) {
                s.discount.add(dec(o, "discountMoney"));
            }
            if (dec(o, "refundMoney").signum() > 0) {
                s.refund.add(dec(o, "refundMoney"));
            }
        }
        s.fee = s.fee.setScale(2, RoundingMode.HALF_UP);
        // Refunds made in the range, whenever their order was taken (refundTime when the row has one).
        for (JsonObject o : orders(b, person, Long.MIN_VALUE, Long.MAX_VALUE, tableId)) {
            long t = millis(Backend.str(o, o.has("refundTime") ? "refundTime" : "createTime"));
            if (dec(o, "refundMoney").signum() > 0 && t >= start && t <= end) {
                s.allRefund.add(dec(o, "refundMoney"));
            }
        }
        return s;
    }

    /** The orders the person may see, created in the range and in the named record table. */
    static List<JsonObject> orders(Backend b, JsonObject person, long start, long end, String tableId) {
        String[] table = tableDays(b, tableId);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : HomeRoutes.visibleOrders(b, person)) {
            String day = Backend.str(o, "createTime").substring(0, 10);
            long t = millis(Backend.str(o, "createTime"));
            if (t >= start && t <= end
                    && (table == null || day.compareTo(table[0]) >= 0 && (table[1].isEmpty() || day.compareTo(table[1]) <= 0))) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * First and last day ("yyyy-MM-dd", the last "" while the table is in use) of a record table,
     * from its range "yyyy/MM/dd-yyyy/MM/dd"; null when no table is named.
     */
    private static String[] tableDays(Backend b, String tableId) {
        if (tableId == null || tableId.isEmpty()) {
            return null;
        }
        JsonObject table = b.find("recordTables", "id", tableId);
        if (table == null) {
            throw new IllegalArgumentException("no record table " + tableId);
        }
        String[] range = Backend.str(table, "tableRange").split("-");
        return new String[]{range[0].replace('/', '-'), range.length > 1 && range[1].contains("/") ? range[1].replace('/', '-') : ""};
    }

    /**
     * A row of one of the person's stores (see CoreRoutes.visibleStoreIds); a cashier's rows are
     * their own only (personField names the row's person, null when the row has none).
     */
    private static boolean visible(Backend b, JsonObject person, JsonObject row, String personField) {
        if (!Backend.str(row, "sellerId").equals(Backend.str(person, "sellerId"))
                || !CoreRoutes.visibleStoreIds(b, person).contains(Backend.str(row, "storeId"))) {
            return false;
        }
        return personField == null || person.get("code").getAsInt() != 101
                || Backend.str(row, personField).equals(Backend.str(person, "personId"));
    }

    /** The fee rate of a pay type (the bill tab's "billFeeRates"), 0 for none. */
    private static BigDecimal rate(Backend b, String payType) {
        JsonObject rates = b.db.getAsJsonObject("billFeeRates");
        return rates != null && rates.has(payType) ? rates.get(payType).getAsBigDecimal() : BigDecimal.ZERO;
    }

    /**
     * The reconciliation records. A seeded one gives "daysAgo": it covers that whole day, and its
     * figures are summed from the orders its person could see.
     */
    private static List<JsonObject> records(Backend b) {
        List<JsonObject> out = b.where("checkAccountRecords", null, null);
        for (JsonObject r : out) {
            if (r.has("daysAgo") && !r.has("checkAccountEndTime")) {
                String date = dayBefore(r.get("daysAgo").getAsInt());
                long start = millis(date + " 00:00:00"), end = millis(date + " 23:59:59");
                JsonObject person = b.find("persons", "personId", Backend.str(r, "personId"));
                Sums s = sum(b, person, start, end, null);
                r.addProperty("sellerId", Backend.str(person, "sellerId"));
                r.addProperty("storeId", Backend.str(person, "storeId"));
                r.addProperty("checkAccountStartTime", start);
                r.addProperty("checkAccountEndTime", end);
                r.addProperty("createTime", end);
                r.addProperty("orderCount", s.paid.count + "");
                r.addProperty("orderMoney", money(s.orderMoney));
                r.addProperty("receivedCount", s.paid.count + "");
                r.addProperty("receivedMoney", money(s.paid.money));
                r.addProperty("receivedMoneyNoRefund", money(s.paid.money.subtract(s.allRefund.money)));
                r.addProperty("allRefundCount", s.allRefund.count + "");
                r.addProperty("allRefundMoney", money(s.allRefund.money));
                r.addProperty("refundCount", s.refund.count + "");
                r.addProperty("refundMoney", money(s.refund.money));
                r.addProperty("discountCount", s.discount.count + "");
                r.addProperty("discountMoney", money(s.discount.money));
                r.addProperty("alipayCount", s.type("AliPay").count + "");
                r.addProperty("alipayMoney", money(s.type("AliPay").money));
                r.addProperty("wxpayCount", s.type("WeChatPay").count + "");
                r.addProperty("wxpayMoney", money(s.type("WeChatPay").money));
                r.addProperty("uqrcodepayCount", s.type("UQRCODEPAY").count + "");
                r.addProperty("uqrcodepayMoney", money(s.type("UQRCODEPAY").money));
                r.addProperty("cashCount", s.type("Cash").count + "");
                r.addProperty("cashMoney", money(s.type("Cash").money));
                r.addProperty("unionpayCount", s.type("").count + "");
                r.addProperty("unionpayMoney", money(s.type("").money));
                named(b, r);
            }
        }
        return out;
    }

    /** The store and person names that a voucher shows. */
    private static void named(Backend b, JsonObject record) {
        JsonObject person = b.find("persons", "personId", Backend.str(record, "personId"));
        JsonObject store = b.find("stores", "storeId", Backend.str(record, "storeId"));
        record.addProperty("personName", person == null ? "" : Backend.str(person, "name"));
        record.addProperty("storeName", store == null ? "" : Backend.str(store, "storeName"));
    }

    /**
     * The settlements. A seeded one gives "daysAgo" (its transfer day) and per channel
     * ("settleType") the turnover ("transactionRecord"); the fee at that channel's rate, the
     * amount settled, and the settlement's totals follow.
     */
    private static List<JsonObject> settlements(Backend b) {
        List<JsonObject> out = b.where("settlements", null, null);
        for (JsonObject s : out) {
            if (!s.has("transferDate")) {
                String date = dayBefore(s.get("daysAgo").getAsInt());
                BigDecimal total = BigDecimal.ZERO, charges = BigDecimal.ZERO;
                for (JsonElement e : s.getAsJsonArray("details")) {
                    JsonObject d = e.getAsJsonObject();
                    String type = Backend.str(d, "settleType");
                    String payType = "WeChatSettle".equals(type) ? "WeChatPay" : "AliSettle".equals(type) ? "AliPay" : type;
                    BigDecimal turnover = dec(d, "transactionRecord");
                    BigDecimal charge = turnover.multiply(rate(b, payType)).setScale(2, RoundingMode.HALF_UP);
                    d.addProperty("settleRecordId", Backend.str(s, "settleRecordId"));
                    d.addProperty("serviceCharge", money(charge));
                    d.addProperty("settlementAmount", money(turnover.subtract(charge)));
                    d.addProperty("settlementDate", String.valueOf(millis(date + " 00:00:00")));
                    total = total.add(turnover.subtract(charge));
                    charges = charges.add(charge);
                }
                s.addProperty("transferDate", date);
                s.addProperty("settleMoney", money(total));
                s.addProperty("poundAge", money(charges));
            }
        }
        return out;
    }

    private static long endOf(JsonObject record) {
        return record.get("checkAccountEndTime").getAsLong();
    }

    private static BigDecimal dec(JsonObject o, String field) {
        String v = Backend.str(o, field);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String dayBefore(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** "yyyy-MM-dd" of a date or date-time text, "" for none. */
    private static String day(String text) {
        return text == null || text.length() < 10 ? "" : text.substring(0, 10);
    }

    /** A time the app sends, "yyyy-MM-dd HH:mm:ss" (or to the minute, or a date alone). */
    static long millis(String text) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException("no time given");
        }
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            SimpleDateFormat f = new SimpleDateFormat(pattern);
            f.setLenient(false);
            ParsePosition at = new ParsePosition(0);
            Date d = f.parse(text, at);
            if (d != null && at.getIndex() == text.length()) {
                return d.getTime();
            }
        }
        throw new IllegalArgumentException("not a time: " + text);
    }
}
