/*
 * Builds and runs one paged request for a forum's masters, active users or newcomers, and turns
 * the response into a list plus page info. getTask picks the endpoint from the load type, puts the
 * forum id into the parameters and the page index and size into the paging parameters, with data
 * and memory caching both off. parseResult parses the "list" array into ForumUserData and the page
 * JSON into PageInfo, storing both in a Bundle under fixed keys. execute reads those keys back and
 * reports them through a ListDataCallback.
 */
package cn.brivovia.modules.forum.forumuser.model.Task;

import android.os.Bundle;
import android.support.annotation.NonNull;

import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.paging.PageIndexTask;
import cn.brivovia.library.network.net.model.paging.TaskParams;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.modules.forum.forumuser.model.pojo.ForumUserData;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取板块管理员、活跃用户和新人
 */

public class ForumUserRequestTask extends PageIndexTask {

    /**
     * Kept so parseResult can stamp each parsed item with the forum id and load type.
     */
    private int mFid;
    private int mType;

    private ForumUserRequestTask(@NonNull TaskParams taskParams, int fid, int loadType) {
        super(taskParams);
        this.mFid = fid;
        this.mType = loadType;
    }

    public static ForumUserRequestTask getTask(int fid, int type, int page, int size) {
        TaskParams.ToCreator creator = TaskParams.toCreator();
        creator.add("fid", fid);
        String url = "";
        // The load type selects the endpoint; the master, active and new-add lists each have their
        // own path.
        switch (type) {
            case ForumUserData.LOAD_TYPE_MASTER:
                url = "/api/forum.board.getMasterByFid";
                break;
            case ForumUserData.LOAD_TYPE_ACTIVE:
                url = "/api/forum.board.activeUserList";
                break;
            case ForumUserData.LOAD_TYPE_NEW_ADD:
                url = "/api/forum.board.newUserList";
                break;
        }

        TaskParams taskParams = new TaskParams.Builder()
                .setHost(1)
                .setUrl(url)
                .setParamsPage(new TaskParams.ParamsPage(page, size))
                .setDataCacheEnable(false)
                .setMemoryCacheEnable(false)
                .setParams(creator.build())
                .build();
        return new ForumUserRequestTask(taskParams, fid, type);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        // A failed result is thrown as a ConnectionException carrying the server's message and
        // state code.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        Bundle data = new Bundle();

        JSONObject jsonObject = (JSONObject) result.getData();
        JSONArray jsonArray = jsonObject.optJSONArray("list");
        // parseList returns null when the array is missing or empty, so a null list can be stored
        // under this key.
        ArrayList<ForumUserData> list = ForumUserData.parseList(jsonArray, mType, mFid);
        data.putParcelableArrayList("key_bundle_result", list);

        JSONObject pageJson = result.getPage();
        // Without a page object no PageInfo is stored, and execute then passes null for it.
        if (pageJson != null) {
            PageInfo pageInfo = JSON.parseObject(pageJson.toString(), PageInfo.class);
            // size is overwritten with the number of items parsed from this page. For example, 3
            // rows give 3 and a null list gives 0.
            pageInfo.size = list == null ? 0 : list.size();
            data.putParcelable("key_page_info", pageInfo);
        }

        data.putLong("code", result.getStateCode());
        return data;
    }

    public void execute(final ListDataCallback<List<ForumUserData>, PageInfo> callback) {
        super.execute(new BrivoViaRequestTask.ResponseBundleCallback() {
            @Override
            public void onFinish(Request request, Bundle data) {
                // The keys must match those written in parseResult, and either value can be null.
                ArrayList<ForumUserData> list = data.getParcelableArrayList("key_bundle_result");
                PageInfo page = data.getParcelable("key_page_info");

                callback.onSuccess(list, page);
            }

            @Override
            public void onError(Request request, long e, int message, String stateMsg) {
                // The numeric error code is passed on as a string, together with the state
                // message.
                callback.onFailure(String.valueOf(e), stateMsg);
            }
        });
    }
}
