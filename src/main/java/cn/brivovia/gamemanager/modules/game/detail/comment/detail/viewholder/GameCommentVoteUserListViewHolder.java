/*
 * Shows who liked a comment as a horizontal strip of avatars with a like count, or a no-user view
 * when there are none. It also shows a follow button for the comment author unless the author is
 * the current user. The bind step stores the detail and fills the strip. The entry step binds a
 * per-avatar click listener that opens that user's home page. Clicking the strip itself opens the
 * full list of supporting users for the comment.
 */
package cn.brivovia.gamemanager.modules.game.detail.comment.detail.viewholder;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.ui.view.HorizontalImageItemsView;
import cn.brivovia.gamemanager.business.common.user.FollowAuthorButton;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.comment.model.pojo.GameCommentDetail;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;
import com.norrirel.adapter.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 点赞列表
 *
 */
public class GameCommentVoteUserListViewHolder extends BaseViewHolder implements View.OnClickListener {

    public static final int LAYOUT_ID = GameResources.GameLayout.layout_game_comment_support_users;

    private HorizontalImageItemsView supportUsersView;

    private TextView noUserView;
    /**
     * 关注卡片信息
     */
    private FollowAuthorButton followAuthorButton;


    /**
     * Delegates to setupItemClick, which calls the base onBindEntryWithArgs itself.
     */
    @Override
    public void onBindEntryWithArgs(Object data, Object extra) {
        setupItemClick((GameCommentDetail) data, extra);
    }

    @Override
    public void onRecycle(Object data) {
        bindDetail((GameCommentDetail) data);
    }

    public GameCommentVoteUserListViewHolder(View v) {
        super(v);
    }

    /**
     * The views are looked up here, not in the constructor, so these fields stay null until
     * bindView has run.
     */
    @Override
    public void bindView(View v) {
        followAuthorButton = (FollowAuthorButton) this.findView(GameResources.GameId.btn_follow);
        this.noUserView = (TextView) this.findView(GameResources.GameId.tv_no_user);
        this.supportUsersView = (HorizontalImageItemsView) this.findView(GameResources.GameId.comment_lv_vote_user_list);
        this.supportUsersView.setOnClickListener(this);
    }

    public void bindDetail(GameCommentDetail commentDetail) {
        super.onRecycle(commentDetail);

        // The strip is shown only when likeCount is positive and the supportUsers list is
        // non-empty. If the count is positive but no users are loaded, the no-user view is shown.
        if (commentDetail != null && commentDetail.comment != null
                && commentDetail.comment.likeCount > 0
                && commentDetail.supportUsers != null && !commentDetail.supportUsers.isEmpty()) {
            this.noUserView.setVisibility(View.GONE);
            this.supportUsersView.setVisibility(View.VISIBLE);
            // The item view is made visible here, but the else branch does not hide it.
            this.itemView.setVisibility(View.VISIBLE);
            // The like count comes from the comment, not from the list size. A likeCount of 12
            // with 5 loaded users shows "12人赞过" with 5 avatars.
            this.supportUsersView.setRightText(commentDetail.comment.likeCount + "人赞过");
            List<HorizontalImageItemsView.ImageItem> items = new ArrayList<HorizontalImageItemsView.ImageItem>();
            if (commentDetail.supportUsers != null) {
                for (final User user : commentDetail.supportUsers) {
                    // One item is built per user, in list order, so an avatar's index matches its
                    // user's position in supportUsers. A null user gives a null image URL.
                    items.add(new HorizontalImageItemsView.ImageItem() {
                        @Override
                        public String getImageUrl() {
                            return null == user ? null : user.avatarUrl;
                        }
                    });
                }
            }
            this.supportUsersView.setItems(items);
        } else {
            this.noUserView.setVisibility(View.VISIBLE);
            this.supportUsersView.setVisibility(View.GONE);
        }
        // The follow button is hidden when the author is unknown or is the signed-in user.
        if (commentDetail == null || commentDetail.comment == null || commentDetail.comment.user == null
                || commentDetail.comment.user.ucid == AccountFacade.getService().getCurrentUcid()) {
            followAuthorButton.setVisibility(View.GONE);
        } else {
            // These fields go to the follow button as stat data, under the column name gzlz.
            HashMap<String, Object> bizMap = new HashMap<>();
            bizMap.put("column_name", "gzlz");
            bizMap.put("game_id", commentDetail.comment.gameId);
            bizMap.put("gamecomment_id", commentDetail.comment.commentId);
            followAuthorButton.setData(commentDetail.comment.user, bizMap);
            followAuthorButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The avatar click listener is replaced on each entry bind, and it captures this detail rather
     * than reading getData at click time.
     */
    public void setupItemClick(final GameCommentDetail detail, Object extra) {
        super.onBindEntryWithArgs(detail, extra);
        this.supportUsersView.setOnImageItemClickListener(new HorizontalImageItemsView.OnImageItemClickListener() {
            @Override
            public void onImageItemClick(int index, HorizontalImageItemsView.ImageItem item) {
                List<User> users = detail == null ? null : detail.supportUsers;
                // The index is checked against the list in the captured detail. Out-of-range
                // indices and null users do nothing.
                if (users != null && index >= 0 && index < users.size()) {
                    User user = users.get(index);
                    if (user == null) {
                        return;
                    } else {
                        Navigation.navigate(PageType.USER_HOME, new BundleBuilder().put("ucid", user.ucid).create());
                    }
                }
            }
        });
    }

    /**
     * The strip click reads the comment id from the stored data and needs both the detail and its
     * comment to be non-null.
     */
    @Override
    public void onClick(View v) {
        if (v == supportUsersView) {
            Navigation.navigate(PageType.GAME_COMMENT_SUPPORT_USERS, new BundleBuilder().put("comment_id", ((GameCommentDetail) getData()).comment.commentId).create());
        }
    }
}
