package cn.brivovia.sns.user.info;

import cn.brivovia.library.stat.BizLogBuilder;

/**
 * Stats of the profile guide page (avatar, nickname and gender filled in after login): its page
 * view, its buttons and the errors of its checks and requests, each tagged with the guide's entry type.
 */
final class ProfileGuideStat {

    private ProfileGuideStat() {
    }

    static void statPage(String page, int type, String completed) {
        BizLogBuilder.ofStat("page_view")
                .put("page", page)
                .put("type", type)
                .put("status", completed)
                .commit();
    }

    static void statAction(String action, int type) {
        BizLogBuilder.ofStat(action)
                .put("page", "pg_basicinformation")
                .put("type", type)
                .commit();
    }

    static void statError(int type, int code) {
        BizLogBuilder.ofStat("error")
                .put("page", "pg_basicinformation")
                .put("type", type)
                .put("code", code)
                .commit();
    }
}
