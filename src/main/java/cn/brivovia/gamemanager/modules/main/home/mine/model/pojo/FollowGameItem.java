/*
 * Groups a followed game's head info with its related extended items, plus a column label and a
 * list position.
 */
package cn.brivovia.gamemanager.modules.main.home.mine.model.pojo;

import java.util.List;

public class FollowGameItem {
    public List<MyGameExtendItem> gameRelatedInfoList;
    public GameHeadInfo gameInfo;
    public String column;
    public int curpostion;
}
