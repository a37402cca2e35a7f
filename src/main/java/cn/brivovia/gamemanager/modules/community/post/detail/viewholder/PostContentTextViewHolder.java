/*
 * Renders one text segment of a post detail page into a selectable text view with clickable parts.
 * bindView configures the view once, and bindData hands off to showMessageText. showMessageText
 * sets padding by segment position, then builds or reuses a spannable made of topic tags, the
 * HTML-formatted body and an optional source link. onNotify handles digest and close notifications
 * for the same content: it updates the data flags, clears the cached span and runs showMessageText
 * again. The data object's messageSpan field is the cache shared by all of these paths.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpan;
import cn.brivovia.gamemanager.model.content.topic.Topic;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.richtext.HtmlTextFormatter;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentTextData;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.LinkEnabledTextView;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.DensityUtils;
import cn.elravo.svg.SvgDrawables;

import java.util.List;

public class PostContentTextViewHolder extends AbsPostDetailViewHolder<PostContentTextData> implements NotificationListener {

    /**
     * Assigned in bindView; showMessageText and HtmlTextFormatter both use it, so bindView must
     * run before any bind.
     */
    private LinkEnabledTextView contentTextView;
    /**
     * These four hold the layout's own padding, read once at construction and restored for every
     * segment except the first.
     */
    private int defaultPaddingLeft;
    private int defaultPaddingTop;
    private int defaultPaddingRight;
    private int defaultPaddingBottom;

    public PostContentTextViewHolder(View itemView) {
        super(itemView);
        // Padding is captured here, before any bind, because showMessageText overwrites it for
        // first segments and a later capture could pick up those values.
        defaultPaddingLeft = itemView.getPaddingLeft();
        defaultPaddingTop = itemView.getPaddingTop();
        defaultPaddingRight = itemView.getPaddingRight();
        defaultPaddingBottom = itemView.getPaddingBottom();
    }

    @Override
    public void bindView(View view) {
        contentTextView = (LinkEnabledTextView) findView(CommunityResources.ViewIds.post_context_text);
        // Sets the colour of link spans in the body; the topic tags and the source link set their
        // own colours through TouchSpanBuilder.
        contentTextView.setLinkTextColor(Color.parseColor("#1C78DF"));
        contentTextView.setTextIsSelectable(true);
        // The order matters: setTextIsSelectable replaces the movement method with an arrow-key
        // one, so LinkMovementMethod has to be set afterwards or taps would no longer reach
        // clickable spans.
        contentTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void bindData(PostContentTextData data) {
        // super.bindData runs first because showMessageText reads mData.contentDetail as well as
        // the passed data.
        super.bindData(data);
        showMessageText(data);
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
    }

    public void showMessageText(PostContentTextData data) {
        // The built span is cached on the data object, so rebinding a recycled holder reuses it
        // and topic_show is not logged again; clear messageSpan to force a rebuild.
        // Padding is applied on every bind, since a recycled holder may carry another item's padding.
        if (data.textIndex == 0 && mData.contentDetail != null) {
            // The first segment, when post detail exists, gets zero side and bottom padding and a
            // top padding of 12dp if the tag holder reports the detail as highlighted, or 16dp if
            // not.
            if (PostContentTagViewHolder.isHighlighted(mData.contentDetail)) {
                itemView.setPadding(0, BackgroundHelper.dpToPx(getContext(), 12.0f), 0, 0);
            } else {
                itemView.setPadding(0, BackgroundHelper.dpToPx(getContext(), 16.0f), 0, 0);
            }
        } else {
            // Every other segment, or a first segment without detail, gets back the padding
            // captured in the constructor.
            itemView.setPadding(defaultPaddingLeft, defaultPaddingTop, defaultPaddingRight, defaultPaddingBottom);
        }
        if (data.messageSpan == null) {
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
            // Topic tags are put only in front of segment 0, so they appear once per post and not
            // before each text block.
            if (data.textIndex == 0 && mData.contentDetail != null) {
                if (mData.contentDetail.topicList != null) {
                    stringBuilder.append(buildTopicSpans(mData.contentDetail.topicList));
                }
            }
            // The body is appended after any topic tags, so the tags always lead the text.
            stringBuilder.append(HtmlTextFormatter.formatHtml(getContext(), contentTextView, data.text));
            // The source link is added only when both the label and the URL are non-empty; either
            // one missing drops the link completely.
            if (!TextUtils.isEmpty(data.source) && !TextUtils.isEmpty(data.sourceUrl)) {
                Drawable drawable = SvgDrawables.getDrawable(getContext(), CommunityResources.DrawableIds.ng_link_icon, CommunityResources.ColorIds.link_text_color);
                int dp = DensityUtils.dipToPx(getContext(), 16.0f);
                // A drawable's bounds start empty, so without this 16dp-square size the icon would
                // take no space in the span.
                drawable.setBounds(0, 0, dp, dp);
                // Builds space, icon, space, then the source label in the link colour as a
                // clickable span.
                stringBuilder.append(new TouchSpanBuilder(getContext())
                        .appendText(" ")
                        .appendImage(drawable)
                        .appendText(" ")
                        .setTextColor(getContext().getResources().getColor(CommunityResources.ColorIds.link_text_color))
                        .appendClickable(data.source, new TouchSpan.TouchSpanCallback() {
                            @Override
                            public void onClick(Object clicked) {
                                // Navigates to sourceUrl with an empty bundle when tapped.
                                Navigation.navigate(data.sourceUrl, Bundle.EMPTY);
                            }
                        })
                        .build()
                );
            }

            data.messageSpan = stringBuilder;
        }
        contentTextView.setText(data.messageSpan);
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Only these two notification ids are handled; any other id is ignored.
        if ("forum_digest_thread".equals(notification.id) || "forum_close_thread".equals(notification.id)) {
            PostContentTextData data = (PostContentTextData) getData();
            if (data == null) {
                return;
            }
            if (notification.bundle == null) {
                return;
            }
            // Notifications about other posts are dropped by comparing the bundle's content_id
            // with this segment's contentId.
            if (!data.contentId.equals(notification.bundle.getString("content_id"))) {
                // 不是同一个帖子
                return;
            }

            // state 为变化前状态
            boolean state = notification.bundle.getBoolean("state");

            // The new flag is the inverse of the earlier state: for example, state true on a
            // digest notification sets isDigest to false.
            if ("forum_digest_thread".equals(notification.id)) {
                data.isDigest = !state;
            } else if ("forum_close_thread".equals(notification.id)) {
                data.isClose = !state;
            }
            // Clearing the cache forces a full rebuild. For segment 0 this also runs
            // buildTopicSpans again, which logs topic_show again.
            data.messageSpan = null;
            showMessageText(data);
        }
    }

    /**
     * Each topic becomes a clickable "#name# " span followed by a space. A tap opens topic detail
     * with topic_id and logs topic_click. A null or empty list gives an empty builder.
     */
    private SpannableStringBuilder buildTopicSpans(List<Topic> topicList) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (topicList != null) {
            for (Topic topic : topicList) {
                builder.append(
                        new TouchSpanBuilder(getContext()).setTextColor(Color.parseColor("#FF3F75C0"))
                                .appendClickable("#" + topic.topicName + "# ", new TouchSpan.TouchSpanCallback() {
                                            @Override
                                            public void onClick(Object data) {
                                                PageType.TOPIC_DETAIL.jumpTo(new BundleBuilder().putLong("topic_id", topic.topicId).create());
                                                BizLogBuilder.ofStat("topic_click")
                                                        .put("content_id", mData.contentId)
                                                        .put("forum_id", mData.boardId)
                                                        .put("recid", mData.recId)
                                                        .put("topic_id", topic.topicId)
                                                        .commit();
                                            }
                                        }
                                ).build()
                ).append(" ");
                // topic_show is logged each time the spans are built, not each time they are
                // displayed. Because of the cache, that is once per data object unless messageSpan
                // is cleared.
                BizLogBuilder.ofStat("topic_show")
                        .put("content_id", mData.contentId)
                        .put("forum_id", mData.boardId)
                        .put("recid", mData.recId)
                        .put("topic_id", topic.topicId)
                        .commit();
            }
        }
        return builder;
    }

}
