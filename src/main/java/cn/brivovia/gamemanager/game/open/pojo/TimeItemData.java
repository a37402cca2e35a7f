package cn.brivovia.gamemanager.game.open.pojo;

import cn.brivovia.gamemanager.game.newgame.expandable.pojo.AbsItemData;

/**
 * Date header row of the open-test list: the label shown and the day offset it stands for
 * (0 today, -1 tomorrow, 1 yesterday; negative is the future, positive the past).
 */
public class TimeItemData extends AbsItemData {
    public static final int TYPE_TIME = 20001;

    public String displayString;
    public int timeDay;

    public TimeItemData(String displayString, int timeDay) {
        this.viewType = TYPE_TIME;
        this.displayString = displayString;
        this.timeDay = timeDay;
    }
}
