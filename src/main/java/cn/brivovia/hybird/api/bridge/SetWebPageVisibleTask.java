/*
 * Task that passes the visible flag to setTouchScrollEnabled, so touch scrolling is enabled
 * exactly when the page is marked visible.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.webFragment.BaseWebPageFragment;

final class SetWebPageVisibleTask extends BaseTask {

    final BaseWebPageFragment fragment;

    final boolean visible;

    SetWebPageVisibleTask(String traceId, ThreadType type, BaseWebPageFragment fragment, boolean visible) {
        super(traceId, type);
        this.fragment = fragment;
        this.visible = visible;
    }

    @Override
    public void run() {
        fragment.setTouchScrollEnabled(visible);
    }
}
