/*
 * Dialog that asks for a phone number to reserve a game. onCreate reads the game id, stat info and
 * result callback from the arguments. onCreateView builds the views, binds the buttons and then
 * prefills the number. The ok button validates the number, stores it locally and reserves by phone
 * or by account, depending on login. The cancel button also leads to a reservation without a phone
 * number: it logs in first if needed and then checks the existing status. Both buttons close the
 * dialog right away.
 */
package cn.brivovia.reserve.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.gamemanager.app.R;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountHelper;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginCallback;
import cn.brivovia.gamemanager.business.common.account.adapter.entity.LoginParams;
import cn.brivovia.genericframework.basic.FrameworkContext;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.stat.log.StatLog;
import cn.brivovia.library.util.ToastUtils;
import cn.brivovia.library.util.ValidateUtil;
import cn.brivovia.reserve.core.GameReserveController;
import cn.brivovia.reserve.core.ReserveLocalStore;
import cn.brivovia.reserve.pojo.GameReserveStatus;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 弹窗
 */

public class PhoneReserveDialog extends BaseDialogFragment {

    private View rootView;
    private TextView okButton;
    private TextView cancelButton;
    private EditText phoneInput;
    /**
     * 游戏ID
     */
    private int gameId = 0;
    /**
     * 回调IResultListener
     */
    private IResultListener resultListener;
    /**
     * 统计信息
     */
    private Bundle statInfo;
    private boolean fromPullUp = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getBundleArguments();
        if (bundle != null) {
            // Bundle.getInt gives 0 when the key is absent, matching the field default.
            gameId = bundle.getInt("gameId");
            statInfo = bundle.getParcelable("from_stat_info_bundle");
            // Forwarded unchanged to every GameReserveController call.
            resultListener = bundle.getParcelable("bundle_key_reserve_call_back");
            fromPullUp = bundle.getBoolean("bundle_key_reserve_from_pull_up");
        }
    }

    @Override
    protected void onSetupDialog(Dialog dialog) {
        super.onSetupDialog(dialog);
        // Touching outside the dialog dismisses it.
        dialog.setCanceledOnTouchOutside(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_phone_game_reserve, container, false);
        // initViews must run before fillPhoneNumber, because it assigns phoneInput, which
        // fillPhoneNumber writes.
        initViews();
        bindListeners();
        // 填充手机号码
        fillPhoneNumber();
        return rootView;
    }

    /**
     * 填充用户电话号码
     */
    private void fillPhoneNumber() {
        // A logged-in user gets the account number, or a server lookup when that number fails
        // validation; otherwise the locally saved number is used.
        if (AccountHelper.getInstance().isLogin()) {
            String mobile = AccountHelper.getInstance().getPhoneNumber();
            if (ValidateUtil.isPhoneNumber(mobile)) {
                phoneInput.setText(mobile);
            } else {
                // The request is asynchronous, so the field may be filled after the dialog is
                // already shown. On failure the field is left as it is.
                NGRequest.create().setHost(NGHost.CLIENT_SERVICE).setApiName("api/user.account.getMobileInfo").execute(new DataCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        try {
                            JSONObject jb = new JSONObject(s);
                            // optString returns an empty string for a missing key, so that case
                            // leaves the field untouched.
                            String mobile = jb.optString("mobile");
                            if (!TextUtils.isEmpty(mobile)) {
                                phoneInput.setText(mobile);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON is only logged, and the field stays as it was.
                            StatLog.printException(e);
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {

                    }
                });
            }
        } else {
            // The number saved by an earlier ok click.
            String mobile = ReserveLocalStore.getPhone();
            if (ValidateUtil.isPhoneNumber(mobile)) {
                phoneInput.setText(mobile);
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void initViews() {

        TextView tipsTv = (TextView) rootView.findViewById(R.id.tv_tips);
        tipsTv.setText(Html.fromHtml(getContext().getResources().getString(R.string.sms_reserve_tip)));

        phoneInput = (EditText) rootView.findViewById(R.id.edit_content);
        okButton = (TextView) rootView.findViewById(R.id.btn_ok);
        cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);

    }

    private void bindListeners() {

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AccountHelper.getInstance().isLogin()) {
                    // Reservation waits for login; a failed or cancelled login reserves nothing.
                    AccountHelper.getInstance().login(LoginParams.create("yy"),
                            new LoginCallback() {
                                @Override
                                public void onLoginSucceed() {
                                    ArrayList<Integer> gameList = new ArrayList<Integer>();
                                    gameList.add(gameId);

                                    Bundle params = new Bundle();
                                    params.putIntegerArrayList("game_id_list", gameList);

                                    // 获取预约信息
                                    FrameworkContext.getInstance().getEnvironment().sendMessageForResult("msg_get_game_reserve_status", params, new IResultListener() {
                                        @Override
                                        public void onResult(Bundle resultBundle) {
                                            ArrayList<GameReserveStatus> reserveStatusList = resultBundle
                                                    .getParcelableArrayList("bundle_reserve_game_list");
                                            // No status known means the game is reserved.
                                            if (reserveStatusList == null || reserveStatusList.size() == 0) {
                                                GameReserveController.reserveGame(true, gameId, statInfo, resultListener);
                                            } else {
                                                GameReserveStatus gameReserveStatus = reserveStatusList.get(0);
                                                // A status other than 1 also triggers the
                                                // reservation; status 1 skips it.
                                                if (gameReserveStatus.status != 1) {
                                                    GameReserveController.reserveGame(true, gameId, statInfo, resultListener);
                                                }
                                            }
                                        }
                                    });

                                }

                                @Override
                                public void onLoginFailed(String tag, int code, String errorMessage) {
                                }

                                @Override
                                public void onLoginCancel() {
                                }
                            });
                } else {
                    // Logged-in path with an empty phone string.
                    GameReserveController.reserveWithAccount(gameId, "", true, true, statInfo, resultListener);
                }
                // Runs right after login is started, so the dialog closes before login completes;
                // the callbacks use the captured gameId, statInfo and resultListener.
                close();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneInput.getText().toString();
                // An invalid number shows a toast and keeps the dialog open.
                if (!ValidateUtil.isPhoneNumber(phone)) {
                    ToastUtils.showToast("请输入正确的手机号");
                    return;
                }
                // 保存本地手机号
                ReserveLocalStore.savePhone(phone);
                if (!AccountHelper.getInstance().isLogin()) {
                    // Logged-out users reserve by phone alone; logged-in users reserve with their
                    // account plus this number.
                    GameReserveController.reserveWithPhone(gameId, phone, statInfo, resultListener);
                } else {
                    GameReserveController.reserveWithAccount(gameId, phone, true, true, statInfo, resultListener);
                }
                close();
            }
        });
    }

}
