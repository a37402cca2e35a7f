/*
 * A feed row that shows a theme, plus any same-kind themes grouped with it, as horizontally paged
 * cards in a grid three rows high, with a dot indicator. bindTheme turns the theme into
 * TopItemData entries and replaces the inner adapter's data. AdapterIndicatorObserver, registered
 * on that data list, then toggles the indicator and the padding view and resizes the grid. Clicks
 * inside the cards go to DelegatingThemeListener, which forwards them to the ThemeActionListener
 * read from payload2 on the latest bind, so events that arrive before the first bind are dropped.
 */
package cn.brivovia.modules.forum.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.brivovia.gamemanager.home.index.view.snap.GridPagerSnapHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.generic.indicator.CircleIndicator2;
import cn.brivovia.modules.forum.action.ThemeActionListener;
import cn.brivovia.modules.forum.model.ThemeList;
import cn.brivovia.modules.forum.model.pojo.ForumTopTheme;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.view.holder.ForumBaseViewHolder;
import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import elritia.wk.R;

public class ThemeFlowTopItemsViewHolder extends ForumBaseViewHolder {

    /**
     * Static, so the layout can be read before any holder exists.
     */
    public static int layoutId = R.layout.theme_flow_top_stick_items;

    /**
     * Field initialisers run after the super constructor has set itemView, so
     * itemView.getContext() is usable here. The adapter starts empty and its data is replaced on
     * every bind.
     */
    RecyclerAdapter<ThemeFlowTopItemVH.TopItemData> adapter = new RecyclerAdapter<>(
            itemView.getContext(),
            new ArrayList<ThemeFlowTopItemVH.TopItemData>(),
            ThemeFlowTopItemVH.layoutRes,
            ThemeFlowTopItemVH.class,
            new DelegatingThemeListener()
    );

    /**
     * Looked up from the itemView that the super constructor assigned.
     */
    private RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.recycler_view);

   public ThemeFlowTopItemsViewHolder(View itemView) {
        super(itemView);

        // With HORIZONTAL orientation, the 3 spans are rows, so items fill columns of three and
        // scroll sideways. AdapterIndicatorObserver lowers the span count when there are fewer
        // than three items.
        GridLayoutManager layoutManager = new GridLayoutManager(itemView.getContext(), 3, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

       // The same snap helper is attached to the list and also handed to the indicator below.
       PagerSnapHelper helper = new GridPagerSnapHelper();
       helper.attachToRecyclerView(recyclerView);

       final View paddingView = itemView.findViewById(R.id.v_padding);
       final CircleIndicator2 indicator = (CircleIndicator2) itemView.findViewById(R.id.indicator);
       // Matches the grid's three spans.
       indicator.setSpanCount(3);
       indicator.attachToRecyclerView(recyclerView, helper);
       // Starts in the state the observer picks for three or fewer items, with the indicator
       // hidden and the padding shown, so the row looks consistent before any data arrives.
       indicator.setVisibility(View.GONE);
       paddingView.setVisibility(View.VISIBLE);
       // AdapterIndicatorObserver watches dataList and recomputes visibility and span count on
       // every change notification it gets.
       adapter.registerAdapterDataObserver(indicator.adapterDataObserver);
       adapter.dataList.registerObserver(new AdapterIndicatorObserver(this, indicator, paddingView, layoutManager));
    }

    /**
     * Set on each bind from payload2. Until then it is null, and DelegatingThemeListener drops
     * every call.
     */
    private ThemeActionListener listener;
    @Override
    public final void bindTheme(ThemeList list, int position) {
        // Refreshed on every bind, so card events go to the listener from the most recent bind.
        listener = (ThemeActionListener) payload2;
        Theme theme = list.get(position);
        // A ForumTopTheme yields itself first and then each of its otherSameKindThemes. For
        // example, one top theme with two others gives three items, which fill a single column.
        if (theme instanceof ForumTopTheme) {
            RecyclerAdapter<ThemeFlowTopItemVH.TopItemData> adapter = this.adapter;
            final ForumTopTheme forumTopTheme = (ForumTopTheme) theme;
            final StatInfo statInfo = list.getStatInfo();
            final List<ThemeFlowTopItemVH.TopItemData> itemDataList = new ArrayList<>();
            ThemeFlowTopItemVH.TopItemData data = new ThemeFlowTopItemVH.TopItemData(forumTopTheme, statInfo);
            itemDataList.add(data);
            if (forumTopTheme.otherSameKindThemes != null) {
                for(Theme t : forumTopTheme.otherSameKindThemes) {
                    itemDataList.add(new ThemeFlowTopItemVH.TopItemData(t, statInfo));
                }
            }
            adapter.replaceData(itemDataList);
        } else if (theme != null) {
            // Any other non-null theme is shown as a single card.
            adapter.replaceData(Arrays.asList(new ThemeFlowTopItemVH.TopItemData(theme, list.getStatInfo())));
        } else {
            // A null theme at this position empties the grid; with no data, the observer hides the
            // indicator.
            adapter.clearData();
        }
    }

    /**
     * Does nothing. Taps on the inner cards reach the listener through DelegatingThemeListener
     * instead.
     */
    @Override
    protected final void openTheme() {
    }

    /**
     * A fixed listener handed to the inner adapter at construction. The real ThemeActionListener
     * only arrives in bindTheme, so each method reads the listener field at call time and skips
     * the call while it is null.
     */
    private final class DelegatingThemeListener implements ThemeActionListener {

        @Override
        public final void onItemPosition(int p) {
           if (listener != null) {
               listener.onItemPosition(p);
           }
        }

        @Override
        public final void onThemeClick(Theme theme) {
           if (listener != null) {
               listener.onThemeClick(theme);
           }
        }

        @Override
        public final void onThemeLongClick(Theme theme) {
            if (listener != null) {
                listener.onThemeLongClick(theme);
            }
        }

        @Override
        public final void onThemeAction(Theme theme, String action) {
            if (listener != null) {
                listener.onThemeAction(theme, action);
            }

        }

        @Override
        public final void onThemeSelected(Theme theme) {
            if (listener != null) {
                listener.onThemeSelected(theme);
            }
        }

        @Override
        public final void onThemeViewAction(ItemViewHolder viewHolder, Theme theme, int pid, String action) {
            if (listener != null) {
                listener.onThemeViewAction(viewHolder, theme, pid, action);
            }
        }

        @Override
        public final void onThemeClickAt(Theme theme, int position) {
            if (listener != null) {
                listener.onThemeClickAt(theme, position);
            }
        }
    }

}
