/*
 * Builds a new IndexNewGameRecommendViewHolder on each request; IndexPanelAdapter registers this
 * factory for panel type 34.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexNewGameRecommendViewHolder;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class VideoPanelFactory implements ViewHolderFactory {

    final IndexPanelAdapter panelAdapter;

    VideoPanelFactory(IndexPanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
    }

    /**
     * The type is not checked, because the registry sends only type 34 to this factory; each call
     * builds a new holder.
     */
    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        return new IndexNewGameRecommendViewHolder(parent);
    }
}
