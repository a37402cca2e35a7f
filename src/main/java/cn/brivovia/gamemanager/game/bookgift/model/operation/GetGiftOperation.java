/*
 * Builds and sends one gift-fetch request for a scene. execute copies the scene, captcha, install
 * type, source type and role fields from the Request into the JSON data of a common post body. It
 * adds the IMEI as a client extra and a timestamp-based security block as the body's options, then
 * posts the body. The inherited handleResult builds the Bundle from the reply, and parseResult
 * hands back the raw result object as JSON text under DATA_KEY.
 */
package cn.brivovia.gamemanager.game.bookgift.model.operation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.security.SecurityGuard;
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class GetGiftOperation extends BrivoViaOperation {
    /**
     * These keys double as JSON field names: execute reads each value from the Request and writes
     * it into the body under the same name.
     */
    public static final String SCENE_ID_KEY = "sceneId";
    public static final String IMEI_KEY = "imei";

    public static final String CAPTCHA_KEY = "captcha";
    public static final String CAPTCHA_KEY_KEY = "captchaKey";
    public static final String SOURCE_TYPE_KEY = "sourceType";
    public static final String UT_KEY = "ut";

    /**
     * Field names of the security block; these values are computed in execute, not read from the
     * Request.
     */
    public static final String WSG_TIME_KEY = "wsgTime";
    public static final String WSG_HASH_KEY = "wsgHash";
    public static final String WSG_WUA_KEY = "wsgWua";

    /**
     * roleInfo and challengeData arrive as JSON object text and are parsed into nested objects,
     * while dataGram is passed on as a plain string.
     */
    public static final String ROLE_INFO_KEY = "roleInfo";
    public static final String DATA_GRAM_KEY = "dataGram";
    public static final String CHALLENGE_DATA_KEY = "challengeData";
    public static final String INSTALL_TYPE_KEY = "installType";

    /**
     * Bundle key under which parseResult returns the reply.
     */
    public static final String DATA_KEY = "data";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        // The URL is derived from the request path, and the connection is bound to this Request;
        // nothing is sent until its execute is called below.
        String url = OperationHelper.buildUrl(request.getRequestPath());
        final BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        JSONObject data = new JSONObject();
        JSONObject securityInfo = new JSONObject();

        Body postData = OperationHelper.buildPostData(context);
        try {
            // dataGram, challengeData and roleInfo are optional: each is added only when
            // non-empty, so an empty string leaves its key out rather than sending a blank.
            String dataGram = request.getString(DATA_GRAM_KEY);
            if (!TextUtils.isEmpty(dataGram)) {
                data.put(DATA_GRAM_KEY, dataGram);
            }
            String challengeData = request.getString(CHALLENGE_DATA_KEY);
            if (!TextUtils.isEmpty(challengeData)) {
                // challengeData must be valid JSON object text; if parsing throws, the catch below
                // skips every later field, including scene and captcha, and the body is sent
                // without them.
                data.put(CHALLENGE_DATA_KEY, new JSONObject(challengeData));
            }
            data.put(SCENE_ID_KEY, request.getString(SCENE_ID_KEY));
            data.put(CAPTCHA_KEY, request.getString(CAPTCHA_KEY));
            data.put(CAPTCHA_KEY_KEY, request.getString(CAPTCHA_KEY_KEY));
            // installType and sourceType are read as ints, not strings.
            data.put(INSTALL_TYPE_KEY, request.getInt(INSTALL_TYPE_KEY));
            data.put(SOURCE_TYPE_KEY, request.getInt(SOURCE_TYPE_KEY));
            data.put(UT_KEY, request.getString(UT_KEY));

            String roleInfo = request.getString(ROLE_INFO_KEY);
            if (!TextUtils.isEmpty(roleInfo)) {
                data.put(ROLE_INFO_KEY, new JSONObject(roleInfo));
            }
            postData.setData(data);
            postData.setClientExtra(IMEI_KEY, request.getString(IMEI_KEY));

            // One timestamp drives the whole security block: its decimal string feeds both
            // encryptText and getSecurityBodyData, so both values derive from the same wsgTime
            // that is sent alongside them.
            long wsgTime = System.currentTimeMillis();
            securityInfo.put(WSG_TIME_KEY, wsgTime);

            long hashStart = System.currentTimeMillis();
            securityInfo.put(WSG_HASH_KEY, SecurityGuard.encryptText(String.valueOf(wsgTime)));

            long wuaStart = System.currentTimeMillis();
            securityInfo.put(WSG_WUA_KEY, SecurityGuard.getSecurityBodyData(String.valueOf(wsgTime), "YOUR_APP_KEY"));
            // setOption attaches the security block beside the data, not inside it.
            postData.setOption(securityInfo);

        } catch (JSONException e) {
            // A JSON failure is only logged; the request still goes out with whatever was filled
            // in before the failure.
            NgLog.warn(e);
        }
        // The serialized body must be set on the connection before execute sends it.
        final String body = postData.toString();
        connection.setPostText(body);

        NgLog.debug("%s GetGiftOperation execute body", "Gift#");
        NetworkConnection.ConnectionResult connectionResult = connection.execute();

        NgLog.debug("%s GetGiftOperation execute result body : " + connectionResult.body, "Gift#");
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        // No success check is made here; the whole result object is stringified, and "{}" is used
        // when it is null.
        bundle.putString(DATA_KEY, result.getResult() == null ? "{}" : result.getResult().toString());
        return bundle;
    }
}
