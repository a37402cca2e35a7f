/*
 * Edits and publishes the announcement of either a group or an army group. The arguments supply
 * the group info under "baseGroupInfo" and an army id under "group_id", and the fragment closes
 * itself if the info is missing. The "save" header action runs onHeaderAction, which sends one of
 * two update requests depending on the info's type; on success it marks the edit as published,
 * broadcasts the new text and closes. Back presses and intercepted exits go through
 * hasUnsavedChanges, which compares the editor text with the original announcement and shows a
 * discard dialog when they differ. groupInfo stays as the original, while editingInfo is a clone
 * that takes the published text and is compared with the original in onDestroyView.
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
import cn.brivovia.gamemanager.business.common.global.BundleArgs;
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
import cn.brivovia.modules.im.biz.pojo.GroupInfo;

/**
 * Group edit announce
 * Groups and Troops Uniform
 */
public class GroupEditAnnounceFragment extends IMSubFragmentWrapper implements TextWatcher {

    private EditText editView;
    /**
     * This is the original info as received; it is assigned once and serves as the baseline for
     * change detection.
     */
    private BaseGroupInfo groupInfo;
    /**
     * A clone of groupInfo; only its announcement is changed, after a successful publish.
     */
    private BaseGroupInfo editingInfo;
    /**
     * Set after a successful publish so that later exit checks skip the discard dialog.
     */
    private boolean published;
    /**
     * Read from the "group_id" argument but used only as the army id in the army announcement
     * request.
     */
    private long armyId;


    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_group_announce_fragment);
        showHeaderTitle(getString(ImResourceIds.string.save));

        Bundle bundle = getBundleArguments();
        armyId = BundleArgs.getLong(bundle,"group_id");
        groupInfo = bundle.getParcelable("baseGroupInfo");

        // When the info is missing, a toast is shown and the fragment is popped. The return skips
        // initEditor, so editView is never bound.
        if(groupInfo == null){
            ToastUtil.showToast(ImResourceIds.string.group_load_fail);
            popCurrentFragment();
            return;
        }
        // Working on a clone keeps groupInfo unchanged as the reference for equals in
        // onDestroyView.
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
        // The progress dialog is shown before the request and dismissed in both the success and
        // the error callback.
        final LegacyDialog progress = new LegacyDialog(activity,null,false);
        progress.showDialog();
        String content =  editView.getText().toString();
        Request request = null;
        // A GroupInfo instance gets the group request, keyed by groupId only. Any other
        // BaseGroupInfo gets the army request, which also carries armyId.
        if(groupInfo instanceof GroupInfo){
            request = IMRequestFactory.getUpdateGroupAnnounce(groupInfo.groupId,content);
        }else{
            request = IMRequestFactory.getUpdateArmyGroupAnnounce(groupInfo.groupId,armyId,content);
        }
        BrivoViaRequestManager.getInstance().execute(request, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if(progress!=null){
                    progress.dismissDialog();
                }
                int stateCode = resultData.getInt("result_state_code");
                String msg = resultData.getString("result_msg");
                // 2000000 is the success code. Any other code toasts the server message and keeps
                // the editor open.
                if (stateCode == 2000000) {
                    published = true;
                    // Army groups show a fixed success string, while groups show the server's
                    // message.
                    if(!groupInfo.isGroup()){
                        ToastUtil.showToast(ImResourceIds.string.army_announce_publish_success);
                    }else{
                        ToastUtil.showToast(msg);
                    }
                    // The text is read again from the editor at response time, not taken from the
                    // content captured when the request was sent; it is then broadcast with the
                    // group id.
                    editingInfo.announcement = editView.getText().toString();
                    Bundle bundle = new Bundle();
                    bundle.putLong("groupId",editingInfo.groupId);
                    bundle.putString("result",editingInfo.announcement);
                    sendNotification("im_group_announcement_update",bundle);
                    // published is already true before the pop, so any exit check during the pop
                    // reports no unsaved changes.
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
        // The exit only continues when nothing is unsaved; otherwise the discard dialog is
        // showing, and its give-up button does the pop.
        if (!hasUnsavedChanges()) {
            super.onInterceptedExit();
        }
    }

    @Override
    public boolean goBack() {
        // Returns true exactly when the discard dialog was raised, and false when the text matches
        // the original or has been published.
        return hasUnsavedChanges();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // im_group_update_info, carrying the id, name and logo, is sent only when the clone
        // differs from the original according to equals.
        if (groupInfo != null && editingInfo != null && !groupInfo.equals(editingInfo)) {
            getEnvironment().sendNotification(Notification2.create("im_group_update_info", new BundleBuilder()
                    .put("group_id", editingInfo.groupId)
                    .put("name", editingInfo.groupName)
                    .put("logo_url", editingInfo.groupLogoUrl).build()));
        }
        // Hides the keyboard that initEditor opened.
        hideKeyboard();
    }

    private boolean hasUnsavedChanges() {
        // Example: with an original of "Hi", editor text "Hi" returns false with no dialog, while
        // "Hi!" before publishing shows the dialog and returns true.
        if ((groupInfo != null && editView.getText().toString().equals(groupInfo.announcement))||published) {
            return false;
        }
        NGDialog2 dialog =  new NGDialog2.Builder(getActivity()).
                setTitleVisible(false).
                setContent(getString(ImResourceIds.string.group_edit_announce_warn)).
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
        // The dialog is shown only while the fragment is attached, but the method returns true
        // either way.
        if(isAdded()){
            dialog.show();
        }
        return true;
    }

    private void initEditor() {
        if(!isAdded()){
            return;
        }
        editView = (EditText) getViewById(ImResourceIds.id.edit_announce);
        // The header title, and for armies also the hint, are chosen by whether the info is a
        // GroupInfo.
        if(groupInfo instanceof GroupInfo){
            setHeaderTitle(getString(ImResourceIds.string.group_announce_title));
        }else{
            setHeaderTitle(getString(ImResourceIds.string.army_announce_title));
            editView.setHint(ImResourceIds.string.army_announce_edit_hint);
        }

        // The listener is added before setText, so the initial text triggers onTextChanged, which
        // hides the back button because the text equals the original.
        editView.addTextChangedListener(this);
        editView.setText(groupInfo!=null?groupInfo.announcement:"");
        // Puts the caret after the existing text.
        editView.setSelection(editView.getText().length());
        editView.requestFocus();
        KeyboardUtil.showKeyboard(getActivity(),editView);
    }

    //---------------------TextWatcher Begin--------------------

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The header back button is shown only while the text differs from the original
        // announcement.
        setHeaderBackVisible(!editView.getText().toString().equals(groupInfo.announcement));
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
