/*
 * Builds and sends a POST request that asks the server about guild admin titles, then turns the
 * reply into a Bundle. execute reads the guild id and a list (held as a JSON string) from the
 * Request, puts both into the data of a body from OperationHelper, posts it and hands the raw
 * reply to the inherited handleResult. parseResult turns a failed status into a
 * ConnectionException. parseAdminTitle maps one JSON object, read from its "level" and "name"
 * fields, into an AdminTitle.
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
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.modules.guild.model.management.settings.pojo.AdminTitle;

import org.json.JSONException;
import org.json.JSONObject;

public class GetGuildAdminTitleByNameOperation extends BrivoViaOperation {

    /**
     * Used both as the Request key the long is read from and as the JSON field name sent to the
     * server.
     */
    public static final String GUILD_ID = "guildId";
    public static final String DATA = "data";
    /**
     * The Request stores this value as JSON array text, not as a parsed array.
     */
    public static final String LIST = "list";
    public static final String LEVEL = "level";
    public static final String NAME = "name";

    /**
     * Only used as the leading tag in the two debug log lines.
     */
    public static final String ADMIN_TITLE = "adminTitle";


    @Override
    public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException,
            CustomRequestException {
        // The URL is built from the path carried by the Request, so the endpoint is chosen by the
        // caller.
        String url = OperationHelper.buildUrlByServer(2,
                request.getRequestPath());
        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        // If a put throws, setData is never reached and the body is posted without this data
        // object.
        try {
            JSONObject dataObject = new JSONObject();

            dataObject.put(GUILD_ID,
                    request.getLong(GUILD_ID));
            // The string is passed through JsonUtils.parseJsonArray before being put, so the field
            // is nested as that result rather than as a quoted string.
            dataObject.put(LIST,
                    JsonUtils.parseJsonArray(request.getString(LIST)));
            body.setData(dataObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        conn.setPostText(body.toString());
        NgLog.d("%s GetGuildAdminTitleOperation request: %s", ADMIN_TITLE, body.toString());
        NetworkConnection.ConnectionResult result = conn.execute();
        NgLog.d("%s GetGuildAdminTitleOperation get result %s", ADMIN_TITLE, result.body);
        // The raw response text goes to the inherited handleResult.
        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException,
            CustomRequestException {
        Bundle bundle = new Bundle();
        // A failed status check is reported as a ConnectionException that carries the server's
        // message and code.
        if (!result.checkResultWithoutData()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        try {
            JSONObject object = new JSONObject(result.getResult().getJSONObject("data").toString());
        } catch (Exception e) {
            NgLog.w(e);
        }
        return bundle;
    }

    /**
     * optInt and optString give 0 and "" when a field is missing, so {"level":3} yields level 3
     * with an empty name.
     */
    public AdminTitle parseAdminTitle(JSONObject object) {
        AdminTitle title = new AdminTitle();
        title.setLevel(object.optInt(LEVEL));
        title.setName(object.optString(NAME));
        return title;
    }
}
