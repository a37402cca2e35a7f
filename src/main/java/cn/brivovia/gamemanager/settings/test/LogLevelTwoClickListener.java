/*
 * On click, asks the UCCoreWrap singleton to switch its core type to 2, whichever view was
 * clicked.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;

import cn.brivovia.u3wrap.core.UCCoreWrap;

final class LogLevelTwoClickListener implements View.OnClickListener {
    final TestPage page;

    LogLevelTwoClickListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        UCCoreWrap.getInstance().switchCoreType(2);
    }
}
