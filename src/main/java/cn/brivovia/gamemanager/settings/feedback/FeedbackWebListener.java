/*
 * Implements LogSink and only keeps a reference to its owning FeedbackWebFragment.
 */
package cn.brivovia.gamemanager.settings.feedback;

import cn.brivovia.u3wrap.log.LogSink;

final class FeedbackWebListener implements LogSink {

    final FeedbackWebFragment fragment;

    FeedbackWebListener(FeedbackWebFragment fragment) {
        this.fragment = fragment;
    }

}
