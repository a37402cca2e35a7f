package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

import java.util.List;

/**
 * The members who checked in today, latest first, and their count.
 */
@ModelRef
public class GuildCheckInListWrapper {
    public int todayCount;
    public List<GuildMemberInfo> list;
}
