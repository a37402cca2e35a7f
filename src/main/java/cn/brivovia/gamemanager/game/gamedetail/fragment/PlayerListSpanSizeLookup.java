/*
 * Sets grid span widths for the player image list from each adapter item's imgType: types 1 and 2
 * take one span, while type 3, any other type and any position outside the adapter's items take 2,
 * e.g. position 5 in a five-item list returns 2.
 */
package cn.brivovia.gamemanager.game.gamedetail.fragment;

import android.support.v7.widget.GridLayoutManager;

import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;

final class PlayerListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final PlayerImageListFragment fragment;

    PlayerListSpanSizeLookup(PlayerImageListFragment playerImageListFragment) {

        this.fragment = playerImageListFragment;
    }

    @Override
    public final int getSpanSize(int position) {
        if (position >= 0 && position <= fragment.wrapperAdapter.items.size() - 1) {
            GamePlayerImgInfo item = fragment.wrapperAdapter.items.get(position);
            if (item.imgType == 3) {
                return 2;
            }
            if (item.imgType == 1 || item.imgType == 2) {
                return 1;
            }
        }
        return 2;
    }
}
