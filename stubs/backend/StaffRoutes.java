/*
 * Part of the backend stand-in (see Backend.java): staff and groups. Adding, editing and deleting
 * a person changes the "persons" rows that sign-in (CoreRoutes) reads; the password arrives
 * AES-encrypted and is kept plain, as the stand-in keeps every password.
 */
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.project.shuzihulian.lezhanggui.utils.AESUtils;

import java.util.ArrayList;
import java.util.List;

class StaffRoutes {

    static void register(final Backend b) {
        b.route("savePerson", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            String refused = refusal(b, me, call, null);
            if (refused != null) {
                return Backend.fail(refused);
            }
            // The new person takes the merchant's settings from the one who adds it.
            JsonObject p = me.deepCopy();
            p.addProperty("personId", b.newId());
            p.addProperty("groupId", "");
            p.addProperty("groupName", "");
            p.addProperty("enable", "1");
            p.addProperty("picture", "");
            p.addProperty("createTime", Backend.now());
            fill(p, call);
            p.addProperty("refundPassword", Backend.str(p, "password"));
            b.list("persons").add(p);
            return Backend.ok("新增成功");
        });
        b.route("updatePerson", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            JsonObject p = b.find("persons", "personId", call.param("personId"));
            if (p == null) {
                return Backend.fail("该员工不存在");
            }
            String refused = refusal(b, me, call, p);
            if (refused != null) {
                return Backend.fail(refused);
            }
            fill(p, call);
            return Backend.ok("修改成功");
        });
        b.route("deletePerson", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            JsonObject p = b.find("persons", "personId", call.param("personId"));
            if (p == null || !Backend.str(p, "sellerId").equals(Backend.str(me, "sellerId"))) {
                return Backend.fail("该员工不存在");
            }
            if (p.get("code").getAsInt() >= me.get("code").getAsInt()) {
                return Backend.fail("您暂无权限进行编辑");
            }
            b.list("persons").remove(p);
            b.tokens.values().removeIf(id -> id.equals(Backend.str(p, "personId")));
            return Backend.ok("删除成功");
        });
        b.route("group", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            String name = call.param("groupName");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject g : b.where("groups", "sellerId", Backend.str(me, "sellerId"))) {
                if (name != null && !Backend.str(g, "groupName").contains(name)) {
                    continue;
                }
                List<String> ids = new ArrayList<>(), names = new ArrayList<>();
                for (JsonElement id : g.getAsJsonArray("storeIds")) {
                    JsonObject s = b.find("stores", "storeId", id.getAsString());
                    ids.add(id.getAsString());
                    names.add(s == null ? "" : Backend.str(s, "storeName"));
                }
                List<JsonObject> members = b.where("persons", "groupId", Backend.str(g, "groupId"));
                JsonObject row = new JsonObject();
                row.addProperty("groupId", Backend.str(g, "groupId"));
                row.addProperty("groupName", Backend.str(g, "groupName"));
                row.addProperty("storeId", String.join(",", ids));
                row.addProperty("storeName", String.join("、", names));
                row.addProperty("personCount", String.valueOf(members.size()));
                row.addProperty("groupLeader", "");
                row.addProperty("groupLeaderPhone", "");
                for (JsonObject m : members) {
                    if (m.get("code").getAsInt() == 102) {
                        row.addProperty("groupLeader", Backend.str(m, "name"));
                        row.addProperty("groupLeaderPhone", Backend.str(m, "phone"));
                    }
                }
                row.addProperty("enable", g.has("enable") ? Backend.str(g, "enable") : "1");
                row.addProperty("createTime", Backend.str(g, "createTime"));
                rows.add(row);
            }
            return Backend.pageOf(call, rows, 20, "rows");
        });
    }

    /** The role names that the staff form offers, by their codes. */
    private static int roleCode(String role) {
        switch (role == null ? "" : role) {
            case "收银员":
                return 101;
            case "组长":
                return 102;
            case "店长":
                return 103;
            case "财务":
                return 104;
            default:
                return 0;
        }
    }

    /** Why the requester may not give this person these values, or null when it may. */
    private static String refusal(Backend b, JsonObject me, Backend.Call call, JsonObject person) {
        int code = roleCode(call.param("role"));
        if (code == 0) {
            return "请选择员工类型";
        }
        if (code >= me.get("code").getAsInt() || person != null && person.get("code").getAsInt() >= me.get("code").getAsInt()) {
            return "您暂无权限进行编辑";
        }
        if (!CoreRoutes.visibleStoreIds(b, me).contains(call.param("storeId"))) {
            return "门店不存在";
        }
        JsonObject same = b.find("persons", "phone", call.param("personPhone"));
        if (same != null && same != person) {
            return "该手机号已注册";
        }
        return null;
    }

    private static void fill(JsonObject p, Backend.Call call) {
        p.addProperty("name", call.param("name"));
        p.addProperty("fullName", call.param("name"));
        p.addProperty("phone", call.param("personPhone"));
        p.addProperty("role", call.param("role"));
        p.addProperty("code", roleCode(call.param("role")));
        p.addProperty("storeId", call.param("storeId"));
        p.addProperty("password", AESUtils.decrypt(call.param("password")));
    }
}
