/*
 * Fetches the data the label screens need and returns each result as a Bundle through a
 * ValueCallback. loadUserInfo asks UserInfoManager for one user. loadLabelList sends the interest
 * list request and the personalized tag request together through NGNetwork.combine, then parses
 * each successful reply with fastjson. In the label Bundle, each parsed object is stored under the
 * API name string of its request, so callers use INTEREST_LIST_API and PERSONALIZED_TAGS_API as
 * the keys.
 */
package cn.brivovia.gamemanager.modules.main.label.model;

import android.os.Bundle;
import android.webkit.ValueCallback;

import cn.brivovia.gamemanager.business.common.user.UserInfoManager;
import cn.brivovia.gamemanager.model.user.User;
import cn.brivovia.gamemanager.modules.main.label.gender.GenderInfoUpdater;
import cn.brivovia.gamemanager.modules.main.label.interest.model.pojo.InterestLabelList;
import cn.brivovia.gamemanager.modules.main.label.personal.model.pojo.PersonalLabelList;
import cn.brivovia.genericframework.bundle.BundleBuilder;
import cn.brivovia.library.network.CombineCallback;
import cn.brivovia.library.network.DataCallback;
import cn.brivovia.library.network.NGNetwork;
import cn.brivovia.library.network.impl.NGRequest;
import cn.brivovia.library.network.impl.NGResponse;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LabelDataRepository {
    //用户信息在返回 Bundle 中的键
    public static final String USER_INFO_KEY = "userinfo";

    //获取兴趣标签
    public static final String INTEREST_LIST_API = "mtop.brivovia.cscore.userInterest.list";
    //获取个性化标签
    public static final String PERSONALIZED_TAGS_API = "mtop.brivovia.cscore.userPersonalized.listTags";

    /**
     * On success the Bundle holds the User under USER_INFO_KEY. On failure the callback gets
     * Bundle.EMPTY, so callers must check for the key rather than expect null.
     */
    public void loadUserInfo(int ucid, final ValueCallback<Bundle> callback) {
        UserInfoManager.getInstance().fetchUserInfo(ucid, new DataCallback<User>() {
            @Override
            public void onSuccess(User data) {
                callback.onReceiveValue(new BundleBuilder().put(USER_INFO_KEY, data).create());
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                callback.onReceiveValue(Bundle.EMPTY);
            }
        });
    }

    /**
     * genderId is sent only with the personalized tags request, as its "gender" parameter; the
     * interest request carries no parameters.
     */
    public void loadLabelList(@GenderInfoUpdater.GenderValue int genderId, final ValueCallback<Bundle> callback) {
        List<NGRequest> requestList = new ArrayList<>();
        NGRequest interestReq = new NGRequest(INTEREST_LIST_API);
        interestReq.setStrategy(0);
        requestList.add(interestReq);
        NGRequest tagReq = new NGRequest(PERSONALIZED_TAGS_API);
        tagReq.setStrategy(0);
        tagReq.put("gender", genderId);
        requestList.add(tagReq);
        NGNetwork.getInstance().combine(requestList, new CombineCallback() {
            @Override
            public void onComplete(Map<NGRequest, NGResponse> resultMap) {
                // One Bundle collects both results; because the two API names differ, the order of
                // entries in resultMap does not matter.
                Bundle bundle = new Bundle();
                for (Map.Entry<NGRequest, NGResponse> entry : resultMap.entrySet()) {
                    NGRequest request = entry.getKey();
                    NGResponse response = entry.getValue();
                    // A failed response leaves its key out of the Bundle, and so does a reply
                    // whose JSON cannot be parsed, so the callback may get one entry, both or
                    // neither.
                    if (response.isSuccess()) {
                        if (INTEREST_LIST_API.equals(request.getApiName())) {
                            try {
                                // The text of getResult() is parsed into InterestLabelList; any
                                // exception is caught and printed, so one bad reply does not stop
                                // the other from being stored.
                                InterestLabelList interestLabelList = JSON.parseObject(response.getResult().toString(), InterestLabelList.class);
                                bundle.putParcelable(INTEREST_LIST_API, interestLabelList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (PERSONALIZED_TAGS_API.equals(request.getApiName())) {
                            try {
                                PersonalLabelList personalLabelList = JSON.parseObject(response.getResult().toString(), PersonalLabelList.class);
                                bundle.putParcelable(PERSONALIZED_TAGS_API, personalLabelList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }
                }
                // Runs once per completion whatever the outcomes, possibly with an empty Bundle.
                callback.onReceiveValue(bundle);
            }
        }, true);
    }

}
