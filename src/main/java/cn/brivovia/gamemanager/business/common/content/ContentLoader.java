/*
 * Sends the given ids as a JSON array to the listContentByIds API and hands the page's list, or
 * null, to the caller's list callback.
 */
package cn.brivovia.gamemanager.business.common.content;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import cn.brivovia.gamemanager.model.content.Content;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.protocal.model.PageResult;

/**
 * Loads contents by their ids (for example the folded items of a flow).
 */
public class ContentLoader {

    public void loadContents(List<String> contentIds, final ListDataCallback<List<Content>, Void> callback) {
        // A null id list sends an empty array rather than skipping the request.
        JSONArray ids = new JSONArray();
        if (contentIds != null) {
            for (String id : contentIds) {
                ids.add(id);
            }
        }
        NGRequest.createMtop("mtop.brivovia.cscore.content.listContentByIds")
                .put("contentIds", ids)
                .executeList(new DataCallback<PageResult<Content>>() {
                    @Override
                    public void onSuccess(PageResult<Content> result) {
                        // callback is dereferenced here without a check, so it must be non-null;
                        // the second argument is always null.
                        callback.onSuccess(result == null ? null : result.getList(), null);
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        callback.onFailure(errorCode, errorMessage);
                    }
                });
    }
}
