/*
 * Fetches recommended group chats to show when joining a group, keyed by one group id.
 * setupRequest puts the id under "groupId" in the Request. execute reads it back into the JSON
 * data of the common post body, posts to the URL for server 3 and passes the response to
 * handleResult. parseResult rejects failed results and parses the data into a list of GroupInfo
 * stored under "key_bundle_result".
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
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 类描述：群聊接口:获取加入圈子时的推荐群聊列表
 *
 */
public class NoVerifyGroupRequestTask extends BrivoViaRequestTask {

    /**
     * This one key is used both in the Request and in the JSON body, which keeps the two in step.
     */
    public final String PARAM_GROUP_ID = "groupId";

    private long mGroupId;

    public NoVerifyGroupRequestTask(long gid) {
        this.mGroupId = gid;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.search.getRecommendListForJoinGroup");
        // execute reads the id from the Request, not from mGroupId, so only the value stored here
        // is sent.
        request.put(PARAM_GROUP_ID, mGroupId);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException,
            ConnectionException, CustomRequestException {
        if (!result.checkResult()) {
            // A failed state code aborts with the server's message instead of returning a Bundle.
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        JSONObject data = (JSONObject) result.getData();
        if (data != null) {
            // The list comes from GroupInfo.parseGroupInfoList over the whole data object. The key
            // is set only when data is non-null.
            ArrayList<GroupInfo> gameItemList = GroupInfo.parseGroupInfoList(data);
            bundle.putParcelableArrayList("key_bundle_result", gameItemList);
        }
        return bundle;
    }

    @Override
    public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException, CustomRequestException {

        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());

        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body body = OperationHelper.buildPostData(context);

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(PARAM_GROUP_ID, request.getLong(PARAM_GROUP_ID));
            body.setData(jsonObject);
        } catch (Exception e) {
            NgLog.error(e);
        }
        connection.setPostText(body.toString());
        String result = connection.execute().body;
        return handleResult(request, result);
    }

}
