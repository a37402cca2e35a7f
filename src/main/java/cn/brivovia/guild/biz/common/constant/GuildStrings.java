/*
 * Groups fixed Chinese labels for guild actions, tabs and pages as constants in nested interfaces,
 * where every field is implicitly public, static and final. Code refers to them by their full
 * path, for example GuildStrings.GuildPageStrings.homePage.
 */
package cn.brivovia.guild.biz.common.constant;

public interface GuildStrings {
    /**
     * Labels for guild operations: joining, signing in, making up a missed sign-in, the management
     * notification-bar message and applying for a gift pack.
     */
    interface GuildActionStrings {
        String joinGuild = "加入公会";
        String sign = "公会签到";
        String makeUpSign = "公会补签";
        String managerNotice = "公会管理通知栏消息";
        String applyGift = "公会申请礼包";
    }

    /**
     * Labels for the guild circle, legion, gift store and task center tabs.
     */
    interface GuildTabStrings {
        String guildCircle = "公会圈";
        String legion = "军团";
        String giftStore = "礼包商店";
        String taskCenter = "任务中心";
    }

    /**
     * One label per guild page or dialog, covering the home page, settings, member and legion
     * management, gift handling, passwords, notices and similar screens.
     */
    interface GuildPageStrings {

        String homePage = "公会主页";
        String joinGameSelectListPage = "公会入驻游戏选择列表";
        String infoSettingPage = "公会信息设置页";
        String giftApprovalPage = "公会礼包审批页";
        String managePage = "公会管理";
        String settingPage = "公会设置";
        String giftGrantConditionPage = "公会礼包发放条件设置页";
        String affairManagePage = "公会事务管理";
        String giftManagePage = "公会管理礼包页";
        String giftAllocatePage = "公会管理分配礼包页";
        String sortPage = "公会排序";
        String spokespersonSettingPage = "公会设置代言人页";
        String legionLeaderSelectPage = "公会选取军团长列表";
        String legionLeaderReplacePage = "公会替换军团长列表";
        String giftBatchPage = "公会礼包批量处理";
        String memberBatchManagePage = "公会成员批量管理";
        String joinBatchPage = "公会入会批量处理";
        String memberManagePage = "公会成员管理";
        String memberLevelSettingPage = "公会成员等级设置";
        String memberSearchPage = "公会成员搜索";
        String inactiveMemberListPage = "公会未激活成员列表";
        String approvalSearchPage = "公会审批搜索";
        String approvalSearchResultPage = "公会审批搜索结果";
        String nicknamePrefixSettingPage = "公会昵称前缀设置";
        String trumpetListPage = "公会小喇叭列表";
        String trumpetSendPage = "公会小喇叭发送页";
        String noticeEditPage = "公会公告编辑";
        String legionListPage = "公会军团列表";
        String editLegionPage = "公会编辑军团";
        String createLegionPage = "公会创建军团页";
        String recoverPasswordPage = "公会找回密码页面";
        /**
         * Label for the guild U-point recharge card page.
         */
        String uPointCardPage = "公会U点充值卡";
        String changePasswordPage = "公会修改密码页面";
        String spokespersonListPage = "公会选取代言人列表";
        String starListPage = "公会选取明星列表";
        String positionSettingPage = "公会职位设置";
        String positionPermissionPage = "公会管理职位权限";
        String nameEditPage = "公会名称编辑页";
        String declarationEditPage = "公会宣言简介编辑页面";
        String searchStarPage = "公会搜索明星页";
        String bindStarPage = "公会绑定明星页";
        String joinQuitRecordPage = "公会入会退会记录";
        String quitListPage = "公会退会列表";
        String joinListPage = "公会入会列表";
        String joinApprovalPage = "公会入会审批页";
        String joinGamePage = "公会入驻游戏";
        String addArticlePage = "公会添加文章页";
        String titleSettingPage = "公会管理头衔设置";
        String personalAllocateHistoryPage = "公会个人分配历史页";
        String personalQuitHistoryPage = "公会个人退会历史页";
        String giftSearchPage = "公会管理搜索礼包页";

        /**
         * Labels for the gift warehouse, the gift application hall and the gift application
         * dialog.
         */
        String giftWarehousePage = "公会礼包仓库";
        String giftApplyHallPage = "公会礼包申号大厅";
        String giftApplyDialog = "公会礼包申请对话框";

        /**
         * Label for the guild notice list page.
         */
        String noticeListPage = "公会公告列表页";

        /**
         * 公会铜币流水
         */
        String coinFlowPage = "公会铜币流水页";

        /**
         * 公会分配铜币
         */
        String coinAllocatePage = "公会分配铜币页";

        /**
         * 公会分配选择成员
         */
        String coinAllocateMemberSelectPage = "选择分配公会铜币的成员";

        /**
         * Labels for the phone verification page and the member selector used for @ mentions.
         */
        String phoneVerifyPage = "公会手机验证页";

        String memberAtSelectPage = "公会成员at选择";
    }
}
