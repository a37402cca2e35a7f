/*
 * Runnable that defers a call to the main login fragment's clickHistoryToAddAccS until it is run.
 */
package cn.brivovia.accountsdk.app.fragment;

final class MainLoginRunnable implements Runnable {

    final MainLoginFragment fragment;

    MainLoginRunnable(MainLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.clickHistoryToAddAccS();
    }
}
