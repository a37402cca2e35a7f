/*
 * Builds and sends a POST request about guild admin titles and turns the reply into a Bundle.
 * execute reads a guild id and a list, held as JSON text, from the Request and puts them into the
 * data of a body from OperationHelper. It then posts the body and hands the raw response to the
 * inherited handleResult. parseResult raises a ConnectionException on a failed status.
 * parseAdminTitle builds an AdminTitle from a JSON object and takes the name from its "title"
 * field rather than "name".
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

public class GetGuildAdminTitleByTitleOperation extends BrivoViaOperation {

    /**
     * Serves both as the Request key for the long value and as the outgoing JSON field name.
     */
    public static final String GUILD_ID = "guildId";
    public static final String DATA = "data";
    /**
     * The Request holds this entry as a string of JSON array text.
     */
    public static final String LIST = "list";
    public static final String LEVEL = "level";
    public static final String TITLE = "title";

    /**
     * Appears only as a prefix in the debug log messages.
     */
    public static final String ADMIN_TITLE = "adminTitle";


    @Override
    public Bundle execute(Context context, Request request)
            throws ConnectionException, DataException,
            CustomRequestException {
        String url = OperationHelper.buildUrlByServer(2,
                request.getRequestPath());
        // The connection is given the Request as well as the URL built from its path.
        BrivoViaConnection conn = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        // On a JSONException the stack trace is printed and the body goes out without this data
        // object.
        try {
            JSONObject dataObject = new JSONObject();

            dataObject.put(GUILD_ID,
                    request.getLong(GUILD_ID));
            // The list is stored in the Request as a string and passed through
            // JsonUtils.parseJsonArray before it is put.
            dataObject.put(LIST,
                    JsonUtils.parseJsonArray(request.getString(LIST)));
            body.setData(dataObject);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        // The body is serialized once for the post and again for the log line below.
        conn.setPostText(body.toString());
        NgLog.d("%s GetGuildAdminTitleOperation request: %s", ADMIN_TITLE, body.toString());
        NetworkConnection.ConnectionResult result = conn.execute();
        NgLog.d("%s GetGuildAdminTitleOperation get result %s", ADMIN_TITLE, result.body);
        return handleResult(request, result.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException,
            CustomRequestException {
        Bundle bundle = new Bundle();
        // A failing status becomes a ConnectionException that carries the server's state message
        // and code.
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
     * The name comes from the "title" key; with optString a missing key gives "", and with optInt
     * a missing level gives 0.
     */
    public AdminTitle parseAdminTitle(JSONObject object) {
        AdminTitle title = new AdminTitle();
        title.setLevel(object.optInt(LEVEL));
        title.setName(object.optString(TITLE));
        return title;
    }
}
