/*
 * Asks the framework environment for a location fix by message and passes the result to a
 * listener. It also records a success or failure statistic with the elapsed time and, on success,
 * uploads the coordinates to the server. The upload's own callbacks only log. getCachedLocation is
 * separate: it fetches a cached location bundle synchronously and never returns null.
 */
package cn.brivovia.im.biz.location;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.IResultListener;
import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.manager.BrivoViaRequestFactory;
import cn.brivovia.library.network.net.manager.BrivoViaRequestManager;
import cn.brivovia.library.stat.core.StatManager;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.location.NGLocationListener;
import cn.brivovia.location.model.NGLocationInfo;

/**
 * 定位的工具类
 */
public class LocationHelper {

    public static final int DEFAULT_TIMEOUT = 99999;
    public static final int DEFAULT_ERROR_CODE = 99999;

    /**
     * 请求定位
     */
    public static void requestLocation(final NGLocationListener listener) {
        // Taken before the message is sent, so the duration reported to stats covers the whole
        // round trip.
        final long startTime = System.currentTimeMillis();

        final Bundle bundle = new Bundle();
        bundle.putString("location_source", "from_im");
        // 请求定位
        Framework.getInstance().getEnvironment().sendMessageForResult("initiative_fetch_location_msg",
                bundle, new IResultListener() {
            @Override
            public void onResult(Bundle bundle) {
                NGLocationInfo ngLocationInfo = bundle.getParcelable("location_info");
                // The listener is called first, on success and failure alike, and may receive
                // null. The listener itself must be non-null because it is dereferenced here.
                listener.onLocationReceived(ngLocationInfo);

                long duration = System.currentTimeMillis() - startTime;
                if (ngLocationInfo == null || ngLocationInfo.mStatus == null
                        || ngLocationInfo.mStatus.statusCode != 0) {
                    // -1 marks a failure with no status object, meaning a null info or a null
                    // mStatus. Otherwise the real code is reported; for example, statusCode 5 is
                    // logged as "5" with the duration.
                    int errorCode = -1;
                    if (ngLocationInfo != null && ngLocationInfo.mStatus != null) {
                        errorCode = ngLocationInfo.mStatus.statusCode;
                    }
                    StatManager.getInstance().addStat("areafail",
                            "im_gdhq",
                            String.valueOf(errorCode),
                            String.valueOf(duration));
                    NgLog.info("updateAmap failed");
                } else {
                    // The label is the province and city concatenated with no separator.
                    StatManager.getInstance().addStat("areasuccess",
                            "im_gdhq",
                            ngLocationInfo.province + ngLocationInfo.cityName,
                            String.valueOf(duration));
                    // Only a successful fix with statusCode 0 is uploaded.
                    uploadLocation(ngLocationInfo);
                }
            }
        });
    }

    public static Bundle getCachedLocation() {
        Bundle arg = Framework.getInstance().getEnvironment().sendMessageSync("fetch_cache_location_msg", null);
        // A null reply becomes the shared Bundle.EMPTY instance, so callers never get null but
        // must not write into the returned bundle.
        if (arg == null) {
            arg = Bundle.EMPTY;
        }
        return arg;
    }

    private static void uploadLocation(NGLocationInfo info) {
        // Guards direct callers; requestLocation only reaches this on success with a non-null
        // info.
        if (info == null) {
            return;
        }
        double longitude = info.longitude;
        double latitude = info.latitude;
        Bundle uploadLocationInfo = new Bundle();
        uploadLocationInfo.putDouble("lat", latitude);
        uploadLocationInfo.putDouble("lng", longitude);
        // Asynchronous. The listener below only logs and does not report back to requestLocation's
        // caller.
        BrivoViaRequestManager.getInstance().execute(
                BrivoViaRequestFactory.uploadLocationInfoAction(uploadLocationInfo),
                new RequestManager.RequestListener() {
                    @Override
                    public void onRequestFinished(Request request, Bundle bundle) {
                        // 2000000 表示服务端返回成功
                        if (bundle.getLong("code") == 2000000L) {
                            NgLog.info("upLocationInfoToServer success");
                        } else {
                            // The request completed, but the server code was not the success
                            // value.
                            NgLog.info("upLocationInfoToServer success but error");
                        }
                    }

                    @Override
                    public void onRequestError(Request request, Bundle bundle, int netWorkErrorCode, int bizErrorCode, String message) {
                        // Covers network and business errors alike; only the bundle's "msg" text
                        // is logged.
                        NgLog.info("upLocationInfoToServer failer " + bundle.getString("msg"));
                    }
                }
        );
    }

}
