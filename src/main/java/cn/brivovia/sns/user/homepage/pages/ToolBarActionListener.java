/*
 * Title bar listener for OtherHomePageFragment. Back pops the page. More builds a three-item
 * ContextMenuDialog, keeps it in the fragment's titleMenu and shows it. Each item carries a
 * MenuItemCallback that passes its fixed id (0 remark, 1 blacklist, 2 report) to onMenuItemClick.
 */
package cn.brivovia.sns.user.homepage.pages;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;
import cn.brivovia.modules.person.edit.dlg.ContextMenuDialog;
import cn.brivovia.modules.person.edit.model.pojo.MenuInfo;

import java.util.ArrayList;

import elritia.wk.R;

// 他人主页的标题栏: back closes the page; more offers remark, blacklist and report
final class ToolBarActionListener extends ToolBarActionAdapter {
    final OtherHomePageFragment fragment;

    ToolBarActionListener(OtherHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackClick() {
        fragment.popCurrentFragment();
    }

    @Override
    public void onMoreClick() {
        // Without an activity the dialog cannot be built, so the menu is skipped.
        if (fragment.getActivity() == null) {
            return;
        }
        ArrayList<MenuInfo> items = new ArrayList<MenuInfo>();
        items.add(item(fragment.getString(R.string.user_home_edit_remark), 0));
        // A status of 1 or 3 offers removing the user from the blacklist. Any other value offers
        // blacklisting, and both use id 1.
        boolean blacklisted = fragment.blacklistStatus == 1 || fragment.blacklistStatus == 3;
        items.add(item(fragment.getString(blacklisted ? R.string.cancel_black_list_btn_text : R.string.txt_black_user), 1));
        items.add(item(fragment.getString(R.string.user_home_report), 2));
        fragment.titleMenu = new ContextMenuDialog(fragment.getActivity(), items);
        fragment.titleMenu.show();
    }

    private MenuInfo item(String title, final int id) {
        MenuInfo info = new MenuInfo();
        info.title = title;
        info.menuCallback = new MenuItemCallback(fragment, id);
        return info;
    }

    /**
     * Each instance holds only the fragment and its own id, so every menu item reports its own
     * choice.
     */
    static final class MenuItemCallback implements ContextMenuDialog.MenuCallback {
        final OtherHomePageFragment fragment;
        final int id;

        MenuItemCallback(OtherHomePageFragment fragment, int id) {
            this.fragment = fragment;
            this.id = id;
        }

        @Override
        public void onSelected() {
            fragment.onMenuItemClick(id);
        }
    }
}
