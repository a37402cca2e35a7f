/*
 * Game list adapter that adds view type 10002, whose rows are HorizontalGameExpandView; the
 * registered factory passes the request on to createHolder. Each holder logs a "recsys_show" event
 * with its game's recommendation id the first time its layout position becomes visible.
 * recordedPositions, shared by all holders, remembers which positions have already been logged.
 */
package cn.brivovia.gamemanager.home.index.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.game.newgame.expandable.ExpandableGameViewHolder;
import cn.brivovia.gamemanager.game.newgame.expandable.GameItemAdapter;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameExpandView;
import cn.brivovia.library.stat.tracking.StatManager;

import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.ViewHolderFactory;
import com.norrirel.adapter.viewholder.ViewHolderMarker;

import java.util.ArrayList;
import java.util.List;

public final class HorizontalGameExpandAdapter extends GameItemAdapter {

    /**
     * Not cleared in this class, so each layout position is logged at most once while the adapter
     * lives, even if a different game later fills it.
     */
    private List<Integer> recordedPositions = new ArrayList<>();

    public HorizontalGameExpandAdapter(Context context) {
        super(context, new ArrayList<>());
        // The anonymous factory only forwards to createHolder, so an override of that method
        // changes what type 10002 builds.
        holderFactory.registerFactory(10002, new ViewHolderFactory<ItemViewHolder>() {
            @Override
            public ViewHolderMarker createViewHolder(ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }
        });
    }

    @Override
    public ItemViewHolder<?> createHolder(ViewGroup parent, int viewType) {
        ItemViewHolder<?> viewHolder = null;
        // Any type other than 10002 leaves the holder null.
        switch (viewType) {
            case 10002:
                HorizontalGameExpandView view = new HorizontalGameExpandView(parent.getContext());
                // recommendType and statInfo are copied when the holder is built; later changes do
                // not reach holders that already exist.
                view.setRecommandType(recommendType);
                viewHolder = new HorizontalGameExpandViewHolder(parent, view);
                ((HorizontalGameExpandViewHolder) viewHolder).statInfo = statInfo;
                break;
        }
        return viewHolder;
    }

    public final class HorizontalGameExpandViewHolder extends ExpandableGameViewHolder {

        public HorizontalGameExpandViewHolder(ViewGroup parent, View view) {
            super(view);
        }

        @Override
        public final void onVisibleToUser() {
            super.onVisibleToUser();
            int position = getLayoutPosition();
            // Keyed by position, not by game. The game must carry a recommend object, or reading
            // recId throws a NullPointerException.
            if (!recordedPositions.contains(position)) {
                StatManager.getInstance().recordArgs("recsys_show", itemData.getGame().recommend.recId);
                recordedPositions.add(position);
            }
        }
    }
}
