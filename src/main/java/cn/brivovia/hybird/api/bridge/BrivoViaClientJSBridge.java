/*
 * Static handlers that web pages reach through the JS bridge. Each one takes a BridgeHost (or
 * BrowserTab) and the page's JSONObject of params, does its work through Framework messages,
 * request managers, gift DAOs, dialogs or preferences, and answers the page through callbackJS.
 * The answer uses the callbackId found in the params, wrapped by genCallbackJson as {data, result,
 * msg}. Several flows chain asynchronous steps in a fixed order. For example, applyGift goes
 * through a captcha check, an optional captcha dialog, a contribution query and an apply screen,
 * while pay retries itself after a login or an SDK init. The handle*Result methods turn a server
 * reply into the page's answer and update the local gift tables on the way.
 */
package cn.brivovia.hybird.api.bridge;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Base64;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.account.adapter.LoginListener;
import cn.brivovia.gamemanager.business.common.account.adapter.model.LoginTarget;
import cn.brivovia.gamemanager.business.common.bridge.BridgeHost;
import cn.brivovia.gamemanager.business.common.content.BrowseHistory;
import cn.brivovia.gamemanager.business.common.content.RecentForums;
import cn.brivovia.gamemanager.business.common.dialog.LoadingDialog;
import cn.brivovia.gamemanager.business.common.ucwrap.debug.WebDebugManager;
import cn.brivovia.gamemanager.game.bookgift.BookGiftDao;
import cn.brivovia.gamemanager.game.bookgift.model.BookGift;
import cn.brivovia.gamemanager.game.bookgift.model.request.GiftBookSyncHandler;
import cn.brivovia.gamemanager.game.bookgift.model.request.GiftRequests;
import cn.brivovia.gamemanager.game.gift.GiftDao;
import cn.brivovia.gamemanager.game.gift.GiftHelper;
import cn.brivovia.gamemanager.game.gift.MyGiftInfo;
import cn.brivovia.gamemanager.game.gift.getgift.controller.GiftInstallChecker;
import cn.brivovia.gamemanager.game.push.FavoriteParameter;
import cn.brivovia.gamemanager.home.usercenter.CoinBackIPCHandler;
import cn.brivovia.gamemanager.model.game.Game;
import cn.brivovia.gamemanager.model.user.relationship.FollowUserResult;
import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.gamemanager.modules.notification.model.NotificationItem;
import cn.brivovia.gamemanager.modules.notification.service.PushMessageService;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Notification2;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.browser.BrowserTab;
import cn.brivovia.library.config.ConfigManager;
import cn.brivovia.library.ipc.IPCManager;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.nav.Navigation;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.impl.host.NGHost;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.network.state.NetworkState;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.security.DataCipher;
import cn.brivovia.library.security.StringCipher;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.stat.StatReporter;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.storage.db.ReflectiveInstanceCache;
import cn.brivovia.library.storage.pref.PrefStore;
import cn.brivovia.library.task.TaskRunner;
import cn.brivovia.library.util.AppInfoUtil;
import cn.brivovia.library.util.ChannelHelper;
import cn.brivovia.library.util.FileUtils2;
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.library.util.ToastUtil;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.modules.forum.view.captcha.VerifyCodeDialog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@Keep
public class BrivoViaClientJSBridge {

    /**
     * getNewSupportPageType copies these names, in this order, into the JSONArray that getConfig
     * reports under KEY_SUPPORT_NEW_PAGE_TYPE.
     */
    public static final String[] SUPPORT_NEW_PAGE_TYPE = {"guild_manager_group", "guild_manager_setting_info", "guild_manager_notice"};

    /**
     * getConfig reports "1" under this key both in the full config object and when it is asked for
     * this key alone.
     */
    public static final String KEY_SUPPORT_H5_FILE_UPLOAD = "support_h5_file_upload";

    public static final String KEY_SUPPORT_NEW_PAGE_TYPE = "support_new_page_type";

    /**
     * getConfig puts null under this key. org.json's put with a null value removes the mapping, so
     * the key is absent from the full config object. A lookup of this key alone returns null.
     */
    public static final String KEY_TEXT_LINK_REG = "native_text_link_reg";
    /**
     * In the full config object this key reflects the pref_no_images preference ("1" or "0"). A
     * lookup of this key alone always returns "0", whatever the preference holds.
     */
    public static final String KEY_IMAGE_DISABLE = "image_disabled";
    /**
     * This is the params key that carries the page's callback handle. The JSONObject overloads of
     * callbackJS skip the answer when it is missing or empty.
     */
    public static final String KEY_CALLBACK_ID = "callbackId";

    /**
     * These host key names (together with the sns key) name the four fields of the object
     * getConfig returns for the h5_api_server key.
     */
    private static final String KEY_API_SERVER_CLIENT = "client";
    private static final String KEY_API_SERVER_GUILD = "guild";
    public static final String SESSION_KEY_ACTION_MORE_CLICKED = "actionMoreClicked";
    /**
     * This key is used in two places: the full getConfig object and the h5_api_server answer both
     * carry the SNS host under it.
     */
    private static final String KEY_API_SERVER_SNS = "sns_api_server";
    private static final String KEY_API_SERVER_IM = "im_biz_server";
    private static final String KEY_API_SERVER_PUBLICACCOUNT = "publicAccount";

    /**
     * KEY_DATA, KEY_RESULT and KEY_MSG make up the answer envelope written by genCallbackJson.
     * KEY_STATE, KEY_CODE and KEY_MSG are read from the server replies that the handle*Result
     * methods receive.
     */
    private static final String KEY_RESULT = "result";
    private static final String KEY_DATA = "data";
    private static final String KEY_MSG = "msg";
    private static final String KEY_STATE = "state";
    private static final String KEY_CODE = "code";
    private static final String KEY_VERSIONNAME = "versionName";


    public static void setMenu(BridgeHost bridge, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
    }


    public static void share(BridgeHost bridge, JSONObject jsonObject) {
    }

    public static void setShareInfo(BridgeHost bridge, JSONObject jsonObject) {

    }

    /**
     * The answer always reports true and supportFloatLogin: true; the params are only used to find
     * the callbackId. The catch block only satisfies the checked JSONException, because the key is
     * a non-null literal.
     */
    public static void checkSuportWebFloatLogin(final BridgeHost bridge, JSONObject json) {
        JSONObject callbackJson = new JSONObject();
        try {
            callbackJson.put("supportFloatLogin", true);
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        callbackJS(bridge, json, true, "", callbackJson);
    }

    public static void notifyInterceptKeyBack(BridgeHost bridge, JSONObject jsonObject) {
        if (jsonObject == null) return;
        // A missing isIntercept reads as false. The value goes to setBackEnabled exactly as the
        // page sent it.
        bridge.setBackEnabled(jsonObject.optBoolean("isIntercept", false));
    }

    /**
     * The params must not be null here, because nothing checks them. A missing
     * show_game_detail_header reads as false. The flag is broadcast as a framework notification
     * instead of being handed to the host, so whatever listens for game_detail_header_event reacts
     * to it.
     */
    public static void showGameDetailHeader(BridgeHost bridge, JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_show_or_hide_header", jsonObject.optBoolean("show_game_detail_header"));
        Framework.getInstance().getEnvironment().sendNotification(Notification2.make("game_detail_header_event", bundle));
    }

    public static JSONObject genCallbackJsonForSocketService(boolean result, String msg, Object data) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject temp = null;
            if (data != null && data instanceof JSONObject) {
                temp = (JSONObject) data;
                temp.put(KEY_VERSIONNAME, "7.1.11.0");
            } else {
                temp = new JSONObject();
                temp.put(KEY_VERSIONNAME, "7.1.11.0");
            }
            jsonObject = genCallbackJson(result, msg, temp);
        } catch (JSONException e) {
            NgLog.error(e);
        }
        return jsonObject;
    }

    /**
     * org.json's put with a null value removes the key, so null data or a null msg leaves that
     * field out. For example, genCallbackJson(true, "", null) gives {"result":true,"msg":""}. If a
     * put throws, the keys written before it are kept and the rest are missing.
     */
    public static JSONObject genCallbackJson(boolean result, String msg, Object data) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(KEY_DATA, data);
            jsonObject.put(KEY_RESULT, result);
            jsonObject.put(KEY_MSG, msg);
        }
        catch (JSONException e) {
            NgLog.error(e);
        }
        return jsonObject;
    }

    public static void callbackJS(BridgeHost bridge, String callbackId, boolean result, String msg, Object data) {
         // Only a null id stops the answer here. An empty string is still sent; only the
         // JSONObject overload filters out empty ids.
         if (callbackId != null) {
            JSONObject jsonObject = genCallbackJson(result, msg, data);
            NgLog.debug("%s callbackJS callbackId %s %s ", "JSBridge#", callbackId, jsonObject);
            // the host writes the answer out as fastjson, which reads an org.json object as null
            bridge.sendCallback(callbackId, JsonUtils.toFastjsonObject(jsonObject));
        }
    }

    public static void callbackJS(BridgeHost bridge, JSONObject jsonObject, boolean result, String msg, Object data) {
        // The answer is sent only when the params carry a non-empty callbackId. Calls that carry
        // none get no reply at all.
        String callbackId = JsonUtils.getString(jsonObject, KEY_CALLBACK_ID);
        if(!TextUtils.isEmpty(callbackId)){
            callbackJS(bridge,callbackId,result,msg,data);
        }
    }

    /** Opens the window that a menu item's params describe, as a page's own openWindow call does. */
    public static void openWindow(BrowserTab browserTab, JSONObject params) {
        // The handler takes fastjson, so the params are written to text and parsed again as a
        // fastjson object. The browserTab argument is not used, and the handler receives null as
        // its first argument.
        new cn.brivovia.gamemanager.business.common.bridge.handler.BridgeNavigationHandler().handle(null,
                "openWindow", com.alibaba.fastjson.JSON.parseObject(params.toString()));
    }

    public static void callbackJS(BrowserTab browserTab, String callbackId, boolean result, String msg, Object data) {
        // Both the id and the tab must be non-null. Unlike the BridgeHost overload, the org.json
        // object goes to JSBridgeDispatcher as it is, with no fastjson conversion.
        if (callbackId != null && browserTab != null) {
            JSONObject jsonObject = genCallbackJson(result, msg, data);
            NgLog.debug("%s callbackJS callbackId %s %s ", "JSBridge#", callbackId, jsonObject);
            JSBridgeDispatcher.sendCallbackJson(browserTab, callbackId, jsonObject);
        }
    }

    public static void callbackJS(BrowserTab browserTab, JSONObject jsonObject, boolean result, String msg, Object data) {
        // This mirrors the BridgeHost overload: an empty or missing callbackId means no answer.
        String callbackId = JsonUtils.getString(jsonObject, KEY_CALLBACK_ID);
        if (!TextUtils.isEmpty(callbackId)) {
            callbackJS(browserTab, callbackId, result, msg, data);
        }
    }


    /** Reads the favourite (bookmark) info a web page hands over with set_favorite_info. */
    public static FavoriteParameter getFavoriteParameter(JSONObject jsonObject) {
        // optString returns "" for a missing key, so every field of a non-null result is non-null,
        // possibly empty. Only null params give null.
        if (jsonObject == null) {
            return null;
        }
        FavoriteParameter parameter = new FavoriteParameter();
        parameter.id = jsonObject.optString("id");
        parameter.title = jsonObject.optString("title");
        parameter.url = jsonObject.optString("url");
        parameter.gameId = jsonObject.optString("gameId");
        parameter.gameName = jsonObject.optString("gameName");
        parameter.logo = jsonObject.optString("logo");
        return parameter;
    }

    public static void showSlideShow(BridgeHost bridge, JSONObject jsonObject) {
    }

    public static int getPlayType(JSONObject param) {
        // Null params give -1. Anything else is decided by Game.getGameType.
        return param != null ? Game.getGameType(param) : -1;
    }

    public static void verifyMobile(final BridgeHost bridge, final JSONObject param) {
        // The callbackId is read before params is checked for null. Every other field falls back
        // to null when params is null.
        final String callbackId = JsonUtils.getString(param, KEY_CALLBACK_ID);

        String title = null;
        String content = null;
        JSONObject sI = null;
        if (param != null) {
            sI = param.optJSONObject("statInfo");
            title = param.optString("title");
            content = param.optString("content");
        }
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("content", content);

        // statInfo is copied into a final local so the anonymous listeners below can capture it.
        final JSONObject statInfo = sI;
        Framework.getInstance().getEnvironment().sendMessageForResult("sns_verify_mobile", bundle, new IResultListener() {

            @Override
            public void onResult(Bundle bundle) {
                // The same listener handles two kinds of result, told apart by callback_type. Any
                // other value, including a missing one (0), is ignored and the page hears nothing.
                int callbackType = bundle.getInt("callback_type");
                Bundle data = bundle.getParcelable("data");

                switch (callbackType) {
                    // the verify dialog was shown
                    case 1:
                        StatManager.getInstance().track("dlg_checkphone", "gh_all");
                        // Case 1 does not answer the page. It only fetches the guild id
                        // asynchronously so the stat report can carry it.
                        Framework.getInstance().getEnvironment().sendMessageForResult("guild_info_get_id", null, new IResultListener() {
                            @Override
                            public void onResult(Bundle bundle) {
                                StatReporter.sendStatWithObject(statInfo, "dialog_bindshow", null, String.valueOf(bundle.getLong("guildId")), null);
                            }
                        });
                        break;

                    // the verification finished
                    case 2:
                        // Only case 2 answers the page. It expects a non-null data bundle, whose
                        // result and msg become the envelope, and mobile, sid, ucid and nickname
                        // go into the data object.
                        boolean result = data.getBoolean("result");
                        String msg = data.getString("msg");
                        JSONObject jsonObject = new JSONObject();
                        JsonUtils.putString(jsonObject, "mobile", data.getString("mobile"));
                        JsonUtils.putString(jsonObject, "sid", data.getString("sid"));
                        JsonUtils.putInt(jsonObject, "ucid", data.getInt("ucid"));
                        JsonUtils.putString(jsonObject, "nickname", data.getString("nickname"));
                        callbackJS(bridge, callbackId, result, msg, jsonObject);
                        break;
                }
            }
        });

    }



    public static void bindMobile(final BridgeHost bridge, final JSONObject param) {
        final String callbackId = JsonUtils.getString(param, KEY_CALLBACK_ID);

        // If the phone is already bound, the page is answered true at once. Otherwise
        // requestWithForce runs with false as its second argument, and its key_bind_phone_result
        // becomes the answer. Either way the data is an empty object.
        AccountFacade.getService().queryPhoneBind(new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                boolean isBind = bundle.getBoolean("key_is_bind_phone_result", false);
                if (!isBind) {
                    AccountFacade.getService().requestWithForce(new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            boolean isBindSuccess = bundle.getBoolean("key_bind_phone_result");
                            callbackJS(bridge, callbackId, isBindSuccess, "", new JSONObject());
                        }
                    }, false);
                } else {
                    callbackJS(bridge, callbackId, true, "", new JSONObject());
                }

            }
        });
    }

    /**
     * Both dialogs show the same string resource as content. No callback is sent to the page.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static void bookGiftForSettle(BridgeHost bridge, JSONObject jsonObject) {
        NgLog.debug("%s bookGiftForSettle webView: %d, jsonObject: %s", "JSBridge#GIFT", bridge.hashCode(), jsonObject);

        if (jsonObject == null) {
            return;
        }
        JSONObject giftInfo = jsonObject.optJSONObject("giftInfo");
        if (giftInfo == null) {
            // A missing giftInfo is replaced by an empty object so the optInt below falls back to
            // -1 instead of failing.
            giftInfo = new JSONObject();
        }
        int gameId = giftInfo.optInt("gameId", -1);
        int guildId = jsonObject.optInt("guildId");
        int type = jsonObject.optInt("type");
        String content = GlobalContext.getInstance().getApplication().getString(AppResources.string.guild_gift_no_settled_game_book);

        Bundle bundle = new Bundle();

        // Type 1 passes only the content. Type 2 also passes guildId and gameId. Any other type,
        // including a missing one (0), does nothing.
        switch (type) {
            case 1:
                bundle.putString("content", content);
                Framework.getInstance().getEnvironment().sendMessage("guild_gift_show_settle_game_dialog", bundle);
                break;
            case 2:
                bundle.putInt("guildId", guildId);
                bundle.putInt("game_id", gameId);
                bundle.putString("content", content);
                Framework.getInstance().getEnvironment().sendMessage("guild_gift_show_contract_manager_dialog", bundle);
                break;
        }

    }

    public static void dredgeGift(BridgeHost bridge, JSONObject jsonObject) {
        NgLog.debug("%s dredgeGift webView: %d, jsonObject: %s", "JSBridge#GIFT", bridge.hashCode(), jsonObject);
        GiftRequests.dredgeGift(bridge, jsonObject);
    }

    public static void getGift(final BridgeHost bridge, final JSONObject jsonObject) {
        NgLog.debug("%s getGift webView: %d, jsonObject: %s", "JSBridge#GIFT", bridge.hashCode(), jsonObject);
        // The install state is checked first and written into the page's own params under
        // bundle_install_state, so GiftRequests.getGift sees it. The params must be non-null
        // because they are mutated.
        GiftInstallChecker.getInstance().checkInstallState(jsonObject, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                try {
                    jsonObject.put("bundle_install_state", bundle.getInt("bundle_install_state"));
                } catch (JSONException e) {
                    NgLog.warn(e);
                }
                GiftRequests.getGift(bridge, jsonObject);
            }
        });
    }

    public static void getMyGiftInfos(final BridgeHost bridge, final JSONObject jsonObject) {
        NgLog.debug("%s getMyGiftInfos webView: %d, jsonObject: %s", "JSBridge#GIFT", bridge.hashCode(), jsonObject);
        // GiftRequests.shareGift runs on a background thread, so the bridge call returns before
        // any work is done.
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                GiftRequests.shareGift(bridge, jsonObject);
            }
        });
    }

    public static void getSubscribeInfos(final BridgeHost bridge, final JSONObject jsonObject) {
        NgLog.debug("%s getSubscribeInfos webView: %d, jsonObject: %s", "JSBridge#GIFT", bridge.hashCode(), jsonObject);
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                // The sync type is written as 0 into the caller's params object before signGift
                // reads them. Both steps run on a background thread.
                JsonUtils.putInt(jsonObject, GiftBookSyncHandler.syncTypeKey, 0);
                GiftRequests.signGift(bridge, jsonObject);
            }
        });
    }

    public static String readGiftInfo(BridgeHost bridge, JSONObject jsonObject) {
        NgLog.debug("%s readGiftInfo webView: %d, jsonObject: %s", "JSBridge#GIFT", bridge.hashCode(), jsonObject);
        try {
            NgLog.debug("%s call readGiftInfo", "JSBridge#");
            if (jsonObject != null) {
                // A non-zero storeId wins and is looked up by row id; otherwise the lookup is by
                // sceneId through queryByGiftId. For example, {"sceneId":42} leaves storeId at 0
                // and queries gift 42. A non-numeric storeId makes getInt throw, which is caught,
                // and "" is returned.
                long sceneId = JsonUtils.getLong(jsonObject, "sceneId");
                int storeId = 0;
                if (jsonObject.has("storeId")) {
                    storeId = jsonObject.getInt("storeId");
                }
                GiftDao giftDao = ReflectiveInstanceCache.getOrCreate(GiftDao.class);
                MyGiftInfo myGiftInfo;
                if (storeId != 0) {
                    myGiftInfo = giftDao.queryById(storeId);
                } else {
                    myGiftInfo = giftDao.queryByGiftId(sceneId);
                }
                if (myGiftInfo != null) {
                    if (myGiftInfo.giftCode != null) {
                        return myGiftInfo.giftCode;
                    }
                }
            }

        } catch (Exception e) {
            NgLog.warn(e);
        }
        // An empty string covers null params, no matching row, a row with no giftCode, and any
        // exception.
        return "";

    }

    public static void registerGift(BridgeHost bridge, final JSONObject jsonObject) {
        NgLog.debug("%s registerGift webView: %d, jsonObject: %s", "JSBridge#GIFT", bridge.hashCode(), jsonObject);
        // The params go to GiftRequests.registerGift unchanged. The gift's server reply is handled
        // by handleRegisterGiftResult.
        GiftRequests.registerGift(bridge, jsonObject);
    }

    public static void selectGameArea(final BridgeHost bridge, final JSONObject jsonObject) {
        NgLog.debug("%s selectGameArea webView: %d, jsonObject: %s", "JSBridge#GIFT", bridge.hashCode(), jsonObject);
        // Three guard stages each show the same error dialog with an empty bundle: keys missing,
        // values that are not objects, and a game that cannot be parsed or an empty sceneId.
        if (jsonObject == null || !jsonObject.has("gameInfo") || !jsonObject.has("giftInfo")) {
            Bundle bundle = new Bundle();
            Framework.getInstance().getEnvironment().sendMessage("msg_show_error_dialog", bundle);
            return;
        }
        JSONObject gi = jsonObject.optJSONObject("gameInfo");
        JSONObject fi = jsonObject.optJSONObject("giftInfo");
        JSONObject si = jsonObject.optJSONObject("statInfo");
        if (gi == null || fi == null) {
            Bundle bundle = new Bundle();
            Framework.getInstance().getEnvironment().sendMessage("msg_show_error_dialog", bundle);
            return;
        }
        Game game = Game.parse(gi);
        // The defaults apply when giftInfo omits a field: needLogin 1, needGame true and checkType
        // -1.
        int needLogin = fi.optInt("needLogin", 1);
        boolean needGame = fi.optBoolean("needGame", true);
        int checkType = fi.optInt("checkType", -1);
        String sceneId = fi.optString("sceneId");
        if (game == null || TextUtils.isEmpty(sceneId)) {
            Bundle bundle = new Bundle();
            Framework.getInstance().getEnvironment().sendMessage("msg_show_error_dialog", bundle);
            return;
        }
        // The a1 value is taken only when statInfo is present; otherwise a null is placed in the
        // bundle.
        String a1 = si != null ? si.optString("a1") : null;

        Bundle bundle = new Bundle();
        bundle.putParcelable("game", game);
        bundle.putInt("needLogin", needLogin);
        bundle.putBoolean("needGame", needGame);
        bundle.putInt("checkType", checkType);
        bundle.putString("sceneId", sceneId);
        bundle.putString("a1", a1);

        Framework.getInstance().getEnvironment().sendMessageForResult("msg_select_game_area", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                // The outcome reaches the page as a gift_get_notify event carrying the result
                // string, not through a callbackId. A null bundle sends nothing.
                if (bundle != null) {
                    bridge.sendEvent("gift_get_notify", bundle.getString("result"), null);
                }
            }
        });
    }

    public static void subscribeGift(BridgeHost bridge, JSONObject jsonObject) {
        NgLog.debug("%s subscribeGift webView: %d, jsonObject: %s", "JSBridge#GIFT", bridge.hashCode(), jsonObject);
        GiftRequests.subscribeGift(bridge, jsonObject);
    }

    public static void unsubscribeGift(BridgeHost bridge, JSONObject jsonObject) {
        NgLog.debug("%s unsubscribeGift webView: %d, jsonObject: %s", "JSBridge#GIFT", bridge.hashCode(), jsonObject);
        // This handler calls GiftRequests.exchangeGift with the params unchanged.
        GiftRequests.exchangeGift(bridge, jsonObject);
    }

    /**
     * wv is the answer object. It is filled in place with data and code and then returned as the
     * envelope's data. A missing giftInfo, state or code throws, and the catch turns that into
     * result false with the exception's message. Success means a code that starts with "200", so
     * "2000001" counts as success.
     */
    public static JSONObject handleSubscriResult(JSONObject wv, JSONObject input, JSONObject result) {

        String msg = "";

        boolean returnResult = false;
        try {
            JSONObject gi = input.getJSONObject("giftInfo");

            JSONObject data = null;
            if (result.has(KEY_DATA)) {
                data = result.getJSONObject(KEY_DATA);
                wv.put(KEY_DATA, data);
            }

            JSONObject state = result.getJSONObject(KEY_STATE);

            String code = state.getString(KEY_CODE);
            wv.put("code", code);

            if (code.startsWith("200") && gi != null) {
                // The booking is stored locally only when the reply data carries getStartTime.
                // Guests skip the insert, but the success stat is still sent for them.
                if (data != null && data.has("getStartTime")) {
                    NgLog.debug("%s resultjSON has getStartTime, begin to insert data to database", "JSBridge#");
                    BookGift pifc = GiftHelper.parseBookGiftWithSubscribe(gi, data);
                    if (pifc != null) {
                        if (!AccountFacade.getService().isGuest()) {
                            BookGiftDao giftDao = ReflectiveInstanceCache.getOrCreate(BookGiftDao.class);
                            giftDao.insertGift(pifc);
                        }
                        StatReporter.sendStatWithObject(input, "bookgiftsuccess", null, null, null);
                    }
                }
                returnResult = true;
            } else {
                // For a non-200 code the page gets the server's msg, or "" when state has none.
                // The result stays false.
                msg = state.has(KEY_MSG) ? state.getString(KEY_MSG) : "";
            }

        } catch (Exception e) {
            msg = e.getMessage();
            NgLog.warn(e);
        }
        return genCallbackJson(returnResult, msg, wv);
    }

    /**
     * Any exception from fillGiftInfo yields null, so the caller skips the local write but still
     * reports success to the page.
     */
    private static MyGiftInfo getMyGiftInfoByJsonForDredgeGift(JSONObject json) {
        MyGiftInfo info = null;
        try {
            info = new MyGiftInfo();
            GiftHelper.fillGiftInfo(info, json);
            info.pickupType = 1;
        } catch (Exception e) {
            NgLog.warn(e);
            return null;
        }
        return info;
    }

    public static JSONObject handleRegisterGiftResult(JSONObject wv, JSONObject input, JSONObject result) {
        String msg = "";

        boolean returnResult = false;
        try {
            // The same reply shape as handleSubscriResult is expected here. A missing state makes
            // getJSONObject throw, which ends as a failure with the exception's message.
            JSONObject gi = input.getJSONObject("giftInfo");
            JSONObject data = null;
            if (result.has(KEY_DATA)) {
                data = result.getJSONObject(KEY_DATA);
                wv.put(KEY_DATA, data);
            }

            JSONObject state = result.getJSONObject(KEY_STATE);
            if (state != null) {

                String code = state.getString(KEY_CODE);
                wv.put("code", code);

                if (code.startsWith("200")) {
                    MyGiftInfo info = getMyGiftInfoByJsonForRegisterGift(gi);
                    if (info != null) {
                        // The gift code stored locally is the whole reply data object's JSON text,
                        // not a single field from it.
                        info.giftCode = data != null ? data.toString() : null;
                        if (!AccountFacade.getService().isGuest()) {
                            GiftDao giftDao = ReflectiveInstanceCache.getOrCreate(GiftDao.class);
                            if (giftDao != null) {
                                giftDao.insert(info);
                            }
                        }
                        StatReporter.sendStatWithObject(input, "getgiftsuccess", null, null, null);
                    }
                    returnResult = true;
                } else {
                    msg = state.has(KEY_MSG) ? state.getString(KEY_MSG) : "";
                }

            } else {
                returnResult = true;
            }

        } catch (Exception e) {
            msg = e.getMessage();
            NgLog.warn(e);
        }
        return genCallbackJson(returnResult, msg, wv);
    }

    /**
     * The only differences from the dredge variant are the flags it sets: isTransfer 1 and
     * pickupType 0.
     */
    private static MyGiftInfo getMyGiftInfoByJsonForRegisterGift(JSONObject json) {
        MyGiftInfo info = null;
        try {
            info = new MyGiftInfo();
            GiftHelper.fillGiftInfo(info, json);
            info.isTransfer = 1;
            info.pickupType = 0;
        } catch (Exception e) {
            NgLog.warn(e);
            return null;
        }
        return info;
    }


    public static JSONObject handleUnsubscriResult(JSONObject wv, JSONObject input, JSONObject result) {
        String msg = "";

        boolean returnResult = false;
        try {
            JSONObject gi = input.getJSONObject("giftInfo");
            JSONObject state = result.getJSONObject(KEY_STATE);
            // optLong gives 0 for a sceneId that is missing or not numeric. The getString on the
            // next line throws when sceneId is absent, which ends as a failure.
            long sceneId = gi.optLong("sceneId");
            wv.put("sceneId", gi.getString("sceneId"));

            // The local booking is removed and its type-0 notification cancelled only when a row
            // exists for that sceneId. The unbook stat goes out whenever the reply carries a code.
            if (state != null && state.has(KEY_CODE)) {

                wv.put("code", state.getString(KEY_CODE));

                BookGiftDao bookGiftDao = ReflectiveInstanceCache.getOrCreate(BookGiftDao.class);
                BookGift bookGift = bookGiftDao != null ? bookGiftDao.getGiftByGiftId(sceneId) : null;
                if (bookGift != null && bookGiftDao != null) {
                    bookGiftDao.deleteGift(sceneId);
                    NotificationItem item = new NotificationItem();
                    item.sceneId = String.valueOf(sceneId);
                    item.type = 0;
                    PushMessageService.getInstance().cancelNotification(item);
                }
                StatReporter.sendStatWithObject(input, "btn_unbookgift", null, null, null);
            }
            // Any reply that parses without an exception counts as success, whatever the code
            // says.
            returnResult = true;
        } catch (Exception e) {
            msg = e.getMessage();
            NgLog.warn(e);
        }
        return genCallbackJson(returnResult, msg, wv);
    }

    public static void notifyGiftChange(JSONObject jObj) throws JSONException {
        if (jObj != null) {
            // A missing data key makes getJSONObject throw, and because this method declares
            // JSONException the caller receives it.
            JSONObject data = jObj.getJSONObject(KEY_DATA);
            String jsonString = data == null ? "{}" : data.toString();
            Bundle bundle = new Bundle();
            bundle.putString("json_value", jsonString);
            Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_gift_state_change", bundle));
        }
    }

    public static JSONObject handleGetGiftResult(JSONObject wv, JSONObject input, JSONObject result) {
        String msg = "";

        boolean returnResult = false;
        try {
            JSONObject gi = input.getJSONObject("giftInfo");
            JSONObject data = null;
            if (result.has(KEY_DATA)) {
                data = result.getJSONObject(KEY_DATA);
                wv.put(KEY_DATA, data);
            }

            JSONObject state = result.getJSONObject(KEY_STATE);
            if (state != null) {

                String code = state.getString(KEY_CODE);
                wv.put("code", code);
                if (code.startsWith("200")) {
                    // The gift info is parsed with GiftHelper.parseMyGiftInfo(gi, false) instead
                    // of a local helper. After that the storage, guest check and stat follow the
                    // same pattern as handleRegisterGiftResult.
                    MyGiftInfo info = GiftHelper.parseMyGiftInfo(gi, false);
                    if (info != null) {
                        info.giftCode = data != null ? data.toString() : null;
                        if (!AccountFacade.getService().isGuest()) {
                            GiftDao giftDao = ReflectiveInstanceCache.getOrCreate(GiftDao.class);
                            if (giftDao != null) {
                                giftDao.insert(info);
                            }
                        }
                        StatReporter.sendStatWithObject(input, "getgiftsuccess", null, null, null);
                    }
                    returnResult = true;
                } else if ("5000370".equals(code) || "5000371".equals(code)) {
                    GiftInstallChecker.showInstallDialog(0, input);
                } else {
                    msg = state.has(KEY_MSG) ? state.getString(KEY_MSG) : "";
                }

            } else {
                returnResult = true;
            }

        } catch (Exception e) {
            msg = e.getMessage();
            NgLog.warn(e);
        }
        return genCallbackJson(returnResult, msg, wv);
    }

    public static JSONObject handledredgeGiftResult(JSONObject wv, JSONObject input, JSONObject result) {
        String msg = "";

        boolean returnResult = false;
        try {
            JSONObject gi = input.getJSONObject("giftInfo");
            JSONObject data = null;
            if (result.has(KEY_DATA)) {
                data = result.getJSONObject(KEY_DATA);
                wv.put(KEY_DATA, data);
            }

            JSONObject state = result.getJSONObject(KEY_STATE);
            String code = state.getString(KEY_CODE);
            wv.put("code", code);
            if (code.startsWith("200")) {

                // A successful dredge answer always carries giftName as an empty string.
                wv.put("giftName", "");

                MyGiftInfo info = getMyGiftInfoByJsonForDredgeGift(gi);
                if (info != null) {
                    info.giftCode = data != null ? data.toString() : null;
                    // The row with the same giftId is deleted before the insert, so only one local
                    // row stays per gift. These writes are not gated on isGuest.
                    GiftDao giftDao = ReflectiveInstanceCache.getOrCreate(GiftDao.class);
                    if (giftDao != null) {
                        giftDao.deleteByGiftId(info.giftId);
                    }
                    if (giftDao != null) {
                        giftDao.insert(info);
                    }
                    StatReporter.sendStatWithObject(input, "btn_diggift", null, null, null);
                }
                returnResult = true;
            } else {
                msg = state.has(KEY_MSG) ? state.getString(KEY_MSG) : "";
            }

        } catch (Exception e) {
            msg = e.getMessage();
            NgLog.warn(e);
        }
        return genCallbackJson(returnResult, msg, wv);
    }

    public static void applyGift(final BridgeHost bridge, final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        // The flow shows dialogs, so it needs a live activity. Null params or a missing or
        // finishing activity return without answering the page.
        final Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        verifyApplyCode(bridge, jsonObject, activity);
    }

    private static void verifyApplyCode(final BridgeHost bridge, final JSONObject jsonObject, final Activity activity) {
        JSONObject giftInfoObject = jsonObject.optJSONObject("giftInfo");
        NgLog.debug("BrivoViaClientJSBridge#applyGift#giftInfo:\t%s", giftInfoObject);
        if (giftInfoObject == null) {
            giftInfoObject = new JSONObject();
        }
        // The defaults for missing giftInfo fields are gameId -1, sceneId "" and 0 for the prices,
        // amounts, discount and time.
        final int gameId = giftInfoObject.optInt("gameId", -1);
        final String sceneId = giftInfoObject.optString("sceneId");
        final int consumePrice = giftInfoObject.optInt("consumePrice");
        final int surplusAmount = giftInfoObject.optInt("surplusAmount");
        final String callbackId = JsonUtils.getString(jsonObject, KEY_CALLBACK_ID);
        final int recycleDiscount = giftInfoObject.optInt("recycleDiscount");
        final long recycleTime = giftInfoObject.optLong("recycleTime");
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();

        final BrivoViaRequestManager brivoViaRequestManager = BrivoViaRequestManager.getInstance();
        // The captcha check uses kind 1 here; verifyBuyCode uses 2. The loading dialog is
        // dismissed before the captcha dialog opens. On the no-captcha path it is handed to the
        // private applyGift, which dismisses it.
        brivoViaRequestManager.execute(BrivoViaRequestFactory.getCheckNeedCaptchaRequest(sceneId, 1), new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (resultData != null) {
                    boolean isNeedCaptcha = resultData.getBoolean("isNeedCaptcha", false);
                    String captchaKey = resultData.getString("captchaKey");
                    if (captchaKey == null) {
                        captchaKey = "";
                    }
                    if (isNeedCaptcha) {
                        loadingDialog.dismiss();
                        showVerifyApplyDialog(captchaKey, activity, bridge, sceneId, gameId, consumePrice, surplusAmount, callbackId, recycleTime, recycleDiscount);
                    } else {
                        applyGift(bridge, activity, sceneId, gameId, consumePrice, surplusAmount, callbackId, recycleTime, recycleDiscount, loadingDialog);
                    }
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int status, int msgCode, String msg) {
                // When the network is down a fixed network_fail toast is shown; otherwise the
                // toast shows the server's msg. The page gets no answer in either case.
                loadingDialog.dismiss();
                if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                    ToastUtil.showToast(AppResources.string.network_fail);
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        });

    }

    private static void showVerifyApplyDialog(final String captchaKey, final Activity activity, final BridgeHost bridge, final String scenceId, final int gameId, final int consumePrice, final int surplusAmount, final String callbackId, final long recycleTime, final int recycleDiscount) {
        final VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(activity);
        // The captcha dialog is set up with showWithTitleKeepOpen and then shown. onCancel is
        // empty, so cancelling leaves the page without an answer.
        verifyCodeDialog.showWithTitleKeepOpen(captchaKey, null, true, new VerifyCodeDialog.Callback2() {
            @Override
            public void onConfirm(String mCaptchaKey, String captchaContent) {
                final LoadingDialog loadingDialog = new LoadingDialog(activity);
                loadingDialog.show();
                BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getVerifyCaptchaRequest(mCaptchaKey, captchaContent), new RequestManager.RequestListener() {
                    @Override
                    public void onRequestFinished(Request request, Bundle resultData) {
                        // a new captcha key means the input was wrong and the dialog must refresh
                        if (resultData != null && resultData.containsKey("captchaKey")) {
                            loadingDialog.dismiss();
                            Bundle bundle = new Bundle();
                            String captchaKey = resultData.getString("captchaKey");
                            bundle.putString("captchaKey", captchaKey);
                            Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_verify_code_refresh", bundle));
                        } else {
                            // The fresh loading dialog is passed on so the private applyGift can
                            // dismiss it once the contribution query returns. The close
                            // notification then shuts the captcha dialog.
                            applyGift(bridge, activity, scenceId, gameId, consumePrice, surplusAmount, callbackId, recycleTime, recycleDiscount, loadingDialog);
                            Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_verify_code_close"));
                        }
                    }

                    @Override
                    public void onRequestError(Request request, Bundle resultData, int status, int msgCode, String msg) {
                        loadingDialog.dismiss();
                        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                            ToastUtil.showToast(AppResources.string.network_fail);
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    }
                });

            }

            @Override
            public void onCancel(String mCaptchaKey) {
            }
        });
        verifyCodeDialog.show();
    }

    private static void applyGift(final BridgeHost bridge, final Activity activity, final String scenceId, final int gameId, final int consumePrice, final int surplusAmount, final String callbackId, final long recycleTime, final int recycleDiscount, final LoadingDialog loadingDialog) {
        // The remaining guild contribution is fetched first, because the apply screen receives it
        // as contribution. Both branches dismiss the loading dialog they were given.
        Framework.getInstance().getEnvironment().sendMessageForResult("guild_get_contribute", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                boolean isSuccess = bundle.getBoolean("result");
                if (isSuccess) {
                    int temp = bundle.getInt("remain_contribute");
                    loadingDialog.dismiss();
                    enterApplyGiftFragment(temp, activity, scenceId, gameId, consumePrice, surplusAmount, bridge, callbackId, recycleTime, recycleDiscount);
                } else {
                    loadingDialog.dismiss();
                    if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                        ToastUtil.showToast(AppResources.string.network_fail);
                    } else {
                        // A fixed text toast is shown when the query fails while the network is
                        // available.
                        ToastUtil.showToast("服务器小盆友太忙了，请稍后重试");
                    }
                }

            }
        });
    }

    /**
     * giftId receives the sceneId that verifyApplyCode read, so that scene id is what the page
     * finally receives as data.
     */
    private static void enterApplyGiftFragment(Integer contribution, final Activity activity, final String giftId, final int gameId, final int consumePrice, final int surplusAmount, final BridgeHost bridge, final String callbackId, final long recycleTime, final int recycleDiscount) {
        Bundle bundle = new Bundle();
        bundle.putString("gift_id", giftId);
        bundle.putInt("game_id", gameId);
        bundle.putInt("consume_price", consumePrice);
        bundle.putInt("contribution", contribution);
        bundle.putInt("surplusAmount", surplusAmount);
        bundle.putLong("recycleTime", recycleTime);
        bundle.putInt("recycleDiscount", recycleDiscount);
        // The listener travels to the apply screen inside the bundle. A null result while offline
        // gives a toast and no answer; any other result answers true with giftId.
        bundle.putParcelable("callback", new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                if (bundle == null && NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                    ToastUtil.showToast(AppResources.string.network_fail);
                    return;
                }
                callbackJS(bridge, callbackId, true, "", giftId);
            }
        });
        Framework.getInstance().getEnvironment().sendMessage("guild_apply_gift", bundle);
    }

    public static void checkBuyValid(final BridgeHost bridge, final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        final Activity activity = Framework.getInstance().getEnvironment().getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        verifyBuyCode(bridge, jsonObject, activity);

    }

    private static void verifyBuyCode(final BridgeHost bridge, final JSONObject jsonObject, final Activity activity) {
        JSONObject giftInfoObject = jsonObject.optJSONObject("giftInfo");
        // Without giftInfo there is no scene to check, so nothing is asked or answered.
        if (giftInfoObject == null) {
            return;
        }
        final String sceneId = giftInfoObject.optString("sceneId");
        final String callbackId = JsonUtils.getString(jsonObject, KEY_CALLBACK_ID);
        final LoadingDialog loadingDialog = new LoadingDialog(activity);
        loadingDialog.show();

        final BrivoViaRequestManager brivoViaRequestManager = BrivoViaRequestManager.getInstance();
        // The captcha check uses kind 2 for buying. The loading dialog is dismissed before either
        // branch. Without a captcha the page is answered at once with true as both result and
        // data.
        brivoViaRequestManager.execute(BrivoViaRequestFactory.getCheckNeedCaptchaRequest(sceneId, 2), new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (resultData != null) {
                    boolean isNeedCaptcha = resultData.getBoolean("isNeedCaptcha", false);
                    String captchaKey = resultData.getString("captchaKey");
                    if (captchaKey == null) {
                        captchaKey = "";
                    }
                    loadingDialog.dismiss();
                    if (isNeedCaptcha) {
                        showVerifyBuyDialog(captchaKey, activity, bridge, sceneId, callbackId);
                    } else {
                        callbackJS(bridge, callbackId, true, "", true);
                    }
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int status, int msgCode, String msg) {
                loadingDialog.dismiss();
                if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                    ToastUtil.showToast(AppResources.string.network_fail);
                } else {
                    ToastUtil.showToast(msg);
                }
            }
        });
    }

    private static void showVerifyBuyDialog(final String captchaKey, final Activity activity, final BridgeHost bridge, final String scenceId, final String callbackId) {
        final VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(activity);
        verifyCodeDialog.showWithTitleKeepOpen(captchaKey, null, true, new VerifyCodeDialog.Callback2() {
            @Override
            public void onConfirm(String mCaptchaKey, String captchaContent) {
                final LoadingDialog loadingDialog = new LoadingDialog(activity);
                loadingDialog.show();
                BrivoViaRequestManager.getInstance().execute(BrivoViaRequestFactory.getVerifyCaptchaRequest(mCaptchaKey, captchaContent), new RequestManager.RequestListener() {
                    @Override
                    public void onRequestFinished(Request request, Bundle resultData) {
                        // The loading dialog is closed first on every finished reply, because this
                        // flow has no further step to hand it to.
                        loadingDialog.dismiss();
                        if (resultData != null && resultData.containsKey("captchaKey")) {
                            Bundle bundle = new Bundle();
                            String captchaKey = resultData.getString("captchaKey");
                            bundle.putString("captchaKey", captchaKey);
                            Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_verify_code_refresh", bundle));
                        } else {
                            // A correct captcha answers the page true and then closes the captcha
                            // dialog. A wrong one refreshes the dialog and leaves the page
                            // waiting.
                            callbackJS(bridge, callbackId, true, "", true);
                            Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_verify_code_close"));
                        }
                    }

                    @Override
                    public void onRequestError(Request request, Bundle resultData, int status, int msgCode, String msg) {
                        loadingDialog.dismiss();
                        if (NetworkStateManager.getNetworkState() == NetworkState.UNAVAILABLE) {
                            ToastUtil.showToast(AppResources.string.network_fail);
                        } else {
                            ToastUtil.showToast(msg);
                        }
                    }
                });
            }

            @Override
            public void onCancel(String captchaKey) {
            }
        });
        verifyCodeDialog.show();
    }

    public static void shareOpenPage(BridgeHost bridge, JSONObject jsonObject) {
        JSONObject shareInfo = JsonUtils.getJsonObject(jsonObject, "shareInfo");
        if (shareInfo == null) return;
        // Only shareUrl is required. The defaultRomoteUrl and shareType fields become "" when
        // missing.
        String url = shareInfo.optString("shareUrl");

        if (TextUtils.isEmpty(url)) return;

        JSONObject jobj = new JSONObject();
        JSONObject params = new JSONObject();
        JsonUtils.putObject(params, "default_url", shareInfo.optString("defaultRomoteUrl"));
        JsonUtils.putObject(params, "share_type", shareInfo.optString("shareType"));
        JsonUtils.putObject(jobj, "params", params);

        JsonUtils.putObject(jobj, "url", url);
        // The navigation bundle repeats the two params values, so the target page receives
        // default_url and share_type as plain strings.
        Bundle navParams = new Bundle();
        navParams.putString("default_url", params.optString("default_url"));
        navParams.putString("share_type", params.optString("share_type"));
        Navigation.navigate(jobj.optString("url"), navParams);
    }

    public static void getInstalledApp(final BridgeHost bridge, final JSONObject jsonObject) {
        TaskRunner.runInBackground(new Runnable() {

            @TargetApi(Build.VERSION_CODES.GINGERBREAD)
            @Override
            public void run() {
             callbackJS(bridge, (String) null, true, "", null);
            }
        });
    }

    @SuppressLint("NewApi")
    public static void setClipboard(BridgeHost bridge, JSONObject jsonObject) {
        try {
            // getString turns non-string values into text, so {"value":123} copies "123". A
            // missing value copies nothing.
            final String text = jsonObject.has("value") ? jsonObject.getString("value") : null;
            if (text != null) {
                ClipboardManager clipboard = (ClipboardManager) bridge.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // The text is trimmed before it is copied, and the clip has no label.
                ClipData clip = ClipData.newPlainText(null, text.trim());
                clipboard.setPrimaryClip(clip);
            }
        } catch (JSONException e) {
            NgLog.error("%s could not get data from webview :%s , %s", "JSBridge#", jsonObject, e);
        }
    }

    @SuppressLint("NewApi")
    public static String getClipboard(BridgeHost bridge) {
        ClipboardManager clipboard = (ClipboardManager) bridge.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item is coerced to text, so non-text items also come back as a string.
        // With no primary clip the result is "".
        if (clipboard.hasPrimaryClip()) {
            ClipData pasteData = clipboard.getPrimaryClip();
            ClipData.Item item = pasteData.getItemAt(0);

            ClipDescription description = pasteData.getDescription();
            if (description.hasMimeType("text/plain")) {
                CharSequence text = item.getText();
                if (text != null) {
                    text.toString();
                }
            }

            return item.coerceToText(bridge.getContext()).toString();
        } else {
            return "";
        }
    }

    public static void authAlipay(final BridgeHost bridge, JSONObject jsonObject) {
        if (jsonObject == null || bridge == null) {
            return;
        }
        // When the config holds no key, nothing happens and the page gets no answer.
        final String encryptKey = ConfigManager.getInstance().getString("alipay_auth_id_pwd");
        if (TextUtils.isEmpty(encryptKey)) {
            return;
        }
        final String callbackId = jsonObject.optString(KEY_CALLBACK_ID);
        Framework.getInstance().getEnvironment().sendMessageForResult("auth_alipay", null, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                final String userId = bundle.getString("bundle_key_auth_alipay_result_user_id");
                String error = bundle.getString("bundle_key_auth_alipay_result_error");
                final JSONObject result = new JSONObject();
                // A failed authorisation answers false with alipayUserId set to "" and errorCode
                // taken from the result bundle.
                if (TextUtils.isEmpty(userId)) {
                    try {
                        result.put("alipayUserId", "");
                        result.put("errorCode", error);
                    } catch (JSONException e) {
                        NgLog.warn(e);
                    }
                    callbackJS(bridge, callbackId, false, "", result);
                } else {
                    // the user id is encrypted off the main thread, the callback goes back on it
                    TaskRunner.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            long startTime = System.currentTimeMillis();
                            final String encrypted = StringCipher.encrypt(userId, encryptKey);
                            NgLog.debug("JsBridge auth alipay encrypt=" + encrypted
                                    + " time=" + (System.currentTimeMillis() - startTime));
                            // The shared result object is only filled on the UI thread, right
                            // before callbackJS sends it.
                            TaskRunner.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        result.put("alipayUserId", encrypted);
                                        result.put("errorCode", "");
                                    } catch (JSONException e) {
                                        NgLog.warn(e);
                                    }
                                    callbackJS(bridge, callbackId, true, "", result);
                                }
                            });
                        }
                    });
                }
            }
        });
    }

    public static void getCurDownloadingTasksAsync(final BridgeHost bridge, final JSONObject jsonObject) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                String msg = "";
                boolean result = false;
                JSONObject data = null;
                String callbackId = null;
                try {
                    // Any exception yields result false and the exception's message: a missing
                    // callbackId, a null reply bundle or text that is not JSON. If the callbackId
                    // itself failed to read, it stays null and no answer is sent.
                    callbackId = jsonObject.getString(KEY_CALLBACK_ID);
                    Bundle bundle = Framework.getInstance().getEnvironment().sendMessageSync("download_get_current_downloading_tasks_as_jsonobject");
                    data = new JSONObject(bundle.getString("download_current_downloading_tasks"));
                    result = true;
                } catch (Exception e) {
                    msg = e.getMessage();
                    NgLog.error(e);
                }
                callbackJS(bridge, callbackId, result, msg, data);
            }
        });
    }

    public static void showReportDialog(BridgeHost bridge, JSONObject jsonObject) {
        if (bridge == null || jsonObject == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The whole params object is passed on as a string under the jsonObject key.
        bundle.putString("jsonObject", jsonObject.toString());
        Framework.getInstance().getEnvironment().sendMessage("show_report_dialog", bundle);
    }

    public static void switchTab(final BridgeHost bridge, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // Missing fields default to index 0 and tag "". The switch is posted to the UI thread.
        final int index = jsonObject.optInt("index");
        final String tag = jsonObject.optString("tag");
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bridge.switchTab(tag, index);
            }
        });
    }

    public static void setPackageInfo(BridgeHost bridge, JSONObject jsonObject) {
        if (jsonObject != null) {
            Bundle bundle = new Bundle();
            // The whole params object is broadcast as text under json_value. Null params send
            // nothing.
            bundle.putString("json_value", jsonObject.toString());
            Framework.getInstance().getEnvironment().sendNotification(Notification2.make("base_biz_webview_event_set_download_object", bundle));
        }
    }

    public static void addStat(BridgeHost bridge, JSONObject jsonObject) {
        if (jsonObject != null) {
            // immediately defaults to false, and the whole params object is what gets reported.
            StatReporter.sendStatAsync(jsonObject, jsonObject.optBoolean("immediately", false));
        } else {
            NgLog.error("%s jsonObject is null or have no value mapped by 'key'", "JSBridge#");
        }
    }

    public static void setNavTitle(final BridgeHost bridge, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing value becomes "". That string is handed to bridge.loadUrl on the UI thread.
        final String str = jsonObject.optString("value", "");
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bridge.loadUrl(str);
            }
        });
    }


    public static String getDynamicConfig(BridgeHost bridge, JSONObject jsonObject) {
        // The result is "{}" when params are null or when the lookup throws; otherwise it is
        // whatever ConfigManager returns for the key.
        String configValue = "{}";
        try {
            if (jsonObject != null) {
                String key = jsonObject.optString("key");
                if (key != null) {

                    configValue = ConfigManager.getInstance().getString(key);

                }
            }
        } catch (Exception e) {
            NgLog.error(e);
        }
        return configValue;
    }

    public static String getConfig(BridgeHost bridge, JSONObject jsonObject) {
        String res = "{}";
        try {
            // There are two modes. Without params or without a key, the whole config comes back as
            // one JSON object. With a key, only that value comes back, and an unknown key such as
            // guild_api_server gives "{}".
            if(jsonObject == null || !jsonObject.has("key")){

                JSONObject object = new JSONObject();
                if (GlobalContext.getInstance().getStorage().getBoolean("pref_no_images", false)) {
                    object.put(KEY_IMAGE_DISABLE, "1");
                } else {
                    object.put(KEY_IMAGE_DISABLE, "0");
                }
                object.put("ch", ChannelHelper.getChannelId(GlobalContext.getInstance().getApplication()));
                // network_type is the name of the current network state, read at the moment of the
                // call.
                object.put("network_type", NetworkStateManager.getNetworkState().getName());
                object.put("h5_api_server", NGHost.CLIENT_SERVICE.getHost());
                object.put("isSupportTrial", "1");
                object.put("activity_id", "0");
                object.put("console_filter", "");
                object.put("stat_filter", "");
                object.put("console_level", "");
                object.put("client_api_server", NGHost.CLIENT_SERVICE.getHost());
                object.put("guild_api_server", NGHost.GUILD_SERVICE.getHost());
                object.put(KEY_API_SERVER_SNS, NGHost.SNS_SERVICE.getHost());
                object.put(KEY_API_SERVER_IM, NGHost.IM_SERVICE.getHost());
                object.put("public_account_server", NGHost.PUBLIC_ACCOUNT_SERVICE.getHost());
                object.put("image_cache_dir", "file://" + FileUtils2.getWebImageCacheDir(GlobalContext.getInstance().getApplication()).getAbsolutePath());
                object.put("uninstall_level", ConfigManager.getInstance().getString("uninstall_level"));
                // Because the value is null, org.json removes the key, so the full object never
                // contains native_text_link_reg.
                object.put(KEY_TEXT_LINK_REG, null);
                object.put(KEY_SUPPORT_H5_FILE_UPLOAD, "1");
                object.put(KEY_SUPPORT_NEW_PAGE_TYPE, getNewSupportPageType());
                NgLog.debug(" %s getConfig json = %s", "JSBridge#", object.toString());
                return object.toString();
            }
            String key = jsonObject.getString("key");
            if (KEY_IMAGE_DISABLE.equals(key)) {
                String noImage = "0";
                return noImage;
            }
            // Asked alone, h5_api_server gives an object with client, guild, sns and publicAccount
            // hosts. In the full object, the same key holds only the client host.
            if ("h5_api_server".equals(key)) {
                String clientHost = NGHost.CLIENT_SERVICE.getHost();
                String guildHost = NGHost.GUILD_SERVICE.getHost();
                String snsHost = NGHost.SNS_SERVICE.getHost();
                String pubAccHost = NGHost.PUBLIC_ACCOUNT_SERVICE.getHost();

                JSONObject object = new JSONObject();
                JsonUtils.putString(object, KEY_API_SERVER_CLIENT, clientHost);
                JsonUtils.putString(object, KEY_API_SERVER_GUILD, guildHost);
                JsonUtils.putString(object, KEY_API_SERVER_SNS, snsHost);
                JsonUtils.putString(object, KEY_API_SERVER_PUBLICACCOUNT, pubAccHost);

                return object.toString();
            } else if ("isSupportTrial".equals(key)) {
                return "1";
            } else if ("activity_id".equals(key)) {
                return "0";
            } else if ("console_filter".equals(key)) {
                return "";
            } else if ("stat_filter".equals(key)) {
                return "";
            } else if ("console_level".equals(key)) {
                return "";
            } else if ("client_api_server".equals(key)) {
                return NGHost.CLIENT_SERVICE.getHost();
            } else if ("image_cache_dir".equals(key)) {
                return "file://" + FileUtils2.getWebImageCacheDir(GlobalContext.getInstance().getApplication()).getAbsolutePath();
            } else if ("uninstall_level".equals(key)) {
                return ConfigManager.getInstance().getString(key);
            } else if ("ch".equals(key)) {
                return ChannelHelper.getChannelId(GlobalContext.getInstance().getApplication());
            } else if ("network_type".equals(key)) {
                return NetworkStateManager.getNetworkState().getName();
            } else if (KEY_TEXT_LINK_REG.equals(key)) {
                return null;
            } else if (KEY_SUPPORT_H5_FILE_UPLOAD.equals(key)) {
                return "1";
            } else if (KEY_SUPPORT_NEW_PAGE_TYPE.equals(key)) {
                // The array's text form is returned, for example
                // ["guild_manager_group","guild_manager_setting_info","guild_manager_notice"].
                return getNewSupportPageType().toString();
            }

        } catch (JSONException e) {
            NgLog.warn(e);
        }
        return res;
    }

    private static JSONArray getNewSupportPageType() {
        // A new array is built on each call, so callers never share one instance.
        JSONArray jsonArray = new JSONArray();
        for (String string : SUPPORT_NEW_PAGE_TYPE) {
            jsonArray.put(string);
        }
        return jsonArray;
    }

    public static String encryptDataSync(BridgeHost bridge, JSONObject jsonObject) {
        try {
            // The string's bytes use the platform default charset. Base64.DEFAULT wraps lines and
            // ends with a newline, so long results contain line breaks. A missing data key returns
            // null.
            String data = jsonObject.getString("data");
            byte[] bt = DataCipher.encrypt(data.getBytes());
            return Base64.encodeToString(bt, Base64.DEFAULT);
        } catch (JSONException e) {
            NgLog.warn(e);
            return null;
        }
    }



    public static void setGameDetailPageScroll(BridgeHost bridge, JSONObject jsonObject) {
        // This only delegates. The isDisable flag in the params decides the outcome.
        disableViewPagerScroll(bridge, jsonObject);
    }

    public static void disableViewPagerScroll(final BridgeHost bridge, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // A missing isDisable reads as false. The flag goes to bridge.setLoading on the UI thread.
        final boolean isDisable = jsonObject.optBoolean("isDisable");
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bridge.setLoading(isDisable);
            }
        });
    }




    public static void followUser(final BridgeHost bridge, final JSONObject jsonObject) {
        // The params must be non-null. targetUcid becomes 0 when it is missing.
        final String callbackId=jsonObject.optString(KEY_CALLBACK_ID);
        Bundle bundle = new Bundle();
        bundle.putLong("targetUcid", jsonObject.optLong("targetUcid"));
        Framework.getInstance().getEnvironment().sendMessageForResult("sns_relationship_follow_user_add", bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                boolean result = bundle.getBoolean(KEY_RESULT);

                FollowUserResult followUserResult = bundle.getParcelable("key_bundle_relationship_result");
                JSONObject resultJsonObject = new JSONObject();
                try {
                    resultJsonObject.put("ucid", jsonObject.optLong("targetUcid"));
                    if (followUserResult != null) {
                        resultJsonObject.put("status", followUserResult.getFollowStatus());
                        resultJsonObject.put("statusCode", followUserResult.code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    callbackJS(bridge, callbackId, result, followUserResult == null ? "" : followUserResult.msg, resultJsonObject);
                }



            }
        });

    }

    public static String getRecentVisitForums(BridgeHost bridge, JSONObject jsonObject) {
        JSONArray forums = new JSONArray();
        List<Integer> temp = RecentForums.getInstance().getRecentForumIds();
        if (temp != null) {
            try {
                // Null ids are skipped, so [3, null, 7] becomes [3,7]. The same array is sent to
                // the page's callback and also returned as text.
                for (Integer f : temp) {
                    if (f!=null)
                        forums.put(f);
                }
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }

        callbackJS(bridge, jsonObject, true, "", forums);
        return forums.toString();
    }

    public static String getRecentVisitTopics(BridgeHost bridge, JSONObject jsonObject) {
        JSONArray topics = new JSONArray();
        List<Long> temp = BrowseHistory.getInstance().getRecentTopicIds();
        if (temp != null) {
            try {
                // Null ids are skipped the same way as in the forum variant. Topic ids are longs.
                for (Long topicId : temp) {
                    if (topicId != null)
                        topics.put(topicId);
                }
            } catch (Exception e) {
                NgLog.warn(e);
            }
        }

        callbackJS(bridge, jsonObject, true, "", topics);
        return topics.toString();
    }

    public static void setScrollVisible(BridgeHost bridge, JSONObject jsonObject) {
        // The params must not be null. A missing visible hides the vertical scroll bar.
        boolean visible = jsonObject.optBoolean("visible", false);
        bridge.getBridgeView().setVerticalScrollBarEnabled(visible);
    }

    public static void chat(BridgeHost bridge, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        JSONObject msgInfo = jsonObject.optJSONObject("msgInfo");
        if (msgInfo == null) {
            return;
        }
        int type = msgInfo.optInt("type");
        String targetIdString = msgInfo.optString("targetId");
        long targetId = 0L;
        // A missing or non-numeric targetId logs a warning and falls back to 0.
        try {
            targetId = Long.parseLong(targetIdString);
        } catch (NumberFormatException e) {
            NgLog.warn(e);
        }
        // contentType defaults to 1 and type defaults to 0. refer is always the fixed "gh_all".
        int contentType = msgInfo.optInt("contentType", 1);
        String content = msgInfo.optString("content");
        Bundle bundle = new Bundle();
        bundle.putInt("biz_type", type);
        bundle.putLong("target_id", targetId);
        bundle.putInt("content_type", contentType);
        bundle.putString("content", content);
        bundle.putString("refer", "gh_all");
        Framework.getInstance().getEnvironment().sendMessage("im_chat_enter_chat", bundle);
    }

    public static void showCaptchaDialog(final BridgeHost bridge, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        VerifyCodeDialog verifyCodeDialog = new VerifyCodeDialog(bridge.getContext());
        String captchaKey = jsonObject.optString("captchaKey");
        // An empty captchaKey returns without showing the dialog or answering the page.
        if (TextUtils.isEmpty(captchaKey)) {
            return;
        }
        String title = jsonObject.optString("title");
        final String callbackId = JsonUtils.getString(jsonObject, KEY_CALLBACK_ID);
        String server = jsonObject.optString("server", "client_server");
        VerifyCodeDialog.Callback2 callback = new VerifyCodeDialog.Callback2() {
            @Override
            public void onConfirm(String mCaptchaKey, String captchaContent) {
                JSONObject data = new JSONObject();
                JsonUtils.putObject(data, "captcha", captchaContent);
                JsonUtils.putObject(data, "captchaKey", mCaptchaKey);
                // A confirm answers true with the typed captcha and its key. A cancel answers
                // false with no data.
                callbackJS(bridge, callbackId, true, "", data);
            }

            @Override
            public void onCancel(String mCaptchaKey) {
                callbackJS(bridge, callbackId, false, "", null);
            }
        };
        // Only the server value "guild_server" uses the keep-open variant. The default
        // "client_server" and any other value use showWithTitle.
        if ("guild_server".equals(server)) {
            verifyCodeDialog.showWithTitleKeepOpen(captchaKey, title, true, callback);
        } else {
            verifyCodeDialog.showWithTitle(captchaKey, title, callback);
        }
        verifyCodeDialog.show();
    }

    public static void isReceiveGetCoinsNotification(final BridgeHost bridge, final JSONObject jsonObject) {
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                int ucid = AccountFacade.getService().getUcid();
                PrefStore prefStore = GlobalContext.getInstance().getStorage();
                // The preference is stored per user, for example ucid 5 reads
                // prefs_get_coins_notification_5. A user with no stored value reads as enabled.
                String key = "prefs_get_coins_notification_" + ucid;
                boolean result = true;
                boolean enabled = prefStore.getBoolean(key, true);
                JSONObject data = new JSONObject();
                try {
                    data.put("coinNotification", enabled);
                } catch (JSONException e) {
                    NgLog.warn(e);
                    result = false;
                }
                callbackJS(bridge, jsonObject, result, "", data);
            }
        });
    }

    public static void setReceiveGetCoinsNotification(final BridgeHost bridge, final JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        TaskRunner.runInBackground(new Runnable() {
            @Override
            public void run() {
                boolean enabled = jsonObject.optBoolean("coinNotification");
                int ucid = AccountFacade.getService().getUcid();
                // The new value is stored under the same per-user key the getter reads. The page
                // is answered before the IPC command forwards the flag.
                GlobalContext.getInstance().getStorage().putBoolean("prefs_get_coins_notification_" + ucid, enabled);
                callbackJS(bridge, jsonObject, true, "", null);
                Bundle bundle = new Bundle();
                bundle.putInt("cmd", 8);
                bundle.putBoolean("prefs_get_coins_notification_", enabled);
                IPCManager.getInstance().execute(CoinBackIPCHandler.class, null, bundle);
            }
        });
    }

    public static String enableDebug(BridgeHost bridge, JSONObject jsonObject) {
        // The result is always an empty string, whatever the params hold.
        WebDebugManager.getInstance().enableDebug();
        return "";
    }

    public static void disableDebug(BridgeHost bridge, JSONObject jsonObject) {
        WebDebugManager.getInstance().disableDebug();
    }

    public static void sendMsgByModal(final BridgeHost bridge, final JSONObject jsonObject) {
        long targetId = jsonObject.optLong("targetId");
        int type = jsonObject.optInt("type");
        int contentType = jsonObject.optInt("contentType");
        JSONObject shareInfo = jsonObject.optJSONObject("shareInfo");
        // content type 9 is a shared link
        if (9 == contentType && shareInfo != null) {
            String iconUrl = shareInfo.optString("iconUrl");
            String title = shareInfo.optString("title");
            String content = shareInfo.optString("content");
            String shareUrl = shareInfo.optString("shareUrl");
            String thumbUrl = iconUrl == null || iconUrl.length() <= 0 ? "http://images.example/2015/12/10/11595252.png" : iconUrl;
            Framework.getInstance().getEnvironment().sendMessageForResult("im_share_url_base_object_target",
                    new BundleBuilder().putInt("biz_type", type).putLong("target_id", targetId)
                            .putString("title", title).putString("summary", content).putString("thumb_url", thumbUrl)
                            .putString("url", shareUrl).putBoolean("redirect_chat", true).create(),
                    new IResultListener() {
                        @Override
                        public void onResult(Bundle bundle) {
                            boolean result = bundle.getBoolean("result", false);
                            String callbackId = jsonObject.optString(KEY_CALLBACK_ID);
                            callbackJS(bridge, callbackId, result, "", jsonObject);
                        }
                    });
            return;
        }
        // Any other content type, or a missing shareInfo, answers false at once with the params
        // echoed back.
        callbackJS(bridge, jsonObject.optString(KEY_CALLBACK_ID), false, "", jsonObject);
    }

    public static void pullRefresh(final BridgeHost bridge, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        final String state = jsonObject.optString("state", "");
        // Missing fields default to state "" and progress 0. The values go to bridge.onPullRefresh
        // on the UI thread.
        final int progress = jsonObject.optInt("progress", 0);
        TaskRunner.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bridge.onPullRefresh(state, progress);
            }
        });
    }

    public static void pay(BridgeHost bridge, JSONObject jsonObject) {
        String callbackId = jsonObject.optString(KEY_CALLBACK_ID);
        // The page's type field is passed on as gameId. A missing amount becomes NaN, and
        // buyPreferential defaults to true.
        String gameId = jsonObject.optString("type");
        String productName = jsonObject.optString("productName");
        double amount = jsonObject.optDouble("amount");
        String notifyUrl = jsonObject.optString("notifyUrl");
        String orderId = jsonObject.optString("orderId");
        String sceneId = jsonObject.optString("sceneId");
        String buyDetail = jsonObject.optString("buyDetail");
        boolean buyPreferential = jsonObject.optBoolean("buyPreferential", true);
        pay(bridge, callbackId, gameId, productName, sceneId, buyDetail, amount, jsonObject.optJSONObject("attachInfo").toString(), notifyUrl, orderId, buyPreferential);
    }

    private static void pay(final BridgeHost bridge, final String callbackId, final String gameId, final String productName,
            final String sceneId, final String buyDetail, final double amount, final String attachInfo, final String notifyUrl,
            final String orderId, final boolean buyPreferential) {
        Bundle bundle = new Bundle();
        // without an order id from the page one is built from the user, the channel and the time
        bundle.putString("order_id",
                TextUtils.isEmpty(orderId)
                        ? AccountFacade.getService().getUcid()
                        + ChannelHelper.getChannelId(GlobalContext.getInstance().getApplication()) + System.currentTimeMillis() : orderId);
        bundle.putString("product_name", productName);
        bundle.putString("game_id", gameId);
        bundle.putDouble("pay_amount", amount);
        bundle.putString("attach_info", attachInfo);
        bundle.putString("notify_url", notifyUrl);
        bundle.putString("scene_id", sceneId);
        bundle.putString("buy_detail", buyDetail);
        bundle.putBoolean("buy_preferential", buyPreferential);
        Framework.getInstance().getEnvironment().sendMessageForResult("pay", bundle, new IResultListener() {
            @Override
            public void onResult(final Bundle payResult) {
                // A successful payment answers the page with orderId and tradeId. Failures are
                // handled on the UI thread, because they may show dialogs.
                if (payResult.getBoolean("pay_result")) {
                    String resultOrderId = payResult.getString("order_id");
                    String tradeId = payResult.getString("trade_id");
                    JSONObject data = new JSONObject();
                    JsonUtils.putString(data, "orderId", resultOrderId);
                    JsonUtils.putString(data, "tradeId", tradeId);
                    callbackJS(bridge, callbackId, true, "", data);
                } else {
                    TaskRunner.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String resultCode = payResult.getString("pay_result_code");
                            // unauthorized and uninitialized go to the SDK init path.
                            // sid_verify_failed goes to a login. Every other code fails the call
                            // and reports the order id.
                            if (!"unauthorized".equals(resultCode) && !"uninitialized".equals(resultCode)) {
                                if ("sid_verify_failed".equals(resultCode)) {
                                    // the session expired: log in again and retry the payment
                                    AccountFacade.getService().login(LoginTarget.create("h5"), new LoginListener() {
                                        @Override
                                        public void onLoginSucceed() {
                                            pay(bridge, callbackId, gameId, productName, sceneId, buyDetail, amount, attachInfo, notifyUrl, orderId, buyPreferential);
                                        }

                                        @Override
                                        public void onLoginFailed(String loginType, int errorCode, String errorMsg) {
                                            callbackJS(bridge, callbackId, false, "", new JSONObject());
                                        }

                                        @Override
                                        public void onLoginCancel() {
                                            callbackJS(bridge, callbackId, false, "", new JSONObject());
                                        }
                                    });
                                } else {
                                    String failedOrderId = payResult.getString("order_id");
                                    JSONObject data = new JSONObject();
                                    JsonUtils.putString(data, "orderId", failedOrderId);
                                    callbackJS(bridge, callbackId, false, "", data);
                                }
                            } else {
                                // the pay sdk is not ready: initialize it and retry the payment
                                final LoadingDialog loadingDialog = new LoadingDialog(Framework.getInstance().getEnvironment().getCurrentActivity());
                                loadingDialog.show();
                                Bundle initBundle = new Bundle();
                                initBundle.putString("game_id", gameId);
                                initBundle.putInt("ucid", AccountFacade.getService().getUcid());
                                initBundle.putInt("gui_style", 1);
                                initBundle.putString("notify_url", notifyUrl);
                                // After a successful init the whole pay call starts again with the
                                // same arguments. A failed init shows a toast and answers false.
                                Framework.getInstance().getEnvironment().sendMessageForResult("init", initBundle, new IResultListener() {
                                    @Override
                                    public void onResult(Bundle initResult) {
                                        loadingDialog.dismiss();
                                        if (initResult.getBoolean("pay_result")) {
                                            pay(bridge, callbackId, gameId, productName, sceneId, buyDetail, amount, attachInfo, notifyUrl, orderId, buyPreferential);
                                        } else {
                                            String errorMsg = initResult.getString("error_msg");
                                            NgLog.warn("init sdk " + (TextUtils.isEmpty(errorMsg) ? "SDK occur error!" : errorMsg));
                                            loadingDialog.dismiss();
                                            ToastUtil.showToast(AppResources.string.live_pay_init_fail);
                                            callbackJS(bridge, callbackId, false, "", new JSONObject());
                                        }
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    public static void checkAppInstalled(BridgeHost bridge, JSONObject jsonObject) {
        String callbackId = JsonUtils.getString(jsonObject, KEY_CALLBACK_ID);
        // Each entry becomes a single-key object, so ["a","b"] can give [{"a":true},{"b":false}].
        // Entries that fail are skipped. Without pkgs, the answer is an empty array, and the
        // result is always true.
        JSONArray packages = jsonObject.optJSONArray("pkgs");
        JSONArray result = new JSONArray();
        if (packages != null) {
            for (int i = 0; i < packages.length(); i++) {
                try {
                    String packageName = packages.getString(i);
                    result.put(new JSONObject().put(packageName, AppInfoUtil.isPackageInstalled(bridge.getContext(), packageName)));
                } catch (JSONException e) {
                    NgLog.warn(e);
                }
            }
        }
        callbackJS(bridge, callbackId, true, "", result);
    }

    public static void checkClientUpdate(BridgeHost bridge, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
    }

    private static void notifyJsFollowState(boolean result, Object data, int status, String msg, boolean isFollow,
            BridgeHost bridge, String callbackId, int code) {
    }

    public static void notifyPrivilegeChanged(BridgeHost bridge, JSONObject jsonObject) {
    }

    /** Asks the user to go on with the current account or log in first; the page's callback hears which. */
    public static void openAccountCheckDialog(BridgeHost bridge, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        MessageBoxDialog dialog = new MessageBoxDialog(bridge.getContext(), true);
        dialog.setTitle(jsonObject.optString("title"));
        dialog.setMessage(jsonObject.optString("content"));
        // Button 1 is labelled confirm and button 2 is labelled login.
        dialog.setButton1Text(bridge.getContext().getString(AppResources.string.btn_text_confirm));
        dialog.setButton2Text(bridge.getContext().getString(AppResources.string.login));
        // The listener receives the bridge and the page's callbackId, which is the same pair
        // resumeAfterLogin takes.
        dialog.listener = new AccountBindDialogCallback(bridge, JsonUtils.getString(jsonObject, KEY_CALLBACK_ID));
        dialog.show();
    }

    /** A call that waited for a login goes on: the page hears that it succeeded. */
    static void resumeAfterLogin(String callbackId, BridgeHost bridge) {
        // The answer is always true with an empty data object. A null callbackId sends nothing.
        callbackJS(bridge, callbackId, true, "", new JSONObject());
    }

    public static void playVideo(BridgeHost bridge, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
    }
}
