/*
 * Item decoration for forum tab lists. It adds a top gap above title rows, which are view type 3,
 * except for the first title.
 */
package cn.brivovia.modules.forum.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.modules.forum.adapter.ForumTabChildTitleViewHolder;

import elritia.wk.R;

final class TitleDividerDecoration extends RecyclerView.ItemDecoration {
    private int backgroundColor;
    private int dividerColor;
    private int dividerHeight;
    private Paint strokePaint;
    
    /**
     * Sets up a paint with a 2-pixel stroke, a white background color, the parsed #ebebeb divider
     * color and a divider height from size_15.
     */
    public TitleDividerDecoration(final Context context) {
        this.strokePaint = new Paint();
        this.strokePaint.setStrokeWidth(2.0f);
        this.backgroundColor = context.getResources().getColor(R.color.white);
        this.dividerColor = Color.parseColor("#ebebeb");
        this.dividerHeight = (int) context.getResources().getDimension(R.dimen.size_15);
    }
    
    @Override
    public void getItemOffsets(final Rect rect, final View view, final RecyclerView recyclerView, final RecyclerView.State state) {
        final RecyclerView.ViewHolder childViewHolder = recyclerView.getChildViewHolder(view);
        switch (childViewHolder.getItemViewType()) {
            case 3:
                // A ForumTabChildTitleViewHolder that reports isFirstItem gets no offset from this
                // method. Other type-3 rows, including holders of other classes, get a top offset
                // of size_10. Views of any other type leave the rect as passed.
                if (childViewHolder instanceof ForumTabChildTitleViewHolder && ((ForumTabChildTitleViewHolder)childViewHolder).isFirstItem()) {
                    break;
                }
                rect.set(0, (int)recyclerView.getResources().getDimension(R.dimen.size_10), 0, 0);
                break;
        }
    }
}
