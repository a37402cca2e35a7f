package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

/**
 * The guild's spokespeople.
 */
@ModelRef
public class GuildSpokeList extends ListNode<GuildMemberInfo> {
}
