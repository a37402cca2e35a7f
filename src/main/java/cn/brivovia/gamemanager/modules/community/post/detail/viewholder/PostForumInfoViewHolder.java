/*
 * Shows the forum (board) that a post belongs to: its icon, name, post and follower counts, and a
 * follow button. While attached, the holder listens for forum_subscribe_state_change and logs
 * forum_show. A notification for the same board flips the followed flag, changes the follower
 * count and redraws the row. Tapping the row opens the board's home page. The follow button either
 * toggles the subscription through ContentFollowHelper or also opens the board home page,
 * depending on showBoardJoinButton. boardInfo is shared mutable state that these paths update
 * directly.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.content.ContentFollowHelper;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.stat.AcStat;
import cn.brivovia.gamemanager.model.community.BoardInfo;
import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.home.view.BoardFollowBtn;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.ForumOfPostData;
import cn.brivovia.gamemanager.modules.community.util.CountFormatter;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.nav.Navigation;

public class PostForumInfoViewHolder extends AbsPostDetailViewHolder<ForumOfPostData> implements View.OnClickListener, NotificationListener {

    private NGImageView forumIcon;
    private TextView forumNameText;
    private BoardFollowBtn followBtn;
    private TextView postsNumText;
    private TextView fansNumText;

    /**
     * Survives rebinds: bindData with null data keeps the previous board. onNotify, onClick and
     * doFollow all return early while it is null.
     */
    private BoardInfo boardInfo;

    public PostForumInfoViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        // Registration is paired with the unregistration in notifyDetached, so state changes
        // arrive only while the view is attached.
        Framework.getInstance().getEnvironment().registerNotification("forum_subscribe_state_change", this);
        // forum_show is logged on every attach, not once per bind.
        trackClick("forum_show");// 帖子页-帖子详情-贴子所属论坛
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        Framework.getInstance().getEnvironment().unregisterNotification("forum_subscribe_state_change", this);
    }

    @Override
    public void onNotify(Notification2 notification) {
        if (boardInfo == null) {
            return;
        }
        if (notification != null) {
            // The bundle is expected to carry board_id as an int and the earlier follow state as a
            // boolean.
            if ("forum_subscribe_state_change".equals(notification.id) && notification.bundle != null) {
                Bundle bundle = notification.bundle;
                int boardId = bundle.getInt("board_id");
                boolean state = bundle.getBoolean("state");
                if (boardId == boardInfo.boardId) {
                    // The negation becomes the new followed value: for example, state false sets
                    // followed to true and adds one to the count.
                    updateVisibility(!state);
                }
            }
        }
    }

    @Override
    public void bindView(View view) {
        forumIcon = (NGImageView) findView(CommunityResources.ViewIds.forum_icon);
        forumNameText = (TextView) findView(CommunityResources.ViewIds.forum_name);
        postsNumText = (TextView) findView(CommunityResources.ViewIds.posts_num);
        fansNumText = (TextView) findView(CommunityResources.ViewIds.fans_num);
        followBtn = (BoardFollowBtn) findView(CommunityResources.ViewIds.btn_join);
        followBtn.setType(BoardFollowBtn.TYPE_TOOLBAR);
        // The row and the follow button share one listener, and onClick tells them apart by
        // reference.
        itemView.setOnClickListener(this);
        followBtn.setOnClickListener(this);
    }

    public void bindData(ForumOfPostData data) {
        super.bindData(data);
        if (data != null) {
            boardInfo = data.board;
        }
        // Runs even when data is null, which redraws the board kept from the previous bind.
        resolveFragment();
    }

    private void resolveFragment() {
        if (boardInfo != null) {
            ImageLoader.display(forumIcon, boardInfo.logoUrl);
            forumNameText.setText(boardInfo.boardName);
            // Counts go through CountFormatter's blank-zero formatting, with the suffixes "帖子"
            // (posts) and "粉丝" (fans) added after.
            postsNumText.setText(CountFormatter.formatCountBlankZero(boardInfo.contentCount) + "帖子");
            fansNumText.setText(CountFormatter.formatCountBlankZero(boardInfo.followCount) + "粉丝");
            // A value of 0 gives the button the board info; any other value hides it.
            if (boardInfo.showBoardJoinButton == 0) {
                followBtn.setBoardInfo(boardInfo);
            } else {
                followBtn.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets followed and changes followCount by one, clamped at zero: unfollowing with a count of 0
     * gives -1, which is reset to 0.
     */
    private void updateVisibility(boolean state) {
        if (boardInfo != null) {
            boardInfo.followed = state;
            if (state) {
                boardInfo.followCount++;
            } else {
                boardInfo.followCount--;
            }
            if (boardInfo.followCount < 0) {
                boardInfo.followCount = 0;
            }
            resolveFragment();
        }
    }

    @Override
    public void onClick(View v) {
        if (boardInfo == null) {
            return;
        }
        if (v == itemView) {
            Navigation.navigate("cn.brivovia.gamemanager.modules.community.home.fragment.BoardHomeFragment",
                new BundleBuilder()
                        .putInt("board_id", boardInfo.boardId)
                        .putString("from", "tzxqy")
                        .create()
            );
            trackClick("forum_click");// 帖子页-帖子详情-贴子所属论坛-点击
        } else if (v == followBtn) {
            doFollow();
        }
    }

    /**
     * doFollow does not change boardInfo itself; the displayed state changes only when onNotify
     * receives the resulting notification.
     */
    private void doFollow() {
        if (boardInfo == null) {
            return;
        }
        // "tzxqy" is the same source tag that is sent as "from" when opening the board home page.
        AcStat acStat = new AcStat("tzxqy");
        if (boardInfo.showBoardJoinButton == 0) {
            if (boardInfo.followed) {
                // Calls the helper based on the current followed flag, so each tap requests the
                // opposite state.
                ContentFollowHelper.unfollowBoard(boardInfo.boardId, acStat, null, true);
            } else {
                ContentFollowHelper.followBoard(boardInfo.boardId, acStat, null, true);
            }
        } else {
            // When the join button is turned off, a tap here behaves like a tap on the row: it
            // opens the board home page and logs forum_click.
            Navigation.navigate("cn.brivovia.gamemanager.modules.community.home.fragment.BoardHomeFragment",
                new BundleBuilder()
                        .putInt("board_id", boardInfo.boardId)
                        .putString("from", "tzxqy")
                        .create()
            );
            trackClick("forum_click");// 帖子页-帖子详情-贴子所属论坛-点击
        }

    }

}
