/*
 * Maps the combined custom-modules answer onto fixed fields, one wrapped list per module: members
 * for head-list modules and articles for article modules. There are fields numbered 1 to 10 for
 * each kind, so a module numbered past 10 has no field to land in.
 */
package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;

/**
 * Answer of the custom modules request. GuildHomeRequester names each module's entry
 * guildModuleHeadList<n> (member modules) or guildModuleArticleList<n> (article modules), n from 1,
 * and reads it back from the Data field of that name.
 */
@ModelRef
public class GuildHomeCustomCombineInfoEx extends SimpleRespBodyEx<GuildHomeCustomCombineInfoEx.Data> {

    /**
     * Each field is a full SimpleRespBodyEx, so every module's part of the answer comes in its own
     * wrapper rather than as a bare list.
     */
    @ModelRef
    public static class Data {
        /**
         * Member modules, slots 1 to 10.
         */
        public SimpleRespBodyEx<ListNode<GuildMemberInfo>> guildModuleHeadList1;
        public SimpleRespBodyEx<ListNode<GuildMemberInfo>> guildModuleHeadList2;
        public SimpleRespBodyEx<ListNode<GuildMemberInfo>> guildModuleHeadList3;
        public SimpleRespBodyEx<ListNode<GuildMemberInfo>> guildModuleHeadList4;
        public SimpleRespBodyEx<ListNode<GuildMemberInfo>> guildModuleHeadList5;
        public SimpleRespBodyEx<ListNode<GuildMemberInfo>> guildModuleHeadList6;
        public SimpleRespBodyEx<ListNode<GuildMemberInfo>> guildModuleHeadList7;
        public SimpleRespBodyEx<ListNode<GuildMemberInfo>> guildModuleHeadList8;
        public SimpleRespBodyEx<ListNode<GuildMemberInfo>> guildModuleHeadList9;
        public SimpleRespBodyEx<ListNode<GuildMemberInfo>> guildModuleHeadList10;
        /**
         * Article modules use the same ten-slot layout, holding ListNode<GuildModuleArticleInfo>
         * lists.
         */
        public SimpleRespBodyEx<ListNode<GuildModuleArticleInfo>> guildModuleArticleList1;
        public SimpleRespBodyEx<ListNode<GuildModuleArticleInfo>> guildModuleArticleList2;
        public SimpleRespBodyEx<ListNode<GuildModuleArticleInfo>> guildModuleArticleList3;
        public SimpleRespBodyEx<ListNode<GuildModuleArticleInfo>> guildModuleArticleList4;
        public SimpleRespBodyEx<ListNode<GuildModuleArticleInfo>> guildModuleArticleList5;
        public SimpleRespBodyEx<ListNode<GuildModuleArticleInfo>> guildModuleArticleList6;
        public SimpleRespBodyEx<ListNode<GuildModuleArticleInfo>> guildModuleArticleList7;
        public SimpleRespBodyEx<ListNode<GuildModuleArticleInfo>> guildModuleArticleList8;
        public SimpleRespBodyEx<ListNode<GuildModuleArticleInfo>> guildModuleArticleList9;
        public SimpleRespBodyEx<ListNode<GuildModuleArticleInfo>> guildModuleArticleList10;
    }
}
