/*
 * Fetches the list of booked gifts. execute sends only the sync type as the post body's data, read
 * as an int from the Request under GiftBookSyncHandler's key. parseResult requires a successful
 * reply whose data holds a non-empty list array, and returns that array's text under
 * GIFT_DETAIL_KEY.
 */
package cn.brivovia.gamemanager.game.bookgift.model.operation;

import android.content.Context;
import android.os.Bundle;

import cn.brivovia.gamemanager.game.bookgift.model.request.GiftBookSyncHandler;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class GiftListBookedOperation extends BrivoViaOperation {

    /**
     * GIFT_DETAIL_KEY names the Bundle entry that carries the booked list as JSON array text.
     */
    public static final String TOTAL_KEY = "total";
    public static final String GIFT_DETAIL_KEY = "giftDetail";

    public static final String ID_KEY = "id";
    public static final String PLATFORM_ID_KEY = "platformId";
    public static final String BASE_KEY = "base";
    public static final String DETAIL_KEY = "detail";
    public static final String BOOKING_INFO_KEY = "bookingInfo";
    public static final String GET_INFO_KEY = "getInfo";
    public static final String ROLE_INFO_KEY = "roleInfo";
    public static final String USER_TYPE_KEY = "userType";
    public static final String BOOKING_BOX_ID_KEY = "bookingBoxId";

    public static final int DEFAULT_INT = 0;

    @Override
    public Bundle execute(Context context, Request request) throws ConnectionException, DataException, CustomRequestException {
        String url = OperationHelper.buildUrl(request.getRequestPath());
        final BrivoViaConnection connection = new BrivoViaConnection(context, url, request);

        Body postData = OperationHelper.buildPostData(context);
        JSONObject dataJsonObject = new JSONObject();
        try {
            // The sync type is the only data field; its key name is shared with
            // GiftBookSyncHandler, so both places use the same name.
            dataJsonObject.put(GiftBookSyncHandler.syncTypeKey, request.getInt(GiftBookSyncHandler.syncTypeKey));
            postData.setData(dataJsonObject);
        } catch (Exception e) {
            // Any exception while filling the data, not just a JSON one, is logged, and the body
            // is still sent, possibly without data set.
            NgLog.warn(e);
        }
        final String body = postData.toString();
        connection.setPostText(body);
        NgLog.debug("%s GiftListBookedOperation execute body: %s", "Gift#", postData);
        NetworkConnection.ConnectionResult connectionResult = connection.execute();
        NgLog.debug("%s GiftListBookedOperation execute result: %s", "Gift#", connectionResult.body);
        return handleResult(request, connectionResult.body);
    }

    @Override
    protected Bundle parseResult(Result result) throws DataException {
        Bundle bundle = new Bundle();
        // A failed reply raises DataException before the data is examined.
        if (!result.checkResult()) {
            throw new DataException();
        }
        // A null data object skips the list check and returns an empty Bundle, so callers must
        // handle GIFT_DETAIL_KEY being absent.
        JSONObject data = (JSONObject) result.getData();
        if (data != null) {
            JSONArray dataJsonArray = data.optJSONArray("list");
            // An empty or missing list counts as an error: a reply whose list is [] raises
            // DataException rather than returning an empty array.
            if (dataJsonArray != null && dataJsonArray.length() > 0) {
                bundle.putString(GIFT_DETAIL_KEY, dataJsonArray.toString());
            } else {
                throw new DataException();
            }
        }
        return bundle;
    }
}
