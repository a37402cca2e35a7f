/*
 * Adapts FragmentCallback by forwarding each onFragment call to onFragmentReady, which
 * implementers supply.
 */
package cn.brivovia.genericframework.ui;

/**
 * Fragment按名称创建好、可以显示时的回调
 */
public interface GenericFragmentShowCallback extends FragmentCallback {

    void onFragmentReady(BaseFragment fragment);

    @Override
    default void onFragment(BaseFragment fragment) {
        onFragmentReady(fragment);
    }
}
