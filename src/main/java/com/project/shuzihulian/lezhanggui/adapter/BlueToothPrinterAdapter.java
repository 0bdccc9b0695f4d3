/*
 * Lists Bluetooth devices, each with a name and a button labeled connect or disconnect, and passes
 * taps to two listeners. onRefresh rebuilds the list from a Set, so rows follow the set's
 * iteration order. A row shows 断开连接 (disconnect) only when its state is 1. Tapping that text calls
 * onDuanKai, and tapping 连接 calls onConnect, each with the device's address and name.
 * setOnClickItemListener must be called before rows are created, because each holder captures the
 * listener when it is built.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.BlueDevice;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BlueToothPrinterAdapter extends RecyclerView.Adapter<BlueToothPrinterAdapter.BlueToothViewHolder> {
    /**
     * Starts empty, so getItemCount returns 0 before the first onRefresh.
     */
    private List<BlueDevice> list = new ArrayList<>();
    private OnClickItemListener onClickItemListener;
    private Context context;
    private onDuanKaiClickLisenter onDuanKaiClickLisenter;

    public BlueToothPrinterAdapter(Context context){
        this.context = context;
    }

    public void onRefresh(Set<BlueDevice> pairedDevices) {
        list = new ArrayList<>(pairedDevices);
        notifyDataSetChanged();
    }
    /**
     * Changes only the row at index 0, whatever device it holds. Setting state -2 (anything but 1)
     * turns its button back to 连接.
     */
    public void refreshDisconnect() {
        if (list!=null&& list.size()>0){
            BlueDevice o = list.get(0);
            o.state=-2;
            list.set(0,o);
            notifyDataSetChanged();
        }
    }


    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller also change what
     * the adapter shows.
     */
    public List<BlueDevice> getMessage(){
        return list;
    }


    @Override
    public BlueToothViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(context).inflate(R.layout.item_bluetooth_printer, parent, false);
        return new BlueToothViewHolder(view,onClickItemListener);
    }

    @Override
    public void onBindViewHolder(final BlueToothViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).name);
        if (list.get(position).state==1){
            holder.tv_state.setText("断开连接");
        }else {
            holder.tv_state.setText("连接");
        }
        // A new listener is set on each bind. It reads the button text at tap time to pick a
        // callback. setOnDuanKaiClick must have been called before any tap, because the listener
        // field is used directly.
        holder.tv_state.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View view) {
                //点击连接状态时，根据当前文字断开或连接
                if (holder.tv_state.getText().toString().equals("断开连接")){
                    onDuanKaiClickLisenter.onDuanKai(list.get(position).address,list.get(position).name);
                }else if (holder.tv_state.getText().toString().equals("连接")){
                    onDuanKaiClickLisenter.onConnect(list.get(position).address,list.get(position).name);
                }

            }
        });
    }

    /**
     * 供外部调用,供点击事件用
     */
    public void setOnDuanKaiClick(onDuanKaiClickLisenter lisenter) {
        this.onDuanKaiClickLisenter = lisenter;
    }

    public interface onDuanKaiClickLisenter{
        void onDuanKai(String str,String name);
        void onConnect(String str,String name);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    class BlueToothViewHolder extends RecyclerView.ViewHolder {
        private View viewItem;
        TextView tv_name,tv_state;

        /**
         * Delegates with a null listener, so rows built this way get no item click handler.
         */
        public BlueToothViewHolder(View itemView) {
            this(itemView,null);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
        }

        public BlueToothViewHolder(View itemView, final OnClickItemListener onClickItemListener) {
            //构造器方法中多写了一个onClickItemListener参数，用于接收OnClickItemListener
            //点击事件的对象。有了对象，就能在onClick里使用回调方法，把点击事件通
            //知Activity。
            super(itemView);
            this.viewItem = itemView;
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

            // getAdapterPosition is read when the click happens, so the reported position follows
            // the row's current place in the adapter.
            if (null != onClickItemListener) {
                this.viewItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onClickItemListener.onClick(viewItem, getAdapterPosition());
                    }
                });
            }
        }
    }
    public void setOnClickItemListener(OnClickItemListener onClickItemListener) {
        this.onClickItemListener = onClickItemListener;
    }

}
