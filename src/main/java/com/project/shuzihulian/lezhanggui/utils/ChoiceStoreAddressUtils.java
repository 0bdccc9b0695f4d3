/*
 * Shows a three-level province, city and area picker in a full-screen popup and reports the chosen
 * names and codes. show() builds fresh adapters, loads provinces, and wires item clicks so that
 * each pick records its name and code, adds or selects the next tab, and requests the next level
 * by name. The tab listener decides which list is visible. When the user goes back, it empties the
 * deeper lists and removes their tabs. Network callbacks hand results to a main-looper Handler
 * before touching views. City and area results are dropped unless they still match the latest pick
 * and the open tab.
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
import com.project.shuzihulian.lezhanggui.adapter.SotreAddressAreaAdapter;
import com.project.shuzihulian.lezhanggui.adapter.SotreAddressProvinceAdapter;
import com.project.shuzihulian.lezhanggui.adapter.StoreAddressCityAdapter;
import com.project.shuzihulian.lezhanggui.bean.SotreAreaBean;
import com.project.shuzihulian.lezhanggui.bean.StoreCityBean;
import com.project.shuzihulian.lezhanggui.bean.StoreProvinceBean;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class ChoiceStoreAddressUtils {
    private RecyclerView recyclerViewProvince;//省
    private RecyclerView recyclerViewCity;//市
    private RecyclerView recyclerViewArea;//区
    private TabLayout tabLayout;//标识tab
    private TextView tv_dismiss;

    private Context context;
    /**
     * Inflated once in the constructor and placed into every PopupWindow that show creates, so the
     * tabs and lists keep whatever state the last use left.
     */
    private View view;
    /**
     * Single shared instance. It keeps the Context it was built with, and a call with a different
     * Context replaces it.
     */
    private static ChoiceStoreAddressUtils utils;

    private StoreAddressCityAdapter adapterCity;
    private SotreAddressProvinceAdapter adapterProvince;
    private SotreAddressAreaAdapter adapterArea;
    private PopupWindow popupWindow;
    /**
     * Current picks, written by the item clicks and passed to the listener on the area pick;
     * provinceName and cityName also let getCity and getArea discard answers that belong to an
     * earlier pick.
     */
    private String provinceName;
    private String provinceCode;
    private String cityName;
    private String cityCode;
    private String areaName;
    private String areaCode;

    private ChoiceOverListener choiceOverListener;
    /**
     * Bound to the main looper, so runnables posted from network callbacks update adapters and
     * views on the UI thread; clearMessage removes its pending posts.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    /**
     * Fires when an area item is tapped; the province and city values are the ones stored by the
     * earlier taps.
     */
    public interface ChoiceOverListener {
        void overClick(String provinceName, String provinceCode, String cName, String cCode, String aName, String aCode);
    }

    public ChoiceStoreAddressUtils(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.layout_choice_address, null);
        recyclerViewProvince = (RecyclerView) view.findViewById(R.id.recly1);
        recyclerViewCity = (RecyclerView) view.findViewById(R.id.recly2);
        recyclerViewArea = (RecyclerView) view.findViewById(R.id.recly3);
        tv_dismiss = (TextView) view.findViewById(R.id.tv_dismiss);
        tabLayout = (TabLayout) view.findViewById(R.id.tlTabLayout);
    }

    public static ChoiceStoreAddressUtils getInstance(Context context) {
        // Contexts are compared by identity, so opening from Activity A, then B, then A again
        // builds three instances, each inflating its own layout; the second check inside the lock
        // stops two threads that both saw a mismatch from each building one.
        if (utils == null || utils.context != context) {
            synchronized (ChoiceStoreAddressUtils.class) {
                if (utils == null || utils.context != context) {
                    utils = new ChoiceStoreAddressUtils(context);
                }
            }
        }
        return utils;
    }

    public PopupWindow show(View anchor, final ChoiceOverListener choiceOverListener) {
        this.choiceOverListener = choiceOverListener;
        // A new window is created on each call while the view is shared; popupWindow and
        // choiceOverListener refer to the latest call.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);

        // Resets the tabs to one placeholder for the province level, whatever depth the last use
        // reached.
        tabLayout.removeAllTabs();
        tabLayout.addTab(tabLayout.newTab().setText("请选择"));

        //初始化省适配器
        adapterProvince = new SotreAddressProvinceAdapter(context, new ArrayList<StoreProvinceBean.DataBean>());
        // Each list gets a vertical LinearLayoutManager; the adapters made just above are new and
        // empty, so no list or highlight from an earlier show carries over.
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewProvince.setLayoutManager(linearLayoutManager1);
        recyclerViewProvince.setAdapter(adapterProvince);

        //初始化市适配器
        adapterCity = new StoreAddressCityAdapter(context, new ArrayList<StoreCityBean.DataBean>());
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(context);
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewCity.setLayoutManager(linearLayoutManager2);
        recyclerViewCity.setAdapter(adapterCity);

        //初始化区适配器
        adapterArea = new SotreAddressAreaAdapter(context, new ArrayList<SotreAreaBean.DataBean>());
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(context);
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewArea.setLayoutManager(linearLayoutManager3);
        recyclerViewArea.setAdapter(adapterArea);

        //点击关闭
        tv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //进入初始化加载省列表
        getProvince();

        //点击省条目
        adapterProvince.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View view, int position) {
                // Records the picked province, then selects tab 1 before requesting cities;
                // getCity applies its answer only while tab 1 is selected and provinceName equals
                // the requested name, so this order matters.
                provinceName = adapterProvince.getData().get(position).provName;
                provinceCode = adapterProvince.getData().get(position).mercProv + "";
                adapterProvince.setSelecte(position);
                tabLayout.getTabAt(0).setText(adapterProvince.getData().get(position).provName);
                // Adds the city placeholder only when it is missing, so picking again never
                // creates a second one.
                if (tabLayout.getTabCount() == 1) {
                    tabLayout.addTab(tabLayout.newTab().setText("请选择"));
                }
                tabLayout.getTabAt(1).select();
                getCity(adapterProvince.getData().get(position).provName);
            }
        });

        //点击市条目
        adapterCity.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View view, int position) {
                // Same pattern one level down: store the city, add the area tab if absent, select
                // it, then request areas; getArea drops the reply unless tab 2 is still selected
                // and cityName still matches.
                cityName = adapterCity.getData().get(position).cityName;
                cityCode = adapterCity.getData().get(position).mercCity + "";
                adapterCity.setSelecte(position);
                tabLayout.getTabAt(1).setText(adapterCity.getData().get(position).cityName);
                if (tabLayout.getTabCount() == 2) {
                    tabLayout.addTab(tabLayout.newTab().setText("请选择"));
                }
                tabLayout.getTabAt(2).select();
                getArea(adapterCity.getData().get(position).cityName);
            }
        });

        //点击区条目
        adapterArea.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View view, int position) {
                // Completing the area pick reports all six stored values; when no listener was
                // passed to show, the popup stays open after the pick.
                adapterArea.setSelecte(position);
                areaName = adapterArea.getData().get(position).areaName;
                areaCode = adapterArea.getData().get(position).mercArea + "";
                tabLayout.getTabAt(2).setText(adapterArea.getData().get(position).areaName);
                //回调选择完成
                if (choiceOverListener != null) {
                    choiceOverListener.overClick(provinceName, provinceCode, cityName, cityCode, areaName, areaCode);
                    popupWindow.dismiss();
                }
            }
        });

        // The TabLayout is reused across show calls, so without this each show would add another
        // listener and every tab change would run the switch once per earlier show.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each case shows exactly one list. Going back discards everything deeper: with
                // tabs [province name, 请选择], selecting tab 0 removes tab 1 and empties the city
                // and area lists but keeps tab 0's text; with three tabs, all are replaced by one
                // 请选择 tab.
                switch (tab.getPosition()) {
                    case 0:
                        recyclerViewArea.setVisibility(View.GONE);
                        recyclerViewCity.setVisibility(View.GONE);
                        recyclerViewProvince.setVisibility(View.VISIBLE);
                        if (tabLayout.getTabCount() == 2) {
                            tabLayout.removeTabAt(1);
                            adapterArea.setSelecte(-1);
                            adapterArea.getData().clear();
                            adapterArea.notifyDataSetChanged();
                            adapterCity.setSelecte(-1);
                            adapterCity.getData().clear();
                            adapterCity.notifyDataSetChanged();
                        } else if (tabLayout.getTabCount() == 3) {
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
                        // Returning to the city level drops the area tab and area list but keeps
                        // the city list and its highlight, so another city can be picked without
                        // reloading.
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

    //初始化加载省
    private void getProvince() {
        // With no parameters the response is parsed as the province list; getCity and getArea send
        // provNm or cityNm to the same endpoint.
        Map<String, String> map = new HashMap<>();
        OkHttpUtils.getInstance().postAsynHttp(1111, context, UrlUtils.PATH + "getAreaCode", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once, before the status check, so failed responses are logged
                // too; onFailure does nothing, leaving the province list empty.
                String body = response.body().string();
                Log.e("省=", body);
                if (!response.isSuccessful()) {
                    return;
                }
                // Parsing happens on the callback thread; only the adapter refresh is posted to
                // the main thread.
                final StoreProvinceBean provinceBean = GsonUtils.getInstance().fromJson(body, StoreProvinceBean.class);
                // Like getCity and getArea, only a successful response is parsed.
                if (provinceBean == null) {
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapterProvince.onRefresh(provinceBean.data);
                    }
                });
            }
        });
    }

    //根据省请求对应的市
    private void getCity(final String provName) {
        Map<String, String> map = new HashMap<>();
        map.put("provNm", provName);
        OkHttpUtils.getInstance().postAsynHttp(2222, context, UrlUtils.PATH + "getAreaCode", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Unlike getProvince, the body is parsed inside the posted runnable, after the
                // staleness check, so a discarded reply is never parsed.
                final String string = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Example: tapping province A then B sends two requests; if A's answer
                        // arrives last, provinceName is already B and it is ignored. It is also
                        // ignored once the user has returned to tab 0.
                        if (response.isSuccessful() && provName.equals(provinceName)
                                && tabLayout.getSelectedTabPosition() == 1) {
                            recyclerViewProvince.setVisibility(View.GONE);
                            recyclerViewCity.setVisibility(View.VISIBLE);
                            StoreCityBean bean = GsonUtils.getInstance().fromJson(string, StoreCityBean.class);
                            adapterCity.onRefresh(bean.data);
                        }
                    }
                });
                Log.e("city=", string);
            }
        });
    }

    //根据城市请求对应的区域
    private void getArea(final String cityName) {
        Map<String, String> map = new HashMap<>();
        map.put("cityNm", cityName);
        OkHttpUtils.getInstance().postAsynHttp(2222, context, UrlUtils.PATH + "getAreaCode", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The parameter shadows the field, so the field is reached through
                        // ChoiceStoreAddressUtils.this; replies are kept only for the latest city
                        // while tab 2 is selected.
                        if (response.isSuccessful() && cityName.equals(ChoiceStoreAddressUtils.this.cityName)
                                && tabLayout.getSelectedTabPosition() == 2) {
                            recyclerViewProvince.setVisibility(View.GONE);
                            recyclerViewCity.setVisibility(View.GONE);
                            recyclerViewArea.setVisibility(View.VISIBLE);
                            SotreAreaBean bean = GsonUtils.getInstance().fromJson(string, SotreAreaBean.class);
                            adapterArea.onRefresh(bean.data);
                        }
                    }
                });
                Log.e("city=", string);
            }
        });
    }

    /**
     * Empties all three lists and the tabs and hides every list; the stored names and codes and
     * the popup are left as they are. Before the first show the adapters are null, so the tab and
     * visibility steps run and the exception that follows is swallowed by the empty catch.
     */
    public void clearMessage() {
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
            // This drops only refreshes that are already queued. A province response that arrives
            // later will still post and fill its list.
            handler.removeCallbacksAndMessages(null);
        } catch (Exception e) {
        }

    }


    public void dismiss() {
        // popupWindow is only created by show, so this does nothing before the first show.
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
