/*
 * Shows one cloud game SDK page chosen by the acgPageType argument. onCreate reads the page type,
 * which also serves as the page name. createRootView then either shows the failure tip at once
 * when the type is empty, or asks the dispatcher to build that page with the optional nested
 * "bundle" arguments. A successful result that has a view is added at full size and kept so
 * lifecycle events reach it; a result without a view, or a failure, shows the tip instead.
 */
package cn.brivovia.gamemanager.cloudgame;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleHelper;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.modules.cloudgame.ResourceIds;

import com.norrirel.cloudgamesdk.api.Page;
import com.norrirel.cloudgamesdk.api.ResultCallback;
import com.norrirel.cloudgamesdk.shell.ActionDispatcher;

public class CloudGamePageFragment extends BaseBizRootViewFragment {

    private Page page;
    /**
     * The field is empty until onCreate reads the argument, and an empty or null value makes
     * createRootView skip the SDK call.
     */
    private String pageType = "";

    @Override
    public void initViews() {

    }

    @Override
    public String getModuleName() {
        return "cloud_game";
    }

    @Override
    public String getPageName() {
        return pageType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before createRootView, which depends on the type it reads.
        pageType = BundleHelper.getString(getBundleArguments(), "acgPageType");
    }

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout rootView = (FrameLayout) inflater.inflate(ResourceIds.layout.fragment_cloud_game_page, container, false);
        final TextView tvFailTip = (TextView) rootView.findViewById(ResourceIds.id.tv_fail_tip);
        if (TextUtils.isEmpty(pageType)) {
            tvFailTip.setVisibility(View.VISIBLE);
            return rootView;
        }
        Bundle params = BundleHelper.getBundle(getBundleArguments(), "bundle");
        ActionDispatcher.getInstance().createPage(getActivity(), pageType, params, new ResultCallback<Page>() {
            @Override
            public void onResultSuccess(Page result) {
                // A success with no view means the type matched no page. The tip then says so, and
                // page stays null, so no lifecycle calls are forwarded.
                if (result.getView() == null) {
                    tvFailTip.setVisibility(View.VISIBLE);
                    tvFailTip.setText("PageType错误，没有对应的页面");
                    return;
                }
                page = result;
                rootView.addView(result.getView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

            @Override
            public void onResultFail(int errCode, String errMsg) {
                // A failure keeps the layout's default tip text.
                tvFailTip.setVisibility(View.VISIBLE);
            }
        });
        return rootView;
    }

    @Override
    protected void onForeground() {
        super.onForeground();
        // page stays null on every failure path, so these forwards are skipped there.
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
}
