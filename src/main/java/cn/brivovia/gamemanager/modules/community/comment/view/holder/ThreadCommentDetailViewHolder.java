/*
 * Shows one comment in the detail view. On top of the base comment holder it adds a follow button
 * for the commenter and selectable, HTML-formatted content. Tapping the content reports a reply
 * click for this holder. While attached it listens for follow-state notifications. When one
 * concerns this comment's author, it updates the comment's isFollow flag and refreshes the follow
 * button. It unregisters on detach.
 */
package cn.brivovia.gamemanager.modules.community.comment.view.holder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.user.NormalFollowButton;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.richtext.HtmlTextFormatter;
import cn.brivovia.gamemanager.modules.community.comment.model.pojo.ThreadCommentVO;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;

import java.util.HashMap;

public class ThreadCommentDetailViewHolder extends ThreadCommentViewHolder implements NotificationListener {

    public static final int LAYOUT_ID = CommunityResources.LayoutIds.forum_layout_comment_view_detail;
    private NormalFollowButton followButton;

    @Override
    public void onRecycle(Object data) {
        // Rebinds with the recycled item, which must be a ThreadCommentVO.
        bindData((ThreadCommentVO) data);
    }

    public ThreadCommentDetailViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View itemView) {
        super.bindView(itemView);
        followButton = (NormalFollowButton) findView(CommunityResources.ViewIds.btn_follow);
    }

    @Override
    public void bindData(ThreadCommentVO data) {
        // The position is set before the base binding runs.
        setPosition(getPosition());
        super.bindData(data);
        setForwardVisible(data.isFollow);
    }

    @Override
    public void bindActions(ThreadCommentVO data, Object childAt) {
        super.bindActions(data, childAt);
        if (contentView != null) {
            // Content taps report onReplyClick with a null third argument, using the data bound at
            // tap time.
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener2 != null) {
                        listener2.onReplyClick(ThreadCommentDetailViewHolder.this, (ThreadCommentVO) getData(), null);
                    }
                }
            });
        }
    }

    public void setForwardVisible(boolean follow) {
        if (followButton == null) {
            return;
        }

        ThreadCommentVO vo = (ThreadCommentVO) getData();

        // 评论者是当前用户时，不展示关注入口
        if (vo != null && (vo.user == null || vo.user.ucid == AccountFacade.getService().getUcid())) {
            // The button is also hidden when the comment carries no user.
            followButton.setVisibility(View.GONE);
        } else {
            // For any other author, the button gets the user plus tracking params holding the
            // author ucid and the board id as strings.
            HashMap<String, Object> params = new HashMap<>();
            params.put("attention_ucid", String.valueOf(vo.user.ucid));
            params.put("forum_id", String.valueOf(vo.boardId));

            followButton.setData(vo.user, params);
        }
    }

    @Override
    public void setContentText(String content) {
        if (!TextUtils.isEmpty(content)) {
            // HTML is turned into spans; links get a fixed blue and the text is made selectable.
            Spanned spanned = HtmlTextFormatter.formatHtml(getContext(), contentView, content);
            contentView.setLinkTextColor(Color.parseColor("#1C78DF"));
            contentView.setTextIsSelectable(true);
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(spanned);
        } else {
            // Null or empty content hides the view entirely.
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        // Paired with the unregister in notifyDetached, so only attached holders react to follow
        // changes.
        Framework.getInstance().getEnvironment().registerListener("sns_relationship_follow_user_state_change", this);
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        Framework.getInstance().getEnvironment().unregisterListener("sns_relationship_follow_user_state_change", this);
    }

    @Override
    public void onNotify(Notification2 notification) {
        if (notification == null) return;
        if ("sns_relationship_follow_user_state_change".equals(notification.messageId) && notification.bundleData != null) {
            final ThreadCommentVO vo = (ThreadCommentVO) getData();
            if (vo == null) return;

            Bundle bundle = notification.bundleData;
            // Only notifications whose targetUcid matches this comment's author apply.
            long followUcid = bundle.getLong("targetUcid");
            if (vo.user != null && followUcid == vo.user.ucid) {
                // Keeps the current flag when no result is attached to the bundle.
                boolean hasFollow = vo.isFollow;
                FollowUserResult result = bundle.getParcelable("key_bundle_relationship_result");
                if (result != null) {
                    // States 1, 3 and 9 count as following; any other state counts as not
                    // following.
                    hasFollow = result.state == 1
                            || result.state == 3
                            || result.state == 9;
                }

                // Refreshes only on an actual change, e.g. an author already followed plus state 3
                // does nothing.
                if (vo.isFollow != hasFollow) {
                    vo.isFollow = hasFollow;
                    setForwardVisible(vo.isFollow);
                }
            }
        }
    }
}
