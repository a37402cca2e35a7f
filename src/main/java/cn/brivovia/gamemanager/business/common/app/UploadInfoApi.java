/*
 * Builds NGRequest objects for three client upload endpoints and sends them with
 * NGNetwork.asyncCall, passing results to the caller's callback. It keeps no state.
 */
package cn.brivovia.gamemanager.business.common.app;

import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class UploadInfoApi {

    private static class InstanceHolder {
        private static final UploadInfoApi INSTANCE = new UploadInfoApi();
    }

    public static UploadInfoApi getInstance() {
        return UploadInfoApi.InstanceHolder.INSTANCE;
    }


    /**
     * initState goes out as a request parameter. clientEx always carries the same fixed
     * versionCode.
     */
    public void uploadInitInfo(int initState, DataCallback<UploadInitInfoResult> callback) {
        JSONObject clientEx = new JSONObject();
        clientEx.put("versionCode", 2310);

        NGNetwork.getInstance().asyncCall(
                new NGRequest()
                        .setHost(NGHost.SYSTEM_SERVICE)
                        .setApiName("api/client.upload.info")
                        .setClientEx(clientEx)
                        .put("initState", initState),
                callback);
    }

    /**
     * Targets CLIENT_SERVICE, while the init upload targets SYSTEM_SERVICE.
     */
    public void uploadLaunchTime(long launchTime, DataCallback<String> callback) {
        NGNetwork.getInstance().asyncCall(new NGRequest()
                        .setHost(NGHost.CLIENT_SERVICE)
                .setApiName("api/client.upload.launchTime")
                .put("launchTime", launchTime)
                , callback);
    }

    /**
     * No host is set on this request, unlike the other two. The whole array is sent as the
     * parameter data.
     */
    public void uploadAppList(JSONArray array, DataCallback<String> callback) {
        NGNetwork.getInstance().asyncCall(
                new NGRequest().setApiName("api/client.upload.applist").setParamData(array)
                , callback);
    }

}
