package cn.brivovia.accountadapter.model;

import cn.brivovia.accountadapter.stat.StatSource;

/**
 * Parameters of a login the app starts: where it comes from (a page URL, a module tag), as the
 * stat source that AccountService.login takes.
 */
public final class LoginParams {

    private LoginParams() {
    }

    public static StatSource create(String from) {
        return StatSource.create(from);
    }
}
