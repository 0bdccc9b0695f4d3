/*
 * Part of the backend stand-in (see Backend.java): a store's details, creating and editing a
 * store, its pay QR code, the region and bank data of the store forms (seed/stores.json) and the
 * photo upload. Files that the stand-in hands out (uploaded photos, QR code pictures) are kept in
 * a folder of this machine and named by file: URLs, which the app's image loader reads as it
 * reads http ones.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Map;

import javax.imageio.ImageIO;

class StoreRoutes {

    /** What a store holds beside the fields of the store list rows. */
    private static final String[] DETAILS = {"storeAddressInfo", "stoeAreaCod", "linkUser", "linkUserPhone",
            "settleSign", "wcLbnkNo", "bankNo", "bankUserName", "pmcArea", "bankName", "subBranch",
            "bankPhoto", "storePhoto", "scenePhoto", "cashierPhoto"};
    private static final String[] REQUIRED = {"storeName", "storePhone", "storeAddress", "linkUser", "linkUserPhone",
            "settleSign", "bankNo", "bankUserName", "bankName", "subBranch", "bankPhoto"};
    private static File files;

    static void register(final Backend b) {
        b.route("findStoreById", call -> {
            JsonObject store = b.find("stores", "storeId", call.param("storeId"));
            if (store == null || !CoreRoutes.visibleStoreIds(b, CoreRoutes.requester(b, call)).contains(call.param("storeId"))) {
                return Backend.fail("门店不存在");
            }
            JsonObject data = new JsonObject();
            JsonObject account = b.db.getAsJsonObject("storeAccounts").getAsJsonObject(call.param("storeId"));
            if (account != null) {
                for (Map.Entry<String, JsonElement> e : account.entrySet()) {
                    data.add(e.getKey(), e.getValue());
                }
            }
            for (Map.Entry<String, JsonElement> e : store.entrySet()) {
                data.add(e.getKey(), e.getValue());
            }
            data.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Backend.str(store, "createTime")).getTime());
            return Backend.ok(data);
        });
        b.route("saveOrUpdateStore", call -> saveOrUpdate(b, call));
        b.route("qrcode/getQrCodeUrl", call -> {
            JsonObject store = b.find("stores", "storeId", call.param("storeId"));
            if (store == null || !Backend.str(store, "sellerId").equals(call.param("sellerId"))) {
                return Backend.fail("门店不存在");
            }
            String content = "https://pay.example/pay?sellerId=" + call.param("sellerId") + "&storeId=" + call.param("storeId");
            String name = "qr-" + call.param("storeId");
            if (call.param("personInfoId") != null) {
                content += "&personInfoId=" + call.param("personInfoId");
                name += "-" + call.param("personInfoId");
            }
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 400, 400);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            File png = new File(files(), name + ".png");
            ImageIO.write(image, "png", png);
            return Backend.ok(png.toURI().toString());
        });
        b.route("file/uploadimg", call -> {
            byte[] bytes = call.files.get("file");
            if (bytes == null || bytes.length == 0) {
                return Backend.fail("请选择图片");
            }
            String id = b.newId();
            File file = new File(files(), "upload-" + id + ".jpg");
            Files.write(file.toPath(), bytes);
            JsonObject upload = new JsonObject();
            upload.addProperty("uploadId", id);
            upload.addProperty("personId", Backend.str(CoreRoutes.requester(b, call), "personId"));
            upload.addProperty("size", bytes.length);
            upload.addProperty("url", file.toURI().toString());
            upload.addProperty("createTime", Backend.now());
            b.list("uploads").add(upload);
            return Backend.ok(upload.get("url").getAsString());
        });
        b.route("getAreaCode", call -> regions(b, call, "provName", "mercProv", "cityName", "mercCity", "areaName", "mercArea"));
        b.route("brankLineNum/getArea", call -> regions(b, call, "provNm", "provCd", "cityNm", "cityCd", "lbnkAddNm", "lbnkAddCd"));
        b.route("brankLineNum/selectAll", call -> {
            JsonArray banks = new JsonArray();
            for (JsonElement name : b.list("storeBanks")) {
                JsonObject bank = new JsonObject();
                bank.add("lbnkCdNm", name);
                banks.add(bank);
            }
            return Backend.ok(banks);
        });
        b.route("brankLineNum/getBrank", call -> {
            JsonArray branches = new JsonArray();
            for (JsonElement e : b.list("storeBankBranches")) {
                JsonObject branch = e.getAsJsonObject();
                if (Backend.str(branch, "bank").equals(call.param("lbnkCdNm")) && Backend.str(branch, "area").equals(call.param("lbnkAddNm"))) {
                    JsonObject row = new JsonObject();
                    row.add("lbnkNo", branch.get("lbnkNo"));
                    row.add("lbnkNm", branch.get("lbnkNm"));
                    branches.add(row);
                }
            }
            return Backend.ok(branches);
        });
    }

    /** Creates a store (no storeId) or changes one; either way it goes to review ("Apply"). */
    private static Object saveOrUpdate(Backend b, Backend.Call call) {
        JsonObject me = CoreRoutes.requester(b, call);
        if (!Backend.str(me, "sellerId").equals(call.param("sellerId"))) {
            return refuse("无权操作该商户的门店");
        }
        for (String field : REQUIRED) {
            if (call.param(field) == null) {
                return refuse("请填写完整的门店信息");
            }
        }
        boolean standard = "Y".equalsIgnoreCase(Backend.str(me, "isStandard"));
        for (String photo : new String[]{"bankPhoto", "storePhoto", "scenePhoto", "cashierPhoto"}) {
            if (standard && call.param(photo) == null) {
                return refuse("请补齐照片信息");
            }
            if (call.param(photo) != null && b.find("uploads", "url", call.param(photo)) == null) {
                return refuse("图片不存在，请重新上传");
            }
        }
        String storeId = call.param("storeId");
        JsonObject store = storeId == null ? null : b.find("stores", "storeId", storeId);
        if (storeId != null && (store == null || !Backend.str(store, "sellerId").equals(call.param("sellerId")))) {
            return refuse("门店不存在");
        }
        for (JsonObject other : b.where("stores", "sellerId", call.param("sellerId"))) {
            if (other != store && Backend.str(other, "storeName").equals(call.param("storeName"))) {
                return refuse("门店名称已存在");
            }
        }
        if (store == null) {
            store = new JsonObject();
            store.addProperty("storeId", b.newId());
            store.addProperty("sellerId", call.param("sellerId"));
            store.addProperty("aliStoreId", "");
            store.addProperty("createTime", Backend.now());
            b.list("stores").add(store);
        }
        store.addProperty("storeName", call.param("storeName"));
        store.addProperty("storeAddress", call.param("storeAddress"));
        store.addProperty("storePhone", call.param("storePhone"));
        store.addProperty("enable", "Apply");
        store.addProperty("failMsg", "");
        store.addProperty("storePictureUrl", call.param("storePhoto") == null ? "" : call.param("storePhoto"));
        for (String field : DETAILS) {
            store.addProperty(field, call.param(field) == null ? "" : call.param(field));
        }
        return Backend.ok("提交成功");
    }

    /** The three levels of the region data: provinces, a province's cities, a city's areas. */
    private static Object regions(Backend b, Backend.Call call, String provName, String provCode,
                                  String cityName, String cityCode, String areaName, String areaCode) {
        JsonArray out = new JsonArray();
        for (JsonElement p : b.list("storeRegions")) {
            JsonObject province = p.getAsJsonObject();
            if (call.param("provNm") == null && call.param("cityNm") == null) {
                out.add(row(province, provName, provCode));
            } else if (Backend.str(province, "name").equals(call.param("provNm"))) {
                for (JsonElement c : province.getAsJsonArray("cities")) {
                    out.add(row(c.getAsJsonObject(), cityName, cityCode));
                }
            } else if (call.param("cityNm") != null) {
                for (JsonElement c : province.getAsJsonArray("cities")) {
                    if (Backend.str(c.getAsJsonObject(), "name").equals(call.param("cityNm"))) {
                        for (JsonElement a : c.getAsJsonObject().getAsJsonArray("areas")) {
                            out.add(row(a.getAsJsonObject(), areaName, areaCode));
                        }
                    }
                }
            }
        }
        return Backend.ok(out);
    }

    private static JsonObject row(JsonObject region, String nameField, String codeField) {
        JsonObject row = new JsonObject();
        row.add(nameField, region.get("name"));
        row.add(codeField, region.get("code"));
        return row;
    }

    /** The backend's refusal on the store forms, whose message the app shows. */
    private static JsonObject refuse(String message) {
        JsonObject o = Backend.fail(message);
        o.addProperty("code", 600);
        return o;
    }

    private static synchronized File files() throws IOException {
        if (files == null) {
            files = Files.createTempDirectory("stand-in-files").toFile();
        }
        return files;
    }
}
