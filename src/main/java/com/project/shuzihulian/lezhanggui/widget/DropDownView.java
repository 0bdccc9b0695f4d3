/*
 * A compound header view made of a title and an arrow icon, inflated from a layout into this
 * RelativeLayout. The title comes from a styled XML attribute. setChecked swaps the arrow between
 * up and down icons and the title between two colours.
 */
package com.project.shuzihulian.lezhanggui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;

public class DropDownView  extends RelativeLayout {

    private TextView mTvName;
    private ImageView mIvCheck;
    private boolean checked;
    private String mName;

    public DropDownView(Context context) {
        this(context, null);
    }

    public DropDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.dropdown_view, this, true);

        mTvName = (TextView) findViewById(R.id.textView);
        mIvCheck = (ImageView) findViewById(R.id.iv_check);
        //获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DropDownView);
        if(typedArray != null){
            // Index 0 is the first attribute of the DropDownView styleable. If that attribute is
            // not set, mName stays null and the title starts empty.
            mName = typedArray.getString(0);
            typedArray.recycle();
        }
        mTvName.setText(mName);
        // Each new view starts unchecked, with the down arrow and the c4d colour.
        setChecked(false);
    }

    public void setChecked(boolean checked){
        if(checked){
            mIvCheck.setImageResource(R.mipmap.icon_up);
            mTvName.setTextColor(getResources().getColor(R.color.c766));
        }else{
            mIvCheck.setImageResource(R.mipmap.icon_down);
            mTvName.setTextColor(getResources().getColor(R.color.c4d));
        }
    }

    /**
     * Returns the text currently shown, so it reflects setTitle calls rather than the XML
     * attribute.
     */
    public String getTitle(){
        return mTvName.getText().toString();
    }
    public void setTitle(String title){
        mTvName.setText(title);
    }

}
