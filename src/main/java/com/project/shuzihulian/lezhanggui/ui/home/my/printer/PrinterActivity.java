/*
 * Runs the printer settings screen: whether printing is on, how many copies to print, and which
 * Bluetooth printer to use. Choices are kept through SPUtils under "PRINT_STATE", "print_siz" and
 * IS_BluetoothPrinter. All Bluetooth work is requested from BluetoothConnectService with intents:
 * no extras restarts a search, "address" and "name" connect, and "Disconnect" and "name"
 * disconnect. EventBusBean events arriving on the main thread carry a bluetoothState code that
 * picks the status text, the device list shown by the adapter, and whether the loading popup
 * closes. The activity registers on EventBus in initViews and unregisters in onDestroy.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.printer;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.BlueToothPrinterAdapter;
import com.project.shuzihulian.lezhanggui.bean.BlueDevice;
import com.project.shuzihulian.lezhanggui.bean.EventBusBean;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrinterActivity extends BaseActivity {

    private BlueToothPrinterAdapter blueToothAdapter;
    /**
     * Devices handed to the adapter; state events clear and refill it, and the scan-finished event
     * replaces it with the event's own set.
     */
    private Set<BlueDevice> blueToothList;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.recycler_list)
    RecyclerView recyclerList;
    @BindView(R.id.lin_two)
    LinearLayout linTwo;
    @BindView(R.id.checkbox_print)
    CheckBox checkboxPrint;

    @Override
    public int getLayoutId() {
        return R.layout.activity_printer;
    }

    @BindView(R.id.tv_size)
    TextView tvSize;//打印尺寸

    @Override
    public void init() {
    }

    @Override
    public void initViews() {
        ToastUtils.init(PrinterActivity.this);
        blueToothList = new HashSet<>();
        EventBus.getDefault().register(this);
        ToastUtils.init(PrinterActivity.this);
        setTitle("打印机设置");
        setStatusBarColor(R.color.transparent);


        // Printing defaults to on when no value is stored. Its checked state is set before the
        // listener below is attached, so opening the screen writes no preference.
        if (SPUtils.getInt("PRINT_STATE", 1) == 1) {
            checkboxPrint.setChecked(true);
            linTwo.setVisibility(View.VISIBLE);
        } else {
            linTwo.setVisibility(View.GONE);
            checkboxPrint.setChecked(false);
        }

        // Stored copy count, 1 when unset, shown with the "张" suffix, so 2 gives "2张".
        int print_siz = SPUtils.getInt("print_siz", 1);
        tvSize.setText(print_siz + "张");

        // Turning printing on also turns on the Bluetooth printer preference and copies it into
        // the Bluetooth checkbox. setChecked calls that checkbox's own listener only when its
        // state actually changes, and that listener then starts or stops the service.
        checkboxPrint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    linTwo.setVisibility(View.VISIBLE);
                    SPUtils.saveInt("PRINT_STATE", 1);
                    SPUtils.saveBoolean(SPUtils.IS_BluetoothPrinter, true);
                    tvBluetoothSate.setText("蓝牙列表");
                    checkbox.setChecked(SPUtils.getBoolean(SPUtils.IS_BluetoothPrinter, false));
                    smartRefresh.setVisibility(View.VISIBLE);
                } else {
                    SPUtils.saveBoolean(SPUtils.IS_BluetoothPrinter, false);
                    checkbox.setChecked(SPUtils.getBoolean(SPUtils.IS_BluetoothPrinter, false));
                    linTwo.setVisibility(View.GONE);
                    SPUtils.saveInt("PRINT_STATE", 0);
                }
            }
        });


    }

    @Override
    public void initData() {

        blueToothAdapter = new BlueToothPrinterAdapter(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);

        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerList.setLayoutManager(linearLayoutManager);

        recyclerList.setAdapter(blueToothAdapter);

        //初始化蓝牙
        mBluetooth = BluetoothAdapter.getDefaultAdapter();

        // With no default adapter the device has no Bluetooth; only a toast is shown, and the rest
        // of the setup still runs.
        if (mBluetooth == null) {
            ToastUtils.showToast("本机未找到蓝牙功能");
        }

        // enable() only starts switching Bluetooth on; it does not wait for the adapter to be on
        // before returning.
        if (mBluetooth != null && !mBluetooth.isEnabled()) {
            //若未打开则打开蓝牙
            mBluetooth.enable();
        }

        /**
         * 监听蓝牙打印机开关
         */
        checkbox.setOnCheckedChangeListener(onCheckedChangeListener);


        //搜索并且连接蓝牙
        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Marks that the pull-down started this search; the scan-finished case reads it.
                isRefreshing = true;

                //搜索并连接蓝牙
                Intent intent = new Intent(PrinterActivity.this, BluetoothConnectService.class);
                // The service is stopped first, then started with no connect or disconnect extras,
                // so a pull-down always starts it anew.
                stopService(intent);

                Intent intent2 = new Intent(PrinterActivity.this, BluetoothConnectService.class);
                startService(intent2);
            }
        });


        //蓝牙打印机的adpaeter
        //连接蓝牙
        blueToothAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View view, int position) {
                //当前点击的position  连接蓝牙
                Intent intent = new Intent(PrinterActivity.this, BluetoothConnectService.class);
                // Address and name come from the adapter's current list at the tapped position, so
                // the position must match the list the adapter last received.
                intent.putExtra("address", blueToothAdapter.getMessage().get(position).address);
                intent.putExtra("name", blueToothAdapter.getMessage().get(position).name);
                startService(intent);
            }
        });

        //断开蓝牙
        blueToothAdapter.setOnDuanKaiClick(new BlueToothPrinterAdapter.onDuanKaiClickLisenter() {
            @Override
            public void onDuanKai(String duankai, String name) {
                //断开蓝牙
                Intent intent = new Intent(PrinterActivity.this, BluetoothConnectService.class);
                // The "Disconnect" extra carries the value the adapter passes in, with the device
                // name alongside.
                intent.putExtra("Disconnect", duankai);
                intent.putExtra("name", name);
                startService(intent);
            }

            @Override
            public void onConnect(String address, String name) {
                // The loading popup stays up until an event with state -1, 1, 2 or 4 dismisses it,
                // or until the activity stops.
                PopuLoadingUtils.getInstance(PrinterActivity.this).showPopuLoading("正在连接蓝牙...", PrinterActivity.this.getView());

                //当前点击的position  连接蓝牙
                Intent intent = new Intent(PrinterActivity.this, BluetoothConnectService.class);
                intent.putExtra("address", address);
                intent.putExtra("name", name);
                startService(intent);
            }
        });
    }


    /**
     * 接受EventBus中的数据
     *
     * @param bean
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBlueToothListMessage(EventBusBean bean) {
        // Each known state first ends any pull-to-refresh; an unknown code only reaches the log
        // below.
        switch (bean.bluetoothState) {
            case -1:
                //没连接
                smartRefresh.finishRefresh();

                tvBluetoothSate.setText("没有连接蓝牙打印机");

                PopuLoadingUtils.getInstance(getApplicationContext()).dismissPopu();
                break;
            case 1:
                //连接成功
                smartRefresh.finishRefresh();

                // A successful connection replaces the whole list with the single connected
                // device, carrying state 1 from the event.
                blueToothList.clear();

                //连接上就把这个设置为连接上了
                BlueDevice blueDevice = new BlueDevice();
                blueDevice.address = bean.address;
                blueDevice.name = bean.name;
                blueDevice.state = bean.bluetoothState;
                blueToothList.add(blueDevice);
                blueToothAdapter.onRefresh(blueToothList);
                tvBluetoothSate.setText("打印机连接成功");

                try {
                    PopuLoadingUtils.getInstance(getApplicationContext()).dismissPopu();

                } catch (Exception e) {

                }

                break;
            case 2:
                smartRefresh.finishRefresh();

                //正在连接
                PopuLoadingUtils.getInstance(getApplicationContext()).dismissPopu();

                tvBluetoothSate.setText("正在连接打印机");

                break;
            case 3:
                //正在搜索蓝牙设备  一个个返回
                try {
                    smartRefresh.finishRefresh();

                    // During a search each event holds the devices found so far, so the set is
                    // rebuilt from it every time. An exception, such as from a null list, skips
                    // the rest of this case.
                    blueToothList.clear();
                    blueToothList.addAll(bean.blueToothList);
                    blueToothAdapter.onRefresh(blueToothList);
                    tvBluetoothSate.setText("蓝牙打印机搜索中");

                } catch (Exception e) {

                }

                break;
            case 4:
                smartRefresh.finishRefresh();

                try {
                    if (isRefreshing) {
                        smartRefresh.finishRefresh();
                    }
                    // An empty result shows the no-printer text. Either way, from here on the
                    // field refers to the event's own set, which the adapter then shows.
                    if (bean.blueToothList.size() == 0) {
                        tvBluetoothSate.setText("暂无打印机");
                    } else {
                        tvBluetoothSate.setText("蓝牙打印机搜索完成");
                    }
                    blueToothList = bean.blueToothList;
                    blueToothAdapter.onRefresh(blueToothList);
                    PopuLoadingUtils.getInstance(getApplicationContext()).dismissPopu();
                } catch (Exception e) {

                }
                break;
            case -2:
                //断开连接
                smartRefresh.finishRefresh();

                tvBluetoothSate.setText("蓝牙打印机已断开");

                // The list is left as it is, and the adapter's refreshDisconnect is asked to mark
                // the disconnect.
                blueToothAdapter.refreshDisconnect();
                break;
            case 5:
                //正在配对
                smartRefresh.finishRefresh();

                tvBluetoothSate.setText("蓝牙打印机正在正在配对");
                break;
            case 6:
                //配对完成
                smartRefresh.finishRefresh();

                blueToothList.clear();
                //连接上就把这个设置为连接上了
                BlueDevice blueDevice2 = new BlueDevice();
                blueDevice2.address = bean.address;
                blueDevice2.name = bean.name;
                // State is set to 1, the same value case 1 stores for a connected device.
                blueDevice2.state = 1;
                blueToothList.add(blueDevice2);
                blueToothAdapter.onRefresh(blueToothList);
                tvBluetoothSate.setText("蓝牙打印机完成配对");

                break;
            case 7:
                //配对失败
                smartRefresh.finishRefresh();

                tvBluetoothSate.setText("蓝牙打印机配对失败");
                ToastUtils.showToast("蓝牙打印机配对失败");
                break;
        }
        // Every event, handled or not, is logged as JSON.
        Log.e("通过Eventbus获取到数据=", GsonUtils.getInstance().toJson(bean));
    }

    /**
     * Set when the pull-down starts a search and read when a search finishes.
     */
    private boolean isRefreshing = false;

    /**
     * Listener for the Bluetooth printer checkbox. Turning it on saves true, restarts the service
     * with no extras to search again and shows the list. Turning it off saves false, stops the
     * service and hides the list.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                SPUtils.saveBoolean(SPUtils.IS_BluetoothPrinter, true);

                tvBluetoothSate.setText("蓝牙列表");

                //搜索并连接蓝牙
                Intent intent = new Intent(PrinterActivity.this, BluetoothConnectService.class);
                stopService(intent);

                Intent intent2 = new Intent(PrinterActivity.this, BluetoothConnectService.class);
                startService(intent2);

                smartRefresh.setVisibility(View.VISIBLE);
            } else {
                tvBluetoothSate.setText("蓝牙已关闭");
                //没开蓝牙的话
                SPUtils.saveBoolean(SPUtils.IS_BluetoothPrinter, false);

                Intent intent = new Intent(PrinterActivity.this, BluetoothConnectService.class);
                stopService(intent);

                smartRefresh.setVisibility(View.GONE);
            }
        }
    };
    @BindView(R.id.tv_bluetooth_sate)
    TextView tvBluetoothSate;//蓝牙状态

    private BluetoothAdapter mBluetooth;

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onStop() {
        // Closes the loading popup so it is not left showing once this screen is no longer
        // visible.
        PopuLoadingUtils.getInstance(this).dismissPopu();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in initViews, so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /***
     * 选择打印机尺寸
     */
    @OnClick(R.id.btn_size)
    public void selectePrinteSize() {
        showPopuwindow();
    }

    /**
     * Kept as a field so the shared click listener can dismiss the popup that is currently open.
     */
    private PopupWindow popupWindow;

    private void showPopuwindow() {
        // The popup fills the screen and is focusable, and touches outside it do not close it. The
        // four options and cancel share one listener.
        View inflate = LayoutInflater.from(this).inflate(R.layout.popu_selecte_printer_size, null);
        // 找到布局控件
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);

        popupWindow.setOutsideTouchable(false);

        popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);

        TextView tv_cancel = inflate.findViewById(R.id.tv_cancel);

        TextView tv_1 = inflate.findViewById(R.id.tv_1);
        TextView tv_2 = inflate.findViewById(R.id.tv_2);
        TextView tv_3 = inflate.findViewById(R.id.tv_3);
        TextView tv_4 = inflate.findViewById(R.id.tv_4);

        tv_cancel.setOnClickListener(onClickListener);
        tv_1.setOnClickListener(onClickListener);
        tv_2.setOnClickListener(onClickListener);
        tv_3.setOnClickListener(onClickListener);
        tv_4.setOnClickListener(onClickListener);

    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The four options save 1 to 4 copies under "print_siz" and update the label; cancel
            // falls to default and only closes the popup.
            switch (v.getId()) {
                case R.id.tv_1:
                    //选择了1张打印
                    tvSize.setText("1张");
                    SPUtils.saveInt("print_siz", 1);
                    break;
                case R.id.tv_2:
                    tvSize.setText("2张");
                    SPUtils.saveInt("print_siz", 2);
                    break;
                case R.id.tv_3:
                    tvSize.setText("3张");
                    SPUtils.saveInt("print_siz", 3);
                    break;
                case R.id.tv_4:
                    tvSize.setText("4张");
                    SPUtils.saveInt("print_siz", 4);
                    break;
                default:
                    break;
            }
            popupWindow.dismiss();
        }
    };
}
