/*
 * Part of the backend stand-in (see Backend.java): the cashier red packets, from seed/redpacket.json.
 * A person's red packets and withdrawals are the rows of "redFunds" (type "1" a red packet, "0" a
 * withdrawal; a withdrawal whose takeStatus is "0" failed and its amount went back to the balance),
 * the running activities of each seller are "redActivities", the payout account a person bound is
 * its row of "redAccounts", and the last SMS code sent for a withdrawal is its row of "redCashCodes".
 * A withdrawal takes the whole balance. The switch is the person's "redSwitch" row that HomeRoutes'
 * redPacket/getSwitch reads; hitSwitch writes it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.List;

class RedPacketRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final Backend b) {
        b.route("redPacket/detail", call -> Backend.ok(summary(b, person(b, call))));
        // One page of the person's red packets ("1") or withdrawals ("0"), the latest first.
        b.route("redPacket/detailList", call -> {
            List<JsonObject> rows = b.where("redFunds", "personId", Backend.str(person(b, call), "personId"));
            rows.removeIf(f -> !Backend.str(f, "type").equals(call.param("type")));
            rows.sort((x, y) -> Backend.str(y, "recordTime").compareTo(Backend.str(x, "recordTime")));
            JsonObject data = new JsonObject();
            data.addProperty("count", rows.size());
            data.add("rows", Backend.array(Backend.page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 15))));
            return Backend.ok(data);
        });
        // No sign-in service stands behind the auth code: the account is named after it and the person.
        b.route("redPacket/bindAccount", call -> {
            JsonObject person = person(b, call);
            String authCode = call.param("authCode");
            if (authCode == null || authCode.isEmpty()) {
                return Backend.fail("授权失败");
            }
            JsonObject account = b.find("redAccounts", "personId", Backend.str(person, "personId"));
            if (account == null) {
                account = new JsonObject();
                account.addProperty("personId", Backend.str(person, "personId"));
                b.list("redAccounts").add(account);
            }
            account.addProperty("account", "2088" + authCode.substring(0, Math.min(12, authCode.length())));
            account.addProperty("accountName", Backend.str(person, "name"));
            account.addProperty("accountImage", "");
            return Backend.ok(summary(b, person));
        });
        b.route("redPacket/sendCashMsg", call -> {
            JsonObject person = person(b, call);
            String personId = Backend.str(person, "personId");
            JsonObject sms = b.find("redCashCodes", "personId", personId);
            if (sms == null) {
                sms = new JsonObject();
                sms.addProperty("personId", personId);
                b.list("redCashCodes").add(sms);
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            sms.addProperty("code", code);
            System.out.println("backend stand-in: SMS code for " + Backend.str(person, "phone") + " is " + code);
            return Backend.ok("验证码已发送");
        });
        b.route("redPacket/takeCash", call -> {
            JsonObject person = person(b, call);
            String personId = Backend.str(person, "personId");
            JsonObject sms = b.find("redCashCodes", "personId", personId);
            if (sms == null || !Backend.str(sms, "code").equals(call.param("code"))) {
                return Backend.fail("验证码错误");
            }
            JsonObject account = b.find("redAccounts", "personId", personId);
            if (account == null) {
                return Backend.fail("请先绑定支付宝账号");
            }
            BigDecimal rest = summary(b, person).get("restAmount").getAsBigDecimal();
            if (rest.signum() <= 0) {
                return Backend.fail("可提现余额不足");
            }
            b.list("redCashCodes").remove(sms);
            JsonObject cash = new JsonObject();
            cash.addProperty("fundId", b.newId());
            cash.addProperty("personId", personId);
            cash.addProperty("type", "0");
            cash.addProperty("title", "提现到支付宝");
            cash.addProperty("amount", rest.setScale(2).toPlainString());
            cash.addProperty("takeStatus", "1");
            cash.addProperty("remark", "");
            cash.addProperty("recordTime", Backend.now());
            cash.addProperty("account", Backend.str(account, "account"));
            b.list("redFunds").add(cash);
            return Backend.ok(summary(b, person));
        });
        b.route("redPacket/hitSwitch", call -> {
            String personId = Backend.str(person(b, call), "personId");
            String status = call.param("status");
            if (!"0".equals(status) && !"1".equals(status)) {
                return Backend.fail("参数错误");
            }
            JsonObject row = b.find("redSwitch", "personId", personId);
            if (row == null) {
                row = new JsonObject();
                row.addProperty("personId", personId);
                row.addProperty("personBlack", "0");
                b.list("redSwitch").add(row);
            }
            row.addProperty("activitySwitch", status);
            JsonObject data = new JsonObject();
            data.addProperty("status", status);
            return Backend.ok(data);
        });
        // No first-commit line names this path; it is named like its siblings.
        b.route("redPacket/rule", call -> {
            JsonObject activity = b.find("redActivities", "activityId", call.param("activityId"));
            if (activity == null) {
                return Backend.fail("活动不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("rule", Backend.str(activity, "rule"));
            return Backend.ok(data);
        });
    }

    /** The running activities of the person's seller. */
    static List<JsonObject> activities(Backend b, String personId) {
        JsonObject person = b.find("persons", "personId", personId);
        return b.where("redActivities", "sellerId", person == null ? "" : Backend.str(person, "sellerId"));
    }

    /** The person that personInfoId names, else the signed-in one. */
    private static JsonObject person(Backend b, Backend.Call call) {
        JsonObject p = call.param("personInfoId") == null ? null : b.find("persons", "personId", call.param("personInfoId"));
        return p != null ? p : CoreRoutes.requester(b, call);
    }

    /** Balance, totals, activities and bound account, as redPacket/detail answers them. */
    private static JsonObject summary(Backend b, JsonObject person) {
        String personId = Backend.str(person, "personId");
        BigDecimal got = BigDecimal.ZERO;
        BigDecimal taken = BigDecimal.ZERO;
        for (JsonObject f : b.where("redFunds", "personId", personId)) {
            BigDecimal amount = new BigDecimal(Backend.str(f, "amount"));
            if ("1".equals(Backend.str(f, "type"))) {
                got = got.add(amount);
            } else if (!"0".equals(Backend.str(f, "takeStatus"))) {
                taken = taken.add(amount);
            }
        }
        JsonObject data = new JsonObject();
        data.addProperty("totalAmount", got);
        data.addProperty("totalCashAmount", taken);
        data.addProperty("restAmount", got.subtract(taken));
        JsonObject account = b.find("redAccounts", "personId", personId);
        data.addProperty("account", account == null ? "" : Backend.str(account, "account"));
        data.addProperty("accountName", account == null ? "" : Backend.str(account, "accountName"));
        data.addProperty("accountImage", account == null ? "" : Backend.str(account, "accountImage"));
        JsonArray list = new JsonArray();
        for (JsonObject a : activities(b, personId)) {
            JsonObject row = new JsonObject();
            row.addProperty("activityId", Backend.str(a, "activityId"));
            row.addProperty("activityName", Backend.str(a, "activityName"));
            list.add(row);
        }
        data.addProperty("activityName", list.size() == 0 ? "" : Backend.str(list.get(0).getAsJsonObject(), "activityName"));
        data.add("activities", list);
        return data;
    }
}
