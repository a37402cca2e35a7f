/*
 * Base activity that reads the framework environment once, when the object is built, and by
 * default just finishes when asked to go home.
 */
package cn.brivovia.genericframework.ui;

import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;

/**
 * 应用Activity的基类，承载框架启动的Fragment
 */
public class BaseActivity extends FragmentHost {

    /**
     * 框架环境：注册通知、发送消息、打开页面
     */
    protected final Environment2 notificationCenter = Framework.getInstance().getEnvironment();

    /**
     * 关闭当前页面并回到首页；默认直接关闭
     */
    public void finishToHome() {
        // The default only closes this activity.
        finish();
    }
}
