/*
 * Builds a share dialog for one game, in which seven platform share items and two post items send
 * all their events through a single ShareDispatcher. Clicking any item closes the loading and
 * share dialogs. The post items log a stat and navigate, while platform items first fetch share
 * info by gameId behind a loading dialog and then hand the result to ShareHelper together with the
 * ShareView. The dialog is built in the constructor, and show only displays it again.
 */
package cn.brivovia.gamemanager.modules.game.detail.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareDispatcher;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareHelper;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareView;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.ShareCallback;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.base.ShareItemViewUpdater;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.WechatCircleShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.WechatShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.list.ShareMenuGroup;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu.FilteredShareMenu;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.menu.PostMenu;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post.PostMessageItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.post.PostHelpItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.QqShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.QzoneShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.WeiboShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.ImShareItem;
import cn.brivovia.gamemanager.business.common.share.adapter.ui.model.item.platform.CopyLinkShareItem;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.genericframework.bundle.BundleBuilder;

/**
 * 游戏分享面板
 *
 */
public class GameSharePanel {
    private Activity activity;
    // 分享对象
    private ShareView shareModel;
    // 当前游戏ID
    private int gameId;
    /**
     * The share dialog returned by ShareHelper.showShareDialog; it is null-checked before each
     * use.
     */
    private Dialog dialog;

    public GameSharePanel(Activity activity, int gameId, ShareView shareModel) {
        this.activity = activity;
        this.gameId = gameId;
        this.shareModel = shareModel;
        initShareItems();
    }

    private void initShareItems() {
        ShareDispatcher shareDispatcher = new ShareDispatcher() {
            // One loading dialog per dispatcher; it is shown in fetchShare and dismissed on the
            // next item click.
            final LoadingDialog dialog = new LoadingDialog(activity);

            @Override
            public void onItemClick(String itemName, ShareItemViewUpdater viewUpdater) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The outer field is named explicitly because the dispatcher's own dialog field
                // shadows it.
                if (GameSharePanel.this.dialog != null && GameSharePanel.this.dialog.isShowing()) {
                    GameSharePanel.this.dialog.dismiss();
                }

                // Only the two post items act on click; any other name just closes the dialogs
                // here.
                switch (itemName) {
                    case "post_message":
                        // gameId is read at click time, so a later setGameId changes what is
                        // logged.
                        BizLogBuilder.ofStat("btn_message").put("game_id", gameId).put("k5", "yx").commit();
                        Navigation.navigate(PageType.MESSAGE_CENTER, Bundle.EMPTY);
                        break;
                    case "post_help":
                        BizLogBuilder.ofStat("btn_help").put("game_id", gameId).put("k5", "yx").commit();
                        PageType.BROWSER.jumpTo(new BundleBuilder().putString("url", "http://kf.portal.example/login").create());
                        break;
                }
            }

            @Override
            public void fetchShare(String itemName, ShareCallback shareCallback) {
                // Post items need no share data and get null straight away. Every other name shows
                // the loading dialog and fetches share info for the current gameId.
                switch (itemName) {
                    case "post_message":
                    case "post_help":
                        shareCallback.onShareInfoLoaded(null);
                        break;
                    default:
                        dialog.show();
                        ShareHelper.fetchShareByGameId(itemName, shareCallback, gameId);
                }
            }

            @Override
            public void share(String itemName, Bundle shareArgs) {
                // Only these platform names are forwarded with the ShareView; any other name does
                // nothing.
                switch (itemName) {
                    case "qq":
                    case "qzone":
                    case "sina":
                    case "im":
                    case "copy_link":
                    case "weixin":
                    case "weixin_circle":
                        ShareHelper.dispatchShareResult(itemName, shareArgs, shareModel);
                        break;
                }
            }
        };

        // The first menu holds the platform items and the second holds the post items, each added
        // in this order.
        ShareMenuGroup menuModelGroup = new ShareMenuGroup();
        FilteredShareMenu m0 = new FilteredShareMenu();
        m0.addItem(new WechatCircleShareItem(activity, shareDispatcher));
        m0.addItem(new WechatShareItem(activity, shareDispatcher));
        m0.addItem(new QqShareItem(activity, shareDispatcher));
        m0.addItem(new QzoneShareItem(activity, shareDispatcher));
        m0.addItem(new WeiboShareItem(activity, shareDispatcher));
        m0.addItem(new ImShareItem(activity, shareDispatcher));
        m0.addItem(new CopyLinkShareItem(activity, shareDispatcher));
        menuModelGroup.addMenu(m0);

        PostMenu m2 = new PostMenu();
        m2.addItem(new PostMessageItem(activity, shareDispatcher));
        m2.addItem(new PostHelpItem(activity, shareDispatcher));
        menuModelGroup.addMenu(m2);
        // The dialog is built only after both menus are filled.
        dialog = ShareHelper.showShareDialog(activity, menuModelGroup);
    }

    public void show() {
        // Does nothing when the dialog is missing or already on screen.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Affects later stats and fetches only; the ShareView and the dialog that is already built
     * stay as they are.
     */
    public void setGameId(int id) {
        this.gameId = id;
    }

}
