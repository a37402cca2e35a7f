/*
 * Static access to the Application held by GlobalContext, read fresh on each call;
 * StartupHelper.initAdapter is what stores it there.
 */
package cn.brivovia.gamemanager.startup;

import android.content.Context;

import cn.brivovia.library.status.GlobalContext;

/**
 * 进程的 Application Context（Application 启动时设置到 GlobalContext）
 */
public final class AppContextProvider {

    private AppContextProvider() {
    }

    public static Context getAppContext() {
        return GlobalContext.getInstance().getApplication();
    }
}
