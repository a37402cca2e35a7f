/*
 * Fetches a group's basic record from the server and returns it as a parsed GroupInfo. The
 * constructor stores the id. setupRequest copies it into the Request along with the path and cache
 * settings. execute then reads it back from the Request to build the posted JSON, so the Request
 * must be set up before execute runs. The response text goes to the inherited handleResult,
 * parseResult turns a successful Result into a Bundle or throws, and onPostExecute caches any
 * GroupInfo found in that Bundle.
 */
package cn.brivovia.im.base.group.model.info;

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
import cn.brivovia.library.stat.log.StatLogger.NgLog;
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

import org.json.JSONObject;

/**
 * 获取群基本信息
 *
 */
public class SimpleGroupInfoRequestTask extends BrivoViaRequestTask {

    /**
     * An instance constant, not static: the Request key under which setupRequest stores the id and
     * execute reads it back.
     */
    public final String PARAM_GROUP_ID = "groupId";

    final long mGroupId;

    public SimpleGroupInfoRequestTask(long groupId) {
        mGroupId = groupId;
    }

    @Override
    protected void setupRequest(Request request) {
        request.setRequestPath("/api/group.basic.get");
        // Memory and data caching are both on, and the lifetime set below is 60 * 30 = 1800 in the
        // unit setCacheTime takes.
        request.setMemoryCacheEnabled(true);
        request.setDataCacheEnabled(true);
        // 缓存有效时间
        request.setCacheTime(60 * 30);
        request.put(PARAM_GROUP_ID, mGroupId);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // Built from server selector 3 and the path stored in setupRequest.
        String url = OperationHelper.buildUrlByServer(3, request.getRequestPath());
        BrivoViaConnection networkRequest = new BrivoViaConnection(context, url, request);

        Body postObj = OperationHelper.buildPostData(context);
        // Any exception while filling the body is only logged, and execution goes on to post
        // whatever postObj holds at that point.
        try {
            // 添加扩展参数
            postObj.setClientExtra("versionCode", String.valueOf(2310));

            JSONObject jsonObject = new JSONObject();
            // The id is sent under the JSON key "id" although the Request holds it as "groupId",
            // and canSearchHidden is fixed at 0.
            jsonObject.put("id", request.getLong(PARAM_GROUP_ID));
            jsonObject.put("canSearchHidden", 0);
            postObj.setData(jsonObject);
        } catch (Exception e) {
            NgLog.d(e);
        }
        networkRequest.setPostText(postObj.toString());

        String result = networkRequest.execute().body;

        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // Only a Result passing checkResult yields a Bundle; otherwise the server's message and
        // state code are thrown as a ConnectionException. The code is stored with putLong, so
        // readers must use getLong.
        if (result.checkResult()) {
            Bundle bundle = new Bundle();
            bundle.putLong("code", result.getStateCode());
            bundle.putString("msg", result.getStateMsg());

            JSONObject json = (JSONObject) result.getData();
            // A success without data gives a Bundle with only code and msg and no
            // key_bundle_result.
            if (json != null) {
                GroupInfo groupInfo = GroupInfo.parseGroupInfo(json);
                bundle.putParcelable("key_bundle_result", groupInfo);
            }

            return bundle;
        }
        throw new ConnectionException(result.getStateMsg(), result.getStateCode());
    }

    @Override
    public boolean onPostExecute(Request request, Bundle data) {
        // A missing parcelable skips caching, and the method returns false in every case.
        GroupInfo groupInfo = (GroupInfo) data.getParcelable("key_bundle_result");
        if (groupInfo != null) {
            setCacheObjOnUiThread(groupInfo);
        }
        return false;
    }
}
