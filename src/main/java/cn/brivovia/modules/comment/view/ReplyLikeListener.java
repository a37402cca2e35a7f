/*
 * Like action for a reply in the popup menu. It closes the menu and, if the reply is not yet
 * liked, broadcasts a reply-like notification and records a stat that includes the login state.
 */
package cn.brivovia.modules.comment.view;

import android.os.Bundle;
import android.view.View;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.comment.pojo.ReplyEntry;

final class ReplyLikeListener implements View.OnClickListener {
    final CommentPopupMenu menu;
    final ReplyEntry entry;

    ReplyLikeListener(CommentPopupMenu menu, ReplyEntry entry) {
        this.menu = menu;
        this.entry = entry;
    }

    @Override
    public final void onClick(View v) {
        menu.popupWindow.dismiss();
        // Only likes are sent from here; for a reply that is already liked the tap just closes the
        // menu, and the entry stays unchanged.
        if (!entry.hasSupported) {
            // 发出回复点赞消息
            Bundle bundle = new Bundle();
            bundle.putInt("reply_id", entry.replyId);
            bundle.putBoolean("is_like", true);
            GenericFramework.getInstance().getEnvironment().sendNotification("msg_reply_like", bundle);
            StatManager.getInstance().recordWithThree("btn_liked", "yxplxqy", String.valueOf(entry.gameId), AccountManagerProvider.getInstance().isLoggedIn() ? "1" : "0");
        }
    }
}
