/*
 * Author row for a post or reply, showing avatar, plain-text name, honor badge, a relative time
 * and a follow button. Binding stores the item and fills the views. Tapping anywhere on the row
 * opens the author's profile and logs a click. While attached, the holder is registered as a
 * listener for follow-state changes and is removed again on detach.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.text.UserHonorDisplay;
import cn.brivovia.gamemanager.business.common.user.NormalFollowButton;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.navigation.UserProfileNavigator;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostUserInfoData;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.uikit.generic.NGTextView;
import cn.brivovia.library.util.DateUtil;
import cn.brivovia.library.util.StringUtils2;

import java.util.HashMap;

/**
 * <pre>帖子、回复的作者，Title、Image、时间、关注按钮</pre>
 */
public class PostAuthorViewHolder extends AbsPostDetailViewHolder<PostUserInfoData>
        implements View.OnClickListener, NotificationListener {

    private NGImageView avatarView;
    private TextView nameView;
    private NGTextView titleView;
    private TextView dateTimeView;
    private NormalFollowButton followButton;

    @Override
    public void bindData(PostUserInfoData data) {
        bindUserInfo(data);
    }

    public PostAuthorViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View view) {
        // super.bindView runs first, then the child views are resolved. The whole itemView is the
        // click target, not any single child.
        super.bindView(view);
        avatarView = (NGImageView) findView(CommunityResources.id.author_avatar);
        nameView = (TextView) findView(CommunityResources.id.author_name);
        titleView = (NGTextView)findView(CommunityResources.id.author_title);
        dateTimeView = (TextView) findView(CommunityResources.id.author_date_time);
        followButton = (NormalFollowButton) findView(CommunityResources.id.btn_follow);
        itemView.setOnClickListener(this);
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        // Paired with the unregister in notifyDetached, so a detached holder is no longer a
        // listener.
        Framework.getInstance().getNotificationCenter().registerNotification(
                "sns_relationship_follow_unfollow_user_state_change", this);
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        Framework.getInstance().getNotificationCenter().unregisterNotification(
                "sns_relationship_follow_unfollow_user_state_change", this);
    }

    public void bindUserInfo(PostUserInfoData data) {
        super.bindData(data);
        resolveFragment();
    }

    private void resolveFragment() {
        PostUserInfoData data = (PostUserInfoData) getData();
        // With no user, every view keeps what it showed before.
        if (data == null || data.user == null) {
            return;
        }

        User user = data.user;

        // head
        ImageLoader.displayRounded(avatarView, user.avatarUrl);
        // name
        String nakedName = StringUtils2.htmlToText(user.nickName);
        nameView.setText(nakedName);
        // honor
        UserHonorDisplay.bindHonorBadgeOnLeft(user, titleView, 10);

        // 更新时间
        if (data.lastEditTime > 0) {
            dateTimeView.setText(DateUtil.formatSmartTime(data.lastEditTime, data.nowTime));
        } else {
            dateTimeView.setText(DateUtil.formatSmartTime(data.publishTime, data.nowTime));
        }

        // 关注按钮
        if (data.isPostAuthor) {
            followButton.setVisibility(View.GONE);
        } else {
            followButton.setVisibility(View.VISIBLE);

            HashMap<String, Object> extendData = new HashMap<>();
            extendData.put("attention_ucid", String.valueOf(data.user.ucid));
            extendData.put("forum_id", String.valueOf(data.boardId));
            followButton.setData(user, extendData);
        }
    }

    @Override
    public void onClick(View v) {
        // Reads data2, which the same bind sets; a row without a user ignores taps.
        if (data2 == null || ((PostUserInfoData) data2).user == null) {
            return;
        }

        // Only taps on the row itself are handled. The profile opens with just the ucid, and the
        // click is logged as btn_user with column nrxqy_zt.
        if (v == itemView) {
            UserProfileNavigator.openUserHome(((PostUserInfoData) data2).user.ucid, null, null);
            trackElementClick("btn_user", "nrxqy_zt");
        }
    }
}
