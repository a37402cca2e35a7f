/*
 * Shows one row of a play list panel with up to two PlayListVerticalItemView entries, each opening
 * its own entry when clicked. The first time the holder is recycled with a given ChildPlayList, it
 * records one show event for each entry present.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import android.view.View;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPlayList;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.base.ViewUtils;
import cn.brivovia.modules.base.view.PlayListVerticalItemView;

public final class IndexPlayListViewHolder extends IndexBaseViewHolder {
    private PlayListVerticalItemView playView1;
    private PlayListVerticalItemView playView2;

    /**
     * True only when data is bound and that data is flagged as the last item.
     */
    public final boolean isLastItem() {
        return this.panelData != null && ((ChildPlayList) this.panelData).isLastItem;
    }

    @Override
    public final void bindPanelData(AbsPanelData data) {
        ChildPlayList childPlayList = (ChildPlayList) data;
        super.bindPanelData(childPlayList);
        // When playListItem is null the whole bind is skipped, so the views keep whatever an
        // earlier bind left in them.
        if (childPlayList.playListItem != null) {
            playView1.setData(childPlayList.playListItem.playListGameListItem1);
            playView1.setOnClickListener(new PlayListItem1ClickListener(this, childPlayList));

            if (childPlayList.playListItem.playListGameListItem2 != null) {
                playView2.setVisibility(View.VISIBLE);
                playView2.setData(childPlayList.playListItem.playListGameListItem2);
                playView2.setOnClickListener(new PlayListItem2ClickListener(this, childPlayList));
            } else {
                // INVISIBLE, unlike GONE, keeps the empty second slot taking up space in the
                // layout.
                playView2.setVisibility(View.INVISIBLE);
                playView2.setOnClickListener(null);
            }
            // The padding is 15dp on the sides, 11.5dp on top and 13.5dp on the bottom; the last
            // item's bottom grows to 15dp.
            int left = ViewUtils.dipToPxRounded(itemView.getContext(), 15);
            int right = ViewUtils.dipToPxRounded(itemView.getContext(), 15);
            int top = ViewUtils.dipToPxRounded(itemView.getContext(), 11.5f);
            int bottom = ViewUtils.dipToPxRounded(itemView.getContext(), 13.5f);
            if (isLastItem()) {
                bottom = ViewUtils.dipToPxRounded(itemView.getContext(), 15);
            }
            itemView.setPadding(left, top,
                    right, bottom);
        }
    }

    @Override
    public final void onRecycle() {
        super.onRecycle();
        ChildPlayList data = (ChildPlayList) this.panelData;
        if (data != null && data.playListItem != null) {
            // isPanelShown lives on the data rather than on the holder, so show events are
            // recorded once per ChildPlayList however often holders are recycled.
            if (!data.isPanelShown) {
                if (data.playListItem.playListGameListItem1 != null) {
                    StatManager.getInstance().recordWithThree("block_playlistshow", data.statPrefix +
                            data.blockStat, "", String.valueOf(data.playListItem.playListGameListItem1.id));
                }

                if (data.playListItem.playListGameListItem2 != null) {
                    StatManager.getInstance().recordWithThree("block_playlistshow", data.statPrefix +
                            data.blockStat, "", String.valueOf(data.playListItem.playListGameListItem2.id));
                }
                data.isPanelShown = true;
            }
        }
    }

    protected IndexPlayListViewHolder() {
        super(null);
    }
}
