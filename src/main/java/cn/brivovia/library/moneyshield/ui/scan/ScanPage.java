/*
 * Drives a junk-scan screen. Showing the page starts a background scan, and hiding it cancels the
 * scan, its animators and its model observer. The inner ScanTask turns each scanner callback into
 * a ScanTaskData that carries new AppJunkItem entries and a target group index, then publishes it
 * through its progress reporter. onTaskUpdated, which runs on this page as the task's callback,
 * merges those entries into the shared CleanData tree, refreshes the total-size text and advances
 * the progress bar. Plain String updates only change the status line. When onTaskPosted fires, or
 * a current scan is cancelled while the page is shown, playEnterAnimation collapses the header and
 * slides the list away.
 */
package cn.brivovia.library.moneyshield.ui.scan;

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
import android.widget.ListView;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.folder.util.MemPercentUtil;
import cn.brivovia.library.moneyshield.model.AppJunkItem;
import cn.brivovia.library.moneyshield.model.CleanData;
import cn.brivovia.library.moneyshield.model.CleanTree;
import cn.brivovia.library.moneyshield.service.ClearService;
import cn.brivovia.library.moneyshield.ui.ProgressView;
import cn.brivovia.library.moneyshield.ui.module.BaseModule;
import cn.brivovia.library.moneyshield.util.SizeFormatter;
import cn.brivovia.library.network.NetworkChecker;
import cn.brivovia.library.util.DisplayUtil;

import com.ali.money.shield.sdk.cleaner.app.AppInfo;
import com.ali.money.shield.sdk.cleaner.cleaner.CleanerScanner;
import com.ali.money.shield.sdk.cleaner.cleaner.ScanExecutor;
import com.ali.money.shield.sdk.cleaner.core.JunkData;
import com.ali.money.shield.sdk.cleaner.provider.PkgJunkInfo;
import com.ali.money.shield.sdk.cleaner.utils.CommonTask;
import com.ali.money.shield.sdk.cleaner.utils.FutureData;

import java.util.ArrayList;
import java.util.List;

import elritia.wk.R;

public class ScanPage extends BaseModule implements CleanTree.CleanObserver,
        CommonTask.CommonTaskCancelled, CommonTask.CommonTaskPosted, CommonTask.CommonTaskUpdated {

    View stopButton;
    View adviceContainer;
    TextView adviceSizeText;
    TextView adviceSizeSuffixText;
    View adviceSubContainer;
    ProgressView progressView;
    View scanningContainer;
    View listContainer;
    ListView listView;

    int titleBarHeight;
    ScanListAdapter listAdapter;
    ScanTask scanTask;
    /**
     * Holds the last visibility passed to onVisibilityChanged.
     */
    private boolean pageShown;

    ObjectAnimator slideAnimator;
    ValueAnimator progressAnimator;
    ValueAnimator fadeAnimator;

    View scanMsgBackground;
    TextView scanMsgText;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup parent) {

        final View view = inflater.inflate(R.layout.shield_clean_scan, parent, false);

        stopButton = view.findViewById(R.id.scan_stop_btn);
        stopButton.setOnClickListener(new StopButtonClickListener(this));

        scanMsgBackground = view.findViewById(R.id.cleaner_scan_msg_bg);
        scanMsgText = (TextView) view.findViewById(R.id.scan_msg_text);

        adviceContainer = view.findViewById(R.id.advice_msg_container);
        adviceSizeText = (TextView) view.findViewById(R.id.advice_msg_size);

        adviceSizeSuffixText = (TextView) view.findViewById(R.id.advice_msg_size_suffix);
        progressView = (ProgressView) view.findViewById(android.R.id.progress);
        scanningContainer = view.findViewById(R.id.scanning_msg_container);
        adviceSubContainer = view.findViewById(R.id.advice_msg_subcontainer);

        listContainer = view.findViewById(R.id.scan_list_container);
        listView = (ListView) view.findViewById(android.R.id.list);

        // 49 dp converted to pixels for the current display density.
        titleBarHeight = DisplayUtil.dipToPx(context, 49);

        parent.getViewTreeObserver().addOnPreDrawListener(new ContainerPreDrawListener(this, parent));

        return view;
    }

    /**
     * The field is cleared before cancel() because cancel can call animator listeners
     * synchronously. Any listener code that checks slideAnimator then finds nothing left to
     * cancel.
     */
    final void cancelSlideAnimator() {
        if (slideAnimator != null) {
            ObjectAnimator ani = slideAnimator;
            slideAnimator = null;
            ani.cancel();
        }
    }

    /**
     * Cancels the animator, then drops the reference, so a repeat call or a call with no animator
     * does nothing.
     */
    final void cancelProgressAnimator() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }


    final void cancelFadeAnimator() {
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
    }

    @Override
    protected final void onVisibilityChanged(boolean visibility) {
        super.onVisibilityChanged(visibility);
        pageShown = visibility;

        // Hiding stops every animator and the scan, then puts the idle colour back on both the
        // theme and the advice header.
        if (!visibility) {
            cancelSlideAnimator();
            cancelProgressAnimator();
            cancelFadeAnimator();
            cancelScanTask();
            setThemeColor(MemPercentUtil.IDLE_COLOR);
            adviceContainer.setBackgroundColor(MemPercentUtil.IDLE_COLOR);
        } else {
            // Any earlier task is cancelled first, so this page runs at most one scan. The new
            // task is given this page as its callback, which routes its updates to the onTask
            // methods below.
            cancelScanTask();
            scanTask = new ScanTask(context, this);
            scanTask.start();
            setThemeColor(MemPercentUtil.SCAN_COLOR);
            adviceContainer.setBackgroundColor(MemPercentUtil.SCAN_COLOR);
        }

        if (visibility) {
            // The adapter reads the tree directly. The page registers as a tree observer only
            // while shown and removes itself on hide, so a hidden page gets no model callbacks.
            listAdapter = new ScanListAdapter(context, (CleanData) tree);
            listView.setAdapter(listAdapter);
            tree.addObserver(this);
        } else {
            listAdapter = null;
            listView.setAdapter(null);
            // The scan task turns keep-screen-on on and off through keepScreenOnOff. Here it is
            // forced off when the page hides.
            getContentView().setKeepScreenOn(false);
            tree.removeObserver(this);
        }
    }


    final void cancelScanTask() {
        if (scanTask != null) {
            // cancel(true) is passed on to the scanner. The field is cleared at once, so a later
            // onTaskCancelled for this task passes the identity check only while scanTask is still
            // null.
            scanTask.cancel(true);
            scanTask = null;
        }
    }

    @Override
    public void onTaskPosted(CommonTask task, Object data) {

        if (task instanceof ScanTask) {
            ((ScanTask) task).getDuration();
            // A finished scan starts the closing animation whether or not the page is still shown.
            // playEnterAnimation returns early only when there is no content view.
            playEnterAnimation();
        }
    }

    @Override
    public void onTaskCancelled(CommonTask task) {
        // A task replaced by a newer scan, or cancelled while the page is hidden, plays nothing.
        if (task instanceof ScanTask && pageShown && (scanTask == null || task == scanTask)) {
            ((ScanTask) task).getDuration();
            playEnterAnimation();
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onTaskUpdated(CommonTask task, Object msg) {
        // Updates from any other task are ignored. A value is either a String status line or a
        // ScanTaskData built in ScanTask.onScanning.
        if (!(task instanceof ScanTask))
            return;
        // Nothing is touched once the content view is gone, because the text and progress views
        // belong to it.
        if (msg != null && getContentView() != null) {

            if (msg instanceof String) {
                // The raw text is filled into the clean_scanning format string.
                scanMsgText.setText(context.getString(R.string.clean_scanning, msg));
            } else if (msg instanceof ScanTask.ScanTaskData) {

                ScanTask.ScanTaskData taskData = (ScanTask.ScanTaskData) msg;

                CleanData model = (CleanData) tree;

                // Found items carry their path in message. A null or empty message leaves the
                // previous status text in place.
                if (!TextUtils.isEmpty(taskData.message)) {
                    scanMsgText.setText(context.getString(R.string.clean_scanning, taskData.message));
                }

                // App-cache entries are nested one level deeper than other results: they go into
                // the first child of the first top-level group. If either lookup yields null, the
                // entries are dropped.
                if (taskData.isAppCache) {
                    List<? extends CleanTree.CleanGroup> lists = taskData.items;
                    if (lists != null && !lists.isEmpty()) {

                        List<CleanTree.CleanGroup> parentGroups = model.rootGroup.getChildren();

                        if (parentGroups != null && parentGroups.size() > 0) {

                            AppJunkItem result = (AppJunkItem) parentGroups.get(0);

                            if (result != null) {

                                // app cache entries go under the first child of the first group
                                CleanTree.CleanGroup cacheParentGroup = result.getChild(0);

                                if (cacheParentGroup != null) {
                                    cacheParentGroup.addChildren(lists);
                                }
                            }
                        }

                    }
                } else {

                    final int groupIndex = taskData.groupIndex;
                    final List<? extends CleanTree.CleanGroup> currentGroups = taskData.items;
                    final boolean isCompleteGroup = taskData.completed;

                    // merged is reset for each incoming item. It is set when an existing row for
                    // the same package absorbs that item's size.
                    boolean merged = false;

                    // memory entries are merged by package name into the group at index 3
                    if (!isCompleteGroup && groupIndex == 3) {

                        // For each memory item, the children of top-level group 3 are searched for
                        // an AppInfo with the same package name. A match gains the new size, so
                        // repeated reports for one package add up in one row; for example, a row
                        // at 40960 that receives 10240 becomes 51200. Without a match, the item is
                        // appended as a new child.
                        if (currentGroups != null) {
                            for (AppJunkItem appJunkItem : (List<AppJunkItem>) currentGroups)
                                if (appJunkItem != null) {
                                    List<CleanTree.CleanGroup> parentGroups = model.rootGroup.getChildren();
                                    if (parentGroups != null && parentGroups.size() > 0) {
                                        AppJunkItem result = (AppJunkItem) parentGroups.get(3);
                                        if (result != null) {
                                            List<CleanTree.CleanGroup> cacheParentGroups = result.getChildren();
                                            merged = false;
                                            if (cacheParentGroups != null) {
                                                for (CleanTree.CleanGroup cleanGroup : cacheParentGroups) {
                                                    AppJunkItem cacheParent = (AppJunkItem) cleanGroup;
                                                    if (cacheParent != null) {
                                                        // An item whose data is not an AppInfo never
                                                        // matches, so it is always appended.
                                                        if (cacheParent.data instanceof AppInfo && appJunkItem.data instanceof AppInfo) {
                                                            if (TextUtils
                                                                    .equals(((AppInfo) cacheParent.data).mPkgName, ((AppInfo) appJunkItem.data).mPkgName)) {
                                                                cacheParent.size += appJunkItem.size;
                                                                merged = true;
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            if (!merged) {
                                                result.addChild(appJunkItem);

                                            }

                                        }
                                    }
                                }
                        }

                    } else {
                        // Every other result lands here, and so does the completion of any group,
                        // group 3 included. The index must fall inside the top-level list and the
                        // target must be a JunkGroup; otherwise the update is ignored.
                        List<CleanTree.CleanGroup> parentGroups = model.rootGroup.getChildren();
                        if (parentGroups != null && groupIndex >= 0 && groupIndex < parentGroups.size()) {
                            AppJunkItem result = (AppJunkItem) parentGroups.get(groupIndex);
                            if (result instanceof CleanData.JunkGroup) {
                                if (currentGroups != null) {
                                    result.addChildren(currentGroups);
                                }
                                // Only marking a group complete calls notifyDataChanged here,
                                // which reaches the model's observers, this page among them while
                                // it is shown. Plain additions do not call it.
                                if (isCompleteGroup) {
                                    ((CleanData.JunkGroup) result).completed = true;
                                    model.notifyDataChanged();
                                }
                            }
                        }
                    }
                }
                // After every structured update, the header total is recomputed from the whole
                // tree and split into a number text and a unit text.
                long size = ((CleanData) tree).getTotalSize();
                adviceSizeText.setText(SizeFormatter.formatSizeValue(context, size));
                adviceSizeSuffixText.setText(SizeFormatter.formatSizeUnit(context, size));

                ProgressView pv = progressView;
                int progress = 0;

                List<CleanTree.CleanGroup> groups = model.rootGroup.getChildren();
                if (groups != null && !groups.isEmpty()) {

                    int finish = 0;

                    for (CleanTree.CleanGroup group : groups) {
                        if (group instanceof CleanData.JunkGroup && ((CleanData.JunkGroup) group).completed) {
                            finish++;
                        }
                    }

                    // Finished JunkGroups are counted against all top-level groups but one, plus
                    // one step, and the result stays below 100. The division happens first: with 5
                    // groups and 1 finished, 100/4*2 = 50; with all 5 finished, 25*6 = 150 is
                    // capped to 99. A single group gives 100*(finish+1), which is also capped to
                    // 99. A null or empty list leaves the progress at 0.
                    progress = Math.min(100 / Math.max(groups.size() - 1, 1) * (finish + 1), 99);
                }

                pv.setProgress(progress);
            }
        }
    }

    /**
     * Runs the closing sequence. The stop button is disabled and the scanning text hidden. Then a
     * 0-to-100 value animator runs for 500 ms and feeds AdviceCollapseUpdateListener, along with
     * the full header height and the 45 dp and 30 dp sizes. Only after it ends does the list slide
     * left by one screen width over another 500 ms.
     */
    private void playEnterAnimation() {
        final View root = getContentView();
        if (root == null) return;

        stopButton.setEnabled(false);

        scanningContainer.setVisibility(View.GONE);

        // Read at call time, so the header must already be laid out; before layout, getHeight
        // returns 0.
        final int full = adviceContainer.getHeight();
        // 45 dp is converted with TypedValue and 30 dp with DisplayUtil; both give pixel sizes.
        final int half = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 45,
                context.getResources().getDisplayMetrics());
        final int small = DisplayUtil.dipToPx(context, 30F);

        int width = NetworkChecker.getScreenWidth(context);
        // Translating by minus the full screen width moves the list completely past the left edge.
        ObjectAnimator listAnimator = ObjectAnimator.ofFloat(listView, "translationX", new float[]{-width});
        listAnimator.setDuration((long) (500));


        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 100);

        progressAnimator.addUpdateListener(new AdviceCollapseUpdateListener(this, full, half, small, root));

        progressAnimator.setDuration((long) (500));


        AnimatorSet animatorSet = new AnimatorSet();

        // playSequentially starts the list slide only after the header animator ends.
        // ScanEndAnimatorListener is attached to the whole set, so it is told when both are done.
        animatorSet.playSequentially(progressAnimator, listAnimator);

        animatorSet.addListener(new ScanEndAnimatorListener(this));

        animatorSet.start();


    }

    @Override
    public final void refreshList() {
        // Does nothing while the page is hidden, because hiding drops the adapter.
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Scanner subclass whose callback is the page. It converts raw scan results into ScanTaskData
     * updates and tags each with its top-level group: 0 for types 2 and 4, 1 for type 8, 2 for
     * type 16 and 3 for type 1.
     */
    private final class ScanTask extends CleanerScanner {

        /**
         * Time of the last forwarded status text. It stays 0 until the first one, and postMessage
         * reads it.
         */
        private long lastPostTime = 0;

        public ScanTask(Context context, CommonTask.CommonTaskPosted callback) {
            // The scanner runs with the job flags held by ClearService.
            super(context, callback, ClearService.jobFlags);
        }

        @Override
        protected final void keepScreenOnOff(boolean onOff) {

            // The page is reached through the task's callback rather than the outer instance. If
            // the callback is not a ScanPage or its view is gone, the request is ignored.
            CommonTask.CommonTaskCallback callback = getCallback();
            if (callback != null && callback instanceof ScanPage) {
                ScanPage scanPage = (ScanPage) callback;
                View root = scanPage.getContentView();
                if (root != null) {
                    root.setKeepScreenOn(onOff);
                }
            }
        }

        /**
         * Every update, whether text or structured, goes through this reporter, which drops nulls
         * and passes the rest to publishProgress.
         */
        private FutureData progressReporter = new ProgressReporter(this);

        @Override
        public final ScanExecutor.ScanData generate(int state, int type, Object data) {
            // Every scan event is created here as a ScanTaskData, which is what the casts in
            // onScanning rely on. Its extra fields start at their defaults: no message, group 0,
            // not app cache, no items, not completed.
            return new ScanTaskData(state, type, data);
        }

        @Override
        public final void onScanning(ScanExecutor.ScanData data) {

            if (data instanceof ScanTaskData) {
                final int state = data.mState;

                // State 0 posts the category label for the result type, and state 1 posts a raw
                // string. State 2 turns one found result into items, and state 3 marks a category
                // finished. Other states are ignored.
                switch (state) {
                    case 0: {
                        final ScanTaskData taskData = (ScanTaskData) data;
                        if (taskData != null) {
                            final int type = taskData.mType;

                            switch (type) {

                                case 1:
                                    progressReporter.updateMsg(getContext().getString(R.string.clean_memory_txt));
                                    break;
                                case 4:
                                    progressReporter.updateMsg(getContext().getString(R.string.clean_app_cache_txt));
                                    break;

                                case 2:
                                    progressReporter.updateMsg(getContext().getString(R.string.clean_system_cache_txt));
                                    break;

                                case 8:
                                    progressReporter.updateMsg(getContext().getString(R.string.clean_residual_txt));
                                    break;

                                case 16:
                                    progressReporter.updateMsg(getContext().getString(R.string.clean_apk_txt));
                                    break;
                            }
                        }
                    }
                    break;
                    // Raw strings go through the 20 ms throttle. The category labels above are
                    // sent directly.
                    case 1: {
                        if (data.mObj instanceof String) {
                            postMessage((String) data.mObj);
                        }
                    }
                    break;
                    case 2: {
                        final ScanTaskData taskData = (ScanTaskData) data;
                        if (taskData != null) {
                            final int type = taskData.mType;

                            switch (type) {

                                // An APK result becomes one item that keeps the scanner's own
                                // checked flag. If its size is zero or negative, nothing is sent
                                // beyond the throttled path text.
                                case 16:

                                    if (taskData.mObj instanceof JunkData.JunkApk) {
                                        JunkData.JunkApk apk = (JunkData.JunkApk) taskData.mObj;

                                        postMessage(apk.getPath());

                                        List<AppJunkItem> apkChildren = new ArrayList<AppJunkItem>();
                                        AppJunkItem item = new AppJunkItem();
                                        item.data = apk;
                                        item.title = apk.getApkName();
                                        item.size = apk.getSize();
                                        item.itemType = 7;
                                        item.checked = apk.mChecked;
                                        item.description = apk.getApkDesc();
                                        if (item.size > 0) {
                                            apkChildren.add(item);
                                        }
                                        if (apkChildren.size() > 0) {
                                            taskData.groupIndex = 2;
                                            taskData.items = apkChildren;
                                            // This message also sets the status line in
                                            // onTaskUpdated, without the throttle.
                                            taskData.message = apk.mPath;
                                            progressReporter.updateMsg(taskData);
                                        }

                                    }
                                    break;
                                case 2:

                                    if (taskData.mObj instanceof AppInfo) {
                                        AppInfo appInfo = (AppInfo) taskData.mObj;

                                        postMessage(appInfo.mLable);

                                        // Only non-system apps with a positive cache size produce
                                        // an item. It is flagged as app cache, so onTaskUpdated
                                        // nests it under group 0's first child instead of adding
                                        // it to group 0 itself.
                                        if (appInfo.mAppCacheSize > 0 && !appInfo.mIsSystemApp) {
                                            List<AppJunkItem> cacheChildren = new ArrayList<AppJunkItem>();

                                            AppJunkItem appJunkItem = new AppJunkItem();
                                            appJunkItem.data = appInfo;
                                            appJunkItem.size = appInfo.mAppCacheSize;
                                            appJunkItem.appCache = true;
                                            appJunkItem.checked = true;
                                            appJunkItem.itemType = 2;

                                            cacheChildren.add(appJunkItem);


                                            taskData.groupIndex = 0;
                                            taskData.items = cacheChildren;
                                            taskData.isAppCache = true;

                                            progressReporter.updateMsg(taskData);
                                        }
                                    }
                                    break;
                                case 4:

                                    // A type 4 result is a pair of the app and its junk entries.
                                    // Each entry with a positive size becomes a checked child. If
                                    // any remain, they are wrapped under one parent item named
                                    // after the app, which is added straight to group 0.
                                    if (taskData.mObj instanceof Pair) {
                                        AppInfo appInfo = (AppInfo) ((Pair) taskData.mObj).first;

                                        postMessage(appInfo.mLable);

                                        List<PkgJunkInfo> junkInfoList = (List<PkgJunkInfo>) ((Pair) taskData.mObj).second;

                                        if (junkInfoList != null && !junkInfoList.isEmpty()) {

                                            List<CleanTree.CleanGroup> cacheChildrenGroup = new ArrayList<CleanTree.CleanGroup>();

                                            for (PkgJunkInfo child : junkInfoList) {

                                                if (child.getJunkSize() > 0) {
                                                    AppJunkItem sysJunkItem = new AppJunkItem();
                                                    sysJunkItem.title = child.getDesc();
                                                    sysJunkItem.data = child;
                                                    sysJunkItem.size = child.getJunkSize();

                                                    sysJunkItem.checked = true;
                                                    sysJunkItem.itemType = 4;
                                                    cacheChildrenGroup.add(sysJunkItem);
                                                }
                                            }

                                            if (!cacheChildrenGroup.isEmpty()) {

                                                AppJunkItem parent = new AppJunkItem();
                                                List<CleanTree.CleanGroup> cacheChildren = new ArrayList<CleanTree.CleanGroup>();

                                                parent.title = appInfo.mLable;
                                                parent.data = appInfo;
                                                parent.itemType = 3;

                                                parent.addChildren(cacheChildrenGroup);
                                                cacheChildren.add(parent);

                                                taskData.groupIndex = 0;
                                                taskData.items = cacheChildren;
                                                progressReporter.updateMsg(taskData);

                                            }

                                        }
                                    }
                                    break;

                                case 1:
                                    if (taskData.mObj instanceof AppInfo) {
                                        AppInfo appInfo = (AppInfo) taskData.mObj;
                                        postMessage(appInfo.mLable);
                                        // Memory is reported only for apps with a positive PSS
                                        // value, multiplied by 1024 in long arithmetic.
                                        // onTaskUpdated merges these group 3 items by package
                                        // name.
                                        if (appInfo.mAppMemoryPssSize > 0) {
                                            List<AppJunkItem> memoryChildren = new ArrayList<AppJunkItem>();

                                            AppJunkItem memoryItem = new AppJunkItem();
                                            memoryItem.data = appInfo;
                                            memoryItem.size = appInfo.mAppMemoryPssSize * 1024L;
                                            memoryItem.itemType = 5;
                                            memoryItem.checked = true;
                                            memoryChildren.add(memoryItem);

                                            taskData.groupIndex = 3;
                                            taskData.items = memoryChildren;
                                            progressReporter.updateMsg(taskData);
                                        }
                                    }

                                    break;

                                case 8:

                                    if (taskData.mObj instanceof JunkData.JunkResidual) {

                                        JunkData.JunkResidual residual = (JunkData.JunkResidual) taskData.mObj;

                                        postMessage(residual.getPath());

                                        List<AppJunkItem> residualChildren = new ArrayList<AppJunkItem>();
                                        AppJunkItem rItem = new AppJunkItem();
                                        rItem.data = residual;
                                        rItem.title = residual.getApkName();
                                        rItem.itemType = 6;
                                        rItem.size = residual.getSize();
                                        rItem.checked = true;
                                        // A residual with zero or negative size produces no update
                                        // beyond the throttled path text.
                                        boolean hasChild = rItem.size > 0 ? true : false;
                                        if (hasChild) {
                                            residualChildren.add(rItem);
                                        }
                                        if (residualChildren.size() > 0) {
                                            taskData.groupIndex = 1;
                                            taskData.items = residualChildren;
                                            taskData.message = residual.getPath();
                                            progressReporter.updateMsg(taskData);
                                        }

                                    }

                                    break;
                            }
                        }
                    }
                    break;
                    case 3: {
                        final ScanTaskData taskData = (ScanTaskData) data;
                        if (taskData != null) {
                            final int type = taskData.mType;

                            // Completion uses the same group mapping as state 2. Type 2 has no
                            // case here, so it keeps the default group 0, the group its items also
                            // go to.
                            switch (type) {
                                case 1:

                                    taskData.groupIndex = 3;
                                    break;

                                case 4:

                                    taskData.groupIndex = 0;
                                    break;

                                case 8:

                                    taskData.groupIndex = 1;
                                    break;

                                case 16:

                                    taskData.groupIndex = 2;

                                    break;
                            }

                            // Setting completed sends this update down onTaskUpdated's generic
                            // branch, which marks the group done and moves the progress bar.
                            taskData.completed = true;
                            progressReporter.updateMsg(taskData);

                        }
                    }
                    break;
                }

            }
        }

        // posts a progress text at most once every 20 ms
        private void postMessage(String msg) {

            if (msg != null) {
                final long now = System.currentTimeMillis();
                // Texts that arrive within 20 ms of the last forwarded one are dropped, not
                // queued. After a post at 1000 ms, one at 1020 is lost and one at 1021 goes
                // through.
                if (lastPostTime == 0 || now - lastPostTime > 20L) {
                    lastPostTime = now;
                    progressReporter.updateMsg(msg);
                }
            }
        }


        /**
         * Lets scan code report through the FutureData interface. Cancellation is read from the
         * wrapped task.
         */
        public final class ProgressReporter implements FutureData {

            public ProgressReporter(ScanTask task) {
                this.task = task;
            }

            private ScanTask task;

            @Override
            public final boolean isCancelled() {
                return task.isCancelled();
            }

            @Override
            public final void updateMsg(Object msg) {
                if (msg != null) {
                    task.publishProgress(msg);
                }
            }
        }


        /**
         * Adds what onTaskUpdated needs to the scanner's event: a status text, the top-level group
         * index, whether the items nest as app cache, the new items, and whether the group has
         * finished.
         */
        public final class ScanTaskData extends ScanExecutor.ScanData {

            String message;
            int groupIndex;
            boolean isAppCache;
            List<? extends CleanTree.CleanGroup> items;
            boolean completed;

            public ScanTaskData(int state, int type, Object object) {
                super(state, type, object);
            }
        }

    }


}
