/*
 * A test menu that inflates its layout only once and keeps it in menuView, so later onCreateView
 * calls return the same view with its listeners already set. onClick tells buttons apart by view
 * id and opens web, animation, forum, post, feed and follow pages, either through Navigation with
 * a class or class name or through PageType with a bundle. The post button's content id comes from
 * the EditText, with a fallback when it is empty. findView looks ids up in the cached view, so it
 * works only after the first inflation.
 */
package cn.brivovia.gamemanager.modules.main.test;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizFragment;
import cn.brivovia.gamemanager.business.common.ucwrap.fragment.WebViewFragment;
import cn.brivovia.gamemanager.modules.main.MainResources;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.nav.Navigation;

import java.util.HashMap;

public class ZslTestFragment extends BaseBizFragment implements View.OnClickListener {
    private View menuView;

    /**
     * Looks the id up inside menuView only and casts to whatever type the caller expects without
     * checking it; an id missing from the layout gives null.
     */
    public <T extends View> T findView(int viewId) {
        View view = menuView.findViewById(viewId);
        if (view == null) {
            return null;
        }
        return (T) view;
    }
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        if (menuView == null) {

            menuView = inflater.inflate(MainResources.LayoutRes.fragment_test_menu, container, false);
            // Each of these ids must exist in fragment_test_menu, or findView returns null and
            // this call throws.
            findView(MainResources.IdRes.btn_webview).setOnClickListener(this);
            findView(MainResources.IdRes.btn_svg).setOnClickListener(this);
            findView(MainResources.IdRes.btn_forum_home).setOnClickListener(this);
            findView(MainResources.IdRes.btn_post).setOnClickListener(this);
            findView(MainResources.IdRes.btn_moment).setOnClickListener(this);
            findView(MainResources.IdRes.btn_publish_moment).setOnClickListener(this);

        }
        return menuView;
    }

    @Override
    public void onClick(View v) {
        // Branches by view id rather than by stored references, so no button fields are needed.
        int id = v.getId();
        if (MainResources.IdRes.btn_webview == id) {

            Bundle params = new Bundle();
            String url = "https://test.example/gift?ng_ssl=1&pageType=gift&pn=%E6%B8%B8\u2026%88%8F%E7%A4%BC%E5%8C%85%E5%8F%91%E5%8F%B7%E5%A4%A7%E5%8E%85&PageType=gift";
            params.putString("url", url);

            // The fixed URL is handed to WebViewFragment under the key "url".
            Navigation.navigate(WebViewFragment.class, params);
        } else if (MainResources.IdRes.btn_svg == id) {
            Navigation.navigate(TestSvgLottieFragment.class, Bundle.EMPTY);
        } else if (MainResources.IdRes.btn_forum_home == id) {
            // Navigates by fully qualified class name, with an integer board id in the bundle.
            Navigation.navigate("cn.brivovia.gamemanager.modules.community.home.fragment.BoardHomeFragment", new BundleBuilder().put("board_id", 5981).build());
        } else if (MainResources.IdRes.btn_post == id) {
            // Reads the typed id; an empty field falls back to "5981", so typing "123" opens
            // content "123" and leaving it blank opens "5981".
            String contentId = ((EditText) findView(MainResources.IdRes.edit_post)).getText().toString();
            if (TextUtils.isEmpty(contentId)) {
                contentId = "5981";
            }
            PageType.POST_DETAIL.open(new BundleBuilder().put("content_id",contentId).build());

        } else if (MainResources.IdRes.btn_moment == id) {

            // the entered id is read but a fixed content id is opened
            String contentId = ((EditText) findView(MainResources.IdRes.edit_post)).getText().toString();
            if (TextUtils.isEmpty(contentId)) {
            }
               // The raw HashMap holds four string entries and goes into the bundle as
               // scene_context, along with source "10".
               HashMap map = new HashMap<>();
            map.put("boardId", "38");
            map.put("channelType", "1");
            map.put("channelId", "1");
            map.put("sortType", "1");
            contentId = "2217494";
            PageType.MOMENT_FEED_FLOW.open(new BundleBuilder().put("content_id", contentId).put("source", "10").put("scene_context", map).build());

        } else if (MainResources.IdRes.btn_publish_moment == id) {

            // Opens the follows page for the current account's ucid, starting at tab index 1.
            PageType.USER_FOLLOWS.open(new BundleBuilder()
                    .put("ucid",AccountFacade.getService().getUcid())
                    .put("tab_index",1)
                    .build());
        }
    }

}
