/*
 * Shows one forum user row (avatar, name, either a group title or a like count) plus a follow
 * toggle, and keeps that toggle in step with follow changes. Binding copies the item into
 * userData, which the click handler, the result callback and notification handling all read and
 * write. Clicking the row opens the user's home page; clicking the follow area sends an add or
 * cancel message chosen from the current flag. While attached, the holder listens for follow-state
 * notifications and redraws the toggle when one matches the bound user.
 */
package cn.brivovia.modules.forum.forumuser.viewholder;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.uilib.generic.RTRoundImageView;
import cn.brivovia.library.uilib.generic.base.NGTextView;
import cn.brivovia.modules.forum.forumuser.model.pojo.ForumUserData;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class ForumActiveUserContentVH extends BaseViewHolder implements View.OnClickListener, NotificationListener {

    public static final int LAYOUT_RES = AppResources.layout.forum_vh_community_user_content;
    public static final int COLOR_GREY = Color.parseColor("#FF999999");
    public static final int COLOR_ORANGE = Color.parseColor("#FFF97219");

    public static final int BG_ADD = AppResources.drawable.forum_add_community_bg;
    public static final int BG_FOLLOWED = AppResources.drawable.forum_followed_community_bg;

    RTRoundImageView avatarView;
    TextView nameView;
    TextView addIconView;
    TextView titleView;
    TextView upNumView;
    NGTextView followButton;
    LinearLayout addActionLayout;
    /**
     * Item of the last bind; every click and notification path dereferences it, so bindData must
     * set it before those can fire.
     */
    ForumUserData userData;

    public ForumActiveUserContentVH(View view) {
        super(view);
    }

    /**
     * Forwards to bindData, which calls the base onRecycle before filling the views.
     */
    @Override
    public void onRecycle(Object object) {
        bindData((ForumUserData) object);
    }

    /**
     * Runs before bindData, which assumes all these views are non-null; the holder itself is the
     * click listener for both the row and the follow area, and onClick tells them apart by
     * identity.
     */
    @Override
    public void bindView(View view) {
        super.bindView(view);
        avatarView = (RTRoundImageView) findView(AppResources.id.iv_icon);
        nameView = (TextView) findView(AppResources.id.tv_username);
        titleView = (TextView) findView(AppResources.id.tv_user_title);
        upNumView = (TextView) findView(AppResources.id.tv_up_num);
        addActionLayout = (LinearLayout) findView(AppResources.id.add_action);
        addIconView = (TextView) findView(AppResources.id.add_icon);
        followButton = (NGTextView) findView(AppResources.id.btn_follow);

        itemView.setOnClickListener(this);
        addActionLayout.setOnClickListener(this);
    }

    public void bindData(final ForumUserData data) {
        super.onRecycle(data);
        userData = data;
        ImageLoader.displayRounded(avatarView, data.avatarUrl);
        nameView.setText(data.nickName);
        // Title and like count are exclusive: masters show only a non-empty group title, other
        // users show only the like count, which is also hidden for forumUserType 2.
        if (data.isMaster) {
            upNumView.setVisibility(View.GONE);
            if (TextUtils.isEmpty(data.groupTitle)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(data.groupTitle);
            }
        } else {
            titleView.setVisibility(View.GONE);
            if (data.forumUserType == 2) {
                upNumView.setVisibility(View.GONE);
            } else {
                upNumView.setVisibility(View.VISIBLE);
                upNumView.setText("获赞 " + data.likes + "次");
            }
        }
        // The follow area is hidden when the row is the signed-in account, so a user cannot follow
        // themselves; otherwise its label, colour, plus icon and background reflect data.follow.
        if (data.ucid == AccountFacade.getService().getUcid()) {
            addActionLayout.setVisibility(View.GONE);
        } else {
            addActionLayout.setVisibility(View.VISIBLE);
            if (data.follow) {
                followButton.setText("已关注");
                followButton.setTextColor(COLOR_GREY);
                addIconView.setVisibility(View.GONE);
                addActionLayout.setBackgroundResource(BG_FOLLOWED);
            } else {
                addIconView.setVisibility(View.VISIBLE);
                followButton.setText("关注");
                followButton.setTextColor(COLOR_ORANGE);
                addActionLayout.setBackgroundResource(BG_ADD);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == itemView) {
            PageType.USER_HOME.jumpTo(new BundleBuilder().putLong("ucid", userData.ucid).create());
        } else if (v == addActionLayout) {
            Bundle bundle = new Bundle();
            bundle.putLong("targetUcid", userData.ucid);
            bundle.putString("param_stat_a1", "bbs");
            // The flag maps to 1 or 0 for getFollowAction: a followed user (true, 1) gets the
            // cancel action, an unfollowed one (false, 0) gets the add action.
            String action = getFollowAction(userData.follow ? 1 : 0);
            Framework.getInstance().getEnvironment().sendMessageForResult(action, bundle, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    FollowUserResult result = (FollowUserResult) bundle.getParcelable("key_bundle_relationship_result");
                    // The holder may have been rebound to another user while the request was
                    // pending, so results for a different target id, or with no result parcel, are
                    // ignored.
                    if (userData.ucid != bundle.getLong("targetUcid", 0) || result == null) {
                        return;
                    }
                    // Only statuses 1 and 3 change the flag in this callback, and only to true.
                    if (result.getFollowStatus() == 1 || result.getFollowStatus() == 3) {
                        userData.follow = true;
                    }
                }
            });
        }
    }

    /**
     * Registration is paired with the unregister in notifyDetached, so only attached holders
     * receive follow-state notifications.
     */
    @Override
    public void notifyAttached() {
        super.notifyAttached();
        Framework.getInstance().getEnvironment().registerNotification("sns_relationship_follow_user_state_change", this);
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        Framework.getInstance().getEnvironment().unregisterNotification("sns_relationship_follow_user_state_change", this);
    }

    /**
     * Notifications without a bundle, for another target id, or without a result are dropped
     * before the toggle is touched.
     */
    @Override
    public void onNotify(Notification2 notification) {
        if ("sns_relationship_follow_user_state_change".equals(notification.id)) {
            if (notification.bundleData == null) {
                return;
            }
            if (userData.ucid != notification.bundleData.getLong("targetUcid", 0)) {
                return;
            }
            FollowUserResult result = (FollowUserResult) notification.bundleData.getParcelable("key_bundle_relationship_result");
            if (result == null) {
                return;
            }
            updateFollowState(result.getFollowStatus());
        }
    }

    /**
     * Statuses other than 0, 1 and 3 leave the flag unchanged, yet the toggle is still redrawn
     * from the current flag; for example status 3 gives the followed label in grey with the plus
     * icon hidden.
     */
    private void updateFollowState(int followStatus) {
        // statuses 1 and 3 mean followed, 0 means not followed
        if (followStatus == 1 || followStatus == 3) {
            userData.follow = true;
        } else if (followStatus == 0) {
            userData.follow = false;
        }
        if (userData.follow) {
            followButton.setText("已关注");
            followButton.setTextColor(COLOR_GREY);
            addIconView.setVisibility(View.GONE);
            addActionLayout.setBackgroundResource(BG_FOLLOWED);
        } else {
            addIconView.setVisibility(View.VISIBLE);
            followButton.setText("关注");
            followButton.setTextColor(COLOR_ORANGE);
            addActionLayout.setBackgroundResource(BG_ADD);
        }
    }

    /**
     * Status 1 or 3 yields the cancel action; 0 and every other value fall through to the add
     * action.
     */
    private String getFollowAction(int followStatus) {
        String action;
        switch (followStatus) {
            case 1:
                action = "sns_relationship_follow_user_cancel";
                break;
            case 3:
                action = "sns_relationship_follow_user_cancel";
                break;
            case 0:
            default:
                action = "sns_relationship_follow_user_add";
                break;
        }
        return action;
    }
}
