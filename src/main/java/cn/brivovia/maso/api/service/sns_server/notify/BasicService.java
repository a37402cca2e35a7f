/*
 * Declares the notification endpoints under the sns_server business type. The history and new
 * lists are index-paged POSTs, while getNew declares no page type. Each method posts its request
 * as the body and returns a Call for the matching response.
 */
package cn.brivovia.maso.api.service.sns_server.notify;

import cn.brivovia.maso.api.model.sns_server.notify.basic.GetHisListRequest;
import cn.brivovia.maso.api.model.sns_server.notify.basic.GetHisListResponse;
import cn.brivovia.maso.api.model.sns_server.notify.basic.GetNewListRequest;
import cn.brivovia.maso.api.model.sns_server.notify.basic.GetNewListResponse;
import cn.brivovia.maso.api.model.sns_server.notify.basic.GetNewRequest;
import cn.brivovia.maso.api.model.sns_server.notify.basic.GetNewResponse;
import cn.brivovia.maso.b.MasoPageType;
import cn.brivovia.maso.base.model.page.PageTypeEnum;

import com.alibaba.mbg.maga.android.core.retrofit.http.POST;
import com.alibaba.mbg.maga.android.core.retrofit.Call;

public interface BasicService {

    /**
     * The history and new-list paths use version 1.0.1, while getNew stays at 1.0.0.
     */
    @cn.brivovia.maso.b.MasoBusinessType(value = "sns_server")
    @MasoPageType(value = PageTypeEnum.INDEX)
    @POST("/api/sns_server.notify.basic.getHisList?ver=1.0.1")
    Call<GetHisListResponse> getHisList(@com.alibaba.mbg.maga.android.core.retrofit.http.Body GetHisListRequest request);

    @cn.brivovia.maso.b.MasoBusinessType(value = "sns_server")
    @POST("/api/sns_server.notify.basic.getNew?ver=1.0.0")
    Call<GetNewResponse> getNew(@com.alibaba.mbg.maga.android.core.retrofit.http.Body GetNewRequest request);

    /**
     * Has the same business type and page type as getHisList and differs only in its path and its
     * model types.
     */
    @cn.brivovia.maso.b.MasoBusinessType(value = "sns_server")
    @MasoPageType(value = PageTypeEnum.INDEX)
    @POST("/api/sns_server.notify.basic.getNewList?ver=1.0.1")
    Call<GetNewListResponse> getNewList(@com.alibaba.mbg.maga.android.core.retrofit.http.Body GetNewListRequest request);

}
