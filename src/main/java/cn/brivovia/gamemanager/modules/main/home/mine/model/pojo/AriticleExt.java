/*
 * Plain holder for an article's extra data: image addresses, category id and name, and a tag; it
 * has no behaviour.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

public class AriticleExt {

    /**
     * 资讯图片
     */
    public String logoUrl;
    /**
     * 资讯图片URL
     */
    public String resourceUrl;
    /**
     * 资讯分类ID
     */
    public String cataId;
    /**
     * 资讯分类name
     */
    public String cataname;

    public String tag;
}
