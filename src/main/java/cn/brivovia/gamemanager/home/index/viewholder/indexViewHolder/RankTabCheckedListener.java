/*
 * Styles a rank tab when its checked state changes and, on check, switches the rank list and
 * header to that tab. IndexGameRankViewHolder.setupTab creates one instance per named tab, with
 * its index and two colors.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.view.ViewGroup;
import android.widget.CompoundButton;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.UiUtils;

final class RankTabCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final int checkedColor;
    final IndexGameRankViewHolder owner;
    final int rankIndex;
    final int uncheckedColor;

    RankTabCheckedListener(IndexGameRankViewHolder indexGameRankViewHolder, int checkedColor, int rankIndex, int uncheckedColor) {
        this.owner = indexGameRankViewHolder;
        this.checkedColor = checkedColor;
        this.rankIndex = rankIndex;
        this.uncheckedColor = uncheckedColor;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A checked tab gets 16 sp text with the indicator below it; an unchecked tab returns to
        // 14 sp with no drawable.
        if (isChecked) {
            buttonView.setTextColor(this.checkedColor);
            buttonView.setTextSize(16.0f);
            buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, this.owner.checkedIndicator);
            // Before the first bind has created the adapter, only the styling applies.
            if (this.owner.rankAdapter != null) {
                this.owner.rankAdapter.games = this.owner.panelRank.gameRankList.get(this.rankIndex).rankGameList;
                // The new tab's wrappers are refreshed before the redraw so its buttons show
                // current download state.
                for (DownLoadItemDataWrapper wrapper : this.owner.panelRank.gameRankList.get(this.rankIndex).rankGameList) {
                    DownloadStateManager.getInstance().refreshWrapper(wrapper);
                }
                this.owner.rankAdapter.notifyDataSetChanged();
                // Stored on the panel data so that a later bind restores this tab.
                this.owner.panelRank.selectRankIndex = this.rankIndex;
                // The header flips only for an index that has both icons. The hidden page's first
                // and second children take the left and right images, then showNext reveals it.
                if (this.rankIndex < this.owner.leftIcons.size() && this.rankIndex < this.owner.rightIcons.size()) {
                    ViewGroup vgNext = (ViewGroup) this.owner.switcher.getNextView();
                    UiUtils.setBackgroundCompat(vgNext.getChildAt(0), this.owner.leftIcons.get(this.rankIndex));
                    UiUtils.setBackgroundCompat(vgNext.getChildAt(1), this.owner.rightIcons.get(this.rankIndex));
                    this.owner.switcher.showNext();
                    return;
                }
                return;
            }
            return;
        }
        buttonView.setTextColor(this.uncheckedColor);
        buttonView.setTextSize(14.0f);
        buttonView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }
}
