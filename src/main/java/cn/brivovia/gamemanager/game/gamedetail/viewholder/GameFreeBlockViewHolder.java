/*
 * Builds and binds the free-games block of the game detail list: a vertical LinearLayout holding
 * an ExpandDownloadRecommendView whose header is a GameDetailFreeBlockItem. The block's
 * GameFreeBlockInfo, read from data2.data, holds the game list, the page index columnIndex and the
 * hasChange flag. FreeBlockChangeListener and FreeBlockRequestCallback change that state and call
 * showNextGamePage. updateContent redraws from it whenever the holder is rebound. Each page shows
 * four games.
 */
package cn.brivovia.gamemanager.game.gamedetail.viewholder;

import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.gamedetail.model.GameFreeBlockInfo;
import cn.brivovia.gamemanager.game.gamedetail.view.GameDetailFreeBlockItem;
import cn.brivovia.gamemanager.home.main.common.ExpandDownloadRecommendView;
import cn.brivovia.gamemanager.home.main.home.view.FlyAnimationStarter;

import java.util.List;

import elritia.wk.R;

public final class GameFreeBlockViewHolder extends GameDetailBaseViewHolder {

    private final int dividerColor;
    private final LinearLayout.LayoutParams dividerParams;
    /**
     * Field initializers run after the super constructor, so itemView is already the LinearLayout
     * created in the constructor's super call.
     */
    private LinearLayout container = (LinearLayout) itemView;

    GameDetailFreeBlockItem blockItem;
    private ExpandDownloadRecommendView recommendView;
    /**
     * True while a change request is in flight. It is set by FreeBlockChangeListener and cleared
     * by FreeBlockRequestCallback.
     */
    boolean loading;

    // shows the next page of four games, wrapping back to the first page
    static void showNextGamePage(GameFreeBlockViewHolder holder) {
        GameFreeBlockInfo info = (GameFreeBlockInfo) holder.data2.data;
        // With 10 games, page 0 covers games 0-3 and page 1 covers 4-7. Moving to page 2 needs
        // (2+1)*4 = 12 > 10, so the index wraps to 0 and games 0-3 show again.
        info.columnIndex++;
        if ((info.columnIndex + 1) * 4 > info.gameList.size()) {
            info.columnIndex = 0;
        }
        List<Game> games = info.gameList.subList(info.columnIndex * 4, (info.columnIndex + 1) * 4);
        holder.blockItem.setGames(games);
    }

    public GameFreeBlockViewHolder(ViewGroup parent, FlyAnimationStarter flyAnimationStarter) {
        super(new LinearLayout(parent.getContext()));

        container.setOrientation(LinearLayout.VERTICAL);
        dividerColor = context.getResources().getColor(R.color.color_ebebeb);
        int dimension = context.getResources().getDimensionPixelSize(R.dimen.size_15);
        dividerParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        dividerParams.rightMargin = dimension;
        dividerParams.leftMargin = dimension;
        blockItem = new GameDetailFreeBlockItem(itemView.getContext(), flyAnimationStarter);

        ExpandDownloadRecommendView recommendView = new ExpandDownloadRecommendView(itemView.getContext());
        recommendView.setRecommendType(670);
        recommendView.setRecommandInfo("gamezone_tj", "9app_i2i");
        recommendView.sceneSubtitle = "gamezone_tj";
        recommendView.setupHeader(blockItem);
        // Both listeners keep this holder and read its current data2 when they fire, not the data
        // bound at construction.
        blockItem.setDownloadListener(new FreeBlockDownloadListener(this, recommendView));
        blockItem.setOnChangeListener(new FreeBlockChangeListener(this));
        container.addView(recommendView);
        this.recommendView = recommendView;
    }

    @Override
    public final void updateContent() {
        GameFreeBlockInfo info = (GameFreeBlockInfo) data2.data;
        if (info == null || info.recommendColumn == null) {
            return;
        }
        if (info.hasChange) {
            // After a change, only the current page of four is shown, so a rebind keeps the page
            // the user reached.
            blockItem.setGames(info.gameList.subList(info.columnIndex * 4, (info.columnIndex + 1) * 4));
        } else {
            // Before any change, the full list is handed over together with the column and the
            // source game id.
            blockItem.setGameId(info.recommendContext.game);
            blockItem.setData(info.recommendColumn);
            blockItem.setGames(info.gameList);
        }
    }

    @Override
    public final void onDetach2() {
        super.onDetach2();
        // startLoading is called only on a panel that is expanded when the holder detaches.
        if (recommendView.isExpanded()) {
            recommendView.startLoading();
        }
    }

}
