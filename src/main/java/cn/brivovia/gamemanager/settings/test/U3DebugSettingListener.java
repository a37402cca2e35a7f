/*
 * Each click inverts the debugMode flag on the single UCCoreWrap instance and then shows a toast
 * naming the new value, so two clicks bring back the original state.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.u3wrap.core.UCCoreWrap;

/**
 * Turns the web core's debug mode on or off.
 */
final class U3DebugSettingListener implements View.OnClickListener {
    final TestPage page;

    U3DebugSettingListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        UCCoreWrap core = UCCoreWrap.getInstance();
        core.debugMode = !core.debugMode;
        DensityUtil.showToast(core.debugMode ? "内核调试已开启" : "内核调试已关闭");
    }
}
