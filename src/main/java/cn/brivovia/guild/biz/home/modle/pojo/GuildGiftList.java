package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.modules.guild.model.gift.pojo.GuildGiftInfo;
import cn.brivovia.library.annotation.ModelRef;

/**
 * The gifts of the guild shop.
 */
@ModelRef
public class GuildGiftList extends ListNode<GuildGiftInfo> {
}
