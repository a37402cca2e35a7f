/*
 * Shows a CommentEntry in the row's CommentItemView, hiding the view when isShow is false.
 */
package cn.brivovia.modules.comment.viewholder;

import android.view.View;

import cn.brivovia.modules.comment.pojo.CommentEntry;
import cn.brivovia.modules.comment.view.CommentItemView;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class CommentItemViewHolder extends ItemViewHolder {

    /**
     * Set only in onViewCreated, so bindData needs that to have run first.
     */
    private CommentItemView commentItemView;

    @Override
    public final void bindData(Object data) {
        CommentEntry entry = (CommentEntry) data;
        super.bindData(entry);
        // A null entry passes the cast but leaves the view unchanged; any other type throws
        // ClassCastException.
        if (entry != null) {
            commentItemView.setData(entry);
            // GONE frees the hidden comment's layout space.
            commentItemView.setVisibility(entry.isShow ? View.VISIBLE : View.GONE);
        }
    }

    public CommentItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public final void onViewCreated(View view) {
        super.onViewCreated(view);
        commentItemView = (CommentItemView) findView(R.id.comment_item_view);
    }
}
