package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

import java.util.List;

/**
 * The guild's management (officers not yet counted in the page total).
 */
@ModelRef
public class GuildMemberList {
    public List<GuildMemberInfo> managementList;
}
