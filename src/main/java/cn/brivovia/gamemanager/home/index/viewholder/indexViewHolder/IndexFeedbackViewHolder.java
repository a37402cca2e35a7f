/*
 * Shows a satisfaction poll panel on the home index, with three vote buttons and a link to a
 * feedback page. A vote swaps the ask area for a submitted view inflated from a ViewStub, stores
 * the choice on the bound PanelFeedback and records statistics. bindFeedback later restores either
 * state from the panel's hasSubmited and result fields. The feedback link opens
 * FeedbackWebFragment with a URL read from dynamic config when the holder is built.
 */
package cn.brivovia.gamemanager.home.index.viewholder.indexViewHolder;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.brivovia.gamemanager.home.index.model.pojo.panel.AbsPanelData;
import cn.brivovia.gamemanager.home.index.model.pojo.panel.PanelFeedback;
import cn.brivovia.gamemanager.settings.feedback.FeedbackWebFragment;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.StatHelper;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.uilib.generic.NGBorderButton;
import cn.brivovia.library.util.UiUtils;
import cn.elravo.svg.SvgDrawables;

import elritia.wk.R;

public class IndexFeedbackViewHolder extends IndexBaseViewHolder implements View.OnClickListener {
    private View askContainer;
    private View submittedView;
    private TextView recommendCountView;
    private ViewStub submittedStub;
    private NGBorderButton satisfyButton;
    private NGBorderButton sosoButton;
    private NGBorderButton unsatisfyButton;
    private TextView adviceView;
    private TextView displayWordView;
    private TextView ticView;
    /**
     * Read once in the constructor, so later config changes do not reach an existing holder.
     */
    private String feedbackUrl;

    @Override
    public final void bindPanelData(AbsPanelData data) {
        bindFeedback((PanelFeedback) data);
    }

    @Override
    public final void bindData(Object data) {
        bindFeedback((PanelFeedback) data);
    }

    public IndexFeedbackViewHolder(View itemView) {
        super(itemView);
        askContainer = findView(R.id.index_feedback_content_ask);
        recommendCountView = (TextView) findView(R.id.index_feedback_recommend_count);
        submittedStub = (ViewStub) findView(R.id.index_feedback_content_submitted);
        satisfyButton = (NGBorderButton) findView(R.id.index_feedback_satisfy);
        sosoButton = (NGBorderButton) findView(R.id.index_feedback_soso);
        unsatisfyButton = (NGBorderButton) findView(R.id.index_feedback_unsatisfy);
        adviceView = (TextView) findView(R.id.index_feedback_advice);
        // setCompoundDrawables draws using the drawable's own bounds, so they are set to its
        // intrinsic size first; otherwise the icon would have empty bounds.
        Drawable drawable = SvgDrawables.createSvgDrawable(R.raw.ng_list_title_more_icon_color);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        adviceView.setCompoundDrawables(null, null, drawable, null);
        satisfyButton.setOnClickListener(this);
        sosoButton.setOnClickListener(this);
        unsatisfyButton.setOnClickListener(this);
        adviceView.setOnClickListener(this);
        feedbackUrl= DynamicConfig.getInstance().getConfig("write_feed_back_url");
    }

    /**
     * The stub is inflated on the first call; later calls reuse the inflated view and make it
     * visible again. The text and check icon are refreshed on every call.
     */
    private void showSubmitted(String word) {
        askContainer.setVisibility(View.GONE);
        if (submittedView != null && displayWordView != null) {
            submittedView.setVisibility(View.VISIBLE);
        } else {
            // ViewStub.inflate replaces the stub in the hierarchy, so this branch must run only
            // once. displayWordView is set right after, which sends later calls to the other
            // branch.
            submittedView = submittedStub.inflate();
        }

        displayWordView = (TextView) submittedView.findViewById(R.id.index_feedback_display_word);
        ticView = (TextView) submittedView.findViewById(R.id.index_feedback_tic);
        Drawable drawable = SvgDrawables.createSvgDrawable(R.raw.ng_img_checked);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        UiUtils.setBackgroundCompat(ticView, drawable);

        displayWordView.setText(word);
    }

    /**
     * Stores the choice on the bound panel so a later bind shows the submitted state again.
     * Results 0, 1 and 2 come from the satisfied, so-so and unsatisfied buttons; any other value
     * records an empty button type. Without a bound panel, nothing is stored or recorded.
     */
    private void submitVote(int result) {
        PanelFeedback feedback = (PanelFeedback) panelData;
        if (feedback != null) {
            feedback.result = result;
            feedback.hasSubmited = true;
            String buttonType = "";

            switch (result) {
                case 0:
                    buttonType = "'my";
                    break;
                case 1:
                    buttonType = "yb";
                    break;
                case 2:
                    buttonType = "bmy";
                    break;
            }
            //  记统计
            StatManager.getInstance().recordWithSub("btn_vote", feedback.getPanelStatA1(), buttonType);
        }
    }

    private void bindFeedback(PanelFeedback panel) {
        super.bindPanelData(panel);
        int recommendCount = panel.allGameCount;
        // The panel's allGameCount is formatted into the feedback_recommend_count string.
        recommendCountView.setText(String.format(itemView.getContext().getResources().getString(R.string.feedback_recommend_count), recommendCount));
        // A result outside 0 to 2 leaves the view as it was.
        if (panel.hasSubmited) {
            switch (panel.result) {
                case 0:
                    showSubmitted(itemView.getContext().getResources().getString(R.string.feedback_satisfy_show));
                    break;
                case 1:
                    showSubmitted(itemView.getContext().getResources().getString(R.string.feedback_soso_show));
                    break;
                case 2:
                    showSubmitted(itemView.getContext().getResources().getString(R.string.feedback_unsatisfy_show));
                    break;
            }
        } else {
            // Only needed when this holder previously showed a submitted panel; if the stub was
            // never inflated, the ask area is still visible.
            if (submittedView != null) {
                submittedView.setVisibility(View.GONE);
                askContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Stays "0" for the advice link; the three votes send "1", "2" and "3".
        String itemStatKey = "0";
        PanelFeedback feedback = (PanelFeedback) panelData;

        switch (v.getId()) {
            case R.id.index_feedback_satisfy:
                showSubmitted(itemView.getContext().getResources().getString(R.string.feedback_satisfy_show));
                submitVote(0);
                itemStatKey = "1";
                break;
            case R.id.index_feedback_soso:
                showSubmitted(itemView.getContext().getResources().getString(R.string.feedback_soso_show));
                submitVote(1);
                itemStatKey = "2";
                break;
            case R.id.index_feedback_unsatisfy:
                showSubmitted(itemView.getContext().getResources().getString(R.string.feedback_unsatisfy_show));
                submitVote(2);
                itemStatKey = "3";
                break;
            case R.id.index_feedback_advice:
                //跳转到建议反馈的页面
                Bundle bundle = new Bundle();
                bundle.putString("feed_back_url",feedbackUrl);
                GenericFramework.getInstance().getEnvironment().startFragment(FeedbackWebFragment.class.getName(), bundle);

                if (feedback != null) {
                    StatManager.getInstance().recordArgs("btn_feedback", feedback.getPanelStatA1());
                }
                break;
        }
        // Sent for every click while a panel is bound, after the per-button records above.
        if (feedback != null) {
            StatHelper.sendRaw("index", feedback.getPanelStatA1(), "", "", itemStatKey);
        }
    }


}
