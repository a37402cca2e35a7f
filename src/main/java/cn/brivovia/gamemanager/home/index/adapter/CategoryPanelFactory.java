/*
 * Builds a new ReserveGamePanelViewHolder on each request; IndexPanelAdapter registers this
 * factory for panel type 27.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.ReserveGamePanelViewHolder;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class CategoryPanelFactory implements ViewHolderFactory {

    final IndexPanelAdapter panelAdapter;

    CategoryPanelFactory(IndexPanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
    }

    /**
     * viewType is ignored, because only type 27 is routed to this factory; each call returns a
     * holder built on parent.
     */
    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        return new ReserveGamePanelViewHolder(parent);
    }
}
