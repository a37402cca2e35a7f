package cn.brivovia.videoplayer.demo;

/**
 * One row of the player demo list: an id, the title shown and the video url played.
 */
public class VideoItem {
    public final String id;
    public final String title;
    public final String url;

    public VideoItem(String id, String title, String url) {
        this.id = id;
        this.title = title;
        this.url = url;
    }
}
