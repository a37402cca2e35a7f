/*
 * Defers a call to the fragment's runPendingAction until this Runnable is executed, keeping only
 * the fragment reference.
 */
package cn.brivovia.accountsdk.app.fragment;

final class SwitchLoginRunnable implements Runnable
{
    final BaseAccountFragment fragment;

    SwitchLoginRunnable(BaseAccountFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void run()
    {
        fragment.runPendingAction();
    }
}
