/*
 * Describes a game the user is playing: identity, install and version data, last open time, the
 * header info and a list of extended content items. Fastjson maps the JSON key "list" onto
 * extendItems. equals compares only gameId, lastOpenSDKTime, extendItems and playedTimeContent, so
 * a change in any other field, such as gameName or iconUrl, leaves two instances equal.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

public class MyPlayingGameItem {
    /**
     * 游戏ID
     */
    public int gameId;
    /**
     * 游戏名称
     */
    public String gameName;
    /**
     * 游戏包名
     */
    public String packageName;
    /**
     * 游戏icon
     */
    public String iconUrl;
    /**
     * 安装时间
     */
    public long installTime;
    /**
     * 版本Code
     */
    public int versionCode;
    /**
     * 版本名
     */
    public String versionName;

    /**
     * 上次打开时间
     */
    public long lastOpenSDKTime;

    /**
     * 主要信息(游戏头信息放到这里)
     */
    public GameHeadInfo gameInfo;

    public String eventContent; //活动页的推送信息

    public String column;

    public int curpostion;

    public String playedTimeContent; //游戏时长

    @JSONField(name = "list")
    public ArrayList<MyGameExtendItem> extendItems;

    @Override
    public String toString() {
        return "MyPlayingGameItem{" +

                ", gameId=" + gameId +
                ", eventContent='" + eventContent + '\'' +
                ", playedTimeContent='" + playedTimeContent + '\'' +
                ", lastOpenSDKTime=" + lastOpenSDKTime +
                ", extendItems=" + extendItems +
                ", curpostion=" + curpostion +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MyPlayingGameItem item = (MyPlayingGameItem) o;

        if (gameId != item.gameId) return false;
        if(lastOpenSDKTime != item.lastOpenSDKTime) return false;
        // List equality compares elements with MyGameExtendItem.equals, so only each item's gameId
        // and contentType count; two null lists are equal, while one null list is not.
        if (extendItems != null ? !extendItems.equals(item.extendItems) : item.extendItems != null)
            return false;
        if (playedTimeContent != null ? !playedTimeContent.equals(item.playedTimeContent) : item.playedTimeContent != null)
            return false;
        return true;
    }
}
