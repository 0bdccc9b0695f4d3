/*
 * Part of the backend stand-in (see Backend.java): cloud speakers. The speaker maker's service
 * (api.iot.rtzltech.cn, reached over HTTPS) hands out a signature for the app's customer account,
 * then takes it in the Authorization header to bind (m=1) or unbind (m=4) a device, tell whether
 * it is online, and play an amount on it; its devices are "speakerDevices" in seed/speakers.json.
 * The merchant backend keeps which speaker belongs to which store ("suonas").
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

class SpeakerRoutes {

    static void register(final Backend b) {
        b.fullUrl("api.iot.rtzltech.cn/gateway/api/getSignature", call -> {
            JsonObject account = b.find("speakerAccounts", "appCustId", call.param("app_cust_id"));
            if (account == null || !Backend.str(account, "appCustPwd").equals(call.param("app_cust_pwd"))) {
                return vendor("code", 40001, "账号或密码错误");
            }
            JsonObject signature = new JsonObject();
            signature.addProperty("signature", UUID.randomUUID().toString().replace("-", ""));
            signature.addProperty("appCustId", Backend.str(account, "appCustId"));
            b.list("speakerSignatures").add(signature);
            JsonObject out = vendor("code", 0, "success");
            JsonObject data = new JsonObject();
            data.addProperty("signature", Backend.str(signature, "signature"));
            out.add("data", data);
            return out;
        });
        b.fullUrl("api.iot.rtzltech.cn/speaker/bind.php", call -> {
            if (signer(b, call) == null) {
                return vendor("errcode", 40003, "签名无效");
            }
            JsonObject device = b.find("speakerDevices", "devNo", call.param("id"));
            if (device == null) {
                return vendor("errcode", 40004, "设备不存在");
            }
            String uid = call.param("uid");
            String bound = Backend.str(device, "uid");
            if ("1".equals(call.param("m"))) {
                if (uid == null || uid.isEmpty()) {
                    return vendor("errcode", 40002, "参数错误");
                }
                if (!bound.isEmpty() && !bound.equals(uid)) {
                    return vendor("errcode", 40005, "设备已被绑定");
                }
                device.addProperty("uid", uid);
            } else if ("4".equals(call.param("m"))) {
                if (bound.isEmpty()) {
                    return vendor("errcode", 40006, "设备未绑定");
                }
                device.addProperty("uid", "");
            } else {
                return vendor("errcode", 40002, "参数错误");
            }
            return vendor("errcode", 0, "ok");
        });
        b.fullUrl("api.iot.rtzltech.cn/speaker/speaker/search-device-online-state", call -> {
            if (signer(b, call) == null) {
                return vendor("code", 40003, "签名无效");
            }
            JsonObject device = b.find("speakerDevices", "devNo", call.param("devNo"));
            if (device == null) {
                return vendor("code", 40004, "设备不存在");
            }
            return device.get("online").getAsBoolean() ? vendor("code", 0, "在线") : vendor("code", 10001, "设备离线");
        });
        b.fullUrl("api.iot.rtzltech.cn/speaker/add.php", call -> {
            JsonObject signer = signer(b, call);
            if (signer == null || !Backend.str(signer, "appCustId").equals(call.param("uid"))) {
                return vendor("errcode", 40003, "签名无效");
            }
            JsonObject device = b.find("speakerDevices", "devNo", call.param("id"));
            if (device == null || Backend.str(device, "uid").isEmpty()) {
                return vendor("errcode", 40006, "设备未绑定");
            }
            if (!device.get("online").getAsBoolean()) {
                return vendor("errcode", 10001, "设备离线");
            }
            int volume = call.intParam("vol", -1);
            if (volume < 0 || volume > 100) {
                return vendor("errcode", 40002, "参数错误");
            }
            JsonObject play = new JsonObject();
            play.addProperty("vol", volume);
            play.addProperty("price", call.intParam("price", 0));
            play.addProperty("pt", call.param("pt"));
            if (!device.has("plays")) {
                device.add("plays", new JsonArray());
            }
            device.getAsJsonArray("plays").add(play);
            return vendor("errcode", 0, "ok");
        });

        b.route("findAllSuona", call -> {
            String storeId = call.param("storeId");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject s : b.where("suonas", "sellerId", call.param("sellerId"))) {
                if (storeId == null || storeId.equals(Backend.str(s, "storeId"))) {
                    rows.add(s);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("count", rows.size());
            data.add("rows", Backend.array(Backend.page(rows, call.intParam("pageNum", 1), call.intParam("pageSize", 20))));
            return Backend.ok(data);
        });
        b.route("binding", call -> {
            String suonaId = call.param("suonaId");
            JsonObject store = call.param("storeId") == null ? null : b.find("stores", "storeId", call.param("storeId"));
            if (suonaId == null || suonaId.isEmpty()) {
                return Backend.fail("请输入设备号");
            }
            if (store == null || !Backend.str(store, "sellerId").equals(call.param("sellerId"))) {
                return Backend.fail("请选择门店");
            }
            if (b.find("suonas", "suonaId", suonaId) != null) {
                return Backend.fail("该设备已绑定");
            }
            JsonObject row = new JsonObject();
            row.addProperty("suonaId", suonaId);
            row.addProperty("sellerId", call.param("sellerId"));
            row.addProperty("storeId", call.param("storeId"));
            row.addProperty("storeName", Backend.str(store, "storeName"));
            row.addProperty("sound", call.intParam("sound", 100));
            row.addProperty("createTime", Backend.now());
            b.list("suonas").add(row);
            return Backend.ok("绑定成功");
        });
        b.route("unbinding", call -> {
            for (Iterator<JsonElement> it = b.list("suonas").iterator(); it.hasNext(); ) {
                if (Backend.str(it.next().getAsJsonObject(), "suonaId").equals(call.param("suonaId"))) {
                    it.remove();
                    return Backend.ok("解绑成功");
                }
            }
            return Backend.fail("设备未绑定");
        });
        b.route("updateSuona", call -> {
            JsonObject row = b.find("suonas", "suonaId", call.param("suonaId"));
            int sound = call.intParam("sound", -1);
            if (row == null) {
                return Backend.fail("设备未绑定");
            }
            if (sound < 0 || sound > 100) {
                return Backend.fail("音量应在0到100之间");
            }
            row.addProperty("sound", sound);
            return Backend.ok("修改成功");
        });
    }

    /** The account whose signature the request carries, or null. */
    private static JsonObject signer(Backend b, Backend.Call call) {
        return call.authorization == null ? null : b.find("speakerSignatures", "signature", call.authorization);
    }

    /** The maker's answer: its result code under codeName ("code" or "errcode") and a message. */
    private static JsonObject vendor(String codeName, int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty(codeName, code);
        o.addProperty(codeName.equals("code") ? "msg" : "errmsg", message);
        return o;
    }
}
