/*
 * Runnable that delivers a fragment's pending result, if one is stored, by calling
 * performOnResult.
 */
package cn.brivovia.genericframework.ui;

/**
 *
 * 执行BaseFragment onResume的时候遗留下来的PendingResult
 *
 */
final class PendingResultTask implements Runnable {

    final BaseFragment fragment;

    PendingResultTask(BaseFragment baseFragment) {
        fragment = baseFragment;
    }

    @Override
    public final void run() {
        if (fragment.pendingResult != null) {
            fragment.pendingResult.performOnResult();
            // Clearing the bundle and the reference afterwards keeps a second run from delivering
            // it again.
            fragment.pendingResult.setResultBundle(null);
            fragment.pendingResult = null;
        }
    }
}
