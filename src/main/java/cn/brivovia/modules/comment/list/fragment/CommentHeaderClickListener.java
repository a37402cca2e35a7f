/*
 * Handles the header's tab switch and comment button. A tab switch stores the tab as the loader's
 * sort order, clears the saved own-comment rows and shows the loading state. It then starts four
 * independent requests: the comment list, the score summary, the notice and the user's own
 * comments, each answered by its own callback on the fragment. Their responses can arrive in any
 * order, and both CommentFirstPageCallback and CommentListLoadCallback read commentItems, so it is
 * reset before any request starts.
 */
package cn.brivovia.modules.comment.list.fragment;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.comment.list.loader.CommentListLoader;
import cn.brivovia.modules.comment.list.loader.CommentNoticeLoader;
import cn.brivovia.modules.comment.list.loader.CommentRequestListener;
import cn.brivovia.modules.comment.list.loader.CommentScoreLoader;
import cn.brivovia.modules.comment.list.request.CommentNoticeRequest;
import cn.brivovia.modules.comment.list.request.CommentScoreRequest;
import cn.brivovia.modules.comment.list.request.UserCommentsRequest;
import cn.brivovia.modules.comment.list.view.CommentListHeaderView;

final class CommentHeaderClickListener implements CommentListHeaderView.HeaderClickListener {
    final CommentListFragment fragment;

    CommentHeaderClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(int tab) {
        // 切换列表
        ((CommentListLoader) fragment.getPagingModel()).orderBy = tab;
        // 准备刷新
        fragment.commentItems = null;
        fragment.showLoadingState();

        // 刷新评论
        CommentListLoader commentListLoader = (CommentListLoader) fragment.getPagingModel();
        commentListLoader.loadData(true, new CommentListLoadCallback(fragment));
        // 刷新评分
        commentListLoader = (CommentListLoader) fragment.getPagingModel();
        CommentScoreCallback commentScoreCallback = new CommentScoreCallback(fragment);
        new CommentScoreRequest(commentListLoader.gameId)
                .execute(new CommentScoreLoader(commentListLoader, commentScoreCallback));
        // 刷新官方公告
        commentListLoader = (CommentListLoader) fragment.getPagingModel();
        CommentNoticeCallback commentNoticeCallback = new CommentNoticeCallback(fragment);
        // The notice request is built from the fixed number 1001, not from the game id.
        new CommentNoticeRequest(1001)
                .execute(new CommentNoticeLoader(commentListLoader, commentNoticeCallback));
        // 刷新本人发表的评论
        commentListLoader = (CommentListLoader) fragment.getPagingModel();
        CommentFirstPageCallback commentFirstPageCallback = new CommentFirstPageCallback(fragment);
        new UserCommentsRequest(commentListLoader.gameId)
                .execute(new CommentRequestListener(commentListLoader, commentFirstPageCallback));

        // Tab 1 is recorded as tab_hot and every other tab as tab_new, together with the game id.
        StatManager.getInstance().recordWithSub(tab == 1 ? "tab_hot" : "tab_new", "yxpllb", String.valueOf(fragment.gameId));
    }

    @Override
    public void onCommentClick() {
        fragment.loadComments(fragment.gameId, fragment.gameVersion, fragment.gameName);
    }
}
