/*
 * Handles the response listing the current user's own comments for the game and places them at the
 * top of the list, keeping them in fragment.commentItems for CommentListLoadCallback.
 */
package cn.brivovia.modules.comment.list.fragment;

import com.norrirel.adapter.observable.TaggedItem;

import cn.brivovia.library.network.net.model.paging.PageListener;

import java.util.List;

final class CommentFirstPageCallback implements PageListener {
    final CommentListFragment fragment;

    CommentFirstPageCallback(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onSuccess(Object data, Object extra) {
        /*
        评论者自己的评论内容
         */
        List<TaggedItem> list = (List<TaggedItem>) data;

        // The refresh paths set commentItems to null before requesting, so only the first response
        // after a reset is applied; an empty list still fills the field and blocks later ones.
        if (fragment.commentItems == null) {
            fragment.commentItems = list;
            if (fragment.commentItems == null || fragment.commentItems.isEmpty()) {
                return;
            }

            // 移除空布局
            fragment.adapter.removeHeader(fragment.emptyHeader);
            // 刷新列表
            fragment.adapter.addAllData(0, list);
        }
    }

    @Override
    public void onFailure(int code, String message) {

    }
}
