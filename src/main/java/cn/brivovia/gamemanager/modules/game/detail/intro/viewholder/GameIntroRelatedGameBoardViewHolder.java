/*
 * Shows a recommendation board inside the game intro list: a titled four-column grid of games from
 * the item's RecommendColumn, with a control to request a different set. The constructor builds an
 * inner HeaderFooterAdapter over a MultiTypeAdapter that creates
 * GameIntroRelatedGameItemViewHolder cells with a GameIntroRelatedGameHandler. Each new cell gets
 * a stat name from the item's stat field or, when that is empty, from the title via
 * getElementName. Tapping the change view logs a click and calls the item's refresh with this
 * holder as the ListDataCallback. onSuccess then stores the first returned column in the item and
 * notifies the outer adapter, while a failure or an empty first column shows a toast.
 */
package cn.brivovia.gamemanager.modules.game.detail.intro.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.RecommendColumn;
import cn.brivovia.gamemanager.modules.game.GameResources;
import cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo.GameIntroRelativeGameItem;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.util.ToastUtil;

import java.util.ArrayList;

public class GameIntroRelatedGameBoardViewHolder extends BaseViewHolder<GameIntroRelativeGameItem> implements View.OnClickListener,ListDataCallback<ArrayList<RecommendColumn>, Void> {

    public static final int LAYOUT_RES = GameResources.layout.layout_game_intro_related_game_board;

    private final View changeView;
    private final TextView titleView;
    private final RecyclerView recyclerView;
    /**
     * Inner adapter for the grid. Its list is replaced with the column's games on every bind.
     */
    private final HeaderFooterAdapter<Game> adapter9;

    public GameIntroRelatedGameBoardViewHolder(View itemView) {
        super(itemView);

        changeView = findView(GameResources.id.ll_change);
        changeView.setOnClickListener(this);
        titleView = findView(GameResources.id.tv_title_name);

        recyclerView = findView(GameResources.id.recycler_view);
        // With nested scrolling off, the grid moves with the outer list instead of scrolling on
        // its own.
        recyclerView.setNestedScrollingEnabled(false);
        // Four game cells per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));

        MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
        // Only view type 0 is registered, so every grid cell is a
        // GameIntroRelatedGameItemViewHolder driven by one GameIntroRelatedGameHandler.
        multiTypeAdapter.registerWithData(0, GameIntroRelatedGameItemViewHolder.layoutRes, GameIntroRelatedGameItemViewHolder.class, new GameIntroRelatedGameHandler());
        multiTypeAdapter.setHolderCreatedListener(new MultiTypeAdapter.HolderCreatedListener() {
            @Override
            public void onViewHolderCreated(int position, BaseViewHolder holder) {
                if (holder instanceof GameIntroRelatedGameItemViewHolder) {
                    GameIntroRelatedGameItemViewHolder typeHolder = (GameIntroRelatedGameItemViewHolder) holder;
                    // Reads the board's item when a cell is created, so the board must already be
                    // bound. A cell keeps the name computed then, even if the board is later
                    // rebound with a different title.
                    String statName = getData().stat;
                    if (TextUtils.isEmpty(statName)) {
                        statName = getElementName();
                    }
                    typeHolder.setStatName(statName);
                }
            }
        });
        adapter9 = new HeaderFooterAdapter<>(getContext(), new ArrayList<Game>(), multiTypeAdapter);
        recyclerView.setAdapter(adapter9);
    }

    /**
     * Maps the board title to a stat element name. The exact title "相关游戏" gives "xgyx". A title
     * containing "厂商", "公司" or "来自" gives "tcstj". Any other title gives "". A null title also
     * gives "".
     */
    private String getElementName() {
        String elementName = "";
        if (TextUtils.equals(getData().title, "相关游戏")) {
            elementName = "xgyx";
        } else if (getData().title != null && (getData().title.contains("厂商")
                || getData().title.contains("公司")
                || getData().title.contains("来自"))) {
            elementName = "tcstj";
        }
        return elementName;
    }

    @Override
    public void bindData(GameIntroRelativeGameItem data) {
        bindItem(data);
    }

    public void bindItem(GameIntroRelativeGameItem item) {
        super.bindData(item);

        // An empty or null title falls back to the same fixed title that getElementName maps to
        // "xgyx".
        if (TextUtils.isEmpty(item.title)) {
            titleView.setText("相关游戏");
        } else {
            titleView.setText(item.title);
        }
        changeView.setVisibility(View.VISIBLE);

        // Casts item.data to RecommendColumn. handleMoreRecommend also stores a RecommendColumn
        // there, so the cast still holds after a refresh.
        adapter9.setData(((RecommendColumn) item.data).getList());

        // The 20dp bottom margin is added only when this board is the outer adapter's last entry,
        // for example position 4 in a list of 5.
        if (getAdapter().size() - 1 == getPosition()) {
            if (itemView.getLayoutParams() instanceof RecyclerView.LayoutParams) {
                ((RecyclerView.LayoutParams) itemView.getLayoutParams()).bottomMargin = BackgroundHelper.dpToPx(getContext(), 20.0f);
                // Setting the same params object again requests a new layout so the changed margin
                // takes effect.
                itemView.setLayoutParams(itemView.getLayoutParams());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == changeView) {
            // The click is logged with the same element name that the cells fall back to before
            // new data is requested.
            BizLogBuilder.ofStat("block_click")
                    .put("column_name","jj")
                    .put("column_element_name",getElementName())
                    .put("recid","recId")
                    .commit();
            // This holder is passed as the ListDataCallback, so the result comes back in onSuccess
            // or onFailure.
            getData().refresh(this);
        }
    }

    @Override
    public void onSuccess(ArrayList<RecommendColumn> data, Void board) {
        handleMoreRecommend(data, board);
    }

    @Override
    public void onFailure(String errorCode, String errorMessage) {
        ToastUtil.showToast("没有更多推荐了");
    }

    public void handleMoreRecommend(ArrayList<RecommendColumn> data, Void board) {
        // A null or empty result returns without a toast, unlike an empty first column below.
        if (data == null || data.isEmpty()) return;
        // Only the first returned column is used, and any further columns are ignored.
        RecommendColumn column = data.get(0);
        if (column == null || column.getList() == null || column.getList().isEmpty()) {
            ToastUtil.showToast("没有更多推荐了");
            return;
        }

        // The new column replaces the shared item's data before the outer adapter is notified, so
        // the next bindItem reloads the grid from it.
        getData().data = column;
        getAdapter().notifyItemRangeChanged(getData());
    }

}
