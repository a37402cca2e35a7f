/*
 * Mutable session holder: a tag fixed at construction, a login flag, a user name and a String map
 * that starts empty.
 */
package cn.brivovia.accountsdk.app.api;

import java.util.HashMap;

public final class SessionData {

    public String tag;

    public boolean loggedIn;

    public String userName;

    public HashMap<String, String> params = new HashMap<String, String>();

    /** 默认的版本 */
    private int sessionVersion = 1;

    public SessionData(String tag) {
        this.tag = tag;
    }

}
