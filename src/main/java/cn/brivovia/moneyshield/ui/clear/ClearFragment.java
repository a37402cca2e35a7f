/*
 * Shows the rubbish-cleaning page from a RubbishSummary model: a checkable list, the total size,
 * an advice panel and a one-key clear button labelled with the selected size. The fragment listens
 * to the model's tree only while visible, and the adapter exists only in that window, so the
 * handlers check the adapter and view first. Tree changes refresh the list and the button label. A
 * tap on the button enqueues the clean, stores the selected size, and plays an 800 ms animation
 * whose end switches to the "module_tag_str_result" module.
 */
package cn.brivovia.moneyshield.ui.clear;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.moneyshield.R;
import cn.brivovia.moneyshield.model.CheckTree;
import cn.brivovia.moneyshield.model.CleanItem;
import cn.brivovia.moneyshield.model.RubbishSummary;
import cn.brivovia.moneyshield.service.ClearService;
import cn.brivovia.moneyshield.ui.base.ToolBarPage;
import cn.brivovia.moneyshield.util.SizeFormatter;

public class ClearFragment extends ToolBarPage implements View.OnClickListener, AdapterView.OnItemClickListener,  AdapterView.OnItemLongClickListener, CheckTree.TreeListener {

    private CleanerFrameLayout cleanerList;
    private TextView oneKeyClearButton;

    private TextView totalSizeText;
    private View oneKeyContainer;
    private View adviceContainer;
    private TextView adviceText;
    private View adviceBackground;
    private CleanerAdapter adapter;

    /**
     * Opaque colour applied to both the advice background and the toolbar when the view is built.
     */
    public static final int safeColor = Color.argb(255, 11,200, 166);
    public static final int alertColor = Color.argb(255, 205,109,105);


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.shield_clean_clear, container, false);

        cleanerList = (CleanerFrameLayout) view.findViewById(R.id.cleaner_list);
        // Float-view clicks and list row clicks all return to this fragment; onClick tells them
        // apart by view id.
        cleanerList.getFloatView().setOnClickListener(this);
        cleanerList.getListView().setOnItemClickListener(this);
        cleanerList.getListView().setOnItemLongClickListener(this);

        oneKeyClearButton = (TextView) view.findViewById(R.id.clear_onkey);
        oneKeyClearButton.setOnClickListener(this);


        // Read once at creation; it feeds the button label and the advice number, but onChanged
        // later updates only the button label.
        long selected = ((RubbishSummary) getModel()).getSelectedSize();
        oneKeyClearButton.setText(getPageContext().getString(R.string.clean_one_key_clear, SizeFormatter.formatSize(getPageContext(), selected)));

        oneKeyContainer = view.findViewById(R.id.clear_onkey_container);

        totalSizeText = (TextView) view.findViewById(R.id.clear_msg_total_size);
        long totalSize = ((RubbishSummary) getModel()).getTotalSize();
        totalSizeText.setText(getPageContext().getString(R.string.clean_total_rubbish_size, SizeFormatter.formatSize(getPageContext(), totalSize)));

        adviceContainer = view.findViewById(R.id.advice_container);

        TextView adviceMsgSize = (TextView) view.findViewById(R.id.advice_msg_size);
        // The advice size is split into a value and a unit shown in two separate TextViews, both
        // from the same byte count.
        adviceMsgSize.setText(SizeFormatter.formatSizeValue(getPageContext(), selected));

        TextView adviceMsgSizeSuffix = (TextView) view.findViewById(R.id.advice_msg_size_suffix);

        adviceMsgSizeSuffix.setText(SizeFormatter.formatSizeUnit(getPageContext(), selected));

        adviceText = (TextView) view.findViewById(R.id.advice_str);

        adviceBackground = view.findViewById(R.id.advice_bg);

        adviceBackground.setBackgroundColor(safeColor);
        setToolBarColor(safeColor);

        return view;
    }

    @Override
    protected void onVisibilityChanged(boolean visible) {

        ListView listView = cleanerList.getListView();

        if (visible) {
            // Registration is paired with removal in the hidden branch, so a hidden page gets no
            // tree callbacks; the adapter is rebuilt on every show.
            getModel().addListener(this);

            adapter = new CleanerAdapter(getPageContext(), getModel());
            listView.setAdapter(adapter);
            cleanerList.slideIn(null, null);
        } else {
            getModel().removeListener(this);
            // With adapter null, onChanged skips the list notify and onItemClick returns early.
            adapter = null;
            listView.setAdapter(null);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear_onkey) {

            if (hasView()) {
                // Disabled at once so a second tap cannot enqueue another clean; it is re-enabled
                // only on the empty-selection path, and otherwise stays off while the page
                // animates away.
                v.setEnabled(false);

                RubbishSummary summary = (RubbishSummary)getModel();

                if (summary.getSelectedSize() == 0) {
                    ToastUtil.showToast(getPageContext().getString(R.string.clean_nothing_to_clean));
                    v.setEnabled(true);
                    return;
                }

                BizLogBuilder.ofStat("block_click").put("column_name", "yjql").commit();

                ClearService.enqueueClean(getPageContext(), summary);
                GlobalContext.getInstance().getStorage().putLong("prefs_key_last_clean_rubbish_size", summary.getSelectedSize());

                showCleanAnimation();
            }

        } else if (v.getId() == R.id.float_frame) {
            // The float frame's data is toggled only when it is a CheckTree.Node; any other value
            // is ignored.
            Object tag = cleanerList.getLevel0Data();
            if (tag instanceof CheckTree.Node) {
                getModel().toggle((CheckTree.Node) tag);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (adapter == null || this.getView() == null) return;
        if (adapterView instanceof ListView) {
            // Maps the adapter position to a node index: with one header, tapped position 3
            // becomes node 2, and a tap on the header itself gives -1 and returns below.
            position -= ((ListView) adapterView).getHeaderViewsCount(); //减去被hede占用的view数量
        }
        if (position < 0) return;

        CleanItem item = (CleanItem) getModel().getNode(position);
        // A row tap toggles only groups and leaves whose count is 0; other leaves are left
        // unchanged by this handler.
        if (item.getChildren() != null || item.count == 0) { //group 或者 count = 0
            getModel().toggle(item);
            cleanerList.reset();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i1, long l) {


        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public void onChanged(CheckTree tree) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        if (this.getView() != null) {
            RubbishSummary summary = (RubbishSummary) getModel();

            // With nothing checked it returns before refresh, so the button keeps its last label.
            if (summary.getCheckedCount() == 0) {
                return;
            }

            cleanerList.refresh();

            //更新底部总大小
            oneKeyClearButton.setText(getPageContext().getString(R.string.clean_one_key_clear, SizeFormatter.formatSize(getPageContext(), summary.getSelectedSize())));

        }
    }


    private void showCleanAnimation() {

        totalSizeText.setVisibility(View.GONE);


        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Full-size params let the list fill the parent while the panel grows over it.
        cleanerList.setLayoutParams(layoutParams);

        cleanerList.getHeadMsgView().setEnabled(false);
        // The header's starting offset is captured so it eases back to 0 as the fraction goes from
        // 0 to 1.
        final float translationY = cleanerList.getHeadMsgView().getTranslationY();

        final int screenHeight = KeyboardUtil.getScreenHeight(getPageContext());
        final int adviceHeight = adviceBackground.getHeight();
        // The background grows from its own height to screen height: with a 1920 px screen and a
        // 600 px panel, delta is 1320, so at f = 0.5 the height is 600 + 660 = 1260.
        final int heightDelta = screenHeight - adviceHeight;

        final int slideDistance = DensityUtil.dipToPx(getPageContext(), 176); // 垂直平移动画的总距离

        adviceContainer.setPivotX(adviceContainer.getWidth() / 2);
        // Pivot at the top centre makes the scale grow down and sideways from the top edge.
        adviceContainer.setPivotY(0);

        // The int values are never read; only the animated fraction is used, so this works as a
        // 0-to-1 timer.
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 1);
        valueAnimator.setDuration(800);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                float f = animation.getAnimatedFraction();

                cleanerList.getHeadMsgView().setTranslationY(translationY * (1 - f));
                adviceBackground.getLayoutParams().height = (int) (adviceHeight + heightDelta * f);
                adviceContainer.setTranslationY((int) (slideDistance * f));
                // Both axes reach 1.5 times size at the end.
                adviceContainer.setScaleX(1 + 0.5f * f);
                adviceContainer.setScaleY(1 + 0.5f * f);
                adviceText.setAlpha(1 - f);
                // Changing the height in the layout params takes effect only after a new layout
                // pass, so it is requested on every frame.
                adviceBackground.requestLayout();
                oneKeyContainer.setAlpha(1 - f);
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The module switch waits for the end callback so the animation finishes first.
                getManager().switchModule("module_tag_str_result", true);
            }
        });


        valueAnimator.start();

    }
}
