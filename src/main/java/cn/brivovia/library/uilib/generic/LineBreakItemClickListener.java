/*
 * Click listener for one item of an NGLineBreakLayout. It passes the layout and the position fixed
 * at construction to the layout's item click listener, and does nothing when none is set.
 */
package cn.brivovia.library.uilib.generic;

import android.view.View;

/* package */ final class LineBreakItemClickListener implements android.view.View.OnClickListener {
    final NGLineBreakLayout owner;
    final View view;
    final int position;
    LineBreakItemClickListener(NGLineBreakLayout nglinebreaklayout, View view1, int i) {
        owner = nglinebreaklayout;
        view = view1;
        position = i;
    }

    @Override
    public final void onClick(View view1) {
        if(owner.itemClickListener != null)
            owner.itemClickListener.onItemClick(owner, position);
    }
}
