/*
 * Builds and sends the device-id generation request and extracts the id from its response.
 * initRequest sets the API path and cache flags. execute builds the URL from that path, fills a
 * parameter object with device details and the manager's cached and temporary ids, attaches it to
 * the standard body and loads the result. parseResult then turns that result into a Bundle.
 */
package cn.brivovia.library.ngdid;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.stat.log.StatLogger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * NGDID request
 *
 */
public final class NgdidRequest extends BaseNetRequest {
	@Override
	public final Bundle execute(final Context context, Request request) throws DataAccessException,
         NetworkTimeoutException, ResponseException {
		String url = RequestHelper.buildBaseUrl(request.getRequestPath());
		CachedRequest netRequest;
		// Memory and data caching are enabled on the network request to match the flags
		// initRequest sets.
		netRequest = new CachedRequest(context, url, request);
		netRequest.setMemoryCacheEnabled(true);
		netRequest.setDataCacheEnabled(true);

		Body body = RequestHelper.buildNativeBody(context);

		try {
			NgdidParams params = new NgdidParams();
            params.platform = "android";
            params.imei = DeviceInfo.getImei();
            params.imsi = DeviceInfo.getImsi();
            params.mac = DeviceInfo.getMacAddress();

            // For serial, cid and csd a stored value is preferred, and the live device value is
            // read only when none is stored.
            String serial = DeviceInfo.getStoredValue("serial");
            if (TextUtils.isEmpty(serial)) {
                serial = DeviceInfo.getSerial();
            }
            params.serial = serial;

            String cid = DeviceInfo.getStoredValue("cid");
            if (TextUtils.isEmpty(cid)) {
                cid = DeviceInfo.getCid();
            }
            params.cid = cid;

            String csd = DeviceInfo.getStoredValue("csd");
            if (TextUtils.isEmpty(csd)) {
                csd = DeviceInfo.getCsd();
            }
            params.csd = csd;
            params.screenWidth = String.valueOf(DeviceInfo.getScreenWidth());
            params.screenHeight = String.valueOf(DeviceInfo.getScreenHeight());
            params.model = DeviceInfo.getModel();
            params.androidId = DeviceInfo.getAndroidId();
            params.brand = DeviceInfo.getBrand();
            // Reads the manager's package-visible fields directly; either may be null.
            params.cachedNgdid = NgdidManager.getInstance().cachedNgdid;
            params.tempNgdid = NgdidManager.getInstance().tempNgdid;

            JSONObject jsonObj = params.toJson();
            // The parameter JSON is logged only when logging is enabled.
            if (StatLogger.isEnabled()) {
                StatLogger.log("NGDIDParamenter: data=" + jsonObj.toString());
            }
            body.setData(jsonObj);
		} catch (JSONException e) {
		}

		// If building the JSON failed, the body is sent without the data that the try block would
		// have set.
		netRequest.setBody(body.toString());

		return parseResponse(request, netRequest.loadResult().data);
	}

    @Override
    protected final Bundle parseResult(Result bundle) {
        Bundle outBundle = new Bundle();
        // The bundle holds "ngdid" only when the result check passes and the data has that key;
        // otherwise it is empty.
        if (bundle.checkResult()) {
            try {
                JSONObject data = (JSONObject) bundle.getData();
                outBundle.putString("ngdid", data.getString("ngdid"));
            } catch (JSONException e) {
            }
        }

        return outBundle;
    }

	@Override
	protected final void initRequest(Request request) {
		// This path is what execute later passes to buildBaseUrl.
		request.setRequestPath("/api/client.basic.generateNgdid");
		request.setMemoryCacheEnabled(true);
		request.setDataCacheEnabled(true);
	}
}
