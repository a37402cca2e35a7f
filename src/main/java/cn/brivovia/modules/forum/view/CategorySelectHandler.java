package cn.brivovia.modules.forum.view;

import android.view.View;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.category.CategoryItemClickListener;

/**
 * Hands a pressed category button of the popup to its listener as (name, "id,type") and closes
 * the popup. The adapter reports the mark first, then the click on the button showing the name.
 */
final class CategorySelectHandler implements CategoryItemClickListener {
    final ForumCategoryPopup popup;
    private String selectedMark;

    CategorySelectHandler(ForumCategoryPopup popup) {
        this.popup = popup;
    }

    @Override
    public final void onCategorySelected(String mark) {
        selectedMark = mark;
    }

    @Override
    public final void onClick(View v) {
        if (popup.listener != null && selectedMark != null) {
            String name = v instanceof TextView ? String.valueOf(((TextView) v).getText()) : "";
            popup.listener.onCategorySelected(name, selectedMark);
        }
        popup.dismiss();
    }
}
