/*
 * Two-stage startup consent screen: a privacy-policy panel, then a license and permission panel,
 * chosen in initViews from the stored privacy flag. Accepting privacy stores the flag and swaps to
 * the permission panel. Accepting the license stores its flag and requests storage and IMEI
 * permissions. On the result, a TaskRunner task records whether IMEI was granted, sends the
 * intent-handling notification, reinitialises push and the account SDK callback, and pops the
 * fragment. Declining either stage stores false and opens a confirm dialog whose positive button
 * runs the accept path and whose middle button exits the app. Back presses go to the decline flow
 * of whichever panel is visible.
 */
package cn.brivovia.gamemanager.modules.startup.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.business.common.dialog.ConfirmDialog;
import cn.brivovia.gamemanager.business.common.navigation2.HostActivityProvider;
import cn.brivovia.gamemanager.business.common.platformadapter.gundam.BaseBizRootViewFragment;
import cn.brivovia.gamemanager.business.common.text.AgreementPages;
import cn.brivovia.gamemanager.modules.startup.StartupResources;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.library.agoo.AgooAdapter;
import cn.brivovia.library.stat.BizLogBuilder;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.status.PrivacyPermission;
import cn.brivovia.library.task.TaskRunner;

import com.brivovia.library.permission.PermType;
import com.brivovia.library.permission.PermissionRequest;

public class StartPermissionFragment extends BaseBizRootViewFragment implements HostActivityProvider {

    private TextView btnDeny;
    private TextView btnAccept;
    private TextView btnDenyPrivacy;
    private TextView btnAcceptPrivacy;

    private View privacyLayout;
    private View permissionLayout;
    private static final SpannableString LICENSE_MESSAGE = new SpannableString("");
    /**
     * Message for the privacy decline dialog. Being static, one instance is shared by every
     * fragment instance.
     */
    private static final SpannableString PRIVACY_MESSAGE = new SpannableString("1. 您需要同意本隐私权政策才能继续使用星河\n\n" +
            "2.若您不同意本隐私权政策，很遗憾我们将无法为您提供服务\n");
    private View btnUserLicense;
    private View btnPrivacy;

    @Override
    public View createRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(StartupResources.layout.layout_start_permission, container, false);
    }

    @Override
    public void initViews() {
        View view = rootView;
        btnUserLicense = findView(StartupResources.id.btn_user_license);
        btnPrivacy = findView(StartupResources.id.btn_privacy);
        btnUserLicense.setOnClickListener(this);
        btnPrivacy.setOnClickListener(this);
        setLicenseSpan();

        btnDeny = (TextView) view.findViewById(StartupResources.id.btn_deny);
        btnAccept = (TextView) view.findViewById(StartupResources.id.btn_accept);
        btnAccept.setOnClickListener(this);
        btnDeny.setOnClickListener(this);

        btnDenyPrivacy = (TextView) view.findViewById(StartupResources.id.btn_deny_privacy);
        btnAcceptPrivacy = (TextView) view.findViewById(StartupResources.id.btn_accept_privacy);
        btnDenyPrivacy.setOnClickListener(this);
        btnAcceptPrivacy.setOnClickListener(this);

        privacyLayout = view.findViewById(StartupResources.id.privacy_layout);
        permissionLayout = view.findViewById(StartupResources.id.permission_layout);
        // 已同意隐私权政策时直接显示权限说明
        if (GlobalContext.getInstance().getStorage().getBoolean("prefs_key_has_agree_privacy", false)) {
            privacyLayout.setVisibility(View.GONE);
            permissionLayout.setVisibility(View.VISIBLE);
        } else {
            privacyLayout.setVisibility(View.VISIBLE);
            permissionLayout.setVisibility(View.GONE);
        }

    }

    private void setLicenseSpan() {
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(StartupResources.color.color_main_orange));
        LICENSE_MESSAGE.setSpan(span, 6, 15, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    private void setPrivacySpan() {
        ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(StartupResources.color.color_main_orange));
        PRIVACY_MESSAGE.setSpan(span, 28, 42, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void onClick(View v) {
        // Buttons are dispatched by identity. The two accept and the two decline buttons log the
        // same event names, told apart by column_element_name.
        if (v == btnAccept) {
            agreeLicense();
            BizLogBuilder.ofStat("btn_agree").put("ac_column", "").put("column_element_name", "qxtsy").commit();
        } else if (v == btnPrivacy) {
            AgreementPages.openPrivacyPolicy();
        } else if (v == btnUserLicense) {
            AgreementPages.openUserAgreement();
        } else if (v == btnDeny) {
            declineLicense();
            BizLogBuilder.ofStat("btn_against").put("ac_column", "").put("column_element_name", "qxtsy").commit();

        } else if (v == btnAcceptPrivacy) {
            agreePrivacy();
            BizLogBuilder.ofStat("btn_agree").put("ac_column", "").put("column_element_name", "ystsy").commit();

        } else if (v == btnDenyPrivacy) {
            declinePrivacy();
            BizLogBuilder.ofStat("btn_against").put("ac_column", "").put("column_element_name", "ystsy").commit();

        } else {
            super.onClick(v);
        }
    }

    // 同意隐私权政策
    private void agreePrivacy() {
        // Stores the flag before swapping panels, so a relaunch opens directly on the permission
        // panel.
        GlobalContext.getInstance().getStorage().put("prefs_key_has_agree_privacy", true);
        privacyLayout.setVisibility(View.GONE);
        permissionLayout.setVisibility(View.VISIBLE);
        NgLog.d("");

    }

    private void declinePrivacy() {
        // The flag is stored as false before the dialog. If the activity is gone or finishing, no
        // dialog is shown.
        GlobalContext.getInstance().getStorage().put("prefs_key_has_agree_privacy", false);
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setMessage(PRIVACY_MESSAGE)
                .setCancelable(true)
                .setPositiveText("")
                .setMiddleText("")
                .setCanceledOnTouchOutside(true)
                .setListener(new ConfirmDialog.MiddleClickListener() {
                    @Override
                    public void onMiddleClick() {
                        BizLogBuilder.ofStat("block_click").put("ac_column", "ystsy").put("column_element_name", "").commit();
                        // The middle button exits the app.
                        exitApp();
                    }

                    @Override
                    public void onPositive() {
                        BizLogBuilder.ofStat("block_click").put("ac_column", "ystsy").put("column_element_name", "qxtsy_ty").commit();
                        // The positive button runs the same path as the accept button.
                        agreePrivacy();
                    }

                    @Override
                    public void onNegative() {

                    }
                }).show(activity);
    }

    private void agreeLicense() {
        NgLog.d("");
        // The license flag is stored before the permission result, so it is true whether or not
        // any permission is granted.
        GlobalContext.getInstance().getStorage().put("prefs_key_has_agree_license", true);
        PermissionRequest.request(getContext(),
                PermType.STORAGE,
                PermType.IMEI)
                .setCallback(new PermissionRequest.PermissionCallback() {
                    @Override
                    public void onResult(PermType[] grantedPermissions, PermType[] rejectedPermissions) {
                        TaskRunner.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    // The privacy permission is set true only if IMEI is among the
                                    // granted types; otherwise it is left as it was.
                                    if (grantedPermissions != null) {
                                        for (PermType permType : grantedPermissions) {
                                            if (PermType.IMEI == permType) {
                                                PrivacyPermission.setPrivacyPermission(true);
                                                break;
                                            }
                                        }
                                    }

                                    // Notification, then SDK init, then pop. An exception in any
                                    // of these logs a warning and pops after 300 ms, posted
                                    // through btnAccept's view.
                                    Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("base_biz_handle_intent"));
                                    initSdk();
                                    popFragment();
                                } catch (Exception error) {
                                    // fall back to a delayed pop
                                    NgLog.w(error);
                                    btnAccept.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            popFragment();
                                        }
                                    }, 300L);
                                }
                            }
                        });
                    }
                }).start();
    }

    /**
     * Reinitialises push via AgooAdapter and sets the account SDK callback with true and null.
     */
    private void initSdk() {
        // 初始化 AGOO 消息推送
        AgooAdapter.getInstance().reInit();
        AccountFacade.setSdkCallback(true, null);
    }

    @Override
    public Class getHostActivity() {
        return MainActivity.class;
    }

    @Override
    public boolean goBack() {
        // The visible panel decides the flow: the permission panel leads to the license decline,
        // anything else to the privacy decline. The press is always consumed.
        if (permissionLayout.getVisibility() == View.VISIBLE) {
            declineLicense();
        } else {
            declinePrivacy();
        }
        return true;
    }

    private void declineLicense() {
        // Unlike declinePrivacy, this dialog is shown without an activity argument and without
        // checking the activity's state.
        GlobalContext.getInstance().getStorage().put("prefs_key_has_agree_license", false);
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder();
        builder.setMessage(LICENSE_MESSAGE)
                .setCancelable(true)
                .setPositiveText("")
                .setMiddleText("")
                .setCanceledOnTouchOutside(true)
                .setListener(new ConfirmDialog.MiddleClickListener() {
                    @Override
                    public void onMiddleClick() {
                        BizLogBuilder.ofStat("block_click").put("ac_column", "").put("column_element_name", "").commit();
                        exitApp();
                    }

                    @Override
                    public void onPositive() {
                        BizLogBuilder.ofStat("block_click").put("ac_column", "").put("column_element_name", "qxtsy_ty").commit();
                        agreeLicense();
                    }

                    @Override
                    public void onNegative() {

                    }
                })
                .show();
    }

    private void exitApp() {
        // The close-launch notification is always sent. The activity is finished and the process
        // killed only while the activity exists and is not finishing.
        Framework.getInstance().getNotificationCenter().sendNotification(Notification2.create("base_biz_close_launch_activity"));
        FragmentActivity activity = getActivity();
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            Log.e("robin1!!", "finish: ");
            return;
        }
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public String getModuleName() {
        return "";
    }
}
