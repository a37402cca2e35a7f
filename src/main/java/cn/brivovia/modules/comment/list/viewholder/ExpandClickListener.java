/*
 * Toggles the holder's expanded flag on each tap and then updates the row to match. Expanded shows
 * the fold icon and fold text, collapsed shows the unfold icon and expand text, and finally the
 * new state is reported to the ExpandListener supplied as the payload.
 */
package cn.brivovia.modules.comment.list.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;

import cn.brivovia.library.uilib.generic.base.NGTextView;
import cn.brivovia.library.util.DisplayUtil;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

final class ExpandClickListener implements android.view.View.OnClickListener {
    final CommentListExpandViewHolder holder;
    /**
     * Kept as Object and cast to ExpandListener in onClick. The holder creates this listener only
     * for payloads that passed an instanceof ExpandListener check.
     */
    final Object data;

    ExpandClickListener(CommentListExpandViewHolder holder, Object listener) {
        super();
        this.holder = holder;
        data = listener;
    }

    @Override
    public final void onClick(View view) {
        // Flipping the flag first means the icon, the text and the callback all see the new state.
        // From the initial false, the first tap yields true.
        holder.expanded = !holder.expanded;
        Drawable foldDrawable;
        if (holder.expanded) {
            foldDrawable = SvgDrawables.createSvgDrawable(R.raw.ng_comment_mine_fold);
        } else {
            foldDrawable = SvgDrawables.createSvgDrawable(R.raw.ng_comment_mine_unfold);
        }
        // 12dp is converted to pixels for the current screen density and used as a square bound,
        // because setCompoundDrawables draws the drawable at the bounds already set on it.
        int width = DisplayUtil.dipToPx(holder.itemView.getContext(), 12F);
        foldDrawable.setBounds(0, 0, width, width);
        holder.expandText.setCompoundDrawables(null, null, foldDrawable, null);
        NGTextView textView = holder.expandText;
        String s;
        if (holder.expanded) {
            s = holder.itemView.getContext().getResources().getString(R.string.fold_my_comment);
        } else {
            s = holder.itemView.getContext().getResources().getString(R.string.expand_my_comment);
        }
        textView.setText(s);
        ((CommentListExpandViewHolder.ExpandListener) data).onExpandChanged(holder.expanded);
    }
}
