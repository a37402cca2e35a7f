/*
 * Shows one rank list of games as a vertical list, with an optional banner-and-category header and
 * a load-more footer. Callers set the tag, source and stat ids through setters, then push pages
 * with setData or appendData. Those calls stop scrolling and queue a replace or append task on the
 * view's message queue. One RecyclerAdapter with a single view type builds GameItemViewHolder rows
 * through RankItemViewHolderFactory. Each row picks a binder by rank type and, while attached,
 * listens for download and recommend notifications. The header's selected category feeds
 * getCategoryTag, which the stat keys read.
 */
package cn.brivovia.gamemanager.home.rank.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.gamemanager.home.main.common.HomeEventBinder;
import cn.brivovia.gamemanager.home.main.common.events.GameItemStateDispatcher;
import cn.brivovia.gamemanager.home.main.home.view.CommonRecyclerView;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameExpandView;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameItemView;
import cn.brivovia.gamemanager.home.main.home.view.item.TagBinder;
import cn.brivovia.gamemanager.home.rank.model.RankTagData;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.LoadMoreView;
import cn.brivovia.library.uilib.adapter.recyclerview.loadmore.OnRetryListener;
import cn.brivovia.library.uilib.generic.base.ViewUtils;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.NumberFont;

import com.norrirel.adapter.RecyclerAdapter;
import com.norrirel.adapter.viewholder.ItemViewHolder;
import com.norrirel.adapter.viewholder.ViewTypeRegistry;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class RankGameListRecyclerView extends CommonRecyclerView implements NotifyListener {

    /**
     * Source label passed to each new row holder as its tab key, so it must be set before rows are
     * created.
     */
    String from;
    /**
     * Cached by getRequestKey; it stays null until first asked for.
     */
    String requestKey = null;
    String rankTag;
    boolean needRecommend = true;
    String statAdId;
    RecyclerAdapter<DownLoadItemDataWrapper> adapter;
    /**
     * Target of the footer's retry, reached through RecyclerViewLoadMoreListener; it may stay
     * null.
     */
    OnRetryListener loadMoreListener;
    String recommendSource;
    String recommendKey;
    public LoadMoreView loadMoreView;
    private RankFilterChangedListener filterChangedListener;
    /**
     * Created by the first non-null setHeader call and reused afterwards; its selected chip drives
     * getCategoryTag.
     */
    private CategoryHeaderViewHolder headerViewHolder;

    // Lazily builds a random key prefixed to the rank tag
    static String getRequestKey(RankGameListRecyclerView view) {
        if (view.requestKey == null) {
            // Math.random() lies in [0,1), so the cast gives 0 to 999999; e.g. 0.4271 yields
            // 427100, and with tag "hot" the key is "427100hot". An unset rankTag is concatenated
            // as the text "null".
            view.requestKey = (int) (Math.random() * 1E06) + view.rankTag;
        }
        return view.requestKey;
    }

    public RankGameListRecyclerView(Context context) {
        super(context);
        init();
    }

    public RankGameListRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The layout manager must be linear because RankGameListRefreshTask casts it to
     * LinearLayoutManager; a null item animator makes data swaps redraw without change animations.
     */
    private void init() {
        setLayoutManager(new LinearLayoutManager(getContext()));
        setItemAnimator(null);
        setAdapter(createAdapter());
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setHeader(RankTagData rankTagData) {
        if (rankTagData == null) {
            return;
        }
        // Image, description and category chips come from the first RankTagData only; later calls
        // reuse the holder and just rebind it through setData2.
        if(headerViewHolder == null){
            headerViewHolder = new CategoryHeaderViewHolder(getContext(), rankTagData.cateList);
            headerViewHolder.headerImage.setImageURL(rankTagData.iconUrl);
            headerViewHolder.recommendText.setText(rankTagData.description);
        }
        headerViewHolder.setData2(rankTagData);
        ensureAdapter().addHeader(headerViewHolder);
    }



    public void setRankTag(String rankTag) {
        // Null becomes an empty string, so the holders' switch on rank type and the stat keys
        // never see null.
        this.rankTag = rankTag == null ? "" : rankTag;
    }

    public void setStatAdId(String statAdId) {
        this.statAdId = statAdId;
    }

    public void setNeedRecommend(boolean needRecommend) {
        this.needRecommend = needRecommend;
    }

    public void setOnRankFilterChangedListener(RankFilterChangedListener filterChangedListener) {
        this.filterChangedListener = filterChangedListener;
    }

    public void setNeedRecommend(boolean needRecommend, String recommendSource, String recommendKey) {
        this.needRecommend = needRecommend;
        this.recommendSource = recommendSource;
        this.recommendKey = recommendKey;
    }

    public interface RankFilterChangedListener {

        void onRankFilterChanged();
    }

    /**
     * Recreates the adapter if it is null, which goes through setAdapter and so also rebuilds the
     * load-more footer; callers can rely on a non-null result.
     */
    public final RecyclerAdapter<DownLoadItemDataWrapper> ensureAdapter() {
        if (adapter == null) {
            setAdapter(createAdapter());
        }
        return adapter;
    }

    public void setAdapter(RecyclerAdapter<DownLoadItemDataWrapper> adapter) {
        super.setAdapter(adapter);
        this.adapter = adapter;
        // Each adapter gets its own footer whose retries go to loadMoreListener, and the blank
        // View replaces the library's no-more content, so the end of the list shows an empty view.
        loadMoreView = LoadMoreView.createWithNoMore(adapter, new RecyclerViewLoadMoreListener(this));
        loadMoreView.noMoreView = new View(getContext());
    }

    public void setData(List<DownLoadItemDataWrapper> downloadItems, String adId){
        setData(downloadItems, adId, false);
    }

    /**
     * Appending to an empty or missing list falls back to a replace; e.g. the first page always
     * replaces, even when it comes through appendData.
     */
    public final void appendData(List<DownLoadItemDataWrapper> downloadItems, String adId) {
        List<DownLoadItemDataWrapper> currentData = getCurrentData();
        boolean append = currentData != null && !currentData.isEmpty();
        setData(downloadItems, adId, append);
    }

    public void setData(List<DownLoadItemDataWrapper> downloadItems, String adId, boolean append) {
        // A null list is ignored and statAdId stays unchanged; an empty list still goes through.
        if (downloadItems == null) {
            return;
        }
        // Scrolling stops and the adapter change is posted with zero delay, so it runs on a later
        // pass of the UI thread's message queue rather than inside this call; statAdId is updated
        // at once.
        stopScroll();
        statAdId = adId;
        // 延迟处理
        if (append) {
            postDelayed(new AppendDataTask(this, downloadItems), 0);
        } else {
            postDelayed(new ReplaceDataTask(this, downloadItems), 0);
        }

    }

    private RecyclerAdapter<DownLoadItemDataWrapper> createAdapter() {
        ViewTypeRegistry typeRegistry = new ViewTypeRegistry<>();
        // Only view type 0 is registered, and its factory builds GameItemViewHolder rows.
        typeRegistry.registerFactory(0, new RankItemViewHolderFactory(this));
        RecyclerAdapter<DownLoadItemDataWrapper> adapter = new RecyclerAdapter<>(getContext(), typeRegistry);
        return adapter;
    }

    public void setOnLoadMoreListener(OnRetryListener onLoadMoreListener) {
        loadMoreListener = onLoadMoreListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Unregistering first keeps a repeated attach from registering this view twice.
        GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_game_reserve_status_change_when_login", this);
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_game_reserve_status_change_when_login", this);
    }

    @Override
    public void onNotify(BizMessage bizMessage) {
        if (bizMessage.messageId.equals("base_biz_game_reserve_status_change_when_login") && ensureAdapter() != null) {
            GameReserveUtil.handleStatusChange(ensureAdapter().dataList, new RankAdapterNotifier(this));
        }
    }


    /**
     * Row binder chosen for rank type "xyqdb": after the default binding it replaces the file size
     * text with the game's event text, or clears the text when there is no event.
     */
    private static final class NewGameViewHolder extends RankItemViewHolder {

        public NewGameViewHolder(String statKey) {
            super(statKey);
        }

        @Override
        public final int getLayoutId() {
            return R.layout.home_rank_horizontal_item_new_game;
        }

        @Override
        public final void bindData(HorizontalGameItemView.ItemDelegate delegate, DownLoadItemDataWrapper item, boolean refresh, int position) {
            super.bindData(delegate, item, refresh, position);
            Game game = item.getGame();
            if (game != null && game.event != null) {
                // Joins start time and name with one space and skips whichever is empty; e.g.
                // "10:00" and "Open beta" give "10:00 Open beta", and a name alone gives just the
                // name.
                StringBuilder event = new StringBuilder();
                if (!TextUtils.isEmpty(game.event.startTime)) {
                    event.append(game.event.startTime);
                }
                if (!TextUtils.isEmpty(game.event.name)) {
                    if (event.length() > 0) {
                        event.append(" ");
                    }
                    event.append(game.event.name);
                }
                wantPlayView.setVisibility(View.VISIBLE);
                wantPlayView.setText(event);
            } else {
                // Visibility stays as the default binding left it, which is visible only when the
                // file size is positive.
                wantPlayView.setText(null);
            }
            // Only hides the tag row; when tags exist, its visibility is left to the base binder.
            if (game == null || game.mGameTags == null || game.mGameTags.isEmpty()) {
                tagLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Default row binder, which shows the rank beside each game and the file size in the want-play
     * text.
     */
    private static class RankItemViewHolder extends TagBinder {

        private TextView rankView;

        public RankItemViewHolder(String statKey) {
            super(statKey);
        }

        @Override
        public int getLayoutId() {
            return R.layout.home_rank_horizontal_item_default;
        }

        @Override
        public final void bindViews(HorizontalGameItemView root) {
            super.bindViews(root);
            rankView = (TextView) root.findViewById(R.id.tvRank);
            // The rank label is forced visible and gets the number typeface for every row of this
            // binder.
            rankView.setVisibility(View.VISIBLE);
            rankView.setTypeface(NumberFont.SingletonHolder.getInstance().numberTypeface);
        }

        @Override
        public void bindData(HorizontalGameItemView.ItemDelegate delegate, DownLoadItemDataWrapper item, boolean refresh, int position) {
            super.bindData(delegate, item, refresh, position);
            delegate.bindRank(position);
            delegate.bindOwnerDownloadState(item, true);
            long size = item.getFileSize();
            if(size <= 0){
                wantPlayView.setVisibility(View.GONE);
                wantPlayView.setText(null);
            } else {
                wantPlayView.setVisibility(View.VISIBLE);
                wantPlayView.setText(DensityUtil.formatFileSize(size));
            }
        }
    }


    /**
     * Header row with a banner image, a description and a horizontal row of category chips; as an
     * inner class it reads filterChangedListener and rankTag of the enclosing view when a chip is
     * clicked.
     */
    private final class CategoryHeaderViewHolder extends ItemViewHolder implements View.OnClickListener {
        final View root;
        final NGImageView headerImage;
        final TextView recommendText;
        final View categoryScroll;
        final LinearLayout categoryContainer;

        /**
         * The chip currently chosen; getCategoryTag reads its Category tag, and null yields an
         * empty category.
         */
        View selectedView;

        public CategoryHeaderViewHolder(Context context, List<RankTagData.Category> categoryList) {
            // Inflated with no parent, so layout attributes on the header's root are not turned
            // into layout params by the inflater.
            super(LayoutInflater.from(context).inflate(R.layout.rank_header, null, false));
            root = itemView;
            headerImage = (NGImageView) root.findViewById(R.id.image);
            recommendText = (TextView) root.findViewById(R.id.tv_rank_recommond);
            categoryScroll = root.findViewById(R.id.category_scroll);
            categoryContainer = (LinearLayout) root.findViewById(R.id.category_container);

            int screenWidth = DensityUtil.getScreenWidth(context);
            ViewGroup.LayoutParams layoutParams = headerImage.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.width = screenWidth;
                // The banner spans the screen at a 3.6:1 ratio; e.g. a 1080 px screen gives 1080
                // by 300, and the text then starts a third of the way across, at 360 px.
                layoutParams.height = (int) (screenWidth / 3.6f);
            }
            FrameLayout.LayoutParams recommendParams = (FrameLayout.LayoutParams) recommendText.getLayoutParams();
            if(recommendParams != null){
                recommendParams.leftMargin = screenWidth/3;
            }
            if (categoryList != null && !categoryList.isEmpty()) {
                categoryScroll.setVisibility(View.VISIBLE);
                categoryContainer.removeAllViews();

                int leftPadding = ViewUtils.dipToPxRounded(context, 8f);

                // A placeholder with an empty name and tag is put first; the loop skips every
                // category with an empty name, so only named categories become chips.
                RankTagData.Category emptyCategory = new RankTagData.Category("", "");
                List<RankTagData.Category> categories = new ArrayList<>();
                categories.add(emptyCategory);
                categories.addAll(categoryList);

                for (int i = 0; i < categories.size(); i++) {
                    RankTagData.Category category = categories.get(i);
                    if (categoryList == null || TextUtils.isEmpty(category.cateName)) {
                        continue;
                    }
                    TextView categoryView = (TextView) LayoutInflater.from(context).inflate(R.layout.rank_category_item, categoryContainer, false);
                    categoryView.setOnClickListener(this);
                    categoryView.setText(category.cateName);
                    // The Category object is kept as the view tag, so onClick and getCategoryTag
                    // can read it back.
                    categoryView.setTag(category);
                    if (i > 0) {
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) categoryView.getLayoutParams();
                        params.leftMargin = leftPadding;
                    } else {
                        categoryView.setSelected(true);
                        selectedView = categoryView;
                    }
                    categoryContainer.addView(categoryView);
                }
            } else {
                categoryScroll.setVisibility(View.GONE);
            }
        }

        @Override
        public final void onClick(View v) {
            // A click on the chip already selected, or on a view without a Category tag, changes
            // nothing; otherwise the selection moves, the filter listener is told and the click is
            // logged with the category and rank tags.
            if (v != selectedView) {
                Object o = v.getTag();
                if (o instanceof RankTagData.Category) {
                    RankTagData.Category category = (RankTagData.Category) o;
                    if(selectedView != null) {
                        selectedView.setSelected(false);
                    }
                    v.setSelected(true);
                    selectedView = v;
                    if(filterChangedListener != null) {
                        filterChangedListener.onRankFilterChanged();
                    }

                    StatManager.getInstance().recordWithSub("btn_click_rank_category", category.cateTag, rankTag);
                }
            }
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Always goes through ensureAdapter, so callers of getAdapter get an adapter even if none
        // was set.
        return ensureAdapter();
    }


    /**
     * One game row: it picks a row binder by rank type, keeps the bound item and its stat context,
     * and while attached listens for download-recommend and home events to update itself or its
     * expanded recommendations.
     */
    final class GameItemViewHolder extends ItemViewHolder<DownLoadItemDataWrapper> implements NotifyListener {
        final String tabKey;
        protected final String rankType;
        protected DownLoadItemDataWrapper gameItem;
        protected boolean showRecommend;
        protected String statSource;
        protected String statPrefix;
        /**
         * Adapter position given at bind time, used for the 1-based position in rank stats.
         */
        protected int position;
        protected HorizontalGameExpandView expandView;

        public GameItemViewHolder(ViewGroup parent, String type, String tab) {
            super(new HorizontalGameExpandView(parent.getContext()));
            rankType = type;
            tabKey = tab;
            expandView = (HorizontalGameExpandView) itemView;
            HorizontalGameItemView gameItemView = expandView.gameItemView;
            RankItemViewHolder processor;
            // A String switch throws NullPointerException on null, so rankType must be non-null,
            // which setRankTag ensures by turning null into "". Type "xyqdb" gets
            // NewGameViewHolder and every other type gets the default binder.
            switch (rankType){
                case "xyqdb":
                    // buildStatKey runs here, so the binder's key uses the category selected when
                    // the holder is created.
                    processor = new NewGameViewHolder(buildStatKey());
                    break;
                default:
                    processor = new RankItemViewHolder(buildStatKey());
            }
            gameItemView.setViewProcessor(processor);
            expandView.setBackgroundColor(Color.WHITE);
            expandView.gameItemView.setOnClickListener(new GameClickListener(this));
            expandView.gameItemView.actionButton.setOnClickListener(new GameDownloadClickListener(this));
        }

        /**
         * Builds the stat key from tab, rank type and selected category; e.g. no tab, type "hot"
         * and no category give "rank_hot", while tab "home" with category "rpg" gives
         * "home_rank_hot_rpg".
         */
        final String buildStatKey() {
            String statKey;
            if (TextUtils.isEmpty(tabKey)) {
                statKey = "rank_" + rankType;
            } else {
                statKey = tabKey + "_rank_" + rankType;
            }
            String category = getCategoryTag();
            if (!TextUtils.isEmpty(category)) {
                statKey += "_" + category;
            }
            return statKey;
        }

        /**
         * index becomes statPrefix and subIndex becomes statSource; every bind records block_show
         * with a freshly built stat key and the holder's adapter position.
         */
        public final void bindGameItem(DownLoadItemDataWrapper item, boolean showRecommend, String recommendSource, String source, int position, String index, String subIndex) {
            this.gameItem = item;
            this.showRecommend = showRecommend;
            this.position = position;
            this.statPrefix = index;
            this.statSource = subIndex;
            expandView.gameItemView.bindData(gameItem, false, position);
            expandView.setRecommandInfo(recommendSource, source);
            StatManager.getInstance().recordWithThree("block_show", buildStatKey(),
                    String.valueOf(item.getGameId()),
                    String.valueOf(getAdapterPosition()));
        }

        @Override
        public final void onAttach2() {
            // Registrations here are undone in onDetach2; gameItem must already be bound, since
            // its game is read below.
            HomeEventBinder.registerEvents(this);
            GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_home_page_download_recommend", this);

            // Promoted items (op.recommend) are logged as ad shows, and all others as rank shows
            // with the value from buildRankStatValue.
            if (gameItem.getGame().op != null && gameItem.getGame().op.recommend) {
                StatManager.getInstance().recordFields("ad_show", "", gameItem.getGameIdStr(), "","", "1185");
            } else {
                String valueId = buildRankStatValue();
                StatManager.getInstance().recordWithThree("rank_show", valueId, "" + gameItem.getGameId(), rankType);
            }

        }

        @Override
        public final void onDetach2() {
            HomeEventBinder.unregisterEvents(this);
            GenericFramework.getInstance().getEnvironment().unregisterNotification("base_biz_home_page_download_recommend", this);

            if (expandView.expanded) {
                expandView.bindRecommend(gameItem, 1);
            }
        }

        /**
         * Joins statPrefix, the rank bucket (empty when statRank is null) and the 1-based
         * position; e.g. prefix "2", bucket "a" and position 4 give "2_a_5". statPrefix must be
         * non-null, because the StringBuilder constructor rejects null.
         */
        final String buildRankStatValue() {
            String s = gameItem.getGame().statRank == null ? "" : gameItem.getGame().statRank.bucket;
            String pos = String.valueOf(position + 1);
            StringBuilder sb = new StringBuilder(statPrefix);
            sb.append("_").append(s);
            sb.append("_").append(pos);
            return sb.toString();
        }

        @Override
        public final void onNotify(BizMessage bizMessage) {
            // Download-recommend messages carry the clicked game id: the matching row calls
            // bindRecommendWithSource if it is collapsed, and any other row calls it if it is
            // expanded. Rows without showRecommend or without an item ignore the message.
            if (bizMessage.messageId.equals("base_biz_home_page_download_recommend")) {
                if (showRecommend && gameItem != null) {
                    int gameId = bizMessage.bundleData.getInt("game_id");
                    if (gameId == gameItem.getGameId()) {
                        if (!expandView.expanded) {
                            expandView.bindRecommendWithSource(gameItem, 1, "" + rankType);
                        }
                    } else {
                        if (expandView.expanded) {
                            expandView.bindRecommendWithSource(gameItem, 1, "" + rankType);
                        }
                    }
                }
            } else {
                // Any other message goes to GameItemStateDispatcher up to twice: once for the
                // expanded recommendation items with RankDownloadRefreshListener, and once for
                // this row's item alone with RankDownloadActionListener.
                if (gameItem != null) {
                    if (showRecommend && expandView.expanded) {
                        ArrayList<DownLoadItemDataWrapper> items = expandView.items;
                        if (items != null && items.size() > 0) {
                            GameItemStateDispatcher.getInstance().dispatchEvent(bizMessage, items, new RankDownloadRefreshListener(this));
                        }
                    }
                    List<DownLoadItemDataWrapper> items = new ArrayList<>();
                    items.add(gameItem);
                    GameItemStateDispatcher.getInstance().dispatchEvent(bizMessage, items, new RankDownloadActionListener(this));
                }
            }
        }
    }

    /**
     * Returns the selected chip's cateTag, or "" when there is no header, no selection, a
     * non-Category tag or a null cateTag; it never returns null.
     */
    public final String getCategoryTag() {
        String categoryTag = null;
        if(headerViewHolder != null) {
            View selectedView = headerViewHolder.selectedView;
            if(selectedView != null) {
                Object tag = selectedView.getTag();
                if(tag instanceof RankTagData.Category){
                    categoryTag = ((RankTagData.Category) tag).cateTag;
                }
            }
        }
        if(categoryTag == null){
            categoryTag = "";
        }
        return categoryTag;
    }

    /**
     * Null only when no adapter exists; the returned list is the adapter's own dataList reference.
     */
    public final List<DownLoadItemDataWrapper> getCurrentData() {
        return adapter != null ? adapter.dataList : null;
    }
}
