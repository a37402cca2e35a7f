/*
 * Handles the like action in the comment popup menu. It closes the menu and, unless the comment is
 * already liked, broadcasts a like notification and records a stat event.
 */
package cn.brivovia.modules.comment.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.comment.pojo.CommentEntry;

final class CommentLikeListener implements View.OnClickListener {
    final CommentPopupMenu menu;
    final CommentEntry entry;

    CommentLikeListener(CommentPopupMenu menu, CommentEntry entry) {
        this.menu = menu;
        this.entry = entry;
    }

    @Override
    public final void onClick(View v) {
        // The menu closes on every tap, even when the like is skipped.
        menu.popupWindow.dismiss();
        // Status 1 means liked, so a repeated like sends nothing; the local entry is not changed
        // here.
        if (entry.attitudeStatus != 1) {
            // 发出点赞消息
            Bundle bundle = new Bundle();
            bundle.putInt("comment_id", entry.commentId);
            bundle.putInt("status", 1); // 点赞
            bundle.putInt("opt_type", 1);
            GenericFramework.getInstance().getEnvironment().sendNotification("msg_comment_like", bundle);
            StatManager.getInstance().recordWithThree("btn_liked", entry.a1, String.valueOf(entry.gameId), AccountManagerProvider.getInstance().isLoggedIn() ? "1" : "0");
        }
    }
}
