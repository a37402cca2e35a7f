/*
 * Appends a loaded page of rows to the list adapter; CommentPageCallback posts it to the
 * RecyclerView, so the append runs later from the view's queue.
 */
package cn.brivovia.modules.comment.list.fragment;

import java.util.List;

final class AddListRunnable implements Runnable {

    final CommentPageCallback callback;
    final List list;

    AddListRunnable(CommentPageCallback callback, List list) {
        this.callback = callback;
        this.list = list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void run() {
        // 添加列表
        callback.fragment.adapter.addAllData(list);
    }
}
