/*
 * Response model for a smaller combined request with five sub-results: guild info, president,
 * privileges, my member detail and the mission-guide flag. Each ID constant has the same value as
 * the matching constant in GuildHomeCombineInfoEx and the same name as its Data field, and every
 * field is wrapped in SimpleRespBodyEx.
 */
package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.PrivilegeInfo;

@ModelRef
public class MyIdentifyCombineInfoEx extends SimpleRespBodyEx<MyIdentifyCombineInfoEx.Data> {

    /**
     * 聚合接口中的每个接口有唯一的ID
     */
    public static final String ID_COMBINE_MY_GUILD_INFO = "myGuildInfo";                  // 我的家族信息(头像，名称等)
    public static final String ID_COMBINE_PRESIDENT = "guildPresident";                   // 帮主信息
    public static final String ID_COMBINE_MY_PRIVILEGE = "myPrivileges";                  // 我的权限
    public static final String ID_COMBINE_MY_MEMBER_INFO = "memberDetail";                // 我在家族中的成员信息
    public static final String ID_COMBINE_DISPLAY_MISSION_GUILD = "displayMissionGuide";  // 是否要展示家族任务引导页

    /**
     * Field names equal the ID constants above. A sub-result that was not returned stays null.
     */
    @ModelRef
    public static class Data {
        public SimpleRespBodyEx<GuildInfo> myGuildInfo;
        public SimpleRespBodyEx<GuildMemberInfo> guildPresident;
        public SimpleRespBodyEx<ListNode<PrivilegeInfo>> myPrivileges;
        public SimpleRespBodyEx<GuildMemberInfo> memberDetail;
        public SimpleRespBodyEx<GuildFlag> displayMissionGuide;
    }
}
