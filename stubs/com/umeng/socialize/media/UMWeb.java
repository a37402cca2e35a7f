// Stand-in for the Umeng share SDK's web page to share (address, title, thumbnail, description).
package com.umeng.socialize.media;

public class UMWeb {
    public final String url;
    private String title;
    private UMImage thumb;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) { this.title = title; }
    public String getTitle() { return title; }
    public void setThumb(UMImage thumb) { this.thumb = thumb; }
    public UMImage getThumb() { return thumb; }
    public void setDescription(String description) { this.description = description; }
    public String getDescription() { return description; }
}
