package com.alibaba.mbg.maga.android.core.base;

/**
 * The account part of AppContext under the name some of the app's code uses: a sets the ucid or
 * a property, k holds the account service ticket until c applies it.
 */
public final class a_2 {

    public static final a_2 INSTANCE = new a_2();

    /**
     * Account service ticket; empty when signed out.
     */
    public volatile String k = "";

    private a_2() {
    }

    public void a(long ucid) {
        AppContext.INSTANCE.setUcid(ucid);
    }

    public void a(String key, String value) {
        AppContext.INSTANCE.put(key, value);
    }

    /**
     * Applies the ticket in k to the client info of the next requests.
     */
    public void c() {
        AppContext.INSTANCE.ast = k == null ? "" : k;
    }
}
