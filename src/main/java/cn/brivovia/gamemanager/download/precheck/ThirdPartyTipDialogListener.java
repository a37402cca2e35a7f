/*
 * Adapts a LinkSpan text click to a View.OnClickListener, calling it with a null view; the clicked
 * text is ignored, and nothing happens when no listener was given.
 */
package cn.brivovia.gamemanager.download.precheck;

import android.view.View;

import cn.brivovia.guild.biz.common.link.LinkSpan;

final class ThirdPartyTipDialogListener implements LinkSpan.OnLinkClickListener {
    final ThirdPartyTipChecker checker;
    final View.OnClickListener listener;

    ThirdPartyTipDialogListener(ThirdPartyTipChecker checker
            , View.OnClickListener listener) {
        this.checker = checker;
        this.listener = listener;
    }

    @Override
    public void onTextClick(String text) {
        if (listener != null) {
            listener.onClick(null);
        }
    }
}
