/*
 * Base holder for forum theme rows. Its final bindItem and bindListeners run the inherited binding
 * first. They then hand off to bindTheme and bindPayload only when the list is a ThemeList, so
 * subclasses bind data and then click handlers in that order without type checks of their own.
 */
package cn.brivovia.modules.forum.view.holder;

import android.content.Context;
import android.view.View;

import cn.brivovia.modules.forum.model.ThemeList;
import cn.brivovia.modules.forum.model.pojo.Theme;

import com.norrirel.adapter.observable.ObservableList;
import com.norrirel.adapter.viewholder.ItemViewHolder;

public abstract class ForumBaseViewHolder extends ItemViewHolder<Theme> {
    public Context context;


    public ForumBaseViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // Clicks on the whole row go to a BaseHolderClickListener that is given this holder.
        itemView.setOnClickListener(new BaseHolderClickListener(this));
    }

    @Override
    public final void bindItem(ObservableList list, int position, Theme item) {
        super.bindItem(list, position, item);

        // 帖子列表时绑定数据
        if (list instanceof ThemeList) {
            bindTheme((ThemeList) list, position);
        }
    }

    @Override
    public final void bindListeners(ObservableList list, int position, Theme item, Object payload) {
        super.bindListeners(list, position, item, payload);
        // 处理列表子类型的点击事件
        if (list instanceof ThemeList) {
            bindPayload((ThemeList) list, position);
        }
    }

    public void bindPayload(ThemeList list, int position) {
    }

    public abstract void bindTheme(ThemeList list, int position);

    protected abstract void openTheme();

}
