/*
 * Sets a page fragment's title in a named task on the thread type the caller picks. If the
 * fragment is null, the task does nothing and no error is raised.
 */
package cn.brivovia.hybird.api.bridge;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.uilib.adapter.webFragment.BaseWebPageFragment;

final class SetTitleTask extends BaseTask {

    final BaseWebPageFragment fragment;

    final String title;

    SetTitleTask(String name, ThreadType threadType, BaseWebPageFragment baseWebPageFragment, String title) {
        super(name, threadType);
        this.fragment = baseWebPageFragment;
        this.title = title;
    }

    @Override
    public final void run() {
        if (this.fragment != null) {
            this.fragment.setTitle(this.title);
        }
    }
}
