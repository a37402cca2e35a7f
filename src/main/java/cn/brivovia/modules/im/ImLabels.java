/*
 * Holds Chinese display labels for IM pages and for user actions, numbered in two separate series:
 * PAGE_LABEL_1 to 60 and ACTION_LABEL_1 to 72. As interface fields they are implicitly public,
 * static and final. The nested interfaces are implicitly static, so a label is read as
 * ImLabels.PageLabels.X with no instance.
 */
package cn.brivovia.modules.im;

public interface ImLabels {

    /**
     * A constant's number is only its place in the list. The text alone says which page it names,
     * and any code that compares labels must copy that text exactly.
     */
    interface PageLabels {

        /**
         * Group and public account pages run from here to PAGE_LABEL_18.
         */
        String PAGE_LABEL_1 = "IM玩家群列表";
        String PAGE_LABEL_2 = "IM修改群公告";
        String PAGE_LABEL_3 = "IM修改群简介";
        String PAGE_LABEL_4 = "IM群信息";
        /**
         * Uses full-width parentheses. PAGE_LABEL_21 uses ASCII ones, and PAGE_LABEL_22 opens
         * full-width and closes with ASCII, so the characters must be kept as they are.
         */
        String PAGE_LABEL_5 = "IM群信息（非聊天模式下）";
        String PAGE_LABEL_6 = "IM加群验证";
        String PAGE_LABEL_7 = "IM群管理";
        String PAGE_LABEL_8 = "IM群成员信息";
        String PAGE_LABEL_9 = "IM群成员列表";
        String PAGE_LABEL_10 = "IM游戏推荐群列表";
        String PAGE_LABEL_11 = "IM设置群成员等级";
        String PAGE_LABEL_12 = "IM公会成员卡片";
        String PAGE_LABEL_13 = "IM公会群资料页";
        String PAGE_LABEL_14 = "IM退群";
        /**
         * Same text as ACTION_LABEL_55, so a page label and an action label can carry equal
         * strings.
         */
        String PAGE_LABEL_15 = "IM搜索群";
        String PAGE_LABEL_16 = "IM搜索群结果";
        String PAGE_LABEL_17 = "IM通过公众号名称查找公众号";
        String PAGE_LABEL_18 = "IM未知群资料详情";

        /**
         * Chat pages, contact pickers, and forward and share confirmations run from here to
         * PAGE_LABEL_29.
         */
        String PAGE_LABEL_19 = "IM消息列表";
        String PAGE_LABEL_20 = "IM好友列表";
        String PAGE_LABEL_21 = "IM联系人选择器(针对二级会话列表中出现的联系人)";
        String PAGE_LABEL_22 = "IM联系人选择器（包括群、好友、最近联系群/好友)";
        String PAGE_LABEL_23 = "IM好友选择器";
        String PAGE_LABEL_24 = "IM群选择器";
        String PAGE_LABEL_25 = "IM聊天中转页";
        String PAGE_LABEL_26 = "IM转发消息确认";
        String PAGE_LABEL_27 = "IM聊天界面";
        String PAGE_LABEL_28 = "IM分享确认";
        String PAGE_LABEL_29 = "IM分享图片确认";

        String PAGE_LABEL_30 = "IM群入口";
        /**
         * Unlike its neighbours, this value is a lower-case identifier, not a Chinese title.
         */
        String PAGE_LABEL_31 = "disable_autodisplay";
        /**
         * From here to PAGE_LABEL_35 the labels lack the IM prefix that most others start with.
         */
        String PAGE_LABEL_32 = "表情收藏管理界面";
        String PAGE_LABEL_33 = "表情收藏添加上传界面";
        String PAGE_LABEL_34 = "无验证群推荐";
        String PAGE_LABEL_35 = "我的群昵称";
        String PAGE_LABEL_36 = "IM主界面(会话列表)";
        String PAGE_LABEL_37 = "IM群列表";
        String PAGE_LABEL_38 = "IM群通知";
        String PAGE_LABEL_39 = "IM群通知详情";
        String PAGE_LABEL_40 = "IM粉丝";
        /**
         * Same text as ACTION_LABEL_45; likewise, PAGE_LABEL_56 matches ACTION_LABEL_56.
         */
        String PAGE_LABEL_41 = "IM关注";
        String PAGE_LABEL_42 = "IM公众号列表";
        String PAGE_LABEL_43 = "IM公众号详情";
        String PAGE_LABEL_44 = "IM公众号聊天";
        String PAGE_LABEL_45 = "IM聊天消息历史";
        String PAGE_LABEL_46 = "IM投诉";
        String PAGE_LABEL_47 = "IM投诉须知";
        String PAGE_LABEL_48 = "IM投诉编辑";
        String PAGE_LABEL_49 = "IM专题群";
        String PAGE_LABEL_50 = "IM聊天信息";
        String PAGE_LABEL_51 = "IM邀请好友";
        String PAGE_LABEL_52 = "IM找人";
        String PAGE_LABEL_53 = "IM军团群信息";
        String PAGE_LABEL_54 = "IM军团群管理";
        String PAGE_LABEL_55 = "IM公会群和军团群成员列表";
        String PAGE_LABEL_56 = "IM创建群";
        String PAGE_LABEL_57 = "IM创建群成功";
        String PAGE_LABEL_58 = "IM游戏关系群信息";
        String PAGE_LABEL_59 = "IM游戏关系群成员信息";
        String PAGE_LABEL_60 = "IM游戏关系群成员列表";
    }

    /**
     * Action labels follow the same rules as page labels: numbered by position and identified by
     * their text.
     */
    interface ActionLabels {

        /**
         * Group invitation and member-card actions come first. Public account, chat, notification,
         * search, favourite-sticker, pinning, conversation and do-not-disturb actions follow.
         */
        String ACTION_LABEL_1 = "IM接受加群邀请";
        String ACTION_LABEL_2 = "IM弹出群成员已满提示";
        String ACTION_LABEL_3 = "IM修改群昵称编辑框弹窗";
        String ACTION_LABEL_4 = "IM修改群头像弹出框";
        String ACTION_LABEL_5 = "IM点击设置群成员等级";
        String ACTION_LABEL_6 = "IM设置群号不可搜索";
        String ACTION_LABEL_7 = "IM设置群号可搜索";
        String ACTION_LABEL_8 = "IM身份验证弹出框";
        String ACTION_LABEL_9 = "IM设置群需要验证";
        String ACTION_LABEL_10 = "IM设置群不需要验证";
        String ACTION_LABEL_11 = "IM设置群不允许任何人加入";
        String ACTION_LABEL_12 = "IM修改群名称弹窗";
        String ACTION_LABEL_13 = "IM点击群名片举报";
        String ACTION_LABEL_14 = "IM点击群名片禁言";
        String ACTION_LABEL_15 = "IM点击群名片解除禁言";
        String ACTION_LABEL_16 = "IM点击群名片设置管理员";
        String ACTION_LABEL_17 = "IM点击群名片取消管理员";
        String ACTION_LABEL_18 = "IM点击群名片设置临时管理员";
        String ACTION_LABEL_19 = "IM点击群名片取消临时管理员";
        String ACTION_LABEL_20 = "IM点击群名片转让临时管理员";
        String ACTION_LABEL_21 = "IM点击群名片移除群";
        String ACTION_LABEL_22 = "IM点击群名片退群";
        String ACTION_LABEL_23 = "IM点击群名片修改群昵称编辑框弹窗";
        /**
         * This one, ACTION_LABEL_42 to 44 and ACTION_LABEL_59 to 61 have no IM prefix.
         */
        String ACTION_LABEL_24 = "群成员列表按默认排序";
        String ACTION_LABEL_25 = "IM点击群成员列表等级排序";
        String ACTION_LABEL_26 = "IM搜索公众号";
        String ACTION_LABEL_27 = "IM聊天";
        String ACTION_LABEL_28 = "IM订阅公众号";
        String ACTION_LABEL_29 = "IM取消订阅公众号";
        String ACTION_LABEL_30 = "IM公众号查看详情";
        String ACTION_LABEL_31 = "IM公众号二级菜单";
        String ACTION_LABEL_32 = "IM公众号菜单文章";
        String ACTION_LABEL_33 = "IM公众号服务器动作";
        String ACTION_LABEL_34 = "IM公众号查看历史消息";
        String ACTION_LABEL_35 = "IM发送消息";
        String ACTION_LABEL_36 = "IM发送语音";
        String ACTION_LABEL_37 = "IM发送图片";
        String ACTION_LABEL_38 = "IM拍照";
        String ACTION_LABEL_39 = "IM删除消息";
        String ACTION_LABEL_40 = "IM复制消息";
        String ACTION_LABEL_41 = "IM艾特";
        String ACTION_LABEL_42 = "好友列表刷新";
        String ACTION_LABEL_43 = "群列表刷新";
        String ACTION_LABEL_44 = "公众号列表刷新";
        String ACTION_LABEL_45 = "IM关注";
        String ACTION_LABEL_46 = "IM取消关注";
        String ACTION_LABEL_47 = "IM拉黑";
        String ACTION_LABEL_48 = "IM聊天通知栏群聊";
        String ACTION_LABEL_49 = "IM聊天通知栏私聊";
        String ACTION_LABEL_50 = "IM点击通知栏群通知";
        String ACTION_LABEL_51 = "IM点击发送消息失败通知";
        String ACTION_LABEL_52 = "IM点击通知进入会话列表";
        String ACTION_LABEL_53 = "IM点击公众号通知进入公众号聊天";
        String ACTION_LABEL_54 = "IM搜索好友";
        String ACTION_LABEL_55 = "IM搜索群";
        String ACTION_LABEL_56 = "IM创建群";
        String ACTION_LABEL_57 = "IM加入群";
        String ACTION_LABEL_58 = "IM菜单点击收藏";
        String ACTION_LABEL_59 = "表情面板点击添加";
        String ACTION_LABEL_60 = "收藏表情管理界面点击添加";
        String ACTION_LABEL_61 = "收藏表情预览界面点击确认";
        String ACTION_LABEL_62 = "IM置顶";
        String ACTION_LABEL_63 = "IM取消置顶";
        String ACTION_LABEL_64 = "IM删除会话";
        String ACTION_LABEL_65 = "IM删除群通知入口";
        String ACTION_LABEL_66 = "IM清空二级会话提示";
        String ACTION_LABEL_67 = "IM清空二级会话确认";
        String ACTION_LABEL_68 = "IM免打扰开启";
        String ACTION_LABEL_69 = "IM免打扰关闭";
        String ACTION_LABEL_70 = "IM清空群通知";
        String ACTION_LABEL_71 = "IM清空群通知确认";
        /**
         * The list ends at 72, with no gaps in the numbering.
         */
        String ACTION_LABEL_72 = "IM接受加群申请";
    }
}
