/*
 * Header row of the category list that shows a titled grid of hot games, three per row. Binding
 * takes a games info object, sets the title and, when there are games, installs a new adapter that
 * inflates one icon-and-name cell per game. Each cell's click listener reaches this holder through
 * the adapter to read its source fields when building the detail-page stat string.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.category.detail.model.AdpGame;
import cn.brivovia.gamemanager.home.category.detail.model.AdpGamesInfo;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.sns.user.homepage.widget.CornerTitleImageView;

import java.util.ArrayList;
import java.util.List;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public final class HotGamesViewHolder extends ItemViewHolder {
    private AdpGamesInfo gamesInfo = null;
    private List<AdpGame> gameList = null;
    private TextView titleView = null;
    private NGLineBreakLayout gameContainer = null;
    /**
     * Read by each cell's click listener at click time, not at bind time.
     */
    String sourceName;
    String sourceTag;

    /**
     * The grid is configured once here, with three columns, left gravity and 15 dp vertical
     * spacing. Binding only changes the title and the adapter.
     */
    public HotGamesViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.category_detail_hot_games_header, parent, false));
        gameContainer = (NGLineBreakLayout) findView(R.id.hot_game_container);
        gameContainer.setVerticalSpacing(DisplayUtil.dipToPx(itemView.getContext(), 15.0f));
        gameContainer.setGravity(Gravity.LEFT);
        gameContainer.setNumColumns(3);
        titleView = (TextView) findView(R.id.header_id);
    }

    @Override
    public final void bindData(Object data) {
        AdpGamesInfo gamesInfo = (AdpGamesInfo) data;
        super.bindData(gamesInfo);
        // Null data leaves the title, list and adapter from the last bind in place.
        if (gamesInfo != null) {
            this.gamesInfo = gamesInfo;
            gameList = this.gamesInfo.getAdpGamesInfo();
            if (this.gamesInfo != null) {
                titleView.setText(this.gamesInfo.getAdpTitle());
                // A new adapter is made on every bind that has games. With a null or empty list
                // the container keeps the adapter it already had.
                if (gameList != null && gameList.size() > 0) {
                    HotGamesAdapter hotGamesAdapter = new HotGamesAdapter(itemView.getContext());
                    gameContainer.setAdapter(hotGamesAdapter);
                    hotGamesAdapter.updateData(gameList);
                }
            }
        }
    }

    final class HotGamesAdapter extends BaseAdapter {
        // Owning holder, read by the item click listener for its stat fields
        final HotGamesViewHolder viewHolder = HotGamesViewHolder.this;
        List<AdpGame> games = new ArrayList<>();
        private Context context;

        public HotGamesAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final int getCount() {
            // Reports zero when games is null, even though updateData itself never stores null.
            return games != null ? games.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return games.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        /**
         * Null input is ignored, so the previous list and views stay as they were.
         */
        public final void updateData(List<AdpGame> list) {
            if (list != null) {
                games = list;
                notifyDataSetChanged();
            }
        }

        /**
         * Inflates a new cell on every call, without reusing the view passed in, and wires a new
         * click listener for that game.
         */
        @Override
        public final View getView(int position, View v, ViewGroup parent) {
            AdpGame gameItem = games.get(position);
            View inflate = LayoutInflater.from(context).inflate(R.layout.category_detail_hot_games_item, null);
            TextView tv_game_name = (TextView) inflate.findViewById(R.id.tv_game_name);
            ((CornerTitleImageView) inflate.findViewById(R.id.ivAppIcon)).setImageURL(gameItem.getIconUrl(), ImageOptions.getGameIconOptions(context));
            tv_game_name.setText(gameItem.getGameName());
            // The listener holds this adapter so it can reach the holder's source fields through
            // viewHolder.
            inflate.setOnClickListener(new HotGameClickListener(this, gameItem));
            return inflate;
        }
    }
}
