/*
 * When clicked with a false flag, fetches the BrowserProxyPolicy singleton, calls
 * recordProxyEnableDay and tells the user the change shows only after leaving and re-entering.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.library.browser.BrowserProxyPolicy;
import cn.brivovia.library.util.DensityUtil;

final class ForwardFlagListener implements View.OnClickListener {
    final TestPage page;
    final boolean forwardFlag;

    ForwardFlagListener(TestPage testPage, boolean flag) {
        this.page = testPage;
        this.forwardFlag = flag;
    }

    @Override
    public final void onClick(View view) {
        // The flag is fixed at construction, so a listener built with true ignores every click.
        if (!this.forwardFlag) {
            BrowserProxyPolicy.SingletonHolder.getInstance();
            BrowserProxyPolicy.recordProxyEnableDay();
            DensityUtil.showToast("中转标志位已经设定，退出重进才能看到是否开启");
        }
    }
}
