/*
 * Turns pull-up links into actions. jumpByHfp verifies and parses an hfp string. For one game id
 * and page type pairing, it builds a result holding the encoded account id, the channel id and a
 * version string. Every outcome is wrapped by buildCallbackResponse into a JSON HTTP reply.
 * jumpToUrl opens a page URL inside the app, or through MainActivity when called from outside the
 * app.
 */
package cn.brivovia.gamemanager.pullup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;

import cn.brivovia.framework.urljump2.UrlJumper;
import cn.brivovia.gamemanager.activity.MainActivity;
import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.security.NativeUrlGuard;
import cn.brivovia.library.security.PayloadCodec;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.ChannelHelper;
import cn.brivovia.library.util.JsonUtils;

import java.net.URLDecoder;

import org.json.JSONObject;

/**
 * 拉起链接的处理：hfp 串（本地 WebServer 与拉起文件）和页面 URL。
 */
public final class PullUpUrlHandler {

    private static final int GIFT_PAGE_TYPE = 16;

    private PullUpUrlHandler() {
    }

    public static boolean verifyHfpString(String hfpStr) {
        return HfpUtils.verifyHfpString(hfpStr);
    }

    /**
     * @param from 0 拉起文件，1 后台时的本地服务，2 前台时的本地服务
     * @param origin 本地服务请求的 Origin 头，拉起文件时为 null
     */
    public static HttpServer.HttpResponse jumpByHfp(String hfpStr, int from, String origin) {
        StatLogger.debug("%s jumpByHfp from " + from, "PullUp#");
        // A string that fails verification gets its reply before it is URL-decoded or parsed.
        if (!HfpUtils.verifyHfpString(hfpStr)) {
            return buildCallbackResponse(false, " Invalid argument!", null, origin);
        }
        HfpInfo info = HfpUtils.parseHfpString(URLDecoder.decode(hfpStr));
        boolean success = false;
        Object result = null;
        // Only this pairing counts as success. Any other parsed info, or a null from the parser,
        // produces the failure reply.
        if (info != null && info.gameId == 1 && info.pageType == GIFT_PAGE_TYPE) {
            success = true;
            int ucid = AccountFacade.getService().getUcid();
            // A ucid of 0 is treated as no account and gives a null uid. Any other ucid is sent as
            // hex, so 255 becomes "ff".
            String uid = ucid != 0 ? Integer.toHexString(ucid) : null;
            String chid = ChannelHelper.getChannelId(GlobalContext.getInstance().getApplication());
            JSONObject resultObj = new JSONObject();
            JsonUtils.putString(resultObj, "ucid", PayloadCodec.encodeBase64Secure(uid, Base64.NO_WRAP));
            JsonUtils.putString(resultObj, "chid", PayloadCodec.encodeBase64Secure(chid, Base64.NO_WRAP));
            JsonUtils.putString(resultObj, "versionid", "7.1.11.0");
            result = resultObj;
        }
        // info is non-null whenever success is true, so describe is called only on a parsed
        // result.
        return buildCallbackResponse(success, success ? info.describe() : " Invalid argument!", result, origin);
    }

    /**
     * @param fromOutside true 时从应用外（通知、浮窗）拉起：经 MainActivity 进入，应用不在前台也能打开
     */
    public static void jumpToUrl(String url, boolean fromOutside) {
        if (!fromOutside) {
            UrlJumper.jump(url);
            return;
        }
        Context context = GlobalContext.getInstance().getApplication();
        // The URL travels as the intent data so MainActivity can read it. NEW_TASK is required
        // because this starts from the application context.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static HttpServer.HttpResponse buildCallbackResponse(boolean success, String msg, Object result, String origin) {
        JSONObject response = BrivoViaClientJSBridge.genCallbackJson(success, msg, result);
        HttpServer.HttpResponse httpResponse = new HttpServer.HttpResponse(response.toString());
        StatLogger.debug("SocketService response:" + response.toString());
        // Replaces the text/html type that the HttpResponse(String) constructor sets, because
        // writeTo leaves out its default type line when this header exists.
        httpResponse.addHeader("Content-Type", "application/json");
        // only the app's trusted pages (those allowed to call native methods) may read the account id and channel
        if (NativeUrlGuard.getInstance().checkUrl(origin) == 1) {
            // Without this header a page loaded from another origin cannot read the reply.
            httpResponse.addHeader("Access-Control-Allow-Origin", origin);
        }
        return httpResponse;
    }
}
