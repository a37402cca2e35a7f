/*
 * Renders favorite feeds in two layouts: a general one for publish types 1, 2 and any unknown
 * type, and a share layout for type 3. Each row keeps a FeedFavoriteItem in its view's tag.
 * getView creates that item when needed, attaches position-bound click listeners and a shared link
 * formatter, then binds the item data. Row clicks are dispatched by view id to the public
 * listener, which may be null.
 */
package cn.brivovia.sns.favorite.listener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.library.uilib.adapter.listadapter.BaseListAdapter;
import cn.brivovia.library.util.link.LinkTextFormatter;
import cn.brivovia.sns.favorite.model.FeedFavoriteItem;
import cn.brivovia.sns.favorite.model.NormalFeedItem;
import cn.brivovia.sns.favorite.model.ShareFeedItem;
import cn.brivovia.sns.favorite.model.pojo.FeedFavoriteInfo;
import cn.brivovia.sns.favorite.util.FavoriteCallback;
import cn.brivovia.sns.favorite.util.LinkClickHandler;

import elritia.wk.R;

/**
 * 收藏 - 动态适配器
 */
public final class FeedFavoriteAdapter extends BaseListAdapter<FeedFavoriteInfo> {

    /**
     * Static, so one formatter is shared by every adapter instance and every row.
     */
    private static LinkTextFormatter logger = new LinkTextFormatter(LinkClickHandler.class);
    /**
     * Assigned by the owner after construction; while it is null, row clicks do nothing.
     */
    public FavoriteCallback<FeedFavoriteInfo> listener;

    public FeedFavoriteAdapter(Context context) {
        super(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        final FeedFavoriteInfo item = getItem(position);
        FeedFavoriteItem viewItem;
        if (convertView == null) {
            viewItem = null;
            // The type chosen here decides which FeedFavoriteItem subclass lives in the view's
            // tag.
            switch (getItemViewType(position)) {
                case 0:
                    viewItem = new NormalFeedItem();
                    bindGeneralItem((NormalFeedItem) viewItem, position);
                    break;
                case 1:
                    viewItem = new ShareFeedItem();
                    bindTopicItem((ShareFeedItem) viewItem, position);
                    break;
                default:
                    break;
            }

            // getItemViewType returns only 0 or 1, so a view item is always created here.
            if (viewItem != null) {
                convertView = viewItem.createView(getContext2(), item);
                convertView.setTag(viewItem);
            }
        } else {
            viewItem = (FeedFavoriteItem) convertView.getTag();
        }

        // Listeners are bound again for recycled rows so that each one captures the row's current
        // position; new rows receive them twice.
        if (viewItem != null) {
            switch (getItemViewType(position)) {
                case 0:
                    bindGeneralItem((NormalFeedItem) viewItem, position);
                    break;
                case 1:
                    bindTopicItem((ShareFeedItem) viewItem, position);
                    break;
                default:
                    break;
            }

            // Data binding runs only after the listeners are in place.
            viewItem.bindView(viewItem.holder, item);
        }

        return convertView;
    }

    @Override
    public final int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType returns. ListView then recycles
        // views only within the same type, so the tag cast above always matches the row's layout.
        return 2;
    }

    private void bindGeneralItem(NormalFeedItem normalItem, int position) {
        normalItem.setClickListener(new FeedItemClickListener(position));
        normalItem.imageClickListener = new FeedImageClickListener(this, position);
        normalItem.setSummaryFormatter(logger);
    }

    private void bindTopicItem(ShareFeedItem topicItem, int position) {
        topicItem.setClickListener(new FeedItemClickListener(position));
        topicItem.setSummaryFormatter(logger);
    }

    // publish types 1 and 2 use the general layout, 3 the topic layout
    @Override
    public final int getItemViewType(int position) {
        int type = getItem(position).publishType;
        switch (type) {
            case 1:
            case 2:
                return 0;
            case 3:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * An inner class, so it reads the adapter's listener when the click happens rather than when
     * the row was bound.
     */
    final class FeedItemClickListener implements View.OnClickListener {

        private int position;

        public FeedItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public final void onClick(View view) {
            // The item is looked up again on click, so it reflects the list's data at that moment.
            FeedFavoriteInfo item = getItem(position);
            if (item != null) {
                // One listener serves several child views; the view id selects the callback, and
                // any other id does nothing.
                switch (view.getId()) {
                    case R.id.iv_topic_base_info_avatar:
                    case R.id.tv_topic_base_info_author_name:
                        if (listener != null) {
                            listener.onAuthorClick(item);
                        }
                        break;

                    case R.id.iv_topic_item_video_play_icon:
                        if (listener != null) {
                            // Passes both the video's url and its remote url.
                            listener.onMessage(item.videoUrl, item.videoRemoteUrl);
                        }
                        break;

                    case R.id.rl_share:
                    case R.id.ll_topic_item_share_content:
                        if (listener != null) {
                            listener.onShareClick(item);
                        }
                        break;

                    case R.id.iv_topic_item_share_icon:
                        if (listener != null) {
                            listener.onLinkClick(item);
                        }
                        break;
                    case R.id.expandableText:
                        if (listener != null) {
                            listener.onItemClick(item);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
