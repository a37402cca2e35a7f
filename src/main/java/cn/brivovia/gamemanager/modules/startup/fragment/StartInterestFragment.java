/*
 * Interest-label selection page shown during startup, built on BaseLabelSelectFragment with a
 * single InterestLabelView as its step. initViews wires the retry handlers, creates the label view
 * and fetches the label list. A non-empty response with the app switch on shows the labels and
 * possibly a skip button. An empty, switched-off or failed response closes the page at once.
 * Confirming posts the selection through the label view's request and closes the page whether the
 * call succeeds or fails. Every close goes through finishPage, which stores the has-selected flag,
 * pops the fragment and sends the launcher-close message.
 */
package cn.brivovia.gamemanager.modules.startup.fragment;

import android.view.View;
import android.view.ViewGroup;

import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.navigation2.HostActivityProvider;
import cn.brivovia.gamemanager.business.common.text.CollectionUtils;
import cn.brivovia.gamemanager.business.common.ui.NGStateView;
import cn.brivovia.gamemanager.modules.main.label.BaseLabelSelectFragment;
import cn.brivovia.gamemanager.modules.main.label.LabelStep;
import cn.brivovia.gamemanager.modules.main.label.interest.InterestLabelView;
import cn.brivovia.gamemanager.modules.main.label.interest.model.pojo.InterestLabelList;
import cn.brivovia.gamemanager.modules.startup.StartupResources;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.DensityUtils;
import cn.brivovia.library.util.KeyboardUtil;

public class StartInterestFragment extends BaseLabelSelectFragment implements HostActivityProvider {

    /**
     * Switches among loading, content, empty and error states around the label request.
     */
    private NGStateView stateView;
    private InterestLabelView labelView;

    @Override
    public void initViews() {
        // The base initViews runs before the inherited rootView, nextStepView and labelStep are
        // used below.
        super.initViews();
        stateView = (NGStateView) rootView.findViewById(StartupResources.id.state_view);
        // The error retry and the empty-view button both refetch the list from the loading state.
        stateView.setOnErrorToRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLabels();
            }
        });

        stateView.setOnEmptyViewBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadLabels();
            }
        });
        // The next-step button is routed to this class's onClick, which sends the selection.
        nextStepView.setOnClickListener(this);

        labelView = new InterestLabelView(getContext(), this);
        // The label view is the only step, stored in the inherited labelStep.
        labelStep = labelView;

        loadLabels();
        setStep(labelStep);
    }

    /**
     * 接口成功后显示skip
     */
    private void setupSkipButton() {
        // Shown only when the bundle argument skip_able is true. It is called only after a
        // successful non-empty load, so skip appears together with the content.
        if (BundleArgs.getBoolean(getBundleArguments(), "skip_able")) {
            View skipView = rootView.findViewById(StartupResources.id.btn_skip);
            skipView.setVisibility(View.VISIBLE);
            fadeIn(skipView);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) skipView.getLayoutParams();
            // Same placement as the splash skip button: status bar height plus 10 dp.
            lp.topMargin = KeyboardUtil.getStatusBarHeight() + DensityUtils.dipToPx(getContext(), 10.0f);
            skipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Skipping sends no selection, but finishPage still stores the has-selected
                    // flag.
                    BizLogBuilder.ofStat("btn_pass").put("ac_column", "").commit();
                    finishPage();
                }
            });
        }
    }

    private void loadLabels() {
        showLoading();
        NGRequest request = new NGRequest("mtop.brivovia.cscore.userInterest.list");
        request.setStrategy(1);
        NGNetwork.getInstance().asyncMtopCall(request, new DataCallback<InterestLabelList>() {
            @Override
            public void onSuccess(InterestLabelList labelListJson) {
                // Any of three cases closes the page instead of showing labels: a null response,
                // the app switch off, or an empty list.
                if (labelListJson == null || !labelListJson.isSwitch4AppOpen()
                        || CollectionUtils.isEmpty(labelListJson.getList())) {
                    stateView.setState(NGStateView.ContentState.EMPTY);
                    finishPage();
                } else {
                    stateView.setState(NGStateView.ContentState.CONTENT);
                    labelView.setLabelList(labelListJson);
                    labelView.showStep();
                    setupSkipButton();
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // A failure switches to the error state and then closes the page right away.
                stateView.setState(NGStateView.ContentState.ERROR);
                finishPage();
            }
        });
    }

    private void showLoading() {
        stateView.setState(NGStateView.ContentState.LOADING);
    }

    @Override
    public void onClick(View v) {
        // Only the next-step button is handled here; every other view falls through to the base
        // class.
        if (nextStepView == v) {
            BizLogBuilder.ofStat("btn_edit").put("ac_column", "").commit();
            confirmSelection();
        } else {
            super.onClick(v);
        }
    }

    private void confirmSelection() {
        // The progress dialog is dismissed in both callbacks before the page closes; a failed
        // update is not retried.
        showDialog();
        NGNetwork.getInstance().asyncMtopCall(labelView.buildUpdateRequest(), new DataCallback<String>() {
            @Override
            public void onSuccess(String s) {
                dismissDialog();
                finishPage();
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                dismissDialog();
                finishPage();
            }
        });
    }

    private void finishPage() {
        // mark the select
        GlobalContext.getInstance().getStorage().put("prefs_key_has_select_interest", true);
        popFragment();
        sendMessage("cn.brivovia.gamemanager.startup.msg_on_close_launcher_page");
    }

    /**
     * Ignores the step argument: it only hides the warning and clears the next-step button text.
     */
    @Override
    protected void setStep(LabelStep step) {
        warnView.setVisibility(View.GONE);
        nextStepView.setText("");
    }

    @Override
    public Class getHostActivity() {
        return MainActivity.class;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public boolean goBack() {
        // Every back press returns true without any action here.
        return true;
    }

    @Override
    public String getModuleName() {
        return "";
    }
}
