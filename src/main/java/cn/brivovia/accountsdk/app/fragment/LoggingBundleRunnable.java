/*
 * Captures a fragment and a bundle so that finishWithBundle can be called with that bundle
 * whenever this Runnable is executed.
 */
package cn.brivovia.accountsdk.app.fragment;

import android.os.Bundle;

final class LoggingBundleRunnable implements Runnable
{
    final LoggingFragment fragment;
    final Bundle bundle;

    LoggingBundleRunnable(LoggingFragment fragment, Bundle bundle)
    {
        super();
        this.fragment = fragment;
        this.bundle = bundle;
    }

    @Override
    public final void run()
    {
        fragment.finishWithBundle(bundle);
    }
}
