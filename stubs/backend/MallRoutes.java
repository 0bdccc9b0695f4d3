/*
 * Part of the backend stand-in (see Backend.java): the mall trades, from seed/mall.json. Each row
 * of "mallTrades" is one trade of a store: tradeStatus "1" waits for its goods to be picked up
 * and verified, "2" was verified (finishedPerson, finishedTime); its items carry the number
 * bought ("num") and the number refunded so far ("refunded"), the trade the refunded total
 * ("refundAmount") and the time of the last refund. A person sees the trades of the stores it
 * sees. Times are kept as "yyyy-MM-dd HH:mm:ss" and sent as epoch milliseconds, as the beans read.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

class MallRoutes {

    static void register(final Backend b) {
        // One page of the trades waiting ("1") or verified ("2"), the latest first; with no type,
        // the trades whose number, pickup code or phone matches the search.
        b.route("mall/trade/list", call -> {
            List<String> stores = CoreRoutes.visibleStoreIds(b, CoreRoutes.requester(b, call));
            String type = call.param("type");
            String search = call.param("search");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject t : b.where("mallTrades", null, null)) {
                if (!stores.contains(Backend.str(t, "storeId"))
                        || (type != null && !type.isEmpty() && !type.equals(Backend.str(t, "tradeStatus")))
                        || (search != null && !search.isEmpty() && !Backend.str(t, "tradeId").contains(search)
                            && !search.equals(Backend.str(t, "pickupCode")) && !search.equals(Backend.str(t, "mobile")))) {
                    continue;
                }
                rows.add(t);
            }
            rows.sort((x, y) -> Backend.str(y, "payTime").compareTo(Backend.str(x, "payTime")));
            int page = call.intParam("pageNum", 1);
            int size = call.intParam("pageSize", 15);
            JsonArray out = new JsonArray();
            for (JsonObject t : Backend.page(rows, page, size)) {
                JsonObject row = new JsonObject();
                row.addProperty("tradeId", Backend.str(t, "tradeId"));
                row.addProperty("mobile", Backend.str(t, "mobile"));
                row.addProperty("payTime", millis(Backend.str(t, "payTime")));
                row.addProperty("pickupCode", Backend.str(t, "pickupCode"));
                row.addProperty("tradeStatus", Backend.str(t, "tradeStatus"));
                out.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("page", page);
            data.addProperty("size", size);
            data.addProperty("count", rows.size());
            data.add("rows", out);
            return Backend.ok(data);
        });
        b.route("mall/trade/detail", call -> {
            JsonObject t = trade(b, call);
            if (t == null) {
                return Backend.fail("订单不存在");
            }
            JsonObject info = new JsonObject();
            for (String f : new String[]{"tradeId", "orderId", "tradeAmount", "realAmount", "payType", "pickupCode", "tradeStatus", "finishedPerson"}) {
                info.addProperty(f, Backend.str(t, f));
            }
            info.addProperty("payTime", millis(Backend.str(t, "payTime")));
            info.addProperty("finishedTime", millis(Backend.str(t, "finishedTime")));
            JsonObject store = b.find("stores", "storeId", Backend.str(t, "storeId"));
            info.addProperty("storeName", store == null ? "" : Backend.str(store, "storeName"));
            JsonObject refund = null;
            if (t.has("refundAmount")) {
                refund = new JsonObject();
                refund.addProperty("refundAmount", Backend.str(t, "refundAmount"));
                refund.addProperty("refundTime", millis(Backend.str(t, "refundTime")));
            }
            JsonArray items = new JsonArray();
            for (JsonElement e : t.getAsJsonArray("items")) {
                JsonObject item = e.getAsJsonObject().deepCopy();
                item.remove("refunded");
                items.add(item);
            }
            JsonObject data = new JsonObject();
            data.add("tradeInfo", info);
            data.add("refund", refund);
            data.add("items", items);
            return Backend.ok(data);
        });
        // The goods were handed over: the trade moves from waiting to verified.
        b.route("mall/trade/over", call -> {
            JsonObject t = trade(b, call);
            if (t == null) {
                return Backend.fail("订单不存在");
            }
            if (!"1".equals(Backend.str(t, "tradeStatus"))) {
                return Backend.fail("该订单已核销");
            }
            t.addProperty("tradeStatus", "2");
            t.addProperty("finishedPerson", Backend.str(CoreRoutes.requester(b, call), "name"));
            t.addProperty("finishedTime", Backend.now());
            return Backend.ok("核销成功");
        });
        // Refunds the chosen numbers of items ("items": [{itemId, num}]) of a verified trade.
        // No first-commit line names this path; it is named like its siblings.
        b.route("mall/trade/refund", call -> {
            JsonObject t = trade(b, call);
            if (t == null) {
                return Backend.fail("订单不存在");
            }
            if (!"2".equals(Backend.str(t, "tradeStatus"))) {
                return Backend.fail("订单未核销，不能退款");
            }
            JsonArray chosen = new JsonParser().parse(call.param("items")).getAsJsonArray();
            for (JsonElement e : chosen) {
                JsonObject item = item(t, Backend.str(e.getAsJsonObject(), "itemId"));
                int num = e.getAsJsonObject().get("num").getAsInt();
                if (item == null || num <= 0 || refunded(item) + num > Integer.parseInt(Backend.str(item, "num"))) {
                    return Backend.fail("退款数量超过购买数量");
                }
            }
            for (JsonElement e : chosen) {
                JsonObject item = item(t, Backend.str(e.getAsJsonObject(), "itemId"));
                item.addProperty("refunded", refunded(item) + e.getAsJsonObject().get("num").getAsInt());
            }
            BigDecimal before = new BigDecimal(t.has("refundAmount") ? Backend.str(t, "refundAmount") : "0");
            t.addProperty("refundAmount", before.add(new BigDecimal(call.param("refundAmount"))).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
            t.addProperty("refundTime", Backend.now());
            return Backend.ok("退款成功");
        });
    }

    /** The trade that the request names, if the requester sees its store. */
    private static JsonObject trade(Backend b, Backend.Call call) {
        JsonObject t = b.find("mallTrades", "tradeId", call.param("tradeId"));
        if (t == null || !CoreRoutes.visibleStoreIds(b, CoreRoutes.requester(b, call)).contains(Backend.str(t, "storeId"))) {
            return null;
        }
        return t;
    }

    private static JsonObject item(JsonObject trade, String itemId) {
        for (JsonElement e : trade.getAsJsonArray("items")) {
            if (Backend.str(e.getAsJsonObject(), "itemId").equals(itemId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static int refunded(JsonObject item) {
        return item.has("refunded") ? item.get("refunded").getAsInt() : 0;
    }

    private static long millis(String time) throws ParseException {
        return time.isEmpty() ? 0 : new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
    }
}
