/*
 * Simple banner holder for an image address, a target url and two titles; the two-argument
 * constructor sets only image and url, leaving both titles null.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

public class Banner {

    // 副标题
    public String    subTitle;

    // banner 图片
    public String resourceUrl;

    // url
    public String url;

    // 标题
    public String    mainTitle;

    public Banner(String resourceUrl, String url) {
        this.url = url;
        this.resourceUrl = resourceUrl;
    }

    public Banner(){}


}
