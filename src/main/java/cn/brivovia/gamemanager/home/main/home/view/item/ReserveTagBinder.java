/*
 * Binds a row showing one line of game tags and a reservation count. bindData binds core info and
 * fills both views, but unlike the base class it binds neither download state nor activity icons.
 * recycle still runs the base recycle.
 */
package cn.brivovia.gamemanager.home.main.home.view.item;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.GameTagAdapter;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.util.DensityUtil;

import java.util.List;

import elritia.wk.R;

public final class ReserveTagBinder extends BaseItemBinder {

    private TextView reserveView;
    private NGLineBreakLayout tagLayout;

    /**
     * Replaces the base bindViews, so the base type, rank and hot-degree fields stay null. The tag
     * layout is capped at one line.
     */
    @Override
    public final void bindViews(HorizontalGameItemView itemView) {
        tagLayout = itemView.findViewById(R.id.lineBreakLayout);
        tagLayout.setMaxLine(1);
        reserveView = itemView.findViewById(R.id.tvGameReserve);
    }

    @Override
    public final void bindData(HorizontalGameItemView.ItemDelegate delegate, DownLoadItemDataWrapper model, boolean noMoreData, int position) {
        delegate.bindCoreInfo(noMoreData, model);
        List<GameTag> tags = model.getGame().mGameTags;
        if (tags != null && tags.size() != 0) {
            tagLayout.setVisibility(View.VISIBLE);
            // The adapter is created once per tag layout and reused for later games by swapping in
            // their tags and game id.
            GameTagAdapter adapter = (GameTagAdapter) tagLayout.adapter;
            if (adapter == null) {
                adapter = new GameTagAdapter(tagLayout.getContext(), model.getGameId(), tags);
                tagLayout.setAdapter(adapter);
            } else {
                adapter.setTags(tags, model.getGameId());
                adapter.notifyDataSetChanged();
            }
        } else {
            // INVISIBLE rather than GONE keeps the space of the empty tag row, and the reserve
            // label below does the same.
            tagLayout.setVisibility(View.INVISIBLE);
        }
        if (model.getGame().reserve != null && model.getGame().reserve.reserveCount > 0) {
            // The count is formatted with DensityUtil.formatCount, given the suffix 人, placed into
            // index_game_reserve_count and parsed as HTML. A missing reserve or a count of zero
            // hides the label.
            reserveView.setText(Html.fromHtml(reserveView.getContext().getString(R.string.index_game_reserve_count,
                    DensityUtil.formatCount(model.getGame().reserve.reserveCount, true) + "人")));
            reserveView.setVisibility(View.VISIBLE);
        } else {
            reserveView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void recycle(HorizontalGameItemView.ItemDelegate wrapper, DownLoadItemDataWrapper model) {
        super.recycle(wrapper, model);
    }

}
