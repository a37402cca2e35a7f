/*
 * Fetches one page of the guild's gift list. execute sends only the common post body plus the page
 * and size taken from the Request, with no data object, and passes the reply text to the inherited
 * handleResult. parseResult throws a ConnectionException on a failed state. Otherwise it parses
 * the data object's "list" into GuildGiftInfo items and adds the page info.
 */
package cn.brivovia.modules.guild.model.gift;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.library.network.datadroid.exception.ConnectionException;
import cn.brivovia.library.network.datadroid.exception.CustomRequestException;
import cn.brivovia.library.network.datadroid.exception.DataException;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.model.Body;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.network.BrivoViaConnection;
import cn.brivovia.library.network.net.operation.BrivoViaOperation;
import cn.brivovia.library.network.net.operation.OperationHelper;
import cn.brivovia.library.network.protocal.model.PageInfo;
import cn.brivovia.modules.guild.model.gift.pojo.GuildGiftInfo;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 描述:公会礼包列表
 */
public class GuildGiftListOperation2 extends BrivoViaOperation {
    public static final String LIST = "list";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String requestUrl = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection conn  = new BrivoViaConnection(context, requestUrl, request);
        Body pb = OperationHelper.buildPostData(context);

        // No filter data is set here; paging is the only request-specific content of the body.
        pb.setPage(request.getInt("page"), request.getInt("size"), "");

        conn.setPostText(pb.toString());
        String result = conn.execute().body;
        return handleResult(request, result);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        if(!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }

        JSONObject data = (JSONObject) result.getData();

        // An absent or empty list makes parse return null, which leaves the "list" key out of the
        // bundle while "page" is still added below.
        ArrayList<GuildGiftInfo> guildGiftInfos = GuildGiftInfo.parse(data.optJSONArray(LIST));
        if(guildGiftInfos!=null)bundle.putParcelableArrayList(LIST, guildGiftInfos);

        bundle.putParcelable("page", PageInfo.parse(result.getPage()));
        return bundle;
    }
}
