/*
 * Shows the guild topic module. bindContent displays either an empty message or one view per
 * topic, choosing a normal, share or special item from each topic's publish type. Built items are
 * kept in topicItems and reused across binds when the count and type order match, so a rebind with
 * the same shapes only pushes new data through bindHolder. topicData points at the module of the
 * last bind and is read by the runnables and callbacks in this package. Header, more-text,
 * position and most comment clicks show a maintenance toast; image clicks open the gallery; and
 * the item-view click opens the topic after a successful guideline request.
 */
package cn.brivovia.guild.biz.home.adapter.viewholder;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.home.fragment.GuildHomeDataManager;
import cn.brivovia.guild.biz.home.fragment.module.GuildTopicModule;
import cn.brivovia.guild.biz.home.widget.topic.BaseTopicItem;
import cn.brivovia.guild.biz.home.widget.topic.LinkSpanClickListener;
import cn.brivovia.guild.biz.home.widget.topic.NormalTopicItem;
import cn.brivovia.guild.biz.home.widget.topic.ShareTopicItem;
import cn.brivovia.guild.biz.home.widget.topic.SpecialTopicItem;
import cn.brivovia.guild.biz.home.widget.topic.TopicCommentsLayout;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.ninegridlayout.ImageItem;
import cn.brivovia.library.uilib.generic.ninegridlayout.NineGridlayout;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.link.LinkTextFormatter;
import cn.brivovia.modules.feed.feedlist.model.pojo.GuildUserInfo;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicComment;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;

/**
 * View holder of the guild topic module.
 *
 * @see BaseTopicItem
 */
public class TopicViewHolder extends ModuleViewHolder {
    /**
     * The highest of the TYPE_ values, equal to TYPE_SPECIAL.
     */
    public static final int MAX_TOPIC_TYPE = 2;
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_SHARE = 1;
    private static final int TYPE_SPECIAL = 2;

    /**
     * A single formatter shared by every topic item through setSpannableTextHelper.
     */
    private static LinkTextFormatter LOG = new LinkTextFormatter(LinkSpanClickListener.class);

    private View emptyText;
    private ViewGroup topicContainer;
    private View moreText;


    /**
     * Set on each bind. Package classes such as the runnables, TopicMoreCallback and
     * ItemActionCallback read it when they run.
     */
    GuildTopicModule topicData;
    /**
     * Parallel to the topic list, index for index, and replaced only when canReuseViews returns
     * false.
     */
    BaseTopicItem[] topicItems;

    public TopicViewHolder(View rootView) {
        super(rootView);
        emptyText = rootView.findViewById(GuildResources.id.empty_text);
        topicContainer = (ViewGroup) rootView.findViewById(GuildResources.id.topic_container);
        moreText = rootView.findViewById(GuildResources.id.topic_more_txt);
    }

    @Override
    public void bindContent() {
        final GuildTopicModule topicModule = (GuildTopicModule) module;
        this.topicData = topicModule;
        // A null topic list counts as zero topics.
        int len = topicModule.topics != null ? topicModule.topics.size() : 0;
        StatLogger.debug(">>>>> Guild topic view:" + len + " , list:" + topicModule.topics, new Object[0]);
        if (module.loadStatus == 0) {
            moreButton.setVisibility(View.VISIBLE);
        }
        if (len == 0) {
            topicContainer.removeAllViews();
            emptyText.setVisibility(View.VISIBLE);
            topicContainer.setVisibility(View.GONE);
            moreText.setVisibility(View.GONE);
        } else {
            emptyText.setVisibility(View.GONE);
            topicContainer.setVisibility(View.VISIBLE);
            // The more text appears only when the module reports hasMore.
            moreText.setVisibility(topicModule.hasMore ? View.VISIBLE : View.GONE);
            moreText.setOnClickListener(this);

            // Example: if the last bind held publish types [1, 3] and this one holds [2, 3], both
            // map to normal then share, so the items are kept. With [3, 1] the container is
            // cleared and the items are rebuilt.
            boolean layoutReused = canReuseViews(len);
            if (!layoutReused) {
                topicContainer.removeAllViews();
                topicItems = new BaseTopicItem[len];
            }

            // This is computed once before the loop. When items are reused but the container has
            // no children, each kept item is asked for its view again and that view is re-added.
            boolean addChild = topicContainer.getChildCount() == 0;
            for (int i = 0; i < len; i++) {
                if (!layoutReused) {
                    final BaseTopicItem item = createTopicView(i);
                    final View topicView = item.createView(context);
                    topicContainer.addView(topicView);
                    bindTopicItem(i, item);
                    topicItems[i] = item;
                } else if (addChild) {
                    BaseTopicItem item = topicItems[i];
                    final View topicView = item.createView(context);
                    topicContainer.addView(topicView);
                }
                // Every path ends by binding the current topic's data into the item's holder, so
                // reused items still show fresh content.
                final TopicInfo topic = topicModule.topics.get(i);
                topicItems[i].bindHolder(topicItems[i].getHolder(), topic);
            }
        }

        // A loadStatus of 1 disables the title and sets a drawable at its left.
        if (topicModule.loadStatus == 1) {
            titleView.setEnabled(false);
            titleView.setCompoundDrawablesWithIntrinsicBounds(GuildResources.drawable.live_room_anchor_banner, 0, 0, 0);
        }
    }

    @Override
    protected void onHeaderClick() {
        showMaintenanceToast();
    }

    /**
     * The layout can be reused if the topics keep the same type order.
     */
    private boolean canReuseViews(int len) {
        if (len == 0) {
            return false;
        }

        // A missing array counts as length 0, which never equals the positive len that reaches
        // this point.
        int length = topicItems != null ? topicItems.length : 0;
        if (length != len) {
            return false;
        }
        // The loop stops at the first mismatch. For example, items [normal, share, special]
        // against types [0, 1, 0] fail at index 2. getTopicType only returns the three cased
        // values, so sameType is set on every pass.
        boolean sameType = false;
        for (int i = 0; i < len; i++) {
            int topicType = getTopicType(i);
            switch (topicType) {
                case TYPE_NORMAL:
                    sameType = topicItems[i] instanceof NormalTopicItem;
                    break;
                case TYPE_SHARE:
                    sameType = topicItems[i] instanceof ShareTopicItem;
                    break;
                case TYPE_SPECIAL:
                    sameType = topicItems[i] instanceof SpecialTopicItem;
                    break;
            }

            if (!sameType) {
                break;
            }
        }
        return sameType;
    }

    /**
     * Attaches the listeners for the item's type, then sets a click listener on the item's view.
     * When loadStatus is 0 and the guideline request succeeds, that listener opens the topic at
     * this position from topicData as it stands at that time.
     */
    private void bindTopicItem(int position, BaseTopicItem item) {
        int topicType = getTopicType(position);
        switch (topicType) {
            case TYPE_NORMAL:
                bindTextTopic((NormalTopicItem) item, position);
                break;
            case TYPE_SHARE:
                bindImageTopic((ShareTopicItem) item, position);
                break;
            case TYPE_SPECIAL:
                bindVideoTopic((SpecialTopicItem) item, position);
                break;
        }

        View itemView = item.createView(context);
        itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (module.loadStatus == 0) {
                    module.guildData.requestGuideline(new GuildHomeDataManager.GuidelineCallback() {
                        @Override
                        public void onSuccess(int localGuidelineVersion) {
                            topicData.openTopicWithIdentity(topicData.topics.get(position), new Bundle());
                        }

                        @Override
                        public void onError(String desc, int code) {

                        }
                    });
                }
            }
        });
    }

    /**
     * Maps the publish type of the topic at the position to one of the TYPE_ constants.
     */
    public int getTopicType(int position) {
        TopicInfo topic = getTopic(position);
        int topicType = 0;
        // publishType 1 and 2 map to normal, 3 maps to share, and any other value, such as 0 or 4,
        // maps to special.
        switch (topic.publishType) {
            case 1:
            case 2:
                topicType = TopicViewHolder.TYPE_NORMAL;
                break;
            case 3:
                topicType = TopicViewHolder.TYPE_SHARE;
                break;
            default:
                topicType = TopicViewHolder.TYPE_SPECIAL;
                break;
        }
        return topicType;
    }

    /**
     * Creates the item matching the type of the topic at the position.
     */
    private BaseTopicItem createTopicView(int position) {
        int topicType = getTopicType(position);
        BaseTopicItem item = null;
        // Each new item is bound right away with the listeners for its type.
        switch (topicType) {
            case TYPE_NORMAL:
                item = new NormalTopicItem();
                bindTextTopic((NormalTopicItem) item, position);
                break;
            case TYPE_SHARE:
                item = new ShareTopicItem();
                bindImageTopic((ShareTopicItem) item, position);
                break;
            case TYPE_SPECIAL:
                item = new SpecialTopicItem();
                bindVideoTopic((SpecialTopicItem) item, position);
                break;
        }
        return item;
    }

    private void bindTextTopic(NormalTopicItem item, int position) {
        item.setClickListener(new PositionClickListener(position));
        bindCommentsListener(item);
        item.setImageClickListener(new NineGridlayout.OnImageClickListener() {
            @Override
            public void onImageClick(int i, ImageItem item) {
                TopicInfo topic = getTopic(position);
                // A topic missing at the position passes a null photo list; the grid's index i is
                // forwarded as it is.
                topicData.showImageGallery(topic == null ? null : topic.photos, i);
            }
        });
        item.setSpannableTextHelper(LOG);
    }

    private void bindImageTopic(ShareTopicItem item, int position) {
        item.setClickListener(new PositionClickListener(position));
        bindCommentsListener(item);
        item.setSpannableTextHelper(LOG);
    }

    private void bindVideoTopic(SpecialTopicItem item, int position) {
        item.setClickListener(new PositionClickListener(position));
        bindCommentsListener(item);
        item.setSpannableTextHelper(LOG);
    }

    /**
     * Shared by all three item types. User, comment, show-all and delete actions show the
     * maintenance toast, while reply and long click do nothing.
     */
    private void bindCommentsListener(BaseTopicItem item) {
        item.setCommentClickListener(new TopicCommentsLayout.OnCommentClickListener() {
            @Override
            public void onUserClick(GuildUserInfo userInfo, TopicComment comment) {
                showMaintenanceToast();
            }

            @Override
            public void onCommentClick(TopicCommentsLayout.CommentClickInfo commentClickInfo, View commentView,
                                       TopicComment topicComment, TopicInfo topicInfo) {
                showMaintenanceToast();
            }

            @Override
            public void onCommentReply(TopicComment comment, TopicInfo topicInfo) {
            }

            @Override
            public void onShowAllComments(TopicInfo topicInfo) {
                showMaintenanceToast();
            }

            @Override
            public void onCommentDelete(TopicComment topicComment, TopicInfo topicInfo) {
                showMaintenanceToast();
            }

            @Override
            public void onCommentLongClick(TopicComment topicComment, TopicInfo topicInfo) {
            }
        });
    }

    final TopicInfo getTopic(int position) {
        // Returns null when no topic list is bound; a position outside the list still throws from
        // List.get.
        return topicData.topics != null ? topicData.topics.get(position) : null;
    }

    private void showMaintenanceToast() {
        // Shows one fixed-text toast, used by every disabled action in this class.
        ToastUtil.showToast("近期升级维护中，敬请期待");
    }

    /**
     * Keeps the position it was created for; a click only shows the maintenance toast.
     */
    class PositionClickListener implements View.OnClickListener {
        int position;

        public PositionClickListener(int i) {
            this.position = i;
        }

        @Override
        public void onClick(View view) {
            showMaintenanceToast();
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own clicks first. The toast is added only for the more text,
        // and only while loadStatus is 0.
        super.onClick(view);
        if (view.getId() == GuildResources.id.topic_more_txt && module.loadStatus == 0) {
            showMaintenanceToast();
        }
    }

    @Override
    public void unbindContent() {

    }

}
