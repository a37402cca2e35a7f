package cn.brivovia.modules.guild.model.pojo;

import cn.brivovia.library.annotation.ModelRef;

/**
 * Today's check-in state of the user in a guild: check-ins so far today (at most 3), the times
 * of the last check-in and of the server (ms), the total and streak days, and the reward text.
 */
@ModelRef
public class CheckInfo {
    public int signTimes;
    public long serverTime;
    public long lastSignTime;
    public int totalSignDays;
    public int signDays;
    public int signDayForReward;
    public String msgForReward;
}
