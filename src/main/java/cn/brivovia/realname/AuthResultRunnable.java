package cn.brivovia.realname;

import android.os.Bundle;

/**
 * Runs on the main thread after the verification page answered: a passed verification hands the
 * dialog's arguments back to whoever asked for the check, so the gated action goes on; a failed
 * one ends the check without a result.
 */
final class AuthResultRunnable implements Runnable {
    final RealNameDialogFragment fragment;
    final boolean passed;

    AuthResultRunnable(RealNameDialogFragment fragment, boolean passed) {
        this.fragment = fragment;
        this.passed = passed;
    }

    @Override
    public void run() {
        if (passed) {
            Bundle args = fragment.getBundleArguments();
            fragment.deliverResult(args != null ? new Bundle(args) : new Bundle());
        }
    }
}
