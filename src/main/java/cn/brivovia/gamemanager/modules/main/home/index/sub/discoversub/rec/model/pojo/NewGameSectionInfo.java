/*
 * Holds a feed section's heading and its raw data text; getTitle turns the heading into a title
 * row for the list.
 */
package cn.brivovia.gamemanager.modules.main.home.index.sub.discoversub.rec.model.pojo;

import android.text.TextUtils;

public class NewGameSectionInfo {
    /**
     * 标题
     */
    public String title;
    /**
     * 描述
     */
    public String desc;
    /**
     * 统计
     */
    public String stat;
    /**
     * 序号
     */
    public int index;
    /**
     * 类型
     */
    public int type;

    /**
     * 数据
     */
    public String data;

    /**
     * Null when title is empty. Unlike NewGameIndexListItem.parseTitle, it copies desc and sets no
     * moreUrl, url or ad ids.
     */
    public NewGameIndexListItem getTitle(){
        if(TextUtils.isEmpty(title)){
            return null;
        }
        NewGameIndexListItem item = new NewGameIndexListItem();
        item.type = NewGameViewType.TITLE.getType();
        NewGameIndexItem indexItem = new NewGameIndexItem();
        indexItem.type = type;
        indexItem.title = title;
        indexItem.desc = desc;
        item.item = indexItem;
        return item;
    }

}
