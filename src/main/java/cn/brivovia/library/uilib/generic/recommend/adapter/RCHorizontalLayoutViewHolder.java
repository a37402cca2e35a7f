/*
 * Builds and binds one row of three recommended games laid out side by side. The item view becomes
 * a vertical LinearLayout holding an ExpandDownloadRecommendView, whose header is a horizontal row
 * of three equal-width VerticalGameItemViews, followed by a 5 dp spacer. Each game view gets a
 * DownloadStateListener and an ItemClickListener with its slot index, and both read this holder's
 * item when fired. bindData fills the views from the row's games array. onRecycle reports the
 * games as shown once per row item, and onDetach2 closes an open expand view.
 */
package cn.brivovia.library.uilib.generic.recommend.adapter;

import android.view.View;
import android.widget.LinearLayout;

import cn.brivovia.gamemanager.model.game.Recommend;
import cn.brivovia.gamemanager.home.main.common.ExpandDownloadRecommendView;
import cn.brivovia.gamemanager.home.main.home.view.VerticalGameItemView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.generic.recommend.items.RowItem;
import cn.brivovia.library.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RCHorizontalLayoutViewHolder extends RCBaseViewHolder<RowItem> {


    /**
     * Number of game views built and bound per row. ItemClickListener's 0 to 2 check matches it.
     */
    private static final int GAME_COUNT = 3;


    private LinearLayout container;

    protected ExpandDownloadRecommendView expandView;
    private LinearLayout gameRow;
    private LinearLayout.LayoutParams itemLayoutParams;
    private List<VerticalGameItemView> gameItemViews;
    private View spacer;


    public RCHorizontalLayoutViewHolder(View itemView) {
        super(itemView);

        container = (LinearLayout) itemView;
        container.setOrientation(LinearLayout.VERTICAL);


        expandView = new ExpandDownloadRecommendView(itemView.getContext());

        gameItemViews = new ArrayList<>(GAME_COUNT);
        gameRow = new LinearLayout(itemView.getContext());
        LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        gameRow.setLayoutParams(rowLayoutParams);
        gameRow.setOrientation(LinearLayout.HORIZONTAL);
        // Width 0 with weight 1 gives each of the three views a third of the row's width.
        itemLayoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f);

        for (int i = 0; i < GAME_COUNT; i++) {
            VerticalGameItemView gameItem = new VerticalGameItemView(itemView.getContext());
            gameItem.setLayoutParams(itemLayoutParams);
            gameItem.setDownloadListener(new DownloadStateListener(this, gameItem));
            gameItem.setOnClickListener(new ItemClickListener(this,i));
            gameRow.addView(gameItem);
            gameItemViews.add(gameItem);
        }
        // The game row sits inside the expand view as its header, not directly in the container.
        expandView.setupHeader(gameRow);
        container.addView(expandView,new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
                ));

        // spacer
        spacer = new View(itemView.getContext());
        // The spacer is 5 dp tall, and setLifecycle shows it only for the last row.
        container.addView(spacer,new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtil.dpToPx(itemView.getContext(),5)));



        itemLayoutParams = new LinearLayout.LayoutParams(
                0,
                LinearLayout.LayoutParams.MATCH_PARENT,
                1f);
    }

    private void setLifecycle(RowItem data) {

        // Runs the base bind first, so item holds this row before the stat labels below read its
        // rowIndex.
        super.bindData(data);

        spacer.setVisibility(data.lastRow ? View.VISIBLE : View.GONE);

        DownLoadItemDataWrapper[] games = data.games;

        // A row without games keeps its views' previous bindings; only item and the spacer are
        // updated.
        if (games == null || games.length == 0) {
            return;
        }
        // Expects at least GAME_COUNT non-null games, since each slot is read and dereferenced.
        for (int i = 0; i < GAME_COUNT; i++) {
            gameItemViews.get(i).bindData(games[i]);
            StatInfo statInfo = new StatInfo();
            // For example, a stat source "home" and rowIndex 2 give the label "home_2".
            statInfo.a1 = statSource + "_" + item.rowIndex;

            // The recommendation id is read back from the view's itemData after binding.
            Recommend recommend = gameItemViews.get(i).itemData.getGame().recommend;
            String recid = recommend != null ? recommend.recId : "";
            gameItemViews.get(i).bindClickStat(false,statInfo,recid,games[i].getGameId());
        }
    }


    @Override
    public final void bindData(RowItem data) {
        setLifecycle(data);
    }


    @Override
    public final void onRecycle() {
        super.onRecycle();
        // The expanded flag marks that this row item has already reported its games as shown, so
        // later calls for the same item record nothing.
        if(!item.expanded){
            item.expanded = true;

            for (VerticalGameItemView verticalGameItemView : gameItemViews) {
               reportShow(verticalGameItemView.itemData);
            }
        }
    }


    @Override
    public final void onDetach2() {
        super.onDetach2();
        // Only action style 1 uses the expand view, so only that style collapses it on detach.
        // This assumes the row has a column style.
        if (item.columnStyle.getActionStyle() == 1 && expandView.isExpanded()) {
            expandView.collapse();
        }
    }

}
