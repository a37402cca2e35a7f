/*
 * A dialog for giving a member one of the guild positions listed in its arguments. PositionAdapter
 * shows the positions in a grid, and the submit button is enabled only while the adapter reports a
 * selection. On submit, after a network check and a loading dialog, the guild id is requested from
 * the environment through the "guild_info_get_id" message. GivePositionTask then runs with that
 * id, the selected level and the target ucid. On success two notifications are sent and the dialog
 * closes; on failure a mapped error toast is shown.
 */
package cn.brivovia.guild.biz.management.authority;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.ui.BaseDialogFragment;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.management.authority.model.GivePositionTask;
import cn.brivovia.guild.biz.management.member.adapter.PositionAdapter;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.util.ToastUtil;

import java.util.ArrayList;

public class PositionDialogFragment extends BaseDialogFragment implements View.OnClickListener {

    private GridView privilegeGrid;
    private PositionAdapter memberAdapter;
    private Button submitButton;
    private LegacyDialog loadingDialog;

    private long targetUcid;
    /**
     * Read from the arguments but used only for stat tracking; the task takes the guild id
     * returned by the environment message.
     */
    private long guildId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View dView = inflater.inflate(GuildResources.LayoutRes.position_dialog_page, null);
        privilegeGrid = (GridView) dView.findViewById(GuildResources.IdRes.gv_privilege_dialog);
        dView.findViewById(GuildResources.IdRes.account_dialog_close).setVisibility(View.GONE);
        dView.findViewById(GuildResources.IdRes.btn_messagebox1).setOnClickListener(this);

        submitButton = (Button) dView.findViewById(GuildResources.IdRes.btn_messagebox2);
        submitButton.setOnClickListener(this);
        // Runs after submitButton is assigned, because the selection listener it installs calls
        // updateSubmitState.
        initDialogContent(getBundleArguments(), dView);
        // Sets the initial button state, disabled unless the adapter already reports a selection.
        updateSubmitState();
        return dView;
    }

    private void initDialogContent(Bundle bundle, View dView) {
        targetUcid = BundleArgs.getLong(bundle, "ucid");
        guildId = BundleArgs.getLong(bundle, "guildId");
        ArrayList positions = bundle.getParcelableArrayList("list");
        TextView title = (TextView) dView.findViewById(GuildResources.IdRes.account_dialog_title);
        title.setText(getString(GuildResources.StringRes.manage_position));
        memberAdapter = new PositionAdapter(getContext());
        // With a null list no positions are handed to the adapter.
        if (positions != null) {
            memberAdapter.setPositions(positions);
        }
        memberAdapter.setListener(new PositionAdapter.SelectionListener() {
            @Override
            public void onSelected(Object item) {
                updateSubmitState();
            }
        });
        privilegeGrid.setAdapter(memberAdapter);
    }

    private void submitGivePosition() {
        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
            ToastUtil.showToast(GuildResources.StringRes.network_fail);
            return;
        }

        // getSelected is non-null here because the submit button is enabled only while a position
        // is selected.
        final Integer level = memberAdapter.getSelected().getLevel();
        hookContext();
        getEnvironment().sendMessageForResult("guild_info_get_id", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // With no reply bundle the method returns without sending the request.
                if (bundle == null) {
                    return;
                }
                // This local guildId, from the reply, shadows the field of the same name and is
                // the one sent.
                Long guildId = BundleArgs.getLong(bundle, "guildId");
                new GivePositionTask(guildId, level, String.valueOf(targetUcid)).execute(new BrivoViaRequestTask.ResponseCallback() {
                    @Override
                    public void onError(Request request, long result, int error, String msg) {
                        dismissLoadingDialog();
                        // The long code is converted to int through its decimal text, so a value
                        // outside the int range would throw NumberFormatException.
                        String errMsg = ResponseCode.getMsgForErrorCode(Integer.parseInt(String.valueOf(result)), msg);
                        if (!TextUtils.isEmpty(errMsg)) {
                            ToastUtil.showToast(errMsg);
                        } else {
                            ToastUtil.showToast(GuildResources.StringRes.request_timeout_msg);
                        }
                    }

                    @Override
                    public void onFinish(Request request, Parcelable data) {
                        Bundle bundle = (Bundle) data;
                        onGiveSuccess(request, bundle);
                    }
                });
            }
        });

    }

    public void onGiveSuccess(Request request, Bundle bundle) {
        dismissLoadingDialog();
        // Sends two notifications on success, one with a null payload, before the dialog closes.
        getEnvironment().sendNotification(Notification2.obtain("guild_privilege_set_vice_prisident", null));
        getEnvironment().sendNotification(Notification2.obtain("guild_member_manage_event"));
        closeDialog();
    }

    public void hookContext() {
        showLoadingDialog(GuildResources.StringRes.update_position);
    }

    public void showLoadingDialog(int resId) {

        // Does nothing once the fragment has no activity. Otherwise one LegacyDialog is created
        // lazily and reused on later calls.
        if (getActivity() == null) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LegacyDialog(getContext());
        }
        loadingDialog.showDialog();
    }

    public void dismissLoadingDialog() {
        // Dismisses only a dialog that was created and is still showing, so calling it before
        // showLoadingDialog is harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissDialog();
        }
    }

    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == GuildResources.IdRes.btn_messagebox1) {
            closeDialog();
        } else if (vId == GuildResources.IdRes.btn_messagebox2) {
            StatManager.getInstance().track("btn_cfmputpost", "cygl_ptcy", String.valueOf(guildId));
            confirmGivePosition();
        }
    }

    private void confirmGivePosition() {
        // The isAdded guard keeps a detached dialog from starting the request.
        if (!isAdded()) {
            return;
        }
        submitGivePosition();
    }

    private void updateSubmitState() {
        boolean selected = memberAdapter.getSelected() != null;
        submitButton.setEnabled(selected);
    }
}
