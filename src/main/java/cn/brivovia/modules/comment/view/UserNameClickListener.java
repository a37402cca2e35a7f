/*
 * A clickable span that buildUserNameText places over a reply author's name and level icon,
 * carrying the color it is given to ColorClickableSpan.
 */
package cn.brivovia.modules.comment.view;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.comment.pojo.UserSimpleInfo;
import cn.brivovia.modules.navigation.ModuleStatSender;

final class UserNameClickListener extends ColorClickableSpan {
    final CommentItemView commentView;
    final UserSimpleInfo userInfo;

    UserNameClickListener(CommentItemView commentItemView, int color, UserSimpleInfo user) {
        super(color);
        commentView = commentItemView;
        userInfo = user;
    }

    @Override
    public final void onClick(View widget) {
        // A ucid of zero or less does nothing. Otherwise sendStat is called with 36 and, if an
        // entry is bound, a grzy stat is recorded.
        if (userInfo.ucid > 0) {
            ModuleStatSender.sendStat(userInfo.ucid, 36, null, null);
            if (commentView.commentEntry != null) {
                StatManager.getInstance().recordWithSub("grzy", commentView.commentEntry.a1, String.valueOf(commentView.commentEntry.gameId));
            }
        }
    }
}
