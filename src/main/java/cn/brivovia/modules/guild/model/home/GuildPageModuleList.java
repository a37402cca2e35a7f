/*
 * Loads the page modules of a guild from the server. execute posts the guildId and the isCustom
 * flag taken from the request. parseResult hands the reply's list array to PageModule.parse and
 * stores the modules with the page info. A failed result check returns an empty Bundle instead of
 * throwing.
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
import cn.brivovia.modules.guild.model.home.pojo.PageModule;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取公会页面模块列表
 */
public class GuildPageModuleList extends BrivoViaOperation {

    /**
     * Request keys that also name the posted JSON fields; pageModuleListKey is the Bundle key for
     * the parsed modules.
     */
    public static final String guildIdParam = "guildId";
    public static final String isCustomParam = "isCustom";
    public static final String pageModuleListKey = "pageModuleList";

    private static final String TAG = "e";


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
            // The values are read with getLong and getInt, so the posted JSON carries guildId as a
            // number and isCustom as an integer.
            jsonObject.put(guildIdParam, request.getLong(guildIdParam));
            jsonObject.put(isCustomParam, request.getInt(isCustomParam));
            body.setData(jsonObject);
        } catch (Exception e) {
            // If reading the request fails, setData is skipped and the body goes out without guild
            // data.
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

        // On failure nothing is stored, so code, msg, the list and the page are all absent.
        if (result.checkResult()) {
            JSONObject jsonObject = (JSONObject) result.getData();
            long code = result.getStateCode();
            String msg = result.getStateMsg();
            bundle.putLong("code", code);
            bundle.putString("msg", msg);
            // A null data object skips both the module list and the page; a reply without a list
            // array passes null to PageModule.parse.
            if (jsonObject != null) {
                ArrayList<PageModule> itemList = PageModule.parse(jsonObject.optJSONArray("list"));
                bundle.putParcelableArrayList(pageModuleListKey, itemList);
                PageInfo page = PageInfo.parse(result.getPage());
                bundle.putParcelable("page", page);
            }
        }
        return bundle;
    }
}
