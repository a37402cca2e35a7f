package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.modules.feed.feedlist.model.pojo.TopicInfo;

/**
 * Answer of the guild feed request: pinned topics and the newest guild feeds, each keyed by the
 * name of its Data field.
 */
@ModelRef
public class GuildHomeSNSCombineInfoEx extends SimpleRespBodyEx<GuildHomeSNSCombineInfoEx.Data> {

    @ModelRef
    public static class Data {
        public SimpleRespBodyEx<ListNode<TopicInfo>> pinList;
        public SimpleRespBodyEx<ListNode<TopicInfo>> newGuildFeeds;
    }
}
