package cn.brivovia.genericframework.ui;

/**
 * 应用Activity的基类，承载框架启动的Fragment
 */
public class BaseActivity extends FragmentHost {

    /**
     * 关闭当前页面并回到首页；默认直接关闭
     */
    public void finishToHome() {
        finish();
    }
}
