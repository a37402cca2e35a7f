/*
 * Fetches game events and game recommendations in one combined request and splits the reply into
 * separate bundle entries. The constructor builds the sub-requests with CombineRequestBuilder, and
 * configureRequest adds a memory cache with cache time 300 that forceRefresh can bypass.
 * parseResult reads each sub-result under the key of its ApiRequestType ordinal, wraps the games,
 * attaches reserve status and download records, and stores the event list and page, the
 * recommendation data and its stat info.
 */
package cn.brivovia.gamemanager.game.newgame.request;

import android.os.Bundle;

import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.recommend.RecommendData;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.AbstractCombineRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.library.util.CombineRequestBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GameEventRecommendRequest extends AbstractCombineRequest {

    private boolean forceRefresh = false;

    public GameEventRecommendRequest(int version, int type, int taskData, int recId, int eventSize, int pageIndex, boolean forceRefresh) {
        super(CombineRequestBuilder.buildGameEventRequests(1020, 3, -30, 30, eventSize, 10), 1);
        this.forceRefresh = forceRefresh;
    }


    @Override
    protected final void configureRequest(Request request) {
        super.configureRequest(request);
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(true);
        request.setCacheTime(300);
        request.setForceRequestEnabled(forceRefresh);

    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        // A failed result gives an empty bundle, but a successful one with no data returns null,
        // so callers must handle both.
        if (!result.checkResult()) return bundle;
        JSONObject data = (JSONObject) result.getData();
        if (data == null) return null;


        // Sub-results are keyed by their ApiRequestType ordinal as a string, so the order of that
        // enum's constants fixes the keys read here.
        JSONObject eventInfo = data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GAME_EVENT_LIST.ordinal()));
        if (eventInfo != null) {
            JSONObject eventData = eventInfo.optJSONObject("data");
            if (eventData != null) {
                JSONArray items = eventData.optJSONArray("list");
                ArrayList<DownLoadItemDataWrapper> itemList = new ArrayList<>();
                List<Game> gameList = new ArrayList<>();
                // Games that fail to parse are dropped from both lists.
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        Game game = Game.parse(items.optJSONObject(i));
                        if (game != null) {
                            gameList.add(game);
                            itemList.add(DownLoadItemDataWrapper.wrapper(game));
                        }
                    }
                }

                // Reserve status is filled on the Game objects and download records on the
                // wrappers, both before the list goes into the bundle.
                GameReserveUtil.fetchReserveStatus(gameList);
                DownloadHelper.attachRecords(itemList);
                PageInfo pageInfo = PageInfo.parse(eventInfo.optJSONObject("page"));
                bundle.putParcelableArrayList("result_event_list", itemList);
                bundle.putParcelable("result_event_page", pageInfo);
            }
        }

        JSONObject recommendInfo = data.optJSONObject(String.valueOf(CombineRequestBuilder.ApiRequestType.GET_RECOMMEND_GAME_INFO.ordinal()));
        if (recommendInfo != null) {

            JSONObject recommendData = recommendInfo.optJSONObject("data");
            // A recommendation entry without data returns at once, and the bundle may already hold
            // the event results by then.
            if (recommendData == null) return bundle;
            RecommendData recommend = RecommendData.parse(recommendData);
            List<Game> recGames = recommend.games;
            // With an empty or missing game list, wrapperList is not assigned here.
            if (recGames != null && recGames.size() > 0) {

                ArrayList<DownLoadItemDataWrapper> items = new ArrayList<>();
                for (Game g : recGames) {
                    items.add(DownLoadItemDataWrapper.wrapper(g));
                }
                GameReserveUtil.fetchReserveStatus(recommend.games);
                DownloadHelper.attachRecords(items);
                recommend.wrapperList = items;
            }
            // The recommendation and its stat info are stored even when it has no games.
            bundle.putParcelable("result_recommend_list", recommend);
            bundle.putParcelable("result_stat", StatInfo.wraperStatInfo(recommendData));
        }

        return bundle;
    }

}
