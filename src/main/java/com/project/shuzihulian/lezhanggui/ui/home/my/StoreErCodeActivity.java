/*
 * Fetches a store's QR code image URL from the server, shows the image and lets the user save it
 * to the camera folder and the media gallery. init reads sellerId, storeId, personInfoId and code
 * from the intent, and initViews then starts the request; its callbacks move to the main thread
 * through handler. A good reply stores the URL in imagePath, and Glide later stores the decoded
 * bitmap in bmp. The save button works only once both are set.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreErCodeActivity extends BaseActivity {
    @BindView(R.id.img_store_code)
    ImageView imgStoreCode;
    private String sellerId;
    private String storeId;
    /**
     * Bound to the main looper so OkHttp callbacks, which run off the UI thread, can touch views
     * and show toasts.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private String personInfoId;
    /**
     * Stays -1 when the intent has no "code" extra, and then personInfoId is left out of the
     * request.
     */
    private int code = -1;

    @Override
    public void init() {
        sellerId = getIntent().getStringExtra("sellerId");
        storeId = getIntent().getStringExtra("storeId");
        personInfoId = getIntent().getStringExtra("personInfoId");
        code = getIntent().getIntExtra("code", -1);
    }

    @Override
    public void initViews() {
        ToastUtils.init(this);
        setTitle("店铺二维码");
        setStatusBarColor(R.color.transparent);
        getSotreErCode();
    }

    private void getSotreErCode() {
        PopuLoadingUtils.getInstance(this).showPopuLoading("加载中...", getView());
        Map<String, String> map = new HashMap<>();
        map.put("sellerId", sellerId);
        map.put("storeId", storeId);
        // personInfoId is sent only for code 103 or 101; for any other value, including the
        // default -1, the request carries just sellerId and storeId.
        if (code == 103 || code == 101) {
            map.put("personInfoId", personInfoId);
        }
        // The tag 666 is the one onDestroy passes to cancelRequest, so the two values must stay
        // equal.
        OkHttpUtils.getInstance().postAsynHttp(666, this, UrlUtils.PATH + "qrcode/getQrCodeUrl", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Results that arrive after the activity has left the foreground are
                        // dropped, though the loading popup is still dismissed.
                        PopuLoadingUtils.getInstance(StoreErCodeActivity.this).dismissPopu();
                        if (!AppUtils.isForeground(activity)) return;
                        ToastUtils.showToast("网络不稳定，请稍候再试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the callback thread because an OkHttp body can be
                // consumed only once and reading it is blocking I/O.
                final String string = response.body().string();
                Log.e("11111", string);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PopuLoadingUtils.getInstance(StoreErCodeActivity.this).dismissPopu();
                        if (!AppUtils.isForeground(activity)) return;
                        if (response.isSuccessful()) {
                            try {
                                JSONObject object = new JSONObject(string);
                                // The server's code is compared as a string. Only "200" leads to
                                // the image. Any other code, or a missing field that raises
                                // JSONException, ends in the same error toast.
                                if (object.getString("code").equals("200")) {
                                    imagePath = object.getString("data");
                                    // An empty data string means the store has no QR code;
                                    // imagePath stays empty, so the save button keeps refusing.
                                    if (TextUtils.isEmpty(imagePath)){
                                        ToastUtils.showToast("该门店暂无二维码");
                                        return;
                                    }
                                    Glide.with(StoreErCodeActivity.this).load(imagePath).asBitmap().into(new BitmapImageViewTarget(imgStoreCode) {
                                        @Override
                                        protected void setResource(Bitmap resource) {
                                            // bmp is set only when Glide delivers the decoded
                                            // bitmap, and clickKeepSotreImage waits for it.
                                            bmp = resource;
                                            imgStoreCode.setImageBitmap(resource);
                                        }
                                    });
                                } else {
                                    ToastUtils.showToast("网络异常，请稍候再试");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                ToastUtils.showToast("网络异常，请稍候再试");
                            }
                        } else {
                            ToastUtils.showToast("网络异常，请稍候再试");
                        }
                    }
                });
            }
        });
    }

    private String imagePath;
    private Bitmap bmp;

    @OnClick(R.id.tv_keep)
    public void clickKeepSotreImage() {
        // Both checks are needed because imagePath is set as soon as the reply arrives, while bmp
        // is set later by Glide.
        if (bmp == null || TextUtils.isEmpty(imagePath)) {
            ToastUtils.showToast("正在加载图片资源，请稍候");
            return;
        }
        // Builds the DCIM/Camera/ path under external storage, ending in a separator so a file
        // name can follow.
        String path = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        File file = null;
        String fileName = null;
        FileOutputStream outputStream = null;
        try {
            // The name includes storeId, so saving the same store twice overwrites the earlier
            // file.
            file = new File(path, "店铺二维码" + storeId + ".jpg");
            fileName = file.toString();
            outputStream = new FileOutputStream(fileName);
            bmp.compress(Bitmap.CompressFormat.JPEG, 90, outputStream);
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Separately from the file write, this inserts the bitmap into the media store and uses
        // the file's path as its title.
        MediaStore.Images.Media.insertImage(getContentResolver(), bmp, fileName, null);
        // Asks the media scanner to index the written file so it shows up in gallery apps.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        sendBroadcast(intent);
        ToastUtils.showToast("图片保存成功");
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_store_er_code;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelRequest(666);
    }
}
