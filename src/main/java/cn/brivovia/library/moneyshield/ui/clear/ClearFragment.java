/*
 * Shows the junk-clean screen built from a CleanData model. A JunkListAdapter lists the junk and
 * is attached only while the module is active. The fragment observes the model so that refresh can
 * update the list and the size shown on the button. Tapping the one-key button starts ClearService
 * with the model and runs an 800 ms animation; ClearAnimationUpdater moves the header and advice
 * views each frame. Taps on a group row or on the floating header toggle that group in the model.
 */
package cn.brivovia.library.moneyshield.ui.clear;

import android.animation.ValueAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.game.folder.util.MemPercentUtil;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.moneyshield.model.AppJunkItem;
import cn.brivovia.library.moneyshield.model.CleanData;
import cn.brivovia.library.moneyshield.model.CleanTree;
import cn.brivovia.library.moneyshield.service.ClearService;
import cn.brivovia.library.moneyshield.ui.module.BaseModule;
import cn.brivovia.library.moneyshield.util.SizeFormatter;
import cn.brivovia.library.network.NetworkChecker;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.adapter.toast.AnimatedToast;
import cn.brivovia.library.util.DisplayUtil;

import java.util.List;

import elritia.wk.R;

public class ClearFragment extends BaseModule implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, CleanTree.CleanObserver {

    CleanerFrameLayout cleanerList;
    private TextView totalSizeText;
    private TextView oneKeyClearButton;
    /**
     * These four views are package-visible because ClearAnimationUpdater reads and animates them
     * directly.
     */
    View clearOnkeyContainer;
    View adviceContainer;
    TextView adviceText;
    View adviceBg;

    /**
     * Non-null only while the module is active; onItemClick and refresh check it so events after
     * deactivation do nothing to the list.
     */
    private JunkListAdapter adapter;

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.shield_clean_clear, container, false);

        this.cleanerList = (CleanerFrameLayout) view.findViewById(R.id.cleaner_list);
        this.cleanerList.floatFrame.setOnClickListener(this);
        this.cleanerList.listView.setOnItemClickListener(this);
        this.cleanerList.listView.setOnItemLongClickListener(this);

        this.oneKeyClearButton = (TextView) view.findViewById(R.id.clear_onkey);
        this.oneKeyClearButton.setOnClickListener(this);

        CleanData cleanData = (CleanData) this.model;
        // The selected size feeds the button label and the advice size/unit pair, so all three
        // show the same figure when the view is created.
        long cleanableSize = cleanData.getSelectedSize();
        this.oneKeyClearButton.setText(context.getString(R.string.clean_one_key_clear,
                SizeFormatter.formatSize(context, cleanableSize)));
        clearOnkeyContainer = view.findViewById(R.id.clear_onkey_container);

        this.totalSizeText = (TextView) view.findViewById(R.id.clear_msg_total_size);
        // Only groups that are AppJunkItem instances add to the total. A null or empty group list
        // leaves it at 0.
        long totalRubbishSize = 0;
        List<CleanTree.CleanGroup> mGroups = cleanData.cleanTree.getGroups();
        if (mGroups != null && !mGroups.isEmpty()) {
            for (CleanTree.CleanGroup group : mGroups) {
                if (group instanceof AppJunkItem) {
                    totalRubbishSize += ((AppJunkItem) group).getSize();
                }
            }
        }
        this.totalSizeText.setText(context.getString(R.string.clean_total_rubbish_size,
                SizeFormatter.formatSize(context, totalRubbishSize)));

        adviceContainer  = view.findViewById(R.id.advice_container);

        TextView adviceMsgSize = (TextView) view.findViewById(R.id.advice_msg_size);
        adviceMsgSize.setText(SizeFormatter.formatSizeValue(context, cleanableSize));

        TextView adviceMsgSizeSuffix = (TextView) view.findViewById(R.id.advice_msg_size_suffix);
        adviceMsgSizeSuffix.setText(SizeFormatter.formatSizeUnit(context, cleanableSize));

        adviceText = (TextView) view.findViewById(R.id.advice_str);
        adviceBg = view.findViewById(R.id.advice_bg);
        // Both the background and the theme colour come from MemPercentUtil.percentColor, read
        // once when the view is created.
        adviceBg.setBackgroundColor(MemPercentUtil.percentColor);
        setThemeColor(MemPercentUtil.percentColor);
        return view;
    }

    @Override
    protected final void onActiveChanged(boolean active) {
        ListView listView = this.cleanerList.listView;
        if (active) {
            // Registration comes first, then a new adapter is built over the model. On
            // deactivation the fragment unregisters and detaches the adapter from the list.
            this.model.registerObserver(this);
            this.adapter = new JunkListAdapter(this.context, this.model);
            listView.setAdapter(this.adapter);
            CleanerFrameLayout layout = this.cleanerList;
            // A fresh row fade-in (ChildFadeRunnable) is set on each activation, and invalidate
            // makes the layout draw with it straight away.
            layout.preDrawAction = new ChildFadeRunnable(layout, null, null);
            layout.invalidate();
        } else {
            this.model.unregisterObserver(this);
            this.adapter = null;
            listView.setAdapter(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_onkey) {
            if (host != null) {
                // The button is disabled at once so repeated taps do not start a second clean. It
                // is re-enabled here only when nothing is selected, after the toast.
                v.setEnabled(false);
                CleanData config = (CleanData) this.model;
                if (config.getSelectedSize() == 0) {
                    AnimatedToast.makeToast(context, context.getString(R.string.clean_nothing_to_clean), 0).show();
                    v.setEnabled(true);
                } else {
                    StatManager.getInstance().recordWithSub("btn_click", "sdql_ljql", config.source);
                    ClearService.startClean(context, config);
                    // Stores the size selected for this clean under a persistent key, after the
                    // clean service has been started.
                    AppVersionStep.getInstance().getStorage().putLong("prefs_key_last_clean_rubbish_size",
                            config.getSelectedSize());

                    // 清理动画
                    totalSizeText.setVisibility(View.GONE);
                    // The total-size text is hidden and the list is given MATCH_PARENT in both
                    // directions, so the list fills the whole area while the header animates.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
                            , ViewGroup.LayoutParams.MATCH_PARENT);
                    cleanerList.setLayoutParams(params);
                    CleanerFrameLayout cleaner = cleanerList;
                    cleaner.headFrame.setEnabled(false);
                    // When nineoldandroids needs a proxy, the current offset is read through the
                    // AnimatorProxy wrapper, which is also where ViewHelper writes it. Otherwise
                    // the view's own value is used. This is the offset the updater eases back to
                    // 0.
                    float startTransTranslationY = com.nineoldandroids.view.animation.AnimatorProxy.NEEDS_PROXY ? com.nineoldandroids.view.animation.AnimatorProxy.wrap(cleaner.headFrame).getTranslationY() : cleaner.headFrame.getTranslationY();
                    int statBarHeight = NetworkChecker.getStatusBarHeight(context);
                    int advertBgStartHeight = adviceBg.getHeight();
                    // The background ends at the status bar height, so the delta is end minus
                    // start. For example, a 600 px background and a 75 px status bar give -525.
                    int advertBgEndHeight = statBarHeight;
                    // 176 dp is converted to pixels as the final downward offset of the advice
                    // container.
                    int advertTextEndTrans = DisplayUtil.dipToPx(context, 176.0F);

                    // With the pivot at top centre, the container's scale-up to 1.5 keeps its top
                    // edge fixed and widens it evenly on both sides.
                    com.nineoldandroids.view.ViewHelper.setPivotX(adviceContainer, adviceContainer.getWidth() / 2);
                    com.nineoldandroids.view.ViewHelper.setPivotY(adviceContainer, 0);
                    final ValueAnimator animator = ValueAnimator.ofInt(0, 1);    //这个Value无其他意义,自然渐变系数
                    // Over 800 ms the AccelerateDecelerate interpolator makes getAnimatedFraction
                    // start slowly and finish slowly; the updater applies that fraction to every
                    // animated property.
                    animator.setDuration(800);
                    animator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animator.addUpdateListener(new ClearAnimationUpdater(this, startTransTranslationY,
                            advertBgStartHeight, advertBgEndHeight - advertBgStartHeight,
                            advertTextEndTrans));
                    animator.addListener(new ClearAnimationListener(this));
                    animator.start();
                }
            }

        } else if (v.getId() == R.id.float_frame) {
            // The floating header shows cleanerList.currentItem. A tap toggles that item only when
            // it is also a CleanGroup.
            AppJunkItem item = cleanerList.currentItem;
            if (item instanceof CleanTree.CleanGroup) {
                this.model.toggleGroup((CleanTree.CleanGroup) item);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null && getRoot() != null) {
            if (parent instanceof ListView) {
                // Header views take the first list positions, so their count is subtracted to get
                // a model index. A tap on a header gives a negative index and is ignored.
                position = position - ((ListView) parent).getHeaderViewsCount();
            }
            if (position >= 0) {
                AppJunkItem junkItem = (AppJunkItem) this.model.getItem(position);
                // Only rows that have children, or top-level rows (level 0), toggle; other leaf
                // rows do nothing on tap.
                if (junkItem.getChildren() != null || junkItem.level == 0) {
                    this.model.toggleGroup(junkItem);
                    this.cleanerList.clearSelection();
                }
            }
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false leaves long-presses unconsumed, so the list's default handling still
        // applies.
        return false;
    }

    @Override
    public final void refresh() {
        if (this.adapter != null) {
            // Redraws the rows whenever an adapter is attached, even if the view checks below stop
            // the rest.
            this.adapter.notifyDataSetChanged();
        }

        if (getRoot() != null) {
            CleanData cleanData = (CleanData) this.model;
            // When the tree holds no junk, the floating header and the button label keep their
            // previous values.
            if (CleanTree.countJunk(cleanData.cleanTree) != 0) {
                CleanerFrameLayout castList = this.cleanerList;
                castList.clearSelection();
                // The floating header is recomputed from the first and last visible positions
                // after the data change.
                castList.updateFloatHeader(castList.listView.getFirstVisiblePosition(), castList.listView.getLastVisiblePosition());

                this.oneKeyClearButton.setText(
                        this.context.getString(R.string.clean_one_key_clear,
                                SizeFormatter.formatSize(this.context, cleanData.getSelectedSize()))
                );
            }
        }
    }

}
