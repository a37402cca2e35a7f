/*
 * Wraps a full-width, wrap-content DownloadRecommendView as the item view. On each bind it passes
 * the view the first games of the block, together with the page name given at creation and the
 * block's ad position id as a string.
 */
package cn.brivovia.gamemanager.game.newgame.adapter;

import android.support.v4.view.ViewCompat;
import android.view.ViewGroup;

import com.norrirel.adapter.viewholder.ItemViewHolder;

import cn.brivovia.gamemanager.game.newgame.pojo.RecommendBlockData;
import cn.brivovia.gamemanager.home.main.home.view.DownloadRecommendView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;

/**
 * Row of the recommend block: up to three recommended games in a DownloadRecommendView.
 */
public class RecommendBlockViewHolder extends ItemViewHolder<RecommendBlockData> {

    private static final int MAX_GAMES = 3;

    final DownloadRecommendView recommendView;
    final String pageName;

    public RecommendBlockViewHolder(ViewGroup parent, String pageName) {
        super(new DownloadRecommendView(parent.getContext()));
        this.recommendView = (DownloadRecommendView) itemView;
        this.recommendView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.pageName = pageName;
    }

    @Override
    public void bindData(RecommendBlockData data) {
        super.bindData(data);
        // A null block or a null game list returns early, so the view keeps whatever it was bound
        // to before.
        if (data == null || data.gameList == null) {
            return;
        }
        // The view has three slots; further games are left out.
        ArrayList<DownLoadItemDataWrapper> games = new ArrayList<>(data.gameList.subList(0, Math.min(MAX_GAMES, data.gameList.size())));
        // The view is given the trimmed list and also the full list size; for example five games
        // give three in the list and a count of five.
        recommendView.setData(games, null, data.gameList.size(), 0, pageName, String.valueOf(data.adpId));
        // The content view's alpha is set back to 1 on every bind that gets this far.
        ViewCompat.setAlpha(recommendView.contentView, 1f);
    }
}
