/*
 * RecyclerView adapter for the favourite-boards strip, with a single view type; each row shows a
 * board's logo, name and a new-post line. Rows bind from the package-visible items list, and
 * clicks reach itemClickListener through FavItemClickListener. Neither field is set by the
 * constructor, so code in this package must assign them.
 */
package cn.brivovia.modules.forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.adapter.span.SpanBuilder;
import cn.brivovia.library.uilib.generic.ResultCallback;
import cn.brivovia.modules.forum.model.pojo.ForumItem;

import java.util.List;

import elritia.wk.R;

public final class ForumFavAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Read on every bind, count and click; a null list gives zero rows.
     */
    List<ForumItem> items;

    /**
     * Must be set before view holders are created, because each holder attaches its click listener
     * only if this is non-null when the holder is constructed.
     */
    ResultCallback itemClickListener;

    public ForumFavAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.forum_tab_fav_forum, parent, false);
        return new FavForumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Nothing is bound while no list is set.
        if (items == null) return;
        if (holder instanceof FavForumViewHolder) {
            FavForumViewHolder favForumViewHolder = (FavForumViewHolder) holder;
            ForumItem item = items.get(position);
            favForumViewHolder.iconView.setImageURL(item.getLogoUrl(), favForumViewHolder.imageOptions);
            favForumViewHolder.nameView.setText(item.getName());

            // With zero new posts a fixed text is shown. Otherwise the count is capped at "99+"
            // and coloured inside the formatted string: for example, 150 becomes "99+" and 42
            // stays "42".
            if (item.getNewPostNum() == 0) {
                favForumViewHolder.newPostNumView.setText(favForumViewHolder.itemView.getContext()
                        .getText(R.string.forum_no_new_post_num));
            } else {
                String newPostNum = item.getNewPostNum() > 99 ? "99+" : String.valueOf(item.getNewPostNum());
                String originText = String.format(favForumViewHolder.context.getString(R.string.forum_new_post_num), newPostNum);
                SpanBuilder spanBuilder = new SpanBuilder(favForumViewHolder.context, originText);
                // Colours the count's characters within the formatted text with base_main.
                spanBuilder.setColorRes(R.color.base_main).colorText(newPostNum);
                favForumViewHolder.newPostNumView.setText(spanBuilder.text);
            }
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Caches the row's views, the game-icon display options and the context once per inflated row,
     * so binding only sets values.
     */
    public final class FavForumViewHolder extends RecyclerView.ViewHolder {
        NGImageView iconView;
        TextView nameView;
        TextView newPostNumView;
        ImageLoaderBase.DisplayOptions imageOptions;
        Context context;

        public FavForumViewHolder(View itemView) {
            super(itemView);
            iconView = (NGImageView) itemView.findViewById(R.id.ivAppIcon);
            nameView = (TextView) itemView.findViewById(R.id.forum_name);
            newPostNumView = (TextView) itemView.findViewById(R.id.forum_new_post_num);
            imageOptions = ImageOptions.getGameIconOptions(itemView.getContext());
            context = itemView.getContext();

            // The listener is added once per holder, so a callback set later does not reach rows
            // that already exist.
            if (itemClickListener != null) {
                itemView.setOnClickListener(new FavItemClickListener(this, ForumFavAdapter.this));
            }
        }
    }
}
