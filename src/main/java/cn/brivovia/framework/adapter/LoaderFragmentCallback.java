/*
 * Receives a fragment once it has loaded and places it inside the pager's placeholder
 * LoaderFragment. It hands over the stored extras, swaps the fragment into the placeholder's
 * content frame and then passes it on to the placeholder's own listener.
 */
package cn.brivovia.framework.adapter;

import android.os.Bundle;

import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.OnFragmentLoadedListener;

final class LoaderFragmentCallback implements OnFragmentLoadedListener
{
    final LazyLoadFragmentPagerAdapter.LoaderFragment owner;
    final Bundle arguments;
    final String tag;

    LoaderFragmentCallback(LazyLoadFragmentPagerAdapter.LoaderFragment loaderFragment, Bundle bundle, String str)
    {
        owner = loaderFragment;
        arguments = bundle;
        tag = str;
    }

    @Override
    public final void onFragmentLoaded(BaseFragment baseFragment)
    {
        // When the placeholder is detached or has lost its activity, the loaded fragment is
        // dropped and neither the child transaction nor the listener runs.
        if (owner.isAdded() && owner.getActivity() != null)
        {
            owner.loadedFragment = baseFragment;
            baseFragment.extras = arguments;
            // The tag joins the given tag with the fragment's hash code, e.g. "tab" and 1234 give
            // "tab1234", so each loaded instance gets a distinct tag. commitAllowingStateLoss lets
            // the swap go through even after the host has saved its state.
            owner.getChildFragmentManager().beginTransaction().replace(owner.contentFrame.getId(), baseFragment, tag + baseFragment.hashCode()).commitAllowingStateLoss();
            // The listener is told only after the transaction is committed, and only when one is
            // set.
            if (owner.listener != null)
            {
                owner.listener.onFragmentLoaded(baseFragment);
            }
        }
    }
}
