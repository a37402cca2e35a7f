package cn.brivovia.gamemanager.modules.game.detail.intro.model.pojo;

/**
 * 图片信息
 */
class ImageInfo {

    /**
     * 图片地址
     */
    public String url;

    /**
     * 图片尺寸, 宽
     */
    public long width;

    /**
     * 图片尺寸, 高
     */
    public long height;
}
