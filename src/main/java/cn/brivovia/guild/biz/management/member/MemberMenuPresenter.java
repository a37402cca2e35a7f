/*
 * Turns a choice in the member popup menu into an action on one guild member: opening the business
 * card page, loading that member's privileges, or dialogs that depose a vice president, set a
 * designation or delete the member. Privilege, designation and delete requests go through the
 * shared request manager with this presenter as listener, which dismisses the loading dialog and
 * hands the result to the listener passed to the constructor. Deposing runs its own task and
 * reports instead through the ResultCallback2 given to setCallback. Every request uses guildId,
 * which stays 0 until setGuildId is called, so that call must come before any menu action.
 */
package cn.brivovia.guild.biz.management.member;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.brivovia.gamemanager.activity.GameDialogManager;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.GuildResources.IdRes;
import cn.brivovia.guild.GuildResources.LayoutRes;
import cn.brivovia.guild.GuildResources.StringRes;
import cn.brivovia.guild.biz.management.authority.model.DeprivePositionTask;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager.RequestListener;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask.ResponseCallback;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2.CancelCallback;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2.ConfirmCallback;
import cn.brivovia.library.uilib.generic.LegacyDialog;
import cn.brivovia.library.uilib.generic.MessageBox.Callback2;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;
import cn.brivovia.modules.guild.model.pojo.GuildMemberInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 公会成员列表点击弹出菜单事件处理
 *
 */
public class MemberMenuPresenter implements RequestListener {

    private Context context;

    /**
     * Receives each result and error of the requests sent with this presenter as listener, after
     * the loading dialog is hidden.
     */
    private RequestManager.RequestListener listener;

    private Resources resources;

    /**
     * Only used to show the delete confirmation with its extra check box.
     */
    private GameDialogManager dialogHelper;

    private LayoutInflater inflater;

    /**
     * Created on first use and then reused for every loading state of this presenter.
     */
    private LegacyDialog loadingDialog;

    /**
     * Only the depose-position flow reports through this; if it is null, that flow just hides the
     * loading dialog.
     */
    private ResultCallback2 callback;

    private long guildId;

    /**
     * Set when the vice president action starts and copied into the privilege response as
     * isFirstSet.
     */
    private boolean firstSet;

    /**
     * Outcome of the depose request; onFailure receives a null result bundle.
     */
    public interface ResultCallback2 {
        void onSuccess(Request request, Bundle resultData);

        void onFailure(Request request, Bundle resultData, int errorCountCode, int errorCode, String errorDesc);

    }

    public MemberMenuPresenter(Context context, RequestListener listener) {
        this.context = context;
        this.listener = listener;
        resources = context.getResources();
        dialogHelper = new GameDialogManager();
        inflater = LayoutInflater.from(this.context);
    }

    public void setGuildId(long guildId) {
        this.guildId = guildId;
    }

    /**
     * Matches selectItem against integer resource values in order; a value matching none does
     * nothing, and the first matching branch wins if two resources share a value.
     */
    public void onMenuItemSelected(GuildMemberInfo member, int selectItem) {
        if (selectItem == resources.getInteger(GuildResources.IntegerRes.guild_manage_menu_view_detail)) {
            Bundle b = new Bundle();
            // The member id travels to the business card fragment under the key ucid.
            b.putLong("ucid", member.ucId);
            Framework.getInstance().getEnvironment().startFragment(GuildBusinessCardFragment.class.getName(), b);
        } else if (selectItem == resources.getInteger(GuildResources.IntegerRes.guild_manage_menu_set_vice_president)) {
            // 任命为公会副会长(勾选当前成员)，显示Loading框
            firstSet = true;
            // The loading dialog stays up until onRequestFinished or onRequestError hides it.
            showLoading(GuildResources.StringRes.loading_privilege_info);
            BrivoViaRequestManager.getInstance().execute(
                    BrivoViaRequestFactory.getOtherGuildPrivilegeRequest(guildId, member.ucId
                    ), this);

        } else if (selectItem == resources.getInteger(GuildResources.IntegerRes.guild_manage_menu_cancel_vice_president)) {
            // 撤销副会长
            StatManager.getInstance().track("btn_cancelpost", "cygl_ptcy", String.valueOf(guildId));
            // One tracking event fires when the dialog opens, and a second only after the user
            // confirms.
            showCancelPositionDialog(member.userName, member.ucId);
        } else if (selectItem == resources.getInteger(GuildResources.IntegerRes.guild_manage_menu_give_designation)) {
            // 赋予称号
            showDesignationDialog(member.ucId, member.designation);
        } else if (selectItem == resources.getInteger(GuildResources.IntegerRes.guild_manage_menu_delete_member)) {
            // 删除成员
            showDeleteMemberDialog(member.ucId, member.userName);
        }
    }
    
    private void showCancelPositionDialog(String userName, final long ucId) {
        new NGDialog2.Builder(context).setTitle(context.getString(GuildResources.StringRes.cancel_position))
                .setCloseButton(false)
                .setContent(resources.getString(GuildResources.StringRes.cancel_position_dialog_text))
                .dismissOnLeftClick()
                .setLeftButtonText(context.getString(GuildResources.StringRes.cancel))
                .setRightButtonText(context.getString(GuildResources.StringRes.confirm))
                .setRightButtonCallback(new ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        // With no network the confirm callback returns after a toast, so no
                        // loading dialog or request starts.
                        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                            ToastUtil.showToast(StringRes.network_fail);
                            return;
                        }
                        StatManager.getInstance().track("btn_cfmcancelpost", "cygl_ptcy", String.valueOf(guildId));
                        showLoading(StringRes.loading);

                        // The member id is sent as a string; success and failure go to callback
                        // rather than to listener.
                        new DeprivePositionTask(guildId, String.valueOf(ucId)).setForceRequest(true).execute(new ResponseCallback() {
                            @Override
                            public void onFinish(Request request, Parcelable resultData) {
                                handleSuccess(request, (Bundle) resultData);
                            }

                            public void handleSuccess(Request request, Bundle resultData) {
                                hideLoading();
                                if (callback != null) {
                                    callback.onSuccess(request, resultData);
                                }
                            }

                            @Override
                            public void onError(Request request, long taskId, int errorCountCode, String errorDesc) {
                                // Loading is hidden before the callback check, so it closes even
                                // when no callback was set.
                                hideLoading();
                                if (callback != null) {
                                    callback.onFailure(request, null, Integer.parseInt(String.valueOf(taskId)), errorCountCode, errorDesc);
                                }
                            }
                        });
                    }
                }).build().show();
    }

    private void showDesignationDialog(final long ucId, String designation) {
        final NGDialog2.Builder dialogBuilder = new NGDialog2.Builder(context);
        final View dialogView = inflater.inflate(LayoutRes.guild_designation_dialog_input, null);
        dialogBuilder.setCustomView(dialogView);
        TextView tv = (TextView) dialogView.findViewById(IdRes.text);
        tv.setText(StringRes.designation_dialog_content);
        final EditText editText = (EditText) dialogView.findViewById(IdRes.edit_text);
        editText.setHint(StringRes.designation_dialog_hint);
        // An existing designation is prefilled with the cursor after its last character, so the
        // user can edit or clear it.
        if (!TextUtils.isEmpty(designation)) {
            editText.setText(designation);
            editText.setSelection(editText.length());
        }
        dialogBuilder.setTitle(context.getString(StringRes.designation_dialog_title))
                .setLeftButtonText(context.getString(StringRes.cancel))
                .setRightButtonText(context.getString(StringRes.confirm))
                .setLeftButtonCallback(new CancelCallback() {

                    @Override
                    public void onCancel() {
                        // The keyboard is hidden on both buttons using the edit text's window
                        // token.
                        KeyboardUtil.hideKeyboard(context, editText.getWindowToken());
                    }
                }).setRightButtonCallback(new ConfirmCallback() {

            @Override
            public void onConfirm() {
                KeyboardUtil.hideKeyboard(context, editText.getWindowToken());
                // Trimming means an input of only spaces is sent as an empty designation.
                String designationStr = editText.getText().toString().trim();
                setDesignation(guildId, ucId, designationStr);
            }
        }).build().show();
    }

    private void setDesignation(long guildId, long ucId, String designation) {
        // The empty case picks a different loading string; both paths send the same
        // set-designation request with the string as given.
        if (TextUtils.isEmpty(designation)) {
            showLoading(StringRes.cancel_title);
        } else {
            showLoading(StringRes.setting_title);
        }
        BrivoViaRequestManager.getInstance().execute(
                BrivoViaRequestFactory.getSetGuildDesignationRequest(guildId, ucId, designation), this);
    }

    private void showDeleteMemberDialog(final long ucId, String userName) {
        String dialogTitle = resources.getString(StringRes.delete_guild_member_title);
        // The member's name is formatted into the message string.
        String dialogContext = resources.getString(StringRes.delete_guild_member_message, userName);
        String doubleCheckText = resources.getString(StringRes.delete_guild_member_checkbox);
        String confirmButton = resources.getString(StringRes.del_member_confirm);
        dialogHelper.showConfirmDialog(context, new Callback2() {
            @Override
            public void onConfirm(boolean doubleCheckSelected) {
                // The delete request takes a list, here holding just this one member id.
                List<Long> ucidList = new ArrayList<Long>(1);
                ucidList.add(ucId);
                showLoading(StringRes.deleting_member);
                // The state of the dialog's extra check box is passed on with the request.
                BrivoViaRequestManager.getInstance().execute(
                        BrivoViaRequestFactory.getDelGuildMemberRequest(
                                guildId, ucidList, doubleCheckSelected), MemberMenuPresenter.this);
            }

            @Override
            public void onCancel(boolean doubleCheckSelected) {
            }
        }, dialogTitle, dialogContext, doubleCheckText, confirmButton);
    }

    /**
     * Runs for privilege, designation and delete responses; the loading dialog closes before the
     * listener sees the data.
     */
    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        hideLoading();
        // Only request type 50002 is changed; the class loader lets the bundle unparcel Privilege
        // objects, and other types pass through untouched.
        if (request.getRequestType() == 50002) {
            /*
             * 成员权限请求返回后，设置权限类的ClassLoader，并标记是否为首次设置
             */
            resultData.setClassLoader(Privilege.class.getClassLoader());
            resultData.putBoolean("isFirstSet", firstSet);
        }
        listener.onRequestFinished(request, resultData);
    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int responseCode, String responseMessage) {
        // Errors from the same three requests close the loading dialog and are forwarded with
        // their codes unchanged.
        hideLoading();
        listener.onRequestError(request, resultData, errorCode, responseCode, responseMessage);
    }

    /**
     * Does nothing when context is null; otherwise builds the dialog once and shows that same
     * dialog again on later calls.
     */
    public void showLoading(int resId) {
        if (context == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LegacyDialog(context);
        }
        loadingDialog.showDialog();
    }

    private void hideLoading() {
        // Does nothing if no dialog was ever created or it is already hidden, so extra calls have
        // no effect.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismissDialog();
        }
    }

    /**
     * Only the depose flow uses this; it can be set any time before that request finishes, since
     * the field is read inside the task callback.
     */
    public void setCallback(ResultCallback2 callback) {
        this.callback = callback;
    }
}
