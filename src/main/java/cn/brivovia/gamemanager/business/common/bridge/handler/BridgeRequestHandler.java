/*
 * Runs a network request described by bridge params and returns the server's raw JSON to the
 * caller. Only the async path is implemented; handle keeps the base default of null. The request
 * is built from the url, api name and version, server type, data, paging and option fields, and
 * the response, tagged and timestamped, is delivered on the UI thread.
 */
package cn.brivovia.gamemanager.business.common.bridge.handler;

import android.support.annotation.NonNull;

import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.library.network.NetworkCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;
import cn.brivovia.library.task.TaskRunner;

import com.alibaba.fastjson.JSONObject;

@BridgeHandler.BridgeMethods(names = {BridgeRequestHandler.DATA_API, BridgeRequestHandler.REQUEST_DATA_API})
public class BridgeRequestHandler extends BridgeHandlerBase {

    public static final String DATA_API = "DataApi";
    public static final String REQUEST_DATA_API = "requestDataApi";

    private static final int NET_TYPE_DEFAULT = 0;
    private static final int NET_TYPE_ALT = 1;

    @Override
    public void handleAsync(@NonNull final BridgeHost host, String methodName, JSONObject extras, final ResultCallback2 callback) {

        if (extras == null) {
            // With no params the callback is never invoked.
            return;
        }

        // 记录收到请求的时间
        final long requestReceiveTime = System.currentTimeMillis();

        String url = extras.getString("url");
        String api = extras.getString("api");
        // version defaults to "1.0" only when the key is absent; an explicit null is kept.
        String version = extras.containsKey("version") ? extras.getString("version") : "1.0";
        int serverType = extras.getIntValue("serverType");
        Object data = extras.get("data");
        JSONObject page = extras.getJSONObject("page");
        JSONObject option = extras.getJSONObject("option");

        // A url ending in /combine marks a combined request, which adds combine true to the
        // response's state object when it has one.
        boolean combine = url != null && url.endsWith("/combine");

        NGRequest.create()
                .setNetType(serverType)
                .setUrl(url)
                .setApiName(api, version)
                .setPaging(page)
                .setOption(option)
                .setParamData(data)
                .execute(new NetworkCallback() {
                    @Override
                    public void onComplete(NGResponse response) {
                        final JSONObject origin = response.getOriginJson();
                        if (origin != null) {
                            if (combine) {
                                // 组合请求: 在state中标记combine
                                JSONObject state = origin.getJSONObject("state");
                                if (state != null) {
                                    state.put("combine", true);
                                    origin.put("state", state);
                                }
                            }
                            // Flags the response as raw data for whoever receives the callback.
                            origin.put(ResultCallback2.USE_ORIGIN_DATA_DIRECTLY_KEY, true);
                        }
                        TaskRunner.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null response still reports success, as an empty object
                                // carrying only requestReceiveTime, the millisecond time the
                                // bridge call arrived.
                                final JSONObject ret = origin == null ? new JSONObject() : origin;
                                ret.put("requestReceiveTime", requestReceiveTime);
                                callback.onResult(true, "", ret);
                            }
                        });

                    }
                });
    }
}
