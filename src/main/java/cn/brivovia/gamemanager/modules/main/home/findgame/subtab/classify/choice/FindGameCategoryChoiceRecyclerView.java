/*
 * A vertical list that owns a ChoiceRecyclerAdapter. Every constructor builds it through init, and
 * setData and addData pass lists straight to that adapter.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.choice;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbsFindGameItemData;

import java.util.List;

public class FindGameCategoryChoiceRecyclerView extends RecyclerView {
    private ChoiceRecyclerAdapter adapter;

    public FindGameCategoryChoiceRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public FindGameCategoryChoiceRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FindGameCategoryChoiceRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * All three constructors call this, so the adapter exists before setData or addData can be
     * reached.
     */
    private void init(Context context) {
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        setLayoutManager(manager);
        adapter = new ChoiceRecyclerAdapter(context);
        setAdapter(adapter);
    }

    /**
     * setData replaces the list; addData adds a loaded page to the end.
     */
    public void setData(List<AbsFindGameItemData> list) {
        adapter.setData(list);
    }

    public void addData(List<AbsFindGameItemData> items) {
        adapter.addItems(items);
    }


}
