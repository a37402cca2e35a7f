/*
 * Paged request for a game's comment list, which enables data and memory caching with a cache time
 * of 300 on top of the base configuration. A successful response becomes a Bundle holding the
 * parsed entries under key_bundle_result, page info under key_page_info and the state code under
 * code. When a user is logged in, that user's own entries are removed before storing. A failed
 * result is thrown as a DataAccessException carrying the server's message and code.
 */
package cn.brivovia.modules.comment.list.request;

import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.model.paging.PageIndexRequest;
import cn.brivovia.library.network.net.model.paging.PagingParams;
import cn.brivovia.library.uilib.model.pojo.PageInfo;
import cn.brivovia.modules.comment.pojo.CommentEntry;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 评论列表
 */
public final class CommentListRequest extends PageIndexRequest {

    public CommentListRequest(PagingParams params) {
        super(params);
    }

    @Override
    public final void configureRequest(Request request) {
        // The cache settings below are applied after the base configuration has run.
        super.configureRequest(request);
        request.setDataCacheEnabled(true);
        request.setMemoryCacheEnabled(true);
        request.setCacheTime(300);
    }

    @Override
    public final Bundle parseResult(Result result) throws DataAccessException {
        if (result.checkResult()) {
            Bundle bundle = new Bundle();

            JSONObject data = (JSONObject) result.getData();
            // The game id handed to parsing is read back from the JSON params this request was
            // built with; optInt yields 0 when the key is absent.
            ArrayList<CommentEntry> commentEntries =
                    CommentEntry.parse(data.optJSONArray("list"), getParams().params.optInt("gameId"), "yxpllb");

            // 已登录时过滤掉当前用户自己的评论
            if (commentEntries != null && !commentEntries.isEmpty()
                    && AccountManagerProvider.getInstance().isLoggedIn()) {
                int myUCID = AccountManagerProvider.getInstance().getUcid();
                ArrayList<CommentEntry> lessEntries = new ArrayList<CommentEntry>();
                // Null entries and entries without user info are kept, and only those whose ucid
                // equals the logged-in user's are dropped: with ucid 42, an entry by 42 is removed
                // and one by 7 stays.
                for (CommentEntry oneEntry : commentEntries) {
                    if (oneEntry == null
                            || oneEntry.userSimpleInfo == null
                            || oneEntry.userSimpleInfo.ucid != myUCID) {
                        lessEntries.add(oneEntry);
                    }
                }
                bundle.putParcelableArrayList("key_bundle_result", lessEntries);
            } else {
                // Reached for a null or empty list or when no one is logged in; a null list is
                // stored as it is.
                bundle.putParcelableArrayList("key_bundle_result", commentEntries);
            }

            JSONObject page = result.getPage();
            if (page != null) {
                // Page info is re-parsed with fastjson from the page object's JSON text; without a
                // page object the key is left out.
                bundle.putParcelable("key_page_info", JSON.parseObject(page.toString(), PageInfo.class));
            }
            bundle.putLong("code", result.getStateCode());
            return bundle;
        } else {
            throw new DataAccessException(result.getStateMsg(), result.getStateCode());
        }
    }
}
