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
import cn.brivovia.modules.guild.model.management.todo.pojo.ApplyGiftApproveInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <h3>处理审核信息的列表, 批量通过, 批量拒绝</h3> <br/>
 * <div> <h4>参数说明</h4> <pre> todoIds 待办ID列表 type 处理类型 </pre> </div>
 */
public class TodoBatchHandleOperation extends BrivoViaOperation {
    
    /*----------------- Request Key--------------------*/
    
    public final static String TODO_IDS_KEY = "todoIds";
    
    public final static String TYPE_KEY = "type";
    
    /*----------------- Response Key --------------------*/
    
    public final static String DATA_LIST_KEY = "dataList";
    
    public final static String FAILURE_LIST_KEY = "failureList";

    public final static String UCID_KEY = "ucid";

    public final static String USER_NAME_KEY = "userName";

    public final static String FAILURE_MSG_KEY = "failureMsg";

    public final static String FAILURE_CODE_KEY = "failureCode";


    
    /*----------------- Implements of BrivoViaOperation --------------------*/
    
    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String paramUrl = OperationHelper.buildUrlByServer(2, request.getRequestPath());
        BrivoViaConnection connection = new BrivoViaConnection(context, paramUrl, request);
        
        Body body = OperationHelper.buildPostData(context);
        JSONObject dataObject = new JSONObject();
        try {
            dataObject.put(TODO_IDS_KEY, new JSONArray(request.getString(TODO_IDS_KEY)));
            dataObject.put(TYPE_KEY, request.getInt(TYPE_KEY));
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
        JSONObject jsonObject = (JSONObject) result.getData();
        // Unlike the list operations, this one checks for missing data, so a success with no data
        // object returns an empty Bundle instead of failing.
        if (jsonObject != null) {
            JSONArray jsonArray = JsonUtils.getJsonArray(jsonObject, FAILURE_LIST_KEY);
            // Only failed entries come back in this response; when parse returns null, dataList is
            // left out of the Bundle.
            ArrayList<ApplyGiftApproveInfo> applyGiftApproveInfoList = ApplyGiftApproveInfo.parse(jsonArray);
            if (applyGiftApproveInfoList != null) {
                bundle.putParcelableArrayList(DATA_LIST_KEY, applyGiftApproveInfoList);
            }
        }
        return bundle;
    }
}
