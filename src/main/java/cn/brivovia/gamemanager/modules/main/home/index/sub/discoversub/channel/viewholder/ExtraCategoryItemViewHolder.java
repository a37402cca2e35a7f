/*
 * Shows one second- or third-level category label and reports its taps and exposure. The generic
 * entry points onBindEntryWithArgs and bindData cast their argument to TagCategory and forward to
 * the typed bind methods. Those methods first store the data through the base class. The click
 * handler and onStayVisible later read it back through getData() to build BizLogBuilder events
 * carrying the category's stat field and a 1-based position.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.model.content.category.TagCategory;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.listener.CategorySelectListener;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;

/**
 * 二级、三级分类 VH
 */
public final class ExtraCategoryItemViewHolder extends BizLogItemViewHolder {

    public static final int layoutId = MainResources.LayoutRes.layout_extra_category_item;

    private TextView categoryText;

    public ExtraCategoryItemViewHolder(View itemView) {
        super(itemView);

        categoryText = (TextView) findView(MainResources.IdRes.tv_category);
    }

    @Override
    public void onBindEntryWithArgs(Object data, Object listener) {
        bindCategoryWithClick((TagCategory) data, listener);
    }

    @Override
    public void bindData(Object data) {
        bindCategory((TagCategory) data);
    }

    public void bindCategory(final TagCategory category) {
        // Stored first so that getData() in the click and exposure logging returns this category.
        super.bindData(category);

        categoryText.setText(category.categoryName);
        categoryText.setSelected(category.selected);
        // Selected categories render bold and unselected ones go back to the default typeface,
        // which matters because the view is reused for other categories.
        categoryText.setTypeface(category.selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    public void bindCategoryWithClick(final TagCategory category, final Object listener) {
        super.onBindEntryWithArgs(category, listener);

        categoryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 标签的点击
                ((CategorySelectListener) listener).onCategorySelected(category);
                // Logged after the listener runs; column_position is getPosition()+1, so the first
                // item reports 1. The listener must be a CategorySelectListener or the cast fails
                // on tap.
                BizLogBuilder.ofStat("btn_tab")
                        .put("column_name", ((TagCategory) getData()).stat)
                        .put("column_position", getPosition() + 1)
                        .put("recid", "recid")
                        .commit();
            }
        });
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();
        BizLogBuilder.ofStat("block_show").put("column_name", ((TagCategory) getData()).stat)
                .put("column_position", getPosition() + 1).put("recid", "recid").commit();
    }
}
