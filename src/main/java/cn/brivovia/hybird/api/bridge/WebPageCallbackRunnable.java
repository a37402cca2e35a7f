/*
 * Runnable that forwards a load state, given as tab, data and code, to the fragment's onLoadState.
 * When the fragment is null, running it does nothing.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.uilib.adapter.webFragment.BaseWebPageFragment;

final class WebPageCallbackRunnable implements Runnable {

    final BaseWebPageFragment fragment;

    final BrowserTab tab;

    final String data;

    final int code;

    WebPageCallbackRunnable(BaseWebPageFragment fragment, BrowserTab tab, String data, int code) {
        this.fragment = fragment;
        this.tab = tab;
        this.data = data;
        this.code = code;
    }

    @Override
    public void run() {
        if (fragment != null) {
            fragment.onLoadState(tab, data, code);
        }
    }
}
