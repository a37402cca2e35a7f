/*
 * Binds the rank list header that holds the top three games. It finds the three rank views, gives
 * each its medal icon, enlarges the first, registers all three with the fragment and paints the
 * header background with the fragment's drawable.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.os.Build;
import android.view.View;

import cn.elravo.svg.SvgDrawables;
import cn.brivovia.gamemanager.home.index.view.GameRankItemView;
import cn.brivovia.library.util.UiUtils;

import com.norrirel.adapter.viewholder.SimpleItemViewHolder;

import elritia.wk.R;

final class GameRankHeaderViewHolder extends SimpleItemViewHolder {
    /**
     * Read by setUpRankViews, so it is assigned before that call.
     */
    final GameRankDetailSubFragment fragment;

    GameRankHeaderViewHolder(GameRankDetailSubFragment gameRankDetailSubFragment, View itemView) {
        super(itemView);
        this.fragment = gameRankDetailSubFragment;
        // Set up here rather than in onViewCreated, which the base constructor calls before the
        // fragment is known.
        setUpRankViews(itemView);
    }

    /**
     * Views are added to fragment.rankItemViews in rank order, so indices 0, 1 and 2 hold first,
     * second and third place; calling this twice would add them again.
     */
    private void setUpRankViews(View itemView) {
        GameRankItemView first = (GameRankItemView) itemView.findViewById(R.id.vg_game_sort_first);
        first.sortImageView.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_ranking_icon_number1));
        // Only first place gets 16 sp text and a square icon sized by the size_80 dimension; the
        // other two keep their layout sizes.
        first.nameView.setTextSize(16.0f);
        int headerIconWidth = this.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.size_80);
        first.iconView.getLayoutParams().width = headerIconWidth;
        first.iconView.getLayoutParams().height = headerIconWidth;
        this.fragment.rankItemViews.add(first);
        GameRankItemView second = (GameRankItemView) itemView.findViewById(R.id.vg_game_sort_second);
        second.sortImageView.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_ranking_icon_number2));
        this.fragment.rankItemViews.add(second);
        GameRankItemView third = (GameRankItemView) itemView.findViewById(R.id.vg_game_sort_third);
        third.sortImageView.setImageDrawable(SvgDrawables.createSvgDrawable(R.raw.ng_ranking_icon_number3));
        this.fragment.rankItemViews.add(third);
        View headerBg = itemView.findViewById(R.id.header_bg);
        // setLayerType is supported from API 11 on; the
        // header background is then drawn in software.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            headerBg.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        UiUtils.setBackgroundCompat(headerBg, this.fragment.bgDrawable);
    }
}
