/*
 * Callback that receives a BaseFragment once it is attached to its host.
 */
package cn.brivovia.genericframework.ui;

/**
 * 子Fragment添加到宿主时的回调
 */
public interface FragmentAttachCallback {

    void onFragmentAttached(BaseFragment fragment);
}
