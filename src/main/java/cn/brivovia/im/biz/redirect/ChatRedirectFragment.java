/*
 * Shows a loading page while it works out where a chat link should go, then removes itself and
 * opens the target page. After a 500 ms delay it waits for the IM context to be ready. It then
 * resolves a target id and chat type from the arguments and branches to group or single chat.
 * Group handling asks, through message callbacks, whether the user is already a member. If so it
 * enters the chat; if not it fetches group info and may apply to join. The argument values are
 * copied into fields once the IM context is ready, and the later callbacks read them.
 */
package cn.brivovia.im.biz.redirect;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import cn.brivovia.gamemanager.business.common.global.BundleArgs;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.biz.IMSubFragmentWrapper;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

/**
 * 等待跳转的fragment.
 *
 */
public class ChatRedirectFragment extends IMSubFragmentWrapper {

    /**
     * Read from "auto_join_group" in the ready callback; when true, showOrAutoJoinGroup2 may apply
     * to join instead of only showing group info.
     */
    private boolean autoJoinGroup = false;
    /**
     * 页面类型，不传则为默认值-1
     */
    private int redirectFrom = -1;
    /**
     * Refer taken from the arguments; used for the chat entry only when getHomepageRefer returns
     * nothing.
     */
    private String refer;
    /**
     * Message content from the arguments, forwarded to the group chat only when it is not empty.
     */
    private String content;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the window title; isTitleBarEnabled also returns false.
        requestFragmentFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onFirstTimeInitialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(ImResourceIds.layout.im_redirect_loading_page);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Bundle args = getBundleArguments();
        // Without arguments there is no target to resolve, so the page closes at once.
        if (null == args) {
            // 非法访问...
            popCurrentFragment();
            return;
        }

        // The work is delayed 500 ms, and the loading state shown below is set before it runs.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {

                // The first Runnable runs once the IM context is ready, the second if it cannot
                // become ready. Both check getActivity because the fragment may have been detached
                // by then.
                getIMContext().getReadyChecker().runWhenReady(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            Bundle args = getBundleArguments();
                            // Three key spellings are tried in order, and the first positive value
                            // wins. For example, with target_id missing (0) and groupId=42,
                            // targetId becomes 42.
                            long targetId = BundleArgs.getLong(args, "target_id");
                            if (targetId <= 0) {
                                targetId = BundleArgs.getLong(args, "targetId");
                            }
                            if (targetId <= 0) {
                                targetId = BundleArgs.getLong(args, "groupId");
                            }

                            // The chat type uses the same fallback: biz_type, then bizType, then
                            // chat_type, keeping the first positive value.
                            int bizType = BundleArgs.getInt(args, "biz_type");
                            if (bizType <= 0) {
                                bizType = BundleArgs.getInt(args, "bizType");
                            }
                            if (bizType <= 0) {
                                bizType = BundleArgs.getInt(args, "chat_type");
                            }

                            //是否自动加群
                            autoJoinGroup = args.getBoolean("auto_join_group", false);
                            //入口  { @see MessageBizConst.RedirectFrom }
                            redirectFrom = args.getInt("redirect_from", -1);
                            //统计用 refer
                            refer = args.getString("refer");
                            //消息内容
                            content = args.getString("content");

                            // Any type other than group or single chat, including the unresolved
                            // value 0, just closes this page.
                            if (bizType == MessageBizConst.MessageType.GroupChat.value) {
                                redirectToGroupChat2(targetId);
                            } else if (bizType == MessageBizConst.MessageType.SingleChat.value) { // 单聊
                                redirectToSingleChat(targetId);
                            } else {
                                popCurrentFragment();
                            }
                        }
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            popCurrentFragment();
                        }
                    }
                });
            }
        }, 500);

        // Runs right away, before the delayed lookup, so the loading state shows during the 500 ms
        // wait and the readiness check.
        getStateSwitcher().showLoading();
    }

    /**
     * 跳转到群聊
     */
    private void redirectToGroupChat2(final long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        // A non-null groupMemberInfo in the reply means the user is in the group; otherwise the
        // flow goes on to showOrAutoJoinGroup2.
        sendMessageForResult("im_group_request_check_if_in_group", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle result) {
                FragmentActivity activity = getActivity();
                // If the reply is null or the activity is gone, the callback returns at this
                // point.
                if (activity == null || result == null) {
                    NgLog.warn("activity is missing, abort redirectToGroupChat()");
                    return;
                }
                final GroupMemberInfo myInfo = (GroupMemberInfo) result.getParcelable("groupMemberInfo");
                boolean isInGroup = myInfo != null;
                // For members, this page is popped first and the chat is then entered
                // synchronously with the group chat type and target id.
                if (isInGroup) {
                    popCurrentFragment();
                    //已在群内直接进入聊天窗口.
                    Bundle args = new Bundle();
                    String refer = getHomepageRefer();
                    args.putInt("biz_type", MessageBizConst.MessageType.GroupChat.value);
                    args.putLong("target_id", groupId);

                    // The homepage refer takes priority. For example, with redirectFrom equal to
                    // the USER_HOMEPAGE ordinal, the argument refer is ignored.
                    if (!TextUtils.isEmpty(refer)) {
                        args.putString("refer", refer);
                    } else if (!TextUtils.isEmpty(ChatRedirectFragment.this.refer)) {
                        args.putString("refer", ChatRedirectFragment.this.refer);
                    }

                    if (!TextUtils.isEmpty(content)) {
                        args.putString("content", content);
                    }

                    // back_to_home is copied from the original arguments and defaults to true when
                    // absent.
                    Bundle bundleArguments = getBundleArguments();
                    args.putBoolean("back_to_home", bundleArguments.getBoolean("back_to_home", true));

                    sendMessageSync("im_chat_enter_chat", args);
                    return;
                }

                //直接显示群信息或自动加群
                showOrAutoJoinGroup2(groupId);
            }
        });
    }

    @Nullable
    private String buildHomepageReferWithId(long id) {
        // Returns a refer only for the user-homepage entry, with the id filling the %s slot of the
        // template; any other redirectFrom, including the default -1, gives null.
        if (MessageBizConst.RedirectFrom.USER_HOMEPAGE.ordinal() == redirectFrom) {
            return String.format("grzy_tdq`ql`%s", id);
        }
        return null;
    }

    @Nullable
    private String getHomepageRefer() {
        // The same entry check as buildHomepageReferWithId, but without the id.
        if (MessageBizConst.RedirectFrom.USER_HOMEPAGE.ordinal() == redirectFrom) {
            return "grzy_tdq";
        }
        return null;
    }

    /**
     * 显示或自动加群
     */
    private void showOrAutoJoinGroup2(final long groupId) {
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", groupId);
        // clear_cache is true so the group info is requested without relying on cached data.
        bundle.putBoolean("clear_cache", true);
        sendMessageForResult("im_group_request_get_simple_group_info", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle result) {
                FragmentActivity activity = getActivity();
                if (activity == null) {
                    NgLog.warn("activity is missing, abort showOrAutoJoinGroup()");
                    return;
                }

                final BaseGroupInfo baseGroupInfo = (BaseGroupInfo) result.getParcelable("baseGroupInfo");
                // A null group info is treated as failure. Error code 1 shows the
                // network-unavailable string; otherwise the server's message is shown, or the
                // server-busy string if that message is empty. The page then closes.
                if (baseGroupInfo == null) {
                    int errorCode = result.getInt("error_code");
                    String errorMsg = result.getString("error_message");
                    if (errorCode == 1) {
                        ToastUtil.showToast(ImResourceIds.string.network_unavailable);
                    } else {
                        if (!TextUtils.isEmpty(errorMsg)) {
                            ToastUtil.showToast(errorMsg);
                        } else {
                            //服务器繁忙
                            ToastUtil.showToast(ImResourceIds.string.text_server_busy);
                        }
                    }
                    popCurrentFragment();
                    return;
                }

                // Auto-join is tried only when requested and the group's joinPermission equals 2;
                // every other case opens the group info page.
                if (autoJoinGroup) {
                    if (baseGroupInfo.joinPermission == 2) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("group_id", groupId);
                        bundle.putString("reason", null);
                        // The join application is sent with a null reason.
                        sendMessageForResult("im_group_request_apply_join_group", bundle, new IResultListener() {
                            @Override
                            public void onResult(Bundle result) {
                                // On success the chat is entered directly. On failure the server's
                                // msg is shown and the group info page opens in its place.
                                boolean success = result.getBoolean("result", false);
                                if (success) {
                                    popCurrentFragment();
                                    sendMessage("im_chat_enter_chat", new BundleBuilder()
                                            .put("biz_type", MessageBizConst.MessageType.GroupChat.value)
                                            .put("target_id", groupId)
                                            .create());
                                } else {
                                    ToastUtil.showToast(result.getString("msg"));
                                    popAndOpenGroupInfo(baseGroupInfo);
                                }
                            }
                        });
                    } else {
                        popAndOpenGroupInfo(baseGroupInfo);
                    }
                } else {
                    // Without auto-join, this page is popped before the group info page is
                    // started.
                    popCurrentFragment();
                    openGroupInfo(baseGroupInfo);
                }
            }
        });
    }

    private void openGroupInfo(BaseGroupInfo baseGroupInfo) {
        // Fires a stat event only for the user-homepage entry, when buildHomepageReferWithId
        // returns a value.
        String refer = buildHomepageReferWithId(baseGroupInfo.groupId);
        if (!TextUtils.isEmpty(refer)) {
            StatManager.getInstance().track("pg_imgrpidx`" + refer);
        }
        Bundle bundle = new Bundle();
        bundle.putLong("group_id", baseGroupInfo.groupId);
        bundle.putInt("group_type", baseGroupInfo.groupType);
        // The target fragment is named by its class string, so renaming that class requires
        // changing this literal.
        getEnvironment().startFragment("cn.brivovia.im.biz.group.fragment.GroupInfoSimpleFragment", bundle);
    }

    /**
     * 弹出当前页面并打开群信息
     */
    private void popAndOpenGroupInfo(BaseGroupInfo baseGroupInfo) {
        // Popping first means the group info page replaces this loading page.
        popCurrentFragment();
        openGroupInfo(baseGroupInfo);
    }


    /**
     * 单聊
     */
    private void redirectToSingleChat(final long ucid) {
        Bundle bundle = new Bundle();
        bundle.putLong("ucid", ucid);
        // The reply's "result" says whether chatting is allowed, and "resultData" picks the chat
        // window or the user's home page.
        sendMessageForResult("im_friend_check_can_chat", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                boolean canChat = bundle.getBoolean("result");
                // This page is popped whenever the activity still exists. If chatting is not
                // allowed, nothing else opens.
                if (getActivity() != null) {
                    popCurrentFragment();
                    if (canChat) {
                        // When chatting is allowed but resultData is false, the user's home page
                        // opens instead of the chat.
                        if (bundle.getBoolean("resultData")) {
                            Bundle args = new Bundle();
                            args.putInt("biz_type", MessageBizConst.MessageType.SingleChat.value);
                            args.putLong("target_id", ucid);
                            sendMessageSync("im_chat_enter_chat", args);
                        } else {
                            Bundle args = new BundleBuilder().put("ucid", ucid).create();
                            PageType.USER_HOME.open(args);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected boolean isTitleBarEnabled() {
        return false;
    }
}
