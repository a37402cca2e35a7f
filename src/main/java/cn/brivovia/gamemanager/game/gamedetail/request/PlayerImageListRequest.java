/*
 * Fetches one page of a game's player images, 20 per page, from the player image list endpoint
 * with caching turned off. sendRequest builds a JSON body with gameId and isReturnAll and sends it
 * along with the stored RequestPage. parseResult turns the response's "list" into
 * GamePlayerImgInfo entries tagged with imgType 2, plus the PageInfo for paging.
 */
package cn.brivovia.gamemanager.game.gamedetail.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.gamedetail.model.GamePlayerImgInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.RequestPage;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.model.pojo.PageInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏玩家图片列表
 */
public final class PlayerImageListRequest extends BaseNetRequest {

    private int gameId;

    private RequestPage page;

    public PlayerImageListRequest(int pageIndex, int tagId, int gameId) {
        // Page size is fixed at 20; the tagId argument is not stored.
        page = new RequestPage(pageIndex, 20, "");
        this.gameId = gameId;
    }

    @Override
    protected final Bundle parseResult(Result result) throws cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException {
        Bundle bundle = new Bundle();

        if (!result.checkResult()) {
            // A failed result throws with the server's state message and code.
            throw new cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException(result.getStateMsg(), result.getStateCode());
        }

        try {
            // The data is re-parsed from its string form rather than cast.
            JSONObject jsonObject = new JSONObject(result.getData().toString());

            JSONArray imgList = jsonObject.optJSONArray("list");
            ArrayList<GamePlayerImgInfo> imgInfoList = new ArrayList<>();

            if (imgList != null) {
                for (int i = 0; i < imgList.length(); i++) {
                    // getJSONObject throws if an element is not an object, which ends the whole
                    // parse in the catch below.
                    JSONObject object = imgList.getJSONObject(i);

                    GamePlayerImgInfo imgInfo = GamePlayerImgInfo.parse(object);
                    // Entries for which parse returns null are skipped, so the list can be shorter
                    // than the raw array.
                    if (imgInfo != null) {
                        // Every kept entry is tagged with image type 2.
                        imgInfo.imgType = 2;
                        imgInfoList.add(imgInfo);
                    }
                }
            }

            PageInfo pageInfo = PageInfo.parse(result.getPage());

            // Both puts come after all JSON work, so a JSONException leaves the bundle empty, with
            // neither "list" nor "page".
            bundle.putParcelableArrayList("list", imgInfoList);
            bundle.putParcelable("page", pageInfo);
        } catch (JSONException e) {
            // The error is only logged; callers get the empty bundle instead of an exception.
            StatLogger.logError("GameDetailPlayerImageData# parse player game list data error" + e.toString());
        }

        return bundle;
    }

    @Override
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/game.image.getGamePlayerImgList");

        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override
    public final Bundle sendRequest(Context context, Request request)
            throws cn.brivovia.library.network.datadroid.exception.DataAccessException, cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException,
            cn.brivovia.library.network.datadroid.exception.ResponseException {
        JSONObject object = new JSONObject();
        try {
            object.put("gameId", gameId);

            //是否获取所有图片
            object.put("isReturnAll", true);
        } catch (JSONException e) {
            StatLogger.logException(e);
        }

        // The page object from the constructor is sent with the request.
        return sendRequestWithPage(context, request, 1, object, page);
    }

}
