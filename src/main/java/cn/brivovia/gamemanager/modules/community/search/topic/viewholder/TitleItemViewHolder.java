/*
 * Shows a plain string as a section title in a list row and reports the type and layout the
 * adapter uses to pick it. Both binding entry points end in bindTitle, which hands the data to the
 * base class before setting the text.
 */
package cn.brivovia.gamemanager.modules.community.search.topic.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.community.CommunityResources;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class TitleItemViewHolder extends BaseViewHolder {

    public static final int TYPE_TITLE = 1;
    public static final int LAYOUT_RES = CommunityResources.LayoutIds.layout_simple_title_item;

    private TextView titleView;
    public TitleItemViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) findView(CommunityResources.ViewIds.tv_title);
    }

    @Override
    public void onRecycle(Object data) {
        // The adapter passes untyped data here, so it must be a String or the cast throws.
        bindTitle((String) data);
    }

    public void bindTitle(String title) {
        super.onRecycle(title);
        titleView.setText(title);
    }
}
