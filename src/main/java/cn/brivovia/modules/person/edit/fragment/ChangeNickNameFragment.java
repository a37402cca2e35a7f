/*
 * Dialog fragment for editing the user's nickname, which may start with a "vest" prefix that the
 * user can add or remove with a toggle button. The arguments supply the current nickname and vest.
 * The vest prefix is stripped from the editable text and shown separately, and hasVest tracks
 * whether it will be put back. On OK, submit rebuilds the full name, checks it locally and sends
 * one combined UPDATE_USER_NAME request. The result arrives in onRequestFinished or onRequestError
 * on this same object, and a successful change is passed back under "result_nick_name" before the
 * fragment closes.
 */
package cn.brivovia.modules.person.edit.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.network.net.widget.CombineRequestResult;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.CombineUtil;
import cn.brivovia.library.util.InputMethodUtils;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.library.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeNickNameFragment extends BaseDialogFragment implements View.OnClickListener, RequestManager.RequestListener {

    private TextView titleView;
    private TextView vestNameView;
    private ClearEditText nickNameEdit;
    private TextView addVestButton;
    private TextView okButton;
    private TextView cancelButton;
    private LegacyDialog loadingDialog;
    private View rootView;

    private boolean hasVest = false;//是否有背心
    private String nickName = "";
    /**
     * Prefix shown in vestNameView and removed from the edit box; it stays empty when the
     * arguments give no vest.
     */
    private String vestName = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(AppResources.layout.dialog_change_nickname, container, false);
        titleView = (TextView) rootView.findViewById(AppResources.id.dialog_title);
        vestNameView = (TextView) rootView.findViewById(AppResources.id.vest_name);
        nickNameEdit = (ClearEditText) rootView.findViewById(AppResources.id.edit_nick_name);
        addVestButton = (TextView) rootView.findViewById(AppResources.id.btn_add_vest);
        addVestButton.setOnClickListener(this);
        okButton = (TextView) rootView.findViewById(AppResources.id.btn_ok);
        okButton.setOnClickListener(this);
        cancelButton = (TextView) rootView.findViewById(AppResources.id.btn_cancel);
        cancelButton.setOnClickListener(this);
        titleView.setText(getContext().getString(AppResources.string.txt_change_nickname));
        loadingDialog = new LegacyDialog(getActivity(), getContext().getString(AppResources.string.requesting_please_wait));
        // Focus and keyboard are deferred to a posted runnable, so they run once the view is
        // attached.
        rootView.post(new Runnable() {
            @Override
            public void run() {
                InputMethodUtils.focusAndShowKeyboard(nickNameEdit);
            }
        });
        // Must come after every findViewById call, because filling in the nickname and vest writes
        // to those views.
        hookContext();
        return rootView;
    }

    private void hookContext() {
        Bundle arguments = getBundleArguments();
        if (arguments != null) {
            String nickName = arguments.getString("source_nick_name");
            // With no nickname in the arguments the vest is ignored too, and the views keep their
            // layout defaults.
            if (!TextUtils.isEmpty(nickName)) {
                String vestName = arguments.getString("source_vest_name");
                setNickNameAndVest(TextUtils.isEmpty(nickName) ? "" : nickName, TextUtils.isEmpty(vestName) ? "" : vestName);
            }
        }
    }

    /**
     * Splits a full nickname into the vest and the editable part. Example: nickname "[V]Tom" with
     * vest "[V]" sets hasVest, shows "[V]" in vestNameView and leaves "Tom" in the edit box with
     * the cursor at its end. Nickname "Tom" with the same vest leaves hasVest false. An empty vest
     * hides both the vest label and the toggle button, so the user cannot switch the vest on.
     */
    public void setNickNameAndVest(String nickName, String vestName) {
        if (!TextUtils.isEmpty(nickName)) {
            this.nickName = nickName;
            nickNameEdit.setText(nickName);
            nickNameEdit.setSelection(nickName.length());
        }
        if (!TextUtils.isEmpty(vestName)) {
            this.vestName = vestName;
            vestNameView.setText(vestName);
            // Tests the parameter, not the edit text; an empty nickname cannot start with a
            // non-empty vest, so hasVest becomes false.
            if (nickName.startsWith(this.vestName)) {
                hasVest = true;
                nickName = nickName.substring(this.vestName.length());
                nickNameEdit.setText(nickName);
                nickNameEdit.setSelection(nickName.length());
            } else {
                hasVest = false;
            }
        } else {
            addVestButton.setVisibility(View.GONE);
            vestNameView.setVisibility(View.GONE);
        }
        updateVestUi();
    }

    /**
     * Switching to no vest also removes a leading copy of the vest from the typed text; for
     * example, with vest "[V]", "[V]Tom" becomes "Tom".
     */
    private void updateVestUi() {
        if (hasVest) {
            addVestButton.setText(getString(AppResources.string.txt_remove_vest));
            vestNameView.setVisibility(View.VISIBLE);
        } else {
            addVestButton.setText(getString(AppResources.string.txt_add_vest));
            String curNickName = nickNameEdit.getText().toString().trim();
            if (!TextUtils.isEmpty(vestName) && curNickName.startsWith(vestName)) {
                curNickName = curNickName.substring(vestName.length());
                nickNameEdit.setText(curNickName);
                nickNameEdit.setSelection(curNickName.length());
            }
            vestNameView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == AppResources.id.btn_ok) {
            submit();
        } else if (id == AppResources.id.btn_cancel) {
            this.dismiss();
        } else if (id == AppResources.id.btn_add_vest) {
            // The toggle only flips the flag; the prefix is joined to the name later, in submit
            // and again in onRequestFinished.
            hasVest = !hasVest;
            updateVestUi();
        }
    }

    /**
     * Any exception thrown while closing is logged instead of propagated; dismiss is called both
     * from Cancel and from the request callback.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            NgLog.error(e);
        }
    }

    /**
     * Checks run in order. First the typed part must not be empty, so a vest alone is rejected.
     * Then the full name, vest included, must have a StringUtils2.displayWidth from 2 to 20
     * inclusive. Each failed check shows a toast and sends nothing.
     */
    private void submit() {
        String ubbVest = vestNameView.getText().toString();
        String inputNickName = nickNameEdit.getText().toString().trim();

        String tempNickName;
        if (hasVest) {
            tempNickName = ubbVest + inputNickName;
        } else {
            tempNickName = inputNickName;
        }
        if (TextUtils.isEmpty(inputNickName)) {
            ToastUtil.showToast(getContext(), getContext().getString(AppResources.string.txt_nickname_is_empty));
            return;
        }
        if (StringUtils2.displayWidth(tempNickName) < 2) {
            ToastUtil.showToast(getContext(), getContext().getString(AppResources.string.txt_nickname_too_short));
            return;
        }
        if (StringUtils2.displayWidth(tempNickName) > 20) {
            ToastUtil.showToast(getContext(), getContext().getString(AppResources.string.txt_nickname_too_long));
            return;
        }

        requestNickNameChange(tempNickName);
    }

    /**
     * 请求 修改名称
     *
     * @param nickName 包含背心的名称
     */
    private void requestNickNameChange(String nickName) {
        // The wait dialog stays up until onRequestFinished or onRequestError handles request type
        // 70004.
        if (null != loadingDialog) {
            loadingDialog.show();
        }
        CombineRequestInfo combineRequestInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> combineRequestArray = new ArrayList<CombineRequest>();
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("userName", nickName);
            paramJson.put("typeId", 1);
        } catch (JSONException e) {
            // A JSONException is only logged, and the request is still sent with whatever fields
            // were already added.
            NgLog.warn(e);
        }
        // The combined request has a single entry, and its result is later found again by the
        // ordinal of UPDATE_USER_NAME.
        combineRequestArray.add(CombineUtil.buildRequest(CombineUtil.CombineEnum.UPDATE_USER_NAME, paramJson.toString(), null));
        combineRequestInfo.combineRequestInfos = combineRequestArray;
        // This fragment is the RequestListener, so both callbacks below receive the outcome.
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.checkNickNameAndSign(combineRequestInfo), this);
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // Only responses of request type 70004 are handled; any other request reported to this
        // listener is ignored.
        if (request.getRequestType() == 70004) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            // The class loader is set before reading the list so the Bundle can unparcel
            // CombineRequestResult objects.
            resultData.setClassLoader(CombineRequestResult.class.getClassLoader());
            ArrayList<CombineRequestResult> combineRequestResults = resultData.getParcelableArrayList("result");
            // A null or empty result list gets a generic error toast.
            if (null == combineRequestResults || combineRequestResults.size() == 0) {
                ToastUtil.showToast(AppResources.string.check_nickname_unknow_error);
            } else {
                for (CombineRequestResult combineRequestResult : combineRequestResults) {
                    // combineEnumOrdinal is a string, so it is compared with the ordinal passed
                    // through String.valueOf; results for other request kinds are skipped.
                    if (combineRequestResult.combineEnumOrdinal.equals(String.valueOf(CombineUtil.CombineEnum.UPDATE_USER_NAME.ordinal()))) {
                        if (Result.checkResultByCode(combineRequestResult.requestResult.code)) {
                            // The returned name is rebuilt from the current views rather than
                            // taken from the sent value, with the vest prefixed when hasVest is
                            // set.
                            String nickName = "";
                            String ubbVest = vestNameView.getText().toString();
                            String inputNickName = nickNameEdit.getText().toString().trim();
                            if (hasVest) {
                                nickName = ubbVest + inputNickName;
                            } else {
                                nickName = inputNickName;
                            }
                            Bundle bundle = new Bundle();
                            bundle.putString("result_nick_name", nickName);
                            deliverResult(bundle);
                            dismiss();
                        } else {
                            // A mapped user-center message for the code is preferred; when none
                            // exists, the server's own message is shown.
                            String errorMsg = ResponseCode.getUserCenterErrorMsg(getContext(), combineRequestResult.requestResult.code);
                            if (TextUtils.isEmpty(errorMsg)) {
                                ToastUtil.showToast(combineRequestResult.requestResult.msg);
                            } else {
                                ToastUtil.showToast(errorMsg);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestError(Request request, Bundle errorBundle, int errorCode, int gameErrorCode, String errMsg) {
        if (request.getRequestType() == 70004) {
            if (null != loadingDialog) {
                loadingDialog.dismiss();
            }
            // The error toast tells missing connectivity apart from every other failure.
            if (!NetworkStateManager.isNetworkAvailable()) {
                ToastUtil.showToast(AppResources.string.more_packet_network_unavailable_notice);
            } else {
                ToastUtil.showToast(AppResources.string.check_nickname_unknow_error);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard opened in onCreateView before the fragment is torn down.
        InputMethodUtils.hideSoftKeyboard(getContext(), nickNameEdit);
        super.onDestroy();
    }
}
