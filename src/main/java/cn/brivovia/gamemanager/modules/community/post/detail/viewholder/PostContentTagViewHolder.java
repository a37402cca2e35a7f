/*
 * Tag row above a post that shows pinned (置顶), official or digest (官方/精华) and activity (活动) labels
 * from the post's ContentDetail. Binding hides the whole row unless isHighlighted passes;
 * otherwise it pads the row by post length and toggles each label. While attached, the holder
 * listens for digest and pin notifications. A notice naming this post changes the flags on the
 * bound ContentDetail in place and binds again. buildLabels builds the same labels as inline image
 * spans.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.touchspan.TouchSpanBuilder;
import cn.brivovia.gamemanager.model.content.ContentDetail;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentTagData;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

/**
 * <pre> 标签 : 精、置顶 </pre>
 */
public class PostContentTagViewHolder extends AbsPostDetailViewHolder<PostContentTagData> implements NotificationListener {

    private TextView topTag;
    private TextView essenceTag;
    private TextView activityTag;

    @Override
    public void bindData(PostContentTagData data) {
        bindTags(data);
    }

    public PostContentTagViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * A post is highlighted if it is digest, official or pinned (displayOrder > 0). An unpinned
     * activity alone hides the tag row.
     */
    public static boolean isHighlighted(@NonNull ContentDetail detail) {
        return detail.digest
                || detail.official
                || detail.displayOrder > 0;
    }

    @Override
    public void bindView(View view) {
        // The three TextViews are fixed slots: tag_1 for pinned, tag_2 for official or digest,
        // tag_3 for activity.
        topTag = (TextView) findView(CommunityResources.id.post_tag_1);
        essenceTag = (TextView) findView(CommunityResources.id.post_tag_2);
        activityTag = (TextView) findView(CommunityResources.id.post_tag_3);
    }

    public void bindTags(PostContentTagData data) {
        super.bindData(data);

        // With no ContentDetail, the item is stored but the row keeps its visibility and labels
        // from any earlier bind.
        if (data.contentDetail == null) {
            return;
        }

       if (!isHighlighted(data.contentDetail)) {
            itemView.setVisibility(View.GONE);
        } else {
           // Visible rows get 16dp top padding for short posts and 6dp for all others.
           if (data.contentDetail.isShort()) {
               itemView.setPadding(0, BackgroundHelper.dpToPx(getContext(), 16), 0, 0);
           } else {
               itemView.setPadding(0, BackgroundHelper.dpToPx(getContext(), 6), 0, 0);
           }
            itemView.setVisibility(View.VISIBLE);

            // Pinned means a displayOrder above 0; the number itself is not shown.
            if (data.contentDetail.displayOrder > 0) {
                topTag.setVisibility(View.VISIBLE);
                topTag.setText("置顶");
                topTag.setBackgroundResource(CommunityResources.drawable.ng_post_label_org);
            } else {
                topTag.setVisibility(View.GONE);
            }

            if (data.contentDetail.digest || data.contentDetail.official) {
                // Official wins over digest, so a post with both flags shows 官方 in the shared
                // slot.
                String txt = null;
                if (data.contentDetail.official) {
                    txt = "官方";
                } else if (data.contentDetail.digest) {
                    txt = "精华";
                }
                essenceTag.setVisibility(View.VISIBLE);
                essenceTag.setText(txt);
                essenceTag.setBackgroundResource(CommunityResources.drawable.ng_post_label_blue);
            } else {
                essenceTag.setVisibility(View.GONE);
            }

            // Activity has its own slot, but it can only show when another flag has already made
            // the row visible.
            if (data.contentDetail.activity) {
                activityTag.setVisibility(View.VISIBLE);
                activityTag.setText("活动");
                activityTag.setBackgroundResource(CommunityResources.drawable.ng_post_label_blue);
            } else {
                activityTag.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        // Both topics are added on attach and removed on detach, keeping the two in step.
        Framework.getInstance().getNotificationCenter().registerNotification("forum_digest_thread", this);
        Framework.getInstance().getNotificationCenter().registerNotification("forum_top_thread", this);
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        Framework.getInstance().getNotificationCenter().unregisterNotification("forum_digest_thread", this);
        Framework.getInstance().getNotificationCenter().unregisterNotification("forum_top_thread", this);
    }

    @Override
    public void onNotify(Notification2 notice) {
        // Checks run in order: topic, bound item, bundle, then a matching content id. If any check
        // fails, the row is left unchanged.
        if ("forum_digest_thread".equals(notice.name) || "forum_top_thread".equals(notice.name)) {
            PostContentTagData data = (PostContentTagData) getData();
            if (data == null) {
                return;
            }

            if (notice.bundle == null) {
                return;
            }

            if (!data.contentId.equals(notice.bundle.getString("content_id"))) {
                return;
            }

            // state is applied inverted: true clears digest or unpins, false sets digest or pins
            // with displayOrder 1. A bundle without the key reads as false.
            boolean state = notice.bundle.getBoolean("state");

            if ("forum_digest_thread".equals(notice.name)) {
                data.contentDetail.digest = !state;
            } else if ("forum_top_thread".equals(notice.name)) {
                if (!state) {
                    data.contentDetail.displayOrder = 1;
                } else {
                    data.contentDetail.displayOrder = 0;
                }
            }

            // Binding again rereads the changed flags, so the labels and row visibility update in
            // place.
            bindTags(data);
        }
    }

    /**
     * Builds a span with the digest or official image and then the activity image, each 16x26dp
     * and followed by a space. Here digest wins over official, the reverse of the text slot.
     */
    private Spannable buildLabels(ContentDetail detail) {
        Drawable essenceDrawable = null;
        Drawable activityDrawable = null;

        // 标签,精华或者官方
        if (detail.digest) {
            essenceDrawable = getContext().getResources().getDrawable(CommunityResources.drawable.ng_post_label_essence_img);
        } else if (detail.official) {
            essenceDrawable = getContext().getResources().getDrawable(CommunityResources.drawable.ng_post_label_official_img);
        }
        if (essenceDrawable != null) {
            essenceDrawable.setBounds(0, 0, BackgroundHelper.dpToPx(getContext(), 16), BackgroundHelper.dpToPx(getContext(), 26));
        }

        if (detail.activity) {
            activityDrawable = getContext().getResources().getDrawable(CommunityResources.drawable.ng_post_label_activity_img);
        }
        if (activityDrawable != null) {
            activityDrawable.setBounds(0, 0, BackgroundHelper.dpToPx(getContext(), 16), BackgroundHelper.dpToPx(getContext(), 26));
        }

        TouchSpanBuilder builder = new TouchSpanBuilder(getContext());
        if (essenceDrawable != null) {
            builder.appendImage(essenceDrawable, DynamicDrawableSpan.ALIGN_BASELINE).append((CharSequence) " ");
        }
        if (activityDrawable != null) {
            builder.appendImage(activityDrawable, DynamicDrawableSpan.ALIGN_BASELINE).append((CharSequence) " ");
        }

        // Returns null rather than an empty span when the post has neither image.
        return builder.length() > 0 ? builder.build() : null;
    }

}
