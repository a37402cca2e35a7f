/*
 * Shows a horizontal strip of tag categories where only one can be selected. It inflates its own
 * layout and fills a RecyclerView through a HeaderFooterAdapter whose rows are built by
 * ExtraCategoryItemViewHolder. The selected flag is kept on the TagCategory objects themselves. A
 * tap on a row first reaches the internal listener, which re-marks the whole list, and only then
 * the listener given in setData. Until setData has run, a tap only changes which item is marked.
 */
package cn.brivovia.gamemanager.modules.main.home.index.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import cn.brivovia.gamemanager.model.content.category.TagCategory;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.listener.CategorySelectListener;
import cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.channel.viewholder.ExtraCategoryItemViewHolder;
import cn.brivovia.library.uikit.recyclerview.decoration.DividerItemDecoration;
import cn.brivovia.library.util.DensityUtils;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class IndexChannelTopTab extends FrameLayout {

    public static final int layoutId = MainResources.layout.view_index_channel_top_tab;

    private HeaderFooterAdapter<TagCategory> adapter;
    private RecyclerView recyclerView;
    private CategorySelectListener selectListener;

    public IndexChannelTopTab(@NonNull Context context) {
        super(context);
        initView();
    }

    public IndexChannelTopTab(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IndexChannelTopTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @RequiresApi(api = 21)
    public IndexChannelTopTab(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        // category_list must be a RecyclerView in the inflated layout, or the cast and the calls
        // below fail.
        recyclerView = (RecyclerView) findViewById(MainResources.id.category_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Adds 12 dp of spacing between items, converted to pixels for the device's density.
        recyclerView.addItemDecoration(new DividerItemDecoration(DensityUtils.dipToPx(getContext(), 12), false, false));

        MultiTypeAdapter contentAdapter = new MultiTypeAdapter();
        // View type 0 is the only type registered, so every item is drawn by
        // ExtraCategoryItemViewHolder, and its taps come to this anonymous listener.
        contentAdapter.registerWithListener(0, ExtraCategoryItemViewHolder.layoutId, ExtraCategoryItemViewHolder.class, new CategorySelectListener() {
            @Override
            public void onCategorySelected(TagCategory tagCategory) {
                // The adapter field is read at tap time, after the assignment below, so it is set
                // by then. Matching is by categoryId, so if two entries share an id, both end up
                // selected.
                for (TagCategory category : adapter.getDataList()) {
                    category.selected = category.categoryId == tagCategory.categoryId;
                }
                adapter.notifyDataSetChanged();
                if (selectListener != null) {
                    selectListener.onCategorySelected(tagCategory);
                }
            }
        });
        adapter = new HeaderFooterAdapter<>(getContext(), new ArrayList<TagCategory>(), contentAdapter);
        // With no item animator, the full refresh after each selection rebinds rows without change
        // animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<TagCategory> data, CategorySelectListener selectListener) {
        adapter.setData(data);
        this.selectListener = selectListener;
    }

    public void resetSelection() {
        for (TagCategory category : adapter.getDataList()) {
            // The entry with categoryId 0 becomes the selected one, and all others are cleared. If
            // no entry has id 0, nothing stays selected.
            category.selected = category.categoryId == 0;
        }
        adapter.notifyDataSetChanged();
    }

}
