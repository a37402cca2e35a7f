/*
 * Holder for the footer row of a child tab: a tap on its container goes to an expand listener
 * built from this holder, and binding keeps the outer list in adapter11 where it can be reached
 * through the holder.
 */
package cn.brivovia.modules.forum.adapter;

import android.view.View;

import cn.brivovia.modules.forum.model.pojo.AbsForumPanel;
import cn.brivovia.modules.forum.model.pojo.ForumChildFooterPanel;

import com.norrirel.adapter.observable.ObservableList;

import elritia.wk.R;

public class ForumTabChildFooterViewHolder extends ForumTabBaseViewHolder<AbsForumPanel> {
    ObservableList<AbsForumPanel> adapter11;

    public ForumTabChildFooterViewHolder(View itemView) {
        super(itemView);
    }


    @Override
    public final void onViewCreated(View v) {
        super.onViewCreated(v);
        findView(R.id.ll_container).setOnClickListener(new FooterExpandListener(this));
    }

    @Override
    public final void bindItem(ObservableList adapter, int position, AbsForumPanel data) {
        // Binding fails with a ClassCastException unless the panel is a footer panel.
        super.bindItem(adapter, position, (ForumChildFooterPanel) data);
        this.adapter11 = adapter;
    }
}
