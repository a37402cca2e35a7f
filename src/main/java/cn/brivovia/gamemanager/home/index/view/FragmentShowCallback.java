/*
 * Shows a ready fragment through the layout's show method, using the stored manager, tag and
 * arguments. It does so only while the layout's host fragment exists, is added and still has an
 * activity. If any of those checks fails, the ready fragment is dropped without being shown and
 * nothing else happens.
 */
package cn.brivovia.gamemanager.home.index.view;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.GenericFragmentShowCallback;

final class FragmentShowCallback implements GenericFragmentShowCallback {
    final AbsHomeLayout layout;
    final FragmentManager manager;
    final String tag;
    final Bundle args;

    FragmentShowCallback(AbsHomeLayout layout, FragmentManager manager, String tag, Bundle args) {
        this.layout = layout;
        this.manager = manager;
        this.tag = tag;
        this.args = args;
    }

    @Override
    public final void onFragmentReady(BaseFragment fragment) {
        if (layout.hostFragment != null && layout.hostFragment.isAdded()
                && layout.hostFragment.getActivity() != null) {
            layout.show(manager, tag, args, fragment, false);
        }
    }
}
