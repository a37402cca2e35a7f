/*
 * Keeps the free-play configuration for games and fetches per-game free-play download data.
 * loadGameInfos requests a fixed free list asking for five named fields. Entries with a positive
 * game id go into a concurrent map read by getGameInfo, and the entry with id 0 is copied into the
 * shared default object. requestBiubiuInfo is a separate one-shot request whose outcome reaches
 * the caller as a Bundle through IResultListener, with different keys for success and failure.
 */
package cn.brivovia.download.biubiu.model;

import cn.brivovia.download.biubiu.pojo.BiubiuDownloadInfo;
import cn.brivovia.download.biubiu.pojo.BiubiuGameInfo;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageResult;
import cn.brivovia.library.stat.log.NgLog;

import com.alibaba.fastjson.JSONArray;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 畅玩配置管理类
 */
public class BiubiuGameRepository {

    private static final int FREE_LIST_ID = 1328;

    /**
     * Field names sent in the names array of loadGameInfos, one for each BiubiuGameInfo property
     * that the result entries are read into.
     */
    private static final String GAME_ID_KEY = "gameId";
    private static final String ENABLE_KEY = "enable";
    private static final String DESCRIPTION_KEY = "description";
    private static final String BUTTON_TEXT_KEY = "buttonText";
    private static final String OPTION_TEXT_KEY = "optionText";

    /**
     * Keyed by positive game id; written only from the loadGameInfos success callback and read by
     * getGameInfo, so a concurrent map lets the two run on different threads.
     */
    private Map<Integer, BiubiuGameInfo> gameInfos = new ConcurrentHashMap<>();

    /**
     * This instance is never replaced, only mutated by loadGameInfos, so a reference obtained
     * before a load sees the loaded values afterwards.
     */
    private BiubiuGameInfo defaultGameInfo = new BiubiuGameInfo();

    public BiubiuGameInfo getDefaultGameInfo() {
        return defaultGameInfo;
    }

    /***
     * 获取畅玩游戏信息列表
     */
    public void loadGameInfos() {
        // The order of names does not matter for the map below; each entry's fields are read by
        // getter.
        JSONArray names = new JSONArray();
        names.add(GAME_ID_KEY);
        names.add(ENABLE_KEY);
        names.add(DESCRIPTION_KEY);
        names.add(BUTTON_TEXT_KEY);
        names.add(OPTION_TEXT_KEY);

        NGRequest.create()
                .setApiName("api/op.collection.freelist.getByIdV2")
                .put("freeListId", FREE_LIST_ID)
                .put("names", names)
                .execute(new DataCallback<PageResult<BiubiuGameInfo>>() {
                    @Override
                    public void onSuccess(PageResult<BiubiuGameInfo> result) {
                        // A null result leaves both the map and the default untouched.
                        if (result == null) {
                            return;
                        }
                        List<BiubiuGameInfo> data = result.getList();
                        if (data != null) {
                            for (BiubiuGameInfo item : data) {
                                // Routing by id: an entry with id 7 is stored under 7, replacing
                                // any earlier entry with that id; id 0 overwrites the default's
                                // four fields (its gameId stays as is); negative ids are dropped.
                                if (item.getGameId() > 0) {
                                    gameInfos.put(item.getGameId(), item);
                                } else if (item.getGameId() == 0) {
                                    defaultGameInfo.setEnable(item.isEnable());
                                    defaultGameInfo.setDescription(item.getDescription());
                                    defaultGameInfo.setButtonText(item.getButtonText());
                                    defaultGameInfo.setOptionText(item.getOptionText());
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        // On failure entries from earlier loads stay in place, so lookups keep
                        // returning the previous data.
                        NgLog.warn("biubiu BiubiuGameInfos task error " + errorCode + " " + errorMsg);
                    }
                });
    }

    /**
     * 获取指定游戏的畅玩游戏信息
     *
     * @param gameId 游戏id
     * @return 畅玩游戏信息
     */
    public BiubiuGameInfo getGameInfo(int gameId) {
        // Returns null for ids not in the last loads, including every id before the first load
        // succeeds; the default is not used as a fallback here.
        return gameInfos.get(gameId);
    }

    /**
     * 查询畅玩信息
     *
     * @param gameId   游戏id
     * @param listener 回调接口
     */
    public void requestBiubiuInfo(int gameId, final IResultListener listener) {
        NGRequest.createMtop()
                .setApiName("mtop.brivovia.cscore.game.biubiu.getBiuBiuInfo")
                .put("gameId", gameId)
                .execute(new DataCallback<BiubiuDownloadInfo>() {
                    @Override
                    public void onSuccess(BiubiuDownloadInfo data) {
                        // When the request succeeds with null data, the listener is never called,
                        // neither with a result nor with an error.
                        if (listener != null && data != null) {
                            // A zero bigFileSize is filled from fileSize, e.g. fileSize 52428800
                            // and bigFileSize 0 give bigFileSize 52428800, so readers of pkgbase
                            // get a non-zero size when fileSize has one.
                            if (data.pkgBase != null && data.pkgBase.bigFileSize == 0) {
                                data.pkgBase.bigFileSize = data.pkgBase.fileSize;
                            }
                            // Success bundle carries pull_up_url and pkgbase and no status key,
                            // which tells it apart from the failure bundle below.
                            listener.onResult(new BundleBuilder()
                                    .putString("pull_up_url", data.pullUpUrl)
                                    .putParcelable("pkgbase", data.pkgBase)
                                    .create());
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        if (listener != null) {
                            // Failure bundle carries only status (the error code) and
                            // error_message.
                            listener.onResult(new BundleBuilder()
                                    .putString("status", errorCode)
                                    .putString("error_message", errorMsg)
                                    .create());
                        }
                    }
                });
    }
}
