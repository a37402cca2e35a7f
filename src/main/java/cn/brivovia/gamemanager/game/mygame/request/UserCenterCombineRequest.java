/*
 * Sends the user's U-point info lookup and coupon lookup as one combined request, then splits the
 * combined reply back into two parcelable objects. The sub-requests are built once per instance in
 * createCombineInfo and handed to the base constructor. Both data caching and memory caching are
 * switched off after the base configuration.
 */
package cn.brivovia.gamemanager.game.mygame.request;

import android.os.Bundle;

import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCenterInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserCouponInfo;
import cn.brivovia.gamemanager.home.usercenter.model.pojo.UserUPointInfo;
import cn.brivovia.library.network.datadroid.requestmanager.Request;
import cn.brivovia.library.network.net.api2.AbstractCombineRequest;
import cn.brivovia.library.network.net.model.Result;
import cn.brivovia.library.network.net.widget.CombineRequest;
import cn.brivovia.library.network.net.widget.CombineRequestInfo;
import cn.brivovia.library.util.CombineRequestBuilder;
import cn.brivovia.library.util.CombineRequestBuilder.ApiRequestType;

import java.util.ArrayList;

import org.json.JSONObject;

public final class UserCenterCombineRequest extends AbstractCombineRequest {

    /**
     * 创建合并请求信息
     */
    private static CombineRequestInfo createCombineInfo() {
        // Static because it runs inside the constructor's super call, before the instance exists.
        CombineRequestInfo combineInfo = new CombineRequestInfo();
        ArrayList<CombineRequest> list = new ArrayList<>();

        // 用户U点信息
        list.add(CombineRequestBuilder.createRequest(ApiRequestType.GET_USER_UPOINT_INFO, null, null));

        // 用户优惠券
        list.add(CombineRequestBuilder.createRequest(ApiRequestType.GET_USER_COUPON, null, null));

        combineInfo.combineRequestInfos = list;

        return combineInfo;
    }

    public UserCenterCombineRequest() {
        super(createCombineInfo(), 1);
    }

    @Override
    protected final void configureRequest(Request request) {
        // The base configuration runs first, so the two cache settings below override any cache
        // setting it made.
        super.configureRequest(request);
        request.setDataCacheEnabled(false);
        request.setMemoryCacheEnabled(false);
    }

    @Override
    protected final Bundle parseResult(Result result) {
        Bundle bundle = new Bundle();
        if (result.checkResult()) {
            // Each sub-result sits in the data object under the decimal string of its request
            // type's ordinal, so reordering that enum changes the keys read here. A missing entry
            // is passed to the parser as null.
            JSONObject jsonData = (JSONObject) result.getData();

            // U点
            UserUPointInfo userUPoint = UserCenterInfo.parseUPointInfo(jsonData
                    .optJSONObject(String.valueOf(ApiRequestType.GET_USER_UPOINT_INFO.ordinal())));

            // 优惠券
            UserCouponInfo userCoupon = UserCenterInfo.parseCouponInfo(jsonData
                    .optJSONObject(String.valueOf(ApiRequestType.GET_USER_COUPON.ordinal())));

            // 放入Bundle
            bundle.putParcelable("bundle_user_u_point", userUPoint);
            bundle.putParcelable("bundle_user_coupon", userCoupon);
        }

        return bundle;
    }
}
