/*
 * Handles each load-more page: the rows are appended through AddListRunnable posted to the
 * RecyclerView, and the footer shows more, no more, or a load-more error that
 * CommentLoadMoreListener retries.
 */
package cn.brivovia.modules.comment.list.fragment;

import com.norrirel.adapter.observable.TaggedItem;

import cn.brivovia.library.network.net.model.paging.PageListener;
import cn.brivovia.modules.comment.list.loader.CommentListLoader;

import java.util.List;

final class CommentPageCallback implements PageListener {

    final CommentListFragment fragment;

    CommentPageCallback(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object data, Object extra) {
        List<TaggedItem> list = (List<TaggedItem>) data;
        // 通过 post 追加下一页数据
        fragment.recyclerView.post(new AddListRunnable(this, list));

        // hasMore is read at once, before the posted append has run, so the footer state is set
        // ahead of the new rows.
        if (((CommentListLoader) fragment.getPagingModel()).hasMore()) {
            fragment.showHasMoreState();
        } else {
            fragment.showNoMoreState();
        }
    }

    @Override
    public void onFailure(int code, String message) {
        fragment.showLoadMoreErrorState();
    }
}
