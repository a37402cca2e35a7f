/*
 * Runnable that hands a BaseFragment's pending result callback its stored result.
 */
package cn.brivovia.accountsdk.app.uikit.fragment;

final class FragmentDismissTask implements Runnable {
    final BaseFragment fragment;

    FragmentDismissTask(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.resultCallback != null) {
            fragment.resultCallback.deliver();
        }
        // Cleared afterwards, so a second run of this task delivers nothing.
        fragment.resultCallback = null;
    }
}
