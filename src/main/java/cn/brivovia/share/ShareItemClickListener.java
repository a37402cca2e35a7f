/*
 * Handles a tap in the share grid by building the platform for the tapped item, starting its
 * share, and recording a statistics event. The page id is the platform name with a prefix chosen
 * by the parameter's "from" value. The platform's share result decides whether the dialog closes.
 */
package cn.brivovia.share;

import android.view.View;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;

final class ShareItemClickListener implements NGLineBreakLayout.OnItemClickListener {
    final ShareDialog dialog;

    ShareItemClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick3(NGLineBreakLayout parent, View view, int position) {
        ShareItem item = ((ShareItemAdapter) (parent.getAdapter())).getShareItem(position);
        // The platform gets the framework's current activity, not the dialog's context; Sina needs
        // this to be an Activity, or the factory falls back to the generic channel.
        dialog.channel = ShareChannelFactory.createChannel(GenericFramework.getInstance().getEnvironment().getCurrentActivity(), this.dialog.shareParameter, item.channelId, item.scene);
        // share returns whether the panel should close; the dialog is passed so onShareResult can
        // re-run this platform.
        boolean autoDismiss = dialog.channel.share(this.dialog);
        // Example: platform "qq" gives "all_fxqdtc-qq", and when "from" is "activity" it becomes
        // "hd_fxqdtc_qq", which uses an underscore instead of a hyphen.
        String pageId = "all_fxqdtc" + "-" + dialog.channel.getPlatformName();
        // shareParameter may be null; the "from" value is only read when it is present.
        if (dialog.shareParameter != null && "self".equals(dialog.shareParameter.getString("from"))) {
            pageId = "all_fxqdtc" + "-" + dialog.channel.getPlatformName();
        }
        if (dialog.shareParameter != null && "activity".equals(dialog.shareParameter.getString("from"))) {
            pageId = "hd_fxqdtc_" + dialog.channel.getPlatformName();
        }
        if (dialog.shareParameter == null) { // 参数为空时来源信息记为空串
            StatManager.getInstance().recordWithThree("btn_sharechannel", pageId, "", "");
        } else {
            StatManager.getInstance().recordWithThree("btn_sharechannel", pageId, dialog.shareParameter.getPageSourceFromStatInfo(), dialog.shareParameter.getA2FromStatInfo());
        }
        // The panel closes only after the click is recorded.
        if (autoDismiss) {
            this.dialog.dismiss();
        }
        if (this.dialog.shareParameter != null) {
            this.dialog.shareParameter.getOnShareClickListener();
        }
    }
}
