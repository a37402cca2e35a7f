/*
 * Lazily created singleton that keeps a queue of pending preload URLs, trims it through a Trimmer
 * strategy and decides whether the current network allows preloading. ListTrimmer pops the oldest
 * URLs and removes each from the MediaPreload engine. isPreloadEnabled matches the detected
 * network type against PreloadConfig's list.
 */
package cn.brivovia.videoplayer.preload;

import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.videoplayer.util.NetworkChecker;

import com.UCMobile.Apollo.MediaPreload;

import java.util.LinkedList;

/**
 * 预加载管理器
 */
public class PreloadManager {

    public static final String TAG = PreloadManager.class.getSimpleName();

    /**
     * 单例持有
     */
    private static PreloadManager instance;

    /**
     * 预加载管理器实例
     *
     * @return the instance
     */
    public static PreloadManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner one stops two racing threads from both creating it.
        if (instance == null) {
            synchronized (PreloadManager.class) {
                if (instance == null) {
                    instance = new PreloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * 等待队列
     */
    public LinkedList<String> pendingUrls;


    public Trimmer config;

    public PreloadManager() {
        pendingUrls = new LinkedList<String>();
        config = new ListTrimmer();
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    private static final class ListTrimmer extends Trimmer {
        @Override
        public final void trim(
                LinkedList<String> pendingUrls, int maxTrim) {
            if (pendingUrls != null) {
                // maxTrim is clamped to the queue size, so asking for 8 with 5 queued removes all
                // 5 and leaves the list empty; zero or negative maxTrim removes nothing.
                if (maxTrim > pendingUrls.size()) {
                    maxTrim = pendingUrls.size();
                }

                for (int i = 0; i < maxTrim; i++) {
                    // Removal is from the head, so the oldest queued URLs go first; empty or null
                    // entries leave the queue without a MediaPreload call.
                    String text = pendingUrls.removeFirst();
                    if (isNotEmpty(text)) {
                        MediaPreload.Remove(text);
                    }
                }
            }
        }
    }

    private static abstract class Trimmer {
        public abstract void trim(
                LinkedList<String> pendingUrls, int maxTrim);

    }


    /**
     * 当前网络是否允许预加载
     */

    public static boolean isPreloadEnabled() {
        PreloadConfig config = PreloadConfig.getInstance();

        // An empty type list or no network at all disables preloading before the type is checked.
        if (TextUtils.isEmpty(config.networkTypes)
                || !NetworkStateManager.isNetworkAvailable(BrivoViaClientApplication.getUpgradedApplication())) {
            return false;
        }
        if ("all".equals(config.networkTypes)) {
            return true;
        }
        if (!"none".equals(config.networkTypes)) {
            String netType = null;
            int type = NetworkChecker.getNetworkType();

            // Maps the network code to a name used only for the lookup below; unlisted codes
            // become UNKNOWN followed by the code.
            switch (type) {
                case -1:
                    netType = "-1";
                    break;
                case 0:
                    netType = "0";
                    break;
                case 1: // NETWORK_2G:
                    netType = "2G";
                    break;
                case 2: // NETWORK_2_5G:
                    netType = "2.5G";
                    break;
                case 3: // NETWORK_2_75G:
                    netType = "2.75G";
                    break;
                case 4: // NETWORK_3G:
                    netType = "3G";
                    break;
                case 5: // NETWORK_WIFI:
                    netType = "WIFI";
                    break;
                case 6: // NETWORK_4G:
                    netType = "4G";
                    break;
                default:
                    netType = "UNKNOWN" + type;
                    break;
            }
            // Matching is a substring test on the lowercase name: WIFI becomes wifi and 4G becomes
            // 4g, both found in wifi;4g, while 3g and 2.5g are not.
            if (netType != null && config.networkTypes.contains(netType.toLowerCase())) {
                return true;
            }
        }
        return false;
    }


}
