/*
 * Holds the text, link, image and logo values for one share. Each setter returns the same object
 * so calls can be chained, and nothing is checked or copied.
 */
package cn.brivovia.gamemanager.business.common.share.adapter.ui;

public class ShareParams {

    /**
     * The fields are package-private, so classes in this package can read or write them without
     * going through the setters.
     */
    String shareUrl;

    String title;
    String summary;
    String imageUrl;

    String logoName;

    String logoUrl;

    /**
     * The argument order differs from the six-argument constructor: here the share URL comes last,
     * and the logo name and logo URL stay null.
     */
    public ShareParams(String title, String summary, String imageUrl, String shareUrl) {
        this.shareUrl = shareUrl;
        this.title = title;
        this.summary = summary;
        this.imageUrl = imageUrl;
    }

    /**
     * Takes the share URL first, then the title, summary, image URL, logo name and logo URL.
     */
    public ShareParams(String shareUrl, String title, String summary, String imageUrl, String logoName, String logoUrl) {
        this.shareUrl = shareUrl;
        this.title = title;
        this.summary = summary;
        this.imageUrl = imageUrl;
        this.logoName = logoName;
        this.logoUrl = logoUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public ShareParams setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public ShareParams setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getSummary() {
        return summary;
    }

    public ShareParams setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public ShareParams setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public String getLogoName() {
        return logoName;
    }

    public ShareParams setLogoName(String logoName) {
        this.logoName = logoName;
        return this;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public ShareParams setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
        return this;
    }
}
