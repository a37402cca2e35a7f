package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

/**
 * Answer of the guild member list; page.total counts the activated members.
 */
@ModelRef
public class MemberListEx extends SimpleRespBodyEx<GuildMemberList> {
}
