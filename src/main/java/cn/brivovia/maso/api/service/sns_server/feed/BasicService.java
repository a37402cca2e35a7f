/*
 * Exposes the feed list endpoint as a Retrofit-style POST: the body is the GetListRequest, and the
 * reply decodes into GetListResponse.
 */
package cn.brivovia.maso.api.service.sns_server.feed;

import cn.brivovia.maso.api.model.sns_server.feed.basic.GetListRequest;
import cn.brivovia.maso.api.model.sns_server.feed.basic.GetListResponse;
import cn.brivovia.maso.b.MasoPageType;
import cn.brivovia.maso.base.model.page.PageTypeEnum;

import com.alibaba.mbg.maga.android.core.retrofit.http.POST;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

public interface BasicService {

    @cn.brivovia.maso.b.MasoBusinessType(value = "sns_server")
    @MasoPageType(value = PageTypeEnum.CURSOR)
    @POST("/api/sns_server.feed.basic.getList?ver=1.0.0")
    Call<GetListResponse> getList(@com.alibaba.mbg.maga.android.core.retrofit.http.Body GetListRequest request);

}
