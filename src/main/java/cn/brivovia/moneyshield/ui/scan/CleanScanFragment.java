/*
 * Runs a junk-cleaner scan while this page is visible and shows its progress as a growing list, a
 * running selected-size total and a progress bar. CleanScanTask turns each raw scanner event into
 * a ScanResult or a text message and publishes it through its ProgressReporter.
 * updateScanProgress, reached through onTaskUpdated, folds each ScanResult into the page's
 * RubbishSummary tree, which is shared with the list adapter. Becoming visible starts a fresh
 * scan, adapter and intro animations, and becoming hidden tears all of them down. When the scan
 * ends or is stopped, animateToResult shrinks the header, slides the list away and then opens the
 * clear module or the result module, depending on whether anything is selected.
 */
package cn.brivovia.moneyshield.ui.scan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.moneyshield.R;
import cn.brivovia.moneyshield.model.CheckTree;
import cn.brivovia.moneyshield.model.CheckTree.Node;
import cn.brivovia.moneyshield.model.CleanItem;
import cn.brivovia.moneyshield.model.RubbishSummary;
import cn.brivovia.moneyshield.service.ClearService;
import cn.brivovia.moneyshield.ui.ProgressView;
import cn.brivovia.moneyshield.ui.base.ToolBarPage;
import cn.brivovia.moneyshield.util.ScoreColors;
import cn.brivovia.moneyshield.util.SizeFormatter;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.cleaner.CleanerScanner;
import com.ali.money.shield.sdk.cleaner.cleaner.ScanExecutor;
import com.ali.money.shield.sdk.cleaner.core.JunkData;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;
import com.ali.money.shield.sdk.cleaner.utils.CommonTask;
import com.ali.money.shield.sdk.cleaner.utils.FutureData;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the callback for the scan task's posted, updated and cancelled events, and as a listener
 * on the check tree so the list redraws whenever the tree changes.
 */
public class CleanScanFragment extends ToolBarPage implements CheckTree.TreeListener, CommonTask.CommonTaskPosted,
        CommonTask.CommonTaskUpdated, CommonTask.CommonTaskCancelled {

    /**
     * Pressing it cancels the scan; it is disabled once the result animation begins.
     */
    View scanStopBtn;

    TextView scanMsgText;

    /**
     * Swept across the screen by translateAnimator while the scan runs.
     */
    View cleanerScanMsgBg;

    /**
     * Its background colour is animated during the scan, and its height is shrunk by
     * animateToResult.
     */
    View adviceMsgContainer;

    View adviceMsgSubcontainer;

    /**
     * Shows the number part of the current selected size; adviceMsgSizeSuffix shows the unit.
     */
    TextView adviceMsgSize;

    TextView adviceMsgSizeSuffix;

    View scanningMsgContainer;

    ProgressView progressView;

    /**
     * Its top margin is animated together with the header height in animateToResult.
     */
    View scanListContainer;

    ListView scanListView;

    /**
     * Non-null only while the page is visible, which is why onChanged checks it before notifying.
     */
    ScanAdapter adapter;

    /**
     * Holds the running scan, or null when there is none; startScanTask cancels any old task
     * before replacing it.
     */
    CleanScanTask scanTask;

    /**
     * The three animators are kept in fields so that hiding the page can cancel them; each cancel
     * helper also nulls its field.
     */
    ObjectAnimator translateAnimator;

    ValueAnimator colorAnimator;

    ValueAnimator shakeAnimator;

    /**
     * One step of the list's drop-in animation, 49dp in pixels; the list starts four steps above
     * its place.
     */
    int listOffsetPx;

    /**
     * Scanner run with ClearService.fullMask that converts every scanner event into data the UI
     * can apply directly; all of its output leaves through progressReporter.
     */
    private class CleanScanTask extends CleanerScanner {

        /**
         * Bound to this task, so updates go to publishProgress and cancellation checks read this
         * task's state.
         */
        private FutureData progressReporter = new ProgressReporter(this);

        /**
         * Zero means no text has been sent yet, so the first throttled message always passes.
         */
        private long lastUpdateTime = 0;

        public CleanScanTask(Context context, CommonTask.CommonTaskPosted callback) {
            super(context, callback, ClearService.fullMask);
        }

        /**
         * Factory hook used by the scanner, so the events it later hands to onScanning are
         * ScanResult instances; the instanceof guard below relies on this.
         */
        @Override
        public ScanExecutor.ScanData generate(int type, int state, Object obj) {
            return new ScanResult(type, state, obj);
        }

        /**
         * Dispatches on the event state: 0 shows the category label, 1 forwards a String payload
         * as text, 2 turns a found item into list entries, and 3 marks a category as finished. Any
         * other state is ignored.
         */
        @Override
        public void onScanning(ScanExecutor.ScanData data) {
            if (!(data instanceof ScanResult))
                return;

            switch (data.mState) {
                case 0:
                    updateScanMessage((ScanResult) data);
                    break;
                case 1:
                    Object obj = data.mObj;
                    if (obj instanceof String) {
                        postMessage((String) obj);
                    }
                    break;
                case 2:
                    collectJunk((ScanResult) data);
                    break;
                case 3:
                    markScanResult((ScanResult) data);
                    break;
            }
        }

        /**
         * Sends the label unthrottled, so the category name is not lost to the 20 ms text
         * throttle; a type not listed here sends nothing.
         */
        private void updateScanMessage(ScanResult data) {
            if (data == null)
                return;

            switch (data.mType) {
                case 2: // 系统缓存
                    progressReporter.updateMsg(getContext().getString(R.string.clean_system_cache_txt));
                    break;
                case 1: // 内存清理
                    progressReporter.updateMsg(getContext().getString(R.string.clean_memory_txt));
                    break;
                case 8: // 已卸载应用的残余
                    progressReporter.updateMsg(getContext().getString(R.string.clean_residual_txt));
                    break;
                case 16: // 安装包
                    progressReporter.updateMsg(getContext().getString(R.string.clean_apk_txt));
                    break;
                case 4: // 应用缓冲
                    progressReporter.updateMsg(getContext().getString(R.string.clean_app_cache_txt));
                    break;
            }
        }

        /**
         * Uses the same phase per type as collectJunk. Type 2 falls to default and keeps the
         * field's initial 0, which matches the phase that collectJunk gives it. Setting updated
         * makes updateScanProgress pass true to updateCategory for this phase.
         */
        private void markScanResult(ScanResult data) {
            if (data == null)
                return;
            switch (data.mType) {
                case 1: // 内存清理
                    data.phase = 3;
                    break;
                case 8: // 已卸载应用的残余
                    data.phase = 1;
                    break;
                case 16: // 安装包
                    data.phase = 2;
                    break;
                case 4: // 应用缓冲
                    data.phase = 0;
                    break;
                default:
                    break;
            }
            data.updated = true;
            progressReporter.updateMsg(data);
        }

        /**
         * Passing through the throttle means a burst of messages within 20 ms keeps only the first
         * one.
         */
        private void postMessage(String msg) {
            throttleUpdateMsg(msg);
        }

        /**
         * For each type, the scanned name or path is sent as throttled text before the size check,
         * so zero-size items still show as being scanned. List entries are published only for
         * sizes above zero.
         */
        private void collectJunk(ScanResult data) {
            if (data == null)
                return;

            switch (data.mType) {
                case 1: // 内存清理
                    if (data.mObj instanceof AppInfo) {
                        AppInfo ainfo = (AppInfo) data.mObj;
                        throttleUpdateMsg(ainfo.mLable);
                        if (ainfo.mAppMemoryPssSize > 0) {
                            List<CleanItem> list = new ArrayList<CleanItem>();
                            CleanItem param = new CleanItem();
                            param.data = ainfo;
                            // Multiplying by 1024L makes the product a long, so a large int size
                            // cannot overflow; for example, 2048 becomes 2097152.
                            param.size = ainfo.mAppMemoryPssSize * 1024L;
                            param.type = 5;
                            param.selected = true;
                            list.add(param);

                            data.phase = 3;
                            data.items = list;
                            progressReporter.updateMsg(data);
                        }
                    }
                    break;
                case 8: // 已卸载应用的残余
                    if (data.mObj instanceof JunkData.JunkResidual) {
                        JunkData.JunkResidual item = ((JunkData.JunkResidual) data.mObj);
                        throttleUpdateMsg(item.getPath());

                        List<CleanItem> list = new ArrayList<CleanItem>();
                        CleanItem param = new CleanItem();
                        param.data = item;
                        param.title = item.getApkName();
                        param.type = 6;
                        param.size = item.getSize();
                        param.selected = true;
                        // A zero-size residual leaves the list empty, so no ScanResult is
                        // published for it and the path is not stored as a message.
                        if (param.size > 0) {
                            list.add(param);
                        }

                        if (list.size() > 0) {
                            data.phase = 1;
                            data.items = list;
                            data.message = item.getPath();
                            progressReporter.updateMsg(data);
                        }
                    }
                    break;
                case 16: // 安装包
                    if (data.mObj instanceof JunkData.JunkApk) {
                        JunkData.JunkApk item = (JunkData.JunkApk) data.mObj;

                        throttleUpdateMsg(item.getPath());

                        List<CleanItem> list = new ArrayList<CleanItem>();
                        CleanItem param = new CleanItem();
                        param.data = item;
                        param.title = item.getApkName();
                        param.size = item.getSize();
                        param.type = 7;
                        // Unlike the other types, the initial selection of an installer entry
                        // follows the scanner's own mChecked flag instead of always being true.
                        param.selected = item.mChecked;
                        param.description = item.getApkDesc();

                        if (param.size > 0) {
                            list.add(param);
                        }

                        if (list.size() > 0) {
                            data.phase = 2;
                            data.items = list;
                            data.message = item.mPath;
                            progressReporter.updateMsg(data);
                        }
                    }
                    break;
                case 2: // 系统缓存
                    if (data.mObj instanceof AppInfo) {
                        AppInfo ainfo = (AppInfo) data.mObj;
                        throttleUpdateMsg(ainfo.mLable);
                        // Apps flagged as system apps are skipped even when they have cache.
                        if (ainfo.mAppCacheSize > 0 && !ainfo.mIsSystemApp) {
                            List<CleanItem> list = new ArrayList<CleanItem>();
                            CleanItem param = new CleanItem();
                            param.data = ainfo;
                            param.size = ainfo.mAppCacheSize;
                            param.isCache = true;
                            param.selected = true;
                            param.type = 2;

                            list.add(param);
                            data.phase = 0;
                            data.items = list;
                            // completed routes these items to root.setCacheItems instead of
                            // updateCategory in updateScanProgress.
                            data.completed = true;
                            progressReporter.updateMsg(data);
                        }
                    }
                    break;
                case 4: // 应用缓冲
                    // The payload must pair an AppInfo (first) with a list of PkgJunkInfo
                    // (second); the casts are unchecked.
                    if (data.mObj instanceof Pair) {
                        AppInfo app = (AppInfo) ((Pair) data.mObj).first;
                        throttleUpdateMsg(app.mLable);

                        List<PkgJunkInfo> items = (List<PkgJunkInfo>) ((Pair) data.mObj).second;
                        if (items != null && !items.isEmpty()) {
                            // Only junk entries with a positive size become child nodes; if none
                            // qualify, nothing is published for this app.
                            List<Node> inode = new ArrayList<Node>();
                            for (PkgJunkInfo junk : items) {
                                if (junk.getJunkSize() > 0) {
                                    CleanItem javaNode = new CleanItem();
                                    javaNode.title = junk.getDesc();
                                    javaNode.data = junk;
                                    javaNode.size = junk.getJunkSize();
                                    javaNode.selected = true;
                                    javaNode.type = 4;
                                    inode.add(javaNode);
                                }
                            }

                            // Wraps the children under one parent node for the app, so the tree
                            // receives a single entry per app with its junk kinds beneath it.
                            if (!inode.isEmpty()) {
                                CleanItem javaNode = new CleanItem();
                                List<Node> inul = new ArrayList<Node>();
                                javaNode.title = app.mLable;
                                javaNode.data = app;
                                javaNode.type = 3;
                                javaNode.addChildren(inode);
                                inul.add(javaNode);
                                data.phase = 0;
                                data.items = inul;
                                progressReporter.updateMsg(data);
                            }
                        }
                    }
                    break;
            }
        }

        // Limits text updates to one every 20 ms
        private void throttleUpdateMsg(String msg) {
            // Null text is dropped. The gap must be strictly over 20 ms: after a send at 1000, a
            // call at 1020 is dropped and one at 1021 passes.
            if (msg == null)
                return;
            long time = System.currentTimeMillis();
            if (lastUpdateTime == 0 || time - lastUpdateTime > 20) {
                lastUpdateTime = time;
                progressReporter.updateMsg(msg);
            }
        }

        /**
         * Acts only when the callback is this fragment and its view still exists, because the task
         * can outlive the view.
         */
        @Override
        protected void keepScreenOnOff(boolean keep) {
            CommonTask.CommonTaskCallback callback = getCallback();
            if (callback instanceof CleanScanFragment) {
                View view = ((CleanScanFragment) callback).getView();
                if (view != null) {
                    view.setKeepScreenOn(keep);
                }
            }
        }

        /**
         * Adapts the scanner's FutureData interface to the task, dropping null messages before
         * they reach publishProgress.
         */
        public class ProgressReporter implements FutureData {
            private CleanScanTask task;

            public ProgressReporter(CleanScanTask task) {
                this.task = task;
            }

            @Override
            public boolean isCancelled() {
                return task.isCancelled();
            }

            @Override
            public void updateMsg(Object msg) {
                if (msg == null) {
                    return;
                }
                task.publishProgress(msg);
            }
        }

        /**
         * Carries one update to the UI. phase selects the RubbishSummary category, items holds the
         * entries to add, updated marks a finished category, completed sends items to the cache
         * list instead, and message replaces the scanning text when it is not empty.
         */
        public class ScanResult extends ScanExecutor.ScanData {
            int phase;

            List<? extends Node> items;

            boolean updated;

            boolean completed;

            String message;

            public ScanResult(int type, int state, Object obj) {
                super(type, state, obj);
            }
        }

    }

    /**
     * listOffsetPx is computed before the pre-draw listener is registered because that listener
     * reads it.
     */
    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.shield_clean_scan, container, false);

        scanStopBtn = view.findViewById(R.id.scan_stop_btn);
        scanStopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelScanTask();
            }
        });
        cleanerScanMsgBg = view.findViewById(R.id.cleaner_scan_msg_bg);
        scanMsgText = (TextView) view.findViewById(R.id.scan_msg_text);
        adviceMsgContainer = view.findViewById(R.id.advice_msg_container);
        adviceMsgSize = (TextView) view.findViewById(R.id.advice_msg_size);
        adviceMsgSizeSuffix = (TextView) view.findViewById(R.id.advice_msg_size_suffix);
        progressView = (ProgressView) view.findViewById(android.R.id.progress);
        scanningMsgContainer = view.findViewById(R.id.scanning_msg_container);
        adviceMsgSubcontainer = view.findViewById(R.id.advice_msg_subcontainer);

        scanListContainer = view.findViewById(R.id.scan_list_container);
        scanListView = (ListView) view.findViewById(android.R.id.list);

        listOffsetPx = DensityUtils.dipToPx(getContext(), 49);

        // The animations wait for the container's first pre-draw so that the view widths are
        // measured.
        startPreDrawAnimations(container);

        return view;
    }

    private void startPreDrawAnimations(final ViewGroup container) {
        final ViewGroup vCon = container;
        container.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

            @Override
            public boolean onPreDraw() {

                // Removes itself first, so the animations start once per view creation rather than
                // on every frame.
                vCon.getViewTreeObserver().removeOnPreDrawListener(this);

                // With a container 1080 px wide and a background 200 px wide, the sweep runs from
                // -200 to 980, starting fully off the left edge.
                int length = vCon.getWidth() - cleanerScanMsgBg.getWidth() / 2;


                cancelTranslateAnimation();
                translateAnimator = ObjectAnimator.ofFloat(cleanerScanMsgBg, "translationX",
                        -cleanerScanMsgBg.getWidth(),
                        length);
                translateAnimator.setDuration(2000);
                translateAnimator.setRepeatMode(ValueAnimator.RESTART);
                translateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                translateAnimator.start();


                cancelColorAnimation();
                // The int values themselves are not read; only the animated fraction drives a
                // blend from muted to info over 4 s, for the header and the toolbar together.
                colorAnimator = ValueAnimator.ofInt(1, 0);
                colorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float factor = animation.getAnimatedFraction();
                        int color = ScoreColors.blendColor(factor, ScoreColors.colorMuted, ScoreColors.colorInfo);
                        adviceMsgContainer.setBackgroundColor(color);
                        setToolBarColor(color);
                    }
                });
                colorAnimator.setDuration(4000);
                colorAnimator.start();


                // Sets the starting offset before the first frame so the list does not flash in
                // its final place.
                scanListView.setTranslationY(-listOffsetPx * 4);

                cancelShakeAnimation();
                // A one-element array serves as a mutable step counter shared by the two anonymous
                // listeners.
                final int steps[] = new int[]{0};
                shakeAnimator = ValueAnimator.ofInt(1, 0);
                shakeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float factor = animation.getAnimatedFraction();
                        // With L = listOffsetPx, step 0 moves the list from -4L to -3L, and step 3
                        // ends at 0. This gives four 500 ms drops separated by 200 ms delays.
                        int py = (int) (-listOffsetPx * (4 - steps[0]) + factor * listOffsetPx);
                        scanListView.setTranslationY(py);
                    }
                });
                shakeAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        steps[0]++;
                        // Replays the same animator until four steps are done, checking the field
                        // first because the cancel helpers null it.
                        if (steps[0] < 4) {
                            if (shakeAnimator != null) {
                                shakeAnimator.setStartDelay(200);
                                shakeAnimator.start();
                            }
                        }
                    }
                });
                shakeAnimator.setDuration(500);
                shakeAnimator.start();

                return true;
            }
        });
    }

    /**
     * Each cancel helper does nothing when its field is null, so callers may invoke them
     * repeatedly. This one clears the field before cancelling the local reference.
     */
    private void cancelTranslateAnimation() {
        if (translateAnimator != null) {
            ObjectAnimator anim = translateAnimator;
            translateAnimator = null;
            anim.cancel();
        }
    }

    private void cancelColorAnimation() {
        if (colorAnimator != null) {
            colorAnimator.cancel();
            colorAnimator = null;
        }
    }

    private void cancelShakeAnimation() {
        if (shakeAnimator != null) {
            shakeAnimator.cancel();
            shakeAnimator = null;
        }
    }

    /**
     * On hide, it stops the animations and the scan, restores the info colour, detaches the
     * adapter and the tree listener, and turns off keep-screen-on. On show, it starts a new scan
     * with the muted colour, then builds a fresh adapter over the tree and listens for its
     * changes.
     */
    @Override
    protected void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);

        if (!visibility) {
            cancelTranslateAnimation();
            cancelColorAnimation();
            cancelShakeAnimation();
            cancelScanTask();
            setToolBarColor(ScoreColors.colorInfo);
            adviceMsgContainer.setBackgroundColor(ScoreColors.colorInfo);
        } else {
            startScanTask();
            setToolBarColor(ScoreColors.colorMuted);
            adviceMsgContainer.setBackgroundColor(ScoreColors.colorMuted);
        }

        if (visibility) {
            // The page's inflated tree must be a RubbishSummary, because the adapter, the progress
            // updates and the final size check all cast it.
            adapter = new ScanAdapter(getContext(), (RubbishSummary) inflateView());
            scanListView.setAdapter(adapter);
            inflateView().addListener(this);
        } else {
            adapter = null;
            scanListView.setAdapter(null);
            getView().setKeepScreenOn(false);
            inflateView().removeListener(this);
        }
    }

    /**
     * Cancelling first keeps at most one scan task alive and referenced.
     */
    private void startScanTask() {
        cancelScanTask();

        scanTask = new CleanScanTask(getContext(), this);
        scanTask.start();
    }

    private void cancelScanTask() {
        if (scanTask != null) {
            // The field is nulled right after cancelling, so later stop presses or hides do
            // nothing further.
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    @Override
    public void onChanged(CheckTree tree) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The result is cast to Boolean before being passed on to onScanCompleted.
     */
    @Override
    public void onTaskPosted(CommonTask task, Object result) {
        onScanCompleted(task, (Boolean) result);
    }

    @Override
    public void onTaskCancelled(CommonTask sender) {
        if (sender instanceof CleanScanTask) {
            // A stopped scan still animates to the result screen, with complete set to false.
            animateToResult(false, ((CleanScanTask) sender).getDuration());
        }
    }


    public void onScanCompleted(CommonTask<Boolean> sender, Boolean result) {
        if (sender instanceof CleanScanTask) {
            animateToResult(true, ((CleanScanTask) sender).getDuration());
        }
    }

    /**
     * Returns early when the view is gone. Otherwise it disables the stop button, hides the
     * scanning text, runs a 500 ms header shrink followed by a 500 ms slide of the list off the
     * left edge, and then picks the next module.
     */
    private void animateToResult(boolean complete, long duration) {
        final View view = getView();
        if (view == null) {
            return;
        }

        scanStopBtn.setEnabled(false);
        scanningMsgContainer.setVisibility(View.GONE);

        final int fromTopMargin = adviceMsgContainer.getHeight();
        // The header and the list margin shrink by 45dp in total, and the advice text margin goes
        // from 30dp to 0.
        final int diff = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                getContext().getResources().getDisplayMetrics());
        final int adviceTextLp = DensityUtils.dipToPx(getContext(), 30);
        final int screenWidth = KeyboardUtil.getScreenWidth(getContext());

        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(scanListView, "translationX",
                -screenWidth);
        objectAnimator.setDuration(500);

        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = animation.getAnimatedFraction();
                // With a starting height of 600 px and 45dp equal to 135 px, a factor of 0.5 gives
                // 532. The header height and the list's top margin move together, while the size
                // text shrinks from 80 sp to 55 sp.
                int value = (int) (fromTopMargin - diff * factor);
                ((ViewGroup.MarginLayoutParams) scanListContainer.getLayoutParams()).topMargin = value;
                adviceMsgContainer.getLayoutParams().height = value;
                ((ViewGroup.MarginLayoutParams) adviceMsgSubcontainer.getLayoutParams()).topMargin = (int) (adviceTextLp * (1 - factor));
                adviceMsgSize.setTextSize(TypedValue.COMPLEX_UNIT_SP, (int) (80 - 25 * factor));

                // The layout params are changed in place, so a layout pass must be requested for
                // the changes to take effect.
                view.requestLayout();
            }
        });
        valueAnimator.setDuration(500);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(valueAnimator, objectAnimator);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Reads the selected size only after both animations end: a positive size opens
                // the clear module, and zero opens the result module.
                long selectedSize = ((RubbishSummary) inflateView()).getSelectedSize();
                if (selectedSize > 0) {
                    getManager().showModule("module_tag_str_clear", true);
                } else {
                    getManager().showModule("module_tag_str_result", true);
                }
            }
        });
        animatorSet.start();
    }

    @Override
    public void onTaskUpdated(CommonTask sender, Object params) {
        if (sender instanceof CleanScanTask) {
            updateScanProgress(params);
        }
    }

    /**
     * Skips updates once the view is gone. A String only replaces the scanning text; a ScanResult
     * updates the tree and then refreshes the size and the progress.
     */
    private void updateScanProgress(Object obj) {
        if (obj == null || getView() == null)
            return;

        if (obj instanceof String) {
            scanMsgText.setText(getContext().getString(R.string.clean_scanning, (String) obj));
        } else if (obj instanceof CleanScanTask.ScanResult) {
            CleanScanTask.ScanResult data = (CleanScanTask.ScanResult) obj;
            RubbishSummary root = (RubbishSummary) inflateView();
            // An empty message keeps the previous scanning text on screen.
            if (!TextUtils.isEmpty(data.message)) {
                scanMsgText.setText(getContext().getString(R.string.clean_scanning, data.message));
            }
            if (!data.completed) {
                root.updateCategory(data.phase, data.items, data.updated);
            } else {
                root.setCacheItems(data.items);
            }
            // The size is read after the tree update, so the total includes the items just added.
            long size = ((RubbishSummary) inflateView()).getSelectedSize();
            adviceMsgSize.setText(SizeFormatter.formatSizeShort(getContext(), size));
            adviceMsgSizeSuffix.setText(SizeFormatter.formatSizeUnit(getContext(), size));
            progressView.setProgress(root.getProgress());
        }
    }

}
