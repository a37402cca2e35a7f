/*
 * Shows a dialog for changing the user's nickname, with an optional vest prefix (马甲). onCreateView
 * reads the current nickname and vest from bundleArguments. If the nickname starts with the vest,
 * the vest counts as selected and only the remainder is put in the input. The add/remove button
 * flips vestSelected, and updateVestState brings the button label, the vest label and the input
 * back in line. Confirm validates the combined name, shows a loading dialog and sends a combined
 * request holding one UPDATE_USER_NAME entry. The callbacks for request type 70004 then either
 * return "result_nick_name" and dismiss, or show an error toast.
 */
package cn.brivovia.sns.user.homepage.pages;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.util.NetworkUtil;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.core.RequestBuilder;
import cn.brivovia.library.network.datadroid.service.RequestDispatcher;
import cn.brivovia.library.network.net.error.ErrorCodeHelper;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.network.net.widget.CombineRequestResult;
import cn.brivovia.library.stat.StatPage;
import cn.brivovia.library.stat.log.StatLog;
import cn.brivovia.library.uilib.adapter.clearedittext.ClearEditText;
import cn.brivovia.library.uilib.generic.LoadingDialog;
import cn.brivovia.library.util.CombineRequestUtil;
import cn.brivovia.library.util.StringUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.util.TypedToast;
import cn.brivovia.library.util.UiUtil;

import java.util.ArrayList;

import elritia.wk.R;

import org.json.JSONException;
import org.json.JSONObject;

@StatPage(name = "用户修改昵称页")
public class ChangeNickNameFragment extends BaseDialogFragment implements View.OnClickListener, RequestManager.RequestListener {

    /**
     * 是否有选择了马甲. default is false
     */
    private boolean vestSelected = false;

    private TextView addVestButton;

    private TextView cancelButton;

    private TextView confirmButton;

    ClearEditText nickNameInput;

    private View rootView;

    private LoadingDialog loadingDialog;

    /**
     * Copied from the arguments when a nonempty nickname is passed; it stays "" otherwise.
     */
    private String sourceNickName = "";

    /**
     * Stays "" when no vest is passed. In that case the vest button and label are hidden, and
     * updateVestState skips stripping the prefix.
     */
    private String vestName = "";

    private AfuBaseApplication app;

    private TextView titleView;

    private TextView vestNameView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        app = BrivoViaClientApplication.getInstance();

        rootView = inflater.inflate(R.layout.dialog_change_nickname, container, false);

        titleView = (TextView) rootView.findViewById(R.id.dialog_title);

        vestNameView = (TextView) rootView.findViewById(R.id.vest_name);
        nickNameInput = (ClearEditText) rootView.findViewById(R.id.edit_nick_name);

        addVestButton = (TextView) rootView.findViewById(R.id.btn_add_vest);
        addVestButton.setOnClickListener(this);

        confirmButton = (TextView) rootView.findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(this);

        cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        titleView.setText(app.getString(R.string.txt_change_nickname));

        // Built once here. It is shown on confirm and dismissed in both request callbacks for type
        // 70004.
        loadingDialog = UiUtil.createLoadingDialog(getActivity(), app.getString(R.string.requesting_please_wait));

        rootView.post(new Runnable() {
            @Override
            public void run() {

            }
        });

        Bundle data = bundleArguments;
        if (data != null) {
            String nickName = data.getString("source_nick_name");
            // The arguments are applied only when a nonempty nickname is passed. Otherwise the
            // input starts empty, the vest views keep their layout state, and updateVestState is
            // not called.
            if (!TextUtils.isEmpty(nickName)) {
                String vest = data.getString("source_vest_name");
                if (TextUtils.isEmpty(nickName)) {
                    nickName = "";
                }
                if (TextUtils.isEmpty(vest)) {
                    vest = "";
                }
                if (!TextUtils.isEmpty(nickName)) {
                    sourceNickName = nickName;
                    nickNameInput.setText(nickName);
                    nickNameInput.setSelection(nickName.length());
                }
                if (!TextUtils.isEmpty(vest)) {
                    vestName = vest;
                    vestNameView.setText(vest);
                    // Example: nickname "abcTom" with vest "abc" marks the vest as selected, and
                    // the input shows "Tom" with the cursor at its end.
                    if (nickName.startsWith(vestName)) {
                        vestSelected = true;
                        String realNickName = nickName.substring(vestName.length());
                        nickNameInput.setText(realNickName);
                        nickNameInput.setSelection(realNickName.length());
                    } else {
                        vestSelected = false;
                    }
                } else {
                    // With no vest, both vest controls are hidden, so vestSelected cannot be
                    // toggled and stays false.
                    addVestButton.setVisibility(View.GONE);
                    vestNameView.setVisibility(View.GONE);
                }

                // Applies the initial label and visibility for the state chosen above.
                updateVestState();
            }
        }
        return rootView;
    }

    /**
     * When the vest is selected, the button offers removal and the vest label is shown. When it is
     * deselected, a leading copy of the vest in the trimmed input is cut off (for example,
     * "abcTom" becomes "Tom") and the label is hidden. onClick later adds the vest back in front
     * of the input, so the vest would otherwise appear twice.
     */
    private void updateVestState() {
        if (vestSelected) {
            addVestButton.setText(getString(R.string.txt_remove_vest));
            vestNameView.setVisibility(View.VISIBLE);
        } else {
            addVestButton.setText(getString(R.string.txt_add_vest));

            String nickName = nickNameInput.getText().toString().trim();
            if (!TextUtils.isEmpty(vestName) && nickName.startsWith(vestName)) {
                String realNickName = nickName.substring(vestName.length());
                nickNameInput.setText(realNickName);
                nickNameInput.setSelection(realNickName.length());
            }
            vestNameView.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        String nickNameVest;
        switch (v.getId()) {
            case R.id.btn_add_vest:

                vestSelected = !vestSelected;
                updateVestState();

                break;
            case R.id.btn_ok:
                // The final name is the vest label followed by the trimmed input when the vest is
                // selected. For example, vest "abc" and input " Tom " give "abcTom"; with the vest
                // deselected the result is "Tom".
                nickNameVest = vestNameView.getText().toString();
                String nickName = nickNameInput.getText().toString().trim();
                String resultNickName = nickName;
                if (vestSelected) {
                    resultNickName = nickNameVest + nickName;
                }

                // Emptiness is checked on the input alone, so a selected vest with nothing typed
                // is still rejected.
                if (TextUtils.isEmpty(nickName)) {
                    TypedToast.show(getString(R.string.txt_nickname_is_empty),
                            TypedToast.Type.ERROR);
                    return;
                }
                // Both limits use getDisplayLength on the combined name, so the accepted range is
                // 2 to 20 display units inclusive. Each failure shows a toast and returns before
                // any request is sent.
                if (StringUtil.getDisplayLength(resultNickName) < 2) {
                    TypedToast.show(getString(R.string.txt_nickname_too_short),
                            TypedToast.Type.ERROR);
                    return;
                }
                if (StringUtil.getDisplayLength(resultNickName) > 20) {
                    TypedToast.show(getString(R.string.txt_nickname_too_long),
                            TypedToast.Type.ERROR);
                    return;
                }

                UiUtil.showDialog(loadingDialog);

                CombineRequestInfo combineRequestInfo = new CombineRequestInfo();

                ArrayList<CombineRequest> combineRequests = new ArrayList<>();

                JSONObject changeNickNumberObj = new JSONObject();

                try {
                    changeNickNumberObj.put("userName", resultNickName);
                    changeNickNumberObj.put("typeId", 1);
                } catch (JSONException e) {
                    // A JSONException is only logged. The request is still built from whatever
                    // fields were put.
                    StatLog.error(e);
                }
                CombineRequest changeNicknameRequest = CombineRequestUtil
                        .buildRequest(CombineRequestUtil.RequestType.UPDATE_USER_NAME,
                                changeNickNumberObj.toString(), null);

                combineRequests.add(changeNicknameRequest);

                combineRequestInfo.combineRequestInfos = combineRequests;

                // This fragment is the listener, so the reply arrives in onRequestFinished or
                // onRequestError below.
                RequestDispatcher.getInstance().execute(RequestBuilder.createCombineRequest(combineRequestInfo), this);
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            default:
                break;

        }
    }


    @Override
    public void dismiss() {


        // Exceptions from super.dismiss() are logged as warnings and not rethrown. This matters
        // because dismiss is also called from the request callback.
        try {
            super.dismiss();
        } catch (Exception e) {
            StatLog.warn(e);
        }
    }

    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        switch (request.getRequestType()) {
            case 70004:
                UiUtil.dismissDialog(loadingDialog);
                // Without the class loader set, the parcelable list of CombineRequestResult cannot
                // be unmarshalled from the bundle.
                resultData.setClassLoader(CombineRequestResult.class.getClassLoader());
                ArrayList<CombineRequestResult> combineResult = resultData.getParcelableArrayList("result");

                // A null or empty result list gets a generic error toast. The loading dialog is
                // already closed at this point.
                if (combineResult == null || combineResult.size() == 0) {
                    ToastUtil.show(R.string.check_nickname_unknow_error);
                    break;
                }

                for (CombineRequestResult result : combineResult) {
                    // Each entry is matched to its request by the enum ordinal, which is stored as
                    // a string. Only the UPDATE_USER_NAME entry is acted on.
                    if (result.combineEnumOrdinal.equals(String.valueOf(CombineRequestUtil.RequestType.UPDATE_USER_NAME.ordinal()))) {

                        if (Result.checkResultByCode(result.requestResult.code)) {
                            // The name is rebuilt from the current views using the same rule as
                            // onClick, not saved from the moment of confirming.
                            String nickNameVest = vestNameView.getText().toString();
                            String nickName = nickNameInput.getText().toString().trim();
                            String resultNickName = nickName;
                            if (vestSelected) {
                                resultNickName = nickNameVest + nickName;
                            }
                            Bundle resultBundle = new Bundle();
                            resultBundle.putString("result_nick_name", resultNickName);
                            setResultBundle(resultBundle);
                            dismiss();
                        } else {
                            // A known error code is mapped to a local message; when no mapping
                            // exists, the server's own msg is shown instead.
                            String message = ErrorCodeHelper.getErrorMessage(app, result.requestResult.code);
                            if (TextUtils.isEmpty(message)) {
                                ToastUtil.showText(result.requestResult.msg);
                            } else {
                                ToastUtil.showText(message);
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestError(Request request, Bundle resultData,
                               int errorCode, int msgCode, String msgDesc) {
        switch (request.getRequestType()) {
            case 70004:
                UiUtil.dismissDialog(loadingDialog);

                // Shows a no-network message when the device is offline, and the generic error
                // message for any other failure.
                if (NetworkUtil.getNetworkState(BrivoViaClientApplication.getInstance()) == NetworkState.UNAVAILABLE) {
                    ToastUtil.show(R.string.more_packet_network_unavailable_notice);
                } else {
                    ToastUtil.show(R.string.check_nickname_unknow_error);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Hides the keyboard before the fragment is torn down.
        UiUtil.hideSoftInput(nickNameInput);
        super.onDestroy();
    }
}
