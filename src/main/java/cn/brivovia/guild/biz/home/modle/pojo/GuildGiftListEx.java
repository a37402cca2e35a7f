package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

/**
 * Answer of the guild shop's gift list.
 */
@ModelRef
public class GuildGiftListEx extends SimpleRespBodyEx<GuildGiftList> {
}
