/*
 * Runnable that reapplies skin drawables to the home layout's tab bar. Each of the four tab
 * buttons gets a checked-state drawable built from a normal and a pressed skin resource, and the
 * moment button gets a plain background. It touches views, so it has to run on the UI thread.
 */
package cn.brivovia.gamemanager.home.index.view;

import cn.brivovia.library.skin.resource.SkinResources;
import cn.brivovia.library.util.UiUtils;

public final class HomeLayoutSkinUpdater implements Runnable {
    final HomeLayout homeLayout;

    public HomeLayoutSkinUpdater(HomeLayout homeLayout) {
        this.homeLayout = homeLayout;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.homeLayout.homeTabButton.setImageDrawable(HomeLayout.createCheckedStateDrawable(this.homeLayout, "@drawable/ng_skin_tabbar_icon_home_normal", "@drawable/ng_skin_tabbar_icon_home_pressed"));
        this.homeLayout.categoriesTabButton.setImageDrawable(HomeLayout.createCheckedStateDrawable(this.homeLayout, "@drawable/ng_skin_tabbar_icon_classify_normal", "@drawable/ng_skin_tabbar_icon_classify_pressed"));
        this.homeLayout.forumTabButton.setImageDrawable(HomeLayout.createCheckedStateDrawable(this.homeLayout, "@drawable/ng_skin_tabbar_icon_bbs_normal", "@drawable/ng_skin_tabbar_icon_bbs_pressed"));
        this.homeLayout.userCenterTabButton.setImageDrawable(HomeLayout.createCheckedStateDrawable(this.homeLayout, "@drawable/ng_skin_tabbar_icon_me_normal", "@drawable/ng_skin_tabbar_icon_me_pressed"));
        // The moment button gets a single background image with no checked state, unlike the four
        // tabs above.
        UiUtils.setBackgroundCompat(this.homeLayout.momentButton, SkinResources.getDrawable("@drawable/ng_skin_tabbar_icon_shortvideo"));
    }
}
