/*
 * Handles the two buttons of the share dialog that TryPlayAwardHelper.share shows on exit. Each
 * button reports a btn_exitgame event with its own tag and the game id, dismisses the dialog and
 * finishes the try-play activity. The right button first checks login and, for a logged-in user,
 * fills a share request with the game's name, icon and a link, then passes it to the share
 * library. Clicks on any other view are ignored.
 */
package cn.brivovia.gamemanager.game.tryplay;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.dialog.custom.CustomDialog;
import cn.brivovia.library.uilib.adapter.dialog.custom.DialogClickListener;
import cn.brivovia.share.core.ShareHelper;
import cn.brivovia.share.core.ShareParameter;

import elritia.wk.R;

public final class TryPlayShareListener implements DialogClickListener {

    /**
     * Supplies the activity, its task id for events and the game data used in the share text.
     */
    final TryPlayAwardHelper helper;

    public TryPlayShareListener(TryPlayAwardHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(CustomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                // The third argument tells the two btn_exitgame events apart by which button was
                // pressed.
                TryPlayStat.reportEvent(this.helper.activity.taskId, "btn_exitgame", "sw_tcyx", this.helper.itemData.getGameIdStr(), "event");
                dialog.dismiss();
                // The left button finishes the activity at once; the right one finishes it only
                // after the share below has been started from the framework's current activity.
                this.helper.activity.finish();
                return;
            case R.id.btn_right:
                TryPlayStat.reportEvent(this.helper.activity.taskId, "btn_exitgame", "sw_ljfx", this.helper.itemData.getGameIdStr(), "event");
                StatManager.getInstance().recordArgs("try_play_share", "");
                dialog.dismiss();
                // A logged-out user gets a toast and the page closes without any share being
                // started.
                if (!AccountManagerProvider.getInstance().isLoggedIn()) {
                    Toast.makeText(BrivoViaClientApplication.getContext(), "登录并分享才能领取奖励", Toast.LENGTH_SHORT).show();
                    this.helper.activity.finish();
                    return;
                }
                TryPlayAwardHelper awardHelper = this.helper;
                long ucid = AccountManagerProvider.getInstance().getUcid();
                // Finish has not been called yet, so this is normally the current screen; sharing
                // is silently skipped when it is null or finishing.
                Activity activity = GenericFramework.getInstance().getEnvironment().getCurrentActivity();
                if (activity != null && !activity.isFinishing()) {
                    ShareParameter shareParameter = new ShareParameter();
                    StatInfo statInfo = new StatInfo();
                    statInfo.action = "btn_share";
                    statInfo.a1 = "sw_hd_fx";
                    statInfo.a2 = awardHelper.itemData.getGameIdStr();
                    statInfo.a3 = "";
                    shareParameter.setStatInfo(statInfo);
                    // Title and content are fixed promotional texts; only the title includes the
                    // game name.
                    shareParameter.put("title", "《" + awardHelper.itemData.getGameName() + "》我免下载就能玩！乐玩黑科技试玩到货！");
                    shareParameter.put("content", "乐玩周年庆必搞大事件！免下载玩新游拿福利，快戳我领奖啦！");
                    // The sharer's ucid is attached only when it is known
                    String shareUrl = "http://play.gameportal.example/activity/double/eleven/share?gi=" + awardHelper.itemData.getGameId() + "&sat=try_play&saf=" + ucid;
                    // For ucid 0 the link keeps only gi; for ucid 12345 it also carries
                    // sat=try_play and saf=12345.
                    if (ucid <= 0) {
                        shareUrl = "http://play.gameportal.example/activity/double/eleven/share?gi=" + awardHelper.itemData.getGameId();
                    }
                    shareParameter.put("shareUrl", shareUrl);
                    shareParameter.put("iconUrl", awardHelper.itemData.getIconUrl());
                    // Ad text and ad URL come from string resources, not from the game data.
                    shareParameter.put("adWord", awardHelper.activity.getString(R.string.share_content_default));
                    shareParameter.put("adUrl", awardHelper.activity.getString(R.string.share_content_ad_url_default));
                    shareParameter.put("from", "sw_hd_fx");
                    // The btn_share stat is sent directly, before the share library is called.
                    StatHelper.sendStatInfoDirect(shareParameter.getStatInfo());
                    ShareHelper.shareWithParameter(activity, shareParameter);
                }
                // Runs whether or not a share was started, so the page closes after every
                // right-button click.
                this.helper.activity.finish();
                break;
            default:
                break;
        }
    }
}
