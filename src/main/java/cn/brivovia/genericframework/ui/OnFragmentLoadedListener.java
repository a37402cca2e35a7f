/*
 * Adapts FragmentCallback by forwarding each onFragment call to onFragmentLoaded, the one method
 * implementers write.
 */
package cn.brivovia.genericframework.ui;

/**
 * Fragment按名称加载完成的回调
 */
public interface OnFragmentLoadedListener extends FragmentCallback {

    void onFragmentLoaded(BaseFragment fragment);

    @Override
    default void onFragment(BaseFragment fragment) {
        onFragmentLoaded(fragment);
    }
}
