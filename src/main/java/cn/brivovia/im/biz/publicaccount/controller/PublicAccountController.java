/*
 * Routes public account commands to network request tasks and passes each result on to the
 * caller's listener. It also reacts to app notifications and push data about subscription changes.
 * onRequest picks the command, reads its arguments from the Bundle and starts one request task.
 * That task's listener forwards the result bundle on success; on failure it forwards null, except
 * the account list, which gets an error bundle. public_account_init opens the push subscription to
 * the two behave data types, and the im_chat_logout notification closes it, with the registered
 * flag making both steps repeatable. An unsubscribe event, whether it comes as a notification or
 * as push data, removes that account's public account conversation.
 */
package cn.brivovia.im.biz.publicaccount.controller;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.BaseController;
import cn.brivovia.genericframework.basic.Command;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.basic.NotifyEvent;
import cn.brivovia.im.biz.ImBizManager;
import cn.brivovia.im.biz.pojo.PublicAccountBehave;
import cn.brivovia.im.biz.publicaccount.request.FetchPublicAccountDynamicMenuRequestTask;
import cn.brivovia.im.biz.publicaccount.request.FetchPublicAccountInfoRequestTask;
import cn.brivovia.im.biz.publicaccount.request.LoadPublicAccountListRequestTask;
import cn.brivovia.im.biz.publicaccount.request.PublicAccountDisturbRequestTask;
import cn.brivovia.im.biz.publicaccount.request.RecommendPublicAccountRequestTask;
import cn.brivovia.im.biz.publicaccount.request.ReqPublicAccountActionTask;
import cn.brivovia.im.biz.publicaccount.request.SearchPublicAccountRequestTask;
import cn.brivovia.im.biz.publicaccount.request.SubscribePublicAccountRequestTask;
import cn.brivovia.im.biz.publicaccount.request.UnsubscribePublicAccountRequestTask;
import cn.brivovia.im.biz.request.ClientActionRequestTask;
import cn.brivovia.im.push.listener.CommonDataListener;
import cn.brivovia.im.push.model.message.CommonDataInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.ImChangeNotifier;
import cn.brivovia.modules.im.MessageBizConst;
import cn.brivovia.modules.im.push.PushClientHolder;

/**
 * 公众号请求控制类
 *
 */
@Command(value = {
        "im_get_public_account_list",
        "im_fetch_public_account_info",
        "im_subscribe_public_account",
        "im_unsubscribe_public_account",
        "im_update_public_account_msg_type",
        "im_fetch_public_account_dynamic_menu",//拉取公众号的动态菜单
        "im_req_pa_menu_action",//请求公众号菜单的行为
        "im_search_public_account",
        "im_foreground_request",
        "im_get_recommend_public_account_list",
        "public_account_init"
})
@NotifyEvent(value = {
        "im_state_changed",
        "im_unsubscribe_public_account",
        "im_chat_logout"
})
public class PublicAccountController extends BaseController implements NotificationListener, CommonDataListener {

    // True while this controller is subscribed to the push client for the two behave types. It
    // keeps the controller from subscribing twice or unsubscribing when not subscribed.
    private boolean registered = false;

    // Each conversation lookup goes through the ImBizManager singleton instead of a stored field.
    public ImBizManager getBizManager() {
        return ImBizManager.getInstance();
    }

    @Override
    public void onRequest(String command, Bundle params, final IResultListener resultCallback) {
        // These two commands are handled before the null check on params, so they run even without
        // a Bundle. Every other command is ignored when params is null.
        if ("public_account_init".equals(command)) {
            registerBehaveListener();
        } else if ("im_foreground_request".equals(command)) {
            sendClientAction("foreground");
        }
        if (params == null) return;
        if ("im_get_public_account_list".equals(command)) {
            // An absent force flag defaults to false.
            boolean isNeedForceRequest = params.getBoolean(LoadPublicAccountListRequestTask.PARAM_IS_NEED_FORCE_REQUEST, false);
            loadAccountList(isNeedForceRequest, resultCallback);
        } else if ("im_fetch_public_account_info".equals(command)) {
            // Bundle.getLong returns 0 when the key is absent, and that value is passed to the
            // request as it is.
            long paId = params.getLong("key_public_account_id");
            fetchAccountInfo(paId, resultCallback);
        } else if ("im_subscribe_public_account".equals(command)) {
            long paId = params.getLong("key_public_account_id");
            subscribeAccount(paId, resultCallback);
        } else if ("im_unsubscribe_public_account".equals(command)) {
            long paId = params.getLong("key_public_account_id");
            unsubscribeAccount(paId, resultCallback);
        } else if ("im_update_public_account_msg_type".equals(command)) {
            long paId = params.getLong("key_public_account_id");
            // An absent key_receive_msg_type also yields 0 from Bundle.getInt.
            int msgType = params.getInt("key_receive_msg_type");
            updateMsgType(paId, msgType, resultCallback);
        } else if ("im_fetch_public_account_dynamic_menu".equals(command)) {//拉取动态菜单
            long paId = params.getLong("key_public_account_id");
            fetchDynamicMenu(paId, resultCallback);
        } else if ("im_req_pa_menu_action".equals(command)) {//请求菜单的行为
            long paId = params.getLong("key_public_account_id");
            int menuId = params.getInt("key_public_account_menu_id");
            requestMenuAction(paId, menuId, resultCallback);
        } else if ("im_search_public_account".equals(command)) {
            // getBoolean without a default also falls back to false. Bundle.getString gives null
            // for a missing keyword.
            boolean isNeedForceRequest = params.getBoolean(LoadPublicAccountListRequestTask.PARAM_IS_NEED_FORCE_REQUEST);
            String keyword = params.getString(SearchPublicAccountRequestTask.PARAM_KEYWORD);
            searchAccounts(isNeedForceRequest, keyword, resultCallback);
        } else if ("im_get_recommend_public_account_list".equals(command)) {
            loadRecommendList(resultCallback);
        }
    }

    @Override
    public void onNotify(Notification2 notification) {
        // Both the notification and its data bundle must be non-null, or it is ignored.
        if (notification == null) return;
        Bundle bundle = notification.data;
        if (bundle == null) return;
        if ("im_unsubscribe_public_account".equals(notification.name)) {
            // A missing id defaults to 0, and only a positive id removes the conversation.
            long paId = bundle.getLong("key_public_account_id", 0);
            if (paId > 0) {
                // The conversation is keyed by the PublicAccount message type value together with
                // the account id.
                getBizManager().getConversationModule().getConversationManager().removeConversation(MessageBizConst.MessageType.PublicAccount.value, paId);
            }
        } else if ("im_chat_logout".equals(notification.name)) {
            // After logout the behave events stop reaching this controller until
            // public_account_init registers it again.
            unregisterBehaveListener();
        }
    }

    @Override
    public boolean onCommonData(CommonDataInfo commonDataInfo) {
        // The type string decides which handler runs. The payload is parsed into
        // PublicAccountBehave only for the two known types; other types are just logged.
        String dataType = commonDataInfo.getType();
        NgLog.info("CommonData type is %s", dataType);
        if ("im-public-account-subcribe-behave".equals(dataType)) {
            PublicAccountBehave behave = new PublicAccountBehave(commonDataInfo.getData());
            onSubscribeBehave(behave.paId);
        } else if ("im-public-account-unsubcribe-behave".equals(dataType)) {
            PublicAccountBehave behave = new PublicAccountBehave(commonDataInfo.getData());
            onUnsubscribeBehave(behave.paId);
        }
        // Returns false for every type, including the two that are handled.
        return false;
    }

    // Subscribes this controller to both behave data types once. Repeated calls while registered
    // do nothing.
    public void registerBehaveListener() {
        if (!registered) {
            PushClientHolder.getInstance().subscribe(new String[]{
                    "im-public-account-subcribe-behave",
                    "im-public-account-unsubcribe-behave"
            }, this);
            registered = true;
        }
    }

    // Passes the same two types as registerBehaveListener. Does nothing when not registered.
    public void unregisterBehaveListener() {
        if (registered) {
            PushClientHolder.getInstance().unsubscribe(new String[]{
                    "im-public-account-subcribe-behave",
                    "im-public-account-unsubcribe-behave"
            }, this);
            registered = false;
        }
    }

    // A subscribe event only broadcasts that public account info changed. An id of zero or less is
    // ignored.
    private void onSubscribeBehave(long paId) {
        if (paId > 0) {
            ImChangeNotifier.ChangeBroadcaster.notifyPublicAccountInfoChanged();
        }
    }

    // Broadcasts the change first and then removes the account's conversation, the same removal
    // onNotify performs.
    private void onUnsubscribeBehave(long paId) {
        if (paId > 0) {
            ImChangeNotifier.ChangeBroadcaster.notifyPublicAccountInfoChanged();
            getBizManager().getConversationModule().getConversationManager().removeConversation(MessageBizConst.MessageType.PublicAccount.value, paId);
        }
    }

    // ========== impl 相关的代码 ==========

    private void sendClientAction(String action) {
        // Both callbacks are empty, so the caller of im_foreground_request never gets a result.
        new ClientActionRequestTask(action).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int recommendStrategy, String errorDesc) {
            }
        });
    }

    private void loadAccountList(boolean isNeedForceRequest, final IResultListener listener) {
        new LoadPublicAccountListRequestTask(isNeedForceRequest).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                // Each callback in this class checks the listener, because onRequest may be called
                // without one.
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int recommendStrategy, String errorDesc) {
                // On failure the caller still gets a Bundle, with the error code under "status"
                // and the description under "error_message". The other requests return null
                // instead.
                Bundle data = new Bundle();
                data.putInt("status", errorCode);
                data.putString("error_message", errorDesc);
                if (listener != null) {
                    listener.onResult(data);
                }
            }
        });
    }

    // Forwards the task's result bundle on success and null on error, so callers must treat null
    // as failure. The recommend, info, subscribe, unsubscribe, message type and menu requests
    // below follow the same pattern.
    private void searchAccounts(boolean isNeedForceRequest, String keyword, final IResultListener listener) {
        new SearchPublicAccountRequestTask(isNeedForceRequest, keyword).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int recommendStrategy, String errorDesc) {
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }

    // Takes no arguments, so this command works with any non-null params.
    private void loadRecommendList(final IResultListener listener) {
        new RecommendPublicAccountRequestTask().execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int recommendStrategy, String errorDesc) {
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }

    // Fetches one account's details by id and passes null to the listener on error.
    private void fetchAccountInfo(long paId, final IResultListener listener) {
        new FetchPublicAccountInfoRequestTask(paId).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int recommendStrategy, String errorDesc) {
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }

    // Subscribes to the account by id. The listener gets the task's bundle or null.
    private void subscribeAccount(long paId, final IResultListener listener) {
        new SubscribePublicAccountRequestTask(paId).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int recommendStrategy, String errorDesc) {
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }

    // Only sends the unsubscribe request. Conversation removal happens separately, when the
    // im_unsubscribe_public_account notification or the unsubscribe behave push arrives.
    private void unsubscribeAccount(long paId, final IResultListener listener) {
        new UnsubscribePublicAccountRequestTask(paId).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int recommendStrategy, String errorDesc) {
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }

    // msgType goes to PublicAccountDisturbRequestTask unchanged, with no range check here.
    private void updateMsgType(long paId, int msgType, final IResultListener listener) {
        new PublicAccountDisturbRequestTask(paId, msgType).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int recommendStrategy, String errorDesc) {
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }

    // ========== 动态菜单相关 ==========

    public void fetchDynamicMenu(long paId, final IResultListener listener) {
        // Public, unlike the other request helpers, so it can be called directly as well as
        // through onRequest.
        new FetchPublicAccountDynamicMenuRequestTask(paId).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int recommendStrategy, String errorDesc) {
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }

    // Also public. The account and menu ids go to ReqPublicAccountActionTask unchanged.
    public void requestMenuAction(long paId, int menuId, final IResultListener listener) {
        new ReqPublicAccountActionTask(paId, menuId).execute(new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (listener != null) {
                    listener.onResult(resultData);
                }
            }

            // The listener receives null on error, like the other requests.
            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int recommendStrategy, String errorDesc) {
                Bundle data = new Bundle();
                data.putLong("code", errorCode);
                data.putString("msg", errorDesc);
                if (listener != null) {
                    listener.onResult(null);
                }
            }
        });
    }
}
