package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.modules.guild.model.management.armygroup.pojo.GuildGroupInfo;

/**
 * Answer of the guild's army group list.
 */
@ModelRef
public class GuildHomeArmyGropuListEx extends SimpleRespBodyEx<ListNode<GuildGroupInfo>> {
}
