/*
 * Builds a new PlayListPanelViewHolder on each request; IndexPanelAdapter registers this factory
 * for panel type 21.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.PlayListPanelViewHolder;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class RecommendPanelFactory implements ViewHolderFactory {

    final IndexPanelAdapter panelAdapter;

    RecommendPanelFactory(IndexPanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
    }

    /**
     * viewType goes unread, because only type 21 is routed here; each call returns a holder built
     * on parent.
     */
    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        return new PlayListPanelViewHolder(parent);
    }
}
