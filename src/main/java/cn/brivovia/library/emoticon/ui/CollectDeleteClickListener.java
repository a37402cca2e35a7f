/*
 * Handles the delete button of the collect screen by passing the adapter's current selection to
 * EmoticonCollectFragment.access$6700, and does nothing when nothing is selected.
 */
package cn.brivovia.library.emoticon.ui;

import android.view.View;

final class CollectDeleteClickListener implements View.OnClickListener {
    final EmoticonCollectFragment fragment;

    CollectDeleteClickListener(EmoticonCollectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (!this.fragment.adapter.getSelectedItems().isEmpty()) {
            EmoticonCollectFragment.access$6700(this.fragment, this.fragment.adapter.getSelectedItems());
        }
    }
}
