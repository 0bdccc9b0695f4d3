/*
 * Maps a bottom-tab index to the fragment class that tab shows and builds the tab's icon view.
 * Index 0 maps to HomeFragment, 1 to BillFragment, 2 to MemberFragment and 3 to MyFragment, and
 * TAB_ICON lists the icon selectors in the same order.
 */
package com.project.shuzihulian.lezhanggui.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.ui.home.BillFragment;
import com.project.shuzihulian.lezhanggui.ui.home.HomeFragment;
import com.project.shuzihulian.lezhanggui.ui.home.MemberFragment;
import com.project.shuzihulian.lezhanggui.ui.home.MyFragment;

public class FragmentTabController {

    private static final int[] TAB_ICON = {
            R.drawable.home_selector
            , R.drawable.bill_selector
            , R.drawable.member_selector
            , R.drawable.my_selector};

    public static Class getFramentClass(int position) {
        switch (position) {
            case 0:
            // Any other index, negative ones included, falls back to HomeFragment.
            default:
                return HomeFragment.class;
            case 1:
                return BillFragment.class;
            case 2:
                return MemberFragment.class;
            case 3:
                return MyFragment.class;
        }
    }

    public static View getTabView(Context context, int position) {
        // No parent is passed, so the root's layout parameters are not applied during inflation.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_home, null);
        ImageView tabIocn = (ImageView) view.findViewById(R.id.iv_home_tab_icon);
        // Unlike getFramentClass there is no fallback here: a position outside 0 to 3 throws
        // ArrayIndexOutOfBoundsException.
        tabIocn.setImageResource(TAB_ICON[position]);
        return view;
    }
}
