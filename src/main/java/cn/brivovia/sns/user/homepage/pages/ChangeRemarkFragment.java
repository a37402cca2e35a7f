/*
 * Shows a dialog for editing the remark on another user. The arguments supply the existing remark,
 * a nickname shown as a label, the target id "targetUcid", and a relation value passed to the stat
 * event. Both the confirm button and the keyboard's Done action call submitRemark. submitRemark
 * rejects remarks over 16 display units; otherwise it shows a loading dialog and sends an
 * UpdateRemarkRequest. On success it returns the remark under "remark" and dismisses; on error it
 * shows the request's message.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.datadroid.service.RequestDispatcher;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.log.StatLog;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.StringUtil;
import cn.brivovia.library.util.TypedToast;
import cn.brivovia.library.util.UiUtil;
import cn.brivovia.sns.user.homepage.model.request.UpdateRemarkRequest;

import elritia.wk.R;

@StatPage(name = "用户修改备注页")
public class ChangeRemarkFragment extends BaseDialogFragment implements View.OnClickListener {

    private String placeholder = "";

    private TextView cancelButton;

    private TextView confirmButton;

    /**
     * The initial remark from the arguments. submitRemark reads the input into its own local
     * variable and does not update this field.
     */
    private String remark;

    ClearEditText remarkInput;

    private View rootView;

    String nickName;

    LoadingDialog loadingDialog;

    private AfuBaseApplication app;

    private TextView titleView;

    private TextView nickNameView;

    /**
     * Comes from getLong, so it is 0 when the arguments lack "targetUcid".
     */
    long targetUcid;

    String relation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        app = BrivoViaClientApplication.getInstance();

        rootView = inflater.inflate(R.layout.dialog_change_remark, container, false);

        titleView = (TextView) rootView.findViewById(R.id.dialog_title);

        nickNameView = (TextView) rootView.findViewById(R.id.nick_name);
        remarkInput = (ClearEditText) rootView.findViewById(R.id.edit_remark);

        remarkInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done is consumed and submits the remark. Any other action returns false so the
                // default handling runs.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    submitRemark();
                    return true;
                }
                return false;
            }
        });

        confirmButton = (TextView) rootView.findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(this);

        cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        titleView.setText(app.getString(R.string.user_home_edit_remark));

        loadingDialog = UiUtil.createLoadingDialog(getActivity(), app.getString(R.string.requesting_please_wait));

        rootView.post(new Runnable() {
            @Override
            public void run() {

            }
        });

        Bundle data = bundleArguments;
        if (data != null) {
            remark = data.getString("remark");
            if (!TextUtils.isEmpty(remark)) {
                remarkInput.setText(remark);
                remarkInput.setSelection(remark.length());
            }
            nickName = data.getString("nick_name");
            nickNameView.setText(app.getString(R.string.user_home_remark_text_nickname) + nickName);

            targetUcid = data.getLong("targetUcid");

            relation = data.getString("relation");
        }
        return rootView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                UiUtil.hideSoftInput(remarkInput);
                dismiss();
                break;
            case R.id.btn_ok:
                // The stat event is logged before validation, so it is recorded even when the
                // remark is then rejected.
                StatLogger.getInstance().logWithArg("btn_cfmremark", "grzy_all", relation);
                submitRemark();
                break;
            default:
                break;

        }
    }

    @Override
    public void dismiss() {
        // Exceptions from super.dismiss() are logged as warnings and not rethrown, since dismiss
        // is also called from the request callback.
        try {
            super.dismiss();
        } catch (Exception e) {
            StatLog.warn(e);
        }
    }

    final void submitRemark() {
        // The remark is trimmed. An empty remark passes the limit check (0 is at most 16) and is
        // sent.
        final String remark = remarkInput.getText().toString().trim();
        // Over 16 display units, only a toast is shown. No loading dialog or request is started.
        if (StringUtil.getDisplayLength(remark) > 16) {
            TypedToast.show(getString(R.string.user_home_edit_remark_too_short), TypedToast.Type.ERROR);
        } else {
            UiUtil.showDialog(loadingDialog);
            RequestDispatcher.getInstance().execute(new UpdateRemarkRequest(targetUcid, remark),
                    new RequestManager.RequestListener() {
                        @Override
                        public void onRequestFinished(Request request, Bundle resultData) {
                            UiUtil.dismissDialog(loadingDialog);
                            Bundle resultBundle = new Bundle();
                            // Returns the trimmed text that was submitted; nothing is read from
                            // the reply bundle.
                            resultBundle.putString("remark", remark);
                            setResultBundle(resultBundle);
                            dismiss();
                        }

                        @Override
                        public void onRequestError(Request request, Bundle resultData,
                                                   int errorCode, int msgCode, String msgDesc) {
                            UiUtil.dismissDialog(loadingDialog);
                            // The loading dialog is closed and the dialog stays open, so the user
                            // can retry.
                            TypedToast.show(msgDesc, TypedToast.Type.ERROR);
                        }
                    });

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
