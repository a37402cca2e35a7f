/*
 * Turns a game-list JSON response into game entries wrapped with download state, each paired with
 * an exposure stat, and parcels both lists. The short parse overloads fall through to the
 * four-argument one, with no size cap, channel page "sy" and status syncing on. parseGameList
 * accepts two shapes: data as an object holding list and adpId, or data as a bare array. Because
 * each wrapper adds exactly one stat, dataWrapperList and exposureStats stay aligned by index.
 */
package cn.brivovia.gamemanager.home.usercenter.model.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import cn.brivovia.gamemanager.download.DownloadItemHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.base.Stat;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 首页有广告列表的数据包装类
 *
 */
public class IndexGameListData implements Parcelable {

    /**
     * 与下载相关的信息
     */
    public ArrayList<DownLoadItemDataWrapper> dataWrapperList;

    public ArrayList<ExposureStat> exposureStats;

    public IndexGameListData() {
    }

    public IndexGameListData(Parcel in) {
        // Reads the two lists in the order writeToParcel writes them.
        this.dataWrapperList = in.createTypedArrayList(DownLoadItemDataWrapper.CREATOR);
        this.exposureStats = in.createTypedArrayList(ExposureStat.CREATOR);
    }

    public static IndexGameListData parse(JSONObject content) {
        // maxDataSize 0 means no cap on the number of games.
        return parse(content, 0);
    }

    public static IndexGameListData parse(JSONObject content, int maxDataSize) {
        return parse(content, maxDataSize, "sy", true);
    }

    public static IndexGameListData parse(JSONObject content, int maxDataSize, String channelPage, boolean syncStatus) {
        // The result and both lists are never null; with null content or no games, both lists are
        // simply empty.
        IndexGameListData indexGameListData = new IndexGameListData();
        indexGameListData.dataWrapperList = new ArrayList<>();
        indexGameListData.exposureStats = new ArrayList<>();
        List<Game> list = parseGameList(content, maxDataSize);
        if (list != null) {
            for (Game game : list) {
                if (game != null) {
                    // Each wrapper gets an "ad_show" stat tagged with the given channel page.
                    DownLoadItemDataWrapper dataWrapper = DownLoadItemDataWrapper.wrapper(game, Stat.create(game, "ad_show", channelPage));
                    DownloadItemHelper.fillDownloadState(dataWrapper);
                    indexGameListData.dataWrapperList.add(dataWrapper);
                    indexGameListData.exposureStats.add(ExposureStat.create(dataWrapper.getGameStat()));

                }
            }
            if (syncStatus) {
                // Runs once over the whole list after each item's state was filled; it is skipped
                // when parseGameList returned null.
                DownloadItemHelper.syncDownloadStates(indexGameListData.dataWrapperList);
            }
        }
        return indexGameListData;
    }

    /**
     * Parses only the first element of data.list. Unlike parseGameList, it sets adpId even when
     * that value is 0 or missing.
     */
    public static Game parseGame(JSONObject data) {
        Game game = null;
        if (data != null) {
            JSONObject jsonObject = data.optJSONObject("data");
            if (jsonObject != null) {
                JSONArray gameList = jsonObject.optJSONArray("list");
                if (gameList != null && gameList.length() > 0) {
                    game = Game.parse(gameList.optJSONObject(0));
                    if (game != null) {
                        int adpId = jsonObject.optInt("adpId");
                        game.setAdpId(adpId);
                    }
                }
            }
        }
        return game;
    }

    private static List<Game> parseGameList(JSONObject content, int maxCount) {
        List<Game> list = null;
        if (null != content) {
            JSONObject temJson = content.optJSONObject("data");
            if (null != temJson) {
                JSONArray jsonArr = temJson.optJSONArray("list");
                // An empty list in the object form returns null, while the array form returns an
                // empty list.
                if (null != jsonArr && jsonArr.length() != 0) {
                    int dataCount = jsonArr.length();
                    // Example: 10 entries with maxCount 4 reads only the first 4; maxCount 0 or
                    // below reads all 10. The cap limits entries read, not games kept, so skipped
                    // entries can leave fewer.
                    if (maxCount > 0 && dataCount > maxCount) {
                        dataCount = maxCount;
                    }
                    list = new ArrayList<>(dataCount);
                    int adpId = temJson.optInt("adpId", 0);
                    for (int i = 0; i < dataCount; ++i) {
                        JSONObject dataObj = jsonArr.optJSONObject(i);
                        Game game = Game.parse(dataObj);
                        if (game != null) {
                            // adpId is applied only when it is positive, so a game keeps whatever
                            // adpId Game.parse set when the response has none.
                            if (adpId > 0) {
                                game.setAdpId(adpId);
                            }
                            list.add(game);
                        }
                    }
                }
            } else {
                // When data is not an object, it is tried as a bare array, with no size cap and no
                // adpId.
                JSONArray jsonArr = content.optJSONArray("data");
                list = new ArrayList<>();
                if (null != jsonArr) {
                    int dataCount = jsonArr.length();
                    for (int i = 0; i < dataCount; ++i) {
                        JSONObject dataObj = jsonArr.optJSONObject(i);
                        Game game = Game.parse(dataObj);
                        if (game != null) {
                            list.add(game);
                        }
                    }
                }
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.dataWrapperList);
        dest.writeTypedList(this.exposureStats);
    }

    public static final Parcelable.Creator<IndexGameListData> CREATOR = new IndexGameListDataCreator();
}
