/*
 * Multi-type adapter for the single-game recommended list. ItemTypeProvider supplies each item's
 * type, and createViewHolder maps that type to a holder class.
 */
package cn.brivovia.gamemanager.home.main.singlegame.recommended.view;

import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.main.singlegame.recommended.model.SingleGameRecommendBaseData;
import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

public final class SingleGameRecommendAdapter extends ViewTypeRegistry<SingleGameRecommendBaseData> {

    public SingleGameRecommendAdapter() {
        super(new ItemTypeProvider());
    }

    @Override
    public final ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Types 1, 2, 15 and 16 get dedicated holders; any other type falls through to the base
        // registry's createViewHolder.
        switch (viewType) {
            case 1:
                return new SingleGameRecommendHorizontalViewHolder(parent);
            case 2:
                return new RecommendBlockView2(parent);
            case 15:
                return new CategoryBlockViewHolder(parent);
            case 16:
                return new RecommendBlockViewHolder(parent);
        }
        return super.createViewHolder(parent, viewType);
    }
}
