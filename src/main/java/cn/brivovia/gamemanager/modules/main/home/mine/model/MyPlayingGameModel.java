/*
 * Builds a single-page list of the games installed on the device, enriched by the server. reload
 * first gets the installed games from DownloadBizManager, refreshing them when forceRefresh is set
 * and querying them otherwise, with a delayed fallback that delivers null if none arrive in time.
 * The installed games are then sent as GameRelatedInfo records to the related-info API, and the
 * reply is turned into list items by MyGameListHelper. Each stage writes a tech log event through
 * PlayingGameStats, tagged with the current reload's start time. loadData does nothing and hasMore
 * is always false, so reload is the only way to load.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model;

import cn.brivovia.gamemanager.DownloadBizManager;
import cn.brivovia.gamemanager.InstalledGameVo;
import cn.brivovia.gamemanager.ItemsCallback;
import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.GameRelatedInfo;
import cn.brivovia.gamemanager.modules.main.home.mine.model.pojo.MyPlayingGameItem;
import cn.brivovia.gamemanager.modules.main.home.mine.util.GameOpenTimeStore;
import cn.brivovia.gamemanager.modules.main.home.mine.util.MyGameListHelper;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.task.TaskRunner;

import com.norrirel.adapter.model.ItemWrapper;

import java.util.ArrayList;
import java.util.List;

public class MyPlayingGameModel implements PagedDataSource<List<ItemWrapper>, PageInfo> {

    public static final String LOAD_OVER_TIME = "loadOverTime";
    /**
     * False when a load starts and true once DownloadBizManager answers; the fallback task checks
     * it.
     */
    private boolean loaded = false;


    /**
     * Chooses refreshInstalledGames over queryInstalledGames on the next reload; cleared again
     * once installed games are received.
     */
    private boolean forceRefresh = false;

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public void reload(boolean onlyFromServer, final ListDataCallback<List<ItemWrapper>, PageInfo> callback) {
        NgLog.d("MyPlayingGameEntityModel, refresh start");
        // Stamps the start time that every later stats event for this reload carries.
        stats.markStart();
        loadInstalledGames(forceRefresh, new ItemsCallback() {
            @Override
            public void onItemsReceived(List<InstalledGameVo> gameInfoList) {
                // A null list, as the fallback task delivers, counts as no installed games, so the
                // related-info request is still made with an empty list.
                if (gameInfoList == null) {
                    gameInfoList = new ArrayList<>();
                }
                if (NgLog.isDebugLoggable()) {
                    NgLog.d("MyPlayingGameEntityModel, loadInstallGameSize: " + gameInfoList.size());
                    for (InstalledGameVo gameInfo : gameInfoList) {
                        NgLog.d("MyPlayingGameEntityModel, loadInstallGame:" + gameInfo.gameName + " " + gameInfo.gameId);
                    }
                }
                // 获取游戏的关联信息。
                fetchRelatedInfo(gameInfoList, new ListDataCallback() {
                    @Override
                    public void onSuccess(Object result, Object pageInfo) {
                        onItemsLoaded((List<ItemWrapper>) result, (PageInfo) pageInfo);
                    }

                    // Hands the built items on unchanged; with a null callback the results are
                    // only logged.
                    public void onItemsLoaded(List<ItemWrapper> data, PageInfo pageInfo) {
                        if (data != null) {
                            NgLog.d("MyPlayingGameEntityModel, loadInstallGameComplete: " + data.size());
                        }
                        if (callback != null) {
                            callback.onSuccess(data, pageInfo);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String msg) {
                        NgLog.d("MyPlayingGameEntityModel, loadInstallGameFail: " + errorCode + "-" + msg);
                        if (callback != null) {
                            callback.onFailure(errorCode, msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * Resets loaded, starts one of the two installed-game lookups and schedules the fallback. Both
     * lookups handle their answer the same way: log the count, mark loaded, clear forceRefresh,
     * then pass the items on.
     */
    private void loadInstalledGames(boolean force, ItemsCallback callback) {
        loaded = false;
        if (force) {
            DownloadBizManager.getInstance().refreshInstalledGames(new ItemsCallback() {
                @Override
                public void onItemsReceived(List<InstalledGameVo> items) {
                    stats.markSuccess(items.size());
                    loaded = true;
                    forceRefresh = false;
                    if (callback != null) {
                        callback.onItemsReceived(items);
                    }
                }
            });
        } else {
            DownloadBizManager.getInstance().queryInstalledGames(new ItemsCallback() {
                @Override
                public void onItemsReceived(List<InstalledGameVo> items) {
                    stats.markSuccess(items.size());
                    loaded = true;
                    forceRefresh = false;
                    if (callback != null) {
                        callback.onItemsReceived(items);
                    }
                }
            });
        }
        // After the 8000L delay, does nothing if loaded is already true; otherwise logs a failure
        // and delivers null to the callback.
        TaskRunner.postDelayed(8000L, new Runnable() {
            @Override
            public void run() {
                if (loaded) {
                    return;
                }
                if (callback != null) {
                    stats.markFail();
                    callback.onItemsReceived(null);
                }
            }
        });
    }


    @Override
    public void loadData(ListDataCallback callback) {

    }

    @Override
    public boolean hasMore() {
        return false;
    }

    /**
     * 获取已安装游戏信息
     *
     * @param gameInfoList 已安装游戏列表
     */
    public void fetchRelatedInfo(List<InstalledGameVo> gameInfoList, final ListDataCallback<List<ItemWrapper>, PageInfo> callback) {
        // One GameRelatedInfo per installed game, in the same order; an empty list still produces
        // a request.
        List<Object> params = new ArrayList<>();

        for (InstalledGameVo info : gameInfoList) {
            GameRelatedInfo relatedInfo = toRelatedInfo(info);
            params.add(relatedInfo);
        }

        NGRequest request = NGRequest.createMtop("mtop.brivovia.cscore.game.basic.getGameRelatedInfoV3")
                .put("gameRelateReqDtoList", params);
        request.execute(new DataCallback<PageResult<MyPlayingGameItem>>() {
            @Override
            public void onSuccess(PageResult<MyPlayingGameItem> result) {
                // A non-empty reply becomes items tagged "wdyx_zzw" and is passed on with a fresh
                // PageInfo. An empty or missing reply logs a count of 0 and reports success with
                // null data and page.
                if (result != null && result.getList() != null && result.getList().size() > 0) {
                    stats.markComplete(result.getList().size());
                    List<ItemWrapper> data = MyGameListHelper.buildPlayingGameList(result.getList(), "wdyx_zzw");
                    callback.onSuccess(data, new PageInfo());
                } else {
                    stats.markComplete(0);
                    callback.onSuccess(null, null);
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                stats.markCompleteFail("code:" + errorCode + "-" + msg);
                callback.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Copies the installed game's fields and adds its last open time, looked up by gameId in
     * GameOpenTimeStore.
     */
    private GameRelatedInfo toRelatedInfo(InstalledGameVo gameInfo) {
        GameRelatedInfo relatedInfo = new GameRelatedInfo();
        relatedInfo.gameId = gameInfo.gameId;
        relatedInfo.gameName = gameInfo.gameName;
        relatedInfo.packageName = gameInfo.packageName;
        relatedInfo.iconUrl = gameInfo.iconUrl;
        relatedInfo.versionName = gameInfo.versionName;
        relatedInfo.versionCode = gameInfo.versionCode;
        relatedInfo.installTime = gameInfo.installTime;
        relatedInfo.lastUpdateTime = gameInfo.lastUpdateTime;
        relatedInfo.lastOpenTime = GameOpenTimeStore.getInstance().getOpenTime(gameInfo.gameId);
        return relatedInfo;
    }

    private final PlayingGameStats stats = new PlayingGameStats();

    /**
     * Each method commits one tech log event with startTime as k1 and, where given, a count or
     * failure reason as k2. Until markStart runs, k1 is 0.
     */
    class PlayingGameStats {
        long startTime;

        void markStart() {
            startTime = System.currentTimeMillis();
            BizLogBuilder.ofTech("my_playing_game_load_start")
                    .put("k1", startTime)
                    .commit();
        }

        void markFail() {
            BizLogBuilder.ofTech("my_playing_game_load_fail")
                    .put("k1", startTime)
                    .commit();
        }

        void markSuccess(int size) {
            BizLogBuilder.ofTech("my_playing_game_load_succ")
                    .put("k1", startTime)
                    .put("k2", size)
                    .commit();
        }

        void markComplete(int size) {
            BizLogBuilder.ofTech("my_playing_game_load_compl_succ")
                    .put("k1", startTime)
                    .put("k2", size)
                    .commit();
        }

        void markCompleteFail(String reason) {
            BizLogBuilder.ofTech("my_playing_game_load_compl_fail")
                    .put("k1", startTime)
                    .put("k2", reason)
                    .commit();
        }
    }
}
