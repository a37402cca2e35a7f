/*
 * Renders one recommended category as a row: its name, a "more" link with a tinted arrow, and one
 * line of game cells built by the inner GameAdapter. The adapter reads the holder's current data
 * on each call rather than a copy, so it follows the last bound RecommendCategoryItem. Each cell
 * shows the game's name, its icon loaded with imageOptions and a gift badge, and a tap on the cell
 * goes to RecommendGameClickListener. Every bind records a "block_show" stat built from the item's
 * statFlag.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.home.category.surface.model.pojo.RecommendCategoryItem;
import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.uilib.generic.base.ViewUtils;
import cn.elravo.svg.SvgDrawables;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class RecommendCategoryGamesViewHolder extends ItemViewHolder {

    private TextView titleView;
    private TextView moreView;
    private NGLineBreakLayout gameLayout;
    /**
     * Shared by every cell. One placeholder image stands in for loading, empty and failed icons,
     * and images are cached on disk and in memory.
     */
    ImageLoaderBase.DisplayOptions imageOptions;

    @Override
    public final void bindData(Object data) {
        RecommendCategoryItem item = (RecommendCategoryItem) data;
        super.bindData(item);
        // The title and adapter are reset only when the item has at least one game.
        if (!(item == null || item.subGameList == null || item.subGameList.isEmpty())) {
            this.titleView.setText(item.name);
            // A new GameAdapter is created for each bind. It takes only the context, because it
            // reads the games through the holder.
            this.gameLayout.setAdapter(new GameAdapter(this.itemView.getContext()));
        }
        // The key joins "fltab_tj_" with the statFlag of the holder's data; this runs on every
        // bind, whether or not the item has games.
        StatManager.getInstance().recordWithSub("block_show", "fltab_tj_" + ((RecommendCategoryItem) getData()).statFlag, null);
    }

    public RecommendCategoryGamesViewHolder(View itemView) {
        super(itemView);
        this.titleView = (TextView) this.itemView.findViewById(R.id.category_name);
        this.moreView = (TextView) this.itemView.findViewById(R.id.tv_more);
        Context context = this.itemView.getContext();
        // The arrow is tinted black and given fixed 7dp by 12dp bounds. setCompoundDrawables draws
        // with the bounds already set on the drawable.
        Drawable drawable = SvgDrawables.createTintedDrawable(context, R.raw.ng_more_icon, R.color.black);
        drawable.setBounds(0, 0, ViewUtils.dipToPxRounded(context, 7.0f), ViewUtils.dipToPxRounded(context, 12.0f));
        this.moreView.setCompoundDrawables(null, null, drawable, null);
        this.gameLayout = (NGLineBreakLayout) this.itemView.findViewById(R.id.game_ly);
        this.gameLayout.setGravity(Gravity.LEFT);
        this.gameLayout.setMaxLine(1);
        // The listener gets the holder itself, not an item.
        this.moreView.setOnClickListener(new MoreCategoryClickListener(this));
        ImageLoaderBase.DisplayOptions options = new ImageLoaderBase.DisplayOptions();
        options.cacheOnDisk = true;
        options.cacheInMemory = true;
        options.failedResId = R.drawable.corner_category_default_image_large;
        options.emptyResId = R.drawable.corner_category_default_image_large;
        options.loadingResId = R.drawable.corner_category_default_image_large;
        this.imageOptions = options;
    }

    /**
     * Supplies the game cells to the line-break layout, reading the list through the outer holder
     * on every call.
     */
    final class GameAdapter extends BaseAdapter {
        private Context context;
        final RecommendCategoryGamesViewHolder viewHolder = RecommendCategoryGamesViewHolder.this;

        public GameAdapter(Context context) {
            this.context = context;
        }

        @Override
        public final int getCount() {
            // A null game list counts as zero cells.
            return ((RecommendCategoryItem) RecommendCategoryGamesViewHolder.this.getData()).subGameList == null ? 0
                    : ((RecommendCategoryItem) RecommendCategoryGamesViewHolder.this.getData()).subGameList.size();
        }

        @Override
        public final Object getItem(int position) {
            // There is no item lookup and no stable ids; getView builds each cell directly from
            // the holder's data.
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0L;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            ItemHolder holder;
            // A new cell is inflated and its child views are cached in an ItemHolder tag. A reused
            // cell gets them back from the tag instead of repeating findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.layout_recommend_category_game_item_child, parent, false);
                holder = new ItemHolder();
                holder.layout = convertView.findViewById(R.id.game_ly);
                holder.iconView = (NGImageView) convertView.findViewById(R.id.game_icon);
                holder.nameView = (TextView) convertView.findViewById(R.id.game_name);
                holder.giftView = (NGImageView) convertView.findViewById(R.id.ic_gift);
                convertView.setTag(holder);
            } else {
                holder = (ItemHolder) convertView.getTag();
            }
            // position stays below getCount(), which read the same list.
            Game game = ((RecommendCategoryItem) RecommendCategoryGamesViewHolder.this.getData()).subGameList.get(position);
            holder.nameView.setText(game.getGameName());
            holder.iconView.setImageURL(game.getIconUrl(), RecommendCategoryGamesViewHolder.this.imageOptions);
            // Hiding uses View.GONE, so the gift badge takes no space when
            // absent.
            holder.giftView.setVisibility(game.hasGift() ? View.VISIBLE : View.GONE);
            // A new listener is attached on every call, so a recycled cell never keeps the
            // previous game.
            holder.layout.setOnClickListener(new RecommendGameClickListener(this, game));
            return convertView;
        }

        /**
         * Caches one cell's child views; layout is the container that receives the tap.
         */
        private final class ItemHolder {
            public View layout;
            public NGImageView iconView;
            public TextView nameView;
            public NGImageView giftView;
        }
    }
}
