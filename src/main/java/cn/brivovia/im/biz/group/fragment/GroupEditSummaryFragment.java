/*
 * Edits and saves the summary text of a group or army group. The group info comes from the
 * "baseGroupInfo" argument, and the fragment closes itself if it is missing. The "save" header
 * action runs onHeaderAction, which sends a summary update for the group id; on success it marks
 * the edit as saved, broadcasts the new summary and closes. Back presses and intercepted exits go
 * through hasUnsavedChanges, which shows a discard dialog while the editor text differs from the
 * original summary. groupInfo is kept as the original, and editingInfo is a clone that takes the
 * saved text and is compared with it in onDestroyView.
 */
package cn.brivovia.im.biz.group.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.IMRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;

/**
 * Group edit summary
 * Groups and Troops Uniform
 */
public class GroupEditSummaryFragment extends IMSubFragmentWrapper implements TextWatcher {

    private EditText editView;
    /**
     * This is the original info as received; it is assigned once and is the baseline for every
     * comparison.
     */
    private BaseGroupInfo groupInfo;
    /**
     * A clone of groupInfo whose summary is replaced only after a successful save.
     */
    private BaseGroupInfo editingInfo;
    /**
     * Becomes true after the server accepts the summary, so exit checks stop asking about
     * discarding.
     */
    private boolean saved;

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_group_edit_summary_fragment);
        showHeaderTitle(getString(ImResourceIds.string.save));

        Bundle bundle = getBundleArguments();
        groupInfo = bundle.getParcelable("baseGroupInfo");

        // When the info is missing, a toast is shown and the fragment is popped; the return skips
        // initEditor, so editView stays null.
        if(groupInfo == null){
            ToastUtil.showToast(ImResourceIds.string.group_load_fail);
            popCurrentFragment();
            return;
        }
        editingInfo = groupInfo.clone();

        initEditor();
    }

    @Override
    protected void onHeaderAction() {
        final FragmentActivity activity = getActivity();
        if(activity==null){
            return;
        }
        if (null == groupInfo) {
            return;
        }
        // The progress dialog is dismissed in both the success and the error callback.
        final LegacyDialog progress = new LegacyDialog(activity,null,false);
        progress.showDialog();
        String content =  editView.getText().toString();
        // A single request type is used for every BaseGroupInfo, keyed only by groupId.
        Request request = IMRequestFactory.getUpdateGroupSummaryRequest(groupInfo.groupId,content);
        BrivoViaRequestManager.getInstance().execute(request, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if(progress!=null){
                    progress.dismissDialog();
                }
                int stateCode = resultData.getInt("result_state_code");
                String msg = resultData.getString("result_msg");
                // 2000000 is the success code; other codes toast the server message and leave the
                // editor open.
                if (stateCode == 2000000) {
                    saved = true;
                    ToastUtil.showToast(ImResourceIds.string.group_edit_summary_success);
                    // The summary is read again from the editor when the response arrives and is
                    // broadcast as "result" together with the group id.
                    editingInfo.summary = editView.getText().toString();
                    Bundle bundle = new Bundle();
                    bundle.putLong("groupId",editingInfo.groupId);
                    bundle.putString("result",editingInfo.summary);
                    sendNotification("im_group_summary_update",bundle);
                    // saved is already true, so the pop does not raise the discard dialog.
                    popCurrentFragment();
                } else {
                    ToastUtil.showToast(msg);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int status, int statusCode, String msg) {
                if(progress!=null){
                    progress.dismissDialog();
                }
                ToastUtil.showToast(msg);
            }
        });
    }

    @Override
    protected void onInterceptedExit() {
        // The exit continues only when nothing is unsaved; otherwise the dialog's give-up button
        // pops the fragment.
        if (!hasUnsavedChanges()) {
            super.onInterceptedExit();
        }
    }

    @Override
    public boolean goBack() {
        // Returns true exactly when the discard dialog was raised.
        return hasUnsavedChanges();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // An info-update notification with the id, name and logo is sent only when equals finds
        // that the clone differs from the original.
        if (groupInfo != null && editingInfo != null && !groupInfo.equals(editingInfo)) {
            getEnvironment().sendNotification(Notification2.create("im_group_update_info", new BundleBuilder()
                    .put("group_id", editingInfo.groupId)
                    .put("name", editingInfo.groupName)
                    .put("logo_url", editingInfo.groupLogoUrl).build()));
        }
        hideKeyboard();
    }

    private boolean hasUnsavedChanges() {
        // Example: with an original summary of "abc", editor text "abc" returns false at once,
        // while "abcd" before saving shows the dialog and returns true.
        if ((groupInfo != null && editView.getText().toString().equals(groupInfo.summary))||saved) {
            return false;
        }

        NGDialog2 dialog =  new NGDialog2.Builder(getActivity()).
             setTitleVisible(false).
             setContent(getString(ImResourceIds.string.group_edit_summary_warn)).
             setRightButtonVisible(true).
             hideLeftButton(true).
             setLeftButtonText(getString(ImResourceIds.string.cancel)).
             setRightButtonText(getString(ImResourceIds.string.give_up)).
             dismissOnLeftClick().
             setRightButtonCallback(new NGDialog2.ConfirmCallback() {
                 @Override
                 public void onConfirm() {
                     // Giving up pops the fragment and discards the edited text.
                     popCurrentFragment();
                 }
             }).build();
        // The dialog is shown only while the fragment is attached, but true is returned either
        // way.
        if(isAdded()){
            dialog.show();
        }
        return true;
    }

    private void initEditor() {
        if(!isAdded()){
            return;
        }
        setHeaderTitle(getString(ImResourceIds.string.group_summary));
        editView = (EditText) getViewById(ImResourceIds.id.edit);
        // The listener is added before setText, so loading the original text runs onTextChanged
        // and hides the back button.
        editView.addTextChangedListener(this);
        if(groupInfo!=null){
            editView.setText(groupInfo.summary);
        }
        // Puts the caret after the loaded summary.
        editView.setSelection(editView.getText().length());
        editView.requestFocus();
        KeyboardUtil.showKeyboard(editView);
    }

    //---------------------TextWatcher Begin--------------------

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        if(groupInfo!=null) {
            // The header back button is shown only while the text differs from the original
            // summary.
            setHeaderBackVisible(!editView.getText().toString().equals(groupInfo.summary));
        }
    }


    @Override
    public void afterTextChanged(Editable editable) {
    }
}
