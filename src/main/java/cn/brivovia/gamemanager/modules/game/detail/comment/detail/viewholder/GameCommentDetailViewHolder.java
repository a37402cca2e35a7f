/*
 * Comment detail version of the comment item holder. It adds a follow button for the author, a
 * delete button shown only on the current user's own comment, a reply button, and selectable
 * content text. Clicks on these buttons go to listener3 after the base click handling. While
 * attached, the holder listens for follow-state change notifications. When one names this
 * comment's author, it updates the comment's isFollow flag and the follow button text.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.detail.viewholder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameComment;
import cn.brivovia.gamemanager.modules.game.detail.comment.viewholder.GameCommentItemViewHolder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;

/**
 * ViewHolder for GameCommentDetailViewHolder
 */
public class GameCommentDetailViewHolder extends GameCommentItemViewHolder implements NotificationListener {

    public static final int LAYOUT_ID = GameResources.GameLayout.layout_game_comment_view_detail;
    private Button followButton;
    private View deleteButton;
    private View replyButton;

    /**
     * Binding goes through bindComment, so the follow and delete states are set each time the
     * holder is recycled with new data.
     */
    @Override
    public void onRecycle(Object data) {
        bindComment((GameComment) data);
    }

    public GameCommentDetailViewHolder(View v) {
        super(v);
        // Only the follow button is checked for null; the delete and reply buttons must exist in
        // the layout, or the constructor throws.
        this.followButton = (Button) this.findView(GameResources.GameId.btn_follow);
        if (this.followButton != null) {
            this.followButton.setOnClickListener(this);
        }

        this.deleteButton = this.findView(GameResources.GameId.btn_delete);
        this.deleteButton.setOnClickListener(this);

        this.replyButton = this.findView(GameResources.GameId.btn_reply);
        this.replyButton.setOnClickListener(this);

    }

    @Override
    public void bindComment(GameComment c) {
        super.bindComment(c);
        // updateVisibility reads the comment back through getData, so it depends on
        // super.bindComment having stored c first. A null c throws here.
        this.updateVisibility(c.isFollow);
        // Ownership is decided by comparing the author's ucid with the signed-in user's ucid. The
        // same test hides the follow button in updateVisibility.
        if (c.user != null && c.user.ucid == AccountFacade.getService().getCurrentUcid()) {
            this.deleteButton.setVisibility(View.VISIBLE);
        } else {
            this.deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * For the user's own comment the button is hidden and its text is not touched. Otherwise the
     * text shows the followed or not-followed label, and visibility is left as it is.
     */
    public void updateVisibility(boolean isFollow) {
        if (this.followButton == null) {
            return;
        }
        GameComment comment = (GameComment) getData();
        if (comment != null && comment.user != null && comment.user.ucid == AccountFacade.getService().getCurrentUcid()) {
            this.followButton.setVisibility(View.GONE);
            return;
        }

        if (isFollow) {
            this.followButton.setText("已关注");
        } else {
            this.followButton.setText("+ 关注");
        }
    }

    /**
     * Content is wrapped in a SpannableString and made selectable so users can select and copy it.
     * Links are colored. Empty or null content hides the view.
     */
    @Override
    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            SpannableString str = new SpannableString(content);
            //对文本选中设置
            contentView.setLinkTextColor(Color.parseColor("#1C78DF"));
            contentView.setTextIsSelectable(true);
            contentView.setVisibility(View.VISIBLE);
            contentView.setText(str);
        } else {
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base click handling runs first. Then the delete button is reported through
        // onItemClick, and the reply button through onCommentDetailClick.
        super.onClick(v);
        if (this.listener3 != null) {
            if (v == this.followButton) {
                this.listener3.onFollowClick(this, (GameComment) this.getData());
            } else if (v == this.replyButton) {
                this.listener3.onCommentDetailClick(this, (GameComment) getData());
            } else if (v == this.deleteButton) {
                this.listener3.onItemClick(this, (GameComment) getData());
            }
        }
    }


    /**
     * Registering on attach and unregistering on detach in notifyDetached keeps notifications
     * coming only while the item is on screen.
     */
    @Override
    public void notifyAttached() {
        super.notifyAttached();
        Framework.getInstance().getNotificationCenter()
                .registerNotification("sns_relationship_follow_user_state_change", this);
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        Framework.getInstance().getNotificationCenter().unregisterNotification("sns_relationship_follow_user_state_change", this);
    }

    /**
     * The incoming notification is checked by name again and must carry a bundle.
     */
    @Override
    public void onNotify(Notification2 notification2) {
        if (notification2 == null || !"sns_relationship_follow_user_state_change".equals(notification2.name) ||
                notification2.bundle == null) {
            return;
        }
        GameComment comment = (GameComment) getData();
        if (comment == null || comment.user == null) {
            return;
        }
        Bundle bundle = notification2.bundle;
        // The notification applies only when its targetUcid equals this comment author's ucid.
        if (bundle.getLong("targetUcid") == comment.user.ucid) {
            boolean isFollow = comment.isFollow;
            FollowUserResult relationshipResult = bundle.getParcelable("key_bundle_relationship_result");
            if (relationshipResult != null) {
                // A result state of 1, 3 or 9 counts as followed, and any other state as not
                // followed. With no result, the stored flag is kept. For example, state 3 with
                // isFollow false sets isFollow to true and the button text changes.
                isFollow = relationshipResult.state == 1
                        || relationshipResult.state == 3
                        || relationshipResult.state == 9;
            }
            if (isFollow != comment.isFollow) {
                comment.isFollow = isFollow;
                updateVisibility(comment.isFollow);
            }
        }
    }
}
