package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

/**
 * Answer of one custom article module's article list.
 */
@ModelRef
public class GuildHomeCustomArticleListEx extends SimpleRespBodyEx<ListNode<GuildModuleArticleInfo>> {
}
