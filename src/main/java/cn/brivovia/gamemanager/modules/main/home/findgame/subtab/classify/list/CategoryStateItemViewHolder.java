/*
 * Draws one row of the header's filter popup as a checkbox and reports taps through the listener
 * registered with the adapter. onRecycle casts the row data to OptionItem and passes it to
 * bindOption. bindOption sets the label, the ticked state and a bold face for ticked rows, then
 * wires the click to the listener.
 */
package cn.brivovia.gamemanager.modules.main.home.findgame.subtab.classify.list;

import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;

import cn.brivovia.gamemanager.modules.main.MainResources;
import com.norrirel.adapter.viewholder.BaseViewHolder;

public class CategoryStateItemViewHolder extends BaseViewHolder {
    public static final int ITEM_LAYOUT = MainResources.layout.item_findgame_filter_dialog_checkbox2;
    private CheckBox checkBox;

    @Override
    public void onRecycle(Object data) {
        // Row data of any other type fails this cast with a ClassCastException.
        CategoryDetailHeaderView.OptionItem optionItem = (CategoryDetailHeaderView.OptionItem) data;
        bindOption(optionItem);
    }

    public CategoryStateItemViewHolder(View itemView) {
        super(itemView);

        checkBox = (CheckBox) itemView.findViewById(MainResources.id.tag);
    }

    public void bindOption(final CategoryDetailHeaderView.OptionItem item) {
        // The base class receives the item before the null check, so it sees null items as well.
        super.onRecycle(item);
        if (item == null) {
            return;
        }

        checkBox.setText(item.option.getName());
        checkBox.setChecked(item.selected);
        if (checkBox.isChecked()) {
            checkBox.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            checkBox.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        // The listener is read at bind time. If none was registered, a tap only toggles the
        // checkbox and nothing else happens.
        final OnItemClickListener listener = (OnItemClickListener) getListener();
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, item, getItemPosition());
                }
            }
        });
    }

    public interface OnItemClickListener<D> {
        void onItemClick(View v, D data, int position);
    }
}
