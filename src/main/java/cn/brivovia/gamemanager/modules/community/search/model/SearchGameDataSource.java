/*
 * Supplies the rows of a game picker list in one of three ways, chosen by mode at construction: a
 * single game (given directly or fetched by id), recommendations of installed games followed by
 * hot games, or a keyword search. Results become SearchGameItem rows. Rows whose id is in
 * addedGameIds are flagged, each row is wrapped with its uiType, and the whole list is handed to
 * the callback in one onSuccess call. loadData does nothing, so requests start only from reload.
 * hasMore is false, so the list never has a second page.
 */
package cn.brivovia.gamemanager.modules.community.search.model;

import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.ItemsCallback;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.modules.community.search.model.pojo.SearchGameItem;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ToastUtil;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrirel.adapter.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

public class SearchGameDataSource implements PagedDataSource {

    private int mode;
    private String keyword;
    private int gameId;
    private Game game;
    /**
     * Ids of games that are already added; any item whose id appears here gets isAdded set. If
     * this is null, nothing is marked.
     */
    private ArrayList<Integer> addedGameIds;

    public SearchGameDataSource(int mode, String keyword, int gameId, Game game, ArrayList<Integer> addedGameIds) {
        this.mode = mode;
        this.keyword = keyword;
        this.gameId = gameId;
        this.game = game;
        this.addedGameIds = addedGameIds;
    }

    /**
     * Only changes the keyword for the next reload in search mode; it starts no request itself.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Does nothing; every request is started from reload instead.
     */
    @Override
    public void loadData(ListDataCallback callback) {

    }

    @Override
    public void reload(boolean clean, ListDataCallback callback) {
        // Without a callback there is nowhere to deliver results, so no request is made.
        if (callback == null) {
            return;
        }
        // 0: 单个游戏，1: 推荐游戏，其余: 关键字搜索
        if (mode == 0) {
            loadSingleGame(callback);
        } else if (mode == 1) {
            loadRecommendGame(callback);
        } else {
            searchGames(keyword, callback);
        }
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * Only ever sets isAdded to true and never clears it. getGameId is boxed and compared by
     * Integer equality inside contains. An item without a game has id 0.
     */
    private void markAdded(SearchGameItem item) {
        if (item == null) {
            return;
        }
        // 标记已经添加的游戏
        if (addedGameIds != null && addedGameIds.contains(item.getGameId())) {
            item.isAdded = true;
        }
    }

    private void loadSingleGame(final ListDataCallback callBack) {
        // A Game passed at construction is used as is, with no network call. Only when it is null
        // does a positive gameId start a detail request. With neither set, the callback is not
        // called.
        if (game != null) {
            SearchGameItem item = new SearchGameItem(game);
            markAdded(item);
            List<ItemWrapper> list = new ArrayList<>();
            list.add(ItemWrapper.of(item, item.uiType));
            callBack.onSuccess(list, null);
        } else if (gameId > 0) {
            NGRequest.createMtop("mtop.brivovia.cscore.game.basic.getDetail")
                    .put("gameId", gameId)
                    .execute(new DataCallback<Game>() {

                        @Override
                        public void onSuccess(Game game) {
                            if (game != null) {
                                SearchGameItem item = new SearchGameItem(game);
                                markAdded(item);
                                List<ItemWrapper> list = new ArrayList<>();
                                list.add(ItemWrapper.of(item, item.uiType));
                                callBack.onSuccess(list, null);
                            } else {
                                // A successful response without a game goes to the failure
                                // handler, so it is logged and shown with the same toast.
                                onFailure("", "game is null");
                            }
                        }

                        @Override
                        public void onFailure(String errorCode, String errorMessage) {
                            // Failure only logs and shows a toast; the list callback receives no
                            // result on this path.
                            NgLog.warn("loadSingleGame onFailure " + errorCode + " " + errorMessage);
                            ToastUtil.showToast("获取游戏数据失败，请退出重试");
                        }
                    });
        }
    }

    private void loadRecommendGame(final ListDataCallback callback) {
        // Installed games are queried first, and the hot list is requested inside that callback.
        // Installed games therefore always come before hot games in the delivered list.
        DownloadBizManager.getInstance().queryInstalledGames(new ItemsCallback() {
            @Override
            public void onItemsReceived(List<InstalledGameVo> items) {
                final List<SearchGameItem> searchGameItemList = new ArrayList<>();
                if (items != null && items.size() > 0) {
                    // A header row with uiType 1 and this title comes before the installed games.
                    // It is added only when at least one installed game exists.
                    searchGameItemList.add(new SearchGameItem(1, "最近在玩的游戏"));
                    for (InstalledGameVo installedGameVo : items) {
                        searchGameItemList.add(new SearchGameItem(installedGameVo));
                    }
                }

                // 获取热门游戏列表
                NGRequest.create()
                        .setHost(NGHost.CLIENT_SERVICE)
                        .setApiName("api/game.search.listHotGame")
                        .execute(new DataCallback<PageResult<Game>>() {
                            @Override
                            public void onSuccess(PageResult<Game> pageResult) {
                                List<Game> games = pageResult.getList();
                                // 增加热门游戏
                                if (games != null && !games.isEmpty()) {
                                    // Hot games get their own header row, again only when the hot
                                    // list is non-empty. Both branches deliver the list built so
                                    // far.
                                    searchGameItemList.add(new SearchGameItem(1, "热门游戏"));
                                    for (Game game : games) {
                                        searchGameItemList.add(new SearchGameItem(game));
                                    }

                                    deliverItems(searchGameItemList, callback);
                                } else {
                                    deliverItems(searchGameItemList, callback);
                                }
                            }

                            @Override
                            public void onFailure(String s, String s1) {
                                NgLog.debug("loadRecommendGame onFailure " + s + " "+ s1);
                                // On failure, the installed games gathered so far are still
                                // delivered, just without a hot section.
                                deliverItems(searchGameItemList, callback);
                            }
                        });
            }
        });
    }

    /**
     * Marks each item and wraps it together with its own uiType, so header rows and game rows keep
     * their different types. The list is then reported in one call.
     */
    private void deliverItems(List<SearchGameItem> games, ListDataCallback callback) {
        List<ItemWrapper> dataList = new ArrayList<>();
        // Empty input still reaches onSuccess with an empty list; it is not treated as a failure.
        if (games.isEmpty()) {
            callback.onSuccess(dataList, null);
            return;
        }

        // 添加数据
        for (SearchGameItem item : games) {
            markAdded(item);
            dataList.add(ItemWrapper.of(item, item.uiType));
        }
        callback.onSuccess(dataList, null);
    }

    private void searchGames(final String keyword, final ListDataCallback callBack) {
        // The response descriptor asks for the base, pkgBase and pkgDatas sections of each game.
        // The flag value is sent unchanged.
        JSONArray include = new JSONArray();
        include.add("base");
        include.add("pkgBase");
        include.add("pkgDatas");
        JSONObject json = new JSONObject();
        json.put("include", include);
        json.put("flag", -1);
        NGRequest.create()
                .setHost(NGHost.CLIENT_SERVICE)
                .setApiName("api/game.search.searchGame")
                .put("kwds", keyword)
                .put("response", json)
                .execute(new DataCallback<PageResult<Game>>() {

                    @Override
                    public void onSuccess(PageResult<Game> pageResult) {
                        List<SearchGameItem> games = new ArrayList<>();
                        List<Game> list = pageResult.getList();
                        if (list != null) {
                            for (Game vo : list) {
                                SearchGameItem item = new SearchGameItem(vo);
                                // Wraps each literal occurrence of keyword in the name with a font
                                // tag. For example, keyword "War" turns "Star War" into "Star
                                // <font color='#f67b29'>War</font>". Matching is case-sensitive,
                                // so "war" would leave that name unchanged.
                                item.setDisplayGameName(item.getGameName().replace(keyword, "<font color='#f67b29'>" + keyword + "</font>"));
                                markAdded(item);
                                games.add(item);
                            }
                        }
                        deliverItems(games, callBack);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        // A failed search is delivered as an empty result, so the list shows no
                        // rows instead of an error.
                        deliverItems(new ArrayList<SearchGameItem>(), callBack);
                    }
                });
    }
}
