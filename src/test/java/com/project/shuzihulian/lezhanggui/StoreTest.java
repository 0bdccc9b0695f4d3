/*
 * Drives the store screens end to end under Robolectric against the in-memory Backend: listing,
 * paging and searching stores, picking one, saving its QR code, creating a store in three steps,
 * and correcting a refused one. Tests sign in, edit the backend's live JSON rows beforehand, open
 * screens through Screens, and then check both what the screens show and what the backend stored.
 * The helpers at the end follow startActivityForResult by hand. The static askedForResult carries
 * the request intent from openForResult to answer, so the two must be called in that order.
 * choosePhoto feeds the photo picker a generated PNG, and awaitUpload waits for the upload it
 * triggers.
 */
package com.project.shuzihulian.lezhanggui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.project.shuzihulian.lezhanggui.bean.ChooseStoreBean;
import com.project.shuzihulian.lezhanggui.bean.CreateStoreStepOneBean;
import com.project.shuzihulian.lezhanggui.bean.CreateStoreStepTwoBean;
import com.project.shuzihulian.lezhanggui.ui.home.my.StoreErCodeActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.StoreListActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.StoreManegeActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.create_store.ChoiceOpenAccountBankActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.create_store.ChoiceSubBranchActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.create_store.CreateStoreActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.create_store.CreateStoreSuccessActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.create_store.ReadyCreateStoreActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.create_store.StoreDetailsActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.store_manage.ChooseShopActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import backend.Backend;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J17 store list, picker and QR code, J18 creating a store, J19 store details and edit. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {

    /**
     * Backend.find and list return the live rows rather than copies, so addProperty on them
     * changes what the routes answer next.
     */
    private final Backend backend = StandInApp.backend;

    @Test
    public void storeListPagesTheSellersStoresAndSearchesThemByName() {
        // Adds 21 copies of store 12, with ids 201 to 221. With the two seeded stores this gives
        // 23 rows: 20 on the first page and 3 after loading more.
        for (int i = 1; i <= 21; i++) {
            // deepCopy is needed because the copy's id and name are overwritten, and without it
            // row 12 itself would be changed and re-added.
            JsonObject store = backend.find("stores", "storeId", "12").deepCopy();
            store.addProperty("storeId", String.valueOf(200 + i));
            store.addProperty("storeName", "乐掌柜分店" + i);
            backend.list("stores").add(store);
        }
        Screens.signIn("13800000105", "123456");
        StoreListActivity list = Screens.open(StoreListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_store_list);
        Screens.await(() -> rows.getAdapter().getItemCount() == 20);
        ((SmartRefreshLayout) list.findViewById(R.id.smart_store_list)).onNestedScroll(rows, 0, 0, 0, 50);
        Screens.await(() -> rows.getAdapter().getItemCount() == 23);
        assertTrue(Screens.text(Screens.row(rows, "乐掌柜分店21")).contains("乐掌柜分店21"));

        // The search replaces the paged rows with the single match, so the count drops to 1.
        Screens.type(list, R.id.edit_input_condition, "二号");
        Screens.click(list, R.id.bt_search);
        Screens.await(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(Screens.text(Screens.row(rows, "乐掌柜二号店")).contains("北京市海淀区中关村大街2号"));

        StoreManegeActivity manage = Screens.open(StoreManegeActivity.class);
        assertTrue(Screens.text(manage).contains("门店名称\n门店地址\n门店电话\n保存"));
    }

    public static class Chosen {
        ChooseStoreBean store;

        @Subscribe
        public void on(ChooseStoreBean bean) {
            store = bean;
        }
    }

    @Test
    public void pickerPostsTheStoreChosenFromItsSearch() {
        Screens.signIn("13800000105", "123456");
        // The type extra comes back unchanged in the posted bean, as the assertion on 5 checks.
        ChooseShopActivity pick = Screens.open(ChooseShopActivity.class, new Intent().putExtra("type", 5));
        // Focus is given by hand, and the row count is awaited only after it.
        pick.onWindowFocusChanged(true);
        RecyclerView rows = pick.findViewById(R.id.recycler_store_list);
        Screens.await(() -> rows.getAdapter().getItemCount() == 2);
        Screens.type(pick, R.id.edit_input_condition, "二号");
        Screens.click(pick, R.id.bt_search);
        Screens.await(() -> rows.getAdapter().getItemCount() == 1);

        Chosen chosen = new Chosen();
        EventBus.getDefault().register(chosen);
        // Registering just around the click, and unregistering in finally, keeps later posts in
        // other tests away from this subscriber.
        try {
            Screens.row(rows, "乐掌柜二号店").performClick();
        } finally {
            EventBus.getDefault().unregister(chosen);
        }
        assertEquals("12", chosen.store.storeId);
        assertEquals("乐掌柜二号店", chosen.store.storeName);
        assertEquals(5, chosen.store.type);
        assertTrue(pick.isFinishing());
    }

    @Test
    public void qrCodeOfThePickedStoreIsShownAndSavedToTheGallery() {
        Screens.signIn("13800000105", "123456");
        // With this type, a click opens StoreErCodeActivity instead of posting the store.
        ChooseShopActivity pick = Screens.open(ChooseShopActivity.class, new Intent().putExtra("type", 9999));
        pick.onWindowFocusChanged(true);
        RecyclerView rows = pick.findViewById(R.id.recycler_store_list);
        Screens.await(() -> rows.getAdapter().getItemCount() == 2);
        Screens.row(rows, "乐掌柜二号店").performClick();
        StoreErCodeActivity qr = Screens.follow(pick, StoreErCodeActivity.class);
        // Saving before the code image has loaded only shows the loading toast.
        Screens.click(qr, R.id.tv_keep);
        assertEquals("正在加载图片资源，请稍候", Screens.lastToast());

        ImageView code = qr.findViewById(R.id.img_store_code);
        Screens.await(() -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals(400, ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth());
        Screens.click(qr, R.id.tv_keep);
        assertEquals("图片保存成功", Screens.lastToast());
        ShadowContentResolver gallery = Shadows.shadowOf(qr.getContentResolver());
        // The save is seen as an insert into the external images table, and the stored values name
        // the file after store id 12.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, gallery.getInsertStatements().get(0).getUri());
        assertTrue(gallery.getInsertStatements().get(0).getContentValues().toString().contains("店铺二维码12.jpg"));
    }

    @Test
    public void newStoreIsCreatedStepByStepAndListedUnderReview() throws Exception {
        Screens.signIn("13800000105", "123456");
        StoreListActivity list = Screens.open(StoreListActivity.class);
        Screens.click(list, R.id.tv_right);
        ReadyCreateStoreActivity ready = Screens.follow(list, ReadyCreateStoreActivity.class);
        // Stays hidden for this seller. In the details test it shows once the person has
        // isStandard "Y".
        assertEquals(View.GONE, ready.findViewById(R.id.lin_two).getVisibility());
        Screens.click(ready, R.id.bt_create);
        CreateStoreActivity create = Screens.follow(ready, CreateStoreActivity.class);

        View one = step(create, 0);
        type(one, R.id.edit_store_name, "乐掌柜三号店");
        type(one, R.id.edit_store_phone, "07953000003");
        type(one, R.id.edit_store_address, "宜阳大道3号");
        type(one, R.id.edit_store_PersonInCharge, "孙店长");
        type(one, R.id.edit_personInCharge_phone, "13900000003");
        click(one, R.id.bt_next);
        // Next is refused until a region is picked, even with every text field filled.
        assertEquals("请选择门店地址", Screens.lastToast());
        click(one, R.id.tv_choice_address);
        pickRegion("江西省", "宜春市", "袁州区");
        assertEquals("江西省-宜春市-袁州区", ((TextView) one.findViewById(R.id.tv_choice_address)).getText().toString());
        click(one, R.id.bt_next);

        View two = step(create, 1);
        click(two, R.id.tv_choice_settlement_type);
        // The choice made in this popup is what the backend later stores as settleSign "1".
        click(latestPopup().getContentView(), R.id.tv_shopowner);
        type(two, R.id.edit_open_account_name, "孙店长");
        click(two, R.id.tv_choice_bank);
        ChoiceOpenAccountBankActivity bank = openForResult(create, ChoiceOpenAccountBankActivity.class);
        RecyclerView banks = bank.findViewById(R.id.recycler_bank_list);
        // The bank list loads all six seeded banks before a row can be picked.
        Screens.await(() -> banks.getAdapter().getItemCount() == 6);
        Screens.row(banks, "中国建设银行").performClick();
        answer(create, bank);
        click(two, R.id.tv_choice_bank_address);
        pickRegion("江西省", "宜春市", "袁州区");
        click(two, R.id.tv_choice_subbranch);
        ChoiceSubBranchActivity branch = openForResult(create, ChoiceSubBranchActivity.class);
        RecyclerView branches = branch.findViewById(R.id.recycler_bank_list);
        Screens.await(() -> branches.getAdapter().getItemCount() == 1);
        Screens.row(branches, "中国建设银行宜春袁州支行").performClick();
        answer(create, branch);
        click(two, R.id.bt_next);
        assertEquals("请输入银行卡号", Screens.lastToast());
        // This number differs from the accepted one only in its last digit, so it reaches the
        // format check and is refused there, not as empty.
        type(two, R.id.edit_bank_card_number, "6228480000000010018");
        click(two, R.id.bt_next);
        assertEquals("请输入正确的银行卡号", Screens.lastToast());
        type(two, R.id.edit_bank_card_number, "6228480000000010017");
        click(two, R.id.bt_next);

        View three = step(create, 2);
        click(three, R.id.bt_commit);
        assertEquals("请上传银行卡照", Screens.lastToast());
        click(three, R.id.img_bank_card);
        pickPhoto(create);
        // The user leaves the app while the submission is in flight (the stand-in answers once its
        // lock is free): the reply still opens the success screen.
        synchronized (backend) {
            // The backend's handler runs every route inside synchronized on the Backend, so
            // holding this monitor keeps the commit unanswered until Screens.leave has run.
            click(three, R.id.bt_commit);
            Screens.leave(create);
        }
        // The reply arrives while the screen is left, and it still queues the success screen.
        Screens.await(() -> Shadows.shadowOf(create).peekNextStartedActivity() != null);
        Screens.comeBack(create);
        CreateStoreSuccessActivity done = Screens.follow(create, CreateStoreSuccessActivity.class);

        JsonObject store = backend.find("stores", "storeName", "乐掌柜三号店");
        assertEquals("Apply", Backend.str(store, "enable"));
        assertEquals("江西省-宜春市-袁州区", Backend.str(store, "storeAddress"));
        assertEquals("宜阳大道3号", Backend.str(store, "storeAddressInfo"));
        // Stored from the region picked on step one, and read back as the backend saved it.
        assertEquals("360902", Backend.str(store, "stoeAreaCod"));
        assertEquals("1", Backend.str(store, "settleSign"));
        assertEquals("105426000013", Backend.str(store, "wcLbnkNo"));
        assertEquals("6228480000000010017", Backend.str(store, "bankNo"));
        // The bank photo field holds the URL that the first upload of this test produced.
        assertEquals(Backend.str(backend.list("uploads").get(0).getAsJsonObject(), "url"), Backend.str(store, "bankPhoto"));

        Screens.click(done, R.id.bt_complete);
        assertTrue(done.isFinishing() && create.isFinishing() && ready.isFinishing());
        // The stand-in answers only once its lock is free: the list's reload is still in flight, as on
        // a real network, when the screens above it are destroyed.
        synchronized (backend) {
            // Going back to the list while the backend is locked keeps its reload waiting while
            // the three screens above it are destroyed.
            Screens.back(list, done, create, ready);
        }
        RecyclerView rows = list.findViewById(R.id.recycler_store_list);
        // Three rows: the two seeded stores and the new one.
        Screens.await(() -> rows.getAdapter().getItemCount() == 3);
        assertTrue(Screens.text(Screens.row(rows, "乐掌柜三号店")).contains("审核中"));

        // The user closes a new form while its photo uploads: the answer comes to a screen that is gone.
        CreateStoreActivity again = Screens.open(CreateStoreActivity.class);
        // Steps one and two hand their forms on as the fragments do.
        EventBus.getDefault().post(new CreateStoreStepOneBean());
        EventBus.getDefault().post(new CreateStoreStepTwoBean());
        // Step three's photo can be chosen directly, because the two posts stand in for the forms
        // of steps one and two.
        click(step(again, 2), R.id.img_bank_card);
        int uploads;
        synchronized (backend) {
            // The count is taken before the picker's answer, and the screen is closed before the
            // locked backend can answer the upload.
            uploads = choosePhoto(again);
            Screens.close(again);
        }
        // Passes only once the upload has been recorded and the scaled copy deleted, even though
        // the screen is gone.
        awaitUpload(again, uploads);
    }

    @Test
    public void bankPickerSearchesAgainAndRestoresTheFullList() {
        Screens.signIn("13800000105", "123456");
        ChoiceOpenAccountBankActivity bank = Screens.open(ChoiceOpenAccountBankActivity.class);
        RecyclerView banks = bank.findViewById(R.id.recycler_bank_list);
        Screens.await(() -> banks.getAdapter().getItemCount() == 6);
        Screens.type(bank, R.id.edit_input_condition, "建设");
        Screens.click(bank, R.id.bt_search);
        // Checked without waiting, so the search filters the rows already loaded: 1 bank for one
        // term, 4 for the other.
        assertEquals(1, banks.getAdapter().getItemCount());
        Screens.type(bank, R.id.edit_input_condition, "中国");
        Screens.click(bank, R.id.bt_search);
        assertEquals(4, banks.getAdapter().getItemCount());
        // The back icon clears the search and brings back all six banks.
        Screens.click(bank, R.id.img_back_black);
        assertEquals(6, banks.getAdapter().getItemCount());
    }

    @Test
    public void storeRefusedAtReviewIsCorrectedWithANewBankPhotoAndResubmitted() throws Exception {
        JsonObject store = backend.find("stores", "storeId", "12");
        // The refusal and its message are set on the live row, so the list and details read them
        // on load.
        store.addProperty("enable", "Fail");
        store.addProperty("failMsg", "银行卡照不清晰");
        Screens.signIn("13800000105", "123456");
        StoreListActivity list = Screens.open(StoreListActivity.class);
        RecyclerView rows = list.findViewById(R.id.recycler_store_list);
        Screens.await(() -> rows.getAdapter().getItemCount() == 2);
        assertTrue(Screens.text(Screens.row(rows, "乐掌柜二号店")).contains("新增失败"));
        Screens.row(rows, "乐掌柜二号店").performClick();
        StoreDetailsActivity details = Screens.follow(list, StoreDetailsActivity.class);
        EditText name = details.findViewById(R.id.edit_store_name);
        // The form fills asynchronously, so the name field's length shows when the details have
        // arrived.
        Screens.await(() -> name.length() > 0);
        assertTrue(Screens.text(details).contains("审核未通过，银行卡照不清晰"));
        assertTrue(Screens.text(details).contains("乐掌柜二号店\n01080000012\n北京市海淀区中关村大街2号\n中关村大街2号\n李店长\n13800000103\n"
                + "对公\n乐掌柜示范商户\n中国建设银行\n北京市-北京市-海淀区\n中国建设银行北京海淀支行\n6217000000000012017\n"));
        // Fields stay locked until the edit icon is clicked.
        assertFalse(name.isEnabled());

        Screens.click(details, R.id.img_right);
        assertTrue(name.isEnabled());
        Screens.type(details, R.id.edit_store_name, "乐掌柜一号店");
        Screens.click(details, R.id.tv_right);
        // A refused store must be resubmitted with a new bank photo, so saving without one is
        // stopped at once.
        assertEquals("请上传银行卡照", Screens.lastToast());
        Screens.click(details, R.id.img_bank_card);
        pickPhoto(details);
        Screens.click(details, R.id.tv_right);
        // The new name is refused by the backend with its own message, which the screen shows as a
        // toast.
        Screens.await(() -> "门店名称已存在".equals(Screens.lastToast()));
        Screens.type(details, R.id.edit_store_name, "乐掌柜中关村店");
        Screens.click(details, R.id.tv_right);
        Screens.await(details::isFinishing);
        assertEquals("提交成功", Screens.lastToast());

        // The row is updated in place: new name, back under review, and the photo from this test's
        // upload.
        assertEquals("乐掌柜中关村店", Backend.str(store, "storeName"));
        assertEquals("Apply", Backend.str(store, "enable"));
        assertEquals(Backend.str(backend.list("uploads").get(0).getAsJsonObject(), "url"), Backend.str(store, "bankPhoto"));
    }

    @Test
    public void detailsAskAllPhotosOfAStandardAccountAndLockAnOpenStore() {
        // Marking the person standard makes the details ask for the extra photos in lin_two.
        backend.find("persons", "phone", "13800000105").addProperty("isStandard", "Y");
        JsonObject store = backend.find("stores", "storeId", "12");
        store.addProperty("enable", "Fail");
        Screens.signIn("13800000105", "123456");
        StoreDetailsActivity details = Screens.open(StoreDetailsActivity.class, new Intent().putExtra("storeId", "12").putExtra("enable", "Fail"));
        Screens.await(() -> ((EditText) details.findViewById(R.id.edit_store_name)).length() > 0);
        assertEquals(View.VISIBLE, details.findViewById(R.id.lin_two).getVisibility());
        Screens.click(details, R.id.img_right);
        Screens.click(details, R.id.tv_right);
        // With only the seeded data, the extra photos are missing, so submitting is refused.
        assertEquals("请补齐照片信息", Screens.lastToast());

        store.addProperty("enable", "True");
        StoreDetailsActivity open = Screens.open(StoreDetailsActivity.class, new Intent().putExtra("storeId", "12").putExtra("enable", "True"));
        TextView state = open.findViewById(R.id.tv_store_state);
        Screens.await(() -> "正常营业".equals(state.getText().toString()));
        // An open store shows its state and hides the edit icon, so it can't be edited.
        assertEquals(View.GONE, open.findViewById(R.id.img_right).getVisibility());
    }

    // ---- helpers ----

    private static View step(CreateStoreActivity create, int index) {
        // Fragments are added as the user moves on, so the wanted index may not exist yet.
        Screens.await(() -> create.getSupportFragmentManager().getFragments().size() > index);
        return create.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /**
     * Sets text inside a fragment's view, which Screens.type, taking an activity, doesn't reach.
     */
    private static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Clicks and lets the main looper run (ButterKnife takes the next click only after that). */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow latestPopup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Picks province, city and area in the region popup that is open. */
    private static void pickRegion(String... names) {
        // The region popup is the latest PopupWindow that the application's shadow has recorded.
        View popup = latestPopup().getContentView();
        int[] lists = {R.id.recly1, R.id.recly2, R.id.recly3};
        for (int i = 0; i < names.length; i++) {
            RecyclerView list = popup.findViewById(lists[i]);
            String name = names[i];
            // Each list fills only after the previous level is clicked, so both its visibility and
            // the wanted row are awaited.
            Screens.await(() -> list.getVisibility() == View.VISIBLE && shows(list, name));
            Screens.row(list, name).performClick();
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Set by openForResult and read by answer; answer uses it to hand the result back for the
     * request the screen made.
     */
    private static Intent askedForResult;

    /** The screen that the given one started last for a result, opened as Android would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T openForResult(Activity from, Class<T> screen) {
        askedForResult = null;
        // Drains every queued for-result start and keeps the last one aimed at the wanted class,
        // so stale requests are skipped.
        for (ShadowActivity.IntentForResult next; (next = Shadows.shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().equals(screen.getName())) {
                askedForResult = next.intent;
            }
        }
        if (askedForResult == null) {
            throw new AssertionError(screen.getSimpleName() + " was not started for a result");
        }
        // Plain started intents are dropped too, so later follow or peek calls see only new
        // starts.
        forgetStarted(from);
        // setup runs the screen through create, start and resume with the same intent that was
        // asked for.
        return (T) Robolectric.buildActivity(screen, askedForResult).setup().get();
    }

    /** Drops the screens started so far, which the test has dealt with. */
    private static void forgetStarted(Activity any) {
        // Each call removes one started intent; the loop ends when the queue is empty.
        while (Shadows.shadowOf(any).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Hands the result that the opened screen finished with to the screen that asked for it. */
    private static void answer(Activity from, Activity opened) {
        // receiveResult is passed the original request intent so the shadow can match it to the
        // screen's request code.
        Shadows.shadowOf(from).receiveResult(askedForResult, Shadows.shadowOf(opened).getResultCode(),
                Shadows.shadowOf(opened).getResultIntent());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Answers the photo picker that the screen opened with a picture, and waits for its upload. */
    private static void pickPhoto(Activity from) throws Exception {
        awaitUpload(from, choosePhoto(from));
    }

    /**
     * Waits for the upload after the given count: the screen uploads a scaled copy that it writes
     * beside its pictures and deletes when the answer comes, the moment it keeps the stand-in's value.
     */
    private static void awaitUpload(Activity from, int uploads) {
        // The scaled copy goes into the app's external pictures directory, so an empty directory
        // means the answer has come.
        File copies = from.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // uploads + 1 means exactly one new upload since the count was taken.
        Screens.await(() -> StandInApp.backend.list("uploads").size() == uploads + 1 && copies.list().length == 0);
    }

    /** Answers the photo picker that the screen opened with a picture; returns the uploads made before. */
    private static int choosePhoto(Activity from) throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        // Writes a real 64 by 40 PNG, so the screen has an image it can decode and scale.
        ImageIO.write(new BufferedImage(64, 40, BufferedImage.TYPE_INT_RGB), "png", picture);
        PhotoPickerActivity picker = openForResult(from, PhotoPickerActivity.class);
        Intent asked = askedForResult;
        // The picker in turn asks the system for content, and the test answers that with the file
        // URI.
        ShadowActivity.IntentForResult system = Shadows.shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, system.intent.getAction());
        Shadows.shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        forgetStarted(picker);
        askedForResult = asked;
        // Counted before answer, because answering starts the upload.
        int uploads = StandInApp.backend.list("uploads").size();
        answer(from, picker);
        return uploads;
    }

    /**
     * Screens.row signals a missing row with AssertionError, which is turned into false here.
     */
    private static boolean shows(RecyclerView list, String text) {
        try {
            Screens.row(list, text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }
}
