/*
 * Final step of store creation: the user picks up to four photos (bank card, store front, store
 * scene, cashier), each photo is uploaded as soon as it is picked, and the value the server
 * returns is kept for that slot. Each slot has its own request code, selection list and result
 * string. onActivityResult routes each pick by request code to upLoadImage, which compresses the
 * image and posts it with OkHttp. The reply is handled on the main thread, where it fills the
 * matching imageN field and shows the photo. Non-standard stores (isStandard "N") need only the
 * bank card, standard stores ("Y") need all four, and clickCommit then posts a
 * CreateStoreStepThreeBean on EventBus.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.create_store;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.project.shuzihulian.lezhanggui.BaseFragment;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.CreateStoreStepThreeBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.login.LoginActivity;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import me.iwf.photopicker.PhotoPicker;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class StepThreeFragment extends BaseFragment {
    /**
     * Request codes tie each picker launch to its slot. They must stay distinct because both
     * onActivityResult and the upload reply branch on them.
     */
    private final int REQUEST1 = 11;
    private final int REQUEST2 = 22;
    private final int REQUEST3 = 33;
    private final int REQUEST4 = 44;
    @BindView(R.id.img_bank_card)
    ImageView imgBankCard;
    @BindView(R.id.img_store_door)
    ImageView imgStoreDoor;
    @BindView(R.id.img_store_scene)
    ImageView imgStoreScene;
    @BindView(R.id.img_cashier)
    ImageView imgCashier;
    @BindView(R.id.img_bank_card_add)
    ImageView imgBankCardAdd;
    @BindView(R.id.img_store_door_add)
    ImageView imgStoreDoorAdd;
    @BindView(R.id.img_store_scene_add)
    ImageView imgStoreSceneAdd;
    @BindView(R.id.img_cashier_add)
    ImageView imgCashierAdd;
    @BindView(R.id.tv_bank_card)
    TextView tvBankCard;
    @BindView(R.id.lin_two)
    LinearLayout linTwo;
    @BindView(R.id.lin_three)
    LinearLayout linThree;
    @BindView(R.id.lin_one)
    LinearLayout linOne;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;

    private LoginBean loginBean;

    /**
     * Server values for the uploaded photos, taken from the reply's data field. A slot stays null
     * until its upload returns code 200, and clickCommit requires these values before posting.
     */
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    /**
     * The last selection for each slot. It is passed back to the picker as the preselection, and
     * index 0 is loaded into the slot's ImageView after a successful upload.
     */
    private ArrayList<String> imgList1 = new ArrayList<>();
    private ArrayList<String> imgList2 = new ArrayList<>();
    private ArrayList<String> imgList3 = new ArrayList<>();
    private ArrayList<String> imgList4 = new ArrayList<>();
    /**
     * Main-looper handler that moves OkHttp callbacks, which run on a worker thread, back to the
     * UI thread; onStop clears whatever it has queued.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.layout_step_three_fragment;
    }

    @Override
    public void initViews() {
        ToastUtils.init(getActivity());
        // Login info is parsed from the saved JSON each time the views are set up. Its isStandard
        // flag decides which slots are shown and what clickCommit requires.
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        // Non-standard layout: centres the bank card label and shows tv1 and tv2. lin_two is
        // removed (GONE), while lin_three is only hidden (INVISIBLE) and still takes up its space.
        if (loginBean.data.isStandard.equalsIgnoreCase("N")) {//非标店铺
            tvBankCard.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
            tv1.setVisibility(View.VISIBLE);
            tv2.setVisibility(View.VISIBLE);
            linTwo.setVisibility(View.GONE);
            linThree.setVisibility(View.INVISIBLE);
        }
    }

    @OnClick(R.id.img_bank_card)
    public void bankCard() {
        // Single-photo picker with the camera allowed, no GIFs and no preview. The result comes
        // back to this fragment's onActivityResult under REQUEST1.
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).
                setSelected(imgList1).start(getContext(), this, REQUEST1);
    }

    @OnClick(R.id.img_store_door)
    public void storeDoor() {
        // Same picker for the store-front slot; the result arrives under REQUEST2.
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).
                setSelected(imgList2).start(getContext(), this, REQUEST2);
    }

    @OnClick(R.id.img_store_scene)
    public void storeScene() {
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).
                setSelected(imgList3).start(getContext(), this, REQUEST3);
    }

    @OnClick(R.id.img_cashier)
    public void storeCashier() {
        PhotoPicker.builder().setPhotoCount(1).setShowCamera(true).setShowGif(false).setPreviewEnabled(false).
                setSelected(imgList4).start(getContext(), this, REQUEST4);
    }

    @OnClick(R.id.bt_up)
    public void clickUp() {
        // Posts the plain string "1" rather than a bean; a String subscriber on the bus decides
        // what happens next.
        EventBus.getDefault().post("1");
    }

    @OnClick(R.id.bt_commit)
    public void clickCommit() {
        // isStandard is compared ignoring case; a value that is neither N nor Y matches neither
        // branch, and the tap does nothing.
        if (loginBean.data.isStandard.equalsIgnoreCase("N")) {//非标店铺
            if (TextUtils.isEmpty(image1)) {
                ToastUtils.showToast("请上传银行卡照");
            } else {
                // Only bankPhoto is filled for a non-standard store; the bean's other photo fields
                // keep their defaults.
                CreateStoreStepThreeBean bean = new CreateStoreStepThreeBean();
                bean.bankPhoto = image1;
                EventBus.getDefault().post(bean);
            }
        } else if (loginBean.data.isStandard.equalsIgnoreCase("Y")) {
            if (TextUtils.isEmpty(image1)) {
                ToastUtils.showToast("请上传银行卡照");
            } else if (TextUtils.isEmpty(image2)) {
                ToastUtils.showToast("请上传门头照");
            } else if (TextUtils.isEmpty(image3)) {
                ToastUtils.showToast("请上传门店场景照");
            } else if (TextUtils.isEmpty(image4)) {
                ToastUtils.showToast("请上传收银台照");
            } else {
                CreateStoreStepThreeBean bean = new CreateStoreStepThreeBean();
                bean.bankPhoto = image1;
                bean.storePhoto = image2;
                bean.scenePhoto = image3;
                bean.cashierPhoto = image4;
                EventBus.getDefault().post(bean);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (result not OK) or null data is ignored, so the slot keeps whatever it
        // uploaded before.
        if (requestCode == REQUEST1 && resultCode == Activity.RESULT_OK) {// 选图返回
            if (data != null) {
                imgList1 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // The slot shows the default image while the upload runs; the picked photo is
                // loaded only after the server accepts it.
                Glide.with(getContext()).load(R.mipmap.img_default).into(imgBankCard);
                upLoadImage(imgList1.get(0), REQUEST1);
            }
        } else if (requestCode == REQUEST2 && resultCode == Activity.RESULT_OK) {// 选图返回
            if (data != null) {
                imgList2 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                Glide.with(getActivity()).load(R.mipmap.img_default).into(imgStoreDoor);
                upLoadImage(imgList2.get(0), REQUEST2);
            }
        } else if (requestCode == REQUEST3 && resultCode == Activity.RESULT_OK) {// 选图返回
            if (data != null) {
                imgList3 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                Glide.with(getActivity()).load(R.mipmap.img_default).into(imgStoreScene);
                upLoadImage(imgList3.get(0), REQUEST3);
            }
        } else if (requestCode == REQUEST4 && resultCode == Activity.RESULT_OK) {// 选图返回
            if (data != null) {
                imgList4 = data.getStringArrayListExtra("SELECTED_PHOTOS");
                Glide.with(getActivity()).load(R.mipmap.img_default).into(imgCashier);
                upLoadImage(imgList4.get(0), REQUEST4);
            }
        }
    }

    /**
     * The file must exist before decoding; a missing file only shows a toast and never opens the
     * loading popup.
     */
    private void upLoadImage(String imgPath, int requestCode) {
        final File img = new File(imgPath);
        if (img.exists()) {
            uploadCompressed(img, requestCode);
        } else {
            ToastUtils.showToast("图片不存在");
        }
    }

    private void uploadCompressed(File img, final int requestCode) {
        // The loading popup is anchored on imgBankCard. Every exit path below must dismiss it: the
        // early return on a null file, the failure callback and the response callback.
        PopuLoadingUtils.getInstance(getContext()).showPopuLoading("上传中...", imgBankCard);
        // Decoding, scaling and writing the compressed copy run on the calling thread, which is
        // the UI thread when reached from onActivityResult; only the network call is asynchronous.
        Bitmap bitmap = BitmapFactory.decodeFile(img.getPath());
        Bitmap bitmap1 = AppUtils.compressScale(bitmap);
        final File compressedFile = AppUtils.storageImageAndUpdateImagesMedia(bitmap1, getActivity());
        if (compressedFile == null) {
            PopuLoadingUtils.getInstance(getContext()).dismissPopu();
            ToastUtils.showToast("图片上传失败，请重新上传");
            return;
        }
        Log.e("压缩之后的大小=", compressedFile.length() + "?");
        // A new client is built for each upload. The stored token goes in the token header and the
        // image in the form field named file.
        OkHttpClient client = new OkHttpClient();
        //创建MultipartBody.Builder，用于添加请求的数据
        MultipartBody multipartBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM) //表单类型
                //封装请求体信息，第一个参数file是在服务端用于接收图片文件的字段名
                .addFormDataPart("file", compressedFile.getName(),
                        //通过RequestBody.create 创建图片请求体(第一个参数是媒体类型，第二个参数是文件对象)
                        RequestBody.create(MediaType.parse("multipart/form-data"), compressedFile))
                .build();
        String token = SPUtils.getString(SPUtils.TOKEN);
        Request request = new Request.Builder()
                .addHeader("token", token)
                .url(UrlUtils.PATH + "file/uploadimg")
                .post(multipartBody)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the request off the main thread, so both callbacks go through handler
        // before touching toasts, the popup or views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PopuLoadingUtils.getInstance(getContext()).dismissPopu();
                        ToastUtils.showToast("网络异常，请稍候再试");
                        try {
                            if (compressedFile.exists()) {
                                compressedFile.delete();
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread, because string() does blocking I/O;
                // only the resulting text is passed to the main thread.
                final String s = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The compressed copy is deleted and the popup closed before the detached
                        // check, so this cleanup still happens if the user has left the screen.
                        if (compressedFile.exists()) {
                            compressedFile.delete();
                        }
                        PopuLoadingUtils.getInstance(getContext()).dismissPopu();
                        // The user may have left the screen by now: a detached fragment has no
                        // activity for its views or the logout.
                        if (getActivity() == null) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(s);
                            // Code "200" stores data as the slot's value and replaces the
                            // placeholder with the picked photo. For example, a reply with code
                            // "200" and data "x" for REQUEST2 sets image2 to "x". Code "400"
                            // clears the JPush tags, finishes all activities, stops the Bluetooth
                            // service and opens login. Any other code only shows a toast.
                            if (obj.getString("code").equals("200")) {
                                if (requestCode == REQUEST1) {
                                    image1 = obj.getString("data");
                                    Glide.with(getActivity()).load(imgList1.get(0)).into(imgBankCard);
                                    imgBankCardAdd.setVisibility(View.VISIBLE);
                                } else if (requestCode == REQUEST2) {
                                    image2 = obj.getString("data");
                                    Glide.with(getActivity()).load(imgList2.get(0)).into(imgStoreDoor);
                                    imgStoreDoorAdd.setVisibility(View.VISIBLE);
                                } else if (requestCode == REQUEST3) {
                                    image3 = obj.getString("data");
                                    Glide.with(getActivity()).load(imgList3.get(0)).into(imgStoreScene);
                                    imgStoreSceneAdd.setVisibility(View.VISIBLE);
                                } else if (requestCode == REQUEST4) {
                                    image4 = obj.getString("data");
                                    Glide.with(getActivity()).load(imgList4.get(0)).into(imgCashier);
                                    imgCashierAdd.setVisibility(View.VISIBLE);
                                }
                            } else if (obj.getString("code").equals("400")) {
                                ToastUtils.showToast(obj.getString("message"));
                                JPushInterface.setTags(getContext(), null, null);
                                ActivityManager.getInstance().finshAllActivities();
                                getContext().stopService(new Intent(getContext(), BluetoothConnectService.class));
                                Intent intent = new Intent(getContext(), LoginActivity.class);
                                getContext().startActivity(intent);
                            } else {
                                ToastUtils.showToast("图片上传失败，请重新上传");
                            }
                        } catch (JSONException e) {
                            // A reply with no code, or a 200 reply with no data, ends up here. The
                            // popup is already closed, no toast appears, and the slot keeps its
                            // earlier value.
                            e.printStackTrace();
                        }
                    }
                });
                // Logs the raw reply on the worker thread, possibly before the posted Runnable has
                // run.
                Log.e("2222222222222",s);
            }
        });
    }

    @Override
    public void onStop() {
        if (handler != null) {
            // Only posts that are already queued are removed. A reply queued at this moment is
            // dropped, together with its popup dismissal and file deletion, while a reply that
            // arrives after onStop is still posted and handled.
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

}
