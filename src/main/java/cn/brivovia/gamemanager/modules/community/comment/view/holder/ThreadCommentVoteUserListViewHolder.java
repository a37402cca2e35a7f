/*
 * Shows who liked a post: a placeholder when there are no likes, otherwise a row of liker avatars
 * with a count label. Tapping an avatar opens that user's home page. The base class's onRecycle
 * hook fills the views through bindLikes, and its entry hook installs the click listener through
 * bindListeners.
 */
package cn.brivovia.gamemanager.modules.community.comment.view.holder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.view.HorizontalImageItemsView;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.navigation.UserProfileNavigator;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.PostContentThumbUpData;

import java.util.ArrayList;
import java.util.List;

public class ThreadCommentVoteUserListViewHolder extends com.norrirel.adapter.viewholder.BaseViewHolder {
    /**
     * Layout resource that the rows using this holder are built from.
     */
    public static final int LAYOUT_ID = CommunityResources.LayoutIds.forum_layout_comment_up_vote_user_list;

    private TextView noUserView;
    private HorizontalImageItemsView userListView;


    @Override
    public void onBindEntryWithArgs(Object data, Object listener) {
        // The entry hook installs the avatar click listener for this like data.
        bindListeners((PostContentThumbUpData) data, listener);
    }

    @Override
    public void onRecycle(Object data) {
        // The recycle hook is where the views are filled from the like data.
        bindLikes((PostContentThumbUpData) data);
    }

    public ThreadCommentVoteUserListViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    public void bindView(View itemView) {
        // Looks up only the placeholder text and the avatar list.
        noUserView = (TextView) findView(CommunityResources.ViewIds.tv_no_user);
        userListView = (HorizontalImageItemsView) findView(CommunityResources.ViewIds.comment_lv_vote_user_list);
    }

    public void bindLikes(PostContentThumbUpData likes) {
        super.onRecycle(likes);

        // Null data or a like count of zero or less shows the placeholder and hides the avatar
        // list.
        if (likes == null || likes.likes <= 0) {
            noUserView.setVisibility(View.VISIBLE);
            userListView.setVisibility(View.GONE);
        } else {
            noUserView.setVisibility(View.GONE);
            userListView.setVisibility(View.VISIBLE);
            // The whole row is made visible as well whenever there are likes.
            this.itemView.setVisibility(View.VISIBLE);

            // The label uses the like count, not the list size; 12 likes give 12人赞过.
            userListView.setRightText(likes.likes + "人赞过");

            // 点赞用户列表
            List<HorizontalImageItemsView.ImageItem> items = new ArrayList<>();
            if (likes.users != null) {
                for (final User user : likes.users) {
                    items.add(new HorizontalImageItemsView.ImageItem() {
                        @Override
                        public String getImageUrl() {
                            // Items are built one per list entry, null users included, so item
                            // positions match indexes in likes.users.
                            return user == null ? null : user.avatarUrl;
                        }
                    });
                }
            }
            userListView.setItems(items);
        }
    }

    public void bindListeners(final PostContentThumbUpData likes, final Object listener) {
        super.onBindEntryWithArgs(likes, listener);

        // 图片
        userListView.setOnImageItemClickListener(new HorizontalImageItemsView.OnImageItemClickListener() {
            @Override
            public void onImageItemClick(int position, HorizontalImageItemsView.ImageItem item) {
                // Uses the data captured when the listener was bound and maps the tapped position
                // straight to that list.
                List<User> users = likes == null ? null : likes.users;

                // Out-of-range positions, a missing user list and null users are ignored.
                if (users == null || position < 0 || position >= users.size()) {
                    return;
                }

                User user = users.get(position);
                if (user == null) {
                    return;
                }

                // 跳转到个人中心
                UserProfileNavigator.openUserHome(user.ucid, null, null);
            }
        });
    }
}
