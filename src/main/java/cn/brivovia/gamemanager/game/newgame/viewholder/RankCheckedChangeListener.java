/*
 * Restyles a rank tab when its checked state changes and, when it becomes checked, switches the
 * holder's rank list to that tab's games. A checked tab gets the selected colour, 16sp text and
 * the holder's divider drawable below it. An unchecked tab gets the unselected colour, 14sp text
 * and no drawable.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.widget.CompoundButton;

final class RankCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    final NewGameRankViewHolder viewHolder;
    final int selectedColor;
    final int unselectedColor;
    /**
     * Position of this tab in rankData.gameRankList; it must be in that list's range or get
     * throws.
     */
    final int index;

    RankCheckedChangeListener(NewGameRankViewHolder childViewHolder, int selectedColor, int index, int unselectedColor) {
        this.viewHolder = childViewHolder;
        this.selectedColor = selectedColor;
        this.index = index;
        this.unselectedColor = unselectedColor;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            buttonView.setTextColor(selectedColor);
            buttonView.setTextSize(16);
            buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, viewHolder.dividerDrawable);
            // Without an adapter only the style changes; selectRankIndex is not stored and
            // onCheckPosition is not called.
            if (viewHolder.rankAdapter != null) {
                // The list is swapped before notifyDataSetChanged so the redraw shows the new
                // tab's games. The stored index is what RankTabClickListener later sends.
                viewHolder.rankAdapter.gameList = viewHolder.rankData.gameRankList.get(index).rankGameList;
                viewHolder.rankAdapter.notifyDataSetChanged();
                viewHolder.rankData.selectRankIndex = index;
                viewHolder.onCheckPosition(index);
            }
        } else {
            buttonView.setTextColor(unselectedColor);
            buttonView.setTextSize(14);
            buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

}
