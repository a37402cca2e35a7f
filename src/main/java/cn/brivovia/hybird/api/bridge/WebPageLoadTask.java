/*
 * Task that loads data into the fragment and picks the target by index. A non-negative index loads
 * that page position; a negative index loads the given BrowserTab instead.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.webFragment.BaseWebPageFragment;

final class WebPageLoadTask extends BaseTask {

    final int index;

    final BaseWebPageFragment fragment;

    final String data;

    final BrowserTab tab;

    WebPageLoadTask(String traceId, ThreadType type, int index, BaseWebPageFragment fragment, String data, BrowserTab webTab) {
        super(traceId, type);
        this.index = index;
        this.fragment = fragment;
        this.data = data;
        this.tab = webTab;
    }

    @Override
    public void run() {
        // For example, index 0 calls loadPage(0, data), while index -1 calls loadPage(tab, data).
        if (index >= 0) {
            fragment.loadPage(index, data);
        } else {
            fragment.loadPage(tab, data);
        }
    }
}
