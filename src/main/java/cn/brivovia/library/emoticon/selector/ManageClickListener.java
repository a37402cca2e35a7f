/*
 * Click handler that calls EmoticonSelector.toggleManageMode on the selector held by the grid
 * adapter it was built with.
 */
package cn.brivovia.library.emoticon.selector;

import android.view.View;

final class ManageClickListener implements View.OnClickListener {
    final EmoticonSelector.EmoticonGridAdapter task;

    ManageClickListener(EmoticonSelector.EmoticonGridAdapter task) {
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        EmoticonSelector.toggleManageMode(this.task.selector);
    }
}
