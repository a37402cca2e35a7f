/*
 * Opens IM screens from outside the module: chat, IM home, group notifications, group creation and
 * group info. Most entry points wrap their navigation in runWhenReady. That runs it at once when
 * the account is logged in and not flagged as forced out; otherwise it starts a login and runs the
 * navigation from the login callback. Screens are started through the framework Environment2, with
 * Bundles whose keys the target fragments read. Group creation adds a server qualification check
 * and, for one error code, a phone-binding step before the create screen opens.
 */
package cn.brivovia.im.biz;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.genericframework.basic.Environment2;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.ui.BaseFragment;
import cn.brivovia.genericframework.ui.FragmentHost;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.chat.ChatFragment;
import cn.brivovia.im.biz.chat.ChatFragment;
import cn.brivovia.im.biz.home.IMHomeFragment;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.util.ResultCallback2;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.prefs.ImPreferences;

/*
模块外部 指向 IM内部 的 入口 类
 */
public class ImNavigator {

    /**
     * Used only to read the IM global preferences when checking the forced-logout flag.
     */
    private final Context context;

    public ImNavigator(Context context) {
        this.context = context;
    }

    /**
     * 私聊/群聊
     */
    public void openChat(final MessageBizConst.MessageType messageType, final long targetId, final boolean withHomeStack, String content) {
        // Source 4 is the value enterChat reads as rich edit mode, so forwarding always opens
        // the editor in rich mode. The content argument lands in the refer slot and the content
        // slot gets null.
        enterChat(messageType, targetId, withHomeStack, 4, null, content);
    }

    /**
     * For example, source 4 makes isInRichMode true, and any other value makes it false. The
     * navigation runs inside runWhenReady, so when a login is needed it happens only after login
     * succeeds; if login fails or is cancelled, it does not happen at all.
     */
    public void enterChat(final MessageBizConst.MessageType messageType, final long targetId, final boolean withHomeStack, int source, final String content, final String refer) {
        refreshLoginState(refer);

        final boolean isInRichMode = source == 4;
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                navigateToChat(messageType, targetId, content, isInRichMode, withHomeStack, refer);
            }
        });
    }

    /**
     * Every message type ends in ChatFragment; withHomeStack only decides whether IMHomeFragment
     * is placed below it. In the stacked case the same Bundle instance is given to both fragments,
     * so IMHomeFragment also receives the chat keys.
     */
    private void navigateToChat(MessageBizConst.MessageType type, long targetId, String content, boolean editInRichMode, boolean withHomeStack, String refer) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("biz_type", type);
        bundle.putLong("target_id", targetId);
        bundle.putBoolean("edit_in_rich_mode", editInRichMode);
        bundle.putString("content", content);
        bundle.putString("refer", refer);

        if (withHomeStack) {
            // Public accounts open in ChatFragment as well (it reads biz_type), as every other
            // message type does, including on the path without a home stack below.
            if (type == MessageBizConst.MessageType.PublicAccount) {
                String[] fragmentNameArr = new String[]{
                        IMHomeFragment.class.getName(),
                        ChatFragment.class.getName()
                };
                Bundle[] argsArr = {bundle, bundle};
                // The flags array lines up, index by index, with the fragment names and the
                // argument bundles.
                getNavigator().startFragmentsWithFlags(fragmentNameArr, argsArr, new int[]{2, 0});
            } else {
                String[] fragmentNameArr = new String[]{
                        IMHomeFragment.class.getName(),
                        ChatFragment.class.getName()
                };
                Bundle[] argsArr = {bundle, bundle};
                getNavigator().startFragmentsWithFlags(fragmentNameArr, argsArr, new int[]{2, 0});
            }
        } else {
            // Without the home stack, PublicAccount also opens in the plain ChatFragment.
            getNavigator().startFragmentWithFlag(ChatFragment.class.getName(), bundle, false, 2);
        }
    }

    /**
     * Shortcut for enterHome with a fixed refer value.
     */
    public void openIMHome(final Bundle bundle) {
        enterHome(bundle, "fx_all");
    }

    /**
     * The stat event is tracked inside the Runnable, so it is recorded only when the home screen
     * is actually opened after any needed login.
     */
    public void enterHome(final Bundle bundle, final String refer) {
        refreshLoginState(refer);
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                StatManager.getInstance().track("pg_immsg", refer);
                ImNavigator.this.getNavigator().startFragment(IMHomeFragment.class.getName(), bundle);
            }
        });
    }

    /**
     * Stacks GroupNotificationFragment over IMHomeFragment by class name, with both getting the
     * same empty Bundle, once login is confirmed.
     */
    public void enterGroupNotifList(final String refer) {
        refreshLoginState(refer);
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                String[] fragmentNameArr = new String[]{
                        "cn.brivovia.im.biz.home.IMHomeFragment",
                        "cn.brivovia.im.biz.group.fragment.GroupNotificationFragment"
                };
                Bundle bundle = new Bundle();
                StatManager.getInstance().track("pg_grp", refer);
                Bundle[] argsArr = {bundle, bundle};
                getNavigator().startFragments(fragmentNameArr, argsArr);
            }
        });
    }


    /**
     * 检查和创建gameGroup；
     * 1、检查有无创群资质 im_group_check_qualification
     * 2、如果返回码为5004208，弹窗提示绑定手机，绑定成功后打开创建群界面
     * 3、如果有该权限，打开创建群界面
     */
    public void enterCreateGroup(final int gameId, final String gameName, final long subjectId, final String description, final boolean isPullUp, final String refer) {
        // Unlike the other enter* methods, this one skips refreshLoginState; runWhenReady still
        // requires a login.
        runWhenReady(new Runnable() {
            @Override
            public void run() {
                //检测创群权限
                Activity activity = getNavigator().getCurrentActivity();
                // The dialog is shown before the check and dismissed first thing in the result
                // handler, so every reply branch closes it. It stays shown until a reply arrives.
                final LoadingDialog dialog = new LoadingDialog(activity);
                dialog.show();
                getNavigator().sendMessageForResult("im_group_check_qualification", Bundle.EMPTY, new IResultListener() {
                    @Override
                    public void onResult(Bundle bundle) {
                        dialog.dismiss();
                        // A missing result key counts as false, which sends the flow to the
                        // error-code path.
                        boolean result = bundle.getBoolean("result", false);
                        if (result) {
                            openCreateGroup(gameId, gameName, subjectId, description, isPullUp);
                        } else {
                            int code = bundle.getInt("code");
                            if (code == 5004208) {
                                //账号没有绑定手机
                                checkBindPhone(refer, new ResultCallback2<Boolean>() {
                                    @Override
                                    public void onResult(Boolean result) {
                                        // 手机绑定成功
                                        if (result) {
                                            openCreateGroup(gameId, gameName, subjectId, description, isPullUp);
                                        } else {
                                            ToastUtil.showToast(ImResourceIds.string.bind_phone_failure_before_create_group);
                                        }
                                    }
                                });
                            } else {
                                // Any other failure code shows the server message, and shows
                                // nothing when that message is empty.
                                String message = bundle.getString("msg");
                                if (!TextUtils.isEmpty(message)) {
                                    ToastUtil.showToast(message);
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * @param refer     统计的上报入口
     * @param callback boolean =1是手机绑定成功
     */
    private void checkBindPhone(String refer, final ResultCallback2<Boolean> callback) {
        // Stat tracking: when the current screen is IMHomeFragment, one extra event is recorded.
        // After that, either refer is tracked or, when refer is empty, a fallback event is
        // tracked. For example, from IM home with an empty refer, two events are tracked.
        Activity activity = getNavigator().getCurrentActivity();
        if (activity instanceof FragmentHost) {
            BaseFragment fragment = (BaseFragment) ((FragmentHost) activity).getCurrentFragment();
            if (fragment != null && fragment instanceof IMHomeFragment) {
                StatManager.getInstance().track("dialog_bindshow", "imxx_cjq");
            }
        }
        if (!TextUtils.isEmpty(refer)) {
            StatManager.getInstance().track(refer);
        } else {
            StatManager.getInstance().track("dialog_bindshow", "imq_cjq");
        }

        AccountFacade.getService().bindPhone(new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // A missing result key reads as false, which makes enterCreateGroup show its
                // bind-failure toast.
                boolean isBindSuccess = bundle.getBoolean("key_bind_phone_result");
                if (callback != null) {
                    callback.onResult(isBindSuccess);
                }
            }
        });
    }

    /**
     * The description from enterCreateGroup is stored under "bundle_group_summary".
     * CreateGroupFragment is started by its class name string.
     */
    private void openCreateGroup(int gameId, String gameName, long subjectId, String summary, boolean pullUp) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_pull_up", pullUp);
        bundle.putInt("game_id", gameId);
        bundle.putLong("im_subject_id", subjectId);
        bundle.putString("game_name", gameName);
        bundle.putString("bundle_group_summary", summary);
        getNavigator().startFragment("cn.brivovia.im.biz.group.fragment.CreateGroupFragment", bundle);
    }

    /**
     * 保证目标具备登录状态
     */
    public boolean runWhenReady(final Runnable onSuccess, final Runnable onFail) {
        return runOnLogin(onSuccess, onFail);
    }

    /**
     * Single-argument form: if login fails, nothing runs.
     */
    public boolean runWhenReady(final Runnable onSuccess) {
        return runOnLogin(onSuccess, null);
    }

    /**
     * 保证目标具备登录状态
     */
    public boolean runOnLogin(final Runnable onSuccess, final Runnable onFail) {
        // Returns true only when onSuccess ran right away. A false return means either onSuccess
        // was null or a login was started. In the login case, the callback later runs onSuccess on
        // success or onFail on failure; a cancelled login runs neither.
        if (onSuccess == null) {
            NgLog.warn("Argument 'onSuccess' is null!");
            return false;
        }

        if (!ensureLoggedIn(new ResultCallback2<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (result) {
                    onSuccess.run();
                } else {
                    if (onFail != null) {
                        onFail.run();
                    }
                }
            }
        })) {
            return false;
        }
        // Reached only when ensureLoggedIn returned true, so on any path onSuccess runs at most
        // once.
        onSuccess.run();

        return true;
    }

    /**
     * Two states need a login: not logged in at all, and logged in but with is_force_logout set in
     * the IM preferences. In both, it starts a login and returns false, leaving the callback to
     * resume the action.
     */
    private boolean ensureLoggedIn(ResultCallback2<Boolean> callback) {
        if (!AccountFacade.getService().isLogin()) {
            NgLog.warn("Haven't login yet! Require login now.");
            login(false, callback);
            return false;
        }
        // 判断当前是否被强制踢出
        if (ImPreferences.getGlobalPreferences(context).getBoolean("is_force_logout", false)) {
            NgLog.warn("Current is force logout state! Require relogin now.");
            login(true, callback);
            return false;
        }
        return true;
    }

    private void login(boolean isReloginWhenForcedOut, final ResultCallback2<Boolean> callback) {
        // onLoginCancel is empty, so a cancelled login never calls back and the pending action is
        // dropped. callback is used without a null check; its only caller, runOnLogin via
        // ensureLoggedIn, always supplies one.
        AccountFacade.getService().login(LoginTarget.create("im"), new LoginListener() {

            @Override
            public void onLoginSucceed() {
                callback.onResult(true);
            }

            @Override
            public void onLoginFailed(String message, int status, String originCode) {
                callback.onResult(false);
            }

            @Override
            public void onLoginCancel() {
            }
        });
    }

    /**
     * Every navigation call goes through the framework's shared environment, fetched again on each
     * use.
     */
    private Environment2 getNavigator() {
        return Framework.getInstance().getEnvironment();
    }

    private void refreshLoginState(String refer) {
        AccountFacade.getService().isLogin();
    }

    /**
     * Not gated on login, unlike the enter* methods. The type checks run in order, and the first
     * one that is true picks the screen. Anything unmatched opens the unsupported-type screen and
     * logs the id and type.
     */
    public void openGroupInfo(BaseGroupInfo groupInfo) {
        if (groupInfo == null) {
            NgLog.warn("Argument 'groupInfo' is null!");
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupInfo.groupId);
        bundle.putInt("group_type", groupInfo.groupType);

        if (groupInfo.isGroup()) {
            getNavigator().startFragment("cn.brivovia.im.biz.group.fragment.GroupInfoFragment", bundle);
        } else if (groupInfo.isArmyGroup()) {
            getNavigator().startFragment("cn.brivovia.im.biz.group.fragment.ArmyGroupInfoFragment", bundle);

        } else if (groupInfo.isGuildGroup()) {
            getNavigator().startFragment("cn.brivovia.im.biz.group.fragment.GuildGroupInfoFragment", bundle);

        } else if (groupInfo.isGameGroup()) {
            getNavigator().startFragment("cn.brivovia.im.biz.group.fragment.GameGroupInfoFragment", bundle);

        } else {
            // 其他类型群
            getNavigator().startFragment("cn.brivovia.im.biz.group.fragment.UnsupportedGroupInfoFragment", bundle);
            NgLog.warn("group type not define, id=%d, type=%d", groupInfo.groupId, groupInfo.groupType);
        }
    }
}
