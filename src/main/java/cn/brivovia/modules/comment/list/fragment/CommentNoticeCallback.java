/*
 * Puts the notice response into the list header along with the game id. Failures are ignored, so
 * the header keeps whatever notice it already had.
 */
package cn.brivovia.modules.comment.list.fragment;

import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.modules.comment.list.pojo.CommentNotice;

final class CommentNoticeCallback implements PageListener {
    final CommentListFragment fragment;

    CommentNoticeCallback(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data, Object extra) {
        /*
            评论的官方公告
         */
        CommentNotice notice = (CommentNotice) data;
        fragment.headerView.setNotice(notice, fragment.gameId);
    }

    @Override
    public void onFailure(int code, String message) {

    }
}
