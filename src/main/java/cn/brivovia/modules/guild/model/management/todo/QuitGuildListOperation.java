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
import cn.brivovia.library.util.JsonUtils;
import cn.brivovia.modules.guild.model.management.todo.pojo.QuitGuildInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h3>待办: 退出申请列表</h3> <br/>
 * <div> <h4>参数说明</h4> <pre> ucid 用户ID </pre> </div>
 * <div> <h4>备注</h4> <pre> 不分页 </pre> </div>
 */
public class QuitGuildListOperation extends BrivoViaOperation {
    
    /*----------------- Request Key--------------------*/
    
    public final static String UCID_KEY = "ucid";
    
    /*----------------- Response Key --------------------*/
    
    public final static String DATA_LIST_KEY = "dataList";
    
    public final static String LIST_KEY = "list";
    
    public final static String LOGO_URL_KEY = "logoUrl";
    
    public final static String QUIT_TIME_KEY = "quitTime";
    
    public final static String QUIT_TYPE_KEY = "quitType";
    
    /*----------------- Implements of BrivoViaOperation --------------------*/
    
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String paramUrl = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, paramUrl, request);
        
        Body body = OperationHelper.buildPostData(context);
        JSONObject dataObject = new JSONObject();
        try {
            // If the put throws JSONException, it is only printed and the request is sent without
            // the ucid in its data.
            dataObject.put(UCID_KEY, request.getLong(UCID_KEY));
            body.setData(dataObject);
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
        if (!result.checkResult()) {
            throw new ConnectionException(result.getStateMsg(), result.getStateCode());
        }
        // The cast assumes the data is a JSON object; any other type fails here with a
        // ClassCastException.
        JSONObject jsonObject = (JSONObject) result.getData();
        // logoUrl comes from the data object itself, next to the list, not from each item, so one
        // value serves every record.
        String logoUrl = jsonObject.optString(LOGO_URL_KEY);
        JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, LIST_KEY);
        ArrayList<QuitGuildInfo> quitGuildInfoList = QuitGuildInfo.parse(jsonArray);
        // Both the list and logoUrl are stored only when parse returns a list, so a null list
        // leaves the Bundle empty and drops the logo as well.
        if (quitGuildInfoList != null) {
            bundle.putParcelableArrayList(DATA_LIST_KEY, quitGuildInfoList);
            bundle.putString(LOGO_URL_KEY,logoUrl);
        }
        return bundle;
    }
}
