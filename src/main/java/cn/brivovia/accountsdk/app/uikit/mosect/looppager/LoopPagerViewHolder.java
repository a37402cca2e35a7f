package cn.brivovia.accountsdk.app.uikit.mosect.looppager;

import android.view.View;

/**
 * One item view of a {@link LoopPager}, bound to an adapter position.
 */
public class LoopPagerViewHolder {

    public final View itemView;

    int position = -1;

    public LoopPagerViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public int getPosition() {
        return position;
    }
}
