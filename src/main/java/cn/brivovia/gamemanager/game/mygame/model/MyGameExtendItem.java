/*
 * A recommend-list entry for one content block on the my-game page, created from a JSON object by
 * fromJson with the owning game id and a stats source attached. Its itemType selects how the list
 * renders it: 6 by default, or 7 when contentType is 4.
 */
package cn.brivovia.gamemanager.game.mygame.model;

import org.json.JSONObject;

import cn.brivovia.library.uilib.generic.recommend.items.RecommendItem;

public class MyGameExtendItem extends RecommendItem {
    public int contentType;//我的游戏页面的类目类型
    public int total;//数目
    public String tag;//分类标题
    public String title;//内容标题
    public String extraInfo;
    public String tagImgUrl;//分类标题logo
    public String listRedirectUrl;//列表跳转页面
    public String detailRedirectUrl;//详情页面
    public String previewImgUrl;//内容图片
    public int gameId;//统计用
    public String source;//统计参数

    public MyGameExtendItem() {
        this.itemType = 6;
    }


    /**
     * Missing numeric keys become 0 and missing strings become empty; extraInfo is not set here.
     * Tag and tag image are read from keys contentTag and contentTagImgUrl.
     */
    public static MyGameExtendItem fromJson(JSONObject jsonObject, int gameId,String source) {
        MyGameExtendItem item = new MyGameExtendItem();
        item.contentType = jsonObject.optInt("contentType");
        item.total = jsonObject.optInt("total");
        item.tag = jsonObject.optString("contentTag");
        item.title = jsonObject.optString("title");
        item.tagImgUrl = jsonObject.optString("contentTagImgUrl");
        item.listRedirectUrl = jsonObject.optString("listRedirectUrl");
        item.detailRedirectUrl = jsonObject.optString("detailRedirectUrl");
        item.previewImgUrl = jsonObject.optString("previewImgUrl");
        if (item.contentType == 4) {
            item.itemType = 7;//增加一个样式
        }
        item.gameId = gameId;
        item.source = source;
        return item;
    }
}
