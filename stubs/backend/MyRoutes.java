/*
 * Part of the backend stand-in (see Backend.java): the "my" screen's counters (personIndexPage)
 * the signed-in person's password change (updatePassword), and the newest app version that the
 * home screen's update check asks for (getAppVersion: no first-commit line names this path; it is
 * named like its siblings).
 */
package backend;

import com.google.gson.JsonObject;
import com.project.shuzihulian.lezhanggui.utils.AESUtils;

import java.util.Collections;
import java.util.List;

class MyRoutes {

    static void register(final Backend b) {
        // The stores and the staff below the person that the screen's header counts: a store
        // manager sends its storeId, a merchant and its accountant their sellerId.
        b.route("personIndexPage", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            String storeId = call.param("storeId");
            List<String> stores = storeId == null || storeId.isEmpty()
                    ? CoreRoutes.visibleStoreIds(b, me) : Collections.singletonList(storeId);
            String sellerId = call.param("sellerId") == null ? Backend.str(me, "sellerId") : call.param("sellerId");
            int staff = 0;
            for (JsonObject p : b.where("persons", "sellerId", sellerId)) {
                if (stores.contains(Backend.str(p, "storeId")) && p.get("code").getAsInt() < me.get("code").getAsInt()) {
                    staff++;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("organizationCount", stores.size());
            data.addProperty("personCount", staff);
            return Backend.ok(data);
        });
        b.route("updatePassword", call -> {
            JsonObject me = CoreRoutes.requester(b, call);
            if (!Backend.str(me, "password").equals(AESUtils.decrypt(call.param("password")))) {
                return Backend.fail("原密码错误");
            }
            me.addProperty("password", AESUtils.decrypt(call.param("newPassword")));
            return Backend.ok("修改成功");
        });
        // The one version row of the seed data; a run or a test raises its versionCode to offer it.
        b.route("getAppVersion", call -> Backend.ok(b.db.getAsJsonObject("appVersion")));
    }
}
