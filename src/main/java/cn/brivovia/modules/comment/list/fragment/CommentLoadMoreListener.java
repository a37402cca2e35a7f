/*
 * Retry action of the load-more footer: it asks the loader for the next page, and
 * CommentPageCallback appends the result and updates the footer state.
 */
package cn.brivovia.modules.comment.list.fragment;

import cn.brivovia.modules.comment.list.loader.CommentListLoader;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

final class CommentLoadMoreListener implements OnRetryListener {

    final CommentListFragment fragment;

    CommentLoadMoreListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        // 加载下一页评论
        ((CommentListLoader) fragment.getPagingModel()).refreshData(new CommentPageCallback(fragment));
    }
}
