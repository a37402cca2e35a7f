/*
 * Shows a category's games as a vertical list of expandable game rows with an optional hot-games
 * header and a load-more footer. The adapter gets stable ids, a single view type (0) made by
 * GameViewHolderFactory, and a LoadMoreView whose no-more view is a plain empty View. setData
 * records the stat context of the latest batch and either replaces or appends the rows. Each
 * GameViewHolder subscribes to home events and the download-recommend notification in onRecycle
 * and unsubscribes in onDetach2; in between, onNotify opens or closes its recommendation row and
 * passes download state changes to the row and its recommended games.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.download.DownloadStateManager;
import cn.brivovia.gamemanager.home.category.detail.model.AdpGamesInfo;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameExpandView;
import cn.brivovia.gamemanager.home.main.home.view.item.FileSizeStyle;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.List;

public class CategoryDetailGameRecyclerView extends CommonRecyclerView {


    private RecyclerAdapter<DownLoadItemDataWrapper> gameAdapter;

    /**
     * Category stat id from the fragment, used for the block_show stat and as the header's source
     * tag.
     */
    String cateStatId;

    String pageForm;

    public void setCateStatId(String cateStatId) {
        this.cateStatId = cateStatId;
    }

    public void setPageForm(String pageForm) {
        this.pageForm = pageForm;
    }

    /**
     * These five values come from the latest setData call with a non-null list; a null list leaves
     * them and the rows unchanged.
     */
    String statFlag;
    int sourceType;
    String optionName;
    String dataTag;
    String cateName;
    OnRetryListener onLoadMoreListener;
    LoadMoreView loadMoreView;

    public CategoryDetailGameRecyclerView(Context context) {
        super(context);
        initView();
    }

    public CategoryDetailGameRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        // Disable animator default
        setItemAnimator(null);

        ViewTypeRegistry registry = new ViewTypeRegistry();
        registry.registerFactory(0, new GameViewHolderFactory(this));

        RecyclerAdapter<DownLoadItemDataWrapper> adapter = new RecyclerAdapter<>(getContext(), registry);
        setAdapter(adapter);
    }

    /**
     * Called from initView with the adapter built there. Stable ids are turned on before the
     * adapter is attached, as RecyclerView refuses the change once an adapter has observers.
     */
    public void setAdapter(RecyclerAdapter<DownLoadItemDataWrapper> adapter) {
        adapter.setHasStableIds(true);
        super.setAdapter(adapter);
        gameAdapter = adapter;
        // The footer forwards its retry to GameListLoadMoreForwarder built on this view;
        // onLoadMoreListener is only stored by setOnLoadMoreListener.
        loadMoreView = LoadMoreView.createWithNoMore(gameAdapter, new GameListLoadMoreForwarder(this));
        loadMoreView.noMoreView = new View(getContext());
    }

    public void setHeader(AdpGamesInfo adpGamesInfo) {
        // A null argument keeps any header already shown; a non-null one clears the old headers
        // first, so at most one hot-games header is added here, and block_show is recorded on
        // every such call.
        if (adpGamesInfo != null) {
            gameAdapter.clearHeaders();
            HotGamesViewHolder hotGamesViewHolder = new HotGamesViewHolder(this);
            StatManager.getInstance().recordArgs("block_show", "" + cateStatId);
            hotGamesViewHolder.bindData(adpGamesInfo);
            hotGamesViewHolder.sourceTag = cateStatId;
            hotGamesViewHolder.sourceName = pageForm;

            gameAdapter.addHeader(hotGamesViewHolder);
        }
    }


    public void setData(List<DownLoadItemDataWrapper> gameList, String statFlag, int sourceType, String optionName, String dataTag, String cateName) {
        setData(gameList, statFlag, sourceType, optionName, dataTag, cateName, false);
    }

    public void setData(List<DownLoadItemDataWrapper> gameList
            , String statFlag
            , int sourceType
            , String optionName
            , String dataTag
            , String cateName
            , boolean isAddMore) {

        if (gameList != null) {
            this.statFlag = statFlag;
            this.sourceType = sourceType;
            this.optionName = optionName;
            this.dataTag = dataTag;
            this.cateName = cateName;
            if (isAddMore) {
                // isAddMore appends the next page behind the current rows; otherwise the whole
                // list is swapped for the new batch.
                gameAdapter.addAllData(gameList);
            } else {
                gameAdapter.replaceData(gameList);
            }
        }
    }

    public void setOnLoadMoreListener(OnRetryListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }


    @Override
    public Adapter getAdapter() {
        return gameAdapter;
    }

    /**
     * Holds one game row; position, the rank fields and the rec fields are read here only by
     * getRankStat and the stats in onRecycle.
     */
    static final class GameViewHolder extends ItemViewHolder<DownLoadItemDataWrapper> implements NotifyListener {
        DownLoadItemDataWrapper item;
        String extraFlag;

        HorizontalGameExpandView expandView;

        int position;
        int rankIndex;
        String rankCateId;
        String rankName;
        String rankPrefix;

        String recStatId;
        String recExtra;


        public GameViewHolder(ViewGroup parent) {
            super(new HorizontalGameExpandView(parent.getContext()));
            expandView = (HorizontalGameExpandView) itemView;

            expandView.setRecommandInfo("", "");
            expandView.setBackgroundColor(Color.WHITE);
            expandView.gameItemView.setViewProcessor(new FileSizeStyle(""));

            // Both the row and its action button get listeners holding this holder, so they act on
            // whatever item it holds at click time.
            expandView.gameItemView.setOnClickListener(new GameItemClickListener(this));
            // Download button click listener
            expandView.gameItemView.actionButton.setOnClickListener(new GameDownloadClickListener(this));
        }

        @Override
        public final void onRecycle() {
            // Each time this runs, the holder subscribes to home events and the recommend
            // notification again, and onDetach2 removes both.
            HomeEventBinder.registerEvents(this);
            // The wrapper's download state is refreshed before binding so the action button shows
            // the current state.
            DownloadStateManager.getInstance().refreshWrapper(item);
            expandView.gameItemView.bindData(item, false, getAdapterPosition());
            GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_home_page_download_recommend", GameViewHolder.this);
            // A game with op.recommend set records an ad_show stat; any other game records
            // rank_show with its rank stat and a "rankName_rankIndex" label.
            if (item.getGame().op != null && item.getGame().op.recommend) {
                StatManager.getInstance().recordFields("ad_show", "", item.getGameIdStr(), "", "", "1184");
            } else {
                StatManager.getInstance().recordFields("rank_show", getRankStat(), item.getGameIdStr(), rankName + "_" + rankIndex, rankCateId, null);
            }
        }

        @Override
        public final void onDetach2() {
            HomeEventBinder.unregisterEvents(this);
            GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_home_page_download_recommend", GameViewHolder.this);
            // An expanded row calls bindRecommend with 1 for its item on detach.
            if (expandView.expanded) {
                expandView.bindRecommend(item, 1);
            }
        }

        /**
         * Builds prefix_bucket_position with a 1-based position. Example: rankPrefix "cat", bucket
         * "b2", position 0 gives "cat_b2_1"; a null statRank leaves the bucket empty, giving
         * "cat__1".
         */
        String getRankStat() {
            String rankPrefix = this.rankPrefix;
            String userRecommended = item.getGame().statRank == null ? "" : item.getGame().statRank.bucket;
            StringBuilder stringBuilder = new StringBuilder(rankPrefix);
            stringBuilder.append("_").append(userRecommended).append("_").append(position + 1);
            return stringBuilder.toString();
        }



        @Override
        public final void onNotify(BizMessage msg) {
            // Every subscribed holder gets this message: the row whose game id matches calls
            // bindRecommendWithSource only when collapsed, every other row calls it only when
            // expanded.
            if (msg.id.equals("base_biz_home_page_download_recommend")) {
                if (item == null) {
                    return;
                }
                int targetId = msg.bundleData.getInt("game_id");
                if (targetId == item.getGameId()) {
                    if (!expandView.expanded) {
                        expandView.bindRecommendWithSource(item, 0, rankName + "");
                    }
                } else {
                    if (expandView.expanded) {
                        expandView.bindRecommendWithSource(item, 0, rankName + "");
                    }
                }

            } else {
                // Any other message is a home event and is treated as a download state change for
                // this row.
                if (item == null) {
                    return;
                }
                if (expandView.expanded && expandView.items != null && expandView.items.size() > 0) {
                    // Update recommend first, cause the collapsed item will be updated at final
                    GameItemStateDispatcher.getInstance().dispatchEvent(msg, expandView.items, new GameDownloadStateListener(this));
                }
                // The dispatcher takes a list, so the row's own item is wrapped in a one-element
                // list.
                List<DownLoadItemDataWrapper> collapsedDataList = new ArrayList<>();
                collapsedDataList.add(item);
                GameItemStateDispatcher.getInstance().dispatchEvent(msg, collapsedDataList, new GameDownloadRefreshListener(this));
            }
        }
    }
}
