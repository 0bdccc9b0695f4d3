/*
 * Part of the backend stand-in (see Backend.java): signing in, the forgotten password, and the
 * store and staff lists that many screens share.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.project.shuzihulian.lezhanggui.utils.AESUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

class CoreRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(final Backend b) {
        b.route("login", call -> {
            JsonObject form = new JsonParser().parse(AESUtils.decrypt(call.param("login"))).getAsJsonObject();
            JsonObject person = b.find("persons", "phone", Backend.str(form, "phone"));
            if (person == null || !Backend.str(person, "password").equals(Backend.str(form, "password"))) {
                return Backend.fail("账号或密码错误");
            }
            if (!"1".equals(Backend.str(person, "enable"))) {
                return Backend.fail("该账号已停用");
            }
            return Backend.ok(session(b, person));
        });
        b.route("forgetPassWord", call -> {
            JsonObject person = b.find("persons", "phone", call.param("phone"));
            if (person == null) {
                return Backend.fail("该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            b.db.add("smsCode", new JsonObject());
            b.db.getAsJsonObject("smsCode").addProperty("phone", call.param("phone"));
            b.db.getAsJsonObject("smsCode").addProperty("code", code);
            System.out.println("backend stand-in: SMS code for " + call.param("phone") + " is " + code);
            return Backend.ok("验证码已发送");
        });
        b.route("checkCode", call -> {
            JsonObject sms = b.db.getAsJsonObject("smsCode");
            if (sms == null || !Backend.str(sms, "phone").equals(call.param("phone"))
                    || !Backend.str(sms, "code").equals(call.param("code"))) {
                return Backend.fail("验证码错误");
            }
            sms.addProperty("checked", true);
            return Backend.ok("验证成功");
        });
        b.route("savePassword", call -> {
            JsonObject sms = b.db.getAsJsonObject("smsCode");
            JsonObject person = b.find("persons", "phone", call.param("phone"));
            if (person == null || sms == null || !sms.has("checked") || !Backend.str(sms, "phone").equals(call.param("phone"))) {
                return Backend.fail("请先验证手机号");
            }
            person.addProperty("password", AESUtils.decrypt(call.param("newPassword")));
            b.db.remove("smsCode");
            return Backend.ok("修改成功");
        });
        b.route("store", call -> storePage(b, call));
        b.route("searchStoreName", call -> storePage(b, call));
        b.route("cashier", call -> {
            JsonObject me = requester(b, call);
            List<String> stores = visibleStoreIds(b, me);
            String storeId = call.param("storeId");
            String name = call.param("cashierName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject p : b.where("persons", "sellerId", Backend.str(me, "sellerId"))) {
                boolean inStore = storeId == null || storeId.isEmpty() ? stores.contains(Backend.str(p, "storeId")) : storeId.equals(Backend.str(p, "storeId"));
                boolean below = p.get("code").getAsInt() < me.get("code").getAsInt() || p == me && me.get("code").getAsInt() == 101;
                if (inStore && below && (name == null || Backend.str(p, "name").contains(name))) {
                    JsonObject row = p.deepCopy();
                    JsonObject store = b.find("stores", "storeId", Backend.str(p, "storeId"));
                    row.addProperty("storeName", store == null ? "" : Backend.str(store, "storeName"));
                    row.addProperty("storeAddress", store == null ? "" : Backend.str(store, "storeAddress"));
                    row.addProperty("username", Backend.str(p, "phone"));
                    row.addProperty("password", AESUtils.encrypt(Backend.str(p, "password")));
                    rows.add(row);
                }
            }
            return Backend.pageOf(call, rows, 20, "list");
        });
    }

    /** What the app keeps as its login info: the person, the store, and the session token. */
    static JsonObject session(Backend b, JsonObject person) {
        JsonObject data = person.deepCopy();
        data.remove("password");
        data.remove("refundPassword");
        JsonObject store = b.find("stores", "storeId", Backend.str(person, "storeId"));
        data.addProperty("storeName", store == null ? "" : Backend.str(store, "storeName"));
        data.addProperty("storeAddress", store == null ? "" : Backend.str(store, "storeAddress"));
        data.addProperty("personInfoId", Backend.str(person, "personId"));
        data.addProperty("token", b.signIn(person));
        return data;
    }

    /** The signed-in person, else the one the request's phone names. */
    static JsonObject requester(Backend b, Backend.Call call) {
        if (call.person != null) {
            return call.person;
        }
        JsonObject p = call.param("phone") == null ? null : b.find("persons", "phone", call.param("phone"));
        if (p == null) {
            throw new IllegalArgumentException("no session");
        }
        return p;
    }

    /** A merchant (105) and its accountant (104) see every store, a group leader its group's, others their own. */
    static List<String> visibleStoreIds(Backend b, JsonObject person) {
        List<String> ids = new ArrayList<>();
        int code = person.get("code").getAsInt();
        JsonObject group = b.find("groups", "groupId", Backend.str(person, "groupId"));
        for (JsonObject s : b.where("stores", "sellerId", Backend.str(person, "sellerId"))) {
            String id = Backend.str(s, "storeId");
            boolean inGroup = false;
            if (group != null) {
                for (JsonElement g : group.getAsJsonArray("storeIds")) {
                    inGroup |= g.getAsString().equals(id);
                }
            }
            if (code >= 104 || (code == 102 && inGroup) || id.equals(Backend.str(person, "storeId"))) {
                ids.add(id);
            }
        }
        return ids;
    }

    private static Object storePage(Backend b, Backend.Call call) {
        JsonObject me = requester(b, call);
        List<String> visible = visibleStoreIds(b, me);
        String name = call.param("storeName");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject s : b.where("stores", "sellerId", Backend.str(me, "sellerId"))) {
            if (visible.contains(Backend.str(s, "storeId")) && (name == null || Backend.str(s, "storeName").contains(name))) {
                rows.add(s);
            }
        }
        return Backend.pageOf(call, rows, 20, "rows");
    }
}
