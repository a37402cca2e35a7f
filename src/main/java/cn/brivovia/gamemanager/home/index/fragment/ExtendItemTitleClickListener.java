/*
 * Opens an extend block's detail page and records the block click. openDetail is static so the
 * preview listener can share it.
 */
package cn.brivovia.gamemanager.home.index.fragment;

import android.view.View;

import cn.brivovia.framework.navigation.UrlNavigator;
import cn.brivovia.gamemanager.game.mygame.model.MyGameExtendItem;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * The title of an extend block opens the content's detail page; game discussions (types 3 and 6)
 * carry the list source in the url.
 */
final class ExtendItemTitleClickListener implements View.OnClickListener {
    final UserCenterFragment fragment;
    final MyGameExtendItem item;

    ExtendItemTitleClickListener(UserCenterFragment fragment, MyGameExtendItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        openDetail(this.fragment, this.item);
    }

    static void openDetail(UserCenterFragment fragment, MyGameExtendItem item) {
        String url = item.detailRedirectUrl;
        // For content types 3 and 6 the source is added with a leading "&" so it joins the url's
        // query. A url such as "a?id=1" becomes "a?id=1&from=grzy_wdyx_list"; other types jump to
        // the url unchanged.
        if (item.contentType == 3 || item.contentType == 6) {
            url = item.detailRedirectUrl + "&from=grzy_wdyx_list";
        }
        UrlNavigator.jump(url, null);
        StatManager.getInstance().recordWithSub("block_click", UserCenterFragment.getBlockStatKey(item.contentType, false),
                String.valueOf(fragment.selectedGameId));
    }
}
