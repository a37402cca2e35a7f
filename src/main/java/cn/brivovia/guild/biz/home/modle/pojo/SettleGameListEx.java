package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

/**
 * Answer of the guild's settled games.
 */
@ModelRef
public class SettleGameListEx extends SimpleRespBodyEx<SettleGameList> {
}
