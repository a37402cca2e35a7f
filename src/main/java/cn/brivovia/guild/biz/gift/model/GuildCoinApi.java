/*
 * Wraps two guild gold endpoints, one querying a guild's gold info and one distributing gold to
 * users, as static calls that keep no state between requests. Each endpoint has a low-level
 * *Request method that builds a GeneralRequestTask and executes it with a raw RequestManager
 * listener. Each also has a higher-level method that supplies that listener itself, reads the
 * parcel stored under "key_bundle_result" and forwards a typed result or the error to a callback.
 * A null callback is allowed, and the response is then dropped.
 */
package cn.brivovia.guild.biz.gift.model;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.guild.GuildResources;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.request.GeneralRequestTask;
import cn.brivovia.library.network.net.request.RequestParams;

import java.util.List;

public class GuildCoinApi {
    /**
     * Receives the unwrapped coin info or the raw error details from queryCoinInfo; the loaded
     * value can be null, as explained there.
     */
    public interface CoinInfoCallback {
        void onCoinInfoLoaded(GuildCoinInfoEx.GuildCoinInfoData coinInfo);

        void onCoinInfoError(Request request, Bundle bundle, int errorCode, int stateCode, String errorMessage);
    }

    /**
     * If the result bundle holds no GuildCoinInfoEx under "key_bundle_result", onCoinInfoLoaded is
     * still called, with null, so implementers must null-check rather than expect an error
     * callback.
     */
    public static void queryCoinInfo(long guildId, final CoinInfoCallback callback) {

        queryCoinInfoRequest(guildId, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (callback != null) {
                    GuildCoinInfoEx coinInfoEx =
                            (GuildCoinInfoEx) resultData.getParcelable("key_bundle_result");
                    GuildCoinInfoEx.GuildCoinInfoData coinInfo = coinInfoEx != null ? coinInfoEx.getData() : null;
                    callback.onCoinInfoLoaded(coinInfo);
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int stateCode,
                    String errorMessage) {
                if (callback != null) {
                    callback.onCoinInfoError(request, resultData, errorCode, stateCode, errorMessage);
                }
            }
        });

    }

    /**
     * Callers that want the raw Bundle use this directly and read "key_bundle_result" themselves.
     */
    public static void queryCoinInfoRequest(long guildId, RequestManager.RequestListener listener) {
        GeneralRequestTask<GuildCoinInfoEx> requestTask = new GeneralRequestTask<>();
        requestTask.setReqParams(new RequestParams.Builder()
                .addData("guildId", String.valueOf(guildId))
                .setUrl("/api/guild.gold.info")
                .build());
        // Both caches are switched off on the built params, so this request does not get a cached
        // earlier response.
        requestTask.getReqParams().setDataCacheEnable(false);
        requestTask.getReqParams().setMemoryCacheEnable(false);
        // The class type tells the task which parcelable to build from the response, which the
        // listener in queryCoinInfo then casts back.
        requestTask.getReqParams().setClassType(GuildCoinInfoEx.class);
        requestTask.getReqParams().setHost(2);
        requestTask.execute(listener);
    }

    public interface DistributeCallback {
        void onDistributeSucceeded(List<GuildCoinDistributeResultEx.SimpleUserInfo> succList,
                                   List<GuildCoinDistributeResultEx.SimpleUserInfo> failList);

        void onDistributeFailed(int code, String errorMessage);
    }

    /**
     * targetUcids is passed through as one string, exactly as the caller formats it; no splitting
     * or checking happens here.
     */
    public static void distributeCoins(long guildId, String targetUcids, long amount, final DistributeCallback callback) {
        distributeCoinsRequest(guildId, targetUcids, amount, new RequestManager.RequestListener() {
            @Override
            public void onRequestFinished(Request request, Bundle resultData) {
                if (callback != null) {
                    GuildCoinDistributeResultEx result =
                            (GuildCoinDistributeResultEx) resultData.getParcelable("key_bundle_result");

                    // A finished request counts as success only when at least one user is in
                    // succList. A missing result, missing data or an empty succList all go to
                    // onDistributeFailed with code -1 and the localized guild_assign_failed text,
                    // and failList is not delivered in that case.
                    if (result != null && result.data != null && result.data.succList.size() > 0) {
                        callback.onDistributeSucceeded(result.data.succList, result.data.failList);
                    } else {
                        callback.onDistributeFailed(-1, Framework.getInstance().getEnvironment().getApplicationContext().getString(GuildResources.StringRes.guild_assign_failed));
                    }
                }
            }

            @Override
            public void onRequestError(Request request, Bundle resultData, int errorCode, int stateCode, String errorMessage) {
                // Transport or server errors pass their own code and message straight through,
                // unlike the -1 used for an empty success list.
                if (callback != null) {
                    callback.onDistributeFailed(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Class type and host are set on the builder here rather than afterwards, and the cache flags
     * are not touched, so they keep whatever defaults RequestParams gives.
     */
    public static void distributeCoinsRequest(long guildId, String targetUcids, long amount, RequestManager.RequestListener listener) {
        GeneralRequestTask<GuildCoinDistributeResultEx> requestTask = new GeneralRequestTask<>();
        requestTask.setReqParams(new RequestParams.Builder()
                .addData("guildId", String.valueOf(guildId))
                .addData("targetUcids", targetUcids)
                .addData("amount", amount)
                .setUrl("/api/guild.gold.distribute")
                .setClassType(GuildCoinDistributeResultEx.class)
                .setHost(2)
                .build());
        requestTask.execute(listener);
    }


}
