/*
 * Binds one download item to a game row. It copies the owning recycler view's current stat context
 * into the holder and then draws the row. The click and refresh listeners read these holder fields
 * later, so they use the values from the last bind.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.binding.NoOpBinder;

final class GameViewHolderBinder extends NoOpBinder {
    final GameViewHolderFactory factory;

    GameViewHolderBinder(GameViewHolderFactory factory) {
        this.factory = factory;
    }

    @Override
    public final void bind(ItemViewHolder holder, Object data) {
        // The cast comes before the holder check, so non-null data of another class throws even
        // for holders that are skipped.
        DownLoadItemDataWrapper downloadItem = (DownLoadItemDataWrapper) data;
        if (holder instanceof CategoryDetailGameRecyclerView.GameViewHolder) {
            CategoryDetailGameRecyclerView.GameViewHolder gameViewHolder = (CategoryDetailGameRecyclerView.GameViewHolder) holder;
            // The names change on copy: statFlag becomes rankName, sourceType becomes rankIndex,
            // optionName becomes rankCateId, dataTag becomes rankPrefix, cateName becomes
            // extraFlag, cateStatId becomes recStatId and pageForm becomes recExtra.
            String rankName = factory.recyclerView.statFlag;
            // The adapter position is read at bind time, stored on the holder and passed to the
            // item view.
            int position = holder.getAdapterPosition();
            int rankIndex = factory.recyclerView.sourceType;
            String rankCateId = factory.recyclerView.optionName;
            String rankPrefix = factory.recyclerView.dataTag;
            String extraFlag = factory.recyclerView.cateName;
            String recStatId = factory.recyclerView.cateStatId;
            String recExtra = factory.recyclerView.pageForm;
            gameViewHolder.item = downloadItem;
            gameViewHolder.rankIndex = rankIndex;
            gameViewHolder.rankName = rankName;
            gameViewHolder.position = position;
            gameViewHolder.rankCateId = rankCateId;
            gameViewHolder.rankPrefix = rankPrefix;
            gameViewHolder.extraFlag = extraFlag;
            gameViewHolder.recStatId = recStatId;
            gameViewHolder.recExtra = recExtra;
            // All holder fields are assigned before this draw and before getRankStat runs on the
            // line below.
            gameViewHolder.expandView.gameItemView.bindData(downloadItem, false, position);
            // Uses the same "fllb_" prefix as the click keys, so rankName "new" gives "fllb_new".
            gameViewHolder.expandView.secondaryInfo = "fllb_" + rankName;
            gameViewHolder.expandView.extraInfo = gameViewHolder.getRankStat();
        }
    }
}
