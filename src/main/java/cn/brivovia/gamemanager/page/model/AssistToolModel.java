/*
 * Fetches the assist-tool list from the client-service host in a single request and passes it on
 * as ItemWrapper items of view type 0. Only reload produces data: loadData does nothing and
 * hasMore always returns false.
 */
package cn.brivovia.gamemanager.page.model;

import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.ui.list.model.PagedDataSource;
import cn.brivovia.gamemanager.page.model.pojo.ToolsGame;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.ListDataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.util.JsonUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norrirel.adapter.model.ItemWrapper;

import java.util.List;
import java.util.Map;

public class AssistToolModel implements PagedDataSource {

    @Override
    public void reload(boolean b, final ListDataCallback callBack) {
        NGRequest.create()
                .setHost(NGHost.CLIENT_SERVICE)
                .setApiName("/api/game.basic.data.listAssistTool")
                .execute(new DataCallback<String>() {

                    @Override
                    public void onSuccess(String o) {
                        JSONObject json = JSON.parseObject(o);
                        // The response's list array is converted from fastjson to an org.json
                        // array, which is the form ToolsGame.parse receives.
                        org.json.JSONArray list = JsonUtils.toJsonArray(json.getJSONArray("list"));

                        List items = ItemWrapper.ofList(ToolsGame.parse(list), 0);

                        if (callBack != null) {
                            // The second argument is Bundle.EMPTY rather than a numeric flag, and
                            // a null callback simply drops the result.
                            callBack.onSuccess(items, Bundle.EMPTY);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (callBack != null) {
                            // Concatenating with an empty string passes a null code on as the text
                            // null.
                            callBack.onFailure(errorCode + "", errorMessage);
                        }
                    }
                });
    }

    @Override
    public void loadData(ListDataCallback callback) {

    }

    @Override
    public boolean hasMore() {
        return false;
    }
}
