/*
 * Fetches one page of users related to a target user and turns the reply into parcelable user
 * items. Subclasses supply only the request path, which setupRequest applies with both caches
 * turned off. execute builds a POST body holding the target id, the current account's id and the
 * page index and size, then hands the reply body to the inherited handleResult. parseResult throws
 * CustomRequestException on a failed status; otherwise it returns a Bundle with the user list,
 * page info, code and message.
 */
package cn.brivovia.sns.user.relationship.model;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分页获取用户列表的基类
 */
public abstract class AbstractGetUserListTask extends BrivoViaRequestTask {

    /**
     * Id of the user whose list is fetched, sent as "targetUcid".
     */
    private long mTargetUcid;
    private boolean mNeedQueryStatus = false;
    private int mPageIndex = 0;
    private int mPageSize = 18;


    /**
     * All four values are fixed here, so one task instance always requests the same page.
     */
    public AbstractGetUserListTask(long targetUcid, boolean needQueryStatus, int pageIndex, int pageSize) {
        mTargetUcid = targetUcid;
        mNeedQueryStatus = needQueryStatus;
        mPageIndex = pageIndex;
        mPageSize = pageSize;
    }

    /**
     * 抽象接口，由继承实现
     *
     * @return 业务路径
     */
    protected abstract String getRequestPath();

    @Override
    protected void setupRequest(Request request) {
        // getRequestPath is called during setup, so a subclass must be able to return its path
        // before execute runs.
        request.setRequestPath(getRequestPath());
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // Server selector 5 is the same one the other tasks in this package pass to commonExecute.
        String url = OperationHelper.buildUrlByServer(5, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        JSONObject data = new JSONObject();
        try {
            data.put("targetUcid", mTargetUcid);
            // The current account id is read when execute runs, not when the task is built.
            data.put("ucid", AccountFacade.getService().getUcid());

            Body post = OperationHelper.buildPostData(context);
            post.setData(data);
            // The page is set from the constructor's index and size, with an empty string as the
            // third argument.
            post.setPage(mPageIndex, mPageSize, "");

            connection.setPostText(post.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The raw reply body goes to the inherited handleResult.
        return handleResult(request, connection.execute().body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        if (!result.checkResult()) {
            throw new CustomRequestException(result.getStateMsg(), result.getStateCode());
        }

        // The reply data is taken to be a JSON object.
        JSONObject data = (JSONObject) result.getData();
        ArrayList<BaseUserInfo> list = new ArrayList<BaseUserInfo>();
        // A response lacking "list" yields an empty user list.
        JSONArray array = data.optJSONArray("list");
        // A null array is checked in the loop condition, so a reply without "list" produces an
        // empty list rather than an exception.
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject object = array.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so the result can be shorter than the
            // array.
            if (object != null) {
                BaseUserInfo userItemInfo = new BaseUserInfo();
                userItemInfo.ucid = object.optLong("ucid");
                userItemInfo.name = object.optString("userName");
                userItemInfo.logoUrl = object.optString("logoUrl");

                userItemInfo.followStatus = object.optInt("followStatus");
                userItemInfo.mbStatus = object.optInt("mbStatus");

                // Only the first honor entry's certificateType is used, and it defaults to 0. With
                // no honor entries, mCertificateType keeps its initial value.
                JSONArray jsonArray = object.optJSONArray("honorInfos");
                if (jsonArray != null && jsonArray.length() > 0) {
                    userItemInfo.mCertificateType = jsonArray.optJSONObject(0).optInt("certificateType", 0);
                }
                // A missing sign becomes "" rather than null.
                userItemInfo.mSign = object.optString("sign", "");
                userItemInfo.mbGrade = object.optInt("mbGrade");

                list.add(userItemInfo);
            }
        }

        // The Bundle keys match those used by the other relationship tasks, and callers read the
        // list and paging data from them.
        Bundle b = new Bundle();
        b.putParcelableArrayList("key_bundle_result", list);
        // PageInfo comes from the reply's paging block, so callers can work out whether another
        // page exists.
        b.putParcelable("key_page_info", PageInfo.parse(result.getPage()));
        b.putLong("code", result.getStateCode());
        b.putString("msg", result.getStateMsg());
        return b;
    }

}
