/*
 * Binds a CommentDividerItem to a row holding one divider view, showing or hiding the divider from
 * the item's showDivider flag.
 */
package cn.brivovia.modules.comment.list.viewholder;

import android.view.View;

import cn.brivovia.modules.comment.list.pojo.CommentDividerItem;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class CommentDividerViewHolder extends ItemViewHolder {

    private View divider;

    @Override
    public final void bindData(Object data) {
        // The cast means this holder must be bound only with CommentDividerItem data; any other
        // type throws ClassCastException.
        CommentDividerItem item = (CommentDividerItem) data;
        super.bindData(item);
        divider.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);

    }

    public CommentDividerViewHolder(View itemView) {
        super(itemView);
        // Looked up once here and reused on every bind.
        divider = findView(R.id.divider);
    }
}
