/*
 * Runs after deferred init when a remote splash item is clicked. It leaves the splash and opens
 * the target chosen by the item's clickType: 1 is a packaged local HTML page, 2 is a forum web
 * page, 3 is an APK download, and 4 is a native game detail page. If there is no URL and the type
 * is not 4, it only leaves the splash, without finishing.
 */
package cn.brivovia.gamemanager.startup.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailBundles;
import cn.brivovia.gamemanager.game.gamedetail.GameDetailNativePage;
import cn.brivovia.gamemanager.startup.init.timing.DeferredInitCallback;
import cn.brivovia.gamemanager.startup.splash.SplashInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.webFragment.ForumWebPageFragment;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.u3wrap.web.ResourceExtractor;
import cn.brivovia.u3wrap.web.ResourceUnpacker;

import android.content.Intent;

final class RemoteSplashClickCallback implements DeferredInitCallback {
    final RemoteSplashFragment fragment;
    final SplashInfo info;

    RemoteSplashClickCallback(RemoteSplashFragment fragment, SplashInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public final void onReady() {
        String str = this.info.clickUrl;
        // Drops any pending auto-advance (message 102) so the pager cannot move on or close the
        // splash on its own after the click.
        this.fragment.handler.removeMessages(102);
        StatLogger.debug("%s click type = %s, click url = %s", "Splash#", Integer.valueOf(this.info.clickType), str);
        // Type 4 needs no URL because it opens the page by gameId. Any other type needs a
        // non-empty URL, which also keeps the startsWith call below from seeing null.
        if (!TextUtils.isEmpty(str) || this.info.clickType == 4) {
            Bundle bundle;
            String host;
            switch (this.info.clickType) {
                case 1:
                    if (!str.startsWith("/")) {
                        str = "/" + str;
                    }
                    ResourceUnpacker.SingletonHolder.getInstance();
                    host = "file://ngame/html" + str;
                    String toPageUrl = ResourceExtractor.getInstance().resolveUrl(host);
                    // The splash is left before the jump notification is sent, and the same order
                    // is kept in the other cases.
                    this.fragment.leaveSplash(true);
                    Intent intent = new Intent();
                    intent.putExtra("destUrl", toPageUrl);
                    bundle = new Bundle();
                    bundle.putParcelable("intent", intent);
                    GenericFramework.getInstance().getEnvironment().sendNotification("handle_jump_web_page", bundle);
                    return;
                case 2:
                    StatManager.getInstance().recordWithThree("detail_remote", "sp_" + this.info.code, "", "");
                    this.fragment.leaveSplash(true);
                    bundle = new Bundle();
                    // The raw click URL is passed to the forum web page unchanged.
                    bundle.putString("url", str);
                    GenericFramework.getInstance().getEnvironment().startFragment(ForumWebPageFragment.class.getName(), bundle);
                    return;
                case 3:
                    this.fragment.leaveSplash(true);
                    // The toast is built from the item name and a fixed Chinese suffix meaning
                    // "download started".
                    DensityUtil.showToast(this.info.name + "已经开始下载");
                    StatManager.getInstance().recordWithThree("btn_downapk", "sp_" + this.info.code, "", "");
                    DownloadHelper.openDownloadUrl(this.fragment.getActivity(), str);
                    return;
                case 4:
                    this.fragment.leaveSplash(true);
                    // The game id is used both as the key for the detail page and, as a string,
                    // inside the stat arguments.
                    GenericFramework.getInstance().getEnvironment().startFragment(GameDetailNativePage.class.getName(), GameDetailBundles.forGameRec(this.info.gameId, "detail_game", "sp_" + this.info.code, String.valueOf(this.info.gameId), "", "download"));
                    return;
                default:
                    return;
            }
        }
        // Reached only when there is no usable target.
        fragment.leaveSplash(false);
    }
}
