/*
 * Submits content for a scene. execute copies sceneId, content and the captcha fields from the
 * Request into the post body's data. It adds the optional dataGram and challengeData fields only
 * when present, attaches the IMEI as a client extra, and posts the body. parseResult returns the
 * result object as JSON text under DATA_KEY without a success check.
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
import cn.brivovia.library.stat.log.NgLog;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class GiftSubmitOperation extends BrivoViaOperation {
    /**
     * These keys double as JSON field names: each value is read from the Request and written into
     * the body under the same name, except the IMEI, which goes into the client extras.
     */
    public static final String SCENE_ID_KEY = "sceneId";
    public static final String CONTENT_KEY = "content";
    public static final String IMEI_KEY = "imei";

    public static final String CAPTCHA_KEY = "captcha";
    public static final String CAPTCHA_KEY_KEY = "captchaKey";

    /**
     * Optional fields, sent only when the Request holds a non-empty value.
     */
    public static final String DATA_GRAM_KEY = "dataGram";
    public static final String CHALLENGE_DATA_KEY = "challengeData";

    public static final String DATA_KEY = "data";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        final BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        JSONObject data = new JSONObject();
        Body postData = OperationHelper.buildPostData(context);
        try {
            // An empty or absent dataGram leaves the key out of the body rather than sending a
            // blank string.
            String dataGram = request.getString(DATA_GRAM_KEY);
            if (!TextUtils.isEmpty(dataGram)) {
                data.put(DATA_GRAM_KEY, dataGram);
            }

            String challengeData = request.getString(CHALLENGE_DATA_KEY);
            if (!TextUtils.isEmpty(challengeData)) {
                // challengeData must be JSON object text; a parse failure jumps to the catch, so
                // scene, content, captcha and IMEI are all skipped.
                data.put(CHALLENGE_DATA_KEY, new JSONObject(challengeData));
            }

            // These fields are always written; if getString ever yields null, JSONObject.put
            // removes the key instead of storing a null.
            data.put(SCENE_ID_KEY, request.getString(SCENE_ID_KEY));
            data.put(CONTENT_KEY, request.getString(CONTENT_KEY));
            data.put(CAPTCHA_KEY, request.getString(CAPTCHA_KEY));
            data.put(CAPTCHA_KEY_KEY, request.getString(CAPTCHA_KEY_KEY));
            postData.setData(data);
            // The IMEI sits in the client extras, outside the data object.
            postData.setClientExtra(IMEI_KEY, request.getString(IMEI_KEY));
        } catch (JSONException e) {
            NgLog.warn(e);
        }
        final String body = postData.toString();
        connection.setPostText(body);
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        // The inherited handleResult builds the returned Bundle from the raw reply text.
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        // No checkResult is made, so the server's result object is returned whatever its status.
        Bundle bundle = new Bundle();
        // A null result or a null inner value both yield an empty object.
        bundle.putString(DATA_KEY, result == null || result.getResult() == null ? "{}" : result.getResult().toString());
        return bundle;
    }
}
