package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

/**
 * Make-up check-in state: days missed, whether the user may make them up, how many days are
 * left and possible, the streak after making up and the contribution it costs.
 */
@ModelRef
public class SupplyCheckInfo {
    public int breakDays;
    public boolean hasRight;
    public int leftSupplyDays;
    public int canSupplyDays;
    public int signDayAfterSupply;
    public int contributionForSupply;
}
