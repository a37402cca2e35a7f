/*
 * Handles an account change notification by reading ucid, ast, user name and sid from the account
 * service and pushing them into a_2.INSTANCE, the same object MasoHelper.init2 fills at startup.
 * MasoHelper registers one instance for the account status change message, and every notification
 * repeats the whole sequence.
 */
package cn.brivovia.library.network.maso;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.AccountService;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.stat.log.StatLogger;

final class AccountChangeListener implements NotifyListener{

    AccountChangeListener() {
    }

    @Override
    public void onNotify(BizMessage message) {
        AccountService ucAccountService = AccountManagerProvider.getInstance();
        final long ucid = ucAccountService.getUcid();
        final String ast = ucAccountService.getAst();
        // Only whether ast is null reaches the log; any non-null value prints as asterisks.
        StatLogger.info("maso >> account changed: ucid: %d, ast: %s", ucid, ast == null ? "null" : "******");

        com.alibaba.mbg.maga.android.core.c.c.a_2.a();
        // 更新appContext中的账号值
        com.alibaba.mbg.maga.android.core.base.a_2.INSTANCE.a(ucid);
        // A null ast is stored as an empty string here, whereas init2 copies ast as it is, null
        // included.
        com.alibaba.mbg.maga.android.core.base.a_2.INSTANCE.k = ast == null ? "" : ast;
        com.alibaba.mbg.maga.android.core.base.a_2.INSTANCE.a("sid", ucAccountService.getUserName());
        com.alibaba.mbg.maga.android.core.base.a_2.INSTANCE.a("st", ucAccountService.getSid());
        com.alibaba.mbg.maga.android.core.base.a_2.INSTANCE.c();
    }
}
