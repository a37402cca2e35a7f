/*
 * Shows the outcome of a rubbish clean and then a list of recommended games. When the page becomes
 * visible with a positive selected size, a full-height panel shows the freed size and a
 * memory-percent tip. The panel fades in and then shrinks to a compact block over 950 ms, after
 * which the RecyclerView replaces it; with nothing selected, the list shows at once. The list
 * header repeats the same numbers (or the last stored clean size), and its button opens the app
 * named by SHIELD_PACKAGE_NAME or falls back to a browser page. Below the header, a single network
 * request fills in a title row plus game rows, or an error footer.
 */
package cn.brivovia.moneyshield.ui.result;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.brivovia.download.pojo.DownloadRecord;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.game.RecommendColumn;
import cn.brivovia.gamemanager.recommend.HorizontalGameItemView;
import cn.brivovia.gamemanager.recommend.pojo.RecommendContext;
import cn.brivovia.gamemanager.recommend.pojo.RecommendPage;
import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.BizLogItemViewHolder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.moneyshield.R;
import cn.brivovia.moneyshield.model.RubbishSummary;
import cn.brivovia.moneyshield.model.config.MoneyShieldConfig;
import cn.brivovia.moneyshield.model.pojo.GameItemData;
import cn.brivovia.moneyshield.model.pojo.TitleItemData;
import cn.brivovia.moneyshield.ui.base.ToolBarPage;
import cn.brivovia.moneyshield.ui.clear.ClearFragment;
import cn.brivovia.moneyshield.util.SizeFormatter;
import cn.brivovia.genericframework.bundle.BundleBuilder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.norrirel.adapter.HeaderFooterAdapter;
import com.norrirel.adapter.model.ItemWrapper;
import com.norrirel.adapter.viewholder.BaseViewHolder;
import com.norrirel.adapter.viewholder.MultiTypeAdapter;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Two views hold the result: containerBase for the animated panel, and recyclerView for the header
 * and recommendations. Their visibility is swapped in onVisibilityChanged and at the end of the
 * animation.
 */
public class ResultModule extends ToolBarPage {

    private static final String SHIELD_PACKAGE_NAME = "com.ali.money.shield";
    /**
     * Total device memory in bytes, read from /proc/meminfo once and shared by every instance. It
     * stays 0, and the file is read again on the next call, while reading fails.
     */
    private static long cachedTotalMemory;

    View containerBase;
    View resultMsgContainer;
    View resultMsgContainerExtra;
    View adviceContainer;
    TextView adviceSizeText;
    TextView adviceSizeSuffixText;
    TextView cleanResultTipText;
    TextView qdTipText;
    TextView gameButton;
    RecyclerView recyclerView;
    HeaderFooterAdapter<ItemWrapper> adapter;
    DownloadRecord downloadRecord;

    private List<Integer> integerList = new ArrayList<>();
    /**
     * Set before the recommendation request is sent, so a page instance asks at most once, even
     * after a failure, and at most one error footer is added.
     */
    private boolean recommendRequested;

    @Override
    protected View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        View contentView = layoutInflater.inflate(R.layout.shield_clean_result_module, container, false);
        containerBase = contentView.findViewById(R.id.result_msg_container_base);
        resultMsgContainer = contentView.findViewById(R.id.result_msg_container);
        resultMsgContainerExtra = contentView.findViewById(R.id.result_msg_container1);
        qdTipText = (TextView) contentView.findViewById(R.id.qd_tip_tv);
        adviceContainer = contentView.findViewById(R.id.advice_msg_subcontainer);
        adviceSizeText = (TextView) contentView.findViewById(R.id.advice_msg_size);
        adviceSizeSuffixText = (TextView) contentView.findViewById(R.id.advice_msg_size_suffix);
        cleanResultTipText = (TextView) contentView.findViewById(R.id.clean_result_tip_tv);
        gameButton = (TextView) contentView.findViewById(R.id.game_btn);
        // From here on the adapter is built. View type 10001 is a title row and 10002 is a game
        // row. The same numbers are written into TitleItemData.viewType and
        // GameItemData.recommendType, and they must stay equal to the registered types.
        setToolBarColor(ClearFragment.safeColor);

        MultiTypeAdapter<ItemWrapper> itemWrapperMultiTypeAdapter = new MultiTypeAdapter<ItemWrapper>(new MultiTypeAdapter.ViewTypeResolver<ItemWrapper>() {
            @Override
            public int resolveType(List<ItemWrapper> data, int position) {
                return data.get(position).getItemType();
            }
        });
        itemWrapperMultiTypeAdapter
                .register(10001, R.layout.layout_title_view, ResultModule.TitleViewHolder.class)
                .registerWithListener(10002, R.layout.layout_game_item_vh, ResultModule.RecommendGameViewHolder.class, new ResultModule.ItemClickListener<GameItemData>() {
                    // Called through RecommendGameViewHolder.bindGameClick with the listener given
                    // to registerWithListener. It logs a game_click stat and opens the game detail
                    // page for that game id.
                    @Override
                    public void onItemClick(View ItemView, GameItemData item, int position) {
                        if (item != null) {
                            int gameId = item.downLoadItemDataWrapper.getGameId();
                            BizLogBuilder.ofStat("game_click").put("column_name", "yxtj").put("column_element_name", "cnxh")
                                    .put("game_id", gameId)
                                    .commit();
                            Navigation.navigate(PageType.GAME_DETAIL, new BundleBuilder().put("gameId", gameId).put("from_column", "cnxh").build());
                        }
                    }
                });
        recyclerView = (RecyclerView) contentView.findViewById(R.id.list);
        adapter = new HeaderFooterAdapter<>(getContext3(), new ArrayList<ItemWrapper>(), itemWrapperMultiTypeAdapter);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext3()));

        // The header is created here once, from the summary returned by inflateView. With a
        // positive selected size it shows that size and the memory-percent tip. Otherwise it shows
        // the size stored under the last-clean key (0 if absent) and the "no need to clean" text.
        RubbishSummary rubbishSummary = (RubbishSummary) inflateView();
        long size = rubbishSummary.getSelectedSize();
        if (size > 0) {
            adapter.addHeader(new ResultModule.SmallHeadViewHolder(
                    recyclerView, SizeFormatter.formatSizeShort(getContext3(), size),
                    SizeFormatter.formatSizeUnit(getContext3(), size),
                    formatCleanPercent(rubbishSummary.getMemoryBoostSize(getContext3())))
            );
        } else {
            long lastTotalSize = GlobalContext.getInstance().getStorage().getLong("prefs_key_last_clean_rubbish_size", 0);
            adapter.addHeader(new ResultModule.SmallHeadViewHolder(
                    recyclerView, SizeFormatter.formatSizeShort(getContext3(), lastTotalSize),
                    SizeFormatter.formatSizeUnit(getContext3(), lastTotalSize),
                    getContext3().getString(R.string.clean_no_need_to_clean)));
        }

        return contentView;
    }

    @Override
    protected void onVisibilityChanged(boolean visibleToUser) {
        super.onVisibilityChanged(visibleToUser);

        // Each time the page becomes visible, the stored pending rubbish size is reset to 0 and
        // other processes are notified over IPC. This happens before the recommendation guard, so
        // it repeats on every visit.
        if (visibleToUser) {
            // reset
            GlobalContext.getInstance().getStorage().putInt("prefs_key_rubbish_size", 0);
            IPCNotificationTransfer.sendNotification("base_biz_shield_garbage_cleaned");

            RubbishSummary rubbishSummary = (RubbishSummary) inflateView();
            long size = rubbishSummary.getSelectedSize();
            // A positive size shows the full-height panel and starts the animation, which later
            // reveals the list. Otherwise the list is shown right away.
            if (size > 0) {
                containerBase.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                adviceSizeText.setText(SizeFormatter.formatSizeShort(getContext3(), size));
                adviceSizeSuffixText.setText(SizeFormatter.formatSizeUnit(getContext3(), size));
                cleanResultTipText.setText(formatCleanPercent(rubbishSummary.getMemoryBoostSize(getContext3())));
                layoutResultViews();
                playResultAnimation();
            } else {
                containerBase.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }

            // Requests up to 10 recommendations once per page, with a fresh cache_key so it
            // fetches new data instead of a cached reply.
            if (recommendRequested) {
                return;
            }
            recommendRequested = true;
            // The arguments are page 1 with size 10, so at most 10 games come back. The
            // recommendPage and context objects are serialized with fastjson and parsed back into
            // JSON objects, so they are sent as nested objects rather than strings.
            RecommendPage recommendPage = new RecommendPage(1, "", 1, 10);
            RecommendContext recommendContext = new RecommendContext();
            recommendContext.currentPage = "qljgy";
            NGRequest.create()
                    .setHost(NGHost.CLIENT_SERVICE)
                    .setApiName("/api/game.recommend.listRecommendColumn")
                    .put("sceneId", "9app_you_may_also_like")
                    .put("recommendPage", JSON.parseObject(JSON.toJSONString(recommendPage)))
                    .put("context", JSON.parseObject(JSON.toJSONString(recommendContext)))
                    .put("cache_key", "crt:" + System.nanoTime())
                    .execute(new DataCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            List<RecommendColumn> list = new ArrayList();
                            // The body is read as a JSON object whose "list" array holds columns.
                            // A missing array leaves the column list empty, which leads to the
                            // error footer below.
                            JSONObject pageData = JSON.parseObject(s);
                            JSONArray recordList = pageData.getJSONArray("list");
                            if (recordList != null) {
                                for (int i = 0; i < recordList.size(); i++) {
                                    // Each fastjson object is rebuilt as an org.json object
                                    // because RecommendColumn.parse takes that type. Backup
                                    // columns are still used and are only logged as an error.
                                    RecommendColumn recommendColumn = RecommendColumn.parse(new org.json.JSONObject(recordList.getJSONObject(i)));
                                    list.add(recommendColumn);
                                    if (recommendColumn.isBackup()) {
                                        NgLog.error("rec#容灾数据,请注意");
                                    }
                                }
                            }

                            // Only the first column is shown. Its games are added only when the
                            // list is non-empty and its first entry is non-null; otherwise an
                            // error footer is added instead.
                            if (list.size() > 0) {
                                ArrayList<Game> gList = list.get(0).getList();
                                if (gList != null && gList.size() > 0 && gList.get(0) != null) {
                                    TitleItemData titleItemData = new TitleItemData();
                                    titleItemData.showItemDecoration = true;
                                    titleItemData.title = getContext3().getString(R.string.game_detail_like_title);
                                    titleItemData.viewType = 10001;
                                    // The title row is added before the game rows so that it sits
                                    // directly above them.
                                    adapter.addItem(ItemWrapper.of(titleItemData, 10001));
                                    // The raw Collection cast is needed because ofList returns
                                    // wrappers typed to GameItemData while the adapter holds
                                    // ItemWrapper.
                                    adapter.addItems((Collection) ItemWrapper.ofList(toGameItemData(gList), 10002));
                                    BizLogBuilder.ofStat("block_show").put("column_name", "yxtj").put("column_element_name", "cnxh")
                                            .commit();
                                } else {
                                    adapter.addFooter(new ResultModule.ErrorViewHolder(recyclerView));
                                }
                            } else {
                                adapter.addFooter(new ResultModule.ErrorViewHolder(recyclerView));
                            }
                        }

                        @Override
                        public void onFailure(String s, String s1) {
                            // A failed request is handled like an empty result: one error footer
                            // below the header.
                            adapter.addFooter(new ResultModule.ErrorViewHolder(recyclerView));
                        }
                    });
        }
    }

    /**
     * The status bar height plus 44 dp. Subtracting this from the screen height gives the panel's
     * full height in both layoutResultViews and playResultAnimation.
     */
    private int getTopOffset() {
        return KeyboardUtil.getStatusBarHeight() + DensityUtils.dipToPx(getContext3(), 44);
    }

    /**
     * Returns an empty list for null input. Each Game is wrapped with recommendType 10002 so it
     * maps to the game row type registered in onCreateView.
     */
    public List<GameItemData> toGameItemData(List<Game> rawdata) {
        if (rawdata == null) {
            return new ArrayList<>();
        }
        List<GameItemData> result = new ArrayList<>();
        for (Game game : rawdata) {
            GameItemData data = new GameItemData();
            data.downLoadItemDataWrapper = game;
            data.recommendType = 10002;
            result.add(data);
        }
        return result;
    }

    /**
     * Puts the panel into the animation's starting state: full content height, with the texts and
     * button shifted down and scaled 1.5x around their top centre. playResultAnimation brings each
     * of them back to translation 0 and scale 1. The offsets here must match the ones it computes.
     */
    private void layoutResultViews() {
        // Measuring with 0 (an unspecified spec) gives measured sizes before the first layout
        // pass. The pivots and the extra-message offset below depend on those sizes.
        resultMsgContainerExtra.measure(0, 0);
        qdTipText.measure(0, 0);
        resultMsgContainer.getLayoutParams().height = KeyboardUtil.getScreenHeight(getContext3()) - getTopOffset();
        //qdTipText Target Position Y
        qdTipText.setTranslationY(DensityUtils.dipToPx(getContext3(), 113 + 34));
        // A top pivot keeps the scaled text growing downward from its translated position, and a
        // half-width X pivot keeps it horizontally centred.
        qdTipText.setPivotY(0);
        qdTipText.setPivotX(qdTipText.getMeasuredWidth() / 2);
        qdTipText.setScaleX(1.5f);
        qdTipText.setScaleY(1.5f);

        // The extra message starts 29 dp below the tip's start position (147 dp), minus the tip's
        // height and 6 dp scaled by 1.5, so it sits just under the enlarged tip.
        resultMsgContainerExtra.setTranslationY(DensityUtils.dipToPx(getContext3(), 113 + 34 + 29) - qdTipText.getMeasuredHeight() - DensityUtils.dipToPx(getContext3(), 6) * 1.5f);
        resultMsgContainerExtra.setPivotY(0);
        resultMsgContainerExtra.setPivotX(resultMsgContainerExtra.getMeasuredWidth() / 2);
        resultMsgContainerExtra.setScaleX(1.5f);
        resultMsgContainerExtra.setScaleY(1.5f);

        //game Target Position Y
        gameButton.setTranslationY(DensityUtils.dipToPx(getContext3(), 250));
        // The button's X pivot is a fixed 60 dp rather than half its measured width, because the
        // button is not measured here.
        gameButton.setPivotY(0);
        gameButton.setPivotX(DensityUtils.dipToPx(getContext3(), 60));
        gameButton.setScaleX(1.5f);
        gameButton.setScaleY(1.5f);
    }

    /**
     * Plays a 150 ms fade-in, then an 800 ms move that shrinks the panel. When the move ends, the
     * panel is hidden and the list is shown.
     */
    private void playResultAnimation() {
        // ofInt(0, 1) only drives the timing. Both listeners read getAnimatedFraction, which gives
        // a smooth float, while the int animated value would only jump from 0 to 1.
        final ValueAnimator alphaAnimator = ValueAnimator.ofInt(0, 1);
        alphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float progress = valueAnimator.getAnimatedFraction();
                qdTipText.setAlpha(progress);
                cleanResultTipText.setAlpha(progress);
                gameButton.setAlpha(progress);
            }
        });
        alphaAnimator.setDuration(150);

        final ValueAnimator translationYAnimator = ValueAnimator.ofInt(0, 1);
        final int contentHeight = KeyboardUtil.getScreenHeight(getContext3()) - getTopOffset();
        // The panel height runs from contentHeight down to 113 dp. For example, with a 1920 px
        // screen, a 72 px status bar and density 3: contentHeight is 1920 - 72 - 132 = 1716,
        // offset is 1716 - 339 = 1377, and halfway through the height is 1716 - 688 = 1028
        // (int-truncated).
        final int offset = contentHeight - DensityUtils.dipToPx(getContext3(), 113);
        final int qdTipOffset = DensityUtils.dipToPx(getContext3(), 113 + 34);
        final int gameOffset = DensityUtils.dipToPx(getContext3(), 250);

        // This is the same value layoutResultViews sets as the extra message's start translation.
        // It is truncated to int here, so the first frame can differ from it by under a pixel.
        final int extraMsgTranslationY = (int) (DensityUtils.dipToPx(getContext3(), 113 + 34 + 29) - qdTipText.getMeasuredHeight() - DensityUtils.dipToPx(getContext3(), 6) * 1.5);
        translationYAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float progress = valueAnimator.getAnimatedFraction();
                // Each frame moves translations linearly toward 0 and scales from 1.5 toward 1.0
                // (0.5 * progress is subtracted).
                resultMsgContainer.getLayoutParams().height = (int) (contentHeight - offset * progress);
                resultMsgContainerExtra.setTranslationY(extraMsgTranslationY * (1f - progress));
                resultMsgContainerExtra.setScaleX(1.5f - 0.5f * progress);
                resultMsgContainerExtra.setScaleY(1.5f - 0.5f * progress);

                gameButton.setTranslationY(gameOffset * (1f - progress));
                gameButton.setScaleX(1.5f - 0.5f * progress);
                gameButton.setScaleY(1.5f - 0.5f * progress);

                qdTipText.setTranslationY(qdTipOffset * (1f - progress));
                qdTipText.setScaleX(1.5f - 0.5f * progress);
                qdTipText.setScaleY(1.5f - 0.5f * progress);
                // Changing LayoutParams.height does not re-lay out the view by itself, so a layout
                // is requested on every frame.
                resultMsgContainer.requestLayout();
            }
        });
        translationYAnimator.setDuration(800);
        translationYAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The list's header shows the same size and tip, so swapping to it after the panel
                // reaches its compact size keeps the result on screen.
                containerBase.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        });

        final AnimatorSet animatorSet = new AnimatorSet();
        // Played in sequence so the texts are fully visible before they start moving.
        animatorSet.playSequentially(alphaAnimator, translationYAnimator);
        animatorSet.start();
    }

    /**
     * Turns the freed memory into a percent of total memory, at least 1, truncated to an int. It
     * then picks a speed figure from strict thresholds: above 70 gives 30, above 50 gives 25,
     * above 30 gives 20, above 20 gives 15, above 10 gives 10, and anything else gives 5. For
     * example, 600 MiB of 2 GiB is 29.29 percent, which shows as "29%" with speed 15.
     */
    private String formatCleanPercent(long memorySize) {
        float totalMemory = getTotalMemory();
        // Multiplying by 100 as a long before the float conversion keeps the percent from being
        // truncated early. Math.abs makes negative inputs count as their size.
        float percent = (float) (Math.abs(memorySize) * 100L) / Math.abs(totalMemory);
        // Values below 1, including 0, are shown as 1 percent.
        if (percent < 1) {
            percent = 1;
        }
        String percentStr = String.valueOf((int) percent);
        int speedPercent = 5;
        if (percent > 70) {
            speedPercent = 30;
        } else if (percent > 50) {
            speedPercent = 25;
        } else if (percent > 30) {
            speedPercent = 20;
        } else if (percent > 20) {
            speedPercent = 15;
        } else if (percent > 10) {
            speedPercent = 10;
        }

        // The string resource takes two format arguments: the percent with a "%" appended, and the
        // speed figure as plain digits.
        return String.format(getContext3().getString(R.string.alicleaner_result_detail), percentStr + "%", String.valueOf(speedPercent));
    }

    /**
     * Computed on first use and reused while the cached value is positive.
     */
    public static long getTotalMemory() {
        if (cachedTotalMemory <= 0) {
            try {
                FileReader e = new FileReader("/proc/meminfo");
                BufferedReader localBufferedReader = new BufferedReader(e, 8192);
                // Only the first line is read. In the Linux /proc/meminfo format this is the
                // total-memory line, with fields separated by whitespace, so index 1 is the number
                // in kB.
                String[] arrayOfString = localBufferedReader.readLine().split("\\s+");
                // kB are converted to bytes so the value is in the same unit as the memory size
                // passed to formatCleanPercent.
                cachedTotalMemory = Long.valueOf(arrayOfString[1]) * 1024;
                localBufferedReader.close();
            } catch (IOException e) {
                NgLog.warn(e.toString());
            }
        }

        return cachedTotalMemory;
    }

    /**
     * Binds a GameItemData into a HorizontalGameItemView. It attaches the row's click to the
     * registered ItemClickListener and logs a game_show stat when the row is attached.
     */
    public static class RecommendGameViewHolder extends BizLogItemViewHolder {
        private HorizontalGameItemView gameView;
        private GameItemData gameItem;

        @Override
        public void onBindEntryWithArgs(Object data, Object args) {
            bindGameClick((GameItemData) data, args);
        }

        /**
         * The inflated item layout's root must be a HorizontalGameItemView, because the cast here
         * fails otherwise.
         */
        public RecommendGameViewHolder(View itemView) {
            super(itemView);
            gameView = (HorizontalGameItemView) itemView;
        }

        /**
         * Keeps the item so notifyAttached can log its game id. The column bundle passed to the
         * game view carries the same column names as the click and show stats.
         */
        public void bindGame(GameItemData item) {
            super.bindData(item);
            gameItem = item;
            Bundle bundle = new Bundle();
            bundle.putString("column_name", "yxtj");
            bundle.putString("column_element_name", "cnxh");
            gameView.setData(item.downLoadItemDataWrapper, bundle);
        }

        @Override
        public void bindData(Object data) {
            bindGame((GameItemData) data);
        }

        /**
         * The listener is read when the row is bound and captured with that row's data. The
         * position is taken only at click time, so it follows moves in the adapter.
         */
        public void bindGameClick(final GameItemData data, Object args) {
            super.onBindEntryWithArgs(data, args);
            final ItemClickListener listener = (ItemClickListener) this.getListener();
            {
                this.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(v, data, getItemPosition());
                        }
                    }
                });
            }
        }

        @Override
        public void notifyAttached() {
            super.notifyAttached();
            // Nothing is logged for a row that was attached before any game was bound. A missing
            // game wrapper logs game id 0.
            if (gameItem != null) {
                BizLogBuilder.ofStat("game_show").put("column_name", "yxtj").put("column_element_name", "cnxh")
                        .put("game_id", gameItem == null || gameItem.downLoadItemDataWrapper == null ? 0 : gameItem.downLoadItemDataWrapper.getGameId())
                        .commit();
            }
        }
    }

    /**
     * Receives the clicked view, the bound item and its adapter position at click time.
     */
    public static interface ItemClickListener<D> {
        public void onItemClick(View view, D data, int pos);
    }

    /**
     * Shows a TitleItemData. The "more" view is visible only when the item has a non-empty
     * jumpUrl.
     */
    public static class TitleViewHolder extends BaseViewHolder {

        protected TextView titleText;
        protected LinearLayout headerLayout;
        protected TextView titleMoreView;
        protected TitleItemData titleItem;

        @Override
        public Object getData() {
            return getTitleItem();
        }

        @Override
        public void bindData(Object data) {
            bindTitle((TitleItemData) data);
        }

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleText = (TextView) findView(R.id.titleTextView);
            headerLayout = (LinearLayout) findView(R.id.headerLayout);
            titleMoreView = (TextView) findView(R.id.titleMoreView);
        }

        /**
         * Only the top padding is set (12 dp); left, right and bottom are set to 0.
         */
        protected void applyHeaderPadding() {
            int verticalPadding = DensityUtils.dipToPx(getContext(), 12);
            headerLayout.setPadding(0, verticalPadding, 0, 0);
        }

        /**
         * Calls both base binders before storing the item, so getData and isDecorationShown return
         * this item afterwards.
         */
        public void bindTitle(TitleItemData item) {
            super.bindData(item);
            super.setData2(item);
            titleItem = item;
            titleText.setText(item.title);
            if (!TextUtils.isEmpty(item.jumpUrl)) {
                titleMoreView.setVisibility(View.VISIBLE);
            } else {
                titleMoreView.setVisibility(View.GONE);
            }
        }

        public TitleItemData getTitleItem() {
            return titleItem;
        }

        /**
         * Defaults to showing the decoration when no title has been bound yet.
         */
        public boolean isDecorationShown() {
            if (titleItem != null) {
                return titleItem.showItemDecoration;
            } else {
                return true;
            }
        }
    }

    /**
     * Inner class, so it reads the page's downloadRecord and adapter. downloadRecord must be
     * non-null by the time the view is bound.
     */
    class TipHeadViewHolder extends BaseViewHolder<Object> {

        public TipHeadViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.shield_clean_result_tip_head, parent, false));
        }

        @Override
        public void bindView(View itemView) {
            super.bindView(itemView);
            TextView tipTV = (TextView) findView(R.id.tip_tv);
            // The tip combines the app name with an action word chosen from downloadState. States
            // other than 3 or 4 give an empty word.
            tipTV.setText(getContext().getString(R.string.clean_install_or_download_tip, downloadRecord.appName, getTipActionText()));
            Button retryBtn = (Button) findView(R.id.retry_button);
            retryBtn.setText(getButtonText());
            retryBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (downloadRecord.downloadState != 4) {
                        switch (downloadRecord.downloadState) {
                        }
                    }
                    BizLogBuilder.ofStat("btn_click")
                            .putPairs("qd_result_tip");

                    // Clicking always removes this header from the page's adapter, whatever the
                    // download state is.
                    adapter.removeHeader(TipHeadViewHolder.this);
                }
            });
        }

        /**
         * Only states 4 and 3 have action text; every other state returns an empty string.
         */
        private String getTipActionText() {
            if (downloadRecord.downloadState == 4) {
                return "下载";
            } else if (downloadRecord.downloadState == 3) {
                return "安装";
            }

            return "";
        }

        /**
         * Same state mapping as getTipActionText, except that state 4 gets a retry label on the
         * button.
         */
        private String getButtonText() {
            if (downloadRecord.downloadState == 4) {
                return "重试";
            } else if (downloadRecord.downloadState == 3) {
                return "安装";
            }

            return "";
        }
    }

    /**
     * Compact result header at the top of the list. It keeps the three display strings and writes
     * them into its views during construction.
     */
    class SmallHeadViewHolder extends BaseViewHolder<Object> {
        TextView sizeText;
        TextView suffixText;
        TextView tipText;
        TextView actionButton;
        String sizeValue;
        String suffixValue;
        String tipValue;

        public SmallHeadViewHolder(ViewGroup parent, String size, String suffix, String tip) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.shield_clean_result_small_head, parent, false));
            sizeValue = size;
            suffixValue = suffix;
            tipValue = tip;
            // Relies on bindView having filled the TextView fields during the base constructor. If
            // it had not, bindTexts would find the fields null.
            bindTexts();
        }

        @Override
        public void bindView(View itemView) {
            sizeText = (TextView) itemView.findViewById(R.id.advice_msg_size);
            suffixText = (TextView) itemView.findViewById(R.id.advice_msg_size_suffix);
            tipText = (TextView) itemView.findViewById(R.id.clean_result_tip_tv);
            actionButton = (TextView) itemView.findViewById(R.id.game_btn);
        }

        public void bindTexts() {
            sizeText.setText(sizeValue);
            suffixText.setText(suffixValue);
            tipText.setText(tipValue);
            // The click opens the target app or the browser fallback, then logs the summary's
            // source under the result-button stat.
            actionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    launchShieldOrBrowser();
                    RubbishSummary rubbishSummary = (RubbishSummary) inflateView();
                    BizLogBuilder.ofStat("btn_click").put("qljg_qmyh", rubbishSummary.getSource()).commit();
                }
            });
        }
    }

    /**
     * The browser page opens when the package is not installed (version -1) or when it has no
     * launch intent. In every other case the app itself is started.
     */
    private void launchShieldOrBrowser() {
        int verCode = getVersionCode(ResultModule.SHIELD_PACKAGE_NAME);
        if (verCode == -1) {
            Navigation.navigate(PageType.BROWSER, new BundleBuilder().put("url", MoneyShieldConfig.getJumpUrl()).build());
        } else {
            if (!launchPackage(ResultModule.SHIELD_PACKAGE_NAME, MoneyShieldConfig.getNativeJumpUrl(), verCode)) {
                Navigation.navigate(PageType.BROWSER, new BundleBuilder().put("url", MoneyShieldConfig.getJumpUrl()).build());

            }
        }
    }

    /**
     * Returns -1 when the package is not installed; otherwise it returns the installed
     * versionCode.
     */
    private int getVersionCode(String packageName) {
        int version = -1;
        try {
            PackageInfo info = getContext3().getPackageManager().getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            version = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            NgLog.warn(e.toString());
        }

        return version;
    }

    /**
     * Returns false only when the package has no launch intent. Otherwise it starts the app and
     * returns true.
     */
    private boolean launchPackage(String packageName, String scheme, int versionCode) {
        final Intent launchIntent = getContext3().getPackageManager().getLaunchIntentForPackage(packageName);
        if (launchIntent == null) {
            return false;
        }
        int upgradeVersionCode = MoneyShieldConfig.getVersionCode();
        // The native jump URI is attached only when the installed version is at least the
        // configured one. For example, installed 300 and configured 250 gets the URI, while
        // installed 200 gets a plain launch.
        if (versionCode >= upgradeVersionCode) {
            launchIntent.setData(Uri.parse(scheme));
        }
        getContext3().startActivity(launchIntent);

        return true;
    }

    /**
     * Footer added below the header when the recommendation request fails or returns no usable
     * games.
     */
    class ErrorViewHolder extends BaseViewHolder<Object> {
        public ErrorViewHolder(ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.ng_sv_error_simple, parent, false));
        }
    }
}
