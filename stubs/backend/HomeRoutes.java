/*
 * Part of the backend stand-in (see Backend.java): the home screen and its bill tab.
 * indexPageNew (today's totals), getRequireSign (whether the merchant must still sign its
 * e-contract), redPacket/getSwitch (the cashier red-packet switch, one row per person in
 * seed/home.json under "redSwitch"; the red-packet screens read it too),
 * orderSubTableRecord/selectList (the record tables the bills are kept in, "recordTables") and
 * selectBill (one page of bills with the totals of the whole query; the estimated fee uses the
 * rates by pay type in "billFeeRates").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class HomeRoutes {

    static void register(final Backend b) {
        // Today's paid orders (refunded ones included) that the signed-in person may see.
        b.route("indexPageNew", call -> {
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            int all = 0;
            int refunds = 0;
            BigDecimal income = BigDecimal.ZERO;
            for (JsonObject o : visibleOrders(b, CoreRoutes.requester(b, call))) {
                if (Backend.str(o, "createTime").startsWith(today) && paid(o)) {
                    all++;
                    if (money(o, "refundMoney").signum() > 0) {
                        refunds++;
                    }
                    income = income.add(received(o));
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("sumReceivedMoney", income.doubleValue());
            data.addProperty("allCount", all);
            data.addProperty("refundCount", refunds);
            return Backend.ok(data);
        });
        // The flag sits on the seller's merchant account: "1" must sign, "2" cannot sign yet.
        b.route("getRequireSign", call -> {
            String sellerId = call.param("sellerId");
            String sign = "0";
            for (JsonObject p : b.where("persons", "sellerId", sellerId)) {
                if (p.get("code").getAsInt() == 105) {
                    sign = Backend.str(p, "requireSign");
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("requireSign", sign);
            return Backend.ok(data);
        });
        b.route("redPacket/getSwitch", call -> {
            String personId = call.param("personInfoId");
            if (personId == null) {
                personId = Backend.str(CoreRoutes.requester(b, call), "personId");
            }
            JsonObject row = b.find("redSwitch", "personId", personId);
            JsonObject data = new JsonObject();
            data.addProperty("activityCount", RedPacketRoutes.activities(b, personId).size());
            data.addProperty("activitySwitch", row == null ? "0" : Backend.str(row, "activitySwitch"));
            data.addProperty("personBlack", row == null ? "0" : Backend.str(row, "personBlack"));
            return Backend.ok(data);
        });
        // The seller's tables, the one started last first.
        b.route("orderSubTableRecord/selectList", call -> {
            List<JsonObject> tables = b.where("recordTables", "sellerId", Backend.str(CoreRoutes.requester(b, call), "sellerId"));
            tables.sort((x, y) -> Backend.str(y, "tableRange").compareTo(Backend.str(x, "tableRange")));
            return Backend.ok(Backend.array(tables));
        });
        b.route("selectBill", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            String start = call.param("startTime");
            String end = call.param("endTime");
            String storeId = call.param("storeId");
            String personId = call.param("personId");
            String status = call.param("status");
            String payType = call.param("payType");
            String tableId = call.param("orderSubTableRecord.id");
            String[] tableSpan = null;
            if (tableId != null) {
                JsonObject table = b.find("recordTables", "id", tableId);
                if (table == null) {
                    return Backend.fail("账单记录表不存在");
                }
                tableSpan = span(Backend.str(table, "tableRange"));
            }
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject o : visibleOrders(b, me)) {
                String time = Backend.str(o, "createTime");
                String st = Backend.str(o, "status");
                // "Success" is the app's 交易成功(含退款): refunded orders were paid too.
                boolean statusMatches = status == null || status.equals(st)
                        || "Success".equals(status) && "RefundOrder".equals(st);
                if ((start == null || time.compareTo(start) >= 0) && (end == null || time.compareTo(end) <= 0)
                        && (tableSpan == null || time.compareTo(tableSpan[0]) >= 0 && (tableSpan[1] == null || time.compareTo(tableSpan[1]) <= 0))
                        && (storeId == null || storeId.equals(Backend.str(o, "storeId")))
                        && (personId == null || personId.equals(Backend.str(o, "personInfoId")))
                        && (payType == null || payType.equals(Backend.str(o, "payType")))
                        && statusMatches) {
                    rows.add(o);
                }
            }
            rows.sort((x, y) -> Backend.str(y, "createTime").compareTo(Backend.str(x, "createTime")));
            BigDecimal income = BigDecimal.ZERO;
            BigDecimal cost = BigDecimal.ZERO;
            JsonObject rates = b.db.getAsJsonObject("billFeeRates");
            for (JsonObject o : rows) {
                income = income.add(received(o));
                String type = Backend.str(o, "payType");
                if (rates.has(type)) {
                    cost = cost.add(received(o).multiply(rates.get(type).getAsBigDecimal()));
                }
            }
            JsonArray list = new JsonArray();
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (JsonObject o : Backend.page(rows, call.intParam("page", 1), call.intParam("size", 20))) {
                JsonObject row = new JsonObject();
                row.addProperty("orderId", Backend.str(o, "orderId"));
                row.addProperty("orderno", o.has("orderNo") ? Backend.str(o, "orderNo") : Backend.str(o, "orderId"));
                row.addProperty("status", Backend.str(o, "status"));
                row.addProperty("payType", Backend.str(o, "payType"));
                row.addProperty("rechargeType", o.has("rechargeType") ? Backend.str(o, "rechargeType") : "0");
                row.addProperty("orderMoney", money(o, "orderMoney").doubleValue());
                row.addProperty("receivedMoney", received(o).doubleValue());
                row.addProperty("createTime", format.parse(Backend.str(o, "createTime")).getTime());
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", rows.size());
            data.addProperty("income", income.doubleValue());
            data.addProperty("aboutCost", cost.setScale(2, RoundingMode.HALF_UP).doubleValue());
            data.add("list", list);
            return Backend.ok(data);
        });
    }

    /** The seller's orders in the stores the person sees; a cashier (101) sees only its own. */
    static List<JsonObject> visibleOrders(Backend b, JsonObject person) {
        List<String> stores = CoreRoutes.visibleStoreIds(b, person);
        boolean own = person.get("code").getAsInt() == 101;
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : b.where("orders", "sellerId", Backend.str(person, "sellerId"))) {
            if (stores.contains(Backend.str(o, "storeId"))
                    && (!own || Backend.str(o, "personInfoId").equals(Backend.str(person, "personId")))) {
                out.add(o);
            }
        }
        return out;
    }

    static boolean paid(JsonObject order) {
        String status = Backend.str(order, "status");
        return "Success".equals(status) || "RefundOrder".equals(status);
    }

    /** What stays with the merchant: paid less refunded, nothing for a closed order. */
    static BigDecimal received(JsonObject order) {
        return paid(order) ? money(order, "paidMoney").subtract(money(order, "refundMoney")) : BigDecimal.ZERO;
    }

    static BigDecimal money(JsonObject order, String field) {
        String v = Backend.str(order, field);
        return v.isEmpty() ? BigDecimal.ZERO : new BigDecimal(v);
    }

    /** "yyyy/MM/dd-yyyy/MM/dd" as the first and last createTime it holds; no end date: open. */
    private static String[] span(String range) {
        String[] parts = range.split("-");
        String from = parts[0].replace('/', '-') + " 00:00:00";
        String to = parts.length > 1 && parts[1].contains("/") ? parts[1].replace('/', '-') + " 23:59:59" : null;
        return new String[]{from, to};
    }
}
