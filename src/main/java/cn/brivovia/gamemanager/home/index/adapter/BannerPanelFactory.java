/*
 * Builds a new YoyoVideoPanelViewHolder on each request; IndexPanelAdapter registers this factory
 * for panel type 30.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.YoyoVideoPanelViewHolder;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class BannerPanelFactory implements ViewHolderFactory {

    final IndexPanelAdapter panelAdapter;

    BannerPanelFactory(IndexPanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
    }

    /**
     * The type is not checked here, since the registry sends only type 30 to this factory; nothing
     * is reused between calls.
     */
    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        return new YoyoVideoPanelViewHolder(parent);
    }
}
