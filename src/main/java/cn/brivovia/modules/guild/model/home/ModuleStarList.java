/*
 * Loads the star list of one module. execute posts the moduleId together with a page object built
 * from fixed arguments. parseResult runs the reply's list through Star.parse and stores the stars
 * and page info under Bundle keys. A failed result check throws DataException before anything is
 * stored.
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
import cn.brivovia.modules.guild.model.home.pojo.Star;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 获取moduleId的明星列表
 */
public class ModuleStarList extends BrivoViaOperation {

    /**
     * moduleId names both the request parameter and the posted JSON field; starListKey is the
     * Bundle key callers read the stars from.
     */
    public static final String moduleIdParam = "moduleId";
    public static final String starListKey = "starList";

    private static final String TAG = "i";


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
            // The id is read with getLong, so the JSON carries it as a number.
            jsonObject.put(moduleIdParam, request.getLong(moduleIdParam));
            body.setData(jsonObject);
            // The paging is fixed for every call; nothing here asks for later pages.
            body.setPage(OperationHelper.buildPageJsonObject(1, 50, ""));
        } catch (Exception e) {
            // If reading moduleId fails, neither data nor paging is set, and the body is posted
            // without them.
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

        if (!result.checkResult()) {
            throw new DataException();
        }

        JSONObject jsonObject = (JSONObject) result.getData();
        long code = result.getStateCode();
        String msg = result.getStateMsg();
        bundle.putLong("code", code);
        bundle.putString("msg", msg);
        // code and msg are kept even with a null data object; only the star list and page are then
        // absent.
        if (jsonObject != null) {
            ArrayList<Star> starList = Star.parse(jsonObject.optJSONArray("list"));
            bundle.putParcelableArrayList(starListKey, starList);
            PageInfo page = PageInfo.parse(result.getPage());
            bundle.putParcelable("page", page);
        }
        return bundle;
    }
}
