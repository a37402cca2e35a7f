/*
 * On click, sets the page's account test flag from the first element of a shared boolean array,
 * logs out through AccountManagerProvider and shows a toast. Because flags[0] is read at click
 * time, changes made to it after construction are picked up.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.library.util.DensityUtil;

final class SwitchAccountEnvListener implements View.OnClickListener {
    final TestPage page;
    final boolean[] flags;

    SwitchAccountEnvListener(TestPage page, boolean[] flags) {
        this.page = page;
        this.flags = flags;
    }

    @Override
    public final void onClick(View view) {
        TestPage.setAccountTestFlag(flags[0]);
        AccountManagerProvider.getInstance().logout();
        DensityUtil.showToast("切换账号环境成功，清除客户端数据并重启后生效。");
    }
}
