/*
 * RecyclerView adapter for the recently viewed forums list, where each row shows a forum icon and
 * name. The items and listener fields are set from outside. A holder wires its click handler only
 * if listener is already set when the holder is built, so listener must be assigned before rows
 * are first created.
 */
package cn.brivovia.modules.forum.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.library.imageloader.ImageLoaderBase;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.uilib.generic.ResultCallback;
import cn.brivovia.modules.forum.model.pojo.RecentlyViewedForumItem;

import java.util.List;

import elritia.wk.R;

public final class RecentlyViewedAdapter extends RecyclerView.Adapter {
    /**
     * Null until set; getItemCount then returns 0 and binding is skipped.
     */
    List<RecentlyViewedForumItem> items;
    /**
     * Receives the tapped RecentlyViewedForumItem through ForumItemViewClickListener.
     */
    ResultCallback listener;
    private Context context;

    /**
     * 小圈列表ViewHolder
     * <p/>
     */
    public final class ForumViewHolder extends RecyclerView.ViewHolder {
        NGImageView image;
        /**
         * Icon display options, built once per holder from the row's context and reused on every
         * bind.
         */
        ImageLoaderBase.DisplayOptions imageTarget;
        TextView name;
        private Context context;

        public ForumViewHolder(View view) {
            super(view);
            this.image = (NGImageView) view.findViewById(R.id.forum_icon);
            this.name = (TextView) view.findViewById(R.id.forum_name);
            this.imageTarget = ImageOptions.getGameIconOptions(view.getContext());
            this.context = view.getContext();
            // Checked only at creation. Holders built while listener is null never get a click
            // handler, even if a listener is set later.
            if (RecentlyViewedAdapter.this.listener != null) {
                view.setOnClickListener(new ForumItemViewClickListener(this, RecentlyViewedAdapter.this));
            }
        }
    }

    public RecentlyViewedAdapter(Context c) {
        this.context = c;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With attachToRoot false, the parent only supplies layout params, and RecyclerView
        // attaches the row itself.
        return new ForumViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.forum_item_vertical_view, parent, false));
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders of any other type are left unbound.
        if (this.items != null && (holder instanceof ForumViewHolder)) {
            ForumViewHolder forumViewHolder = (ForumViewHolder) holder;
            RecentlyViewedForumItem recentlyViewedForumItem = this.items.get(position);
            forumViewHolder.image.setImageURL(recentlyViewedForumItem.imageUrl, forumViewHolder.imageTarget);
            forumViewHolder.name.setText(recentlyViewedForumItem.name);
        }
    }

    @Override
    public final int getItemCount() {
        return this.items != null ? this.items.size() : 0;
    }
}
