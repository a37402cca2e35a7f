package com.alibaba.mbg.maga.android.core.c.c;

import com.alibaba.mbg.maga.android.core.base.service.NGService;

/**
 * Account change hook of the gateway: cached replies in memory belong to the previous account,
 * so they are dropped.
 */
public final class a_2 {

    private a_2() {
    }

    public static void a() {
        NGService.INSTANCE.retrofit.clearMemoryCache();
    }
}
