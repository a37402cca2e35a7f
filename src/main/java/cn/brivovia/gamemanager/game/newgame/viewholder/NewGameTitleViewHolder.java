/*
 * Header row of a new-game panel. It sets the title and shows the "more" view only for parent
 * types 6, 5 and 17 with a non-empty blockStat; taps on that view go to TitleClickListener.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.ChildPanelTitle;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexHeaderViewHolder;

import elritia.wk.R;

public final class NewGameTitleViewHolder extends IndexHeaderViewHolder {


    @Override
    public final void bindPanelData(AbsPanelData panelData) {
        bindTitle((ChildPanelTitle) panelData);
    }

    @Override
    public final void bindData(Object data) {
        bindTitle((ChildPanelTitle) data);
    }

    public NewGameTitleViewHolder(ViewGroup viewGroup) {
        super(viewGroup);
        // Only a top padding is set, taken from the size_12 dimension resource.
        setHeaderPadding(0, itemView.getContext().getResources().getDimensionPixelSize(R.dimen.size_12), 0, 0);
    }

    private void bindTitle(ChildPanelTitle panelTitle) {
        super.bindPanelData(panelTitle);
        setTitle(panelTitle.panelTitle);
        // E.g. parent type 5 with blockStat "x" shows the view, while type 5 with blockStat ""
        // hides it, as does any type outside 6, 5 and 17. A null blockStat counts as non-empty,
        // because "".equals(null) is false.
        if ((panelTitle.parentPanelType == 6 || panelTitle.parentPanelType == 5 || panelTitle.parentPanelType == 17) && !"".equals(panelTitle.blockStat)) {
            moreView.setVisibility(View.VISIBLE);
        } else {
            moreView.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean isMoreVisible() {
        return false;
    }

    @Override
    protected final View.OnClickListener getMoreClickListener() {
        // A new listener holds this holder, so the tap reads the panel bound at that moment.
        return new TitleClickListener(this);
    }

}
