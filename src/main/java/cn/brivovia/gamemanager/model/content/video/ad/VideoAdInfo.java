/*
 * Pairs an ad image URL with its link target; both stay null until set.
 */
package cn.brivovia.gamemanager.model.content.video.ad;

/**
 * 视频上的广告：广告图和点击跳转地址（随视频详情下发）
 */
public class VideoAdInfo {
    public String adImageUrl;
    public String adUrl;
}
