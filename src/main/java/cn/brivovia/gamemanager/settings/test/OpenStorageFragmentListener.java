/*
 * On click, asks the page to open TestSimpleDataStorageFragment, with null as its arguments.
 */
package cn.brivovia.gamemanager.settings.test;

import android.view.View;

final class OpenStorageFragmentListener implements View.OnClickListener {
    final TestPage page;

    OpenStorageFragmentListener(TestPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
        page.openClass(TestSimpleDataStorageFragment.class, null);
    }
}
