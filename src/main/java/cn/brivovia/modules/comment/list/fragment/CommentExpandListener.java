/*
 * Shows or hides the current user's extra comments at the head of the list when the expand row is
 * toggled. It walks the adapter rows from the top, counting comments whose author ucid equals the
 * signed-in account's, and stops at the expand row or at the first comment by anyone else. Each
 * change is made on the row object, and the row is refreshed by a runnable, given the row index,
 * posted to the fragment's main-thread handler.
 */
package cn.brivovia.modules.comment.list.fragment;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.modules.comment.list.pojo.CommentDividerItem;
import cn.brivovia.modules.comment.list.viewholder.CommentListExpandViewHolder;
import cn.brivovia.modules.comment.pojo.CommentEntry;
import com.norrirel.adapter.observable.TaggedItem;

import java.util.List;

final class CommentExpandListener implements CommentListExpandViewHolder.ExpandListener {

    final CommentListFragment fragment;

    CommentExpandListener(CommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onExpandChanged(boolean isExpanded) {
        // 展开评论
        List<TaggedItem> dataList = fragment.adapter.dataList;
        // 自己之前发表的评论
        int comments = 0;
        // Example: rows [own A, divider, own B, divider, own C, expand] with isExpanded false
        // leave A shown, mark both dividers collapsed and hide B and C, then break at the expand
        // row.
        for (int i = 0; i < dataList.size(); i++) {
            TaggedItem item = dataList.get(i);
            // 遇到展开项时停止
            if (item.tag == 1) {
                break;
            } else {
                // Dividers are only touched once an own comment has been seen, so a divider above
                // the first own comment keeps its state.
                if (comments > 0 && item.tag == 2) {
                    ((CommentDividerItem) item.value).expanded = isExpanded;
                    fragment.handler.post(new DividerRefreshRunnable(this, i));
                } else if (item.tag == 0) {
                    CommentEntry entry = (CommentEntry) item.value;
                    if (entry.userSimpleInfo != null && (entry.userSimpleInfo.ucid == AccountManagerProvider.getInstance().getUcid())) {
                        comments++;
                        // 第一条之后的本人评论随展开状态显示或隐藏
                        if (comments > 1) {
                            entry.isShow = isExpanded;
                            // 刷新当前条目
                            fragment.handler.post(new CommentRefreshRunnable(this, i));
                        }
                    } else {
                        // A comment by another user, or one without author info, ends the walk,
                        // because own comments are expected to come before all others.
                        return;
                    }
                }
            }
        }
    }
}
