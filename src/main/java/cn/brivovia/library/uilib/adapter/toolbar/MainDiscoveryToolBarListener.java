/*
 * Records usage statistics once an account operation reports success: a stat event is recorded and
 * then an empty module stat is sent, while cancellation and failure are ignored.
 */
package cn.brivovia.library.uilib.adapter.toolbar;

import cn.brivovia.accountadapter.AccountCallback;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.modules.navigation.ModuleStatSender;

final class MainDiscoveryToolBarListener implements AccountCallback {
    final MainDiscoveryToolBar toolBar;

    MainDiscoveryToolBarListener(MainDiscoveryToolBar toolBar) {
        this.toolBar = toolBar;
    }

    @Override
    public final void onSuccess() {
        StatManager.getInstance().recordArgs("grzy", "index");
        ModuleStatSender.sendEmptyStat();
    }

    @Override
    public final void onCancel() {
    }

    @Override
    public final void onFailure(String msg) {
    }
}
