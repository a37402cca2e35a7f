/*
 * Wraps another fragment-ready callback. When caching is enabled and the ready fragment is a
 * BaseFragmentWrapper, it stores the fragment in the layout's fragmentCache under the hash code of
 * the tag, and logs that it did so. The wrapped callback runs afterwards in every case, whether or
 * not the fragment was cached.
 */
package cn.brivovia.gamemanager.home.index.view;

import cn.brivovia.framework.adapter.BaseFragmentWrapper;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.GenericFragmentShowCallback;
import cn.brivovia.library.stat.log.StatLogger;

final class FragmentCacheCallback implements GenericFragmentShowCallback {
    final AbsHomeLayout layout;
    final boolean cacheEnabled;
    final String tag;
    final GenericFragmentShowCallback delegate;

    FragmentCacheCallback(AbsHomeLayout layout, boolean cacheEnabled, String tag,
                          GenericFragmentShowCallback delegate) {
        this.layout = layout;
        this.cacheEnabled = cacheEnabled;
        this.tag = tag;
        this.delegate = delegate;
    }

    @Override
    public final void onFragmentReady(BaseFragment fragment) {
        if (cacheEnabled && fragment instanceof BaseFragmentWrapper) {
            StatLogger.log("Set the Fragment Cache, Fragment: " + tag);
            layout.fragmentCache.put(tag.hashCode(), (BaseFragmentWrapper) fragment);
        }
        // This runs after the cache put, so the delegate is called once the entry is already
        // stored.
        delegate.onFragmentReady(fragment);
    }
}
