/*
 * Shows one row per bound speaker device with its store, device number and a volume slider. Moving
 * the slider writes the volume back into that row's bean, so the play-test callback sends the
 * current value. Unbind and play-test taps go to an optional listener with the row position and
 * device id.
 */
package com.project.shuzihulian.lezhanggui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.YunLaBaBean;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.recyclerview.BaseViewHolder;

import java.util.List;

public class YunListAdapter extends BaseRecyclerAdapter<YunLaBaBean.DataBean.RowsBean> {

    private OnItemViewClickListener clickListener;

    public YunListAdapter(Context context, List<YunLaBaBean.DataBean.RowsBean> data) {
        super(context, R.layout.item_yunlist, data);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        TextView tv_store_name = holder.findText(R.id.tv_store_name);
        TextView tv_unbind = holder.findText(R.id.tv_unbind);
        TextView tv_play_test = holder.findText(R.id.tv_play_test);
        TextView tv_device_number = holder.findText(R.id.tv_device_number);
        /*音量*/
        SeekBar seekBar = (SeekBar) holder.find(R.id.seekbar);
        final TextView tv_seekbar = holder.findText(R.id.tv_seekbar);
        // The new listener is attached before setProgress. When a recycled row is given its stored
        // volume, the change is written to this position and its label, not to the row's previous
        // position.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each slider move, whether from the user or from setProgress, updates the bean's
                // sound and the percent label.
                getData().get(position).sound = i;
                tv_seekbar.setText(i + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        seekBar.setProgress(getData().get(position).sound);

        tv_store_name.setText("门店：" + getData().get(position).storeName);
        tv_device_number.setText("设备号：" + getData().get(position).suonaId);

        tv_unbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is optional, and with none set the taps do nothing.
                if (clickListener != null) {
                    clickListener.clickUnBind(position, getData().get(position).suonaId);
                }
            }
        });

        tv_play_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null) {
                    // The volume is passed as its decimal text, for example 60 becomes "60".
                    clickListener.clickPlayTest(position, getData().get(position).suonaId, getData().get(position).sound + "");
                }
            }
        });
    }

    public void setOnItemViewClickListener(OnItemViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnItemViewClickListener {
        /*解绑*/
        void clickUnBind(int position, String suonaId);

        /*播放测试*/
        void clickPlayTest(int position, String suonaId, String sound);
    }
}
