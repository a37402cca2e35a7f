/*
 * Row under a post flagged for breaking community rules, with an appeal button and an edit button.
 * The appeal button's label and enabled state follow the post's complainStatus. Binding stores the
 * item and refreshes the button. While attached, the holder listens for forum_thread_appealed;
 * when the notice names this post it sets the status to pending and refreshes again. Clicks open
 * the appeal page or the long or short editor with the post's identifiers.
 */
package cn.brivovia.gamemanager.modules.community.post.detail.viewholder;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.gamemanager.modules.community.CommunityResources;
import cn.brivovia.gamemanager.modules.community.appeal.AppealFragment;
import cn.brivovia.gamemanager.modules.community.lib.view.NGBorderButton;
import cn.brivovia.gamemanager.modules.community.post.detail.model.viewmodel.ThreadAppealData;
import cn.brivovia.gamemanager.modules.community.post.edit.fragment.ForumEditFragmentLong;
import cn.brivovia.gamemanager.modules.community.post.edit.fragment.ForumEditFragmentShort;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.nav.Navigation;

/**
 * <pre>处理帖子"违反社区规范"</pre>
 */
public class PostAppealViewHolder extends AbsPostDetailViewHolder<ThreadAppealData> implements View.OnClickListener, NotificationListener {
    private final NGBorderButton appealButton;

    @Override
    public void bindData(ThreadAppealData data) {
        bindAppeal(data);
    }

    public PostAppealViewHolder(View itemView) {
        super(itemView);
        // Views are looked up in the constructor, so appealButton is final and already set before
        // any bind.
        appealButton = (NGBorderButton) itemView.findViewById(CommunityResources.id.btn_appeal);
        appealButton.setOnClickListener(this);
        itemView.findViewById(CommunityResources.id.btn_edit).setOnClickListener(this);
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
        Framework.getInstance().getNotificationCenter().registerNotification("forum_thread_appealed", this);
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
        Framework.getInstance().getNotificationCenter().unregisterNotification("forum_thread_appealed", this);
    }

    @Override
    public void onNotify(Notification2 notice) {
        // A null notice or a null bundle ends handling without changes.
        if (notice != null && "forum_thread_appealed".equals(notice.name)) {
            if(notice.bundle != null) {
                String contentId = notice.bundle.getString("content_id");
                ThreadAppealData appealData = (ThreadAppealData) getData();
                // Only the matching post is updated. Status 3 falls into the else branch of
                // resolveFragment and shows the disabled 申述中 label.
                if (appealData != null && appealData.contentDetail != null && contentId.equals(appealData.contentDetail.contentId)) {
                    appealData.contentDetail.complainStatus = 3;
                    resolveFragment();
                }
            }
        }
    }

    public void bindAppeal(ThreadAppealData data) {
        super.bindData(data);
        resolveFragment();
    }

    /**
     * Status 1 is the only appealable state. 2 shows 申述失败, and any other value, such as 0 or 3,
     * shows 申述中; both are disabled. Nothing changes while no contentDetail is bound.
     */
    private void resolveFragment() {
        ThreadAppealData appealData = (ThreadAppealData) getData();
        if (appealData == null || appealData.contentDetail == null) {
            return;
        }
        int complainStatus = appealData.contentDetail.complainStatus;
        if (complainStatus == 1) {
            appealButton.setEnabled(true);
            appealButton.setText("申述");
        } else {
            appealButton.setEnabled(false);
            appealButton.setText(complainStatus == 2 ? "申述失败" : "申述中");
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons need contentDetail, so a click with no such data does nothing.
        ThreadAppealData data = (ThreadAppealData) getData();
        if (data == null || data.contentDetail == null) {
            return;
        }
        int id = v.getId();
        if (id == CommunityResources.id.btn_appeal) {
            // The appeal page gets the id, board, title, board name (null when the post has no
            // board), first image and a fixed reason text.
            Bundle bundle = new Bundle();
            bundle.putString("content_id", data.contentId);
            bundle.putInt("board_id", data.boardId);
            bundle.putString("title", data.contentDetail.title);
            bundle.putString("name", data.contentDetail.board == null ? null : data.contentDetail.board.boardName);
            bundle.putString("imageUrl", data.contentDetail.post.getPostFirstImageUrl());
            bundle.putString("message", "违反社区规范");
            Navigation.navigate(AppealFragment.class.getName(), bundle);
        } else if (id == CommunityResources.id.btn_edit) {
            Bundle bundle = new Bundle();
            bundle.putString("content_id", data.contentDetail.contentId);
            // A post that is neither long nor short opens no editor.
            if (data.contentDetail.isLong()) {
                Navigation.navigate(ForumEditFragmentLong.class, bundle);
            } else if (data.contentDetail.isShort()) {
                Navigation.navigate(ForumEditFragmentShort.class, bundle);
            }
        }
    }
}
