/*
 * Bottom panel that lists share channels in a line-wrapping grid and starts a share when one is
 * tapped. Entries come from channelIds when the caller fills it before the dialog is created,
 * otherwise from the "list" flex parameter plus three fixed entries. ShareItemClickListener stores
 * the chosen platform in channel and passes this dialog as the callback; onShareResult later
 * re-runs that platform's share. The share parameter is cloned on construction so changes made
 * while building channels do not reach the caller's object.
 */
package cn.brivovia.share;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.BaseDialog;
import cn.brivovia.library.uilib.generic.NGLineBreakLayout;
import cn.brivovia.share.core.AbstractPlatform;
import cn.brivovia.share.core.ShareCallback;
import cn.brivovia.share.core.ShareHelper;
import cn.brivovia.share.core.ShareParameter;

import java.util.ArrayList;

import elritia.wk.R;

import org.json.JSONArray;

/**
 * Dialog listing the share channels
 */
public final class ShareDialog extends BaseDialog implements View.OnClickListener, ShareCallback {

    private NGLineBreakLayout channelGrid;
    public ArrayList<String> channelIds; // 用户设置的渠道列表，如果为空则根据配置列出
    ShareParameter shareParameter;
    /**
     * Set by ShareItemClickListener on each tap; null until the first tap.
     */
    AbstractPlatform channel;

    public ShareDialog(Context context, ShareParameter shareParameter) {
        super(context);
        if (context instanceof Activity) {
            this.setOwnerActivity((Activity) context);
        }
        setCanceledOnTouchOutside(true);
        // The window background is set to a semi-transparent black overlay.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x7f000000));

        // Cloning protects the caller's parameter, for example from the mimeType that
        // ShareChannelFactory writes for screenshots; if cloning fails, both share one object.
        try {
            this.shareParameter = (ShareParameter) shareParameter.clone();
        } catch (CloneNotSupportedException e) {
            StatLogger.log("Share# clone not support");
            this.shareParameter = shareParameter;
        }
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, which is why it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.share_dialog);
        channelGrid = (NGLineBreakLayout) findViewById(R.id.share_gridView);

        // A null list and an empty list are treated alike and both fall back to the configured
        // list.
        boolean hasIds = false;
        int size = channelIds != null ? channelIds.size() : 0;
        if (size > 0) {
            hasIds = true;
        }
        ArrayList<ShareItem> items = new ArrayList<ShareItem>();
        if (hasIds) {
            buildItems(items, channelIds);
        } else {
            // The three fixed channels are always appended after the configured ones; for example,
            // a config of ["wechat","qq"] yields wechat, qq, internal_im, copy_link, more.
            ArrayList<String> shareList = ShareHelper.parseStringList((JSONArray) ShareParameter.getValueFromFlexParams("list"));
            shareList.add("internal_im");
            shareList.add("copy_link");
            shareList.add("more");
            buildItems(items, shareList);
        }
        channelGrid.setAdapter(new ShareItemAdapter(getContext(), items));
        // The listener needs this dialog to store the chosen channel and to pass itself as the
        // share callback.
        channelGrid.setOnItemClickListener(new ShareItemClickListener(this));
        findViewById(R.id.account_dialog_close).setOnClickListener(this);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.account_dialog_close:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    public final void onShareResult(Object arg0) {
        if (channel != null) {
            channel.share(this);
        }
    }

    public interface ShareResultListener {
    }

    /**
     * Appends one ShareItem per known id in list order, and a repeated id gives a repeated item.
     * The first six ids match ignoring case and the last five match exactly, so "QQ" is shown but
     * "SMS" is skipped. Every item gets the GAME scene, so taps from this dialog never build
     * screenshot-mode channels. An item for "qqweibo" is shown, but the factory has no branch for
     * it and builds the generic channel.
     */
    private static void buildItems(ArrayList<ShareItem> items, ArrayList<String> shareList) {
        // A null or empty list leaves items unchanged.
        if (shareList == null || shareList.size() == 0) {
            return;
        }
        for (String channelId : shareList) {
            ShareItem item = null;
            if ("wechat_timeline".equalsIgnoreCase(channelId)) {
                item = new ShareItem(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.wechat_timeline), R.raw.ng_share_friends_icon, "wechat_timeline",ShareItem.ShareScene.GAME);
            } else if ("wechat".equalsIgnoreCase(channelId)) {
                item = new ShareItem(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.wechat_friend), R.raw.ng_share_wechat_icon, "wechat",ShareItem.ShareScene.GAME);
            } else if ("sina".equalsIgnoreCase(channelId)) {
                item = new ShareItem(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.sina), R.raw.ng_share_sina_icon, "sina",ShareItem.ShareScene.GAME);
            } else if ("qqweibo".equalsIgnoreCase(channelId)) {
                item = new ShareItem(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.qq_weibo), R.drawable.share_icon_weibo, "qqweibo",ShareItem.ShareScene.GAME);
            } else if ("qzone".equalsIgnoreCase(channelId)) {
                item = new ShareItem(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.qq_zone), R.raw.ng_share_icon_qzone, "qzone",ShareItem.ShareScene.GAME);
            } else if ("qq".equalsIgnoreCase(channelId)) {
                item = new ShareItem(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.qq_friend), R.raw.ng_share_qq_icon, "qq",ShareItem.ShareScene.GAME);
            } else if ("internal_im".equals(channelId)) {
                item = new ShareItem(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.im_friend), R.raw.ng_share_9game_icon, "internal_im",ShareItem.ShareScene.GAME);
            } else if ("feed".equals(channelId)) {
                item = new ShareItem(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.feed), R.raw.ng_share_feed_icon, "feed",ShareItem.ShareScene.GAME);
            } else if ("sms".equals(channelId)) {
                item = new ShareItem(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.sms), R.raw.ng_share_sms_icon, "sms",ShareItem.ShareScene.GAME);
            } else if ("more".equals(channelId)) {
                item = new ShareItem(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.more), R.raw.ng_share_more_icon, "more",ShareItem.ShareScene.GAME);
            } else if ("copy_link".equals(channelId)) {
                item = new ShareItem(BrivoViaClientApplication.getUpgradedApplication().getString(R.string.copy_link), R.raw.ng_share_link_icon, "copy_link",ShareItem.ShareScene.GAME);
            }
            // 未知渠道不加入列表，避免适配器取到空条目
            if (item != null) {
                items.add(item);
            }
        }
    }
}
