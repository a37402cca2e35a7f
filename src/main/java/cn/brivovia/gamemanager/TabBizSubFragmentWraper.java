/*
 * Base for tab sub-page fragments. It hosts content in the pull-to-refresh layout, shows it in
 * BrivoviaBizActivity, and calls onPageHidden at most once, the first time the fragment is both
 * inflated and visible to the user.
 */
package cn.brivovia.gamemanager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import elritia.wk.R;

public abstract class TabBizSubFragmentWraper extends BizSubFragmentWraper {

    @Override
    public final Class getPageClass() {
        return BrivoviaBizActivity.class;
    }

    private boolean dataLoaded = false;

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        setContentLayout(R.layout.layout_pull_refresh_view);

        // This covers a tab that is visible at inflate time; setUserVisibleHint covers tabs shown
        // later, and dataLoaded stops the second path from repeating it.
        if (getUserVisibleHint() && !dataLoaded) {
            onPageHidden();
            dataLoaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && isResumed() && !dataLoaded) {
            onPageHidden();
            dataLoaded = true;
        }
    }

    public abstract void onPageHidden();
}
