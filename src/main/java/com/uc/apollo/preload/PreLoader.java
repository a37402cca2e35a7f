/*
 * The public entry point for media preloading. Every call first returns silently when the native
 * library reports no preload support. Otherwise the call goes through PreloadDelegate to a
 * separate player service when that service is enabled, or straight to MediaPreload in this
 * process, with listeners wrapped in adapters. The static block registers the default statistics
 * listener and passes on a stored global configuration string.
 */
package com.uc.apollo.preload;

import com.UCMobile.Apollo.MediaPreload;
import com.uc.apollo.Settings;
import com.uc.apollo.annotation.KeepForRuntime;
import com.uc.apollo.media.base.Config;
import com.uc.apollo.util.StringUtil;

import java.util.Map;

public class PreLoader {

    /**
     * Static initializers run in textual order, so both flags are set before the static block
     * below uses them. Neither flag is read again afterwards.
     */
    private static boolean supported = MediaPreload.supportPreloadBySo(Config.getContext());
    private static boolean serviceEnabled = Config.mediaPlayerServiceEnable();

    static {
        // Registering at class load means statistics reach Statistic from the first use of this
        // class, without any caller action.
        setStatisticUploadListener(new StatisticUploadListener());
        String globalConf = Settings.getStringValue("apollo_str");
        if (!StringUtil.isEmpty(globalConf)) {
            // An empty or missing setting is skipped. Otherwise the setting's key also serves as
            // the option group id.
            setOption("apollo_str", globalConf);
        }
    }

    @KeepForRuntime
    public static void add(String taskId, String path, Map<String, String> conf, PreloadListener listener) {
        if(!supported) {
            return;
        }

        if (serviceEnabled) {
            // In service mode the listener is kept as a PreloadListener; PreloadDelegate wraps it
            // in a binder stub once it can reach the service.
            PreloadDelegate.add(taskId, path, conf, listener);
            return;
        }

        // The adapter converts the library's callback type into calls on the caller's
        // PreloadListener.
        MediaPreload.Add(taskId, path, conf, new PreloadListenerAdapter(listener));
    }

    @KeepForRuntime
    public static void remove(String taskId) {
        if(!supported) {
            return;
        }

        if (serviceEnabled) {
            PreloadDelegate.remove(taskId);
            return;
        }

        MediaPreload.Remove(taskId);
    }

    public static void setOption(String groupId, String conf) {
        if(!supported) {
            return;
        }

        if (serviceEnabled) {
            PreloadDelegate.setOption(groupId, conf);
            return;
        }

        MediaPreload.SetOption(groupId, conf);
    }

    @KeepForRuntime
    public static void setPriority(String taskId, int priority) {
        if(!supported) {
            return;
        }

        if (serviceEnabled) {
            PreloadDelegate.setPriority(taskId, priority);
            return;
        }

        MediaPreload.SetPriority(taskId, priority);
    }

    @KeepForRuntime
    public static void setStatisticUploadListener(IUploadListener listener) {
        if(!supported) {
            return;
        }

        if (serviceEnabled) {
            PreloadDelegate.setStatisticUploadListener(listener);
            return;
        }

        // The adapter lets the library call an IUploadListener directly, without a binder.
        MediaPreload.SetStatisticUploadListener(new UploadListenerAdapter(listener));
    }

}
