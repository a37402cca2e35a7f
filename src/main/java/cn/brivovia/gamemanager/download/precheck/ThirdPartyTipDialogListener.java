package cn.brivovia.gamemanager.download.precheck;

import android.view.View;

import cn.brivovia.library.uilib.generic.span.LinkClickSpan;

final class ThirdPartyTipDialogListener implements LinkClickSpan.OnLinkClickListener {
    final ThirdPartyTipChecker checker;
    final View.OnClickListener listener;

    ThirdPartyTipDialogListener(ThirdPartyTipChecker checker
            , View.OnClickListener listener) {
        this.checker = checker;
        this.listener = listener;
    }

    @Override
    public void onLinkClick() {
        if (listener != null) {
            listener.onClick(null);
        }
    }
}
