/*
 * Business logic for the pulled-up game detail page, sharing the page's stat info, download stat
 * array and game detail captured at construction. It reserves and books the game and starts its
 * download. On the first quick download it shows a tip card at the bottom of the window that
 * closes after three seconds or on a tap. Stat prefixes and stat info derive from the incoming
 * stat source, so events are attributed to where the user came from.
 */
package cn.brivovia.gamemanager.game.gamedetail;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.framework.adapter.ActivityStatusManager;
import cn.brivovia.gamemanager.download.DownloadHelper;
import cn.brivovia.gamemanager.game.base.pojo.Base;
import cn.brivovia.gamemanager.game.base.pojo.Game;
import cn.brivovia.gamemanager.game.base.pojo.GameDetail;
import cn.brivovia.gamemanager.game.reserve.util.GameReserveUtil;
import cn.brivovia.gamemanager.startup.init.StartupHelper;
import cn.brivovia.library.imageloader.ImageOptions;
import cn.brivovia.library.imageloader.NGImageView;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.uilib.adapter.downloadbtn.DownLoadItemDataWrapper;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.DisplayUtil;
import cn.brivovia.share.core.AbstractPlatform;

import java.util.Map;

import elritia.wk.R;

import org.json.JSONArray;

/**
 * 封装详情页相关的业务逻辑集合
 */
public final class GameDetailPullUpBusiness {

    Bundle arguments;
    Context context;
    Resources resources;
    int gameId;
    private boolean tipsShown;
    SubGameDetailNativePage page;
    AbstractPlatform shareHelper;
    StatInfo statInfo;
    GameDetail gameDetail;
    private JSONArray jsonArray;

    public GameDetailPullUpBusiness(Bundle data, Context context, SubGameDetailNativePage subPage) {
        this.arguments = data;
        this.context = context;
        this.page = subPage;
        // The constructor reads the page's statInfo, downStatArray and gameDetail, so the page
        // must have them set first; gameDetail and its game must be non-null for getGameId here.
        this.resources = this.context.getResources();
        this.statInfo = this.page.statInfo;
        this.jsonArray = this.page.downStatArray;
        this.gameDetail = this.page.gameDetail;
        this.gameId = gameDetail.game.getGameId();
    }

    // 预约游戏
    void reserveGame() {
        GameReserveUtil.sendReserve(gameId, gameDetail.game.op.needReserveByMobile, "xqy_xq_wxdl",
                gameDetail.game.hasReserveGift(), new PullUpReserveResultListener(this));
    }

    String buildStatPrefix() {
        // The prefix comes, in order, from the stat source a1, the global pull-up root, then a
        // fixed fallback; for example, a1 "ss" gives "xqy_ss", and no a1 with root "push" gives
        // "xqy_push".
        return statInfo != null && !TextUtils.isEmpty(statInfo.a1) ?
                "xqy_" + statInfo.a1 :
                !TextUtils.isEmpty(ActivityStatusManager.getInstance().pullUpRoot) ?
                        "xqy_" + ActivityStatusManager.getInstance().pullUpRoot :
                        "xqy_pull_up";
    }

    void startDownload() {
        Game gameInfo = gameDetail.game;
        String a1 = this.buildStatPrefix();
        DownLoadItemDataWrapper download = DownLoadItemDataWrapper.wrapper(gameInfo);
        // A missing statInfo or an empty slotId yields an empty rec id rather than null.
        String slotId = statInfo != null && !TextUtils.isEmpty(statInfo.slotId) ? statInfo.slotId : "";
        download.recId = slotId;
        // Only a wrapper with content starts a download; otherwise a failure toast shows, yet the
        // tip logic below still runs.
        if (!download.isContentNull()) {
            DownloadHelper.startDownloadWithOptions(download, a1, true, false, new PullUpDownloadResultListener(this, download, slotId));
        } else {
            DensityUtil.showToast("启动下载任务失败.");
        }
        if (!tipsShown) {
            // The flag is set before the view is built, so the tip appears at most once per
            // instance even if showing it throws.
            if (StartupHelper.isQuickDownload()) {
                tipsShown = true;
                try {
                    Activity activity = page == null ? null : page.getActivity();
                    Base base = gameDetail == null ? null : gameDetail.game == null ? null : gameDetail.game.base;
                    if (base != null && activity != null) {
                        // The decor view is cast to FrameLayout so the tip can float above the
                        // page content.
                        FrameLayout frameLayout = (FrameLayout) activity.getWindow().getDecorView();
                        final View view = LayoutInflater.from(activity).inflate(R.layout.game_detail_high_download_tips, null, false);
                        // 设置数据
                        Runnable removeTask = new DismissTipsTask(this, frameLayout, view);
                        view.setOnClickListener(new TipsClickListener(this, removeTask, frameLayout, view));
                        ((TextView) view.findViewById(R.id.ng_game_name)).setText(base.name);
                        ((NGImageView) view.findViewById(R.id.ng_game_icon)).setImageURL(base.iconUrl, ImageOptions.getRoundedAvatarOptions());
                        // 设置布局，显示
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                        lp.gravity = Gravity.BOTTOM;
                        lp.leftMargin = DisplayUtil.dipToPx(activity, 12);
                        lp.rightMargin = DisplayUtil.dipToPx(activity, 12);
                        lp.bottomMargin = DisplayUtil.dipToPx(activity, 60);
                        frameLayout.addView(view, lp);
                        // 发消息
                        TaskExecutor.postDelayed(3000, removeTask);
                    }
                } catch (Exception e) {
                    // Any failure while building or showing the tip is logged and swallowed, so
                    // the download started above is unaffected.
                    StatLogger.logError(e);
                }
            }
        }
    }

    void bookOnlineGame() {
        Bundle bundle = new Bundle();
        // Booking is handed to the page as a "subscribe_game" message carrying the game and a
        // freshly built stat info; a click event is then recorded with the incoming extra map.
        bundle.putParcelable("game_info", gameDetail.game);
        bundle.putParcelable("statInfo", buildStatInfo());
        page.sendMessage("subscribe_game", bundle);
        Map<String, String> anMap = null;
        if (statInfo != null) {
            anMap = statInfo.anMap;
        }
        StatManager.getInstance().recordWithMap("btn_bookonlinegame", "ymlq", String.valueOf(gameDetail.game.getGameId()), "", anMap);
    }

    public final StatInfo buildStatInfo() {
        StatInfo statInfo = new StatInfo();
        statInfo.action = "bookonlinegamesuccess";
        // A missing detail or game leaves a2 empty instead of throwing.
        statInfo.a2 = gameDetail == null || gameDetail.game == null ? "" : String.valueOf(gameDetail.game.getGameId());

        statInfo.a3 = "";
        // The source chooses a1: "ymlq" keeps that name, "ss_yjg" becomes "xqy_ss_yjg" and also
        // keeps a3, and any other or null source becomes "xqy_xq"; the extra map is shared by
        // reference whenever an incoming stat info exists.
        if (this.statInfo != null && DensityUtil.isSameSource("ymlq", this.statInfo.a1)) {
            statInfo.a1 = "ymlq";
            statInfo.anMap = this.statInfo.anMap;
        } else if (this.statInfo != null && DensityUtil.isSameSource("ss_yjg", this.statInfo.a1)) {
            statInfo.a1 = "xqy_ss_yjg";
            statInfo.a3 = this.statInfo.a3;
            statInfo.anMap = this.statInfo.anMap;
        } else {
            statInfo.a1 = "xqy_xq";
            if (this.statInfo != null) {
                statInfo.anMap = this.statInfo.anMap;
            }
        }
        return statInfo;
    }
}
