/*
 * Holds the expand/collapse row. The expanded flag and text view are package-visible so
 * ExpandClickListener can toggle them, and a click handler is attached only when the bind payload
 * is an ExpandListener.
 */
package cn.brivovia.modules.comment.list.viewholder;

import android.view.View;

import cn.brivovia.library.uilib.generic.base.NGTextView;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import elritia.wk.R;

public class CommentListExpandViewHolder extends ItemViewHolder<Object> {

    public interface ExpandListener {
        void onExpandChanged(boolean expand);
    }

    NGTextView expandText;
    /**
     * Starts collapsed. The flag lives on the holder, so it persists across rebinds of the same
     * holder instance.
     */
    boolean expanded = false;

    public CommentListExpandViewHolder(View itemView) {
        super(itemView);
        expandText = (NGTextView) findView(R.id.tv_expand);
    }

    @Override
    public final void onBindPayload(final Object data, Object payload) {
        super.onBindPayload(data, payload);
        // A payload of any other type leaves whatever click listener was set before in place.
        if (null != payload && payload instanceof ExpandListener) {
            itemView.setOnClickListener(new ExpandClickListener(this, payload));
        }
    }

}
