/*
 * Response model for the combined guild home request. The outer SimpleRespBodyEx carries a Data
 * object, and each Data field holds one sub-result of the combined call. Each ID_COMBINE_ constant
 * is spelled exactly like the Data field that holds its sub-result, so a constant and its field
 * must be renamed together. Thirteen of the fifteen fields wrap their payload in SimpleRespBodyEx,
 * giving each part its own data and page. The settle-game list and the shop list use their own
 * response types instead.
 */
package cn.brivovia.guild.biz.home.modle.pojo;

import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.library.annotation.ModelRef;
import cn.brivovia.modules.guild.model.management.armygroup.pojo.GuildGroupInfo;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.PrivilegeInfo;
import cn.brivovia.modules.guild.model.pojo.CheckInfo;

@ModelRef
public class GuildHomeCombineInfoEx extends SimpleRespBodyEx<GuildHomeCombineInfoEx.Data> {

    /**
     * 聚合接口中的每个接口有唯一的ID
     */
    public static final String ID_COMBINE_MY_GUILD_INFO = "myGuildInfo";                  // 我的家族信息(头像，名称等)
    public static final String ID_COMBINE_CHECK_INFO = "checkInfo";                       // 每日签到信息(总签到数，是否可以签到)
    public static final String ID_COMBINE_SETTLE_GAME_LIST = "settleGameList";            // 结盟的游戏列表
    public static final String ID_COMBINE_ARMY_LIST = "armyList";                         // 战队列表
    public static final String ID_COMBINE_PRESIDENT = "guildPresident";                   // 帮主信息
    public static final String ID_COMBINE_SPOKE_LIST = "spokeList";                       // 发言人列表
    public static final String ID_COMBINE_SHOP_LIST = "shopList";                         // 积分商店列表
    public static final String ID_COMBINE_MY_PRIVILEGE = "myPrivileges";                  // 我的权限
    public static final String ID_COMBINE_MEMBER_LIST = "guildMemberList";                // 家族组织成员列表
    public static final String ID_COMBINE_CHECK_IN_LIST = "checkInListWrapper";           // 每日签到列表
    public static final String ID_COMBINE_MY_MEMBER_INFO = "memberDetail";                // 我在家族中的成员信息
    public static final String ID_COMBINE_GUILD_MODULE_LIST = "guildModuleList";          // 家族定制模块列表
    public static final String ID_COMBINE_DISPLAY_MISSION_GUILD = "displayMissionGuide";  // 是否要展示家族任务引导页
    public static final String ID_COMBINE_GUILD_AD_INFO = "guildAdInfo";                  // 广告位信息
    /**
     * The value keeps the m prefix because it mirrors the Data field name mSupplyCheckInfo, as
     * every other ID mirrors its field.
     */
    public static final String ID_COMBINE_SUPPLY_CHECK_INFO = "mSupplyCheckInfo";                  // 补签信息

    /**
     * One field per ID_COMBINE_ constant above, with the same name. A sub-result the response does
     * not include stays null, so readers must null-check each field before calling getData().
     */
    @ModelRef
    public static class Data {
        public SimpleRespBodyEx<GuildInfo> myGuildInfo;
        public SimpleRespBodyEx<CheckInfo> checkInfo;
        /**
         * Not wrapped in SimpleRespBodyEx: this part has its own response type, SettleGameListEx.
         */
        public SettleGameListEx settleGameList;
        public SimpleRespBodyEx<ListNode<GuildGroupInfo>> armyList;
        public SimpleRespBodyEx<GuildMemberInfo> guildPresident;
        /**
         * The shop list likewise uses its own type, GuildGiftListEx, instead of a SimpleRespBodyEx
         * wrapper.
         */
        public GuildGiftListEx shopList;
        public SimpleRespBodyEx<ListNode<GuildMemberInfo>> spokeList;
        public SimpleRespBodyEx<ListNode<PrivilegeInfo>> myPrivileges;
        public SimpleRespBodyEx<GuildCheckInListWrapper> checkInListWrapper;
        public SimpleRespBodyEx<GuildMemberInfo> memberDetail;
        public SimpleRespBodyEx<GuildMemberList> guildMemberList;
        public SimpleRespBodyEx<ListNode<GuildModuleInfo>> guildModuleList;
        public SimpleRespBodyEx<GuildFlag> displayMissionGuide;
        public SimpleRespBodyEx<TextPicInfo> guildAdInfo;
        public SimpleRespBodyEx<SupplyCheckInfo> mSupplyCheckInfo; //补签信息
    }
}
