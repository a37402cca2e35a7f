/*
 * A group block that inflates its own layout holding an icon, a title and a line-break layout of
 * items, and passes each setter straight to one of those child views. Every constructor inflates
 * the layout, so the child fields are set before any setter can run.
 */
package cn.brivovia.library.uilib.adapter.categoryrank;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;

import elritia.wk.R;

/**
 * 游戏分类或者排行榜里面分组
 */
public class CategoryRankGroupView extends RelativeLayout {

    private NGImageView typeFlagView;

    private TextView groupTagView;

    private NGLineBreakLayout lineBreakLayout;

    public CategoryRankGroupView(Context context) {
        super(context);
        initViews();
    }

    public CategoryRankGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public CategoryRankGroupView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {

        // Passing this view as the root attaches the inflated content to it, so the returned view
        // is this view and the lookups below search inside it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.category_rank_group_item_view, this);

        typeFlagView = (NGImageView) view.findViewById(R.id.iv_group_type_flag);

        groupTagView = (TextView) view.findViewById(R.id.group_tag);
        lineBreakLayout = (NGLineBreakLayout) view.findViewById(R.id.gridview);
    }

    public void setGroupTag(String tag) {
        groupTagView.setText(tag);
    }

    public void setGroupIcon(String url, int defaultResId) {
        typeFlagView.setImageURL(url, defaultResId);
    }

    /**
     * Column count and adapter both go to the same line-break layout that holds the items.
     */
    public void setNumColumns(int num) {
        lineBreakLayout.setNumColumns(num);
    }

    public void setGroupTextColor(int color) {
        groupTagView.setTextColor(color);
    }

    public void setAdapter(BaseAdapter itemAdapter) {
        lineBreakLayout.setAdapter(itemAdapter);
    }
}
