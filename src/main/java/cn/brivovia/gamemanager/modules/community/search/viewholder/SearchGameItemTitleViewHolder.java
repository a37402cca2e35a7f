/*
 * Shows the title field of a SearchGameItem as a header row. It pairs with the item row holder in
 * the same package, which uses type 0, while this header uses type 1. The data goes to the base
 * class before the text is set.
 */
package cn.brivovia.gamemanager.modules.community.search.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.search.model.pojo.SearchGameItem;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class SearchGameItemTitleViewHolder extends BaseViewHolder {

    public static final int TYPE_TITLE = 1;
    public static final int LAYOUT_RES = CommunityResources.LayoutIds.layout_search_game_item_title;

    private TextView titleView;
    public SearchGameItemTitleViewHolder(View itemView) {
        super(itemView);
        titleView = (TextView) findView(CommunityResources.ViewIds.tv_title);
    }

    @Override
    public void onRecycle(Object data) {
        // The data must be a SearchGameItem. The row reads only its title field and ignores the
        // rest.
        bindTitle((SearchGameItem) data);
    }

    public void bindTitle(SearchGameItem item) {
        super.onRecycle(item);
        // A null title is passed straight to setText and shows empty text.
        titleView.setText(item.title);
    }
}
