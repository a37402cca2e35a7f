package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

/**
 * Answer of saving the home module order: the save's state, then the module list read back.
 */
@ModelRef
public class SetModuleListCombineInfoEx extends SimpleRespBodyEx<SetModuleListCombineInfoEx.Data> {

    @ModelRef
    public static class Data {
        public SimpleRespBodyEx<Object> setGuildModuleList;
        public SimpleRespBodyEx<ListNode<GuildModuleInfo>> guildModuleList;
    }
}
