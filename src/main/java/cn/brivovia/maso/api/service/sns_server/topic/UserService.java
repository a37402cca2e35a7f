/*
 * Exposes the topic-list endpoint as an index-paged POST under the sns_server business type,
 * sending GetTopicListRequest as the body.
 */
package cn.brivovia.maso.api.service.sns_server.topic;

import cn.brivovia.maso.api.model.sns_server.topic.user.GetTopicListRequest;
import cn.brivovia.maso.api.model.sns_server.topic.user.GetTopicListResponse;
import cn.brivovia.maso.b.MasoPageType;
import cn.brivovia.maso.base.model.page.PageTypeEnum;

import com.alibaba.mbg.maga.android.core.retrofit.http.POST;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

public interface UserService {

    @cn.brivovia.maso.b.MasoBusinessType(value = "sns_server")
    @MasoPageType(value = PageTypeEnum.INDEX)
    @POST("/api/sns_server.topic.user.getTopicList?ver=1.0.1")
    Call<GetTopicListResponse> getTopicList(@com.alibaba.mbg.maga.android.core.retrofit.http.Body GetTopicListRequest request);

}
