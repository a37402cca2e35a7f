/*
 * Holds the divider-line row of the list. It only names the layout to inflate and adds no binding
 * of its own, so each row looks as that layout draws it.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.viewholder;

import android.view.View;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.DividerLinePandelData;

import com.norrirel.adapter.viewholder.BaseViewHolder;

/**
 * 分割线
 *
 */
public class DividerViewHolder extends BaseViewHolder<DividerLinePandelData> {

    public static final int layoutId = MainResources.LayoutRes.layout_divider_line_item;

    public DividerViewHolder(View itemView) {
        super(itemView);
    }

}
