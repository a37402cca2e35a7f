/*
 * Shows a native feedback form with content and email fields, checks the input when submit is
 * clicked, and sends it as a network request of type 1901. inflateContent prefills the email from
 * stored preferences and onDestroyView writes it back, so the last address entered is kept between
 * visits. A text watcher enables the submit button only while both fields are non-empty. The
 * completion and error callbacks both pass their bundle to handleFeedbackResult, which reports the
 * outcome, hides the loading dialog and, on success, leaves the page.
 */
package cn.brivovia.gamemanager.settings.feedback;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.BizSubFragmentWraper;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.api.NetworkRequestManager;
import cn.brivovia.library.network.net.operation.FeedbackRequest;
import cn.brivovia.library.stat.tracking.StatManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.adapter.template.subfragment.ToolBarView;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.library.util.StringEncodeUtil;
import elritia.wk.R;

public class FeedbackFragment extends BizSubFragmentWraper implements TextWatcher, View.OnClickListener, RequestManager.RequestListener2 {

    private Button submitButton;
    private EditText contentEditText;
    private EditText emailEditText;
    /**
     * Snapshots of the two fields, refreshed both by onClick and by onTextChanged before they are
     * checked.
     */
    private String feedbackContent;
    private String feedbackEmail;
    /**
     * Created lazily on the first submit that passes validation, then reused for later submits
     * from the same fragment.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected final void inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentLayout(R.layout.feedback);
        submitButton = (Button) findViewById(R.id.btnFeedBackSubmit);
        submitButton.setOnClickListener(this);
        contentEditText = (EditText) findViewById(R.id.et_feedback_content);
        emailEditText = (EditText) findViewById(R.id.et_feedback_email);
        // Reads the same preference key that onDestroyView writes, with an empty default when
        // nothing has been stored yet.
        emailEditText.setText(AppVersionStep.getInstance().getStorage().getString("pref_key_feedback_email", ""));
        emailEditText.addTextChangedListener(this);
        // Each inflate focuses the content field and clears it, so a new form never starts with
        // old feedback text.
        contentEditText.requestFocus();
        contentEditText.setText("");
    }

    @Override
    protected final void setViewState2(ToolBarView toolBarView) {
        toolBarView.setTitle(app.getString(R.string.feedback_title));
        toolBarView.setOptionVisible(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnFeedBackSubmit:
                // The network is checked before any field is read; when it is unavailable a toast
                // is shown and the break skips the stat event at the end of the case.
                NetworkType networkType = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
                if (networkType == NetworkType.UNAVAILABLE) {
                    DensityUtil.showToast("网络已断开,反馈提交失败");
                    break;
                } else {
                    feedbackContent = contentEditText.getText().toString();
                    feedbackEmail = emailEditText.getText().toString();
                    // For example, 513 characters of content show the 512-character limit toast
                    // and nothing is sent.
                    if (feedbackContent.length() > 512) {
                        DensityUtil.showToast("最多可以输入512字");
                    } else if (!"".equals(feedbackEmail) && DensityUtil.isValidEmail(feedbackEmail)) {
                        if (loadingDialog == null) {
                            loadingDialog = new LoadingDialog(getActivity());
                        }
                        loadingDialog.setLoadingText("正在提交反馈...");
                        loadingDialog.showLoading();
                        NetworkRequestManager requestManager = NetworkRequestManager.getInstance();
                        // Content and device model go through StringEncodeUtil, while the email is
                        // put into the request exactly as typed.
                        String content = StringEncodeUtil.encode(feedbackContent);
                        String email = feedbackEmail;
                        String model = StringEncodeUtil.encode(Build.MODEL);
                        // The type 1901 must match the cases in onRequestFinished and
                        // onRequestError, otherwise the result is ignored and the loading dialog
                        // stays visible.
                        Request request = new Request(1901);
                        request.setRequestPath("/tpl/android/tclient/evolution/other/report.html");
                        request.setCacheTime(300);
                        request.setMemoryCacheEnabled(true);
                        request.put(FeedbackRequest.contentKey, content);
                        request.put(FeedbackRequest.emailKey, email);
                        request.put(FeedbackRequest.modelKey, model);
                        requestManager.execute(request, this);
                    } else {
                        DensityUtil.showToast("输入的Email格式不正确");
                    }
                }
                // Runs after every validation outcome (too long, bad email or sent), but not after
                // the network-unavailable branch.
                StatManager.getInstance().recordEvent("", true);
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        feedbackContent = contentEditText.getText().toString();
        feedbackEmail = emailEditText.getText().toString();
        // Only emailEditText registers this watcher, so the button state is recomputed on email
        // edits, reading both fields each time.
        if (TextUtils.isEmpty(feedbackContent) || TextUtils.isEmpty(feedbackEmail)) {
            submitButton.setEnabled(false);
        } else {
            submitButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onDestroyView() {
        // Stores the email even when nothing was submitted, so inflateContent can restore it next
        // time.
        AppVersionStep.getInstance().getStorage().putString("pref_key_feedback_email", emailEditText.getText().toString());
        ((InputMethodManager)app.getSystemService("input_method")).hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        contentEditText.removeTextChangedListener(this);
        submitButton.setOnClickListener(null);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void handleBackPress() {
        super.handleBackPress();
    }

    private void handleFeedbackResult(Bundle bundle) {
        try {
            // A null bundle or a missing key both count as failure.
            boolean success = bundle != null ? bundle.getBoolean(FeedbackRequest.submitFeedbackKey, false) : false;
            if (success) {
                DensityUtil.showToast("反馈提交成功");
                contentEditText.setText("");
                // Calls the parent's handleBackPress directly to close the page once the form has
                // been cleared.
                super.handleBackPress();
            } else {
                DensityUtil.showToast("");
            }
        } catch (Exception e) {
            StatLogger.logError(e);
            DensityUtil.showToast("");
        }
        // Placed after the try/catch so the dialog is dismissed on success, failure or exception;
        // it is non-null because a request is only sent after the dialog is created.
        loadingDialog.hideLoading();
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        switch (request.getRequestType()) {
            case 1901:
                handleFeedbackResult(resultData);
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorNo, int errorCode, String msg) {
        switch (request.getRequestType()) {
            case 1901:
                handleFeedbackResult(resultData);
                break;
        }
    }

}
