/*
 * Issues the startup network requests. fetchAppActiveData passes the activation-parameter result
 * straight to the caller's callback. fetchSplashList requests the splash list for the screen
 * resolution and keeps the stored splash JSON in step with the server. When a response differs
 * from the stored one and has at least one item, it stores the new JSON and broadcasts the item
 * image URLs for downloading.
 */
package cn.brivovia.gamemanager.modules.startup.biz;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.StringUtils2;

import java.util.ArrayList;
import java.util.List;

/**
 * 开机相关接口
 */
public class StartupApi {

    /**
     * mtop.brivovia.cscore.basic.getParams4AppActivate
     */
    public static void fetchAppActiveData(final DataCallback<APPActiveBean> dataCallback) {
        // Forwards success and failure unchanged to the caller's callback, so the caller handles
        // both outcomes.
        NGRequest.createMtop("mtop.brivovia.cscore.basic.getParams4AppActivate").execute(new DataCallback<APPActiveBean>() {
            @Override
            public void onSuccess(APPActiveBean result) {
                dataCallback.onSuccess(result);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dataCallback.onFailure(errorCode, errorMessage);
            }
        });
    }

    /**
     * 发起请求，获取闪屏图片列表
     */
    public static void fetchSplashList(final Context context) {
        // The screen resolution is sent as "res" so the server can choose suitable splash images.
        NGRequest.create().setHost(NGHost.CLIENT_SERVICE)
                .setApiName("api/client.basic.getSplashList")
                .put("res", cn.brivovia.library.util.DensityUtil.getResolution(context))
                .execute(
                        new DataCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                NgLog.debug("getSplashInfo data=" + result);

                                final String data = result;
                                // An empty response clears the stored splash JSON, so
                                // getSplashConfig returns null afterwards.
                                if (StringUtils2.isEmpty(data)) {
                                    GlobalContext.getInstance().getStorage().putString("pref_key_splash_data", "");
                                    return;
                                }
                                String oldData = GlobalContext.getInstance().getStorage().getString("pref_key_splash_data", "");
                                // An identical response returns early, so unchanged images are not
                                // announced or downloaded again.
                                if (data.equals(oldData)) {
                                    // no updates
                                    return;
                                }

                                // parse never returns null, but malformed JSON leaves the list
                                // null or short, and an empty or null list clears the stored data
                                // below.
                                final SplashConfig splashConfig = SplashConfig.parse(data);
                                List<SplashConfig.SplashItem> splashList = splashConfig.getList();
                                if (splashList == null || splashList.isEmpty()) {
                                    // 不返回配置，清空数据
                                    GlobalContext.getInstance().getStorage().putString("pref_key_splash_data", "");
                                } else {
                                    // URLs are collected in item order, so each URL's position
                                    // matches its item's position in the stored configuration.
                                    ArrayList<String> list = new ArrayList<>();
                                    for (int i = 0; i < splashList.size(); i++) {
                                        list.add(splashList.get(i).getUrl());
                                    }
                                    Bundle args = new Bundle();
                                    args.putStringArrayList("list", list);
                                    // The new JSON is stored before the download message is sent,
                                    // and it is cleared again if an image download fails.
                                    GlobalContext.getInstance().getStorage().putString("pref_key_splash_data", data);
                                    // The URL list travels in a Bundle under the key "list" with
                                    // the download message.
                                    Framework.getInstance().getMessenger().sendMessage("cn.brivovia.gamemanager.startup_download_splash_image", args);
                                }
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage) {
                            }
                        });
    }
}
