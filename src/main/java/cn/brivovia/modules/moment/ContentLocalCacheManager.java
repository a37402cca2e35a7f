/*
 * Keeps a small map from content id to a local file path and a thumbnail path, so that a local
 * copy and its first-frame image can be found later. The map is loaded from GlobalContext storage
 * as a JSON array when the singleton is created. After each cacheContent call the whole map is
 * written back to storage. When the map is full, the entries with the oldest timestamps are
 * evicted before the new one is added.
 */
package cn.brivovia.modules.moment;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 内容本地缓存管理器
 *
 */
public class ContentLocalCacheManager {

    /**
     * Storage key holding the JSON array of LocalContent entries.
     */
    private static final String SP_KEY_CONTENT_LOCAL_CACHE = "sp_key_content_local_cache";
    /**
     * Upper bound on entries kept after eviction.
     */
    private static final int MAX_CACHE_SIZE = 10;

    /**
     * Keyed by contentId; it holds only entries with a non-empty id and path.
     */
    private final HashMap<String, LocalContent> contents = new HashMap<>();

    private static ContentLocalCacheManager sInstance;

    /**
     * The instance is created on the first call, and that creation reads the stored JSON.
     */
    public static ContentLocalCacheManager getInstance() {
        if (sInstance == null) {
            synchronized (ContentLocalCacheManager.class) {
                if (sInstance == null) {
                    sInstance = new ContentLocalCacheManager();
                }
            }
        }

        return sInstance;
    }

    private ContentLocalCacheManager() {
        // A missing key yields null, and the entries are parsed from that value.
        String json = GlobalContext.getInstance().getStorage().get(SP_KEY_CONTENT_LOCAL_CACHE, null);
        NgLog.debug("ContentLocalCacheManager init exist json=" + json);
        List<LocalContent> list = JsonUtils.parseArray(json, LocalContent.class);
        if (list != null) {
            for (LocalContent content : list) {
                // 丢弃没有 contentId 的项
                if (content == null || TextUtils.isEmpty(content.contentId)) {
                    continue;
                }
                // 丢弃 path 为空的项
                if (TextUtils.isEmpty(content.path)) {
                    continue;
                }
                // If the stored list repeats a contentId, the later entry replaces the earlier
                // one.
                contents.put(content.contentId , content);
            }
        }
        NgLog.debug("ContentLocalCacheManager init exist map size=" + contents.size());
    }

    /**
     * 将内容列表保存到本地
     */
    private void saveToPreferences() {
        List<LocalContent> list = new ArrayList<>();
        for (LocalContent content : contents.values()) {
            if (content != null) {
                list.add(content);
            }
        }


        // An empty map is stored as an empty string rather than an empty JSON array.
        String json = list.isEmpty() ? "" : JsonUtils.serializeObject(list);
        NgLog.debug("ContentLocalCacheManager save content list, save json=" + json);
        GlobalContext.getInstance().getStorage().put(SP_KEY_CONTENT_LOCAL_CACHE, json);
    }

    /**
     * 缓存内容
     * @param data
     */
    public void cacheContent(Bundle data) {
        if (data == null) {
            return;
        }
        // Bundle keys: content_id is the map key, url becomes path, and imageUrl becomes
        // thumbnailPath, which may be empty.
        String contentId = data.getString("content_id");
        String path = data.getString("url");
        String thumbnailPath = data.getString("imageUrl");

        // 检测空数据
        if (TextUtils.isEmpty(contentId) || TextUtils.isEmpty(path)) {
            return;
        }

        // 缓存个数达到上限时，按时间从旧到新移除。
        if (contents.size() >= MAX_CACHE_SIZE) {
            List<LocalContent> sortList = new ArrayList<>(contents.values());
            // Sorts ascending by time, so index 0 is the oldest entry.
            Collections.sort(sortList);
            for (int i = 0; i <= sortList.size() - MAX_CACHE_SIZE; i++) {
                contents.remove(sortList.get(i).contentId);
            }
        }

        // 加入缓存并保存到本地
        contents.put(contentId, new LocalContent(contentId, path, thumbnailPath, System.currentTimeMillis()));
        // Every successful call rewrites the whole list in storage.
        saveToPreferences();
    }

    /**
     * 获取内容文件路径
     * @param contentId 内容 id
     * @return 文件路径，为空则不存在
     */
    public String getContentPath(String contentId) {
        // An unknown id, including null, finds no entry and returns null.
        LocalContent content = contents.get(contentId);
        if (content == null) {
            return null;
        }
        return content.path;
    }

    /**
     * 获取内容首帧文件路径
     *
     * @param contentId 内容 id
     * @return 文件路径，为空则不存在
     */
    public String getThumbnailPath(String contentId) {
        LocalContent content = contents.get(contentId);
        if (content == null) {
            return null;
        }
        return content.thumbnailPath;
    }

    @Keep
    public static class LocalContent implements Comparable<LocalContent>{
        public String contentId;
        public String path;
        public String thumbnailPath;
        public long time;

        public LocalContent() {
        }

        public LocalContent(String contentId, String path, String thumbnailPath, long time) {
            this.contentId = contentId;
            this.path = path;
            this.thumbnailPath = thumbnailPath;
            this.time = time;
        }

        @Override
        public String toString() {
            return "LocalContent{" +
                    "contentId=" + contentId +
                    ", path='" + path + '\'' +
                    ", thumbnailPath='" + thumbnailPath + '\'' +
                    ", time=" + time +
                    '}';
        }

        @Override
        public int compareTo(@NonNull LocalContent o) {
            // Orders by time with explicit comparisons rather than subtraction, so large long
            // values cannot overflow the result.
            if (o.time > time) {
                return -1;
            }
            if (o.time < time) {
                return 1;
            }
            return 0;
        }
    }

}
