/*
 * Lays out a panel's entrances side by side in a horizontal LinearLayout, each as an equal-width
 * 65dp item with title, subtitle and icon. Exactly two entrances use the large item layout, and
 * any other count uses the small one. Item views are cached per layout in two lists and reused by
 * index on later binds. Each bind attaches an EntranceClickListener to every entrance and records
 * an "ad_show" event for each one shown.
 */
package cn.brivovia.gamemanager.game.newgame.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.game.newgame.view.NewGameExtensibleItemView;
import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelEntrance;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexEntrance;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexBaseViewHolder;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public final class NewGameEntranceViewHolder extends IndexBaseViewHolder {
    LinearLayout container;
    /**
     * Views built from the large and small layouts. They are created on demand and never removed,
     * so a later bind reuses them by position.
     */
    List<NewGameExtensibleItemView> largeEntranceViews = new ArrayList<>();
    List<NewGameExtensibleItemView> smallEntranceViews = new ArrayList<>();
    int[] colorIds = new int[]{R.color.color_0bc8a6, R.color.color_f67b29, R.color.color_3a92f4, R.color.color_f34d48};

    @Override
    public final void bindPanelData(AbsPanelData panelData) {
        // Both bind routes go through bindEntrances; data that is not a PanelEntrance throws
        // ClassCastException.
        bindEntrances((PanelEntrance) panelData);
    }

    @Override
    public final void bindData(Object data) {
        bindEntrances((PanelEntrance) data);
    }

    public NewGameEntranceViewHolder(ViewGroup viewGroup) {
        super(new LinearLayout(viewGroup.getContext()));
        container = (LinearLayout) itemView;
        container.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams containerLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        container.setLayoutParams(containerLayoutParams);
    }

    private void bindEntrances(PanelEntrance entrances) {
        super.bindPanelData(entrances);
        // Views are detached first so cached views can be added again; adding a view that still
        // has a parent throws IllegalStateException.
        container.removeAllViews();
        List<NewGameExtensibleItemView> views;
        int layoutId;
        // E.g. 2 entrances give two large items, each half the width; 3 give three small items,
        // each a third. An empty list adds nothing and leaves the row empty.
        if (entrances.indexEntrances.size() == 2) {
            views = largeEntranceViews;
            layoutId = R.layout.new_game_extensible_item;
        } else {
            views = smallEntranceViews;
            layoutId = R.layout.new_game_extensible_item_small;
        }
        for (int i = 0; i < entrances.indexEntrances.size(); i++) {
            NewGameExtensibleItemView entranceItemView;
            // A cached view at index i is reused; otherwise a new view from the chosen layout is
            // appended, so views.get(i) always serves entrance i.
            if (i < views.size()) {
                entranceItemView = views.get(i);
            } else {
                entranceItemView = new NewGameExtensibleItemView(itemView.getContext(), layoutId);
                views.add(entranceItemView);
            }
            // Width 0 with weight 1 splits the row evenly among all entrances.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, DensityUtil.dipToPx(itemView.getContext(), 65f));
            layoutParams.weight = 1;
            container.addView(entranceItemView, layoutParams);
            IndexEntrance entrance = entrances.indexEntrances.get(i);
            String mainTitle = entrance.title;
            String subTitle = entrance.subTitle;
            String path = entrance.iconUrl;
            // A cached view always sits at the same index, so the view whose divider is hidden
            // here is always the first one.
            boolean hideSeperator = i == 0;
            // Title, subtitle and icon are set only when the item layout provides those views.
            if (entranceItemView.titleView != null) {
                entranceItemView.titleView.setText(mainTitle);
            }
            if (entranceItemView.subTitleView != null) {
                entranceItemView.subTitleView.setText(subTitle);
            }
            if (entranceItemView.iconView != null) {
                entranceItemView.iconView.setImageURL(path, R.drawable.default_pic_9patch);
            }
            if (hideSeperator) {
                entranceItemView.dividerView.setVisibility(View.GONE);
            }
            // A new listener on each bind replaces the old one, so a reused view opens the
            // entrance now at its position.
            entranceItemView.setOnClickListener(new EntranceClickListener(this, entrance, entrances));
            // The show event is recorded on every bind, not once per panel.
            StatManager.getInstance().recordFields("ad_show", entrances.getPanelStatA1(), "", "", "", entrance.statAdId);
        }
    }
}
