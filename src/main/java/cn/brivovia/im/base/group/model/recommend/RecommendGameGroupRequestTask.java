/*
 * Fetches recommended group chats for a game and a type. The constructor keeps both ints, and
 * setupRequest stores them in the Request under "gameId" and "type". execute reads them back into
 * the JSON data of the common post body before posting to the URL for server 3. parseResult
 * rejects failed results, parses the data into RecommendGameGroupInfo items and nests the list in
 * an inner Bundle under "list".
 */
package cn.brivovia.im.base.group.model.recommend;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.RecommendGameGroupInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 类描述：群聊接口:按游戏和类型获取推荐群聊列表
 *
 */
public class RecommendGameGroupRequestTask extends BrivoViaRequestTask {

    /**
     * These key constants are shared by setupRequest and execute, so the Request keys and the JSON
     * keys match.
     */
    public final String PARAM_GAME_ID = "gameId";

    public final String PARAM_TYPE = "type";

    /**
     * These are set once in the constructor and only read by setupRequest.
     */
    final int mGameId;
    final int mType;

    public RecommendGameGroupRequestTask(int gameId, int type) {
        mGameId = gameId;
        mType = type;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.search.getRecommendListForGame");
        request.put(PARAM_GAME_ID, mGameId);
        request.put(PARAM_TYPE, mType);
    }

    @Override
    public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {

        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());

        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);

        try {
            JSONObject jsonObject = new JSONObject();
            // The values are read with getInt, matching the int values put in setupRequest. The
            // Request, not the fields, is the source here.
            jsonObject.put(PARAM_GAME_ID, request.getInt(PARAM_GAME_ID));
            jsonObject.put(PARAM_TYPE, request.getInt(PARAM_TYPE));
            body.setData(jsonObject);
        } catch (Exception e) {
            // If building the data fails, the error is logged and the body is posted without the
            // game id and type.
            NgLog.error(e);
        }
        connection.setPostText(body.toString());
        String result = connection.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException,
            ConnectionException, CustomRequestException {
        if (!result.checkResult()) {
            // A failed state code becomes a ConnectionException, so callers get no Bundle for that
            // response.
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        JSONObject data = (JSONObject) result.getData();
        if (data != null) {
            ArrayList<RecommendGameGroupInfo> recommendGameInfoList = RecommendGameGroupInfo.
                    paraseRecommendGameGroupInfoList(data);
            // The list is wrapped in its own Bundle, so callers read "key_bundle_result" as a
            // Bundle and then "list" from it. NoVerifyGroupRequestTask, by contrast, stores its
            // list directly.
            Bundle listBundle = new Bundle();
            listBundle.putParcelableArrayList("list", recommendGameInfoList);
            bundle.putParcelable("key_bundle_result", listBundle);
        }
        return bundle;
    }

    @Override
    public boolean onPostExecute(Request request, Bundle resultData) {
        return false;
    }
}
