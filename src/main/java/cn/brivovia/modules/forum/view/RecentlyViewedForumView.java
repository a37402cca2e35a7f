/*
 * Shows recently viewed forums as a single horizontally scrolling row inside a horizontal
 * LinearLayout. Each constructor creates a StatsHandler bound to this view and then calls
 * initView, so the handler exists before the scroll listeners are attached. initView builds the
 * RecyclerView, the adapter, a scroll listener, the item-click callback and a ScrollHelper with a
 * panel-slide listener. setData replaces the adapter's items and redraws the whole row.
 */
package cn.brivovia.modules.forum.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.library.uilib.generic.base.ViewUtils;
import cn.brivovia.library.uilib.generic.scroll.RecyclerViewTarget;
import cn.brivovia.library.uilib.generic.scroll.ScrollHelper;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.modules.forum.model.pojo.RecentlyViewedForumItem;

import java.util.List;

public class RecentlyViewedForumView extends LinearLayout {
    /**
     * Created in every constructor before initView runs, so the handler is never null once
     * construction finishes.
     */
    Handler handler;
    RecentlyViewedAdapter adapter;
    /**
     * Set to true as the last step of initView, after the adapter and listeners are in place.
     */
    boolean initialized;

    public RecentlyViewedForumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.handler = new StatsHandler(this);
        initView();
    }

    public RecentlyViewedForumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.handler = new StatsHandler(this);
        initView();
    }

    public RecentlyViewedForumView(Context context) {
        super(context);
        this.handler = new StatsHandler(this);
        initView();
    }

    private void initView() {
        setOrientation(HORIZONTAL);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        // Declared final because initView uses it to build both the scroll listener target and the
        // ScrollHelper.
        final RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), HORIZONTAL, false));
        // 8dp of horizontal padding, with clipping to padding turned off, leaves gaps at both ends
        // while still letting items scroll through the padded edges.
        int padding = DisplayUtil.dipToPx(getContext(), 8.0f);
        recyclerView.setPadding(padding, 0, padding, 0);
        recyclerView.setClipToPadding(false);
        addView(recyclerView);
        this.adapter = new RecentlyViewedAdapter(getContext());
        recyclerView.setAdapter(this.adapter);
        if (Build.VERSION.SDK_INT >= 9) {
            recyclerView.setOverScrollMode(2);
        }
        recyclerView.addOnScrollListener(new RecentlyViewedScrollListener(this));
        setOnItemClickListener();
        this.initialized = true;
        // The panel-slide listener receives a threshold of 15dp, rounded to whole pixels.
        new ScrollHelper(new RecyclerViewTarget(recyclerView))
                .addListener(new PanelSlideListener(this,ViewUtils.dipToPxRounded(getContext(), 15.0f)));
    }

    /**
     * Replaces the adapter's click listener with a new callback bound to this view, and does
     * nothing if the adapter does not exist yet.
     */
    public void setOnItemClickListener() {
        if (this.adapter != null) {
            this.adapter.listener = new ForumItemClickCallback(this);
        }
    }

    /**
     * The adapter exists once construction finishes. The list is assigned directly, not copied,
     * and notifyDataSetChanged then rebinds every row.
     */
    public void setData(List<RecentlyViewedForumItem> data) {
        RecentlyViewedAdapter recentlyViewedAdapter = this.adapter;
        recentlyViewedAdapter.items = data;
        recentlyViewedAdapter.notifyDataSetChanged();
    }
}
