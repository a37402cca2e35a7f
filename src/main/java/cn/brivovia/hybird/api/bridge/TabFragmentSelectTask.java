/*
 * Switches the tab fragment to another tab, by name when one is given and by index otherwise.
 */
package cn.brivovia.hybird.api.bridge;

import android.text.TextUtils;

import cn.brivovia.hybird.BaseTabFragment;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

final class TabFragmentSelectTask extends BaseTask {

    final String tabName;

    final BaseTabFragment fragment;

    final int tabIndex;

    TabFragmentSelectTask(String traceId, ThreadType type, String tabName, BaseTabFragment fragment, int tabIndex) {
        super(traceId, type);
        this.tabName = tabName;
        this.fragment = fragment;
        this.tabIndex = tabIndex;
    }

    @Override
    public void run() {
        // A null or empty tabName falls back to the index; for example, tabName "" with tabIndex 2
        // calls switchTab(2).
        if (!TextUtils.isEmpty(tabName)) {
            fragment.switchTabByName(tabName);
        } else {
            fragment.switchTab(tabIndex);
        }
    }
}
