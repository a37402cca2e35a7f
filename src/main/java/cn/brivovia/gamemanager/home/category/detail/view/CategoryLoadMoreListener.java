package cn.brivovia.gamemanager.home.category.detail.view;

import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

/**
 * Retry handler that marks the fragment as reloading, asks its presenter to load statement data
 * again, and records a statistic.
 */
final class CategoryLoadMoreListener implements OnRetryListener {

    final CategoryDetailFragment fragment;

    CategoryLoadMoreListener(CategoryDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        this.fragment.reloadRequested = true;
        this.fragment.presenter.loadStatement();

        StatManager.getInstance()
                .recordWithSub("btn_loadmore",
                        new StringBuilder("fltab_").append(this.fragment.cateTag).toString(), null);
    }

}
