/*
 * Turns an hfp query value into a JSON callback response for the local HTTP server.
 * handleHfpString first checks the string's shape, then URL-decodes it and parses it into an
 * HfpInfo, which is kept only if its four-character tail matches the MD5 of the rest.
 * buildJumpResponse succeeds only for gameId 1 on the gift page type, and then returns the account
 * and channel ids encoded by PayloadCodec plus a version string. Every path ends in
 * buildCallbackResponse, which sets the JSON content type and adds a CORS header only for origins
 * that NativeUrlGuard accepts.
 */
package cn.brivovia.gamemanager.pullup;

import android.text.TextUtils;
import android.util.Base64;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.pullup.HttpServer.HttpResponse;
import cn.brivovia.hybird.api.bridge.BrivoViaClientJSBridge;
import cn.brivovia.library.security.NativeUrlGuard;
import cn.brivovia.library.security.PayloadCodec;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.util.ChannelHelper;
import cn.brivovia.library.util.JsonUtils;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class HfpUtils {

    private static final String KEY_VERSION_ID = "versionid";

    private static final String KEY_UCID = "ucid";

    private static final String KEY_CHID = "chid";

    private static final int GIFT_PAGE_TYPE = 16;

    /**
     * Matches, for example, "g1b16m11": a one-digit game id from 1 to 9, then two-digit page and
     * action codes whose first digit is 1 to 9.
     */
    private static final String HFP_PATTERN = "g([1-9]b[1-9][0-9]m[1-9][0-9])";

    /**
     * Expects a decoded string shaped as g<game>b<page>m<action>[p<param>] followed by a
     * four-character checksum. The string needs at least four characters, or substring throws.
     */
    public static HfpInfo parseHfpString(String hfpStr) {
        if (TextUtils.isEmpty(hfpStr)) {
            NgLog.warn("%s [stringToHfpInfo] The hfp String is null or empty", "PullUp#");
            return null;
        }

        HfpInfo info = new HfpInfo();

        // get checksum
        int _divider = hfpStr.length() - 4;
        String md5Str = hfpStr.substring(_divider, hfpStr.length());
        info.checksum = md5Str;

        // verify checksum
        String gpbbbStr = hfpStr.substring(0, _divider);
        // The tail must equal the first four hex characters of the MD5 of the URL-encoded prefix,
        // which the indexOf == 0 test checks. A null or empty digest counts as a mismatch.
        String md5GbmpStr = md5String(URLEncoder.encode(gpbbbStr));
        if (!TextUtils.isEmpty(md5GbmpStr) && md5GbmpStr.indexOf(md5Str) == 0) {
            // Each marker is found by its first occurrence. The pattern check has already placed
            // g, b and m before any p, so the param may contain those letters.
            int gIndex = gpbbbStr.indexOf('g');
            int bIndex = gpbbbStr.indexOf('b');
            int mIndex = gpbbbStr.indexOf('m');
            int pIndex = gpbbbStr.indexOf('p');

            // For example, "g1b16m11pabc" gives gameId 1, pageType 16, actionType 11 and pageParam
            // "abc". Without a p, the action runs to the end of the prefix. A non-numeric segment
            // throws NumberFormatException, which is not caught here.
            info.gameId = Integer.valueOf(gpbbbStr.substring(gIndex + 1, bIndex));
            info.pageType = Integer.valueOf(gpbbbStr.substring(bIndex + 1, mIndex));
            info.actionType = Integer.valueOf(gpbbbStr.substring(mIndex + 1, pIndex != -1 ? pIndex : gpbbbStr.length()));

            if (pIndex != -1) {
                info.pageParam = gpbbbStr.substring(pIndex + 1);
            }

            return info;
        }

        NgLog.warn("%s The md5 check is not correct, md5GbmpStr = %s ", "PullUp#", md5GbmpStr);

        return null;
    }

    public static boolean verifyHfpString(String hfpStr) {
        if (TextUtils.isEmpty(hfpStr)) {
            NgLog.warn("%s [verifyHfpString] The hfp String is null or empty", "PullUp#");
            return false;
        }
        // Only the text before the first p is matched, or before the last four characters when
        // there is no p. The param and the checksum are therefore not checked here.
        int divieder = hfpStr.indexOf("p");
        String gpbbbStr = hfpStr.substring(0, (divieder == -1) ? hfpStr.length() - 4 : divieder);
        Pattern p = Pattern.compile(HFP_PATTERN);
        Matcher m = p.matcher(gpbbbStr);
        return m.matches();
    }

    public static HttpResponse handleHfpString(String hfpStr, String origin) {
        if (!verifyHfpString(hfpStr)) {
            return buildCallbackResponse(false, " Invalid argument!", null, origin);
        }
        // Verification runs on the raw value and parsing on the decoded one. A prefix that matched
        // the pattern holds only letters and digits, so decoding leaves it unchanged.
        hfpStr = URLDecoder.decode(hfpStr);
        HfpInfo info = parseHfpString(hfpStr);
        return buildJumpResponse(info, origin);
    }

    private static HttpResponse buildJumpResponse(HfpInfo info, String origin) {
        boolean success = false;
        Object result = null;
        // A null info from a failed checksum, or any other game or page, falls through to a
        // failure response with a null result.
        if (info != null && info.gameId == 1) {
            NgLog.debug("urlJump#" + info.toString());
            if (info.pageType == GIFT_PAGE_TYPE) {
                success = true;
                int ucid = AccountFacade.getService().getUcid();
                String uid = null;
                // A ucid of 0 leaves uid null. Otherwise it is sent as lowercase hex, so 255
                // becomes "ff".
                if (ucid != 0) {
                    uid = Integer.toHexString(ucid);
                    result = uid;
                }

                String chid = ChannelHelper.getChannelId(GlobalContext.getInstance().getApplication());

                JSONObject resultObj = new JSONObject();
                uid = PayloadCodec.encodeBase64Secure(uid, Base64.NO_WRAP);
                chid = PayloadCodec.encodeBase64Secure(chid, Base64.NO_WRAP);

                JsonUtils.putString(resultObj, KEY_UCID, uid);
                JsonUtils.putString(resultObj, KEY_CHID, chid);
                JsonUtils.putString(resultObj, KEY_VERSION_ID, "7.1.11.0");

                result = resultObj;
            }
        }
        return buildCallbackResponse(success, success ? info.describe() : " Invalid argument!", result, origin);
    }

    private static HttpResponse buildCallbackResponse(boolean success, String msg, Object result, String origin) {
        JSONObject response = BrivoViaClientJSBridge.genCallbackJson(success, msg, result);//格式为JSON数据
        HttpResponse jsResponse = new HttpResponse(response.toString());
        NgLog.debug("SocketService response:" + response.toString());

        jsResponse.addHeader("Content-Type", "application/json");
        // only the app's trusted pages (those allowed to call native methods) may read the account id and channel
        if (NativeUrlGuard.getInstance().checkUrl(origin) == 1) {
            // Without this header, a browser keeps a script on another origin from reading the
            // response body.
            jsResponse.addHeader("Access-Control-Allow-Origin", origin);
        }
        return jsResponse;
    }

    /**
     * Returns null or empty input unchanged, and returns null when encoding or hashing fails.
     */
    private static String md5String(final String s) {
        if (TextUtils.isEmpty(s)) {
            return s;
        }

        try {
            return toMd5Hex(s.getBytes("utf-8"));
        } catch (Exception e) {
            NgLog.warn(e);
        }

        return null;
    }

    private static String toMd5Hex(byte[] paramArrayOfByte) {
        try {
            MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
            localMessageDigest.update(paramArrayOfByte);
            byte[] arrayOfByte = localMessageDigest.digest();
            StringBuilder localStringBuilder = new StringBuilder();
            int i = 0;
            int j = arrayOfByte.length;

            while (i < j) {
                // Masking with 0xFF turns the signed byte into 0-255, so byte -1 gives "ff"
                // instead of "ffffffff".
                localStringBuilder.append(Integer.toHexString(arrayOfByte[i] & 0xFF));
                i++;
            }

            return localStringBuilder.toString();
        } catch (Exception e) {
            NgLog.warn(e);

        }

        return null;
    }
}
