/*
 * Shows a horizontal, touch-handling list of discussion cards, each bound by
 * NewGameIndexCommentNewSubViewHolder under view type 0 with 6 dp spacing. The constructor wires
 * the list and its adapter once; bindData casts the row's data to NewGameIndexListItem and hands
 * its list to the adapter.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo.NewGameIndexListItem;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.viewholder.sub.NewGameIndexCommentNewSubViewHolder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.uikit.recyclerview.HorizontalRecyclerView;
import cn.brivovia.library.uikit.recyclerview.decoration.SpaceItemDecoration;
import cn.brivovia.library.util.KeyboardUtil;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;

/**
 * 游戏讨论区
 */
public class NewGameIndexGameCommentViewHolder extends BizLogItemViewHolder {

    public static int layoutId = MainResources.LayoutRes.layout_index_new_game_comment;


    // 列表
    private HorizontalRecyclerView listView = (HorizontalRecyclerView) findView(MainResources.IdRes.rv_game_list);
    private HeaderFooterAdapter<NewGameIndexItem> adapter;

    public NewGameIndexGameCommentViewHolder(View itemView) {
        super(itemView);
        listView.setHandleTouchEvent(true);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        listView.addItemDecoration(new SpaceItemDecoration(KeyboardUtil.dpToPx(getContext(), 6f), 0));
        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter<>();
        multiTypeAdapter.register(0, NewGameIndexCommentNewSubViewHolder.layoutId, NewGameIndexCommentNewSubViewHolder.class);

        // Starts from an empty list, so the row shows no cards until bindListItem supplies data.
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<NewGameIndexItem>(), multiTypeAdapter);
        listView.setAdapter(adapter);
    }

    /**
     * Returns the inner horizontal list rather than the parent list as this holder's RecyclerView.
     */
    @Override
    protected RecyclerView getRecyclerView() {
        return listView;
    }

    // 绑定值
    private Object lastItem;

    public void bindListItem(NewGameIndexListItem listItem) {
        super.bindData(listItem);
        // Only a different object reloads the adapter; binding the same instance again keeps the
        // inner list and its scroll position as they are, while super.bindData still records it.
        if (lastItem == listItem) return;
        lastItem = listItem;
        adapter.setData(listItem.list);
    }

    @Override
    public void notifyAttached() {
        super.notifyAttached();
    }

    @Override
    public void notifyDetached() {
        super.notifyDetached();
    }

    @Override
    public void bindData(Object listItem) {
        // A row whose data is not a NewGameIndexListItem throws ClassCastException here.
        bindListItem((NewGameIndexListItem) listItem);
    }
}
