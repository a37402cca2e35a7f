/*
 * Keeps up to MAX_PRELOAD_COUNT media URLs registered with MediaPreload, mirroring each Add and
 * Remove in preloadQueue, oldest first. preload skips empty or already queued URLs and does
 * nothing when PreloadNetworkPolicy disallows preloading; when the queue is full it drops the
 * oldest entries through DropOldestTrimmer before adding. remove and clear undo the registrations
 * of queued URLs.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.preload;

import android.text.TextUtils;
import android.util.Log;

import com.UCMobile.Apollo.MediaPreload;

import cn.brivovia.gamemanager.business.common.videoplayer.config.PlayerSettings;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 预加载管理类
 */
public class PreloadManager {
    private static final String TAG = "b";
    public static final int MAX_PRELOAD_COUNT = 4;
    private static PreloadManager sInstance;
    /**
     * The head holds the oldest URL; DropOldestTrimmer removes from here.
     */
    private LinkedList<String> preloadQueue;
    private TrimStrategy trimStrategy = new DropOldestTrimmer();

    public static PreloadManager getInstance() {
        if (sInstance == null) {
            synchronized (PreloadManager.class) {
                if (sInstance == null) {
                    sInstance = new PreloadManager();
                }
            }
        }
        return sInstance;
    }

    public PreloadManager() {
        preloadQueue = new LinkedList<String>();
    }

    public void preload(String url) {
        if (!isValidUrl(url) || preloadQueue.contains(url)) {
            return;
        }

        if (!isPreloadEnabled()) {
            return;
        }

        int maxPreloadCount = getMaxPreloadCount();
        // Trims size minus the maximum from the head; with 6 queued, the 2 oldest are unregistered
        // and dropped before the new URL goes in.
        if (preloadQueue.size() >= maxPreloadCount) {
            trimStrategy.trim(preloadQueue, preloadQueue.size() - maxPreloadCount);
        }

        Log.e(TAG, "add "+ url);
        Map<String, String> headers = null;
        // The preload_size header is sent only when enabled and positive, as getPreloadSize()
        // times 1024 in decimal, so 512 is sent as "524288".
        if (PlayerSettings.getInstance().isPreloadSizeEnabled() && PlayerSettings.getInstance().getPreloadSize() > 0) {
            headers = new HashMap<>();
            headers.put("preload_size", String.valueOf(PlayerSettings.getInstance().getPreloadSize() * 1024));
        }
        // The URL is passed as both leading arguments, and Remove later uses the same string; the
        // listener ignores every info callback.
        MediaPreload.Add(url, url, headers, new MediaPreload.IPreloadListener() {
            @Override
            public void onInfo(String url, int key, int value) {

            }
        });
        preloadQueue.add(url);
    }

    public void remove(String url) {
        if (preloadQueue == null || url == null) {
            return;
        }

        // URLs not in the queue are left alone, so Remove is called only for URLs this manager
        // added.
        if (preloadQueue.contains(url)) {
            removePreload(url);
            preloadQueue.remove(url);
        }
    }

    public void clear() {
        if (preloadQueue == null) {
            return;
        }
        for (String url : preloadQueue) {
            removePreload(url);
        }
        preloadQueue.clear();
    }

    private static void removePreload(String url) {
        if (!TextUtils.isEmpty(url)) {
            MediaPreload.Remove(url);
        }

    }

    private boolean isValidUrl(String url) {
        return !TextUtils.isEmpty(url);
    }

    private boolean isPreloadEnabled() {
        return PreloadNetworkPolicy.getInstance().isPreloadAllowed();
    }

    private int getMaxPreloadCount() {
        return MAX_PRELOAD_COUNT;
    }

    private abstract static class TrimStrategy {
        abstract void trim(LinkedList<String> urls, int countToTrim);
    }

    private static class DropOldestTrimmer extends TrimStrategy {
        @Override
        void trim(LinkedList<String> urls, int countToTrim) {
            // A count above the list size is cut to the size, so removeFirst never runs on an
            // empty list; zero or negative counts remove nothing.
            if (urls == null) {
                return;
            }
            if (countToTrim > urls.size()) {
                countToTrim = urls.size();
            }
            for (int i = 0; i < countToTrim; i++) {
                removePreload(urls.removeFirst());
            }
        }
    }
}
