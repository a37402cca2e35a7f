/*
 * Builds a CategoryTitleViewHolder for whatever view type the registry asks for, ignoring the
 * index argument, so all navigation entries share one layout.
 */
package cn.brivovia.gamemanager.home.category.surface.view;

import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class CategoryTitleViewHolderFactory implements ViewHolderFactory {

    final CategoryTabFragment fragment;

    CategoryTitleViewHolderFactory(CategoryTabFragment categoryTabFragment) {
        this.fragment = categoryTabFragment;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup parent, int index) {
        return new CategoryTitleViewHolder(parent);
    }
}
