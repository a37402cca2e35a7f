/*
 * Shows a popular-games section on the search page: a title, a more link that opens a hot-rank web
 * page, and a two-column staggered grid of up to ten games. The section starts hidden and becomes
 * visible only after the listGame request returns a non-empty list, which is appended to the
 * adapter's list and drawn by HotSearchViewHolder. Each holder builds a KeywordInfo with source
 * hot for its game, uses it for show and click statistics, and opens the game detail page on tap
 * with that keyword's data.
 */
package cn.brivovia.gamemanager.modules.search.searchviews;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.media.image.ImageLoader;
import cn.brivovia.gamemanager.business.common.ui.font.FontManager;
import cn.brivovia.gamemanager.modules.search.R;
import cn.brivovia.gamemanager.modules.search.SearchStats;
import cn.brivovia.gamemanager.modules.search.fragment.HotSearchFragement;
import cn.brivovia.gamemanager.modules.search.pojo.KeywordInfo;
import cn.brivovia.gamemanager.modules.search.pojo.PopularGameIfo;
import cn.brivovia.gamemanager.modules.search.searchviews.callback.ItemActionCallback;
import cn.brivovia.gamemanager.modules.search.searchviews.callback.ItemClickCallback;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.imageload.ImageLoadView;
import cn.brivovia.library.imageload.NGImageView;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uikit.generic.BackgroundHelper;

import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.AdapterList;

public class SearchPopularView extends BaseSearchView {
    private ItemActionCallback<PopularGameIfo> listener;

    private TextView suggestionView;
    private TextView moreTouchView;
    private View moreView;
    private RecyclerView recyclerView;

    private AdapterList<PopularGameIfo> popularList;
    private HeaderFooterAdapter<PopularGameIfo> adapter;

    public SearchPopularView(View rootView) {
        this.rootView = rootView;
        this.context = rootView.getContext();
        // The root stays GONE unless the load below succeeds with at least one game.
        rootView.setVisibility(View.GONE);
        initViews();
    }

    public void setListener(ItemActionCallback<PopularGameIfo> listener) {
        this.listener = listener;
    }

    private void initViews() {
        suggestionView = findView(R.id.tv_popular_suggestion);
        suggestionView.setText(context.getString(R.string.popular_game_search));
        moreView = findView(R.id.tv_popular_more);
        moreTouchView = findView(R.id.tv_popular_more_touch_view);
        moreTouchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchStats.reportMoreShow();
                Bundle bundle = new Bundle();
                // The hot-rank page URL is built from the H5 service host, and HotSearchFragement
                // receives it together with a title.
                bundle.putString("url", NGHost.H5_SERVICE.getHost() + "/search/hot?type=game");
                bundle.putString("title", context.getResources().getString(R.string.search_hot_rank));
                Navigation.navigate(HotSearchFragement.class, bundle);
            }
        });


        recyclerView = findView(R.id.grid);
        // Two vertical columns whose items may differ in height.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL));

        popularList = new AdapterList<>();
        adapter = new HeaderFooterAdapter(context, popularList, R.layout.layout_popular_item, HotSearchViewHolder.class, null);
        // With the item animator removed, list changes are drawn without row animations.
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
       loadPopularGames();
    }

    private void loadPopularGames() {

        // Asks for page 1 with size 10; the callback still caps the list at ten in case more come
        // back.
        NGRequest request = new NGRequest("mtop.brivovia.cscore.searchrecommend.listGame");
        request.put("page", 1);
        request.put("size", 10);
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<PageResult<PopularGameIfo>>() {
            @Override
            public void onSuccess(PageResult<PopularGameIfo> popularGames) {

                // A null result, null list or empty list leaves the section hidden. Example: 14
                // games returned are cut to subList(0, 10), while 6 returned are all added.
                if (popularGames != null && popularGames.getList() != null && !popularGames.getList().isEmpty()) {
                    popularList.addAll(popularGames.getList().size() > 10 ? popularGames.getList().subList(0, 10) : popularGames.getList());
                    adapter.notifyChanged();
                    rootView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Failures are only logged, so the section stays hidden.
                NgLog.info("onFailure " + errorMessage + errorCode);
            }
        });

    }

    @Override
    public void refresh() {

    }

    @Override
    public <V extends View> V findView(@IdRes int viewId) {
        // Looks up a child of this section's root, returned as the caller's expected view type.
        return rootView.findViewById(viewId);
    }


    /**
     * Binds one popular game with its 1-based rank. keywordInfo is created in bindGame and read by
     * the click handler and by onStayVisible, so both use the keyword of the last bound game.
     */
    public static class HotSearchViewHolder extends BizLogItemViewHolder {
        private TextView orderView;
        private TextView nameView;
        private NGImageView iconView;
        private ImageLoadView topicView;
        private KeywordInfo keywordInfo;
        private int rank;

        @Override
        public void onBindEntryWithArgs(Object data, Object args) {
            // Goes to bindGameWithArgs, which only passes the entry on to the base holder.
            bindGameWithArgs((PopularGameIfo) data, args);
        }

        @Override
        public void onRecycle(Object data) {
            // The row's views are filled from this callback through bindGame, which first calls
            // the base onRecycle.
            bindGame((PopularGameIfo) data);
        }

        public HotSearchViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindView(View view) {
            // Looks up the row's child views and keeps them in fields for bindGame.
            super.bindView(view);
            orderView = view.findViewById(R.id.tv_order);
            nameView = view.findViewById(R.id.tv_name);
            iconView = view.findViewById(R.id.ng_popular_icon);
            topicView = view.findViewById(R.id.ng_popular_topnic);
        }

        public void bindGame(final PopularGameIfo item) {
            super.onRecycle(item);
            // The game's short name becomes the keyword with source hot, so each bind generates a
            // new query id (an empty name leaves source and id null); the game id and the game's
            // recId go into resourceId and recId.
            keywordInfo = new KeywordInfo(item.game.getShortName(), "hot");
            keywordInfo.setResourceId(item.game.getGameId() + "");
            keywordInfo.setRecId(item.game.getRecId());
            rank = getItemPosition();
            // getItemPosition is 0-based; order is the 1-based rank shown on screen.
            int order = getItemPosition() + 1;
            orderView.setText(order + " ");
            iconView.setVisibility(View.VISIBLE);
            ImageLoader.display(iconView, item.game.getIconUrl(), ImageLoader.getDefaultOptions().setCornerRadius(BackgroundHelper.dpToPx(getContext(), 5.0F)));

            // Ranks 1 to 3 get the italic custom typeface, the main orange color and 12dp text;
            // other ranks get a grey color and 13dp. Example: position 3 gives order 4, which
            // takes the grey branch.
            if (order >= 1 && order <= 3) {
                orderView.setTypeface(FontManager.getInstance().getTypeface(), Typeface.ITALIC);
                orderView.setTextColor(getContext().getResources().getColor(R.color.color_main_orange));
                orderView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            } else {
                orderView.setTextColor(Color.parseColor("#FF999999"));
                orderView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            }
            // A null or empty tips URL hides the topic image.
            if (!TextUtils.isEmpty(item.gameTipsWordUrl)) {
                ImageLoader.display(topicView, item.gameTipsWordUrl);
            } else {
                topicView.setVisibility(View.GONE);
            }
            nameView.setText(item.game.getGameName());
            // After 1500 ms the name view is selected, which is what lets a marquee-ellipsized
            // TextView start scrolling; the null check covers the field at that later time.
            nameView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (nameView != null) {
                        nameView.setSelected(true);
                    }
                }
            }, 1500L);
            // Reports a game click, then opens the game detail page with the keyword's query id,
            // text, source and recId, the 1-based position under the key postion, fixed column
            // values and the game id. Positions are read at click time through getItemPosition,
            // not taken from bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ItemClickCallback clickListener = (ItemClickCallback) getListener();
                    SearchStats.reportGameClick(keywordInfo, getItemPosition() + 1);
                    PageType.GAME_DETAIL.jumpTo(new BundleBuilder()
                            .put("query_id", keywordInfo.getQueryId())
                            .put("keyword", keywordInfo.getKeyword())
                            .put("keyword_type", keywordInfo.getFrom())
                            .put("rec_id", keywordInfo.getRecId())
                            .put("postion", getItemPosition() + 1)
                            .put("column_element_name", "wmlb")
                            .put("column_name", "yxrs")
                            .put("gameId", item.game.getGameId()).build());

                }
            });
        }

        public void bindGameWithArgs(PopularGameIfo item, Object args) {
            super.onBindEntryWithArgs(item, args);
        }

        @Override
        protected void onVisibilityStarted() {
            super.onVisibilityStarted();
        }

        @Override
        protected void onStayVisible() {
            super.onStayVisible();
            // Uses keywordInfo from the last bindGame and the current 1-based position.
            SearchStats.reportGameShow(keywordInfo, getItemPosition() + 1);
        }
    }



}
