/*
 * Hands a loaded province list to the fragment owned by the enclosing AreaLoadTask. When the list
 * is non-null, it replaces the fragment's province items, refreshes the adapter, shows content and
 * the location container, requests a location, records a stat event and refreshes the views.
 */
package cn.brivovia.sns.user.homepage.widget;

import android.view.View;

import java.util.ArrayList;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 
 * 省市列表加载完成后刷新界面
 * 
 */
final class AreaListLoadTask extends BaseTask {
    final AreaLoadTask outer;
    final ArrayList list;

    AreaListLoadTask(AreaLoadTask areaLoadTask, String flow, ThreadType main, ArrayList list) {
        super(flow, main);
        this.outer = areaLoadTask;
        this.list = list;
    }

    @Override
    public final void run() {

        // A null list skips every step, so the fragment keeps its earlier items and state.
        if (this.list != null) {
            // Clearing before addAll replaces the list rather than appending, so a repeated load
            // does not duplicate provinces.
            this.outer.fragment.provinceItems.clear();
            this.outer.fragment.provinceItems.addAll(this.list);
            this.outer.fragment.provinceAdapter.notifyDataSetChanged();
            this.outer.fragment.stateController.showContent();
            this.outer.fragment.locationContainer.setVisibility(View.VISIBLE);
            this.outer.fragment.requestLocation();
            //arearequest ：地区数据请求
            StatManager.getInstance().recordArgs("arearequest", "bjzl_szd");
            this.outer.fragment.refreshViews();
        }

    }
}
