/*
 * Toolbar handler for the collect screen: back delegates to the fragment's handleBackPress, and
 * the option button flips the adapter's edit mode, then redraws and refreshes the fragment.
 */
package cn.brivovia.library.emoticon.ui;

import cn.brivovia.library.uilib.adapter.toolbar.SimpleToolbarListener;

final class CollectToolbarListener extends SimpleToolbarListener {
    final EmoticonCollectFragment fragment;

    CollectToolbarListener(EmoticonCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onBackClick() {
        this.fragment.handleBackPress();
    }

    @Override
    public final void onOptionClick() {
        boolean editMode;
        // Toggling edit mode does not clear getSelectedItems, so a selection made earlier is still
        // present when edit mode is entered again.
        if (this.fragment.adapter.editMode) {
            editMode = false;
        } else {
            editMode = true;
        }
        this.fragment.adapter.editMode = editMode;
        this.fragment.adapter.notifyDataSetChanged();
        this.fragment.refreshState();
    }
}
