package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.modules.guild.model.pojo.GuildGameInfo;
import cn.brivovia.library.annotation.ModelRef;

/**
 * The games the guild settles in.
 */
@ModelRef
public class SettleGameList extends ListNode<GuildGameInfo> {
}
