/*
 * Part of the backend stand-in (see Backend.java): today's income and instant withdrawal (秒到提现),
 * the withdrawal records, and the bill check list of the withdrawal detail screen.
 * A person's withdrawal account (seed key "withdrawAccounts") holds its balance, its state
 * ("status": corporate, notOpened, applied, rejected or opened; "statusD0": "0" on, "1" off), its
 * limits (minAmount, perLimit, dailyLimit, timesPerDay, hours fromHour..toHour), its fee
 * (withdrawRate of the amount above flatFeeUpTo, else flatFee) and bank card. The app's signCode
 * (0 to 7) is worked out from that state and today's withdrawals (seed key "withdrawals").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class IncomeRoutes {

    static void register(final Backend b) {
        b.route("todayIncome", call -> {
            JsonObject account = account(b, call);
            return account == null ? Backend.fail("暂无结算账户信息") : Backend.ok(income(b, account));
        });
        b.route("openWithDraw", call -> {
            JsonObject account = account(b, call);
            if (account == null) {
                return Backend.fail("暂无结算账户信息");
            }
            if (!"notOpened".equals(Backend.str(account, "status"))) {
                // The state changed since the app asked: it asks todayIncome again.
                JsonObject again = new JsonObject();
                again.addProperty("code", 800);
                again.addProperty("message", "状态已变更");
                return again;
            }
            account.addProperty("status", "applied");
            return Backend.ok("申请已提交");
        });
        b.route("closed", call -> {
            JsonObject account = account(b, call);
            String statusD0 = call.param("statusD0");
            if (account == null || !"opened".equals(Backend.str(account, "status"))) {
                return Backend.fail("尚未开通秒到提现");
            }
            if (!"0".equals(statusD0) && !"1".equals(statusD0)) {
                return Backend.fail("参数错误");
            }
            account.addProperty("statusD0", statusD0);
            return Backend.ok(income(b, account));
        });
        b.route("affirmWithDraw", call -> {
            JsonObject account = account(b, call);
            int sign = account == null ? -1 : signCode(b, account);
            if (sign == 2) {
                return Backend.fail("当前不在可提现时间内");
            }
            if (sign == 3) {
                return Backend.fail("已超过今日可提现次数");
            }
            if (sign != 5) {
                return Backend.fail("尚未开启秒到提现");
            }
            BigDecimal amount = new BigDecimal(call.param("amount"));
            if (amount.compareTo(money(account, "minAmount")) < 0) {
                return Backend.fail("请输入" + money(account, "minAmount").stripTrailingZeros().toPlainString() + "元以上金额");
            }
            if (amount.compareTo(money(account, "perLimit")) > 0) {
                return Backend.fail("每笔最高可提现金额" + money(account, "perLimit").toPlainString() + "元");
            }
            if (amount.compareTo(money(account, "balance")) > 0) {
                return Backend.fail("金额已超过可提现余额");
            }
            if (withdrawnToday(b, account).add(amount).compareTo(money(account, "dailyLimit")) > 0) {
                return Backend.fail("每日最高可提现金额" + money(account, "dailyLimit").toPlainString() + "元");
            }
            BigDecimal fee = fee(account, amount);
            if (new BigDecimal(call.param("amountRate")).setScale(2, RoundingMode.HALF_UP).compareTo(fee) != 0) {
                return Backend.fail("手续费有误，应为" + fee.toPlainString() + "元");
            }
            account.addProperty("balance", money(account, "balance").subtract(amount).setScale(2, RoundingMode.HALF_UP).toPlainString());
            JsonObject row = new JsonObject();
            row.addProperty("withDrawId", b.newId());
            row.addProperty("personId", Backend.str(account, "personId"));
            row.addProperty("sellerId", Backend.str(account, "sellerId"));
            row.addProperty("withdrawMoney", amount.setScale(2, RoundingMode.HALF_UP).toPlainString());
            row.addProperty("withdrawCost", fee.toPlainString());
            row.addProperty("getMoneyCount", amount.subtract(fee).setScale(2, RoundingMode.HALF_UP).toPlainString());
            row.addProperty("status", "Success");
            row.addProperty("createTime", Backend.now());
            b.list("withdrawals").add(row);
            return Backend.ok(detail(row));
        });
        b.route("withDrawDetail", call -> {
            JsonObject row = b.find("withdrawals", "withDrawId", call.param("withDrawId"));
            if (row == null || call.person != null && !Backend.str(row, "sellerId").equals(Backend.str(call.person, "sellerId"))) {
                return Backend.fail("提现记录不存在");
            }
            return Backend.ok(detail(row));
        });
        b.route("billCheck", call -> billCheck(b, call));
    }

    /** The account of the person that the request names, else of the signed-in person. */
    private static JsonObject account(Backend b, Backend.Call call) {
        String personId = call.param("personId");
        if (personId == null && call.person != null) {
            personId = Backend.str(call.person, "personId");
        }
        return personId == null ? null : b.find("withdrawAccounts", "personId", personId);
    }

    /** What todayIncome and closed answer: TiXianBean's data. */
    private static JsonObject income(Backend b, JsonObject account) {
        JsonObject data = new JsonObject();
        BigDecimal balance = money(account, "balance");
        BigDecimal left = money(account, "dailyLimit").subtract(withdrawnToday(b, account));
        BigDecimal withdrawable = balance.min(left).max(BigDecimal.ZERO);
        data.addProperty("signCode", signCode(b, account));
        data.addProperty("d0Times", todays(b, account).size());
        data.addProperty("balance", balance);
        data.addProperty("withDrawAmount", withdrawable);
        data.addProperty("todayRevenue", todayRevenue(b, Backend.str(account, "sellerId")));
        data.addProperty("withdrawRate", account.get("withdrawRate").getAsBigDecimal());
        for (String field : new String[]{"bnkAcnm", "depositbank", "stlOac", "image", "cardType"}) {
            data.addProperty(field, Backend.str(account, field));
        }
        return data;
    }

    /**
     * 0 corporate account, 1 opening applied for, 4 opening refused, 6 never opened, 7 opened but
     * switched off; opened and on: 2 outside the hours, 3 no withdrawals left today, else 5.
     */
    static int signCode(Backend b, JsonObject account) {
        switch (Backend.str(account, "status")) {
            case "corporate":
                return 0;
            case "applied":
                return 1;
            case "rejected":
                return 4;
            case "notOpened":
                return 6;
            default:
                break;
        }
        if ("1".equals(Backend.str(account, "statusD0"))) {
            return 7;
        }
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour < account.get("fromHour").getAsInt() || hour >= account.get("toHour").getAsInt()) {
            return 2;
        }
        if (todays(b, account).size() >= account.get("timesPerDay").getAsInt()) {
            return 3;
        }
        return 5;
    }

    /** The fee: a flat one up to flatFeeUpTo, above it withdrawRate of the amount. */
    private static BigDecimal fee(JsonObject account, BigDecimal amount) {
        BigDecimal fee = amount.compareTo(money(account, "flatFeeUpTo")) > 0
                ? amount.multiply(account.get("withdrawRate").getAsBigDecimal()) : money(account, "flatFee");
        return fee.setScale(2, RoundingMode.HALF_UP);
    }

    /** The account's withdrawals made today that did not fail. */
    private static List<JsonObject> todays(Backend b, JsonObject account) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : b.where("withdrawals", "personId", Backend.str(account, "personId"))) {
            Backend.datedFromDaysAgo(row);
            if (Backend.str(row, "createTime").startsWith(today) && !"Failure".equals(Backend.str(row, "status"))) {
                out.add(row);
            }
        }
        return out;
    }

    private static BigDecimal withdrawnToday(Backend b, JsonObject account) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject row : todays(b, account)) {
            sum = sum.add(money(row, "withdrawMoney"));
        }
        return sum;
    }

    /** What the seller's orders of today brought in: paid less refunded, closed ones left out. */
    private static BigDecimal todayRevenue(Backend b, String sellerId) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(Calendar.getInstance().getTime());
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject o : b.where("orders", "sellerId", sellerId)) {
            if (Backend.str(o, "createTime").startsWith(today) && !"TradingClosed".equals(Backend.str(o, "status"))) {
                sum = sum.add(money(o, "paidMoney")).subtract(money(o, "refundMoney"));
            }
        }
        return sum;
    }

    /** One record as GiveDetailsActivity reads it: times in milliseconds, no pay-out time when it failed. */
    private static JsonObject detail(JsonObject row) throws ParseException {
        Backend.datedFromDaysAgo(row);
        JsonObject out = new JsonObject();
        long at = millis(Backend.str(row, "createTime"));
        out.addProperty("withdrawMoney", Backend.str(row, "withdrawMoney"));
        out.addProperty("withdrawCost", Backend.str(row, "withdrawCost"));
        out.addProperty("getMoneyCount", Backend.str(row, "getMoneyCount"));
        out.addProperty("withdrawTime", String.valueOf(at));
        out.addProperty("getMoneyTime", "Failure".equals(Backend.str(row, "status")) ? "" : String.valueOf(at));
        return out;
    }

    /**
     * The orders that the requester may see in a time range, newest first, filtered by store,
     * person, status and pay type, one page of them grouped by day (BillBean).
     */
    private static JsonObject billCheck(Backend b, Backend.Call call) throws ParseException {
        JsonObject me = CoreRoutes.requester(b, call);
        String start = call.param("startTime"), end = call.param("endTime");
        String time = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}";
        if (start == null || end == null || !start.matches(time) || !end.matches(time)) {
            return Backend.fail("时间格式错误");
        }
        List<String> stores = CoreRoutes.visibleStoreIds(b, me);
        String personId = me.get("code").getAsInt() == 101 ? Backend.str(me, "personId") : call.param("personId");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : b.where("orders", "sellerId", Backend.str(me, "sellerId"))) {
            String at = Backend.str(o, "createTime");
            if (stores.contains(Backend.str(o, "storeId")) && at.compareTo(start) >= 0 && at.compareTo(end) <= 0
                    && matches(o, "storeId", call.param("storeId")) && matches(o, "personInfoId", personId)
                    && matches(o, "status", call.param("Status")) && matches(o, "payType", call.param("payType"))) {
                rows.add(o);
            }
        }
        rows.sort((x, y) -> Backend.str(y, "createTime").compareTo(Backend.str(x, "createTime")));
        Map<String, BigDecimal> incomeByDay = new LinkedHashMap<>();
        for (JsonObject o : rows) {
            BigDecimal in = "TradingClosed".equals(Backend.str(o, "status")) ? BigDecimal.ZERO
                    : money(o, "paidMoney").subtract(money(o, "refundMoney"));
            incomeByDay.merge(Backend.str(o, "createTime").substring(0, 10), in, BigDecimal::add);
        }
        int page = call.intParam("page", 1), size = call.intParam("size", 20);
        Map<String, JsonObject> days = new LinkedHashMap<>();
        for (JsonObject o : Backend.page(rows, page, size)) {
            String day = Backend.str(o, "createTime").substring(0, 10);
            if (!days.containsKey(day)) {
                JsonObject group = new JsonObject();
                group.addProperty("date", day);
                group.addProperty("income", incomeByDay.get(day));
                group.add("list", new JsonArray());
                days.put(day, group);
            }
            JsonObject item = new JsonObject();
            item.addProperty("createTime", String.valueOf(millis(Backend.str(o, "createTime"))));
            for (String field : new String[]{"orderId", "orderMoney", "paidMoney", "refundMoney", "payType", "status", "personInfoId"}) {
                item.addProperty(field, Backend.str(o, field));
            }
            days.get(day).getAsJsonArray("list").add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("count", rows.size());
        data.addProperty("page", page);
        data.addProperty("size", size);
        data.addProperty("pageCount", (rows.size() + size - 1) / size);
        JsonArray list = new JsonArray();
        for (JsonElement day : days.values()) {
            list.add(day);
        }
        data.add("list", list);
        return Backend.ok(data);
    }

    private static boolean matches(JsonObject row, String field, String wanted) {
        return wanted == null || wanted.isEmpty() || wanted.equals(Backend.str(row, field));
    }

    private static BigDecimal money(JsonObject row, String field) {
        String v = Backend.str(row, field);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    private static long millis(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
    }
}
