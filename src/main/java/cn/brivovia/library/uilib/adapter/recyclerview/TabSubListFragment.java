/*
 * List fragment for tabs that defers loadContent until the tab is visible and calls it at most
 * once per instance. It loads either at inflation, if the tab is already visible, or from
 * setUserVisibleHint(true) once the fragment is resumed.
 */
package cn.brivovia.library.uilib.adapter.recyclerview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.brivovia.library.uilib.adapter.recyclerview.paging.PagingCallback;

public abstract class TabSubListFragment<Model extends PagingCallback> extends SubListFragment {
    private boolean loaded = false;

    // content is loaded only once, when the tab first becomes visible
    @Override
    public final void inflateContent(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        setContentLayout(getContentLayout());
        if (getUserVisibleHint() && !this.loaded) {
            loadContent();
            this.loaded = true;
        }
    }

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        // The isResumed check stops a hint that arrives before the fragment is resumed from
        // loading early; inflateContent then checks the hint itself.
        if (z && isResumed() && !this.loaded) {
            loadContent();
            this.loaded = true;
        }
    }
}
