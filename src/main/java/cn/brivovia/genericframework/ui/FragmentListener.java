package cn.brivovia.genericframework.ui;

/**
 * 传给页面Fragment的加载监听：页面中的Fragment加载完成时回调
 */
public interface FragmentListener extends OnFragmentLoadedListener {
}
