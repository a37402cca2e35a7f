/*
 * Loads one page of a forum's thread list and turns the response into a Bundle of parcelables.
 * loadData reads filters and paging from the Request, builds a JSON body and sends it through a
 * CachedRequest. parseResult then unpacks the url list, forum, page info, threads and thread
 * types. The loadMore flag is stored on the instance in loadData and copied into the result in
 * parseResult, so both must run on the same instance in that order. buildResultBundle is a static
 * version of the same unpacking, without the page stamping and the load-more flag.
 */
package cn.brivovia.modules.forum.model.threadlist;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.forum.model.pojo.Forum;
import cn.brivovia.modules.forum.model.pojo.Theme;
import cn.brivovia.modules.forum.model.pojo.Type;
import cn.brivovia.modules.forum.model.pojo.UrlList;

import java.util.ArrayList;

import org.json.JSONObject;

public final class ThreadListRequest extends RequestOperation {
    /**
     * Set in loadData and read in parseResult, it is returned unchanged under the same key it came
     * in with.
     */
    private boolean loadMore;

    @Override
    public final Bundle loadData(Context context, Request request) throws DataAccessException, ResponseException {
        String url = RequestHelper.buildBaseUrl(request.getRequestPath());
        CachedRequest request1 = new CachedRequest(context, url, request);
        request1.setCacheable(true);
        request1.setForceNetwork(true);
        Body body = RequestHelper.buildNativeBody(context);
        try {
            JSONObject obj = new JSONObject();
            loadMore = request.getBoolean("bundle_key_load_more");
            obj.put("gameId", request.getLong("gameId"));
            // A fid of 0 means no forum filter, so the key is left out.
            if (request.getInt("fid") != 0) {
                obj.put("fid", request.getInt("fid"));
            }
            int typeId = request.getInt("typeId");
            String typeType = request.getString("typeType");
            // The type filter is sent only when both parts are present: an empty typeType or a
            // typeId of -9999 drops both keys.
            if (!TextUtils.isEmpty(typeType) && typeId != -9999) {
                obj.put("typeId", typeId);
                obj.put("typeType", typeType);
            }
            obj.put("sortType", request.getInt("sortType"));
            if (request.getBoolean("disableIsTop")) {
                obj.put("disableIsTop", 1);
            } else {
                obj.put("disableIsTop", 0);
            }
            obj.put("newVersion", 1);
            body.setData(obj);
            body.setPage(request.getInt("page"), request.getInt("size"), "");
        } catch (Exception e) {
            StatLogger.error(e);
        }
        request1.setRequestBody(body.toString());

        return parseResponse(request, request1.loadResult().data);
    }

    @Override
    protected final Bundle parseResult(Result result) throws ResponseException {
        Bundle bundle = new Bundle();
        if (!result.checkResult()) {
            throw new ResponseException();
        }
        JSONObject object = (JSONObject) result.getData();
        if (object != null) {
            bundle.putParcelable("urlList", UrlList.parse(object.optJSONObject("urlList")));
            bundle.putParcelable("forum", Forum.parse(object.optJSONObject("forum")));
            PageInfo page = PageInfo.parse(result.getPage());
            bundle.putParcelable("page", page);

            ArrayList<Theme> list = Theme.parse(object.optJSONArray("threadList"));
            // Each thread is stamped with the current page number, so threads from page 3 all get
            // pageNum 3.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Theme item = (Theme) list.get(i);
                    item.pageNum = page.currPage;
                }
            }
            bundle.putParcelableArrayList("threadList", list);
            bundle.putParcelableArrayList("typeList", Type.parse(object.optJSONArray("typeList")));

            bundle.putBoolean("bundle_key_load_more", loadMore);
        }
        return bundle;
    }

    public static Bundle buildResultBundle(Result result, boolean needDetailInfo) throws ResponseException {
        Bundle bundle = new Bundle();
        if (!result.checkResult()) {
            throw new ResponseException();
        }
        JSONObject object = (JSONObject) result.getData();
        if (object != null) {
            bundle.putParcelable("urlList", UrlList.parse(object.optJSONObject("urlList")));
            bundle.putParcelable("forum", Forum.parse(object.optJSONObject("forum")));
            bundle.putParcelable("page", PageInfo.parse(result.getPage()));
            // needDetailInfo is passed to the thread parser, and threads here get no page-number
            // stamp.
            bundle.putParcelableArrayList("threadList", Theme.parse(object.optJSONArray("threadList"), needDetailInfo));
            bundle.putParcelableArrayList("typeList", Type.parse(object.optJSONArray("typeList")));
        }
        return bundle;
    }
}
