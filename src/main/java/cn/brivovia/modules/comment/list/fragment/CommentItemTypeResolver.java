/*
 * Maps each adapter row to its view type by returning the row's tag, so the numbers registered in
 * CommentListFragment.loadContent must match the tags put on rows.
 */
package cn.brivovia.modules.comment.list.fragment;

import com.norrirel.adapter.observable.TaggedItem;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

final class CommentItemTypeResolver implements ViewTypeRegistry.PositionFinder<TaggedItem> {

    final CommentListFragment fragment;

    CommentItemTypeResolver(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int findPosition(List<TaggedItem> dataList, int position) {
        return dataList.get(position).tag;
    }
}
