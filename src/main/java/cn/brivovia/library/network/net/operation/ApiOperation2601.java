/*
 * Reports the data-package install paths of the device and gets back the matching packages:
 * execute posts the paths string from the request, and parseResult reads the answer's list into
 * Packet objects. The bundle always holds the list, which is empty when the answer carries none.
 */
package cn.brivovia.library.network.net.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.packagemanager.Packet;
import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.network.NetworkConnection;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.stat.log.NgLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取数据包相关信息 (request type 2601): posts the data-package install paths found on the device;
 * the packages the server knows come back as {@link Packet}s under {@link #BUNDLE_DATA_PACKAGE_INFOS}.
 */
public class ApiOperation2601 extends BrivoViaOperation {

    public static final String PARAM_INSTALL_PATHS = "datapkgInstallPaths";
    public static final String BUNDLE_DATA_PACKAGE_INFOS = "data_package_infos";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postBody = OperationHelper.buildPostData(context);
        JSONObject data = new JSONObject();
        try {
            // The paths go as one string, in whatever form the caller put under
            // "datapkgInstallPaths".
            data.put(PARAM_INSTALL_PATHS, request.getString(PARAM_INSTALL_PATHS));
            postBody.setData(data);
        } catch (Exception e) {
            NgLog.warn(e);
        }
        connection.setPostText(postBody.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        if (!result.checkResult()) {
            throw new DataException(result.getStateMsg());
        }
        ArrayList<Packet> packets = new ArrayList<Packet>();
        Object data = result.getData();
        // The list is accepted either as the data itself or as the "list" array of a data object;
        // any other data gives an empty result rather than an error.
        JSONArray list = data instanceof JSONArray ? (JSONArray) data
                : data instanceof JSONObject ? ((JSONObject) data).optJSONArray("list") : null;
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                // Entries that are not objects are skipped.
                if (item != null) {
                    // Missing fields fall back to 0 or "": {"gameId":5,"gameName":"x"} gives a
                    // Packet with gameId 5, name "x", apkpkgId 0, the other strings "" and size 0.
                    // The argument order must match Packet's constructor.
                    packets.add(new Packet(item.optInt("apkpkgId"), item.optInt("gameId"),
                            item.optString("apkpkgName"), item.optString("gameName"),
                            item.optString("datapkgRootEntries"), item.optString("datapkgInstallPath"),
                            item.optString("logoImagePath"), item.optLong("datapkgFileSize")));
                }
            }
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BUNDLE_DATA_PACKAGE_INFOS, packets);
        return bundle;
    }
}
