/*
 * A vertical RecyclerView that creates and owns its RankAdapter and turns lists of Game objects
 * into numbered GameItemData rows. setData rebuilds every row and replaces the header with a
 * filter header when the rank tag carries games or categories. addData appends rows whose rank
 * numbers continue from the adapter's current data count. The filter listener must be set before
 * setData runs, because createHeaderViewHolder hands the listener to the header at build time.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.rank.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.ValueCallback;

import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.gamemanager.modules.main.home.findgame.pojo.CategoryRankTagList;
import cn.brivovia.gamemanager.modules.main.home.findgame.procotol.AbsFindGameItemData;
import cn.brivovia.gamemanager.modules.main.home.findgame.subtab.opentest.pojo.GameItemData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class RankRecyclerView extends RecyclerView {

    public static interface OnFilterChangedListener {

        void onFilterChanged(String cate, int cateId);

    }

    private RankAdapter adapter;

    /**
     * Read only in createHeaderViewHolder, so a listener set after setData never reaches a header
     * that was already built.
     */
    private OnFilterChangedListener filterChangedListener;

    public void setOnFilterChangedListener(OnFilterChangedListener filterChangedListener) {
        this.filterChangedListener = filterChangedListener;
    }

    public RankRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public RankRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RankRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Runs from every constructor, so the adapter exists before any setData or addData call.
     */
    private void init(Context context) {
        adapter = new RankAdapter(context);

        setLayoutManager(new LinearLayoutManager(getContext()));
        setAdapter(adapter);
    }

    /**
     * 设置数据
     *
     * @param cate         分类
     * @param rankTag      排行的分类数据（推荐、头部筛选）
     * @param games        列表数据
     * @param showRankIcon 是否显示排名序号
     */
    public void setData(final String cate, CategoryRankTagList.CategoryRankTag rankTag, List<Game> games, boolean showRankIcon) {
        // setData replaces every list item, unlike addData, which adds after the existing
        // items.
        List<AbsFindGameItemData> data = new ArrayList<AbsFindGameItemData>();

        // 分类的筛选项的头部
        if (hasTagData(rankTag)) {
            // Headers are cleared only when new tag data exists; without it, the previous header
            // stays while the rows are replaced.
            adapter.clearHeaders();

            // Writes the fallback category into the caller's rank tag object, so the header and
            // its game taps report the list's category.
            if (TextUtils.isEmpty(rankTag.cateTag)) {
                rankTag.cateTag = cate;
            }

            adapter.addHeader(createHeaderViewHolder(rankTag));
        }

        // 列表数据
        data.addAll(buildItems(cate, games, showRankIcon, 1, rankTag != null && rankTag.getType() == 4,
                rankTag != null ? itemViewType(rankTag.getType()) : AbsFindGameItemData.TYPE_NORMAL_GAME_ITEM));

        // The rows passed here are ranked from 1 and carry redraw true only for tag type 4. Their
        // row type comes from itemViewType, or is the normal game type when rankTag is null.
        adapter.setData(data);
    }

    public ItemRankHeaderViewHolder createHeaderViewHolder(final CategoryRankTagList.CategoryRankTag rankTagData) {
        ItemRankHeaderViewHolder headerViewHolder = new ItemRankHeaderViewHolder(
                LayoutInflater.from(getContext()).inflate(MainResources.LayoutRes.find_game_subtab_rank_header, this, false));

        headerViewHolder.setCateListener(filterChangedListener);
        headerViewHolder.bindData(rankTagData);

        // rankTagData.cateTag is read at tap time, so the callback sees the category that setData
        // filled in.
        headerViewHolder.setListener(new ValueCallback() {
            @Override
            public void onReceiveValue(Object value) {
                openGame((Game) value);
            }

            public void openGame(Game game) {
                adapter.openGameDetail(game, rankTagData.cateTag);
            }
        });

        return headerViewHolder;
    }

    public void addData(String cate, List<Game> games, boolean showRankIcon, boolean redraw, int type) {
        // The raw Collection cast lets the wildcard-typed list pass to addItems.
        adapter.addItems((Collection) buildAppendItems(cate, games, showRankIcon, redraw, type));
    }

    private List<? extends AbsFindGameItemData> buildItems(String cate, List<Game> games, boolean showRankIcon, int startRank, boolean redraw, int type) {
        // A null game list yields no rows; an empty list also yields none, because the loop never
        // runs.
        if (games == null) {
            return Collections.emptyList();
        }
        List<GameItemData> list = new ArrayList<GameItemData>();
        for (int i = 0; i < games.size(); i++) {
            Game game = games.get(i);
            // Numbering off gives -1 for every row; otherwise startRank 21 with three games gives
            // ranks 21, 22 and 23.
            int rank = showRankIcon ? startRank + i : -1;

            list.add(new GameItemData(cate, game, rank, redraw, type));
        }
        return list;
    }

    private List<? extends AbsFindGameItemData> buildAppendItems(String cate, List<Game> games, boolean showRankIcon, boolean redraw, int type) {
        if (games == null) {
            return Collections.emptyList();
        }
        // 排名序号接着已有的数据继续
        int rankStart = 1;
        // If the adapter already holds 20 rows, the appended games are ranked from 21; an empty
        // adapter starts at 1.
        if (adapter.getDataCount() > 0) {
            rankStart = 1 + adapter.getDataCount();
        }
        return buildItems(cate, games, showRankIcon, rankStart, redraw, type);
    }

    /** 行的 viewType：想玩榜、分类游戏与普通榜单各用 RankAdapter 注册的一种 */
    public static int itemViewType(int tagType) {
        switch (tagType) {
            case CategoryRankTagList.CategoryRankTag.TYPE_RANK_WANTED:
                return AbsFindGameItemData.TYPE_WANTED_GAME_ITEM;
            case CategoryRankTagList.CategoryRankTag.TYPE_CATEGORY:
                return AbsFindGameItemData.TYPE_CATEGORY_GAME_ITEM;
            default:
                return AbsFindGameItemData.TYPE_NORMAL_GAME_ITEM;
        }
    }

    /**
     * 是否包含排行的筛选项
     */
    private boolean hasTagData(CategoryRankTagList.CategoryRankTag rankTagData) {
        // True when either the game list or the category list is non-empty; a tag with neither
        // builds no header.
        return rankTagData != null && (!CollectionUtils.isEmpty(rankTagData.getGameList()) || !CollectionUtils.isEmpty(rankTagData.getCateList()));
    }
}
