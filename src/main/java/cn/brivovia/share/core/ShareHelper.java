/*
 * Static helpers for the share flow, plus stored per-user and per-game records. Requests become a
 * ShareParameter in parseShareParameter. share, shareWithParameter or the intent handler then
 * route them to a channel task (createShareTask, createShareTaskWithCallback), to a channel picker
 * dialog, or to the start-share message. Outcomes leave as broadcasts from
 * sendShareResultBroadcast. filterPlatforms decides channel support by merging the flex-parameter
 * list with the factory's built-in ids. Share counts, share times and game info are JSON objects
 * kept as strings in the AppVersionStep storage.
 */
package cn.brivovia.share.core;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.accountadapter.stat.StatSource;
import cn.brivovia.framework.BrivoViaClientApplication;
import com.norrirel.afu.core.AfuBaseApplication;
import cn.brivovia.framework.config.PrefKeys;
import cn.brivovia.framework.ipc.ProcessInfo;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.hybird.api.bridge.data.FollowSyncHelper;
import cn.brivovia.library.stat.StatInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.uilib.generic.MessageBoxDialog;
import cn.brivovia.library.util.AppUtil;
import cn.brivovia.library.util.DensityUtil;
import cn.brivovia.share.ShareChannelFactory;
import cn.brivovia.share.ShareDialog;
import cn.brivovia.share.ShareItem;
import cn.brivovia.share.platform.GenericShareChannel;

import java.util.ArrayList;

import elritia.wk.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ShareHelper {

    private static String cachedAppId = null;

    /**
     * Below API 12 getByteCount is unavailable, so the size is row bytes times height. A 100x50
     * ARGB_8888 bitmap gives 400 × 50 = 20000 bytes on either path.
     */
    @TargetApi(12)
    public static int getBitmapSize(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        } else {
            return bitmap.getByteCount();
        }
    }

    /**
     * Returns the appId inside the flex-parameter JSON object under key when it is non-empty. A
     * missing key, a value that is not a JSONObject, or an empty appId returns the given appId
     * unchanged.
     */
    public static String resolveAppId(String key, String appId) {
        Object appIdContainer = ShareParameter.getValueFromFlexParams(key);// 从扩展字段获取
        if (appIdContainer != null && appIdContainer instanceof JSONObject) {
            String containedAppId = ((JSONObject) appIdContainer).optString("appId");
            if (!TextUtils.isEmpty(containedAppId)) {
                appId = containedAppId;
            }
        }
        return appId;
    }

    /**
     * 获取游戏ID与游戏名的对应关系
     * 
     * @return 如果未获取到则返回null
     */
    public static JSONObject getGameIdInfo() {
        JSONObject gameIdInfo;
        String jsonText = AppVersionStep.getInstance().getStorage().getString(
                "pref_game_id_info", "{}");
        // A missing entry (read as the default "{}") and a stored empty object both give null, the
        // same as text that fails to parse.
        if (TextUtils.isEmpty(jsonText) || "{}".equals(jsonText)) {
            gameIdInfo = null;
        } else {
            try {
                gameIdInfo = new JSONObject(jsonText);
            } catch (JSONException e) {
                gameIdInfo = null;
            }
        }
        return gameIdInfo;
    }

    /**
     * 从已保存的游戏信息与点击记录中移除该游戏
     */
    public static void removeGameFromLists(AfuBaseApplication app, int gameId) {
        // Game ids are keys in the stored JSON, so the int is compared in its string form.
        String gameIdStr = String.valueOf(gameId);
        // Works only when the id is already a key of the stored game info; otherwise nothing is
        // notified, removed or saved.
        if (getGameInfo().has(gameIdStr)) {
            Bundle data = new Bundle();
            data.putString("gameId", gameIdStr);
            // Observers of both notifications receive the id as a string under "gameId".
            GenericFramework.getInstance().getNavigator().sendNotification("game_info_removed_strategies_clicked_list", data);
            GenericFramework.getInstance().getNavigator().sendNotification("game_info_removed_gift_clicked_list", data);
            JSONObject clickedJSON = DensityUtil.parseJsonObject(AppVersionStep.getInstance().getStorage().getString(
                    "pref_my_games_clicked_list", null));
            // A missing or unparsable clicked list is left as it is.
            if (clickedJSON != null) {
                clickedJSON.remove(gameIdStr);
                AppVersionStep.getInstance().getStorage().putString("pref_my_games_clicked_list",
                        clickedJSON.toString());
            }
            // Game info is read again rather than reused from the check above, then saved back
            // without this id.
            JSONObject gameInfoObject = getGameInfo();
            gameInfoObject.remove(gameIdStr);
            saveGameInfo(gameInfoObject.toString());
        }
    }

    public static long getLastUpdateTime() {
        // 0 means no update time was ever stored.
        return AppVersionStep.getInstance().getStorage().getLong("update_game_info_last_time", 0L);
    }

    /**
     * 读取已保存的游戏信息
     * 
     * @return 无记录时返回空对象，解析失败时返回null
     */
    public static JSONObject getGameInfo() {
        JSONObject jo = null;
        String json = AppVersionStep.getInstance().getStorage().getString("pref_game_info", null);
        if (json != null) {
            try {
                jo = new JSONObject(json);
            } catch (Exception e) {
                // Catches every exception type, not only JSONException, and just logs it before
                // returning null.
                StatLogger.logDebug("Pkg#getGameInfo JSONException:" + e);
            }
        } else {
            jo = new JSONObject();
        }
        return jo;
    }

    public static void saveGameInfo(String infoStr) {
        AppVersionStep.getInstance().getStorage().putString("pref_game_info", infoStr);
    }

    public static void shareWithParameter(Context context, ShareParameter param) {
        // A null parameter ends the call with no share and no broadcast.
        if (param == null) {
            return;
        }
        if (null != param.getParams()) {
            StatLogger.logFormat("ShareParameter: %s", param.getParams().toString());
        }
        // Without flex parameters, the text built from the parameter goes to the system text
        // share. Only a successful launch uploads the "share" task.
        if (!ShareParameter.isFlexParamsInitialized()) {// 未初始化扩展字段
            if (AppUtil.shareText(context, GenericShareChannel.buildShareText(param))) {
                FollowSyncHelper.uploadTaskAndSyncUserInfo("share");
            }
        } else {// 已初始化扩展字段
            // The platform value is a comma-separated list. For example, "wechat, qq,foo" splits
            // into three entries, and filterPlatforms trims them and drops unsupported ones. Two
            // survivors open the picker limited to them, and exactly one starts that channel
            // directly.
            Object obj = param.get("platform");
            String platformList = (String) obj;
            if (!TextUtils.isEmpty(platformList)) {
                String[] platforms = platformList.split(",");
                ArrayList<String> filterPlatforms = ShareHelper.filterPlatforms(platforms);
                int size = (filterPlatforms == null ? 0 : filterPlatforms.size());
                if (size == 1) {// 仅有一个分享渠道
                    ShareHelper.createShareTask(context, param, filterPlatforms.get(0));
                    return;
                } else if (size > 1) {// 有多个分享渠道
                    showShareDialog(context, param, filterPlatforms);
                    return;
                }
            }
            // An empty platform value, or one with no supported entry, opens the picker with a
            // null channel list.
            showShareDialog(context, param, null);
        }
    }

    /**
     * Returns null for a null or empty array; otherwise it returns the non-empty strings in order.
     * An array holding only empty strings gives an empty list, not null.
     */
    public static ArrayList<String> parseStringList(JSONArray platforms) {
        int size = (platforms != null ? platforms.length() : 0);
        if (size == 0) {
            return null;
        }
        ArrayList<String> result = new ArrayList<String>(size);
        for (int i = 0; i < size; i++) {
            String value = platforms.optString(i);
            if (!TextUtils.isEmpty(value)) {
                result.add(value);
            }
        }
        return result;
    }

    /**
     * Starts sharing at once on the given channel through a PlatformShareCallback bound to the new
     * task, then returns the task. No result handler is attached here.
     */
    public static AbstractPlatform createShareTask(Context context, ShareParameter param, String type) {
        ShareItem.ShareScene scene = getShareScene(param);
        AbstractPlatform task = ShareChannelFactory.createChannel(context, param, type, scene);
        PlatformShareCallback callback = new PlatformShareCallback(task);
        task.share(callback);
        return task;
    }

    private static ShareItem.ShareScene getShareScene(ShareParameter param) {
        ShareItem.ShareScene scene;
        Object shareTypeObj = param.getString("shareType");
        // Only the exact value "screenShot" selects the screenshot scene; a missing or any other
        // shareType gives the game scene.
        if ("screenShot".equals(shareTypeObj)) {
            scene = ShareItem.ShareScene.SCREEN_SHOT;
        } else {// 默认按照游戏分享
            scene = ShareItem.ShareScene.GAME;
        }
        return scene;
    }

    /**
     * Shows the picker as a full-width sheet at the bottom with 30% dimming behind it. The channel
     * list is assigned before show.
     */
    private static void showShareDialog(Context context, ShareParameter param, ArrayList<String> platforms) {
        ShareDialog dialog = new ShareDialog(context, param);
        dialog.channelIds = platforms;
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.windowAnimations = R.style.ShareDialog;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.3f;
        window.setAttributes(lp);
        // FLAG_DIM_BEHIND makes dimAmount take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Any exception from show is logged and not rethrown, so the caller continues as if the
        // picker appeared.
        try {
            dialog.show();
        } catch (Exception e) {
            StatLogger.logException(e);
        }
    }

    /**
     * Returns null only for a null array; otherwise it returns a list, which may be empty.
     */
    public static ArrayList<String> filterPlatforms(String[] platforms) {
        if (platforms == null) {
            return null;
        }
        // The supported set is the flex "list" entries followed by every id in
        // ShareChannelFactory.channelIds. channelLength only sizes the list when parseStringList
        // returns null.
        JSONArray channels = (JSONArray) ShareParameter.getValueFromFlexParams("list");
        int channelLength = channels == null ? 0 : channels.length();

        ArrayList<String> availableChannels = parseStringList(channels);
        if (availableChannels == null) {
            availableChannels = new ArrayList<String>(channelLength);
        }
        String[] channelIds = ShareChannelFactory.channelIds;

        for (String channel : channelIds) {
            availableChannels.add(channel);
        }

        ArrayList<String> filterPlatforms = new ArrayList<String>();
        // The result keeps input order and trimmed values, and duplicates in the input stay
        // duplicated. A blank entry such as " " trims to an empty string and never matches,
        // because empty supported ids are skipped.
        for (String platform : platforms) {
            if (TextUtils.isEmpty(platform)) {
                continue;
            }
            platform = platform.trim();
            for (String support : availableChannels) {
                if (!TextUtils.isEmpty(support) && platform.equals(support)) {
                    filterPlatforms.add(platform);
                    break;
                }
            }
        }
        return filterPlatforms;
    }

    /**
     * 记录当前用户的分享结果，大于0时同时记录成功时间
     * 
     * @param successCount
     */
    public static void recordShareResult(int successCount) {
        JSONObject jsonObject = loadShareRecords();
        // Counts are kept per user in one JSON object keyed by the user id as a string. The stored
        // value is overwritten, not added to.
        String userId = AccountManagerProvider.getInstance().getUserId() + "";
        DensityUtil.putInt(jsonObject, userId, successCount);
        AppVersionStep.getInstance().getStorage().putString(PrefKeys.PREF_SHARE_COUNT, jsonObject.toString());

        // Only a positive count also stamps the current time for this user in the success-time
        // object. A corrupt stored object is replaced by an empty one.
        if (successCount > 0) {
            JSONObject jObject;
            try {
                jObject = new JSONObject(AppVersionStep.getInstance().getStorage().getString(
                        PrefKeys.PREF_SHARE_SUCCESS_TIME, "{}"));
            } catch (JSONException e) {
                StatLogger.logException(e);
                jObject = new JSONObject();
            }
            String userIdSucc = AccountManagerProvider.getInstance().getUserId() + "";
            DensityUtil.putLong(jObject, userIdSucc, System.currentTimeMillis());
            AppVersionStep.getInstance().getStorage().putString(PrefKeys.PREF_SHARE_SUCCESS_TIME,
                    jObject.toString());
        }
    }

    public static int getShareCount() {
        JSONObject jsonObject = loadShareRecords();
        String userId = AccountManagerProvider.getInstance().getUserId() + "";
        // optInt gives 0 for a user with no stored count.
        return jsonObject.optInt(userId);
    }

    /**
     * Stamps the current time for the current user on every call, whatever the outcome, in a
     * preference separate from the success time.
     */
    public static void recordShareTime() {
        JSONObject jObject;
        try {
            jObject = new JSONObject(AppVersionStep.getInstance().getStorage().getString(
                    PrefKeys.PREF_SHARE_TIME, "{}"));
        } catch (JSONException e) {
            StatLogger.logException(e);
            jObject = new JSONObject();
        }
        String userIdSucc = AccountManagerProvider.getInstance().getUserId() + "";
        DensityUtil.putLong(jObject, userIdSucc, System.currentTimeMillis());
        AppVersionStep.getInstance().getStorage().putString(PrefKeys.PREF_SHARE_TIME, jObject.toString());
    }

    /**
     * Unparsable stored text is logged and replaced by an empty object, so callers never receive
     * null.
     */
    private static JSONObject loadShareRecords() {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(AppVersionStep.getInstance().getStorage().getString(
                    PrefKeys.PREF_SHARE_COUNT, "{}"));
        } catch (JSONException e) {
            StatLogger.logException(e);
            jsonObject = new JSONObject();
        }
        return jsonObject;
    }

    /**
     * Because the count written is 0, recordShareResult stores no success time here. Listeners are
     * then told the forum message count is 0.
     */
    public static void handleNotice() {
        // 重置该变量为0
        ShareHelper.recordShareResult(0);
        // 发送消息，重置为0
        Bundle data2 = new Bundle();
        data2.putInt("forum_msg_count", 0);
        GenericFramework.getInstance().getNavigator().dispatch(
                BizMessage.create("forum_message_count_changed", data2));
    }

    /**
     * Sends the outcome under action cn.brivovia.gamemanager.share.result with the code, the
     * showGame flag and the game id as extras. The codes sent in this package are 0, 1, 3, 4 and
     * 5.
     */
    public static void sendShareResultBroadcast(Context context, int shareResult, boolean showGame, int gameId) {
        Intent intent = new Intent();
        intent.putExtra("shareResult", shareResult);
        intent.putExtra("showGame", showGame);
        intent.putExtra("gameId", gameId);
        intent.setAction("cn.brivovia.gamemanager.share.result");
        context.sendBroadcast(intent);
    }

    /**
     * Returns null when the JSON has neither a shareInfo nor a shareText object. Otherwise it
     * copies the known fields into a new parameter, with ucid and gameId defaulting to 0 and
     * gameName and shareType to empty strings.
     */
    public static ShareParameter parseShareParameter(JSONObject jsonObject) {
        // statInfo{action,a1,a2,a3}

        ShareParameter param = null;
        JSONObject shareInfo = DensityUtil.getJSONObject(jsonObject, "shareInfo");
        if (shareInfo == null) {
            shareInfo = DensityUtil.getJSONObject(jsonObject, "shareText");
        }
        if (shareInfo != null) {
            String title = DensityUtil.getString(shareInfo, "title");
            String content = DensityUtil.getString(shareInfo, "content");
            String shareUrl = DensityUtil.getString(shareInfo, "shareUrl");
            String imgUrl = DensityUtil.getString(shareInfo, "imgUrl");
            String host_icon = DensityUtil.getString(shareInfo, "iconUrl");
            String adWord = DensityUtil.getString(shareInfo, "adWord");
            String adUrl = DensityUtil.getString(shareInfo, "adUrl");
            String platform = DensityUtil.getString(shareInfo, "platform");
            String from = DensityUtil.getString(shareInfo, "from");
            String tail = DensityUtil.getString(shareInfo, "tail");
            String tailUrl = DensityUtil.getString(shareInfo, "tailUrl");
            int ucid = DensityUtil.getInt(shareInfo, "ucid", 0);
            String nickname = DensityUtil.getString(shareInfo, "nickname");
            int gameId = DensityUtil.getInt(shareInfo, "gameId", 0);
            String gameName = DensityUtil.getStringOrDefault(shareInfo, "gameName", "");
            String shareType = DensityUtil.getStringOrDefault(shareInfo, "shareType", "");

            param = new ShareParameter();
            param.put("title", title);
            param.put("content", content);
            param.put("shareUrl", shareUrl);
            param.put("imgUrl", imgUrl);
            param.put("iconUrl", host_icon);
            param.put("adWord", adWord);
            param.put("adUrl", adUrl);
            param.put("platform", platform);
            param.put("from", from);
            param.put("tail", tail);
            param.put("tailUrl", tailUrl);
            param.put("ucid", ucid);
            param.put("nickname", nickname);
            param.put("gameId", gameId);
            param.put("gameName", gameName);
            param.put("shareType", shareType);
            // statInfo may be an object or an array whose first element is used. Any other type,
            // or an array without an object first, leaves the stat info unset.
            Object temp_statInfo = DensityUtil.getObject(jsonObject, "statInfo");
            JSONObject statInfo = null;
            if (temp_statInfo != null) {
                if (temp_statInfo instanceof JSONObject) {
                    statInfo = (JSONObject) temp_statInfo;
                } else if (temp_statInfo instanceof JSONArray) {
                    statInfo = ((JSONArray) temp_statInfo).optJSONObject(0);// 取数组的第一个值
                }
                if (statInfo != null) {
                    StatInfo statInfoClass = new StatInfo();
                    statInfoClass.action = statInfo.optString("action");
                    statInfoClass.a1 = statInfo.optString("a1");
                    statInfoClass.a2 = statInfo.optString("a2");
                    statInfoClass.a3 = statInfo.optString("a3");
                    // Missing stat fields end up as empty strings.
                    if (statInfoClass.action == null) {
                        statInfoClass.action = "";
                    }
                    if (statInfoClass.a1 == null) {
                        statInfoClass.a1 = "";
                    }
                    if (statInfoClass.a2 == null) {
                        statInfoClass.a2 = "";
                    }
                    if (statInfoClass.a3 == null) {
                        statInfoClass.a3 = "";
                    }
                    param.setStatInfo(statInfoClass);
                }
                // The disabled flag is read only when a statInfo value exists; without one it is
                // not set here.
                param.setDisabled(DensityUtil.getBoolean(jsonObject, "disabled"));
            }
        }
        return param;
    }

    /**
     * 按分享平台和当前登录账号发起分享
     * 
     * @param param
     */
    public static void share(ShareParameter param) {
        String channelId = param.getString("platform");
        // 分享到新浪微博
        if ("sina".equals(channelId)) {
            // A sina share skips the account check and goes through openHomeForShare with the
            // parameter.
            openHomeForShare(param);
        } else { // 其他渠道需校验当前登录账号
            // Compares the ucid in the parameter with the logged-in user. A parameter parsed
            // without ucid carries 0, so a logged-in user with id 123 counts as a mismatch and is
            // asked to switch.
            int expectId = (Integer) param.get("ucid");
            int actualId = AccountManagerProvider.getInstance().getUserId();
            // Not logged in: home opens without a share request, and ShareLoginCallback later
            // resumes the share or reports code 5.
            if (actualId == 0 && !AccountManagerProvider.getInstance().isLogin()) {// 用户未登录，则提示登录账号
                openHomeForShare(null);
                AccountManagerProvider.getInstance().login(StatSource.create("share"),
                        new ShareLoginCallback(param));
            } else if (AccountManagerProvider.getInstance().isLogin() && actualId != expectId) {// 当前的账号不正确，则提示切换账号
                openHomeForShare(null);
                Activity activity = GenericFramework.getInstance().getNavigator().getCurrentActivity();
                // The switch prompt needs an activity; without one the share is neither started
                // nor reported.
                if (null != activity) {
                    String account = AccountManagerProvider.getInstance().getAccountName();
                    String expectNickName = param.getString("nickname");

                    MessageBoxDialog dialog = new MessageBoxDialog(activity, true);
                    dialog.setTitle(activity.getResources().getString(R.string.share));
                    dialog.setButton1Text("不切换");
                    dialog.setButton2Text("切换");
                    dialog.setMessage(AppUtil.buildSwitchAccountTips(account, expectNickName));
                    dialog.listener = new ShareSwitchAccountListener(param);
                    dialog.showDialogWithOptions(true, false);
                }
            } else {
                // Logged in as the expected user, or as a sina-free match: the share starts right
                // away.
                ShareHelper.sendStartShareMessage(param);
            }
        }
    }

    /**
     * The parameter travels as a Parcelable under bundle_share_parameter, the same key
     * openHomeForShare puts in the home bundle.
     */
    public static void sendStartShareMessage(ShareParameter param) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_share_parameter", param);
        GenericFramework.getInstance().getNavigator().sendMessage("msg_start_share", bundle);
    }

    /**
     * Builds the task used by the intent handler. The current activity is the preferred context
     * and the application the fallback, except that a sina share with no activity returns null and
     * shares nothing.
     */
    public static AbstractPlatform createShareTaskWithCallback(ShareParameter param) {
        String type = param.getString("platform");
        Context context = GenericFramework.getInstance().getNavigator().getCurrentActivity();
        if (context == null) {
            if ("sina".equals(type)) {
                return null;
            }
            context = BrivoViaClientApplication.getUpgradedApplication();
        }
        ShareDialogCallback call = new ShareDialogCallback();

        ShareItem.ShareScene scene = getShareScene(param);

        AbstractPlatform task = ShareChannelFactory.createChannel(context, param, type, scene);
        if (call != null) {
            task.resultHandler = call;
        }
        PlatformShareWindowCallback callback = new PlatformShareWindowCallback(task);
        task.share(callback);
        // The callback reads the platform and game id from this task when a result arrives.
        call.shareTask = task;
        return task;
    }

    /**
     * In the main process with more than one screen stacked, the start message alone is sent, and
     * a null param does nothing. Otherwise the home fragment opens, carrying the share request in
     * its bundle when param is given and a null bundle when it is not.
     */
    private static void openHomeForShare(ShareParameter param) {
        if (ProcessInfo.getInstance().isMainProcess()
                && GenericFramework.getInstance().getNavigator().getStackSize() > 1) {
            if (param != null) {
                ShareHelper.sendStartShareMessage(param);
            }
        } else {
            Bundle bundle = null;
            if (param != null) {
                bundle = new Bundle();
                bundle.putString("request", "bundle_request_share");
                bundle.putParcelable("bundle_share_parameter", param);
            }
            GenericFramework.getInstance().getNavigator().openWithOptions(
                    "cn.brivovia.gamemanager.home.index.fragment.HomeFragment", bundle, false, 2);
        }
    }

}
