/*
 * Builds each row view holder for the recommend list. It inflates the simple recommend game item
 * layout against the parent and wraps it in a RecommendViewHolder2 of the given adapter. viewType
 * is ignored, so every row uses the same layout.
 */
package cn.brivovia.gamemanager.install.result;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

import elritia.wk.R;

final class InstallResultViewHolderFactory implements ViewHolderFactory {
    final InstallResultFragment.RecommendAdapter adapter;
    final InstallResultFragment fragment;

    InstallResultViewHolderFactory(InstallResultFragment.RecommendAdapter recommendAdapter, InstallResultFragment installResultFragment) {
        this.adapter = recommendAdapter;
        this.fragment = installResultFragment;
    }

    @Override
    public final ViewHolderMarker createViewHolder(ViewGroup viewGroup, int viewType) {
        // With attachToRoot false, the list adds the view itself.
        return adapter.new RecommendViewHolder2(LayoutInflater.from(viewGroup.getContext()).inflate(
                R.layout.install_result_simple_recommend_game_item, viewGroup, false));
    }
}
