/*
 * Toggles one option's selection when its row is tapped, keeping the dialog's selected set in
 * step.
 */
package cn.brivovia.library.uilib.adapter.dialog2;

import android.view.View;

final class SelectionItemClickListener implements View.OnClickListener {
    final SelectionConfirmDialog dialog;
    final View itemView;
    final int position;

    SelectionItemClickListener(SelectionConfirmDialog dialog, View itemView, int position) {
        this.dialog = dialog;
        this.itemView = itemView;
        this.position = position;
    }

    /**
     * The held view is the row's check view, and its selected state is the option's state. In
     * single mode the previous choice is cleared first: taps on rows 1 then 3 leave {3}, and a
     * second tap on 3 leaves {}. In multi mode, taps on 0, 2, 0 leave {2}.
     */
    @Override
    public final void onClick(View v) {
        boolean select = !itemView.isSelected();
        if (!dialog.multiSelect) {
            View previousView = dialog.lastSelectedView;
            if (previousView != null && previousView != itemView) {
                previousView.setSelected(false);
            }
            dialog.lastSelectedView = select ? itemView : null;
            dialog.selectedPositions.clear();
        }
        itemView.setSelected(select);
        if (select) {
            dialog.selectedPositions.add(position);
        } else {
            dialog.selectedPositions.remove(position);
        }
    }
}
