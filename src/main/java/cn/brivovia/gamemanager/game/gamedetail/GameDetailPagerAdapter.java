/*
 * Supplies the fragments and titles for the game detail pager, and takes the tab count from the
 * page's layoutMode. Position 0 is the detail sub-page, which gets the adapter's arguments and a
 * DownloadStateListener. Position 1 is a web fragment whose URL carries the game id and the page's
 * simple extras. Any later position is a forum-jump fragment. The fragments for positions 0 and 1
 * are also stored on the page, where PageChangeListener, ToolBarListener and the runnables read
 * them.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;

import cn.brivovia.gamemanager.game.gamedetail.fragment.GameForumJumpFragment;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.library.uilib.adapter.webFragment.ForumWebPageHorizontalSlideFragment;
import cn.brivovia.library.util.UrlUtil;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import java.util.List;
import java.util.Map;

final class GameDetailPagerAdapter extends FragmentPagerAdapter {
    final GameDetailNativePage page;
    final Bundle args;
    final String title;

    GameDetailPagerAdapter(GameDetailNativePage page, FragmentManager fragmentManager, Bundle bundle, String str) {
        super(fragmentManager);
        this.page = page;
        this.args = bundle;
        this.title = str;
    }

    @Override
    public final int getCount() {
        // ForumInfoCallback sets this to 2 or 3, so the third tab appears only when forum info was
        // returned.
        return page.layoutMode;
    }

    @Override
    public final long getItemId(int i) {
        // FragmentPagerAdapter uses this id to tag cached fragments, so each position maps to a
        // single fragment.
        return i;
    }

    @Override
    public final Fragment getItem(int i) {
        BaseFragment baseFragment;
        switch (i) {
            case 0:
                baseFragment = page.loadFragment(SubGameDetailNativePage.class.getName());
                baseFragment.extras = this.args;
                page.subPage = (SubGameDetailNativePage) baseFragment;
                // Attaching the listener here binds download handling to the fragment instance the
                // pager actually created.
                page.subPage.downloadListener = new DownloadStateListener(this);
                break;
            case 1:
                baseFragment = page.loadFragment(ForumWebPageHorizontalSlideFragment.class.getName());
                Bundle bundle = new Bundle();
                ResourceUnpacker.SingletonHolder.getInstance();
                String url = "file://ngame/html/game/zone/video.html?gameId=" + page.gameId;
                StringBuilder uri = new StringBuilder(url);
                // 把页面参数中的简单值拼接到url上
                for (String key : page.getExtras().keySet()) {
                    Object value = page.getExtras().get(key);
                    if (value != null && !(value instanceof Parcelable) && !(value instanceof Map) && !(value instanceof List)) {
                        String valueString = value.toString();
                        if (!TextUtils.isEmpty(valueString)) {
                            uri.append("&").append(key).append("=").append(valueString);
                        }
                    }
                }

                // The page's from value is appended last through UrlUtil.appendParam.
                bundle.putString("url", UrlUtil.appendParam(uri.toString(), "from", page.getFrom()));
                baseFragment.extras = bundle;
                page.forumFragment = (ForumWebPageHorizontalSlideFragment) baseFragment;
                page.forumFragment.showHeaderBar = false;
                page.forumFragment.hasPendingLoad = true;
                // The web fragment is given the page's content pager and has its header bar
                // hidden.
                page.forumFragment.viewPager = page.contentPager;
                break;
            default:
                baseFragment = page.loadFragment(GameForumJumpFragment.class.getName());
                Bundle forumBundle = new Bundle();
                forumBundle.putInt("game_id", page.gameId);
                // The forum fragment receives only the game id and a fixed from value.
                forumBundle.putString("from", "zq_qz");
                baseFragment.extras = forumBundle;
                break;
        }

        return baseFragment;
    }

    @Override
    public final CharSequence getPageTitle(int i) {
        String pageTitle;
        switch (i) {
            case 0:
                pageTitle = "详情";
                break;
            case 1:
                // A constructor title replaces the default only for tab 1.
                pageTitle = this.title != null ? this.title : "秒懂";
                break;
            default:
                pageTitle = "圈子";
        }
        return pageTitle;
    }
}
