package cn.brivovia.modules.guild.model.management.todo;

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
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.modules.guild.model.management.todo.pojo.JoinGuildApproveInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h3>待办列表: 加入公会审核申请列表</h3> <br/>
 * <div> <h4>参数说明</h4> <pre> guildId 公会ID page 页码 size 条数 </pre> </div>
 */
public class JoinGuildApproveListOperation extends BrivoViaOperation {
    
    /*----------------- Request Key--------------------*/
    
    public final static String GUILD_ID_KEY = "guildId";
    
    /*----------------- Response Key --------------------*/
    
    public final static String DATA_LIST_KEY = "dataList";
    
    public final static String LIST_KEY = "list";
    
    public final static String UCID_KEY = "ucid";
    
    public final static String USER_NAME_KEY = "userName";
    
    public final static String CONTENT_KEY = "content";
    
    public final static String ID_KEY = "id";

    public final static String QUIT_COUNT_KEY = "quitCount";

    
    /*----------------- Implements of BrivoViaOperation --------------------*/
    
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String paramUrl = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, paramUrl, request);
        
        Body body = OperationHelper.buildPostData(context);
        JSONObject dataObject = new JSONObject();
        try {
            // A JSONException from these calls is printed and swallowed; the request still goes
            // out, possibly without data or paging if the failure came early.
            dataObject.put(GUILD_ID_KEY, request.getLong(GUILD_ID_KEY));
            body.setData(dataObject);
            body.setPage(request.getInt("page"), request.getInt("size"), "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        
        connection.setPostText(body.toString());
        String result = connection.execute().body;
        return handleResult(request, result);
    }
    
    @Override
    protected Bundle parseResult(Result result) throws DataException, ConnectionException, CustomRequestException {
        Bundle bundle = new Bundle();
        // Failure is signalled by throwing, with the server's message and state code, never by an
        // empty Bundle.
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        JSONObject jsonObject = (JSONObject) result.getData();
        JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, LIST_KEY);
        ArrayList<JoinGuildApproveInfo> applyJoinInfoList = JoinGuildApproveInfo.parse(jsonArray);
        // A null list from parse leaves dataList out of the Bundle entirely; readers must treat a
        // missing key as no applications.
        if (applyJoinInfoList != null) {
            bundle.putParcelableArrayList(DATA_LIST_KEY, applyJoinInfoList);
        }
        // Paging info is added even when the list is absent, so the screen can still read totals
        // or page numbers.
        bundle.putParcelable("page", PageInfo.parse(result.getPage()));
        return bundle;
    }
}
