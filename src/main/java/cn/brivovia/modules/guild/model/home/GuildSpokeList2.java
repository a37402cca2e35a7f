/*
 * Fetches the spokesman list of one guild. execute posts the guildId with a page object built from
 * fixed arguments, so every call sends the same paging. parseResult converts the reply's list
 * through Spoke.parse into a parcelable list and stores it with page info. A failed result check
 * throws DataException.
 */
package cn.brivovia.modules.guild.model.home;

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
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.guild.model.home.pojo.Spoke;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取公会代言人列表，依据guildId获取
 */
public class GuildSpokeList2 extends BrivoViaOperation {

    /**
     * guildId is both the request key and the posted JSON field; spokeListKey names the Bundle
     * entry for the parsed spokesmen.
     */
    public static final String guildIdParam = "guildId";
    public static final String spokeListKey = "spokeList";

    private static final String TAG = "g";


    /**
     * 与服务器通讯，请求数据
     *
     * @param context 上下文变量
     * @param request 参数bundle
     * @return 需要的结果数据
     */
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {

        String url = OperationHelper.buildUrlByServer(2,
                request.getRequestPath());

        BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body body = OperationHelper.buildPostData(context);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(guildIdParam, request.getLong(guildIdParam));
            body.setData(jsonObject);
            // Paging is set after the data, inside the same try, so a failure reading guildId
            // skips both.
            body.setPage(OperationHelper.buildPageJsonObject(1, 50, ""));
        } catch (Exception e) {
            NgLog.e(e);
        }

        connection.setPostText(body.toString());

        return handleResult(request, connection.execute().body);
    }

    /**
     * 返回数据
     *
     * @param result result
     * @return Bundle
     */
    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();

        // The check runs before anything is put, so a failure leaves no partial bundle.
        if (!result.checkResult()) {
            throw new DataException();
        }

        JSONObject jsonObject = (JSONObject) result.getData();
        long code = result.getStateCode();
        String msg = result.getStateMsg();
        bundle.putLong("code", code);
        bundle.putString("msg", msg);
        // code and msg are stored even when the data object is null; only the list and page then
        // go missing.
        if (jsonObject != null) {
            // A reply without a list array passes null to Spoke.parse.
            ArrayList<Spoke> spokeList = Spoke.parse(jsonObject.optJSONArray("list"));
            bundle.putParcelableArrayList(spokeListKey, spokeList);
            PageInfo page = PageInfo.parse(result.getPage());
            bundle.putParcelable("page", page);
        }
        return bundle;
    }
}
