/*
 * Result screen of the cleaning flow. createView builds a RecyclerView whose header shows the
 * cleaned size, or the last stored rubbish size when nothing was cleaned. When the shared
 * CleanData carries a download record, a download tip is added as well. Each time the module is
 * shown it zeroes the stored rubbish size and sends a cleaned notification. It then either runs a
 * fade-then-slide intro over a full-screen summary (something was cleaned) or shows the list. The
 * first show also sends one recommendation request, and RecommendCallback fills the adapter from
 * its reply or adds an empty footer.
 */
package cn.brivovia.library.moneyshield.ui.result;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.game.folder.util.MemPercentUtil;
import cn.brivovia.gamemanager.game.newgame.expandable.ExpandableGameViewHolder;
import cn.brivovia.gamemanager.game.newgame.expandable.GameItemAdapter;
import cn.brivovia.gamemanager.game.newgame.expandable.TitleViewHolder2;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendContext;
import cn.brivovia.gamemanager.home.index.model.pojo.RecommendPage;
import cn.brivovia.gamemanager.home.index.model.request.RecommendColumnRequest;
import cn.brivovia.gamemanager.home.main.home.view.HorizontalGameExpandView;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.device.NetworkChecker;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.moneyshield.model.CleanData;
import cn.brivovia.library.moneyshield.ui.module.BaseModule;
import cn.brivovia.library.moneyshield.util.SizeFormatter;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.util.DisplayUtil;

import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.ItemViewHolder;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class CleanResultModule extends BaseModule {

    /**
     * Total device memory in bytes, read from /proc/meminfo and cached for all instances; zero
     * means not yet read or the read failed, so the next call tries again.
     */
    private static long totalMemory = 0;

    /**
     * Full-screen summary, shown only when cleanSize > 0; otherwise it is hidden and the list is
     * shown instead.
     */
    View baseContainer;
    View msgContainer;
    View subContainer;
    View adviceContainer;
    TextView adviceSize;
    TextView adviceSizeSuffix;
    /**
     * resultTip, qdTip and gameButton are package-visible because AlphaUpdateListener sets their
     * alpha directly.
     */
    TextView resultTip;
    TextView qdTip;
    TextView gameButton;
    RecyclerView list;
    ResultAdapter adapter;

    DownloadRecord downloadRecord;

    /**
     * Layout positions whose recommendation exposure has already been logged, so each position is
     * logged once per module instance however often its holder reappears.
     */
    private List<Integer> exposedRecIds = new ArrayList<>();
    /**
     * Set on the first visible pass so the recommendation request is sent at most once per
     * instance.
     */
    private boolean recommendRequested;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.shield_clean_result_module, container, false);
        baseContainer = view.findViewById(R.id.result_msg_container_base);
        msgContainer = view.findViewById(R.id.result_msg_container);
        subContainer = view.findViewById(R.id.result_msg_container1);
        qdTip = (TextView) view.findViewById(R.id.qd_tip_tv);
        adviceContainer = view.findViewById(R.id.advice_msg_subcontainer);
        adviceSize = (TextView) view.findViewById(R.id.advice_msg_size);
        adviceSizeSuffix = (TextView) view.findViewById(R.id.advice_msg_size_suffix);
        resultTip = (TextView) view.findViewById(R.id.clean_result_tip_tv);
        gameButton = (TextView) view.findViewById(R.id.game_btn);

        bindData(MemPercentUtil.sharedData);

        list = (RecyclerView) view.findViewById(R.id.list);
        adapter = new ResultAdapter(context);
        list.setAdapter(adapter);
        list.setLayoutManager(new LinearLayoutManager(context));

        // params is the CleanData shared by all modules built in CleanerFrame, so what the earlier
        // modules stored there is read here.
        CleanData appCleaner = (CleanData) params;

        long cleanSize = appCleaner.getCleanSize();

        // 展示 清理的多少垃圾
        if (cleanSize > 0) {
            // The size is split into value and unit texts for separate views. The tip is the
            // percent-and-score line from formatResultDetail, computed on the rubbish size rather
            // than the cleaned size.
            adapter.addHeader(new SmallHeadViewHolder(list,
                    SizeFormatter.formatSizeValue(context, cleanSize),
                    SizeFormatter.formatSizeSuffix(context, cleanSize),
                    formatResultDetail(appCleaner.getRubbishSize())));
        } else {
            // Nothing cleaned: falls back to the rubbish size saved under this preference key (0
            // if never saved) and shows the no-need-to-clean text instead of a score.
            long mRubbageSize = AppVersionStep.getInstance().getStorage().getLong("prefs_key_last_clean_rubbish_size", 0L);

            adapter.addHeader(new SmallHeadViewHolder(list,
                    SizeFormatter.formatSizeValue(context, mRubbageSize),
                    SizeFormatter.formatSizeSuffix(context, mRubbageSize),
                    context.getString(R.string.clean_no_need_to_clean)));
        }

        // 展示 应用下载提示
        if (appCleaner.downloadRecord != null) {
            // Logs that the tip was shown and keeps the record for TipViewHolder, which reads its
            // app name and download state.
            StatManager.getInstance().recordArgs("block_show", "qd_result_tip");
            downloadRecord = appCleaner.downloadRecord;
            adapter.addHeader(new TipViewHolder(list));
        }

        return view;
    }

    /**
     * Opens a fixed external package, or a configured web URL as a fallback. getVersionCode
     * returns -1 when the package is not installed, and that case goes straight to the URL. When
     * it is installed, its launch intent is used. The native jump URL is attached as intent data
     * only if the installed version is at least the configured one. A null launch intent falls
     * back to the same web URL.
     */
    void jumpToShield() {
        int versionCode = getVersionCode("com.ali.money.shield");
        if (versionCode == -1) {
            // 目标应用未安装，打开配置的跳转地址
            UrlJumper.jump(DynamicConfig.getInstance().getString("qd_money_shield_jump_url"), null);
        } else {
            String jumpUrl = DynamicConfig.getInstance().getString("qd_money_shield_native_jump_url");
            boolean success = false;
            Intent it = context.getPackageManager().getLaunchIntentForPackage("com.ali.money.shield");
            if (it != null) {
                int targetVersionCode = DynamicConfig.getInstance().getInt("qd_money_shield_version_code");
                // For example, with a configured code of 120, an installed 119 launches without
                // the URL, while 120 or higher launches with it.
                if (versionCode >= targetVersionCode) {
                    it.setData(Uri.parse(jumpUrl));
                }
                context.startActivity(it);
                success = true;
            }
            if (!success) {
                // 无法启动目标应用，打开配置的跳转地址
                UrlJumper.jump(DynamicConfig.getInstance().getString("qd_money_shield_jump_url"), null);
            }
        }
    }

    @Override
    protected final void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        if (visibility) {
            // Runs on every show, not only the first: the stored pending rubbish size is zeroed
            // and an IPC notification reports the clean.
            AppVersionStep.getInstance().getStorage().putInt("prefs_key_rubbish_size", 0);
            IPCNotificationTransfer.sendNotification("base_biz_shield_garbage_cleaned");

            CleanData appCleaner = (CleanData) params;

            long cleanSize = appCleaner.getCleanSize();

            // record can be null, so exposure is only marked when one is set.
            if (record != null) {
                record.setExposed(true);
            }

            if (cleanSize > 0) {
                baseContainer.setVisibility(View.VISIBLE);
                list.setVisibility(View.GONE);
                adviceSize.setText(SizeFormatter.formatSizeValue(context, cleanSize));
                adviceSizeSuffix.setText(SizeFormatter.formatSizeSuffix(context, cleanSize));
                resultTip.setText(formatResultDetail(appCleaner.getRubbishSize()));

                // measure(0,0) passes UNSPECIFIED specs and gives measured sizes before layout.
                // The pivots and offsets below depend on the measured sizes of qdTip and
                // subContainer.
                subContainer.measure(0, 0);
                qdTip.measure(0, 0);

                // 首先设置 全屏的容器位置到 与header 底部对齐
                msgContainer.getLayoutParams().height = NetworkChecker.getScreenHeight(context) - contentWidth();
                // top
                com.nineoldandroids.view.ViewHelper.setTranslationY(qdTip, DisplayUtil.dipToPx(context, 147));

                // The pivot sits at top-center, so the 1.5x scale grows downward and evenly to
                // both sides while the top edge stays at the translated position.
                com.nineoldandroids.view.ViewHelper.setPivotY(qdTip, 0.0f);

                com.nineoldandroids.view.ViewHelper.setPivotX(qdTip, qdTip.getMeasuredWidth() / 2);

                com.nineoldandroids.view.ViewHelper.setScaleX(qdTip, 1.5f);
                com.nineoldandroids.view.ViewHelper.setScaleY(qdTip, 1.5f);

                // top
                com.nineoldandroids.view.ViewHelper.setTranslationY(subContainer, DisplayUtil.dipToPx(context, 176) - qdTip.getMeasuredHeight() - DisplayUtil.dipToPx(context, 6) * 1.5f);

                com.nineoldandroids.view.ViewHelper.setPivotY(subContainer, 0.0f);

                com.nineoldandroids.view.ViewHelper.setPivotX(subContainer, subContainer.getMeasuredWidth() / 2);

                com.nineoldandroids.view.ViewHelper.setScaleX(subContainer, 1.5f);
                com.nineoldandroids.view.ViewHelper.setScaleY(subContainer, 1.5f);

                // top
                com.nineoldandroids.view.ViewHelper.setTranslationY(gameButton, DisplayUtil.dipToPx(context, 250));

                com.nineoldandroids.view.ViewHelper.setPivotY(gameButton, 0.0f);

                // gameButton scales around a fixed 60dp pivot rather than half its width, since it
                // was not measured above.
                com.nineoldandroids.view.ViewHelper.setPivotX(gameButton, DisplayUtil.dipToPx(context, 60));

                com.nineoldandroids.view.ViewHelper.setScaleX(gameButton, 1.5f);
                com.nineoldandroids.view.ViewHelper.setScaleY(gameButton, 1.5f);

                // Acts as a 150 ms timer; AlphaUpdateListener turns its fraction into alpha.
                ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 1);
                alphaAnimator.addUpdateListener(new AlphaUpdateListener(this));
                alphaAnimator.setDuration(150);

                ValueAnimator translateAnimator = ValueAnimator.ofInt(0, 1);
                // The starting offsets set above are handed to the slide listener. containerHeight
                // is the screen height minus the header. resultTipBottom sits 143dp above the
                // container's bottom. For example, a 1920px screen with a 75px status bar at
                // density 3 gives a header of 75+132 = 207px, containerHeight 1713 and
                // resultTipBottom 1713-429 = 1284.
                int containerHeight = NetworkChecker.getScreenHeight(context) - contentWidth();
                int resultTipBottom = containerHeight - DisplayUtil.dipToPx(context, 143);
                int qdTipHeight = DisplayUtil.dipToPx(context, 147);
                int gameButtonHeight = DisplayUtil.dipToPx(context, 250);

                // Same value as subContainer's starting translation above, but here the int cast
                // truncates it, so the two can differ by less than a pixel.
                int flagHeight = (int) (DisplayUtil.dipToPx(context, 176) - qdTip.getMeasuredHeight() - DisplayUtil.dipToPx(context, 6) * 1.5);
                translateAnimator.addUpdateListener(new TranslateUpdateListener(this, containerHeight, resultTipBottom, flagHeight, gameButtonHeight, qdTipHeight));
                translateAnimator.setDuration(800);
                translateAnimator.addListener(new ResultAnimatorListener(this));

                AnimatorSet set = new AnimatorSet();
                // Fade first, then slide: playSequentially starts the 800 ms translate only after
                // the 150 ms fade ends, and ResultAnimatorListener is attached to the slide alone.
                set.playSequentially(alphaAnimator, translateAnimator);
                set.start();
            } else {
                // Nothing cleaned: the summary and its animation are skipped and the list with its
                // headers is shown.
                baseContainer.setVisibility(View.GONE);
                list.setVisibility(View.VISIBLE);
            }

            // fill data, once per page

            if (recommendRequested) {
                return;
            }
            // The flag is set before the request is sent, so showing the module again while the
            // request is in flight does not send another.
            recommendRequested = true;
            RecommendPage recommendPage = new RecommendPage(1, "", 1, 10);
            RecommendContext mRecommendContext = new RecommendContext();
            mRecommendContext.currentPage = "qljgy";
            NetworkRequestManager.getInstance().execute(
                    new RecommendColumnRequest(recommendPage,
                            "9app_you_may_also_like",
                            mRecommendContext),
                    new RecommendCallback(this));
        }
    }

    /**
     * Height of the bar above this module: the status bar plus 44dp. Subtracting it from the
     * screen height gives the summary container's height.
     */
    private int contentWidth() {
        return NetworkChecker.getStatusBarHeight(context) + DisplayUtil.dipToPx(context, 44);
    }

    /**
     * Turns a byte count into a share of total memory and a score. percent = size*100/total,
     * raised to at least 1, then cut to an int for display. Steps: above 70 scores 30, above 50
     * scores 25, above 30 scores 20, above 20 scores 15, above 10 scores 10, else 5. For example,
     * 600 MB of 2000 MB is exactly 30.0, which is not above 30, so the line shows 30% with a score
     * of 15.
     */
    private String formatResultDetail(long size) {
        float percent = (float) (Math.abs(size) * 100) / Math.abs(readTotalMemory());
        if (percent < 1.0f) percent = 1.0f;
        String percentString = String.valueOf((int) percent);
        int score = 5;
        if (percent > 70) {
            score = 30;
        } else if (percent > 50) {
            score = 25;
        } else if (percent > 30) {
            score = 20;
        } else if (percent > 20) {
            score = 15;
        } else if (percent > 10) {
            score = 10;
        }
        return String.format(context.getString(R.string.alicleaner_result_detail), percentString + "%", String.valueOf(score));
    }

    /**
     * Takes the first line of /proc/meminfo (MemTotal, in kB), reads its second
     * whitespace-separated field and multiplies it by 1024 to get bytes; for example, 2048000 kB
     * becomes 2097152000. On an IOException the error is logged and the cached value stays
     * unchanged.
     */
    private static long readTotalMemory() {
        if (totalMemory <= 0) {
            try {
                FileReader fileReader = new FileReader("/proc/meminfo");
                BufferedReader localBufferedReader = new BufferedReader(fileReader, 8192);
                String line = localBufferedReader.readLine();
                totalMemory = Long.valueOf(line.split("\\s+")[1]) * 1024;
                localBufferedReader.close();
            } catch (IOException e) {
                StatLogger.error(e.toString());
            }
        }
        return totalMemory;
    }

    /**
     * Returns the installed versionCode, or -1 when the package manager does not know the package;
     * jumpToShield uses -1 to mean not installed.
     */
    private int getVersionCode(String packageName) {
        int versionCode = -1;
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            StatLogger.error(e.toString());
        }
        return versionCode;
    }

    /**
     * List adapter: this module adds its headers, and RecommendCallback adds recommendation rows
     * or an empty footer.
     */
    final class ResultAdapter extends GameItemAdapter {

        public ResultAdapter(Context context) {
            super(context, new ArrayList<>());
            // This adapter serves as the factory for both of its own view types: GameItemAdapter
            // registers createHolder for 10001 and 10002.
        }

        /**
         * Maps 10001 to a title row and 10002 to a horizontal game row that carries the adapter's
         * recommendType and statInfo; any other type yields null.
         */
        @Override
        public final ItemViewHolder<?> createHolder(ViewGroup parent, int viewType) {
            ItemViewHolder<?> holder;
            switch (viewType) {
                case 10001:
                    holder = new TitleViewHolder2(parent);
                    break;
                case 10002: {
                    HorizontalGameExpandView view = new HorizontalGameExpandView(parent.getContext());
                    view.setRecommandType(recommendType);
                    RecommendViewHolder2 gameHolder = new RecommendViewHolder2(parent, view);
                    holder = gameHolder;
                    gameHolder.statInfo = statInfo;
                    break;
                }
                default:
                    holder = null;
                    break;
            }
            return holder;
        }
    }

    /**
     * Game row holder that logs a recommendation exposure with the game's recId, once per layout
     * position, through the module's exposedRecIds.
     */
    public final class RecommendViewHolder2 extends ExpandableGameViewHolder {

        public RecommendViewHolder2(ViewGroup parent, View itemView) {
            super(itemView);
        }

        @Override
        public final void onVisibleToUser() {
            super.onVisibleToUser();
            int pos = getLayoutPosition();
            if (!exposedRecIds.contains(pos)) {
                StatManager.getInstance().recordArgs("recsys_show", itemData.getGame().recommend.recId);
                exposedRecIds.add(pos);
            }
        }
    }

    /**
     * -----------------------------------------------------------------------------
     * SECTION: View Holders.
     * -----------------------------------------------------------------------------
     */

    final class TipViewHolder extends ItemViewHolder<Object> {
        /**
         * Download tip header. The tip text and button label depend on
         * downloadRecord.downloadState: states 4 and 3 each pick a fixed word, and any other state
         * leaves it empty.
         */
        final CleanResultModule owner = CleanResultModule.this;

        public TipViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.shield_clean_result_tip_head, parent, false));
        }

        @Override
        public final void onViewCreated(View itemView) {
            super.onViewCreated(itemView);
            ((TextView) findView(R.id.tip_tv)).setText(itemView.getContext().getString(R.string.clean_install_or_download_tip,
                    downloadRecord.appName,
                    downloadRecord.downloadState == 4 ?
                            "\u4e0b\u8f7d" : (downloadRecord.downloadState == 3) ?
                            "\u5b89\u88c5" : ""));
            Button btn = ((Button) findView(R.id.retry_button));
            btn.setText(downloadRecord.downloadState == 4 ?
                    "\u91cd\u8bd5" : (downloadRecord.downloadState == 3) ?
                    "\u5b89\u88c5" : "");

            btn.setOnClickListener(new TipButtonClickListener(this));
        }
    }

    /**
     * Header shown in list mode: a size value, its unit, the tip text, and an action whose click
     * goes through jumpToShield.
     */
    final class SmallHeadViewHolder extends ItemViewHolder<Object> {

        String sizeText;
        String suffixText;
        String tipText;

        TextView sizeView;
        TextView suffixView;
        TextView tipView;
        TextView actionView;

        public SmallHeadViewHolder(ViewGroup parent, String size, String sizeSuffix, String tip) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.shield_clean_result_small_head, parent, false));
            this.sizeText = size;
            this.suffixText = sizeSuffix;
            this.tipText = tip;

            sizeView.setText(sizeText);
            suffixView.setText(suffixText);
            tipView.setText(this.tipText);

            actionView.setOnClickListener(new JumpToShieldClickListener(CleanResultModule.this));
        }

        @Override
        public final void onViewCreated(View itemView) {
            // Looks up views by the same ids the full-screen summary uses, but inside this
            // header's own layout.
            sizeView = ((TextView) itemView.findViewById(R.id.advice_msg_size));
            suffixView = ((TextView) itemView.findViewById(R.id.advice_msg_size_suffix));
            tipView = ((TextView) itemView.findViewById(R.id.clean_result_tip_tv));
            actionView = ((TextView) itemView.findViewById(R.id.game_btn));
        }
    }

    /**
     * Footer added by RecommendCallback when the recommendation reply is empty or the request
     * fails.
     */
    final class EmptyViewHolder2 extends ItemViewHolder<Object> {

        public EmptyViewHolder2(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ng_sv_error_simple, parent, false));
        }
    }
}
