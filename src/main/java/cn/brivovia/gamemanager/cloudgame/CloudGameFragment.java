/*
 * Hosts the cloud game home page inside a fragment. createRootView inflates a frame layout and
 * asks the dispatcher for the home page. On success the page's view is added at full size; on
 * failure a tip is shown instead. The page is kept in a field so that foreground, background and
 * destroy events can be forwarded to it, and until the callback has delivered a page those events
 * are not forwarded.
 */
package cn.brivovia.gamemanager.cloudgame;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.modules.cloudgame.ResourceIds;

import com.norrirel.cloudgamesdk.api.Page;
import com.norrirel.cloudgamesdk.api.ResultCallback;
import com.norrirel.cloudgamesdk.shell.ActionDispatcher;

public class CloudGameFragment extends BaseBizRootViewFragment {

    private Page page;

    @Override
    public void initViews() {

    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frameLayout = (FrameLayout) inflater.inflate(ResourceIds.layout.fragment_cloud_game, container, false);
        // The frame layout is returned without waiting for this callback, so the page view may be
        // attached after the root view is already in place.
        ActionDispatcher.getInstance().createHomePage(getActivity(), new ResultCallback<Page>() {
            @Override
            public void onResultSuccess(Page result) {
                page = result;
                frameLayout.addView(result.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onResultFail(int code, String msg) {
                // The error code and message are ignored; the tip expected in the inflated layout
                // is only made visible.
                TextView tvFailTip = (TextView) frameLayout.findViewById(ResourceIds.id.tv_fail_tip);
                tvFailTip.setVisibility(View.VISIBLE);
            }
        });
        return frameLayout;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        // page is null until the success callback has run, so visibility and destroy events that
        // come earlier reach no page.
        if (page != null) {
            page.onVisibleToUser();
        }
    }

    @Override
    protected void onBackground() {
        super.onBackground();
        if (page != null) {
            page.onInvisibleToUser();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (page != null) {
            page.onDestroy();
        }
    }

    @Override
    public String getModuleName() {
        return "cloud_game";
    }

    @Override
    public String getPageName() {
        return "cloud_game_home";
    }
}
