/*
 * Builds and commits business-level statistics events through StatBuilder, with one static method
 * per user action or page display. Every event carries the launch tag set by reportAppLaunch in
 * slot 0; before that call the slot holds an empty string. Page-driven methods map a Page to a
 * numeric event id and send nothing when the page has none, with the display methods then calling
 * DebugAssert.fail. reportThirdPartyLogin records its page so that later QQ and WeChat display
 * events can carry that page's rank number.
 */
package cn.brivovia.accountsdk.core.stat;

import cn.brivovia.accountsdk.base.util.DebugAssert;
import cn.brivovia.accountsdk.core.model.LoginType;
import cn.brivovia.accountsdk.library.network.stat.StatLevel;
import cn.brivovia.accountsdk.library.network.stat.Page;
import cn.brivovia.accountsdk.library.network.stat.StatBuilder;

/**
 * 登录相关统计上报
 */
public class StatReporter {

    /**
     * Set only by reportThirdPartyLogin; reportPageShowWithFlags reads it for QQ and WeChat pages
     * and leaves slot 3 empty while it is still null.
     */
    private static Page currentPage; // 保存当前页面
    /**
     * Set by reportAppLaunch and sent in slot 0 of every event.
     */
    private static String currentTag = ""; // 保存开机标记，用于后续页面
    /**
     * Only reportAppLaunch sends this value, so setSourceId must run before that call for the id
     * to be included.
     */
    private static int sourceId = 0;

    /**
     * App启动
     */
    public static void reportAppLaunch(String tag, boolean mobileNetwork) {
        // The tag is kept for all later events, not just this one.
        currentTag = tag;
        StatBuilder.create(100000)
                .setCt(StatLevel.BIZ)
                .put(0, currentTag)
                .put(1, mobileNetwork)
                .put(2, sourceId)
                .commit();
    }

    /**
     * 页面展示
     */
    public static void reportPageShow(Page page) {
        // -1 marks a page with no event id in this method; WEIXIN_LOGIN and QQ_LOGIN are among
        // those pages, and a null page throws at the switch.
        int eventId = -1;

        switch (page) {
            case SMS_LOGIN:
                eventId = 100100; // 短信页面展示
                break;
            case PASSWD_LOGIN:
                eventId = 100200; // 密码页面展示
                break;
            case HISTORY_QUICK_LOGIN:
                eventId = 100500; // 登录切换
                break;
            case PULLUP_LOGIN:
                eventId = 100600;  // 拉起登录
                break;
            default:
                break;
        }

        if (eventId != -1) {
            StatBuilder.create(eventId)
                    .setCt(StatLevel.BIZ)
                    .put(0, currentTag)
                    .commit();
        } else {
            // Pages without a mapped id send nothing and only reach the assertion hook.
            DebugAssert.fail();
        }
    }

    /**
     * Sends the display event with the network flag in slot 1. Slot 2 holds the history flag
     * except on pull-up and history quick-login pages. For QQ or WeChat pages, slot 3 holds the
     * rank of the page last passed to reportThirdPartyLogin.
     */
    public static void reportPageShowWithFlags(Page page, boolean networkValid, boolean startFromHistory) {
        int eventId = -1;

        switch (page) {
            case SMS_LOGIN:
                eventId = 100102; // 短信页面展示
                break;
            case PASSWD_LOGIN:
                eventId = 100201; // 密码页面展示
                break;
            case HISTORY_QUICK_LOGIN:
                eventId = 100501; // 登录切换
                break;
            case PULLUP_LOGIN:
                eventId = 100602;  // 拉起登录
                break;
            case WEIXIN_LOGIN:
                eventId = 100401; // 微信登录
                break;
            case QQ_LOGIN:
                eventId = 100301; // QQ登录
                break;

            default:
                break;
        }

        if (eventId != -1) {
            final StatBuilder ev = StatBuilder.create(eventId)
                    .setCt(StatLevel.BIZ)
                    .put(0, currentTag)
                    .put(1, networkValid);

            // For example, PULLUP_LOGIN produces event 100602 with only slots 0 and 1 filled.
            if (page != Page.PULLUP_LOGIN && page != Page.HISTORY_QUICK_LOGIN) {
                ev.put(2, startFromHistory);
            }

            // currentPage stays null until reportThirdPartyLogin has run once, and until then slot
            // 3 is left empty.
            if ((page == Page.QQ_LOGIN || page == Page.WEIXIN_LOGIN) && currentPage != null) {
                ev.put(3, currentPage.rankNum());
            }

            ev.commit();
        } else {
            DebugAssert.fail();
        }
    }

    /**
     * 页面点击
     */
    public static void reportPageClick(Page page) {
        // Only the password and SMS pages have click events. Other pages send nothing and, unlike
        // in the display methods, do not reach DebugAssert.fail.
        int eventId = -1;

        switch (page) {
            case PASSWD_LOGIN:
                eventId = 100103; // 密码登录
                break;
            case SMS_LOGIN:
                eventId = 100202; // 短信登录
                break;
            default:
                break;
        }

        if (eventId != -1) {
            StatBuilder.create(eventId)
                    .setCt(StatLevel.BIZ)
                    .put(0, currentTag)
                    .commit();
        }
    }

    /**
     * 点击切换密码登录按钮
     */
    public static void reportLoginToggle(boolean isSms) {
        StatBuilder.create(100101)
                .setCt(StatLevel.BIZ)
                .put(0, currentTag)
                .put(1, isSms)
                .commit();
    }

    /**
     * 第三方账号登录
     */
    public static void reportThirdPartyLogin(LoginType loginType, boolean isNewAccount, Page page) {
        // Stored before the type check, so even a call with another login type changes what later
        // QQ and WeChat display events report in slot 3.
        currentPage = page;
        int eventId = -1;

        // Only QQ and WECHAT produce an event, and for them page must be non-null because its rank
        // goes into slot 2.
        switch (loginType) {
            case QQ:
                eventId = 100300;
                break;
            case WECHAT:
                eventId = 100400;
                break;

            default:
                break;
        }

        if (eventId != -1) {
            StatBuilder.create(eventId)
                    .setCt(StatLevel.BIZ)
                    .put(0, currentTag)
                    .put(1, isNewAccount)
                    .put(2, page.rankNum())
                    .commit();
        }
    }

    /**
     * 在拉起页面点击登录
     */
    public static void reportPullupLoginStart() {
        StatBuilder.create(100601)
                .setCt(StatLevel.BIZ)
                .put(0, currentTag)
                .commit();
    }

    /**
     * 在游戏页面下拉打开拉起登录
     */
    public static void reportPullupOpen() {
        StatBuilder.create(100700)
                .setCt(StatLevel.BIZ)
                .put(0, currentTag)
                .commit();
    }

    /**
     * 点击开启或者关闭拉起登录开关
     */
    public static void reportPullupToggle(boolean onOff) {
        StatBuilder.create(100701)
                .setCt(StatLevel.BIZ)
                .put(0, currentTag)
                .put(1, onOff)
                .commit();
    }

    /**
     * 账号中心首页展示
     */
    public static void reportAccountPageShow() {
        StatBuilder.create(200100)
                .setCt(StatLevel.BIZ)
                .put(0, currentTag)
                .commit();
    }

    /**
     * 账号中心操作
     */
    public static void reportAccountAction(int actionId, boolean success, int requestId) {
        // actionId and requestId pass through as given in slots 1 and 3, with the success flag
        // between them.
        StatBuilder.create(200101)
                .setCt(StatLevel.BIZ)
                .put(0, currentTag)
                .put(1, actionId)
                .put(2, success)
                .put(3, requestId)
                .commit();
    }

    /**
     * 账号中心点击
     */
    public static void reportAccountClick() {
        StatBuilder.create(200200)
                .setCt(StatLevel.BIZ)
                .put(0, currentTag)
                .commit();
    }

    /**
     * 账号中心开关
     */
    public static void reportAccountToggle(boolean onOff) {
        StatBuilder.create(200201)
                .setCt(StatLevel.BIZ)
                .put(0, currentTag)
                .put(1, onOff)
                .commit();
    }

    /**
     * 立即上传统计
     */
    public static void reportFlush() {
        // Delegates to StatBuilder.flush.
        StatBuilder.flush();
    }

    /**
     * Stores the id that the next reportAppLaunch call sends in slot 2; events already committed
     * are unaffected.
     */
    public static void setSourceId(int sourceId) {
        StatReporter.sourceId = sourceId;
    }

    /**
     * 历史记录登录点击
     */
    public static void reportHistoryLoginClick() {
        // Shares the 1005xx id range with the history quick-login display events above.
        StatBuilder.create(100502)
                .setCt(StatLevel.BIZ)
                .put(0, currentTag)
                .commit();
    }

    /**
     * 登录切换开关
     */
    public static void reportHistoryLoginToggle(boolean onOff) {
        StatBuilder.create(100503)
                .setCt(StatLevel.BIZ)
                .put(0, currentTag)
                .put(1, onOff)
                .commit();
    }
}
