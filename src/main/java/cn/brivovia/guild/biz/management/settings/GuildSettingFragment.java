/*
 * Shows the guild settings screen and sends the user to the sub-pages for guild info, prefix,
 * admin titles, positions, member levels, join verification, password and dismissal. Setup reads
 * the guild id, privilege list and role types from the arguments. These decide whether the dismiss
 * button, password item and positions tip are shown. Guild info is then fetched through an
 * asynchronous message. A join-verification change is shown at once, saved with a request whose
 * callbacks come back to this fragment, and rolled back if the save fails. Dismissal goes confirm
 * dialog, then password dialog, then request, ending in a success dialog or a retry dialog.
 */
package cn.brivovia.guild.biz.management.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.guild.biz.common.activity.GuildBaseFragmentWrapper;
import cn.brivovia.guild.biz.management.authority.GuildAuthorityManagementFragment;
import cn.brivovia.guild.biz.myguild.guildinfo.model.GuildInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.config.ResponseCode;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.uilib.adapter.ngdialog.NGDialog2;
import cn.brivovia.library.uilib.adapter.template.subfragment.HeaderBar;
import cn.brivovia.library.util.KeyboardUtil;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.PrivilegeInfo;

/**
 * 公会设置
 * 
 */
public class GuildSettingFragment extends GuildBaseFragmentWrapper implements View.OnClickListener, View.OnTouchListener, RequestManager.RequestListener {

    /**
     * Join-permission values at or below this are treated as invalid in onClick and replaced by
     * DEFAULT_PERMISSION.
     */
    public static final int NONE_PERMISSION = 0;

    /**
     * Fallback join permission; since labels are looked up at value minus one, it selects the
     * first label.
     */
    public static final int DEFAULT_PERMISSION = 1;

    /** 设置内容的ScrollView */
    private ScrollView scrollView;

    /**
     * Captured during first-time initialization and used later by the dialogs and keyboard hiding.
     */
    private Context context;

    private TextView prefixView;
    
    /**
     * Stays null until requestGuildInfo gets a successful result, so code that reads it checks for
     * null first.
     */
    private GuildInfo guildInfo;

    private TextView joinAuthView;

    private View passwordSettingView;
    
    private View positionsTipsView;

    private TextView dismissView;

    /**
     * Labels indexed by join permission minus one, so values 1 to length are the only ones shown
     * as they are.
     */
    private String[] joinAuthChoices;

    /** 公会ID */
    private long guildId;

    // 记录上一次的入会验证设置
    private int lastJoinPermission = DEFAULT_PERMISSION;

    /**
     * Set from the role types argument; it controls the password item and the positions tip, and
     * is passed to every sub-page.
     */
    private boolean isPresident = false;
    
    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // The layout must be set before any findViewById call below, or the lookups would find
        // nothing.
        setContentView(GuildResources.layout.guild_setting);

        scrollView = (ScrollView) findViewById(GuildResources.id.settingScrollViewID);

        mRootView.findViewById(GuildResources.id.guild_info_setting).setOnClickListener(this);
        mRootView.findViewById(GuildResources.id.guild_edit_prefix).setOnClickListener(this);
        positionsTipsView = mRootView.findViewById(GuildResources.id.guild_management_positions_tips);
        positionsTipsView.setOnClickListener(this);
        mRootView.findViewById(GuildResources.id.guild_admin_title_setting).setOnClickListener(this);
        mRootView.findViewById(GuildResources.id.guild_member_level_setting).setOnClickListener(this);

        // 设置入会验证
        mRootView.findViewById(GuildResources.id.guild_join_auth_setting).setOnClickListener(this); // item
        // 设置入会密码
        passwordSettingView = mRootView.findViewById(GuildResources.id.guild_password_setting); // item
        passwordSettingView.setOnClickListener(this);

        // 解散公会按钮
        dismissView = (TextView) findViewById(GuildResources.id.guild_dismiss);
        dismissView.setOnClickListener(this);

        prefixView = (TextView) mRootView.findViewById(GuildResources.id.tv_guild_current_prefix);
        // 入会验证方式
        joinAuthView = (TextView) mRootView.findViewById(GuildResources.id.guild_join_auth_type);
        // 入会验证的选项
        joinAuthChoices = getResources().getStringArray(GuildResources.array.guild_setting_join_auth_choices);

        // Runs last because it changes the visibility of positionsTipsView, passwordSettingView
        // and dismissView, which are only assigned above.
        loadArguments();
    }

    @Override
    protected void setupHeaderBar(HeaderBar headerBar) {
        headerBar.setTitle(getContext().getString(GuildResources.string.guild_settings));
        headerBar.reset();
    }

    /**
     * A missing "guildId" reads as 0 through Bundle.getLong's default.
     */
    private void loadArguments() {
        Bundle bundle = getBundleArguments();
        // 公会ID
        guildId = bundle.getLong("guildId");
        // 当前用户所具有的权限
        Privilege myPrivilege = bundle.getParcelable("myPrivilege");
        // A missing role array gives false, so the user is then treated as not president.
        isPresident = containsPresidentRole(bundle.getIntArray("myRoleTypes"));
        // 设置权限问题控制解散工会按钮显示问题
        if (myPrivilege != null && myPrivilege.privilegeInfoList != null) {
            // The dismiss button is made visible only when some privilege code matches; otherwise
            // it keeps the visibility set in the layout.
            if (hasDismissPrivilege(myPrivilege)) {
                showDismissButton();
            }
        }

        // The password item is only ever made visible here and is never hidden in this file, so
        // non-presidents keep its layout visibility.
        if (isPresident) {
            showPasswordSetting();
            positionsTipsView.setVisibility(View.VISIBLE);
        } else {
            positionsTipsView.setVisibility(View.GONE);
        }
        //加载公会信息
        requestGuildInfo();
    }

    /**
     * 加载公会信息
     */
    private void requestGuildInfo() {
        // The reply arrives later, so the join-auth label and prefix keep their layout text until
        // it comes.
        sendMessageForResult("guild_info_get_info", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // A null reply or a false "result" leaves guildInfo null and the display
                // unchanged.
                if (bundle == null) {
                    return;
                }

                boolean result = bundle.getBoolean("result");
                GuildInfo info = bundle.getParcelable("guild_info");
                if (result) {
                    guildInfo = info;

                    // 显示公会的入会验证方法
                    showJoinAuthChoice(guildInfo.joinPermisson);

                    // 显示公会的前缀
                    showPrefix(guildInfo.prefix);

                }
            }
        });
    }

    /**
     * Matches each privilege code against the localized dismiss code string; a null code never
     * matches because equals is called on the resource string.
     */
    public boolean hasDismissPrivilege(Privilege privilege) {
        for (PrivilegeInfo info : privilege.privilegeInfoList) {
            if (getContext().getString(GuildResources.string.value_dismiss).equals(info.code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示公会入会验证类型
     * 
     * @param joinPermission
     */
    private void showJoinAuthChoice(int joinPermission) {
        if (joinAuthView != null && joinAuthChoices != null) {
            // Out-of-range values fall back to the first label; for example, with three labels
            // both 0 and 4 become 1, which shows joinAuthChoices[0].
            if (joinPermission < 1 || joinPermission > joinAuthChoices.length) {
                // 默认值
                joinPermission = DEFAULT_PERMISSION;
            }
            joinAuthView.setText(joinAuthChoices[joinPermission - 1]);
        }
    }

    /**
     * 显示公会的前缀
     * 
     * @param prefix
     */
    private void showPrefix(String prefix) {
        // An empty or null prefix leaves whatever text the view already shows.
        if (prefixView != null && !TextUtils.isEmpty(prefix)) {
            prefixView.setText(prefix);
        }
    }

    private void showPasswordSetting() {
        passwordSettingView.setVisibility(View.VISIBLE);
    }
    
    /**
     * Undoes the change made in saveJoinPermission, both in the model and on screen, after the
     * save request fails.
     */
    private void restoreJoinPermission() {
        guildInfo.joinPermisson = lastJoinPermission;
        showJoinAuthChoice(lastJoinPermission);
    }
    
    private void showDismissButton() {
        if (dismissView != null) {
            dismissView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle is built on every click, so extras added for one target never reach
        // another.
        Bundle bundle = new Bundle();
        bundle.putLong("guildId", guildId);
        bundle.putInt("is_president", isPresident ? 1 : 0);
        int id = v.getId();
        if (id == GuildResources.id.guild_info_setting) {
            startFragment(GuildInfoSettingsFragment.class, bundle);
        } else if (id == GuildResources.id.guild_admin_title_setting) {
            startFragment(GuildAdminTitleSettingFragment.class, bundle);
        }else if(id == GuildResources.id.guild_management_positions_tips) {
            startFragment(GuildAuthorityManagementFragment.class, bundle);
        } else if (id == GuildResources.id.guild_member_level_setting) {
            startFragment(GuildMemberLevelSettingFragment.class, bundle);
        } else if (id == GuildResources.id.guild_join_auth_setting) {
            bundle.putStringArray("OptionLabels",
                    getResources().getStringArray(GuildResources.array.guild_setting_join_auth_choices));
            // These values run in parallel with the labels above: the label at index i has value
            // i+1, matching showJoinAuthChoice's minus-one lookup.
            bundle.putStringArray("OptionValues", new String[] { "1", "2", "3" });
            bundle.putString("PageTitle",
                    getContext().getString(GuildResources.string.guild_setting_join_authentication));

            int joinPermission;

            // Before guild info has loaded, the picker opens with the default value selected.
            if(guildInfo != null){
                joinPermission = guildInfo.joinPermisson;
            } else {
                joinPermission = DEFAULT_PERMISSION;
            }

            // The same clamping as showJoinAuthChoice, so the picker preselects the option whose
            // label is on screen.
            if (joinPermission <= NONE_PERMISSION || joinPermission > joinAuthChoices.length) {
                // 默认值
                joinPermission = DEFAULT_PERMISSION;
            }
            bundle.putString("SelectedValue", String.valueOf(joinPermission));

            startFragmentForResult(GuildOptionFragment.class, bundle, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle == null) {
                        return;
                    }
                    String result = bundle.getString("result");
                    // The option fragment returns the chosen value as text, for example "2", which
                    // parses to join permission 2.
                    int joinPermission = Integer.valueOf(result);
                    saveJoinPermission(joinPermission);
                }
            });
        } else if (id == GuildResources.id.guild_password_setting) {
            startFragment(GuildPasswordModifyFragment.class, bundle);
        } else if (id == GuildResources.id.guild_dismiss) {
            showDismissDialog();//去详情里显示输入框
        } else if (id == GuildResources.id.guild_edit_prefix) {
            // The prefix page starts from the text currently displayed, which may still be the
            // layout default if guild info has not loaded.
            bundle.putString("prefix", prefixView.getText().toString());
            startFragmentForResult(GuildEditPrefixFragment.class, bundle, new IResultListener() {
                @Override
                public void onResult(Bundle bundle) {
                    if (bundle != null) {
                        String prefix = bundle.getString("prefix");
                        // A null prefix in the result clears the displayed text.
                        prefixView.setText(prefix);
                    }
                }
            });
        }
    }

    /** 触摸 */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Hides the soft keyboard on touch-down, using joinAuthView's window token to find the
        // window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            KeyboardUtil.hideKeyboard(context, joinAuthView.getWindowToken());
        }
        // Returning false leaves the touch unconsumed, so the view still gets its normal handling.
        return false;
    }

    /**
     * 保存公会入会验证方式
     * 
     * @param joinPermission 入会验证方式
     */
    private void saveJoinPermission(int joinPermission) {
        // Picking the value already set sends nothing; otherwise the old value is kept in
        // lastJoinPermission so a failed save can restore it.
        if (guildInfo != null && guildInfo.joinPermisson != joinPermission) {
            lastJoinPermission = guildInfo.joinPermisson;
            guildInfo.joinPermisson = joinPermission;

            // The new choice is shown before the server replies; onRequestError reverts it.
            showJoinAuthChoice(joinPermission);

            Request request = BrivoViaRequestFactory.getCreateSaveJoinAuthRequest(guildInfo.guildID, joinPermission);

            // Passing this routes the outcome to onRequestFinished or onRequestError below.
            BrivoViaRequestManager.getInstance().execute(request, this);
        }
    }

    private void showDismissDialog() {

        // First confirmation step: the left button only closes the dialog, and the right button
        // moves on to the password prompt.
        Dialog dialog = new NGDialog2.Builder(getContext()).setTitle(getContext().getString(GuildResources.string.dialog_title_brivovia_office)).setCloseButton(true)
                .setContent(getContext().getString(GuildResources.string.guild_setting_dismiss_guild_content)).setLeftButtonText(getContext().getString(GuildResources.string.guild_button_text_consider))
                .dismissOnLeftClick().setRightButtonText(getContext().getString(GuildResources.string.guild_setting_dismiss_confirm))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        showPasswordDialog();
                    }
                }).build();
        dialog.show();
    }

    private void showPasswordDialog() {
        NGDialog2.Builder builder =  new NGDialog2.Builder(context);
        // The dialog layout is inflated with no parent; its window token is only available once
        // the dialog is showing, which is when the cancel callbacks read it.
        final View dialogView = LayoutInflater.from(context).inflate(GuildResources.layout.guild_input_password_comfirm_dialog, null);
        builder.setCustomView(dialogView);
        TextView text = (TextView) dialogView.findViewById(GuildResources.id.text);
        text.setText(GuildResources.string.guild_dismiss_confirm_dialog_content);
        final EditText input = (EditText) dialogView.findViewById(GuildResources.id.confirm_password);
        final Dialog dialog = builder.setTitle(getContext().getString(GuildResources.string.dialog_title_brivovia_office)).setCloseCallback(true, new NGDialog2.CancelCallback() {

            @Override
            public void onCancel() {
                // Both the close button and the left button hide the keyboard the password field
                // may have opened.
                IBinder token = dialogView.getWindowToken();
                KeyboardUtil.hideKeyboard(getContext(), token);
            }
        }).dismissOnLeftClick().setLeftButtonText(getContext().getString(GuildResources.string.cancel)).setLeftButtonCallback(new NGDialog2.CancelCallback() {

            @Override
            public void onCancel() {
                IBinder token = dialogView.getWindowToken();
                KeyboardUtil.hideKeyboard(getContext(), token);
            }

        }).setRightButtonText(getContext().getString(GuildResources.string.confirm))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        // Without loaded guild info there is no guild id to send, so confirming
                        // does nothing.
                        if(guildInfo != null) {
                            // The password is trimmed, so surrounding spaces are not sent.
                            String password = input.getText().toString().trim();
                            dismissGuild(guildInfo.guildID, password);
                        }
                    }
                }).build();
        
        dialog.show();

    }
    
    /**
     * Shown after a wrong-password error: the same layout as showPasswordDialog with the error tip
     * made visible. Confirming calls dismissGuild again, so this can repeat until the password is
     * accepted or the user cancels.
     */
    private void showPasswordErrorDialog() {
        NGDialog2.Builder builder =  new NGDialog2.Builder(context);
        final View dialogView = LayoutInflater.from(context).inflate(GuildResources.layout.guild_input_password_comfirm_dialog, null);
        TextView tips = (TextView) dialogView.findViewById(GuildResources.id.input_password_error_tips);
        tips.setVisibility(View.VISIBLE);
        tips.setText(getContext().getString(GuildResources.string.password_error_and_retry));
        builder.setCustomView(dialogView);
        TextView text = (TextView) dialogView.findViewById(GuildResources.id.text);
        text.setText(GuildResources.string.guild_dismiss_confirm_dialog_content);
        final EditText input = (EditText) dialogView.findViewById(GuildResources.id.confirm_password);
        final Dialog dialog = builder.setTitle(getContext().getString(GuildResources.string.dialog_title_brivovia_office)).setCloseCallback(true, new NGDialog2.CancelCallback() {

            @Override
            public void onCancel() {
                IBinder token = dialogView.getWindowToken();
                KeyboardUtil.hideKeyboard(getContext(), token);
            }
        }).dismissOnLeftClick().setLeftButtonText(getContext().getString(GuildResources.string.cancel)).setLeftButtonCallback(new NGDialog2.CancelCallback() {

            @Override
            public void onCancel() {
                IBinder token = dialogView.getWindowToken();
                KeyboardUtil.hideKeyboard(getContext(), token);
            }

        }).setRightButtonText(getContext().getString(GuildResources.string.confirm))
                .setRightButtonCallback(new NGDialog2.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        String password = input.getText().toString().trim();
                        dismissGuild(guildInfo.guildID, password);
                    }
                }).build();
        
        dialog.show();
    }

    private void dismissGuild(long guildId, String password) {
        // Checked before showWaitDialog so no wait dialog is left open when nothing is sent.
        if (!NetworkStateManager.isNetworkAvailable()) {
            ToastUtil.showToast("网络错误");
            return;
        }
        // The wait dialog opened here is closed in both the success and error branches for the
        // dismiss request type.
        showWaitDialog();
        BrivoViaRequestManager.getInstance().execute(
                BrivoViaRequestFactory.getDismissGuildRequest(guildId, password), this);
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();
        // The settings content lives in its own ScrollView, so it is scrolled separately after the
        // base class's handling.
        scrollView.scrollTo(0, 0);
    }

    private void showErrorDialog(String title, String content) {
        // An information dialog whose confirm callback is empty; it only shows the message.
        new NGDialog2.Builder(getContext()).setTitle(title).setCloseButton(true).setContent(content).hideLeftButton(false)
                .setRightButtonText(getContext().getString(GuildResources.string.dialog_button_text_i_know)).setRightButtonCallback(new NGDialog2.ConfirmCallback() {

                    @Override
                    public void onConfirm() {

                    }
                }).build().show();
    }

    /**
     * It cannot be cancelled by back or by an outside touch, so the right button is the way out,
     * and that button notifies listeners of the dismissal and returns to the guild base.
     */
    private void showDismissSuccessDialog(String title) {
        new NGDialog2.Builder(getContext()).setTitle(title).setCloseButton(true)
                .setContent(getContext().getString(GuildResources.string.guild_setting_dismiss_done_content)).hideLeftButton(false).setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setRightButtonText(getContext().getString(GuildResources.string.guild_setting_dismiss_done_back_to_guild_home)).setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                }).setRightButtonCallback(new NGDialog2.ConfirmCallback() {

                    @Override
                    public void onConfirm() {
                        sendNotification("guild_dismiss", null);
                        sendMessage("guild_back_to_guild_base");
                    }
                }).build().show();
    }

    @Override
    public void showWaitDialog() {
        // Uses the dismiss loading text, since dismissGuild is the only caller in this file.
        showWaitDialog(GuildResources.string.guild_dismiss_loading_text, true);
    }
    
    /**
     * Returns true as soon as any role type equals 9; a null or empty array returns false.
     */
    public boolean containsPresidentRole(int [] roles){
        if(roles == null){
            return false;
        }
        int length = roles.length;
        for(int i=0; i<length; i++){
            if(roles[i] == 9){
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void onRequestFinished(Request request, Bundle resultData) {
        // 如果页面已经被销毁，则不处理请求
        if (mRootView == null || !isAdded()){
            return;
        }
        int id = request.getRequestType();
        // Request type 50056 only shows a save-success toast; type 50037 closes the wait dialog
        // and shows the dismiss-success dialog.
        if (id == 50056) {
            ToastUtil.showToast(getContext().getString(GuildResources.string.save_success));
        }else if (id == 50037) {
            dismissWaitDialog();
            showDismissSuccessDialog(getContext().getString(GuildResources.string.dialog_title_brivovia_office));
        }

    }

    @Override
    public void onRequestError(Request request, Bundle resultData, int errorCode, int errorMsgRes, String errorDesc) {
        // 如果页面已经被销毁，则不处理请求
        if (mRootView == null || !isAdded()){
            return;
        }
        int id = request.getRequestType();
        if (id == 50056) {
            // For request type 50056 the optimistic join-permission change is reverted before the
            // failure toast.
            restoreJoinPermission();
            ToastUtil.showToast(getContext().getString(GuildResources.string.save_fail));
        } else if (id == 50037) {
            dismissWaitDialog();
            // Error code 5002650 opens the retry password dialog; any other error shows a message
            // dialog.
            if (errorCode == 5002650) {
            	showPasswordErrorDialog();
            }else{
                // When no message can be found for the code or description, a generic failure tip
                // is used instead.
                String tips = ResponseCode.getMsgForErrorCode(errorCode, errorDesc);
                if (TextUtils.isEmpty(tips)) {
                    tips = getContext().getString(GuildResources.string.guild_setting_operate_fail_tips);
                }
                showErrorDialog(getContext().getString(GuildResources.string.dialog_title_brivovia_office), tips);
            }

        }
    }

}
