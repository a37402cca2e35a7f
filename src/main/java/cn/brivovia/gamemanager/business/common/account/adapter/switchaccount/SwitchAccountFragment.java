/*
 * Declares a business root-view fragment whose createRootView returns null and whose initViews
 * does nothing, so it builds no view of its own.
 */
package cn.brivovia.gamemanager.business.common.account.adapter.switchaccount;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;

public class SwitchAccountFragment extends BaseBizRootViewFragment {
    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup rootContainer, Bundle savedInstanceState) {
        return null;
    }

    @Override
    public void initViews() {

    }
}
