package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

/**
 * Answer of the guild's spokespeople list.
 */
@ModelRef
public class SpokeListEx extends SimpleRespBodyEx<GuildSpokeList> {
}
