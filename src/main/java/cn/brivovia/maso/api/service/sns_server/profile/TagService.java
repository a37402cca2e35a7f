package cn.brivovia.maso.api.service.sns_server.profile;

import cn.brivovia.maso.api.model.sns_server.profile.tag.RandomUserRequest;
import cn.brivovia.maso.api.model.sns_server.profile.tag.RandomUserResponse;

import com.e.d.a.o;
import com.e.d.b;

public interface TagService {

    /**
     * The path and version must match RandomUserRequest.toString.
     */
    @cn.brivovia.maso.b.a_2(a = "sns_server")
    @o(a = "/api/sns_server.profile.tag.randomUser?ver=1.0.0")
    b<RandomUserResponse> randomUser(@com.e.d.a.a_2 RandomUserRequest request);

}
