/*
 * Toggles one option of a filter condition. Tapping the option already selected clears it to an
 * empty flag. Tapping another option selects it and logs a stat with the condition and option
 * flags. In both cases the option list is redrawn.
 */
package cn.brivovia.gamemanager.home.category.detail.view;

import android.view.View;

import cn.brivovia.library.stat.tracking.StatManager;

final class StatementOptionClickListener implements View.OnClickListener {
    final CategoryStatementItemView.OptionAdapter adapter;

    final int position;

    StatementOptionClickListener(CategoryStatementItemView.OptionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // optionFlag must not be null, because equals is called on it; the empty string means no
        // option is selected. position must still be a valid index into options.
        if (adapter.itemView.data.optionFlag.equals(adapter.itemView.data.options.get(position).flag)) {
            adapter.itemView.data.optionFlag = "";
        } else {
            adapter.itemView.data.optionFlag = adapter.itemView.data.options.get(position).flag;
            // Only a selection is logged. Clearing a selection records no stat.
            StatManager.getInstance().recordWithSub("btn_click", "fl_sx_" + adapter.itemView.data.conditionFlag, adapter.itemView.data.optionFlag);
        }
        adapter.notifyDataSetChanged();
    }
}
