/*
 * Creates each recommendation row holder as a vertical-layout holder around a new LinearLayout
 * built from the fragment's context, ignoring the parent view group and the view type.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.library.uilib.generic.recommend.adapter.RCVerticalLayoutViewHolder;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

final class RecommendVerticalHolderFactory implements ViewHolderFactory {
    final RecommendGameFragment fragment;

    RecommendVerticalHolderFactory(RecommendGameFragment recommendGameFragment) {
        this.fragment = recommendGameFragment;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup viewGroup, int viewType) {
        return new RCVerticalLayoutViewHolder(new LinearLayout(fragment.getContext()));
    }
}
