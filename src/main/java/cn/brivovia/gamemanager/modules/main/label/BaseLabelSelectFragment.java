/*
 * Shared screen for one label-selection step: it inflates the layout, caches its views, and fills
 * the icon, title, subtitle and content from the LabelStep that a subclass passes to setStep.
 * Because it implements LabelSelectView, a LabelStep drives it through the refresh methods,
 * updateNextEnabled and the animations. Every method that reads labelStep needs setStep called
 * first and initViews run before it, because the cached view fields start null.
 */
package cn.brivovia.gamemanager.modules.main.label;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.ui.NGStateView;

public abstract class BaseLabelSelectFragment extends BaseAnimateFragment implements LabelSelectView {
    protected static final String confirmLabel = "选好了";
    protected static final String nextLabel = "下一步";
    protected TextView titleView;
    protected TextView subTitleView;
    protected View warnView;
    protected TextView warnContentView;
    protected FrameLayout contentLayout;
    protected TextView nextStepView;
    protected NGStateView stateView;
    protected View extraView;
    protected LabelStep labelStep;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the inflated layout is returned and the caller adds it to
        // container.
        return inflater.inflate(LabelResource.LabelLayouts.user_label_select, container, false);
    }

    @Override
    public void initViews() {
        // These casts need the ids to be a TextView, FrameLayout or NGStateView in the layout; any
        // other type throws ClassCastException here.
        titleView = (TextView) rootView.findViewById(LabelResource.LabelIds.tv_title);
        subTitleView = (TextView) rootView.findViewById(LabelResource.LabelIds.tv_sub_title);
        warnView = rootView.findViewById(LabelResource.LabelIds.lv_warn);
        warnContentView = (TextView) rootView.findViewById(LabelResource.LabelIds.tv_warn_content);
        contentLayout = (FrameLayout) rootView.findViewById(LabelResource.LabelIds.content_view);
        nextStepView = (TextView) rootView.findViewById(LabelResource.LabelIds.tv_next_step);
        stateView = (NGStateView) rootView.findViewById(LabelResource.LabelIds.state_view);
    }

    /**
     * Empty here; LabelStep.showStep calls it between refreshHeader and refreshContent.
     */
    @Override
    public void onPageReady() {

    }

    /**
     * Calling only super widens the inherited protected method to public, which the
     * LabelSelectView interface requires.
     */
    @Override
    public void playExitAnimation(Runnable finish) {
        super.playExitAnimation(finish);
    }

    /**
     * title和字的内容由子类决定
     */
    @Override
    public void refreshHeader() {
        getTitleView().setBackground(getResources().getDrawable(labelStep.getIconResId()));
        titleView.setText(labelStep.getTitle());
        subTitleView.setText(labelStep.getSubTitle());
    }

    @Override
    public void refreshContent() {
        // Clearing first keeps only one step's content in the container; without it, each refresh
        // would stack another view.
        contentLayout.removeAllViews();
        contentLayout.addView(labelStep.createContentView(contentLayout));
    }

    @Override
    public void updateNextEnabled(int count) {
        // Enabled once the count reaches the step's required count: with the default of 1, a count
        // of 0 disables the button and 1 or more enables it.
        if (count >= labelStep.getRequiredCount()) {
            nextStepView.setEnabled(true);
        } else {
            nextStepView.setEnabled(false);
        }
    }

    protected abstract void setStep(LabelStep labelStep);

}
