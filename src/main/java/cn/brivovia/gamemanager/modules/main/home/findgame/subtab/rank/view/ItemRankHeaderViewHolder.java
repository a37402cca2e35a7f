/*
 * Renders the header of a rank list: a banner of games and a row of category tabs. `bind` chooses
 * the banner form by list size. No games hides both banner forms, one game fills a static banner,
 * and several build a `LoopPagerAdapter` whose page holders come from a `GestureController`
 * factory. The category tabs are rebuilt on every `bind` with an "all" entry first, and tab clicks
 * reach the filter listener given to `setCateListener`. Visibility callbacks start and stop the
 * banner's auto-switching. Page selection and `onStayVisible` log show events for ad games, and
 * like the click handlers they rely on the `rankTag` stored by `bind`.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryRankTagList;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbstractFindGameItemViewHolder;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.opentest.pojo.GameItemData;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view.topbanner.ItemRankHeaderViewPagerGameViewHolder;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.uikit.generic.BackgroundHelper;
import cn.brivovia.library.uikit.generic.indicator.CircleIndicator;
import cn.brivovia.library.uikit.generic.loopviewpager.GestureController;
import cn.brivovia.library.uikit.generic.loopviewpager.LoopPagerAdapter;
import cn.brivovia.library.uikit.generic.loopviewpager.NGLoopViewPager;
import cn.brivovia.library.uikit.generic.loopviewpager.TouchGestureDetector;
import cn.brivovia.library.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ItemRankHeaderViewHolder extends AbstractFindGameItemViewHolder<CategoryRankTagList.CategoryRankTag> implements View.OnClickListener {

    /**
     * Gap between category tabs, converted to pixels in `bind` and applied as the left margin of
     * every tab after the first.
     */
    private static final int CATEGORY_MARGIN_DP = 12;

    final View rootView;
    protected final View divider;
    final View categoryScroll;
    final LinearLayout categoryContainer;
    private final ViewGroup bannerPagerContainer;
    private final ViewGroup bannerImageContainer;
    private final NGLoopViewPager bannerPager;
    private final CircleIndicator bannerIndicator;

    /**
     * Replaced with a new adapter each time `bind` receives more than one game.
     */
    private LoopPagerAdapter<ItemRankGameViewHolder, GameItemData> pagerAdapter;

    /**
     * While null, a tab click still moves the highlight but no filter change is reported.
     */
    private RankRecyclerView.OnFilterChangedListener cateListener;
    /**
     * Stored by `bind`; the page-change and visibility callbacks return early while it is null.
     */
    private CategoryRankTagList.CategoryRankTag rankTag;

    /**
     * The highlighted tab; clicking it again does nothing.
     */
    private View selectedTab;

    public ItemRankHeaderViewHolder(View root) {
        super(root);

        rootView = root;
        divider = rootView.findViewById(MainResources.IdRes.divider);
        categoryScroll = rootView.findViewById(MainResources.IdRes.category_scroll);
        categoryScroll.setHorizontalFadingEdgeEnabled(false);
        categoryContainer = rootView.findViewById(MainResources.IdRes.category_container);
        bannerPagerContainer = rootView.findViewById(MainResources.IdRes.top_banner_viewpager);
        bannerImageContainer = rootView.findViewById(MainResources.IdRes.top_banner_image);
        bannerPager = rootView.findViewById(MainResources.IdRes.top_banner_looper_viewpager);
        bannerIndicator = rootView.findViewById(MainResources.IdRes.ci_banner);

        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages switched while the header is off screen, or before the first `bind`, are
                // not logged.
                if (!isVisible() || rankTag == null) {
                    return;
                }
                List<Game> gameList = rankTag.getGameList();
                if (gameList != null && gameList.size() > 0) {
                    // The looping pager's index is mapped back to an index in the game list, and
                    // the range check keeps `get` from going out of bounds.
                    int realPos = NGLoopViewPager.getRealPosition(position, gameList.size());
                    if (realPos >= 0 && realPos < gameList.size()) {
                        Game g = gameList.get(realPos);
                        reportShow(g, realPos);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setCateListener(RankRecyclerView.OnFilterChangedListener cateListener) {
        this.cateListener = cateListener;
    }

    @Override
    public void onClick(View v) {
        if (v == selectedTab) {
            return;
        }
        Object o = v.getTag();
        // Only tabs carrying a `CateList` tag react. The listener receives the new category tag
        // and the banner's current pager index.
        if (o instanceof CategoryRankTagList.CategoryRankTag.CateList) {
            String cateTag = ((CategoryRankTagList.CategoryRankTag.CateList) o).getCateTag();
            if (selectedTab != null) {
                selectedTab.setSelected(false);
            }
            v.setSelected(true);
            selectedTab = v;
            if (cateListener != null) {
                cateListener.onFilterChanged(cateTag, bannerPager.getCurrentItem());
            }
        }
    }

    @Override
    protected void onVisibilityStarted() {
        super.onVisibilityStarted();

        // The banner auto-switches only while the header is visible; `onVisibilityEnded` turns it
        // off again.
        bannerPager.setAutoSwitch(true);
    }

    @Override
    protected void onVisibilityEnded() {
        super.onVisibilityEnded();
        bannerPager.setAutoSwitch(false);
    }

    @Override
    protected void onStayVisible() {
        super.onStayVisible();

        if (rankTag == null) {
            return;
        }
        List<Game> gameList = rankTag.getGameList();
        if (gameList != null && gameList.size() > 0) {
            // A single game is shown as a static banner with no pager, so its index is fixed at 0
            // rather than read from the pager.
            int realPos = gameList.size() == 1 ? 0 : NGLoopViewPager.getRealPosition(bannerPager.getCurrentItem(), gameList.size());
            if (realPos >= 0 && realPos < gameList.size()) {
                Game g = gameList.get(realPos);
                reportShow(g, realPos);
            }
        }
    }

    /**
     * Only games carrying ad data are logged. Each call commits an `ad_show` and a `game_show`
     * event with a 1-based position, so `realPos` 0 is logged as position 1, and an empty
     * `cateTag` is logged as "all".
     */
    private void reportShow(Game g, int realPos) {
        if (g == null || g.adm == null) {
            return;
        }
        BizLogBuilder.ofStat("ad_show")
                .put("column_name", TextUtils.isEmpty(rankTag.cateTag) ? "all" : rankTag.cateTag)
                .put("column_position", realPos + 1)
                .put("game_id", g.getGameId())
                .put("ad_position", g.adm.adpId)
                .put("ad_material", g.adm.admId)
                .commit();

        BizLogBuilder.ofStat("game_show")
                .put("column_name", TextUtils.isEmpty(rankTag.cateTag) ? "all" : rankTag.cateTag)
                .put("column_position", realPos + 1)
                .put("game_id", g.getGameId())
                .commit();
    }

    /**
     * The listener must implement `ValueCallback`; it receives every tapped game, ad or not. Only
     * ad games then get the `ad_click` and `game_click` events, both with the ad fields.
     */
    private void onBannerItemClick(int realPos, Game g) {
        if (getListener() != null) {
            ((ValueCallback) getListener()).onReceiveValue(g);
        }
        if (g == null || g.adm == null) {
            return;
        }
        BizLogBuilder.ofStat("ad_click")
                .put("column_name", TextUtils.isEmpty(rankTag.cateTag) ? "all" : rankTag.cateTag)
                .put("column_position", realPos + 1)
                .put("game_id", g.getGameId())
                .put("ad_position", g.adm.adpId)
                .put("ad_material", g.adm.admId)
                .commit();

        BizLogBuilder.ofStat("game_click")
                .put("column_name", TextUtils.isEmpty(rankTag.cateTag) ? "all" : rankTag.cateTag)
                .put("column_position", realPos + 1)
                .put("game_id", g.getGameId())
                .put("ad_position", g.adm.adpId)
                .put("ad_material", g.adm.admId)
                .commit();
    }

    @Override
    public void bind(final CategoryRankTagList.CategoryRankTag rankTag) {
        // Kept for the callbacks that run after binding: page selection, stay-visible logging and
        // banner clicks.
        this.rankTag = rankTag;

        final List<Game> gameList = rankTag.getGameList();
        // A null or empty game list hides both the pager and the static banner.
        if (CollectionUtils.isEmpty(gameList)) {
            bannerPagerContainer.setVisibility(View.GONE);
            bannerImageContainer.setVisibility(View.GONE);
        } else {
            if (gameList.size() == 1) {
                bannerPagerContainer.setVisibility(View.GONE);
                bannerImageContainer.setVisibility(View.VISIBLE);
                bannerImageContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBannerItemClick(0, gameList.get(0));
                    }
                });
                // This holder is built on the header's own item view, so it binds into the static
                // banner's views there rather than into an inflated page.
                ItemRankHeaderViewPagerGameViewHolder viewHolder = new ItemRankHeaderViewPagerGameViewHolder(itemView);
                viewHolder.bind(new GameItemData(rankTag.cateTag, gameList.get(0), false));
            } else {
                bannerPagerContainer.setVisibility(View.VISIBLE);
                bannerImageContainer.setVisibility(View.GONE);

                // The factory's detector inflates one banner-item layout per page. Each page's
                // click maps the pager's current item back to a list index before reporting the
                // game that page holder last bound.
                GestureController<ItemRankGameViewHolder, GameItemData> factory = new GestureController<ItemRankGameViewHolder, GameItemData>() {
                    @Override
                    public TouchGestureDetector<ItemRankGameViewHolder, GameItemData> createDetector() {
                        return new TouchGestureDetector<ItemRankGameViewHolder, GameItemData>() {

                            @Override
                            public ItemRankGameViewHolder createHolder(Context context, ViewGroup parent) {
                                final ItemRankHeaderViewPagerGameViewHolder holder = new ItemRankHeaderViewPagerGameViewHolder(LayoutInflater.from(parent.getContext()).inflate(MainResources.LayoutRes.find_game_subtab_rank_top_banner_viewpager_item, parent, false));
                                holder.getView().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        onBannerItemClick(NGLoopViewPager.getRealPosition(bannerPager.getCurrentItem(), gameList.size()), holder.getGame());
                                    }
                                });
                                return holder;
                            }

                            @Override
                            public void bindHolder(Context context, ItemRankGameViewHolder holder, GameItemData data) {
                                holder.bind(data);
                            }

                            @Override
                            public void release() {

                            }
                        };
                    }
                };
                // Each game is wrapped with the header's category tag so the page holders log the
                // same column name.
                List<GameItemData> gameItemDataList = new ArrayList<>(gameList.size());
                for (Game game : gameList) {
                    gameItemDataList.add(new GameItemData(rankTag.cateTag, game, false));
                }
                pagerAdapter = new LoopPagerAdapter<>(factory, gameItemDataList);
                // The adapter is installed together with `rankTag.adIndex`, and the indicator is
                // then attached to the same pager.
                bannerPager.setAdapter(pagerAdapter, rankTag.adIndex);
                bannerIndicator.setViewPager(bannerPager);
            }
        }

        // `needDivide` from the bound tag alone decides whether the divider shows.
        if (rankTag.needDivide) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }

        List<CategoryRankTagList.CategoryRankTag.CateList> itemList = rankTag.getCateList();

        // Without categories the tab strip is hidden; otherwise old tabs are cleared first so
        // rebinding does not add duplicates.
        if (CollectionUtils.isEmpty(itemList)) {
            categoryScroll.setVisibility(View.GONE);
        } else {
            categoryScroll.setVisibility(View.VISIBLE);
            categoryContainer.removeAllViews();

            int margin = BackgroundHelper.dpToPx(itemView.getContext(), CATEGORY_MARGIN_DP);

            // the "all" entry always comes first and carries an empty tag
            CategoryRankTagList.CategoryRankTag.CateList allItem = new CategoryRankTagList.CategoryRankTag.CateList();
            allItem.setCateTag("");
            allItem.setCateName("全部");
            List<CategoryRankTagList.CategoryRankTag.CateList> newList = new ArrayList<>();
            newList.add(allItem);
            newList.addAll(itemList);

            for (int i = 0; i < newList.size(); i++) {
                CategoryRankTagList.CategoryRankTag.CateList item = newList.get(i);
                // Entries without a display name get no tab; the "all" entry always has a name, so
                // it is never skipped.
                if (itemList == null || TextUtils.isEmpty(item.getCateName())) {
                    continue;
                }

                TextView textView = (TextView) LayoutInflater.from(itemView.getContext()).inflate(MainResources.LayoutRes.rank_category_item, categoryContainer, false);
                textView.setOnClickListener(this);
                textView.setText(item.getCateName());
                textView.setTag(item);
                // The margin uses the list index, so the first tab, "all", has none.
                if (i > 0) {
                    ((LinearLayout.LayoutParams) textView.getLayoutParams()).leftMargin = margin;
                }
                // An empty `cateTag` highlights the "all" tab. Otherwise the tab whose tag equals
                // `cateTag` is highlighted and bolded; for `cateTag` "rpg" only the "rpg" tab is,
                // and if nothing matches, no tab is highlighted.
                if (StringUtils2.isEmpty(rankTag.cateTag)) {
                    if (i == 0) {
                        selectedTab = textView;
                        textView.setSelected(true);
                        textView.setTypeface(Typeface.DEFAULT_BOLD);
                    }
                } else if (rankTag.cateTag.equals(item.getCateTag())) {
                    selectedTab = textView;
                    textView.setSelected(true);
                    textView.setTypeface(Typeface.DEFAULT_BOLD);
                }
                categoryContainer.addView(textView);
            }
        }
    }
}
