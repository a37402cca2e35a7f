/*
 * Builds a new YoyoThemePanelViewHolder on each request; IndexPanelAdapter registers this factory
 * for panel type 35.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.YoyoThemePanelViewHolder;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class AccountValuePanelFactory implements ViewHolderFactory {

    final IndexPanelAdapter panelAdapter;

    AccountValuePanelFactory(IndexPanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
    }

    /**
     * viewType is not consulted, because the registry only routes type 35 here; each call returns
     * a new holder built on parent.
     */
    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        return new YoyoThemePanelViewHolder(parent);
    }
}
