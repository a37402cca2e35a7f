/*
 * Binds a row with one line of game tags, an expert score and a want-play count. The tag source
 * string is passed to each new GameTagAdapter. bindViews and bindData can be overridden, while
 * recycle is final and only runs the base recycle, which detaches the download state.
 */
package cn.brivovia.gamemanager.home.main.home.view.item;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.model.GameTag;
import cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder.commercial.GameTagAdapter;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.library.util.DensityUtil;

import java.util.List;

import elritia.wk.R;

public class TagBinder extends BaseItemBinder {
    public NGLineBreakLayout tagLayout;
    public TextView wantPlayView;
    protected TextView expertScoreView;
    /**
     * Empty when the no-argument constructor is used.
     */
    protected final String tagSource;

    public TagBinder() {
        this("");
    }

    public TagBinder(String tagSource) {
        this.tagSource = tagSource;
    }

    /**
     * Replaces the base bindViews, so the base type, rank and hot-degree fields stay null. Tags
     * are capped at one line.
     */
    @Override
    public void bindViews(HorizontalGameItemView itemView) {
        tagLayout = itemView.findViewById(R.id.lineBreakLayout);
        tagLayout.setMaxLine(1);
        expertScoreView = itemView.findViewById(R.id.tvExpertScore);
        wantPlayView = itemView.findViewById(R.id.tvWantPlay);
    }

    @Override
    public void bindData(HorizontalGameItemView.ItemDelegate delegate, DownLoadItemDataWrapper model, boolean noMoreData, int position) {
        // Only core info is bound here. Unlike the base bindData, neither activity icons nor
        // download state are bound.
        delegate.bindCoreInfo(noMoreData, model);
        List<GameTag> tags = model.getGame().mGameTags;
        if (tags != null && tags.size() != 0) {
            tagLayout.setVisibility(View.VISIBLE);
            GameTagAdapter adapter = (GameTagAdapter) tagLayout.adapter;
            // The adapter is built once per tag layout with tagSource and reused for later games
            // by swapping in their tags and game id.
            if (adapter == null) {
                adapter = new GameTagAdapter(tagLayout.getContext(), model.getGameId(), tags, tagSource);
                tagLayout.setAdapter(adapter);
            } else {
                adapter.setTags(tags, model.getGameId());
                adapter.notifyDataSetChanged();
            }
        } else {
            // INVISIBLE keeps the tag row's space when the game has no tags.
            tagLayout.setVisibility(View.INVISIBLE);
        }
        Game game = model.getGame();
        if (game != null && game.evaluation != null && !TextUtils.isEmpty(game.evaluation.expertScore)) {
            expertScoreView.setVisibility(View.VISIBLE);
            expertScoreView.setText(game.evaluation.expertScore);
        } else {
            expertScoreView.setVisibility(View.GONE);
        }
        // wantPlay
        if (game != null && game.wantPlayCount != 0) {
            wantPlayView.setVisibility(View.VISIBLE);
            wantPlayView.setText(DensityUtil.formatCount(game.wantPlayCount, true) + "想玩");
        } else {
            wantPlayView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void recycle(HorizontalGameItemView.ItemDelegate wrapper, DownLoadItemDataWrapper model) {
        super.recycle(wrapper, model);
    }

}
