/*
 * Asks for a phone number to reserve a game and prefills the last number that was accepted.
 * onCreate reads the game id, stat bundle, result listener and scene context from the arguments,
 * and both button handlers use them; the fragment lifecycle runs onCreate before any click can
 * happen. Cancel reports a failed result to the listener and closes the dialog. Confirm validates
 * the number, stores it, sends the reserve request with the same listener and closes. Showing the
 * dialog and each button click also log a stat event with the stat bundle and game id.
 */
package cn.brivovia.reserve.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.gamemanager.main.R;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.accountsdk.base.util.Base64DecoderException;
import cn.brivovia.accountsdk.base.util.Base64Util;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.StringUtils2;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.reserve.core.GameReserveController;

/**
 * 输入手机号码进行预约的手机号码输入框
 */
public class EditPhoneReverseDialogFragment extends BaseDialogFragment {

    /**
     * Stays 0 when no arguments were supplied.
     */
    private int gameId = 0;
    private Bundle statBundle;
    private IResultListener resultListener;
    private String sceneContext;

    private View rootView;
    private TextView cancelButton;
    private TextView okButton;
    private EditText phoneEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every field keeps its default: gameId 0, and a null stat bundle,
        // listener and scene context.
        Bundle args = getBundleArguments();
        if (args != null) {
            gameId = args.getInt("gameId");
            statBundle = args.getParcelable("from_stat_info_bundle");
            // The result listener is read back from the arguments as a Parcelable.
            resultListener = args.getParcelable("bundle_key_reserve_call_back");
            sceneContext = args.getString("scene_context");
        }
    }

    @Override
    protected void configureDialog(Dialog dialog) {
        super.configureDialog(dialog);
        dialog.setCanceledOnTouchOutside(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dialog_phone_edit_reserve, container, false);

        BizLogBuilder.ofStat("block_show")
                .putBundle(statBundle)
                .put("game_id", gameId)
                .put("column_name", "sjhmtx")
                .commit();

        // Must run before bindClickListeners, which uses the button fields assigned here.
        hookContext();

        bindClickListeners();
        return rootView;
    }

    /**
     * 绑定xml节点上的id，并填入上次输入的手机号
     */
    private void hookContext() {
        phoneEdit = (EditText) rootView.findViewById(R.id.edit_content);
        cancelButton = (TextView) rootView.findViewById(R.id.btn_cancel);
        okButton = (TextView) rootView.findViewById(R.id.btn_ok);

        // The last confirmed number is kept Base64-encoded in shared storage. An empty default
        // means nothing is prefilled, and a stored value that cannot be decoded is logged and the
        // field is left blank.
        String phone = GlobalContext.getInstance().getStorage().getString("user_last_edit_phone", "");
        if (!TextUtils.isEmpty(phone)) {
            try {
                phoneEdit.setText(new String(Base64Util.decode(phone)));
            } catch (Base64DecoderException e) {
                NgLog.error(e);
            }
        }
    }

    private void bindClickListeners() {
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BizLogBuilder.ofStat("block_click")
                        .putBundle(statBundle)
                        .put("game_id", gameId)
                        .put("column_name", "sjhmtx")
                        .put("column_element_name", "cancel")
                        .commit();

                // Tells the controller the reservation was abandoned by passing a false result,
                // before the dialog closes.
                GameReserveController.callbackResult(false, "用户主动放弃预约", resultListener);

                dismiss();
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                BizLogBuilder.ofStat("block_click")
                        .put("game_id", gameId)
                        .putBundle(statBundle)
                        .put("column_name", "sjhmtx")
                        .put("column_element_name", "confirm")
                        .commit();

                String phone = phoneEdit.getText().toString();

                // An invalid number logs a check-failure stat and shows a toast. The handler then
                // returns without dismissing, so the user can correct the input; nothing is stored
                // or sent.
                if (!StringUtils2.isPhoneNumber(phone)) {
                    BizLogBuilder.ofStat("reserve_check_phone_failed")
                            .putBundle(statBundle)
                            .put("game_id", gameId)
                            .commit();
                    ToastUtil.showToast("请输入正确的手机号");
                    return;
                }

                // Only numbers that pass validation are saved. They use the same encoding that
                // hookContext decodes, so the next dialog prefills this value.
                GlobalContext.getInstance().getStorage()
                        .putString("user_last_edit_phone", Base64Util.encode(phone.getBytes()));

                // The request, and reporting its outcome, is handed to the controller with the
                // same listener. The dialog closes right away and does not wait for the result.
                GameReserveController.sendReserveMessage(gameId, phone, sceneContext, statBundle, resultListener);
                dismiss();
            }
        });
    }
}
