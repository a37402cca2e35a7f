package cn.brivovia.library.app;

import android.app.Activity;
import android.content.Context;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.status.GlobalContext;

/**
 * The context views are built with: the activity on top while there is one, else the
 * application.
 */
public final class AppContext {

    private static final AppContext INSTANCE = new AppContext();

    private AppContext() {
    }

    public static AppContext getInstance() {
        return INSTANCE;
    }

    public Context getCurrentContext() {
        Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
        return activity != null ? activity : GlobalContext.getInstance().getApplication();
    }
}
