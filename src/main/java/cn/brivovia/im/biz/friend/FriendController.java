/*
 * Handles the friend-related IM commands that arrive as framework messages. handleMessage matches
 * each command string and hands it to a private helper. Each helper either runs a network request
 * through BrivoViaRequestManager or a task, or sends another framework message, then reports
 * through a DataCallback. handleMessage turns that outcome into a result Bundle, usually with a
 * boolean "result" and, on failure, an "error_message". handleMessageSync answers the friend check
 * from the local friend-list model instead of the server. The controller keeps no fields, so each
 * call stands on its own and answers through its own callback.
 */
package cn.brivovia.im.biz.friend;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.global.PageType;
import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.genericframework.basic.RegisterMessages;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.im.ImResourceIds;
import cn.brivovia.im.base.model.ChatUserModel;
import cn.brivovia.im.base.model.FriendListModel;
import cn.brivovia.im.base.model.LoadCallback;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.im.biz.friend.model.FriendMemberInfoRequestTask;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.net.request.BrivoViaRequestTask;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.modules.im.ImChangeNotifier;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;
import cn.brivovia.modules.im.biz.pojo.FriendInfo;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Each command string listed here is matched in handleMessage by equals comparisons;
 * im_friend_check_is_friend is also answered synchronously by handleMessageSync from local data.
 */
@RegisterMessages(messages = {"im_friend_fetch_user_info", "im_friend_check_can_apply", "im_friend_check_can_chat", "im_friend_delete_friend", "im_friend_load_friend_list_data", "im_friend_check_is_friend", "im_friend_check_is_support_im", "im_friend_update_friend_info", "im_friend_check_is_support_im", "im_friend_update_friend_info", "im_friend_chat"})
@NotifyEvent(events = {})
public class FriendController extends BaseController {
    // Returns the process-wide ImBizManager singleton; deleteFriend reaches the conversation model
    // through it.
    public ImBizManager getBizManager() {
        return ImBizManager.getInstance();
    }

    // Fetches a user's info by ucid. forceRequest is passed to the task unchanged. The listener
    // gets a bundle holding the result under "base_info", or null on error.
    private void fetchUserInfo(final long ucid, boolean forceRequest, final IResultListener listener) {
        FriendMemberInfoRequestTask friendInfoRequestTask = new FriendMemberInfoRequestTask(ucid);
        friendInfoRequestTask.setForceRequest(forceRequest).execute(new BrivoViaRequestTask.ResponseCallback() {
            @Override
            public void onFinish(Request request, Parcelable resultData) {
                handleUserInfo(request, (BaseUserInfo) resultData);
            }

            public void handleUserInfo(Request request, BaseUserInfo baseInfo) {
                if (listener != null) {
                    // Stamps the requested ucid onto the result, so the returned info carries the
                    // id that was asked for. A null result still produces a bundle, whose
                    // base_info entry is null.
                    if (baseInfo != null) {
                        baseInfo.setUcid(ucid);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("base_info", baseInfo);
                    listener.onResult(bundle);
                }
            }

            @Override
            public void onError(Request request, long errorCode, int errorMessage, String errorInfo) {
                // A failure arrives as a null bundle, while a success with no user data arrives as
                // a non-null bundle whose base_info is null.
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }

    // Takes fresh user info and brings local state in line with it in two independent steps: a
    // change broadcast driven by the friend list, then a write to the cached chat user. A null
    // argument does nothing.
    public void updateFriendInfo(BaseUserInfo baseInfo) {
        if (baseInfo != null) {
            FriendListModel friendListModel = ImBizManager.getInstance().getDataManager().getModelFactory().getFriendListModel();
            if (friendListModel != null) {
                // Looks up the entry by the logged-in account's ucid and the target ucid. The
                // broadcast fires only when that friend exists and its name or logo URL differs;
                // for example, a new name with an unchanged logo still triggers it.
                FriendInfo findFriend = friendListModel.findFriend(ImBizManager.getInstance().getImEnvironment().getAccountManager().getUcid(), baseInfo.getUcid());
                if (findFriend != null && (!TextUtils.equals(baseInfo.getName(), findFriend.getName()) || !TextUtils.equals(baseInfo.getLogoUrl(), findFriend.getLogoUrl()))) {
                    ImChangeNotifier.ChangeBroadcaster.notifyUserInfoChanged();
                }
            }
            // Runs whether or not a friend entry was found, so users outside the friend list also
            // get their cached chat record refreshed.
            final ChatUserModel chatUserModel = ImBizManager.getInstance().getDataManager().getModelFactory().getChatUserModel();
            if (chatUserModel != null) {
                // Only onUpdated leads to a write: it routes to onLoadedInfo and then
                // updateUserInfo. onLoaded routes to the empty onUpdatedInfo and changes nothing.
                chatUserModel.fetchUser(baseInfo.ucid, false, new LoadCallback() {
                    @Override
                    public void onLoaded(@Nullable Object data) {
                        onUpdatedInfo((BaseUserInfo) data);
                    }

                    @Override
                    public void onUpdated(@Nullable Object data) {
                        onLoadedInfo((BaseUserInfo) data);
                    }

                    public void onLoadedInfo(@Nullable BaseUserInfo userInfo) {
                        updateUserInfo(userInfo);
                    }

                    public void onUpdatedInfo(@Nullable BaseUserInfo userInfo) {
                    }

                    void updateUserInfo(BaseUserInfo baseUserInfo) {
                        BaseUserInfo updatedInfo = baseUserInfo;
                        if (updatedInfo != null) {
                            // Copies the name and logo from baseInfo into the fetched user and
                            // stores it keyed by the decimal string of the ucid. This happens only
                            // when one of the two differs, so an identical record causes no write.
                            if (!TextUtils.equals(baseInfo.getName(), updatedInfo.getName()) || !TextUtils.equals(baseInfo.getLogoUrl(), updatedInfo.getLogoUrl())) {
                                updatedInfo.setName(baseInfo.getName());
                                updatedInfo.setLogoUrl(baseInfo.getLogoUrl());
                                chatUserModel.updateUser(String.valueOf(baseInfo.getUcid()), updatedInfo);
                            }
                        }
                    }
                });
            }
        }
    }

    // Asks another module, through the "sns_relationship_friend_list" message, for the friend list
    // of targetUcid. It converts the reply into FriendInfo objects and reports them through
    // onSuccess; this method never calls onFailure.
    private void loadFriendList(long targetUcid, final DataCallback<ArrayList<FriendInfo>> callback) {
        Bundle args = new Bundle();
        args.putLong("targetUcid", targetUcid);
        Framework.getInstance().getEnvironment().sendMessageForResult("sns_relationship_friend_list", args, new IResultListener() {
            @Override
            public void onResult(Bundle resultData) {
                ArrayList<BaseUserInfo> baseInfoList = resultData.getParcelableArrayList("list");
                ArrayList<FriendInfo> list = new ArrayList<>();
                if (baseInfoList != null) {
                    // Wraps each BaseUserInfo in a new FriendInfo, keeping list order. A missing
                    // "list" entry leaves the result empty rather than null, and onSuccess is
                    // still called.
                    Iterator it = baseInfoList.iterator();
                    while (it.hasNext()) {
                        list.add(new FriendInfo((BaseUserInfo) it.next()));
                    }
                }
                if (callback != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    // Deletes the friend with the given ucid on the server. On success it also removes the local
    // single-chat conversation with that user, then reports true.
    public void deleteFriend(final long ucid, final DataCallback<Boolean> callback) {
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getFriendDeleteRequest(ucid), new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // Acts only when the finished request has type 40018; any other type leaves the
                // callback uncalled.
                if (request.getRequestType() == 40018) {
                    // The conversation is deleted before success is reported, so by the time the
                    // callback gets true the conversation is already gone.
                    FriendController.this.getBizManager().getMessageManager().getConversationModel().deleteConversation(MessageBizConst.MessageType.SingleChat.value, ucid);
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle errorData, int responseCode, int errorCode, String errMsg) {
                if (request.getRequestType() == 40018) {
                    callback.onFailure(String.valueOf(responseCode), errMsg);
                }
            }
        });
    }

    // Asks the server whether chatting with ucid is allowed and reports the boolean under
    // "result". Unlike the other request helpers here, it does not filter by request type.
    public void checkCanChat(long ucid, final DataCallback<Boolean> callback) {
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getCheckCanChatRequest(ucid), new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (resultData != null) {
                    callback.onSuccess(resultData.getBoolean("result"));
                } else {
                    // A finish with no data counts as a failure, with an empty code and an empty
                    // message.
                    callback.onFailure("", "");
                }
            }

            @Override
            public void onRequestError(Request request, Bundle errorData, int responseCode, int errorCode, String errMsg) {
                callback.onFailure(String.valueOf(responseCode), errMsg);
            }
        });
    }

    // Asks the server whether ucid is a friend. Results and errors are honoured only for request
    // type 40024.
    private void checkIsFriend(long ucid, final DataCallback<Boolean> callback) {
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getFriendIsFriendRequest(ucid), new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // A finish under type 40024 with null data calls neither callback method.
                if (request.getRequestType() == 40024 && resultData != null) {
                    callback.onSuccess(resultData.getBoolean("result"));
                }
            }

            @Override
            public void onRequestError(Request request, Bundle errorData, int responseCode, int errorCode, String errMsg) {
                if (request.getRequestType() == 40024) {
                    callback.onFailure(String.valueOf(responseCode), errMsg);
                }
            }
        });
    }

    // Starts mobile verification through the "sns_verify_mobile" message, passing title and
    // content as the dialog text. The verification result becomes a success carrying the data
    // bundle, or a failure carrying its message.
    private void verifyMobile(String title, String content, final DataCallback<Bundle> callback) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("content", content);
        Framework.getInstance().getEnvironment().sendMessageForResult("sns_verify_mobile", args, new IResultListener() {
            @Override
            public void onResult(Bundle resultData) {
                int type = resultData.getInt("callback_type");
                Bundle dataBundle = (Bundle) resultData.getParcelable("data");
                // Only a callback_type of 2 answers the callback; replies of any other type leave
                // it uncalled.
                if (type == 2) {
                    // Success or failure comes from the nested data bundle's "result". On failure
                    // its "msg" becomes the message, paired with an empty error code.
                    boolean verifySuccess = dataBundle.getBoolean("result");
                    String message = dataBundle.getString("msg");
                    if (verifySuccess) {
                        callback.onSuccess(dataBundle);
                    } else {
                        callback.onFailure("", message);
                    }
                }
            }
        });
    }

    // Checks with the server whether the current account may send a friend application. Success
    // always reports true, and an error under request type 40014 is reported or handed on to
    // verification.
    public void checkCanApply(final DataCallback<Boolean> callback) {
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getFriendCheckCanApplyRequest(), new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // Any non-null data under type 40014 counts as permission; the bundle's contents
                // are not read.
                if (request.getRequestType() == 40014 && resultData != null) {
                    callback.onSuccess(true);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle errorData, int responseCode, int errorCode, String errMsg) {
                if (request.getRequestType() == 40014) {
                    // the server asks for mobile verification before applying
                    if (responseCode == 5004000) {
                        // The verification flow is started and its outcome alone answers the
                        // callback.
                        verifyBeforeApply(callback);
                    } else {
                        callback.onFailure(String.valueOf(responseCode), errMsg);
                    }
                }
            }
        });
    }

    // Runs mobile verification with the label_gallery_tips string as the title and
    // friend_verify_tips as the content. A passed verification answers the apply check with true.
    private void verifyBeforeApply(final DataCallback<Boolean> callback) {
        String tips = getEnvironment().getContext().getString(ImResourceIds.string.friend_verify_tips);
        verifyMobile(getEnvironment().getContext().getString(ImResourceIds.string.label_gallery_tips), tips, new DataCallback<Bundle>() {
            @Override
            public void onSuccess(Bundle result) {
                callback.onSuccess(true);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // verifyMobile always fails with an empty code, so the caller here gets an empty
                // code together with the verification message.
                callback.onFailure(String.valueOf(errorCode), errorMessage);
            }
        });
    }

    // Queries whether the target ucid supports IM and passes on the server's integer flag,
    // filtered to request type 40026.
    public void checkIsSupportIm(long ucid, final DataCallback<Integer> callback) {
        BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getFriendCheckIsSupportImRequset(ucid), new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (request.getRequestType() == 40026 && resultData != null) {
                    // The integer under "isSupportIm" is passed through unchanged; a missing key
                    // reads as 0.
                    callback.onSuccess(resultData.getInt("isSupportIm"));
                }
            }

            @Override
            public void onRequestError(Request request, Bundle errorData, int responseCode, int errorCode, String errMsg) {
                if (request.getRequestType() == 40026) {
                    callback.onFailure(String.valueOf(responseCode), errMsg);
                }
            }
        });
    }

    // No notifications are handled, matching the empty event list on the class.
    @Override
    public void onNotify(Notification2 notification) {
    }

    @Override
    public Bundle handleMessageSync(String command, Bundle data) {
        if ("im_friend_check_is_friend".equals(command)) {
            // A missing ucid reads as 0 and is looked up as is.
            long ucid = data.getLong("ucid", 0);
            FriendListModel friendListModel = ImBizManager.getInstance().getImEnvironment().getModelRegistry().getModel(FriendListModel.class);
            if (friendListModel != null) {
                boolean result = friendListModel.hasFriend(ucid);
                Bundle bundle = new Bundle();
                bundle.putBoolean("result", result);
                return bundle;
            }
        }
        // Any other command, or a missing model, returns the shared empty bundle rather than null;
        // reading "result" from it gives false.
        return Bundle.EMPTY;
    }

    @Override
    public void handleMessage(String event, final Bundle bundle, final IResultListener listener) {
        if ("im_friend_fetch_user_info".equals(event)) {
            // The "clear_cache" flag becomes the task's force-request setting.
            fetchUserInfo(bundle.getLong("ucid"), bundle.getBoolean("clear_cache"), listener);
        } else if ("im_friend_check_can_apply".equals(event)) {
            checkCanApply(new DataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    Bundle sendData = new Bundle();
                    sendData.putBoolean("result", true);
                    listener.onResult(sendData);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    Bundle sendData = new Bundle();
                    sendData.putBoolean("result", false);
                    sendData.putString("error_message", errorMessage);
                    listener.onResult(sendData);
                }
            });
        } else if ("im_friend_check_can_chat".equals(event)) {
            // Replies after a 100 ms delay with both "result" and "resultData" set to true. It
            // never calls checkCanChat and never reads the incoming bundle.
            TaskExecutor.postDelayed(100, new Runnable() {
                @Override
                public void run() {
                    Bundle sendData = new Bundle();
                    sendData.putBoolean("result", true);
                    sendData.putBoolean("resultData", true);
                    listener.onResult(sendData);
                }
            });
        } else if ("im_friend_check_is_support_im".equals(event)) {
            checkIsSupportIm(bundle.getLong("ucid"), new DataCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    Bundle sndData = new Bundle();
                    sndData.putInt("resultCode", result);
                    listener.onResult(sndData);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    Bundle sndData = new Bundle();
                    // A resultCode of -1 marks a failed check, replacing the server's flag.
                    sndData.putInt("resultCode", -1);
                    sndData.putString("error_message", errorMessage);
                    listener.onResult(sndData);
                }
            });
        } else if ("im_friend_update_friend_info".equals(event)) {
            // The listener gets no reply for this command.
            updateFriendInfo((BaseUserInfo) bundle.getParcelable("base_info"));
        } else if ("im_friend_load_friend_list_data".equals(event)) {
            // The bundle's "ucid" is forwarded as the targetUcid of the list request.
            loadFriendList(bundle.getLong("ucid"), new DataCallback<ArrayList<FriendInfo>>() {
                @Override
                public void onSuccess(ArrayList<FriendInfo> result) {
                    Bundle sndData = new Bundle();
                    sndData.putBoolean("result", true);
                    sndData.putParcelableArrayList("friendInfoList", result);
                    listener.onResult(sndData);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    Bundle sndData = new Bundle();
                    sndData.putBoolean("result", false);
                    sndData.putString("resultCode", errorCode);
                    sndData.putString("error_message", errorMessage);
                    listener.onResult(sndData);
                }
            });
        } else if ("im_friend_delete_friend".equals(event)) {
            deleteFriend(bundle.getLong("ucid"), new DataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    Bundle sendData = new Bundle();
                    sendData.putBoolean("result", true);
                    // "result" says the call finished, and "resultData" carries the callback's
                    // value, which deleteFriend always sets to true.
                    sendData.putBoolean("resultData", result);
                    listener.onResult(sendData);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    Bundle sendData = new Bundle();
                    sendData.putBoolean("result", false);
                    sendData.putString("error_message", errorMessage);
                    listener.onResult(sendData);
                }
            });
        } else if ("im_friend_check_is_friend".equals(event)) {
            // Unlike handleMessageSync, this branch asks the server rather than the local friend
            // list.
            checkIsFriend(bundle.getLong("ucid"), new DataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    Bundle sendData = new Bundle();
                    sendData.putBoolean("result", true);
                    sendData.putBoolean("resultData", result);
                    listener.onResult(sendData);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    Bundle sendData = new Bundle();
                    sendData.putBoolean("result", false);
                    sendData.putString("error_message", errorMessage);
                    listener.onResult(sendData);
                }
            });
        } else if ("im_friend_chat".equals(event)) {
            final long ucid = bundle.getLong("ucid");
            bundle.getInt("type");
            final long gameId = bundle.getLong("game_id");
            // The "state" value is used only for tracking; without it no stat event is sent.
            final String beforestate = bundle.getString("state");
            checkCanChat(ucid, new DataCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean result) {
                    // "Y" records that the chat was opened, and "F" that the user home page was
                    // shown instead.
                    String myStata = "Y";
                    if (result) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("biz_type", MessageBizConst.MessageType.SingleChat.value);
                        bundle.putLong("target_id", ucid);
                        bundle.putBoolean("back_to_home", false);
                        bundle.putString("refer", "grzy_all");
                        // Opens a single chat with the target, with back_to_home false and a fixed
                        // refer value.
                        Framework.getInstance().getEnvironment().sendMessage("im_chat_enter_chat", bundle);
                    } else {
                        myStata = "F";
                        PageType.USER_HOME.jumpTo(new BundleBuilder().put("ucid", ucid).build());
                    }
                    // Tracking needs both a state and a logged-in account, meaning a non-zero
                    // login ucid; gameId is sent as its decimal string, e.g. 1024 becomes "1024".
                    if (beforestate != null && AccountFacade.getService().getLoginUcid() != 0) {
                        StatManager.getInstance().track("btn_viewzone", beforestate, gameId + "", myStata);
                    }
                }

                @Override
                public void onFailure(String errorCode, String errorMessage) {
                    // When the check itself fails, the user home page opens and no tracking event
                    // is sent.
                    PageType.USER_HOME.jumpTo(new BundleBuilder().put("ucid", ucid).build());
                }
            });
        }
    }
}
