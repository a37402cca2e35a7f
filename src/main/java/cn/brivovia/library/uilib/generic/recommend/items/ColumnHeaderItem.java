/*
 * Base list entry holding the scene id, column id and style shared by a column's header and child
 * entries.
 */
package cn.brivovia.library.uilib.generic.recommend.items;

import cn.brivovia.gamemanager.game.base.pojo.RecommendColumnStyle;

public class ColumnHeaderItem extends RecommendItem {
    public String sceneId;
    public String columnId;
    public RecommendColumnStyle columnStyle;
    private boolean hidden = false;

}
