/*
 * Binds a navigation panel as a row of at most five entrance items inside the holder's
 * LinearLayout. Item views are inflated once and kept in groups. Later binds reuse them, inflate
 * only what is missing and hide any surplus with GONE instead of removing it. Each shown item gets
 * its icon URL, its title and a click listener tied to both the panel and the entrance.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.index.model.pojo.commercial.PanelEntrance;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.IndexEntrance;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.IndexBaseViewHolder;
import cn.brivovia.library.imageloader.NGImageView;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class IndexNavigationViewHolder extends IndexBaseViewHolder<PanelEntrance> {
    private ArrayList<TextView> titleViews;
    private ArrayList<ImageView> iconViews;
    /**
     * Item views in container order, so index i always belongs to entrance i.
     */
    List<ViewGroup> groups = new ArrayList<>();

    public IndexNavigationViewHolder(View view) {
        super(view);
        titleViews = new ArrayList<>();
        iconViews = new ArrayList<>();
        container = (LinearLayout) itemView;
    }

    private LinearLayout container;

    @Override
    final public void bindPanelData(PanelEntrance panelEntrance) {
        super.bindPanelData(panelEntrance);
        int maxShow = 5;
        // With 2 existing items and 4 entrances, realShow is 4, bottomIndex is 2 and maxIndex is
        // 4. Items 0-1 are reused and items 2-3 are inflated. With 5 items and 3 entrances,
        // bottomIndex is 3 and maxIndex is 5, so items 3-4 are hidden. Seven entrances are cut to
        // five.
        int realShow = Math.min(maxShow, panelEntrance.indexEntrances.size());
        int bottomIndex = (realShow > groups.size() ? groups.size() : realShow);
        int maxIndex = (realShow >= groups.size() ? realShow : groups.size());


        // reuse existing item views, inflate missing ones and hide the surplus
        boolean isExtend = realShow > groups.size();
        for (int i = 0; i < maxIndex; i++) {

            if (i >= bottomIndex) {
                if (isExtend) {
                    // The view is inflated with attachToRoot false and added by hand, so it lands
                    // in groups at index i, which groups.get(i) below relies on.
                    ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(itemView.getContext()).inflate(R.layout.index_home_page_navigation_item, container, false);
                    container.addView(viewGroup);
                    groups.add(viewGroup);
                } else {
                    ViewGroup viewGroup = groups.get(i);

                    viewGroup.setVisibility(View.GONE);
                    continue;
                }
            }
            IndexEntrance entrance = panelEntrance.indexEntrances.get(i);

            ViewGroup viewGroup = groups.get(i);
            viewGroup.setVisibility(View.VISIBLE);

            NGImageView iconImageView = (NGImageView) viewGroup.findViewById(R.id.iv_icon);
            iconImageView.setImageURL(entrance.iconUrl);
            TextView titleView = (TextView) viewGroup.findViewById(R.id.tv_title);
            titleView.setText(entrance.title);


            viewGroup.setOnClickListener(new NavigationEntranceClickListener(this, panelEntrance, entrance));
            titleViews.add(titleView);
            iconViews.add(iconImageView);

        }

    }


    @Override
    public final void onDetach2() {
        super.onDetach2();
    }

}
