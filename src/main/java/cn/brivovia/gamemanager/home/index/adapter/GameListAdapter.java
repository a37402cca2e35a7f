/*
 * Shows a horizontal list of downloadable games, one HorizontalGameItemView per row, with stable
 * ids taken from the game id. Rows come from a DownloadItemViewHolderFactory that carries the tag.
 * Each bind hooks the row's action button to a RankItemClickListener, which reports the click
 * under "rank_" plus that tag.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.content.Context;
import android.graphics.Color;

import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.item.GameViewProcessorFactory;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.binding.ItemEventListener;

import elritia.wk.R;

public final class GameListAdapter extends RecyclerAdapter<DownLoadItemDataWrapper> {

    /**
     * Kept so that setRankTag can reach the tag the factory gives to new rows.
     */
    private final DownloadItemViewHolderFactory factory;

    public GameListAdapter(Context context, String tag, ItemEventListener<DownLoadItemDataWrapper> listener) {
        this(context, new DownloadItemViewHolderFactory(tag, listener));
    }

    private GameListAdapter(Context context, DownloadItemViewHolderFactory factory) {
        super(context, factory);
        this.factory = factory;
        // With stable ids the recycler matches rows by getItemId, so the same game must always map
        // to the same id.
        setHasStableIds(true);
    }

    /**
     * Rows built from now on take this tag; rows already built keep theirs.
     */
    public final void setRankTag(String tag) {
        factory.tag = tag;
    }

    @Override
    public long getItemId(int position) {
        // With 2 header rows, position 0 gives p = -2 and position 3 reads dataList index 1;
        // positions outside the data return p itself rather than a game id.
        int p = position - getHeaderCount();
        if (p < 0 || p >= dataList.size()) {
            return p;
        }
        return dataList.get(position - getHeaderCount()).getGameId();
    }


    public static final class GameItemViewHolder extends ItemViewHolder {

        /**
         * Set once at creation; it picks the view processor and forms the click stat key.
         */
        String tag;

        public HorizontalGameItemView gameView;

        public GameItemViewHolder(HorizontalGameItemView itemView, String tag) {
            super(itemView);
            this.tag = tag;
            // 右边间距
            final int margR = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.margin_5dp);
            // Right padding only, which spaces the items along the horizontal row.
            itemView.setPadding(0, 0, margR, 0);
            gameView = itemView;
            gameView.setBackgroundColor(Color.WHITE);
            // The "xyqdb" tag picks processor 5, and every other tag, null included, picks 6.
            if ("xyqdb".equals(tag)) {
                gameView.setViewProcessor(GameViewProcessorFactory.create(5));
            } else {
                gameView.setViewProcessor(GameViewProcessorFactory.create(6));
            }
        }

        @Override
        public void setData2(Object data) {
            DownLoadItemDataWrapper itemData = (DownLoadItemDataWrapper) data;
            super.setData2(itemData);
            // bindData receives the adapter position plus 2, so the first item is bound with 2.
            int position = getAdapterPosition() + 2;
            if (position >= 0) {
                gameView.bindData(itemData, false, position);
                // A new listener is set on every bind, so the button always acts on the item bound
                // last.
                gameView.actionButton.setOnClickListener(new RankItemClickListener(this, itemData));
            }
        }

    }

}
