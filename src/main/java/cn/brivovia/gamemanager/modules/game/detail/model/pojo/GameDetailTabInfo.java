/*
 * Plain data holder for one tab of the game detail page, filled from JSON by fastjson, with the
 * "tabSelected" key bound explicitly to its own field separate from selected; toString prints
 * every field.
 */
package cn.brivovia.gamemanager.modules.game.detail.model.pojo;

import com.alibaba.fastjson.annotation.JSONField;

public class GameDetailTabInfo {

    public String name;
    public int type;
    public String cornerMarker;
    public String url;

    public boolean selected;
    @JSONField(name = "tabSelected")
    public boolean tabSelected;

    /**
     * The navigation bar looks for a tab whose stat is "gl_hj" and sends this value as the tab_id
     * of a tab-switch notification.
     */
    public String stat;
    public String tabTag;

    @Override
    public String toString() {
        return "GameDetailTabInfo{" +
                "name='" + name + '\'' +
                ", type=" + type +
                ", cornerMarker='" + cornerMarker + '\'' +
                ", url='" + url + '\'' +
                ", selected=" + selected +
                ", tabSelected=" + tabSelected +
                ", stat='" + stat + '\'' +
                ", tabTag='" + tabTag + '\'' +
                '}';
    }
}
