/*
 * Supplies the row for panel type 0: a bare View wrapped in a SimpleItemViewHolder, with no layout
 * inflated and nothing drawn.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.SimpleItemViewHolder;
import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class BlankPanelFactory implements ViewHolderFactory {
    final IndexPanelAdapter panelAdapter;

    BlankPanelFactory(IndexPanelAdapter panelAdapter) {
        this.panelAdapter = panelAdapter;
    }

    @Override
    public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
        // The View is made from the parent's context, and no data is bound to it.
        return new SimpleItemViewHolder<>(new View(parent.getContext()));
    }
}
