/*
 * On tap, records a statistics event whose sub-value is the notice position converted to a string,
 * then opens the notice's URL through UrlJumper. It is a plain OnClickListener, so every tap runs
 * both steps.
 */
package cn.brivovia.modules.comment.list.view;

import android.view.View;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.comment.list.pojo.CommentNotice;

final class NoticeClickListener implements android.view.View.OnClickListener {
    final CommentListHeaderView headerView;
    final int position;
    final CommentNotice notice;

    NoticeClickListener(CommentListHeaderView headerView, int i, CommentNotice commentNotice) {
        this.headerView = headerView;
        position = i;
        notice = commentNotice;
    }

    @Override
    public final void onClick(View view) {
        StatManager.getInstance().recordWithSub("btn_plglgf", "yxpllb", String.valueOf(position));
        UrlJumper.jump(notice.url, null);
    }
}
