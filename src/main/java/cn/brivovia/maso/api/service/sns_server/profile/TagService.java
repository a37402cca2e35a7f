/*
 * Exposes the random-user endpoint as a Retrofit-style POST. The RandomUserRequest body has an
 * empty Data and goes to the same path its toString prints, and the reply decodes into
 * RandomUserResponse.
 */
package cn.brivovia.maso.api.service.sns_server.profile;

import cn.brivovia.maso.api.model.sns_server.profile.tag.RandomUserRequest;
import cn.brivovia.maso.api.model.sns_server.profile.tag.RandomUserResponse;

import com.alibaba.mbg.maga.android.core.retrofit.http.POST;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

public interface TagService {

    @cn.brivovia.maso.b.MasoBusinessType(value = "sns_server")
    @POST("/api/sns_server.profile.tag.randomUser?ver=1.0.0")
    Call<RandomUserResponse> randomUser(@com.alibaba.mbg.maga.android.core.retrofit.http.Body RandomUserRequest request);

}
