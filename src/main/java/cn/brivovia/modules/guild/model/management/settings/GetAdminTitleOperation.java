/*
 * Fetches the titles a guild assigns to its senior member levels and returns them in a Bundle as
 * AdminTitle objects. execute posts the guildId in the shared body format, logs the request and
 * the raw response, and hands the response to handleResult, which leads to parseResult.
 * parseResult first checks the result state without requiring a data field, then reads data.list
 * itself from the raw result.
 */
package cn.brivovia.modules.guild.model.management.settings;

import android.content.Context;
import android.os.Bundle;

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
import cn.brivovia.modules.guild.model.management.settings.pojo.AdminTitle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 公会模块-获取高级成员头衔Operation
 * 
 */
public class GetAdminTitleOperation extends BrivoViaOperation {
    
    /**
     * Serves as both the request key and the payload key for the guild id.
     */
    public static final String GUILD_ID = "guildId";
    
    public static final String DATA_KEY = "data";
    
    public static final String LIST_KEY = "list";
    
    public static final String LEVEL    = "level";
    
    public static final String TITLE    = "title";
    
    /**
     * Bundle key for the parsed title list; it also prefixes the debug log lines.
     */
    public static final String ADMIN_TITLE_KEY = "adminTitle";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        final String finalURL = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        
        BrivoViaConnection connection = new BrivoViaConnection(context, finalURL, request);
        Body body = OperationHelper.buildPostData(context);
        
        try {
            JSONObject data = new JSONObject();
            data.put(GUILD_ID, request.getLong(GUILD_ID));
            
            body.setData(data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        connection.setPostText(body.toString());
        
        NgLog.debug("%s GetGuildAdminTitleOperation request: %s", ADMIN_TITLE_KEY, body.toString());
        
        NetworkConnection.ConnectionResult result = connection.execute();
        
        NgLog.debug("%s GetGuildAdminTitleOperation get result %s", ADMIN_TITLE_KEY, result.body);
        
        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // The check does not demand a data object because the list is read directly from the raw
        // result below. A failed state throws with the server's message and code.
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        
        try {
            // The data object is copied by reparsing its string form. A missing key or any
            // non-object list entry throws, is logged as a warning, and leaves the Bundle without
            // the title key, so no partial list is ever returned.
            JSONObject dataJson = new JSONObject(result.getResult().getJSONObject(DATA_KEY).toString());
            JSONArray listJson = dataJson.getJSONArray(LIST_KEY);
            
            ArrayList<AdminTitle> list = new ArrayList<AdminTitle>();
            for (int i=0; i<listJson.length(); i++) {
                list.add(parseAdminTitle(listJson.getJSONObject(i)));
            }
            
            bundle.putParcelableArrayList(ADMIN_TITLE_KEY, list);
        } catch(Exception e) {
            NgLog.warn(e);
        }
        
        return bundle;
    }
    
    /**
     * Converts one list entry; level defaults to 0 and title to an empty string when absent. For
     * example, {"level":3,"title":"x"} gives level 3 and name "x".
     */
    public AdminTitle parseAdminTitle(JSONObject json) {
        AdminTitle ret = new AdminTitle();
        
        ret.setLevel(json.optInt(LEVEL));
        ret.setName(json.optString(TITLE));
        
        return ret;
    }
}
