/*
 * Adapts the raw status-and-text callback into a JSON callback: subclasses get the parsed object
 * and the raw text together.
 */
package com.brivovia.base.httpdns.resolve.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response handler that hands the response on as JSON together with its raw text.
 */
public abstract class ResponseHandler implements com.brivovia.base.httpdns.http.ResponseHandler {

    /**
     * response is null when the text could not be read as a JSON object.
     */
    protected abstract void onSuccess(JSONObject response, int httpStatusCode, String result);

    protected abstract void onFailure(JSONObject response, int httpStatusCode, String result, Throwable throwable);

    @Override
    public void onSuccess(int statusCode, String response) {
        onSuccess(parse(response), statusCode, response);
    }

    @Override
    public void onFailure(int statusCode, String response, Throwable error) {
        onFailure(parse(response), statusCode, response, error);
    }

    private static JSONObject parse(String response) {
        // An empty body is not handed to the JSON parser at all, so its exception is avoided.
        if (response == null || response.length() == 0) {
            return null;
        }
        try {
            // Only an object parses; text such as "[1,2]" or "ok" yields null, while the raw text
            // still reaches the subclass.
            return new JSONObject(response);
        } catch (JSONException e) {
            return null;
        }
    }
}
