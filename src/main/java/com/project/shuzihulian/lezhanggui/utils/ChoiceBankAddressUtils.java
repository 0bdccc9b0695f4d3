/*
 * Shows a full-screen bottom popup where the user drills down from province to city to bank-branch
 * area, each level fetched by an asynchronous POST to the same getArea endpoint with a different
 * parameter (none, provNm, then cityNm). The constructor inflates and looks up the views once, and
 * each show() builds a fresh PopupWindow, adapters and tab listener over them and then starts the
 * province request. Item clicks record the chosen name and code, relabel or add a tab and fetch
 * the next level. Network callbacks arrive off the main thread and hand UI work to a main-looper
 * Handler. Selecting an earlier tab hides deeper lists and drops their tabs and data, and picking
 * an area passes all six values to ChoiceOverListener and closes the popup.
 */
package com.project.shuzihulian.lezhanggui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.BankAddressAreaAdapter;
import com.project.shuzihulian.lezhanggui.adapter.BankAddressCityAdapter;
import com.project.shuzihulian.lezhanggui.adapter.BankAddressProvinceAdapter;
import com.project.shuzihulian.lezhanggui.bean.BankAreaBean;
import com.project.shuzihulian.lezhanggui.bean.BankCityBean;
import com.project.shuzihulian.lezhanggui.bean.BankProvinceBean;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ChoiceBankAddressUtils {

    /**
     * Shared instance, replaced by getInstance whenever a caller passes a different context.
     */
    private static ChoiceBankAddressUtils utils;
    /**
     * Used for inflation, layout managers, adapters and the HTTP helper, and compared by reference
     * in getInstance.
     */
    private Context context;
    private PopupWindow popupWindow;
    /**
     * Inflated once per instance and reused as the content of every PopupWindow that show()
     * creates.
     */
    private View view;
    private RecyclerView recyclerViewProvince, recyclerViewCity, recyclerViewArea;
    private TextView tv_dismiss;
    private BankAddressProvinceAdapter adapterProvince;
    private BankAddressCityAdapter adapterCity;
    private BankAddressAreaAdapter adapterArea;
    /**
     * Bound to the main looper because OkHttp callbacks run on a background thread and views may
     * only be changed on the main thread; clearMessage removes whatever is still queued here.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private TabLayout tabLayout;

    /**
     * The selected names and codes from the item clicks; codes become strings through
     * concatenation with "", and values from an earlier pick stay until a new click overwrites
     * them.
     */
    private String cityName;//市
    private String cityCode;
    private String areaName;
    private String areaCode;
    private String provinceName;
    private String provinceCode;

    private ChoiceOverListener choiceOverListener;

    /**
     * Only inflates and finds views; the adapters stay null until show() runs, which is why
     * clearMessage wraps its work in a catch.
     */
    public ChoiceBankAddressUtils(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_choice_address, null);
        recyclerViewProvince = (RecyclerView) view.findViewById(R.id.recly1);
        recyclerViewCity = (RecyclerView) view.findViewById(R.id.recly2);
        recyclerViewArea = (RecyclerView) view.findViewById(R.id.recly3);
        tv_dismiss = (TextView) view.findViewById(R.id.tv_dismiss);
        tabLayout = (TabLayout) view.findViewById(R.id.tlTabLayout);
    }

    /**
     * The instance is kept while callers pass the same context. A call with another context
     * builds a new instance bound to that context.
     */
    public static ChoiceBankAddressUtils getInstance(Context context) {
        // Checked again inside the lock so two threads racing past the first check do not both
        // build an instance; a second Activity passing itself gets its own instance and view tree.
        if (utils == null || utils.context != context) {
            synchronized (ChoiceBankAddressUtils.class) {
                if (utils == null || utils.context != context) {
                    utils = new ChoiceBankAddressUtils(context);
                }
            }
        }
        return utils;
    }

    /**
     * Each call replaces the popup, the three adapters (starting empty) and the tab listener, and
     * resets the tabs to a single "请选择" tab; v only serves as the anchor whose window hosts the
     * popup.
     */
    public PopupWindow show(View v, final ChoiceOverListener choiceOverListener) {
        this.choiceOverListener = choiceOverListener;
        // Not focusable, and it fills the anchor's window in both directions.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        // 设置PopupWindow外部区域是否可触摸
        popupWindow.setOutsideTouchable(true);
        // 从底部显示
        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText("请选择"));
        //装载省
        adapterProvince = new BankAddressProvinceAdapter(context, new ArrayList<BankProvinceBean.DataBean>());
        LinearLayoutManager glm = new LinearLayoutManager(context);
        glm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewProvince.setLayoutManager(glm);
        recyclerViewProvince.setAdapter(adapterProvince);
        //装载城市
        adapterCity = new BankAddressCityAdapter(context, new ArrayList<BankCityBean.DataBean>());
        LinearLayoutManager glm1 = new LinearLayoutManager(context);
        glm1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewCity.setLayoutManager(glm1);
        recyclerViewCity.setAdapter(adapterCity);
        //装载地区
        adapterArea = new BankAddressAreaAdapter(context, new ArrayList<BankAreaBean.DataBean>());
        LinearLayoutManager glm2 = new LinearLayoutManager(context);
        glm2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewArea.setLayoutManager(glm2);
        recyclerViewArea.setAdapter(adapterArea);

        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        // The request is asynchronous, so the click listeners registered below are in place before
        // any province data is posted to the list.
        getProvince();
        adapterProvince.setOnClickItemListener(new OnClickItemListener() {//省
            @Override
            public void onClick(View v, int position) {
                // Records the province, highlights the row and relabels tab 0; tab 1 is added only
                // when absent, and selecting it runs case 1 of the tab listener, which shows the
                // city list. Cities are then requested by the province's name, not its code.
                provinceName = adapterProvince.getData().get(position).provNm;
                provinceCode = adapterProvince.getData().get(position).provCd + "";
                adapterProvince.setSelecte(position);
                tabLayout.getTabAt(0).setText(adapterProvince.getData().get(position).provNm);
                if (tabLayout.getTabCount() == 1) {
                    tabLayout.addTab(tabLayout.newTab().setText("请选择"));
                }
                tabLayout.getTabAt(1).select();
                getCity(adapterProvince.getData().get(position).provNm);
            }
        });
        adapterCity.setOnClickItemListener(new OnClickItemListener() {//市
            @Override
            public void onClick(View v, int position) {
                // Same pattern one level down: tab 1 takes the city name, tab 2 is added if
                // missing and selected (case 2 shows the area list), and areas are requested by
                // city name.
                cityName = adapterCity.getData().get(position).cityNm;
                cityCode = adapterCity.getData().get(position).cityCd + "";
                adapterCity.setSelecte(position);
                tabLayout.getTabAt(1).setText(adapterCity.getData().get(position).cityNm);
                if (tabLayout.getTabCount() == 2) {
                    tabLayout.addTab(tabLayout.newTab().setText("请选择"));
                }
                tabLayout.getTabAt(2).select();
                getArea(adapterCity.getData().get(position).cityNm);
            }
        });
        adapterArea.setOnClickItemListener(new OnClickItemListener() {//区
            @Override
            public void onClick(View v, final int position) {
                // The values are delivered and the popup closed only when a listener was passed to
                // show(); with a null listener the popup stays open with tab 2 relabelled.
                adapterArea.setSelecte(position);
                areaName = adapterArea.getData().get(position).lbnkAddNm;
                areaCode = adapterArea.getData().get(position).lbnkAddCd + "";
                tabLayout.getTabAt(2).setText(adapterArea.getData().get(position).lbnkAddNm);
                if (choiceOverListener != null) {
                    choiceOverListener.overClick(provinceName, provinceCode, cityName, cityCode, areaName, areaCode);
                    popupWindow.dismiss();
                }
            }
        });
        // The TabLayout belongs to the shared view, so without clearing, every show() would stack
        // another listener and each selection would run all of them.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab position decides which single list is visible; going back also removes the
                // deeper tabs and empties their adapters so stale cities or areas cannot be
                // picked.
                switch (tab.getPosition()) {
                    case 0:
                        recyclerViewArea.setVisibility(View.GONE);
                        recyclerViewCity.setVisibility(View.GONE);
                        recyclerViewProvince.setVisibility(View.VISIBLE);
                        // With tabs [province, city], removing tab 1 leaves tab 0 still showing
                        // the chosen province name; the province highlight is not reset.
                        if (tabLayout.getTabCount() == 2) {//当点击市的请选择时
                            tabLayout.removeTabAt(1);
                            adapterArea.setSelecte(-1);
                            adapterArea.getData().clear();
                            adapterArea.notifyDataSetChanged();
                            adapterCity.setSelecte(-1);
                            adapterCity.getData().clear();
                            adapterCity.notifyDataSetChanged();
                        } else if (tabLayout.getTabCount() == 3) {//当点击区的请选择时
                            tabLayout.removeAllTabs();
                            adapterArea.setSelecte(-1);
                            adapterArea.getData().clear();
                            adapterArea.notifyDataSetChanged();
                            adapterCity.setSelecte(-1);
                            adapterCity.getData().clear();
                            adapterCity.notifyDataSetChanged();
                            tabLayout.addTab(tabLayout.newTab().setText("请选择"));
                        }
                        break;
                    case 1:
                        recyclerViewArea.setVisibility(View.GONE);
                        recyclerViewCity.setVisibility(View.VISIBLE);
                        recyclerViewProvince.setVisibility(View.GONE);
                        // Coming back to the city tab from the area tab drops tab 2 and the area
                        // list but keeps the city list and its highlight.
                        if (tabLayout.getTabCount() == 3) {
                            adapterArea.setSelecte(-1);
                            adapterArea.getData().clear();
                            adapterArea.notifyDataSetChanged();
                            tabLayout.removeTabAt(2);
                        }
                        break;
                    case 2:
                        recyclerViewArea.setVisibility(View.VISIBLE);
                        recyclerViewCity.setVisibility(View.GONE);
                        recyclerViewProvince.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        return popupWindow;
    }

    private void getProvince() {
        HashMap<String, String> map = new HashMap<>();
        // An empty parameter map asks for the top level; the body is read once here, before the
        // status check, so it can be logged either way.
        OkHttpUtils.getInstance().postAsynHttp(1111, context, UrlUtils.PATH + "brankLineNum/getArea", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                Log.e("省=", string);
                // Like the city and area requests, a failed status skips parsing and refreshing.
                if (!response.isSuccessful()) {
                    return;
                }
                // Parsing happens on the callback thread; a parse exception or a null result
                // returns without posting, leaving the province list empty.
                BankProvinceBean parsed = null;
                try {
                    parsed = GsonUtils.getInstance().fromJson(string, BankProvinceBean.class);
                } catch (Exception e) {
                    Log.e("省=", "parse failed", e);
                }
                final BankProvinceBean bankProvinceBean = parsed;
                if (bankProvinceBean == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerViewProvince.setVisibility(View.VISIBLE);
                        // onRefresh receives the parsed data list on the main thread.
                        adapterProvince.onRefresh(bankProvinceBean.data);
                    }
                });
            }
        });
    }

    private void getCity(String provinceNm) {
        Map<String, String> strMap = new HashMap<>();
        strMap.put("provNm", provinceNm);
        // Sends provNm, and unlike getProvince this callback checks the status and parses inside
        // the posted runnable, on the main thread.
        OkHttpUtils.getInstance().postAsynHttp(2222, context, UrlUtils.PATH + "brankLineNum/getArea", strMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            // Also switches the visible list itself, so the city list appears once
                            // data arrives whatever tab handling ran before.
                            recyclerViewProvince.setVisibility(View.GONE);
                            recyclerViewCity.setVisibility(View.VISIBLE);
                            //Json的解析类对象
                            BankCityBean bean = GsonUtils.getInstance().fromJson(string, BankCityBean.class);
                            adapterCity.onRefresh(bean.data);
                        }
                    }
                });
                // Logged on the callback thread, so this line can appear before the posted update
                // runs.
                Log.e("city=", string);
            }
        });
    }

    private void getArea(String cityNm) {
        Map<String, String> strMap = new HashMap<>();
        strMap.put("cityNm", cityNm);
        // Sends cityNm; each result row carries lbnkAddNm and lbnkAddCd, which the area click
        // reads.
        OkHttpUtils.getInstance().postAsynHttp(2222, context, UrlUtils.PATH + "brankLineNum/getArea", strMap, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (response.isSuccessful()) {
                            recyclerViewProvince.setVisibility(View.GONE);
                            recyclerViewCity.setVisibility(View.GONE);
                            recyclerViewArea.setVisibility(View.VISIBLE);
                            //Json的解析类对象
                            BankAreaBean bean = GsonUtils.getInstance().fromJson(string, BankAreaBean.class);
                            adapterArea.onRefresh(bean.data);
                        }
                    }
                });
                Log.e("city=", string);
            }
        });
    }

    /**
     * 清除数据
     */
    public void clearMessage() {
        // Before any show() the adapters are null: removeAllTabs and the three visibility changes
        // run, then the adapter call throws, the catch swallows it and the handler queue is left
        // untouched.
        try {
            tabLayout.removeAllTabs();
            recyclerViewArea.setVisibility(View.GONE);
            recyclerViewCity.setVisibility(View.GONE);
            recyclerViewProvince.setVisibility(View.GONE);
            adapterArea.setSelecte(-1);
            adapterArea.getData().clear();
            adapterArea.notifyDataSetChanged();
            adapterCity.setSelecte(-1);
            adapterCity.getData().clear();
            adapterCity.notifyDataSetChanged();
            adapterProvince.setSelecte(-1);
            adapterProvince.getData().clear();
            adapterProvince.notifyDataSetChanged();
            // Drops only runnables already queued; a request still in flight posts its update when
            // it completes.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        // Null until show() has run at least once.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Called once, when an area is picked, with the three names and codes gathered by the item
     * clicks.
     */
    public interface ChoiceOverListener {
        void overClick(String proviceName1, String provinceCode, String cityName1, String cityCode, String areName, String areaCode);
    }
}
