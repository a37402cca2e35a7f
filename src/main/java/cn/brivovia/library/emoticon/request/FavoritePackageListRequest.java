/*
 * Fetches the user's favorite emoticon packages, as opposed to single emoticons, with no
 * parameters and no caching. parseResult throws a NetworkTimeoutException with the server's
 * message and code when checkResult fails. Otherwise it parses the "list" array of the reply data
 * into EmoticonPackageInfo objects. It returns them in a Bundle along with the state code and
 * message.
 */
package cn.brivovia.library.emoticon.request;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.NetworkTimeoutException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.BaseNetRequest;
import cn.brivovia.library.network.net.model.Result;

import java.util.ArrayList;

import org.json.JSONObject;

public final class FavoritePackageListRequest extends BaseNetRequest {
    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    protected final void configureRequest(Request request) {
        request.setRequestPath("/api/emoticon.favorite.pkgList");
        request.setMemoryCacheEnabled(false);
        request.setDataCacheEnabled(false);
    }

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    public final Bundle execute(Context context, Request request) throws DataAccessException, NetworkTimeoutException, ResponseException {
        // No request body is sent; the package list is fetched without parameters.
        return sendRequestDefault(context, request, 3, null);
    }

    @Override // cn.brivovia.library.network.net.api2.BaseNetRequest
    protected final Bundle parseResult(Result result) throws NetworkTimeoutException {
        if (!result.checkResult()) {
            throw new NetworkTimeoutException(result.getStateMsg(), result.getStateCode());
        }
        // The reply data must be a JSONObject; its "list" array holds one JSON object per favorite
        // package.
        JSONObject jSONObject = (JSONObject) result.getData();
        // Copied into an ArrayList since putParcelableArrayList requires that concrete type.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(EmoticonPackageInfo.parseJsonArray(jSONObject.optJSONArray("list")));
        Bundle bundle = new Bundle();
        bundle.putLong("code", result.getStateCode());
        bundle.putString("msg", result.getStateMsg());
        bundle.putParcelableArrayList("key_bundle_result", arrayList);
        return bundle;
    }
}
