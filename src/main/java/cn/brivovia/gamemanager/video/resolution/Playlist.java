/*
 * Lookup of the current item in the fullscreen list. An index outside items, such as -1, or 0
 * while items is empty, makes getCurrentVideo return null, and getCurrentUrl passes that null on.
 */
package cn.brivovia.gamemanager.video.resolution;

import cn.brivovia.gamemanager.video.parcel.ArticleVideoInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏播放页的播放列表：已解析的视频信息（与页面的地址列表按下标对应）和当前下标
 */
public class Playlist {
    public int index;
    public final List<ArticleVideoInfo> items = new ArrayList<>();

    public ArticleVideoInfo getCurrentVideo() {
        return index >= 0 && index < items.size() ? items.get(index) : null;
    }

    /**
     * 当前视频当前分段的地址，视频信息尚未解析时为 null
     */
    public String getCurrentUrl() {
        ArticleVideoInfo video = getCurrentVideo();
        return video == null ? null : video.getCurrentUrl();
    }
}
