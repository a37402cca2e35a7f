package cn.brivovia.maso.api.service.sns_server.topic;

import cn.brivovia.maso.api.model.sns_server.topic.user.GetTopicListRequest;
import cn.brivovia.maso.api.model.sns_server.topic.user.GetTopicListResponse;
import cn.brivovia.maso.b.b;
import cn.brivovia.maso.base.model.page.PageTypeEnum;

import com.e.d.a.o;

public interface UserService {

    @cn.brivovia.maso.b.a_2(a = "sns_server")
    @b(a = PageTypeEnum.INDEX)
    @o(a = "/api/sns_server.topic.user.getTopicList?ver=1.0.1")
    com.e.d.b<GetTopicListResponse> getTopicList(@com.e.d.a.a_2 GetTopicListRequest request);

}
