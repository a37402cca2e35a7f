/*
 * Each panel's panelType is used directly as its view type. Types 101, 102 and 3 share one
 * anonymous factory, and type 9 is registered by layout and holder class. A type with no entry in
 * factories falls through to an IndexPanelAdapter kept for that purpose. The createViewHolder
 * override is what makes that fallback work, because it checks the factories table before it
 * delegates to the base registry.
 */
package cn.brivovia.gamemanager.game.newgame.adapter;

import android.content.Context;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.newgame.viewholder.NewGameChildGameViewHolder;
import cn.brivovia.gamemanager.game.newgame.viewholder.NewGameEntranceViewHolder;
import cn.brivovia.gamemanager.game.newgame.viewholder.NewGameRankViewHolder;
import cn.brivovia.gamemanager.game.newgame.viewholder.NewGameTitleViewHolder;
import cn.brivovia.gamemanager.home.index.adapter.IndexPanelAdapter;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;

import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.List;

import elritia.wk.R;

/**
 * The new-game section page's panels by panelType: the split recommend panels' titles (101) and
 * games (102), the extensible entrances (3) and the rank (9) in the new-game style; any other panel type
 * takes the home index's holder.
 */
public final class SectionViewHolderFactory extends ViewTypeRegistry<AbsPanelData> {

    private final IndexPanelAdapter indexPanels = new IndexPanelAdapter();

    public SectionViewHolderFactory(Context context) {
        // The finder returns the panelType at the given position, so a panel's view type always
        // equals its panelType; the list must hold a panel at every position asked for.
        super(new PositionFinder<AbsPanelData>() {
            @Override
            public int findPosition(List<AbsPanelData> panels, int position) {
                return panels.get(position).panelType;
            }
        });
        ViewHolderFactory<ItemViewHolder> factory = new ViewHolderFactory<ItemViewHolder>() {
            @Override
            public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
                // Only 101, 102 and 3 are registered with this factory, so the default branch is
                // reached for type 3, the entrance panel.
                switch (viewType) {
                    case 101:
                        return new NewGameTitleViewHolder(parent);
                    case 102:
                        return new NewGameChildGameViewHolder(parent);
                    default:
                        return new NewGameEntranceViewHolder(parent);
                }
            }
        };
        registerFactory(101, factory);
        registerFactory(102, factory);
        registerFactory(3, factory);
        // The rank panel is registered by layout resource and holder class rather than through the
        // shared factory.
        register(9, R.layout.new_game_rank_view_holder, NewGameRankViewHolder.class);
    }

    @Override
    public ItemViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // For example a home index panel type that is registered nowhere here is built by the
        // index adapter instead of the registry.
        if (factories.get(viewType) == null) {
            return indexPanels.createViewHolder(parent, viewType);
        }
        return super.createViewHolder(parent, viewType);
    }
}
