/*
 * Loads the gifts already received, together with the current server time, in one batched call.
 * execute packs two sub-requests into an array that is sent as the post body's data; each
 * sub-request is named by a key and an operation string. parseResult looks up each sub-reply under
 * the key it was sent with. It returns the received list and its page info as JSON text, and the
 * server time as epoch milliseconds. The page number and page size come from the Request as ints.
 */
package cn.brivovia.gamemanager.game.bookgift.model.operation;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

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

import java.text.SimpleDateFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftListGotOperation extends BrivoViaOperation {

    public static final String TOTAL_KEY = "total";

    /**
     * DATA_KEY serves twice: it names the inner data object of each sub-reply and the list entry
     * in the returned Bundle.
     */
    public static final String DATA_KEY = "data";
    public static final String PAGE_KEY = "page";
    public static final String SERVER_TIME_KEY = "serverTime";

    /**
     * Names of fields within each gift entry; parseResult passes the entries through as raw JSON
     * text.
     */
    public static final String ID_KEY = "id";
    public static final String NEED_SUBMIT_PARAMETER_KEY = "needSubmitParameter";
    public static final String BASE_KEY = "base";
    public static final String DETAIL_KEY = "detail";
    public static final String GET_INFO_KEY = "getInfo";
    public static final String GET_START_TIME_KEY = "getStarttime";
    public static final String GET_END_TIME_KEY = "getEndtime";
    public static final String KA_BOX_ID_KEY = "kaBoxId";
    public static final String USER_TYPE_KEY = "userType";
    public static final String ISSUE_FORM_KEY = "issueForm";
    public static final String EXCHANGE_VALID_KEY = "exchangeValid";

    /**
     * Filter flags sent with the list sub-request; execute always sets both to true.
     */
    public static final String IS_FILTER_EXPIRED_KEY = "isFilterExpired";
    public static final String NEED_PAGING_KEY = "needPaging";

    /**
     * Sub-request names: parseResult finds each sub-reply under the same name, so renaming one
     * side alone breaks parsing.
     */
    public static final String GOT_GIFT_KEY = "gotGift";
    public static final String GET_SERVER_TIME_KEY = "getServerTime";
    /**
     * Request keys read as ints for paging; PAGE_PARAM_KEY has the same text as PAGE_KEY but is
     * used only on the Request side.
     */
    public static final String PAGE_PARAM_KEY = "page";
    public static final String SIZE_KEY = "size";

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        final BrivoViaConnection connection = new BrivoViaConnection(context, url, request);
        Body postData = OperationHelper.buildPostData(context);
        try {
            JSONArray dataArray = new JSONArray();

            // op.ka.basic.listGot  列出已领取的礼包
            JSONObject reqDataJsonObject = new JSONObject();
            reqDataJsonObject.put(IS_FILTER_EXPIRED_KEY, true);
            reqDataJsonObject.put(NEED_PAGING_KEY, true);
            // Paging goes into a separate page object built from the Request's page and size, with
            // an empty string as the third argument.
            JSONObject dataObjectGotGift = OperationHelper.buildDataJsonObject(GOT_GIFT_KEY, "op.ka.basic.listGot", reqDataJsonObject, OperationHelper.buildPageJsonObject(request.getInt(PAGE_PARAM_KEY), request.getInt(SIZE_KEY), ""));
            dataArray.put(dataObjectGotGift);

            // client.basic.getServerInfo 获取服务器时间
            JSONObject reqServerTimeJsonObject = new JSONObject();
            // The server-time sub-request sends an empty data object and no page object.
            JSONObject dataObjectServerTime = OperationHelper.buildDataJsonObject(GET_SERVER_TIME_KEY, "client.basic.getServerInfo", reqServerTimeJsonObject, null);
            dataArray.put(dataObjectServerTime);

            // The array itself is the data, so both sub-requests travel in order in a single body.
            postData.setData(dataArray);
        } catch (JSONException e) {
            // A JSON failure is printed rather than logged through NgLog; if it happens before
            // setData, the body goes out without data.
            e.printStackTrace();
        }

        NgLog.debug("%s GiftListGotOperation execute body: %s", "Gift#", postData);
        connection.setPostText(postData.toString());
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        // A failed reply raises DataException before either sub-reply is read.
        if (!result.checkResult()) {
            throw new DataException();
        }
        JSONObject dataObject = (JSONObject) result.getData();
        if (dataObject != null) {
            JSONObject gotGiftDetailJsonObject = dataObject.optJSONObject(GOT_GIFT_KEY);
            // gift
            if (gotGiftDetailJsonObject != null && gotGiftDetailJsonObject.optJSONObject(DATA_KEY) != null) {
                JSONArray dataJsonArray = gotGiftDetailJsonObject.optJSONObject(DATA_KEY).optJSONArray("list");
                // An empty list leaves DATA_KEY unset, but the page object is still stored, so
                // callers see paging info even when there are no entries.
                if (dataJsonArray != null && dataJsonArray.length() > 0) {
                    bundle.putString(DATA_KEY, dataJsonArray.toString());
                }

                // Page info is read from the sub-reply itself, beside its data object, not from
                // inside it.
                JSONObject pageObject = gotGiftDetailJsonObject.optJSONObject(PAGE_KEY);
                bundle.putString(PAGE_KEY, pageObject.toString());
            }

            JSONObject serverTimeJsonObject = dataObject.optJSONObject(GET_SERVER_TIME_KEY);
            if (serverTimeJsonObject != null && serverTimeJsonObject.optJSONObject(DATA_KEY) != null) {
                // currTime is read as a string; an empty or missing value leaves SERVER_TIME_KEY
                // out of the Bundle entirely.
                String currTimeString = serverTimeJsonObject.optJSONObject(DATA_KEY).optString("currTime");
                if (!TextUtils.isEmpty(currTimeString)) {
                    try {
                        // The text is parsed with the pattern yyyy-MM-dd HH:mm:ss in the device's
                        // default time zone, since no zone is set on the format, and converted to
                        // epoch milliseconds.
                        long serverTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(currTimeString).getTime();
                        bundle.putLong(SERVER_TIME_KEY, serverTime);
                    } catch (Exception e) {
                        // Any parse failure falls back to the device clock, so a malformed
                        // currTime still yields a time instead of none.
                        bundle.putLong(SERVER_TIME_KEY, System.currentTimeMillis());
                    }
                }
            }


        }
        return bundle;
    }
}
