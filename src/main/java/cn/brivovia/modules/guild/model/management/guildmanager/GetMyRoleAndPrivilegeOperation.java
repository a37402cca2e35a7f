/*
 * Fetches the current user's role types and privileges in one guild with a single encrypted,
 * compressed request, and unpacks both into a Bundle. execute batches two calls under separate
 * callback keys into one body, sends it through CachedRequest, and passes the raw body to the
 * inherited parseResponse. parseResult reads each keyed sub-result on its own, so a failed
 * sub-call only leaves its own entry out of the Bundle. Whether a DataAccessException is thrown
 * depends on the outer result's check alone.
 */
package cn.brivovia.modules.guild.model.management.guildmanager;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.accountadapter.AccountManagerProvider;
import cn.brivovia.library.network.datadroid.exception.DataAccessException;
import cn.brivovia.library.network.datadroid.exception.ResponseException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.connection.NetResponseHolder;
import cn.brivovia.library.network.net.cache.CachedRequest;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.operation.RequestHelper;
import cn.brivovia.library.network.net.operation.RequestOperation;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.guild.model.management.guildmanager.pojo.Privilege;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetMyRoleAndPrivilegeOperation extends RequestOperation {
    @Override
    public final Bundle execute(Context context, Request request) throws DataAccessException, ResponseException {
        String url = RequestHelper.buildUrl(2, request.getRequestPath());
        CachedRequest cachedRequest = new CachedRequest(context, url, request);
        cachedRequest.setEncryptEnabled(true);
        cachedRequest.setCompressEnabled(true);
        Body requestBody = RequestHelper.createBody(context);
        // two calls batched into one request, told apart by their callback keys
        JSONArray array = new JSONArray();
        try {
            long guildId = request.getLong("guildId");
            JSONObject json = new JSONObject();
            json.put("guildId", guildId);
            // The role-types call also sends the logged-in account's ucid from
            // AccountManagerProvider, while the privilege call below sends guildId alone.
            json.put("ucid", AccountManagerProvider.getInstance().getUcid());
            array.put(RequestHelper.buildCallItem("call_back_my_role_types",
                    "guild.member.listRoleTypes", json, RequestHelper.buildPagination(1, 1, "")));

            JSONObject json3 = new JSONObject();
            json3.put("guildId", guildId);
            // Both calls pass the same buildPagination(1, 1, "") arguments; only the callback key
            // and method name tell them apart.
            array.put(RequestHelper.buildCallItem("call_back_my_privilege",
                    "guild.member.listMyPrivilege", json3, RequestHelper.buildPagination(1, 1, "")));
            requestBody.setData(array);
        } catch (Exception e) {
            // A JSON error here is only logged, so the request is still sent, without data if the
            // failure came before setData.
            StatLogger.error(e);
        }

        StatLogger.debug(requestBody.toString());
        cachedRequest.setBody(requestBody.toString());
        // The response body is logged and then handed to the inherited parseResponse.
        NetResponseHolder.NetResponse netResponse= cachedRequest.loadResult();
        StatLogger.debug(netResponse.body);
        return parseResponse(request, netResponse.body);
    }

    @Override
    protected final Bundle parseResult(Result result) throws DataAccessException {
        Bundle args = new Bundle();
        // Role types are parsed first; the privilege sub-result is wrapped in its own Result, so
        // its state is checked separately from the outer one.
        if (result.checkResult()) {
            JSONObject json = (JSONObject) result.getData();
            if (json != null) {
                parseRoleTypes(args, json);
                JSONObject json1 = json.optJSONObject("call_back_my_privilege");
                if (json1 != null) {
                    Result subResult = new Result(json1.toString());
                    if (subResult.checkResult()) {
                        Privilege privilege = Privilege.parse((JSONObject) subResult.getData());
                        args.putParcelable("myPrivilege", privilege);
                    }
                }
            }
        }
        // With a passing outer result the Bundle is returned even if one or both keys are absent,
        // so callers must treat myRoleTypes and myPrivilege as optional.
        if (result.checkResult()) {
            return args;
        }
        throw new DataAccessException(result.getStateMsg(), result.getStateCode());
    }

    /**
     * Copies the integers in the call_back_my_role_types sub-result's list into myRoleTypes. If
     * the sub-result passes but has no list array, an empty int[] is stored, so a present key of
     * length 0 means no role types rather than a failure. Entries that are not numbers become 0
     * through optInt.
     */
    private static void parseRoleTypes(Bundle args, JSONObject json) {
        JSONObject roleType = json.optJSONObject("call_back_my_role_types");
        if (roleType != null) {
            Result r = new Result(roleType.toString());
            if (r.checkResult()) {
                JSONObject data = (JSONObject) r.getData();
                if (data != null) {
                    JSONArray list = data.optJSONArray("list");
                    int length = list != null ? list.length() : 0;
                    int[] types = new int[length];
                    for (int i = 0; i < length; i++) {
                        types[i] = list.optInt(i);
                    }
                    args.putIntArray("myRoleTypes", types);
                }
            }
        }
    }
}
