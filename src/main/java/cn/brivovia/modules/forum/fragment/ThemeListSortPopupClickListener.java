/*
 * Each click marks the theme list's category button as selected, then shows the category popup
 * under it, or dismisses the popup if it is already open.
 */
package cn.brivovia.modules.forum.fragment;

import android.view.View;

import cn.brivovia.modules.forum.view.ForumCategoryPopup;

final class ThemeListSortPopupClickListener implements View.OnClickListener {
    final ThemeListFragment fragment;

    ThemeListSortPopupClickListener(ThemeListFragment themeListFragment) {
        this.fragment = themeListFragment;
    }

    @Override
    public final void onClick(View view) {
        this.fragment.categoryLayout.setSelected(true);
        // The popup is built once, from the types present at the first click, and is reused after
        // that. The fragment receives its events as listener.
        if (this.fragment.popup == null) {
            this.fragment.popup = new ForumCategoryPopup(this.fragment.getActivity(), this.fragment.dataModel.types);
            this.fragment.popup.listener = this.fragment;
        }
        ForumCategoryPopup popup = this.fragment.popup;
        View anchor = this.fragment.categoryLayout;
        // toggle the popup, centered horizontally under the anchor
        if (!popup.isShowing()) {
            // Example: an itemWidth of 300, with an anchor 100 wide and 80 high, gives an x offset
            // of -100 and a y offset of 40.
            popup.showAsDropDown(anchor, -((popup.itemWidth - anchor.getLayoutParams().width) / 2), anchor.getLayoutParams().height / 2);
        } else {
            popup.dismiss();
        }
    }
}
