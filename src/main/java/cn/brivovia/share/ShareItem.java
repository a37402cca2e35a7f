/*
 * Holds the label, icon resource, channel id and scene for one entry in the share grid.
 */
package cn.brivovia.share;

public final class ShareItem {

    public enum ShareScene {
        GAME, // 分享游戏
        SCREEN_SHOT, // 分享截屏
    }

    public String name;
    public int iconRes;
    public String channelId;
    /**
     * The constructor always overwrites this default with the scene it is given.
     */
    public ShareScene scene = ShareScene.SCREEN_SHOT;

    public ShareItem(String name, int icon, String channelId, ShareScene scene) {
        this.name = name;
        this.iconRes = icon;
        this.channelId = channelId;
        this.scene = scene;
    }

}
