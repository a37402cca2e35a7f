/*
 * Shows a post's like panel: a like or unlike button, plus either a row of liker avatars with a
 * like count or a no-likes text when the count is zero. bindView looks up the views, wires the
 * button and registers for two named notifications. setData2 and bindData both go through
 * bindThumbUpData, which stores the data and renders it with resolveFragment. The button only
 * sends the like or cancel request. The count, avatar list and icon change when a matching
 * "forum_post_upvote" notification edits the bound PostContentThumbUpData in place and re-renders
 * it, and a "post_detail_destroy" notification unregisters both listeners.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.content.ContentActions;
import cn.brivovia.gamemanager.business.common.ui.view.HorizontalImageItemsView;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.navigation.UserProfileNavigator;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentThumbUpData;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.base.AbsPostDetailPanelData;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.elravo.svg.view.SVGImageView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PostUpVoteUserListViewHolder extends AbsPostDetailViewHolder implements HorizontalImageItemsView.OnImageItemClickListener, NotificationListener {
    private SVGImageView voteUpButton;
    private HorizontalImageItemsView userImages;
    private TextView noUserText;

    public PostUpVoteUserListViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void bindView(View view) {
        userImages = (HorizontalImageItemsView) findView(CommunityResources.ViewIds.user_images);
        userImages.setOnImageItemClickListener(this);
        noUserText = (TextView) findView(CommunityResources.ViewIds.tv_no_user);

        voteUpButton = (SVGImageView) findView(CommunityResources.ViewIds.btn_vote_up);
        voteUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PostContentThumbUpData data2 = (PostContentThumbUpData) getData();
                if (data2 == null) {
                    return;
                }
                // Disabled until the like or cancel request reports success or failure, so
                // repeated taps cannot start overlapping requests; both callbacks only re-enable
                // it and leave the data and views untouched.
                voteUpButton.setEnabled(false);

                ContentActions.ContentActionCallback callback = new ContentActions.ContentActionCallback() {
                    @Override
                    public void onSuccess(String contentId) {
                        voteUpButton.setEnabled(true);
                    }

                    @Override
                    public void onFailure(String contentId, String errorMsg) {
                        voteUpButton.setEnabled(true);
                    }
                };

                // The current liked flag picks the action: a liked post gets cancelLike and the
                // "btn_like_cancel" click stat, otherwise it gets like and "btn_like".
                if (data2.liked) {
                    ContentActions.cancelLike(data2.contentId, callback);
                    trackClick("btn_like_cancel");
                } else {
                    ContentActions.like(data2.contentId, callback);
                    trackClick("btn_like");
                }
            }
        });

        // Registers this holder for "post_detail_destroy" and "forum_post_upvote"; the
        // registration lasts until a "post_detail_destroy" notification reaches onNotify.
        isFragmentForeground();
    }

    @Override
    public void setData2(Object data) {
        bindThumbUpData((PostContentThumbUpData) data);
    }

    @Override
    public void bindData(AbsPostDetailPanelData data) {
        bindThumbUpData((PostContentThumbUpData) data);
    }

    /**
     * The data must be stored through the base bindData before resolveFragment runs, because
     * resolveFragment reads it back with getData.
     */
    public void bindThumbUpData(PostContentThumbUpData data) {
        super.bindData(data);
        resolveFragment();
    }

    public void resolveFragment() {
        PostContentThumbUpData data = (PostContentThumbUpData) getData();
        // The branch follows data.likes, not the size of users: with likes 3 and two users the
        // text reads "3人赞过" beside two avatars, while likes 0 or null data shows only the no-user
        // text.
        if (data != null && data.likes > 0) {
            noUserText.setVisibility(View.GONE);
            userImages.setVisibility(View.VISIBLE);
            userImages.setRightText(data.likes + "人赞过");

            List<HorizontalImageItemsView.ImageItem> userAvatars = new ArrayList<>();
            // A null users list gives an empty avatar row while the count text still shows.
            if (data.users != null) {
                for (User user : data.users) {
                    userAvatars.add(new UserAvatarItem(user));
                }
            }

            userImages.setItems(userAvatars);
        } else {
            noUserText.setVisibility(View.VISIBLE);
            userImages.setVisibility(View.GONE);
        }

        // The selected icon needs both present data and liked set; null data falls back to the
        // plain icon.
        if (data != null && data.liked) {
            voteUpButton.setSVGDrawable(CommunityResources.DrawableIds.ng_like_sel_icon);
        } else {
            voteUpButton.setSVGDrawable(CommunityResources.DrawableIds.ng_like_icon);
        }
    }

    @Override
    public void onImageItemClick(int position, HorizontalImageItemsView.ImageItem item) {
        if (item instanceof UserAvatarItem) {
            User mUser = ((UserAvatarItem) item).user;

            // Avatars whose user is null or whose ucid is zero or below are ignored instead of
            // opening a profile.
            if (mUser != null && mUser.ucid > 0) {
                UserProfileNavigator.openUserHome(mUser.ucid, null, null);
            }
        }
    }

    private void isFragmentForeground() {
        Framework.getInstance().getNotificationCenter().registerNotification("post_detail_destroy", this);
        Framework.getInstance().getNotificationCenter().registerNotification("forum_post_upvote", this);
    }

    private void dispatchVisibility() {
        Framework.getInstance().getNotificationCenter().unregisterNotification("post_detail_destroy", this);
        Framework.getInstance().getNotificationCenter().unregisterNotification("forum_post_upvote", this);
    }

    @Override
    public void onNotify(Notification2 notification) {
        if ("forum_post_upvote".equals(notification.name)) {

            if (notification.data == null) return;

            PostContentThumbUpData data = (PostContentThumbUpData) getData();
            final String contentId = notification.data.getString("content_id");
            final boolean state = notification.data.getBoolean("state");
            // Only a notification for the bound post's content id changes anything; all others are
            // dropped.
            if (data == null || !contentId.equals(data.contentId)) {
                return;
            }

            data.liked = state;
            // Example: likes 0 with state false gives -1, which the clamp below raises to 0.
            data.likes += state ? 1 : -1;
            if (data.likes < 0) {
                data.likes = 0;
            }

            // Unliking removes only the first user whose ucid equals the signed-in account's ucid.
            // Liking inserts a new User with that account's ucid and avatar URL at index 0, so it
            // shows first.
            if (!state) {
                data.liked = false;
                final Iterator<User> iterator = data.users != null ? data.users.iterator() : null;
                while (iterator != null && iterator.hasNext()) {
                    if (iterator.next().ucid == AccountFacade.getInstance().getUcid()) {
                        iterator.remove();
                        break;
                    }
                }
            } else {
                data.liked = true;
                final User user = new User();
                user.ucid = AccountFacade.getInstance().getUcid();
                user.avatarUrl = AccountFacade.getInstance().getAvatarUrl();

                // Created here so the first like still works when no liker list was loaded.
                if (data.users == null) {
                    data.users = new ArrayList<>();
                }
                data.users.add(0, user);
            }

            // Re-renders from the edited data so the count text, avatars and icon match the new
            // state.
            resolveFragment();
        } else if ("post_detail_destroy".equals(notification.name)) {
            dispatchVisibility();
        }
    }

    /**
     * Adapts a User to the avatar row's item type; a null user gives a null image URL, and
     * onImageItemClick reads the user back out of it.
     */
    private static class UserAvatarItem implements HorizontalImageItemsView.ImageItem {
        final User user;

        UserAvatarItem(User user) {
            this.user = user;
        }

        @Override
        public String getImageUrl() {
            return user == null ? null : user.avatarUrl;
        }
    }
}
