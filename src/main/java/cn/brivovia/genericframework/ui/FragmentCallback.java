/*
 * fetchFragment passes the created fragment to onFragment on the main thread.
 */
package cn.brivovia.genericframework.ui;

/**
 * 获取Fragment的回调
 */
public interface FragmentCallback {
    public void onFragment(BaseFragment f);
}
