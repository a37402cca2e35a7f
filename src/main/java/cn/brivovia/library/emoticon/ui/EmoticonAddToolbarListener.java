/*
 * Toolbar handler for the add screen that only overrides back, delegating to the fragment's
 * handleBackPress; option clicks keep SimpleToolbarListener's behavior.
 */
package cn.brivovia.library.emoticon.ui;

import cn.brivovia.library.uilib.adapter.toolbar.SimpleToolbarListener;

final class EmoticonAddToolbarListener extends SimpleToolbarListener {
    final EmoticonAddFragment fragment;

    EmoticonAddToolbarListener(EmoticonAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        this.fragment.handleBackPress();
    }
}
