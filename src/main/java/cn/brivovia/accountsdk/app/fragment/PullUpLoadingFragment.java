/*
 * Shows the pull-up loading layout, with PullupLoadingViewModel as its view model and no behaviour
 * of its own.
 */
package cn.brivovia.accountsdk.app.fragment;

import cn.brivovia.accountsdk.app.AccountResources;
import cn.brivovia.accountsdk.app.fragment.model.PullupLoadingViewModel;

public class PullUpLoadingFragment extends BaseAccountFragment<PullupLoadingViewModel> {
    public PullUpLoadingFragment() {
    }

    @Override
    public int getLayoutId() {
        return AccountResources.LayoutRes.account_pullup_loading;
    }
}
