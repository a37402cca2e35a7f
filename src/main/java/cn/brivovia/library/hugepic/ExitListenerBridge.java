/*
 * Connects an item view's exit request to the gallery: each exit calls popCurrentFragment on the
 * adapter's fragment.
 */
package cn.brivovia.library.hugepic;

final class ExitListenerBridge implements HugeImageItemView.OnExitListener {
    final ImagePagerAdapter adapter;

    ExitListenerBridge(ImagePagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onExit() {
        this.adapter.fragment.popCurrentFragment();
    }
}
