/*
 * Fetches the native SDK version with a server request and keeps it in a static field, in app
 * storage and in CrashCaughtListener, so later reads need no request. getVersion falls back from
 * memory to storage, and then to a settings value with a built-in default.
 */
package cn.brivovia.moment.videoeditor.model;

import android.text.TextUtils;

import cn.brivovia.library.config.SettingsStore;
import cn.brivovia.library.errorreport.CrashCaughtListener;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.moment.videoeditor.model.pojo.GetLoadVersionOfScreencastRes;

public class VideoRecVersionModel {

    /**
     * Holds the version from the last successful response. It is null until a response arrives in
     * this process, and a response whose version is missing sets it back to null.
     */
    public static String screencastVersion;
    private static final String defaultKey = "";
    private static boolean loading;

    public void fetchVersion(DataCallback<GetLoadVersionOfScreencastRes> callback) {
        NGRequest request = NGRequest.createMtop("mtop.brivovia.cscore.basic.getLoadVersionOfScreencast");
        loading = true;
        request.execute(new DataCallback<GetLoadVersionOfScreencastRes>() {

            @Override
            public void onSuccess(GetLoadVersionOfScreencastRes getLoadVersionOfScreencastRes) {
                // A null response is dropped without calling either onSuccess or onFailure on the
                // caller's callback.
                if (getLoadVersionOfScreencastRes != null) {
                    screencastVersion = getLoadVersionOfScreencastRes.screencastVersion;
                    CrashCaughtListener.videoRecSdk = screencastVersion;
                    GlobalContext.getInstance().getStorage().put(defaultKey, screencastVersion);
                    if (callback != null) {
                        callback.onSuccess(getLoadVersionOfScreencastRes);
                    }
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                if (callback != null) {
                    callback.onFailure(s, s1);
                }
            }
        });
    }

    /**
     * For example, with no fetched value and nothing stored, this returns the
     * flex_video_rec_sdk_ver setting, or the hard-coded version if that setting is absent.
     */
    public static String getVersion() {
        if (!TextUtils.isEmpty(screencastVersion)) {
            return screencastVersion;
        }

        String save = GlobalContext.getInstance().getStorage().getString(defaultKey, null);
        if (!TextUtils.isEmpty(save)) {
            return save;

        }

        String defualtVersion = "1.5.7.4";
        return SettingsStore.getInstance().getString("flex_video_rec_sdk_ver", defualtVersion);
    }
}
