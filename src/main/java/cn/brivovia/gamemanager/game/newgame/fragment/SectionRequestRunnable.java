/*
 * Runnable that hands a finished request and its result bundle to SectionFragment.handleResult.
 * The result can then be posted and processed later, not inside the callback that received it.
 */
package cn.brivovia.gamemanager.game.newgame.fragment;

import android.os.Bundle;

import cn.brivovia.library.network.datadroid.requestmanager.Request;

final class SectionRequestRunnable implements Runnable {
    final Bundle bundle;
    final Request request;
    final SectionFragment sectionFragment;

    SectionRequestRunnable(SectionFragment sectionFragment2, Request request2, Bundle bundle2) {
        this.sectionFragment = sectionFragment2;
        this.request = request2;
        this.bundle = bundle2;
    }

    @Override 
    public final void run() {
        this.sectionFragment.handleResult(this.request, this.bundle);
    }
}
