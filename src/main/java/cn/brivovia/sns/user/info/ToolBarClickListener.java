package cn.brivovia.sns.user.info;

import cn.brivovia.library.uilib.adapter.toolbar.ToolBarActionAdapter;

/**
 * The QR code page's tool bar: its back button leaves the page.
 */
final class ToolBarClickListener extends ToolBarActionAdapter {
    final QrCodeFragment fragment;

    ToolBarClickListener(QrCodeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBackClick() {
        fragment.handleBackPress();
    }
}
