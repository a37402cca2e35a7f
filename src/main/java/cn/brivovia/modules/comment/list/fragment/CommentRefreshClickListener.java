/*
 * Retry handler for the fragment's error view that reloads the whole page. It clears the saved
 * own-comment rows, shows loading and starts the same four requests as a tab switch: the comment
 * list, the score, the notice and the user's own comments, each answered by a callback on the
 * fragment. The loader's sort order is left as it was, so the reload keeps the current tab. Clicks
 * arrive through DebouncedClickListener's onDebouncedClick.
 */
package cn.brivovia.modules.comment.list.fragment;

import android.view.View;

import cn.brivovia.gamemanager.home.main.home.DebouncedClickListener;
import cn.brivovia.modules.comment.list.loader.CommentListLoader;
import cn.brivovia.modules.comment.list.loader.CommentNoticeLoader;
import cn.brivovia.modules.comment.list.loader.CommentRequestListener;
import cn.brivovia.modules.comment.list.loader.CommentScoreLoader;
import cn.brivovia.modules.comment.list.request.CommentNoticeRequest;
import cn.brivovia.modules.comment.list.request.CommentScoreRequest;
import cn.brivovia.modules.comment.list.request.UserCommentsRequest;

final class CommentRefreshClickListener extends DebouncedClickListener {

    final CommentListFragment fragment;

    CommentRefreshClickListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDebouncedClick(View v) {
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
        new CommentNoticeRequest(1001)
                .execute(new CommentNoticeLoader(commentListLoader, commentNoticeCallback));
        // 刷新用户本人发表的评论
        commentListLoader = (CommentListLoader) fragment.getPagingModel();
        CommentFirstPageCallback commentFirstPageCallback = new CommentFirstPageCallback(fragment);
        new UserCommentsRequest(commentListLoader.gameId)
                .execute(new CommentRequestListener(commentListLoader, commentFirstPageCallback));
    }
}
