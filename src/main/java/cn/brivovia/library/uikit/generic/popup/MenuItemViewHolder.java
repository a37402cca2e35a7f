/*
 * Binds one string of a popup menu list to its text view. The entry equal to the configured
 * selected string is drawn in the selected color and bold; every other entry gets the normal color
 * and a normal face. The colors and the selected string are pushed in from outside through the
 * setters.
 */
package cn.brivovia.library.uikit.generic.popup;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.brivovia.library.uikit.R;

import com.norrirel.adapter.viewholder.BaseViewHolder;

public class MenuItemViewHolder extends BaseViewHolder<String> {

    public static final int LAYOUT_ID = R.layout.layout_pop_list_item;

    private TextView titleView;

    private int selectedColor;

    private int normalColor;

    private String selectedItem;

    public MenuItemViewHolder(View itemView) {
        super(itemView);

        titleView = (TextView) findView(R.id.text);
    }

    public void setSelectedItem(String selectedItem) {
        this.selectedItem = selectedItem;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    @Override
    public void onRecycle(String item) {
        super.onRecycle(item);

        // TextUtils.equals handles nulls, and two nulls count as equal.
        if (TextUtils.equals(getData(), selectedItem)) {
            titleView.setTextColor(selectedColor);
            titleView.setTypeface(titleView.getTypeface(), Typeface.BOLD);
        } else {
            titleView.setTextColor(normalColor);
            // Creating a NORMAL variant of the current face clears the bold that a recycled view
            // may still carry from showing the selected entry.
            titleView.setTypeface(Typeface.create(titleView.getTypeface(), Typeface.NORMAL));
        }

        titleView.setText(item);
    }
}
