/*
 * Binds a SearchGameItem to a game result row that shows a name, an icon and an already-added
 * badge. Plain binding goes through bindItem. Binding with arguments goes through
 * bindItemWithClick, which also attaches the row's click handler, so the click only works when the
 * adapter uses the with-arguments path.
 */
package cn.brivovia.gamemanager.modules.community.search.viewholder;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.search.model.pojo.SearchGameItem;
import cn.brivovia.library.imageloader.NGImageView;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class SearchGameItemItemViewHolder extends BaseViewHolder {

    public static final int TYPE_ITEM = 0;
    public static final int LAYOUT_RES = CommunityResources.LayoutIds.layout_search_game_item_item;

    private TextView nameView;
    private NGImageView iconView;
    private TextView addedBadgeView;

    public SearchGameItemItemViewHolder(View itemView) {
        super(itemView);

        nameView = (TextView) findView(CommunityResources.ViewIds.tv_game_name);
        iconView = (NGImageView) findView(CommunityResources.ViewIds.iv_game_icon);
        addedBadgeView = (TextView) findView(CommunityResources.ViewIds.tv_already_choose);
    }

    @Override
    public void onBindEntryWithArgs(Object data, Object args) {
        // This path only sets up the click. The name, icon and badge are filled by bindItem
        // through onRecycle.
        bindItemWithClick((SearchGameItem) data, args);
    }

    @Override
    public void onRecycle(Object data) {
        bindItem((SearchGameItem) data);
    }

    public void bindItem(SearchGameItem item) {
        super.onRecycle(item);
        // The name is parsed as HTML so that markup in it is shown as styled text. An empty or
        // null name clears the view instead.
        if (TextUtils.isEmpty(item.displayGameName)) {
            nameView.setText("");
        } else {
            nameView.setText(Html.fromHtml(item.displayGameName));
        }
        iconView.setImageURL(item.getGameIconUrl());
        // INVISIBLE rather than GONE keeps the badge's space in the layout, so rows line up
        // whether or not the game was added.
        addedBadgeView.setVisibility(item.isAdded ? View.VISIBLE : View.INVISIBLE);
    }

    public void bindItemWithClick(final SearchGameItem item, Object args) {
        super.onBindEntryWithArgs(item, args);
        // The listener is read once, when the row is bound, and the click closure keeps it. A
        // listener set later only takes effect on the next bind.
        final SearchGameItemClickListener itemClickListener = (SearchGameItemClickListener) getListener();
        // A new click listener replaces any earlier one on each bind, so a recycled row never
        // fires for an old item. The position is still read when the click happens.
        this.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, item, getItemPosition());
                }
            }
        });
    }

    public interface SearchGameItemClickListener {
        public void onItemClick(View v, SearchGameItem item, int position);
    }
}
